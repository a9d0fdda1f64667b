/*
 * Runs a text search over the stotra JSON of every book and lists each matching line with the
 * query's words coloured. onCreate reads the query from the intent extras and starts SearchTask.
 * Its background step calls doSearch to fill shlokInfoList, and onPostExecute then either shows
 * the warning text or binds the list to CustomSearchAdapter. A tap on a result copies its book and
 * stotra into ModuleClass's static fields and opens MainActivity with the isSearch extra. The list
 * gets an adapter only after the task finishes, so the UI never reads shlokInfoList while the
 * search is still filling it.
 */
package free.shlokapp.search;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import free.shlokapp.main.MainActivity;
import free.shlokapp.main.R;
import free.shlokapp.util.JsonParser;
import free.shlokapp.util.ModuleClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchableActivity extends ListActivity implements AdapterView.OnItemClickListener {
    /**
     * Set by the background search and read in onPostExecute to choose between the warning text
     * and the result list.
     */
    boolean itemFound = false;
    AssetManager asstMgr;
    String searchQuery;
    CustomSearchAdapter adapter;
    Bundle extra;
    /**
     * Key under which the caller puts the search text in the intent extras; without any extras no
     * search runs.
     */
    public static String QUERY_STRING = "query";
    List<SearchShlok> shlokInfoList;
    TextView txtViewSearchWarning;
    Typeface fontFace;
    /**
     * Screen size in pixels, public and static, so the last measured size can be read without this
     * activity instance.
     */
    public static int iHeight, iWidth;
    MaterialDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_searchable);
        // getRealSize reports the full display including system decoration but exists only from
        // API 17, so older devices from Honeycomb on fall back through the NoSuchMethodError
        // branch to getWidth and getHeight; before Honeycomb the display metrics are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Point size = new Point();
            try {
                this.getWindowManager().getDefaultDisplay().getRealSize(size);
                iWidth = size.x;
                iHeight = size.y;
            }
            catch (NoSuchMethodError e) {
                iHeight = getWindowManager().getDefaultDisplay().getHeight();
                iWidth = getWindowManager().getDefaultDisplay().getWidth();
            }
        }
        else {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            iWidth = metrics.widthPixels;
            iHeight = metrics.heightPixels;
        }
        asstMgr = getResources().getAssets();
        // The font file named by ModuleClass is loaded once here and handed to the adapter for the
        // script text.
        fontFace = Typeface.createFromAsset(asstMgr, ModuleClass.getFontName());
        shlokInfoList = new ArrayList<SearchShlok>();
        txtViewSearchWarning = (TextView) findViewById(R.id.textViewSearchWarning);
        extra = getIntent().getExtras();
        if (extra != null) {
            Log.v("Search", "Extra not null");
            searchQuery = extra.getString(QUERY_STRING);
            Log.v("Search", "String query : " + searchQuery);
            SearchTask task = new SearchTask();
            // The empty string argument is ignored because the task reads searchQuery from the
            // field; the thread pool executor lets the task run alongside other AsyncTasks instead
            // of queuing behind them.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
        getListView().setOnItemClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Copies the tapped hit into ModuleClass's static current book and stotra fields before
        // MainActivity starts.
        ModuleClass.currentStotraId = shlokInfoList.get(position).getStotraId();
        ModuleClass.currentStotraName = shlokInfoList.get(position).getStotraName();
        ModuleClass.currentBookId = shlokInfoList.get(position).getBookId();

        // Finds the stotra's index within its book by a case-insensitive id match; if no id
        // matches, currentStotraNum keeps whatever value it had before.
        ArrayList<String> stotraId = JsonParser.getStotraId(ModuleClass.currentBookId, ModuleClass.currentLangId);
        for (int i = 0; i < stotraId.size(); i++) {
            if (stotraId.get(i).equalsIgnoreCase(ModuleClass.currentStotraId)) {
                ModuleClass.currentStotraNum = i;
                break;
            }
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isSearch", true);
        startActivity(intent);
    }

    /**
     * Walks every book, every stotra of the current language, every poem and every line of each
     * poem's first stanza. It adds one SearchShlok for each line whose joined search text contains
     * the query, and returns true when the list ends up non-empty. Matching ignores case and uses
     * only the first occurrence of the query in a line.
     */
    private boolean doSearch(String query) {
        Log.v("Search", "Query for search : " + query);
        try {
            Log.v("Search", "Size of Arraybook : " + JsonParser.jsonArrBook.length());
            for (int i = 0; i < JsonParser.jsonArrBook.length(); i++) {
                JSONObject jsonObjBook = (JSONObject) JsonParser.jsonArrBook.get(i);
                String bookId = jsonObjBook.getString("bookId");
                String bookName = jsonObjBook.getString(("bookName"));
                Log.v("Search", "Book id : " + bookId);
                ArrayList<String> stotraId = JsonParser.getStotraId(bookId, ModuleClass.currentLangId);
                ArrayList<String> stotraName = JsonParser.getStotraNameByBook(bookId);
                for (int s = 0; s < stotraId.size(); s++) {
                    // Each stotra's content is read from its own file, named by the lower-cased
                    // stotra id under jsonFilePath, and its words sit under the object named by
                    // ModuleClass.mainWordJsonObject.
                    JSONObject stotraObject = new JSONObject(JsonParser.getJsonStringFromFile(JsonParser.jsonFilePath + stotraId.get(s).toLowerCase() + ".json"));
                    JSONObject wordObject = stotraObject.getJSONObject(ModuleClass.mainWordJsonObject);
                    JSONArray poemJsonArray = wordObject.getJSONArray("poems");
                    for (int j = 0; j < poemJsonArray.length(); j++) {
                        JSONObject poemObject = poemJsonArray.getJSONObject(j);
                        // Only the first stanza of each poem is searched.
                        JSONArray linesJsonArray = poemObject.getJSONArray("stanzas").getJSONObject(0).getJSONArray("lines");
                        for (int l = 0; l < linesJsonArray.length(); l++) {
                            JSONArray wordArray = linesJsonArray.getJSONObject(l).getJSONArray("words");
                            // Builds two parallel strings from the words: the lower-cased
                            // searchText values joined by single spaces for matching, and the name
                            // values joined the same way for display. A line with no words leaves
                            // searchWordLine null; the exception that contains then throws is
                            // caught below and ends the whole search, keeping the hits found so
                            // far.
                            String searchWordLine = null, originalLine = null;
                            ArrayList<String> searchWordArrayList = new ArrayList<String>();
                            for (int w = 0; w < wordArray.length(); w++) {
                                // Make all the comparisons in lower case
                                JSONObject wordItem = wordArray.getJSONObject(w);
                                searchWordArrayList.add(wordItem.getString("searchText").toLowerCase());
                                if (searchWordLine == null) {
                                    searchWordLine = wordItem.getString("searchText").toLowerCase();
                                }
                                else {
                                    searchWordLine = searchWordLine + " " + wordItem.getString("searchText").toLowerCase();
                                }
                                if (originalLine == null) {
                                    originalLine = wordItem.getString("name");
                                }
                                else {
                                    originalLine = originalLine + " " + wordItem.getString("name");
                                }
                            }
                            if (searchWordLine.contains(query.toLowerCase())) {
                                Log.v("Search", "Search word line :" + searchWordLine);
                                Log.v("Search", "Original word line :" + originalLine);
                                // Match bounds in searchWordLine, with the end exclusive: for the
                                // line sri rama jaya and the query ram, the start is 4 and the end
                                // is 7.
                                int searchWordStartIndex = searchWordLine.indexOf(query.toLowerCase());
                                int searchWordLastIndex = searchWordLine.indexOf(query.toLowerCase()) + query.length();
                                int lastWordLastIndex = 0;
                                int lastWordLastIndexOrig = 0;
                                Spannable wordtoSpan = new SpannableString(originalLine);
                                // Each search word is looked up from the end of the previous one,
                                // so repeated words map to successive positions; in the line
                                // above, sri spans 0 to 3, rama 4 to 8 and jaya 9 to 13.
                                for (int n = 0; n < searchWordArrayList.size(); n++) {
                                    String substring = searchWordLine.substring(lastWordLastIndex, searchWordLine.length());
                                    Log.v("Search", "Substring " + substring);
                                    int wordLocation = searchWordLine.indexOf(searchWordArrayList.get(n).toLowerCase(), lastWordLastIndex);
                                    int wordLastIndex = searchWordLine.indexOf(searchWordArrayList.get(n).toLowerCase(), lastWordLastIndex) + searchWordArrayList.get(n).length();
                                    lastWordLastIndex = wordLastIndex;
                                    // A word is coloured if it contains the match start, contains
                                    // the match end, or lies inside the match: rama passes the
                                    // first test because 4 <= 4 and 8 >= 4, while sri and jaya
                                    // fail all three, so only rama is coloured.
                                    if ((wordLocation <= searchWordStartIndex && wordLastIndex >= searchWordStartIndex) || (wordLocation <= searchWordLastIndex && wordLastIndex >= searchWordLastIndex) || (wordLocation >= searchWordStartIndex && wordLastIndex <= searchWordLastIndex)) {
                                        originalLine.substring(lastWordLastIndexOrig, originalLine.length());
                                        Log.v("Search", "Substring " + substring);
                                        // lastWordLastIndexOrig moves past every word, and names
                                        // are joined in word order, so each coloured word is
                                        // looked up to the right of the one before.
                                        int wordLocationOrig = originalLine.indexOf(wordArray.getJSONObject(n).getString("name"), lastWordLastIndexOrig);
                                        int wordLastIndexOrig = originalLine.indexOf(wordArray.getJSONObject(n).getString("name"), lastWordLastIndexOrig) + wordArray.getJSONObject(n).getString("name").length();
                                        lastWordLastIndexOrig = wordLastIndexOrig;
                                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps any text later inserted
                                        // at either edge of the word uncoloured.
                                        wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLUE), wordLocationOrig, lastWordLastIndexOrig, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        Log.v("Search", "Spannablestring : " + wordtoSpan.toString());
                                    } else {
                                        // Uncoloured words still move the cursor past their name,
                                        // so the next lookup starts after them and a repeated name
                                        // is not found at an earlier spot.
                                        lastWordLastIndexOrig = originalLine.indexOf(wordArray.getJSONObject(n).getString("name"), lastWordLastIndexOrig) + wordArray.getJSONObject(n).getString("name").length();
                                    }
                                }
                                // The shlok number is the 1-based poem index, and a poem with
                                // several matching lines yields one entry per line.
                                SearchShlok searchShlok = new SearchShlok(bookId, bookName, stotraId.get(s), stotraName.get(s), String.valueOf(j + 1), wordtoSpan);
                                shlokInfoList.add(searchShlok);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.v("Search", "Size search shlok list : " + shlokInfoList.size());
        // True exactly when at least one hit was added, including when the search stopped early
        // through the catch.
        if (shlokInfoList.size() > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Runs doSearch off the UI thread behind a progress dialog that cannot be cancelled; its
     * parameter and Long result carry nothing, and state passes through itemFound and
     * shlokInfoList instead.
     */
    private class SearchTask extends AsyncTask<String, Integer, Long> {
        @Override
        protected void onPreExecute() {
            progressDialog = new MaterialDialog.Builder(SearchableActivity.this)
                    .title(R.string.progress_dialog)
                    .content(R.string.please_wait)
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
        }

        @Override
        protected Long doInBackground(String... query) {
            if (doSearch(searchQuery)) {
                itemFound = true;
            }
            else {
                itemFound = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Long result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // With no hits the warning view is shown; otherwise the list is bound only now, after
            // the background work has finished filling shlokInfoList.
            if (!itemFound) {
                txtViewSearchWarning.setVisibility(View.VISIBLE);
            }
            else {
                // getView inflates search_shlok_list_item itself, so the resource id passed here
                // does not shape the rows.
                adapter = new CustomSearchAdapter(SearchableActivity.this, android.R.id.list, shlokInfoList, fontFace);
                setListAdapter(adapter);
            }
        }
    }
}

/*
 * Runs searches from the main screen's search box and checks the SearchableActivity that the
 * search button starts. The helper waits until either a result adapter is set or the warning is
 * visible, because results arrive after the activity starts. One test checks a hit list across
 * both bundled stotras, the highlighted query inside a shlok line, and that picking a hit returns
 * to MainActivity with that stotra loaded. The other test checks the warning for a query with no
 * hit.
 */
package free.shlokapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import free.shlokapp.main.MainActivity;
import free.shlokapp.main.R;
import free.shlokapp.search.SearchableActivity;
import free.shlokapp.util.JsonParser;
import free.shlokapp.util.ModuleClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static SearchableActivity search(String query) throws Exception {
        MainActivity main = Host.startMain();
        ((EditText) main.findViewById(R.id.editTextSearch)).setText(query);
        main.findViewById(R.id.buttonSearch).performClick();
        SearchableActivity search = Host.next(main, SearchableActivity.class);
        // Either condition ends the wait: a list adapter when there are hits, the visible warning
        // when there are none, so the helper serves both tests.
        Host.waitFor(() -> search.getListAdapter() != null
                || search.findViewById(R.id.textViewSearchWarning).getVisibility() == View.VISIBLE);
        return search;
    }

    @Test
    public void hitsOfBothStotrasAreListedAndAHitOpensItsStotra() throws Exception {
        Host.prepare(false);
        SearchableActivity search = search("namah");
        ListAdapter adapter = search.getListAdapter();
        // 32 hits across both stotras, with ganapati's first; index 17 is already a hanumat hit.
        assertEquals(32, adapter.getCount());
        ListView list = search.getListView();
        View first = adapter.getView(0, null, list);
        assertEquals("Stuti Sangraha", Host.text(first, R.id.textViewSearchBookName));
        assertEquals("Ganapati Stuti", Host.text(first, R.id.textViewSearchStotraName));
        assertEquals("Shlok No : 1", Host.text(first, R.id.textViewSeachShlokNo));
        Spanned line = (Spanned) ((TextView) first.findViewById(R.id.textViewSearchShlokLine)).getText();
        assertEquals("ganapati namah vinayaka shriya ekadanta", line.toString());
        // Exactly one ForegroundColorSpan marks the match, and it covers just the word "namah".
        ForegroundColorSpan[] spans = line.getSpans(0, line.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("namah", line.subSequence(line.getSpanStart(spans[0]), line.getSpanEnd(spans[0])).toString());

        View hit = adapter.getView(17, null, list);
        assertEquals("Hanumat Stuti", Host.text(hit, R.id.textViewSearchStotraName));
        assertEquals("Shlok No : 2", Host.text(hit, R.id.textViewSeachShlokNo));
        // Clicking the hit starts an intent flagged isSearch, which leads back to MainActivity.
        list.performItemClick(hit, 17, 17);
        Intent back = shadowOf(search).peekNextStartedActivity();
        assertEquals(true, back.getBooleanExtra("isSearch", false));
        MainActivity main = Host.next(search, MainActivity.class);
        // MainActivity, reached from the search, makes shkhan current at index 2 and loads its
        // words, so getWord with 1,1,1,1 reads "hanumate".
        assertEquals("shkhan", ModuleClass.currentStotraId);
        assertEquals(2, ModuleClass.iCurrentStotra);
        assertEquals("hanumate", JsonParser.getWord(JsonParser.jsonObjWord, 1, 1, 1, 1));
        assertEquals("Hanumat Stuti", ((TextView) main.findViewById(R.id.textViewCurrentStotra)).getText().toString());
    }

    @Test
    public void noHitShowsTheWarning() throws Exception {
        Host.prepare(false);
        SearchableActivity search = search("no such verse");
        assertEquals(View.VISIBLE, search.findViewById(R.id.textViewSearchWarning).getVisibility());
        // With no hits, no list adapter is set at all.
        assertNull(search.getListAdapter());
    }
}

/*
 * Builds a list of a book's stotras with their total score in one game, and loads a tapped
 * stotra's per-shlok scores and billi values on a background thread before showing them in place
 * of that list. onCreateView takes names, short-hand codes and ids for the static bookId from
 * JsonParser and totals each stotra through StotraWiseScore. ShlokScoreDisplayTask stores the
 * tapped position and fills two score lists held as fragment fields, then onPostExecute binds
 * them. onClick on the back button returns to the stotra list.
 */
package free.shlokapp.scorecard;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import free.shlokapp.main.R;
import free.shlokapp.util.JsonParser;
import free.shlokapp.util.ModuleClass;

import java.util.ArrayList;

public class ScoreWGFragment extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Static and shared by all instances of this class. Set in newInstance and onCreate, and read
     * by onCreateView and the task.
     */
    public static String bookId;
    public static String gameId;
    private String mParam1;
    private String mParam2;
    /**
     * One total for each stotraShortHand entry, kept in that order and given to the stotra adapter
     * along with stotraName.
     */
    private ArrayList<Long> stotraWiseScore = new ArrayList<Long>();
    /**
     * The selected stotra's per-shlok scores and billi values. Index i belongs to shlok i+1, and
     * each task refills both lists.
     */
    private ArrayList<Long> shlokScoreList = new ArrayList<Long>();
    private ArrayList<Long> shlokBilliList = new ArrayList<Long>();
    private int stotraCount;
    /**
     * A single row position indexes names, short-hand codes and ids alike, so the three separate
     * lookups must return stotras in one order.
     */
    ArrayList<String> stotraName = new ArrayList<String>();
    ArrayList<String> stotraShortHand;
    ArrayList<String> stotraId;

    TextView txtViewStotraNameWg;
    Button btnBack;
    ListView listViewStora,listViewShlok;
    /**
     * Row chosen by the last tap. doInBackground sets it and onPostExecute reads it.
     */
    int position;
    private OnFragmentInteractionListener mListener;

    MaterialDialog progressDialog;
    /**
     * bookId and gameId are static, and onCreate sets them again from the arguments. Whatever was
     * set last is what any instance reads when it next builds its view.
     */
    public static ScoreWGFragment newInstance(String param1, String param2) {
        bookId = param1;
        gameId = param2;
        ScoreWGFragment fragment = new ScoreWGFragment();
        // kept in the arguments too, so that a fragment the system re-creates gets them back
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, bookId);
        args.putString(ARG_PARAM2, gameId);
        fragment.setArguments(args);
        return fragment;
    }

    public ScoreWGFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            bookId = mParam1;
            gameId = mParam2;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_score_wg, container, false);

        // Read afresh for each new view, so it follows whatever bookId is set at that moment.
        stotraName = JsonParser.getStotraNameByBook(bookId);
        stotraShortHand = JsonParser.getStotraShortHandByBook(bookId);
        stotraId = JsonParser.getStotraId(bookId,ModuleClass.currentLangId);
        Log.v("Notification","Book id : "+bookId);
        Log.v("Notification","Stotra count by book : "+JsonParser.getStotraCountByBook(bookId));
        Log.v("Notitfication","Stotra id length : "+stotraShortHand.size());
        // Needed because the list lives longer than the view. A rebuilt view would otherwise
        // append duplicate totals.
        stotraWiseScore.clear();
        for(int j=0;j<stotraShortHand.size();j++){

            stotraWiseScore.add(StotraWiseScore.getTotalScoreStotraWise(bookId,stotraShortHand.get(j),gameId));


        }

        txtViewStotraNameWg = (TextView)view.findViewById(R.id.textViewStotraNameWG);
        txtViewStotraNameWg.setTypeface(ScoreCardActivity.fontFace);

        btnBack = (Button)view.findViewById(R.id.buttonBackWG);
        // The initial state shows only the stotra list. The back button and the shlok list wait
        // for a completed task.
        btnBack.setVisibility(View.GONE);
        listViewStora = (ListView) view.findViewById(R.id.listViewWordGame);
        listViewShlok = (ListView)view.findViewById(R.id.listViewWordGameShlok);
        listViewShlok.setVisibility(View.GONE);

        listViewStora.setOnItemClickListener(this);
        btnBack.setOnClickListener(this);

        Log.v("Notification","WG Stotraname size : "+stotraName.size());
        Log.v("Notification","WG Stotrawise score size : "+stotraWiseScore.size());
        CustomAdapterStotraScore adapterStotraScore = new CustomAdapterStotraScore(getActivity(),stotraName,stotraWiseScore);
        listViewStora.setAdapter(adapterStotraScore);

        return view;
    }


    /**
     * Does nothing once onDetach has nulled mListener, so only an attached fragment reaches its
     * host.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity without the interface makes attachment fail with a ClassCastException
            // carrying its name.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Makes sure a task's progress dialog does not stay on screen after the fragment is
        // detached.
        if (progressDialog != null) progressDialog.dismiss();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShlokScoreDisplayTask shlokScoreDisplayTask = new ShlokScoreDisplayTask();
        // Passes just the row index. Everything else the task needs it reads from the fragment's
        // fields.
        shlokScoreDisplayTask.execute(position);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.buttonBackWG){
            listViewStora.setVisibility(View.VISIBLE);
            listViewShlok.setVisibility(View.GONE);
            btnBack.setVisibility(View.GONE);
            txtViewStotraNameWg.setVisibility(View.GONE);
        }
    }

    class ShlokScoreDisplayTask extends AsyncTask<Integer,Void,Void>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set not cancelable, so back presses and outside taps leave it open until
            // onPostExecute or onDetach closes it.
            progressDialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.progress_dialog)
                    .content(R.string.please_wait)
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            position = params[0];
            // Drop the scores of a previously selected stotra
            shlokScoreList.clear();
            shlokBilliList.clear();
            // The count is looked up again on each iteration. Shloks are numbered from 1: for 5
            // shloks the calls use 1 to 5, stored at indexes 0 to 4, and position is passed
            // unchanged from 0.
            for(int i=0;i<JsonParser.getPoemCountByStotra(stotraId.get(position));i++){
                shlokScoreList.add(StotraWiseScore.getShlokWiseScore(bookId,stotraShortHand.get(position),gameId,position,i+1));
                shlokBilliList.add(StotraWiseScore.getShlokWiseBilli(bookId,stotraShortHand.get(position),gameId,position,i+1));

            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            // Closing the dialog comes before the isAdded test, so it is dismissed even when the
            // results are not shown.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // a fragment detached meanwhile has no activity to show the scores in
            if (!isAdded()) return;
            txtViewStotraNameWg.setText(stotraName.get(position));
            CustomAdapterShlokScore adapterShlokScore = new CustomAdapterShlokScore(getActivity(), JsonParser.getPoemCountByStotra(stotraId.get(position)), shlokScoreList,shlokBilliList);
            listViewShlok.setAdapter(adapterShlokScore);
            // Switches from the stotra list to the shlok list, heading and back button. onClick
            // switches back.
            listViewStora.setVisibility(View.GONE);
            listViewShlok.setVisibility(View.VISIBLE);
            txtViewStotraNameWg.setVisibility(View.VISIBLE);
            btnBack.setVisibility(View.VISIBLE);
            super.onPostExecute(aVoid);
        }
    }
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}

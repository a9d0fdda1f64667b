/*
 * Lists a book's stotras, each with its total score in one game, and on a row tap loads that
 * stotra's per-shlok scores and billi values off the main thread, then swaps the list for them.
 * onCreateView reads stotra names, short-hand codes and ids for bookId from JsonParser and totals
 * each stotra through StotraWiseScore. onItemClick starts ShlokScoreDisplayTask, which fills two
 * lists in doInBackground and binds them in onPostExecute, and onClick on the back button undoes
 * the swap. bookId and gameId are static, so all instances of this class share one pair.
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

public class ScorePMFragment extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Written by newInstance and onCreate, read by onCreateView and by the task while it loads
     * shlok scores.
     */
    public static String bookId;
    public static String gameId;
    private String mParam1;
    private String mParam2;
    /**
     * One total per entry of stotraShortHand, in the same order, handed to the stotra adapter
     * together with stotraName.
     */
    private ArrayList<Long> stotraWiseScore = new ArrayList<Long>();
    /**
     * Scores and billi values of the selected stotra: index i holds shlok i+1. The task refills
     * both lists before each display.
     */
    private ArrayList<Long> shlokScoreList = new ArrayList<Long>();
    private ArrayList<Long> shlokBilliList = new ArrayList<Long>();
    private int stotraCount;
    /**
     * Names, short-hand codes and ids come from three separate lookups for the same book, yet one
     * row position indexes all three, so they must list the stotras in the same order.
     */
    ArrayList<String> stotraName = new ArrayList<String>();
    ArrayList<String> stotraShortHand;
    ArrayList<String> stotraId;

    TextView txtViewStotraNamePm;
    Button btnBack;
    ListView listViewStora,listViewShlok;
    /**
     * Index of the last tapped row. It is set on the background thread and read afterwards in
     * onPostExecute.
     */
    int position;
    
    private OnFragmentInteractionListener mListener;
    MaterialDialog progressDialog;

    /**
     * The ids go into static fields, which onCreate sets again from the arguments. Every instance
     * reads whichever values were set last, at the moment its view is built.
     */
    public static ScorePMFragment newInstance(String param1, String param2) {
        bookId = param1;
        gameId = param2;

        ScorePMFragment fragment = new ScorePMFragment();
        // kept in the arguments too, so that a fragment the system re-creates gets them back
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, bookId);
        args.putString(ARG_PARAM2, gameId);
        fragment.setArguments(args);
        return fragment;
    }
    public ScorePMFragment() {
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
        View view=inflater.inflate(R.layout.fragment_score_pm, container, false);
        // Looked up again on every view creation, so a rebuilt view uses the bookId that is
        // current at that moment.
        stotraName= JsonParser.getStotraNameByBook(bookId);
        stotraShortHand = JsonParser.getStotraShortHandByBook(bookId);
        stotraId = JsonParser.getStotraId(bookId,ModuleClass.currentLangId);
        stotraCount = stotraId.size();
        // The list is a field that outlives the view. Without clearing it, a rebuilt view would
        // append a second set of totals after the first.
        stotraWiseScore.clear();
        for(int j=0;j<stotraShortHand.size();j++){
            stotraWiseScore.add(StotraWiseScore.getTotalScoreStotraWise(bookId,stotraShortHand.get(j),gameId));
        }

        txtViewStotraNamePm = (TextView)view.findViewById(R.id.textViewStotraNamePM);
        txtViewStotraNamePm.setTypeface(ScoreCardActivity.fontFace);

        
        btnBack = (Button)view.findViewById(R.id.buttonBackPM);
        // The fragment starts on the stotra list. The back button and the shlok list stay hidden
        // until a row's scores have loaded.
        btnBack.setVisibility(View.GONE);
        
        listViewStora = (ListView) view.findViewById(R.id.listViewPushpaMala);
        listViewShlok = (ListView)view.findViewById(R.id.listViewPushpaMalaShlok);
        listViewShlok.setVisibility(View.GONE);

        
        listViewStora.setOnItemClickListener(this);
        btnBack.setOnClickListener(this);

        Log.v("Notification","PM Stotraname size : "+stotraName.size());
        Log.v("Notification","PM Stotrawise score size : "+stotraWiseScore.size());
        CustomAdapterStotraScore adapterStotraScore = new CustomAdapterStotraScore(getActivity(),stotraName,stotraWiseScore);
        listViewStora.setAdapter(adapterStotraScore);
        
        return view;
    }

    /**
     * Reaches the host only while attached, because onDetach sets mListener to null.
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
            // A host that lacks the interface fails at attach time, with a ClassCastException that
            // names the activity.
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
        // Closes a dialog that a task may still be showing when the fragment leaves its activity.
        if (progressDialog != null) progressDialog.dismiss();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShlokScoreDisplayTask shlokScoreDisplayTask = new ShlokScoreDisplayTask();
        // Only the row index travels to the task. Book, game and stotra lists are read from the
        // fragment's fields.
        shlokScoreDisplayTask.execute(position);
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.buttonBackPM){
            listViewStora.setVisibility(View.VISIBLE);
            listViewShlok.setVisibility(View.GONE);
            btnBack.setVisibility(View.GONE);
            txtViewStotraNamePm.setVisibility(View.GONE);
        }
    }

    class ShlokScoreDisplayTask extends AsyncTask<Integer,Void,Void>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Back presses and outside taps can't close it. Only onPostExecute or onDetach dismiss
            // it.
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
            // The shlok count is re-read on every pass of the loop. Shlok numbers go on 1-based: a
            // stotra with 4 shloks gives calls with 1 to 4, stored at indexes 0 to 3. The stotra
            // position stays 0-based.
            for(int i=0;i<JsonParser.getPoemCountByStotra(stotraId.get(position));i++){
                shlokScoreList.add(StotraWiseScore.getShlokWiseScore(bookId,stotraShortHand.get(position),gameId,position,i+1));
                shlokBilliList.add(StotraWiseScore.getShlokWiseBilli(bookId,stotraShortHand.get(position),gameId,position,i+1));

            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            // The dialog is dismissed before the isAdded check, so it closes even when the results
            // are dropped.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // a fragment detached meanwhile has no activity to show the scores in
            if (!isAdded()) return;
            txtViewStotraNamePm.setText(stotraName.get(position));
            CustomAdapterShlokScore adapterShlokScore = new CustomAdapterShlokScore(getActivity(), JsonParser.getPoemCountByStotra(stotraId.get(position)), shlokScoreList,shlokBilliList);
            listViewShlok.setAdapter(adapterShlokScore);
            // Swaps the stotra list for the shlok list with its heading and back button. onClick
            // reverses this.
            listViewStora.setVisibility(View.GONE);
            listViewShlok.setVisibility(View.VISIBLE);
            txtViewStotraNamePm.setVisibility(View.VISIBLE);
            btnBack.setVisibility(View.VISIBLE);
            super.onPostExecute(aVoid);
        }
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}

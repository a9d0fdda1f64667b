/*
 * Shows one game's score per stotra of a book, and on a row tap fetches per-shlok scores and billi
 * values for that stotra in a background task before switching to a shlok list. onCreateView
 * gathers short-hand codes, ids and names for the static bookId and totals each stotra through
 * StotraWiseScore. ShlokScoreDisplayTask writes the selected position and two score lists into
 * fragment fields, which onPostExecute then binds to the shlok list. The back button's onClick
 * brings the stotra list back.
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

public class ScorePMRFragment extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Shared by every instance of this class. newInstance and onCreate set them, and onCreateView
     * and the task read them.
     */
    public static String bookId;
    public static String gameId;
    private String mParam1;
    private String mParam2;
    /**
     * Holds a total for each stotraShortHand entry, in that order, and is passed with stotraName
     * to the stotra adapter.
     */
    private ArrayList<Long> stotraWiseScore = new ArrayList<Long>();
    /**
     * Per-shlok values for the tapped stotra, where index i means shlok i+1. Both are cleared and
     * refilled by each task.
     */
    private ArrayList<Long> shlokScoreList = new ArrayList<Long>();
    private ArrayList<Long> shlokBilliList = new ArrayList<Long>();
    private int stotraCount;
    /**
     * These three lists are indexed by the same row position, so they must order the stotras alike
     * even though each comes from its own lookup.
     */
    ArrayList<String> stotraName = new ArrayList<String>();
    ArrayList<String> stotraShortHand;
    ArrayList<String> stotraId;

    TextView txtViewStotraNamePmr;
    Button btnBack;
    ListView listViewStora,listViewShlok;
    /**
     * The tapped row, set in doInBackground and used in onPostExecute for the heading and the
     * shlok count.
     */
    int position;
    private OnFragmentInteractionListener mListener;
    MaterialDialog progressDialog;

    /**
     * Stores the ids statically and in the arguments, from which onCreate sets them again. All
     * instances use the latest pair when their views are created.
     */
    public static ScorePMRFragment newInstance(String param1, String param2) {
        bookId =param1;
        gameId = param2;
        ScorePMRFragment fragment = new ScorePMRFragment();
        // kept in the arguments too, so that a fragment the system re-creates gets them back
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, bookId);
        args.putString(ARG_PARAM2, gameId);
        fragment.setArguments(args);
        return fragment;
    }

    public ScorePMRFragment() {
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
        View view=inflater.inflate(R.layout.fragment_score_pmr, container, false);
        // Fetched on every view creation, so the view reflects the static bookId that holds at
        // that time.
        stotraShortHand = JsonParser.getStotraShortHandByBook(bookId);
        stotraId = JsonParser.getStotraId(bookId,ModuleClass.currentLangId);
        stotraName = JsonParser.getStotraNameByBook(bookId);
        // Clearing matters because the list survives view rebuilds. Otherwise the totals would be
        // added again behind the old ones.
        stotraWiseScore.clear();
        for(int j=0;j<stotraShortHand.size();j++){
            stotraWiseScore.add(StotraWiseScore.getTotalScoreStotraWise(bookId,stotraShortHand.get(j),gameId));
        }
        txtViewStotraNamePmr = (TextView)view.findViewById(R.id.textViewStotraNamePMR);
        txtViewStotraNamePmr.setTypeface(ScoreCardActivity.fontFace);
        btnBack = (Button)view.findViewById(R.id.buttonBackPMR);
        // Only the stotra list shows at first. The back button and the shlok list appear after a
        // task completes.
        btnBack.setVisibility(View.GONE);
        listViewStora = (ListView) view.findViewById(R.id.listViewPushpaMalaRev);
        listViewShlok = (ListView)view.findViewById(R.id.listViewPushpaMalaRevShlok);
        listViewShlok.setVisibility(View.GONE);

        listViewStora.setOnItemClickListener(this);
        btnBack.setOnClickListener(this);

        Log.v("Notification","PM rev Stotraname size : "+stotraName.size());
        Log.v("Notification","PM rev Stotrawise score size : "+stotraWiseScore.size());
        CustomAdapterStotraScore adapterStotraScore = new CustomAdapterStotraScore(getActivity(),stotraName,stotraWiseScore);
        listViewStora.setAdapter(adapterStotraScore);

        return view;
    }

    /**
     * Calls the host only between onAttach and onDetach. Outside that window mListener is null and
     * nothing happens.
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
            // Throws a ClassCastException naming the activity if the host doesn't implement
            // OnFragmentInteractionListener.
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
        // Closes any dialog still open from a running task once the fragment is detached.
        if (progressDialog != null) progressDialog.dismiss();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShlokScoreDisplayTask shlokScoreDisplayTask = new ShlokScoreDisplayTask();
        // The task receives only the index and reads bookId, gameId and the stotra lists from the
        // fragment.
        shlokScoreDisplayTask.execute(position);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.buttonBackPMR){
            listViewStora.setVisibility(View.VISIBLE);
            listViewShlok.setVisibility(View.GONE);
            btnBack.setVisibility(View.GONE);
            txtViewStotraNamePmr.setVisibility(View.GONE);
        }
    }
    class ShlokScoreDisplayTask extends AsyncTask<Integer,Void,Void>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so it stays up until onPostExecute or onDetach dismisses it.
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
            // The count is read again on each pass. Shlok numbers start at 1, so 3 shloks give
            // calls with 1, 2 and 3, saved at indexes 0 to 2, while position is passed 0-based.
            for(int i=0;i<JsonParser.getPoemCountByStotra(stotraId.get(position));i++){
                shlokScoreList.add(StotraWiseScore.getShlokWiseScore(bookId,stotraShortHand.get(position),gameId,position,i+1));
                shlokBilliList.add(StotraWiseScore.getShlokWiseBilli(bookId,stotraShortHand.get(position),gameId,position,i+1));
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            // Dismissed first, so the dialog closes whether or not the fragment is still added.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // a fragment detached meanwhile has no activity to show the scores in
            if (!isAdded()) return;
            txtViewStotraNamePmr.setText(stotraName.get(position));
            CustomAdapterShlokScore adapterShlokScore = new CustomAdapterShlokScore(getActivity(), JsonParser.getPoemCountByStotra(stotraId.get(position)), shlokScoreList,shlokBilliList);
            listViewShlok.setAdapter(adapterShlokScore);
            // Hides the stotra list and shows the shlok list, heading and back button. The back
            // button's click restores the first state.
            listViewStora.setVisibility(View.GONE);
            listViewShlok.setVisibility(View.VISIBLE);
            txtViewStotraNamePmr.setVisibility(View.VISIBLE);
            btnBack.setVisibility(View.VISIBLE);
            super.onPostExecute(aVoid);
        }
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}

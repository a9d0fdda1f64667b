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

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ScoreWGRFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ScoreWGRFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class ScoreWGRFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static, so every instance reads the values set by the most recent newInstance or onCreate.
     */
    public static String bookId;
    public static String gameId;

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    Button btnBack;
    ListView listViewStora, listViewShlok;
    ArrayList<String> stotraId;
    ArrayList<String> stotraShortHand;
    /**
     * Filled in onCreateView with one total per stotra, in the same order as stotraShortHand.
     */
    private ArrayList<Long> stotraWiseScore = new ArrayList<>();
    private ArrayList<Long> shlokScoreList = new ArrayList<>();
    private ArrayList<Long> shlokBilliList = new ArrayList<>();
    ArrayList<String> stotraName = new ArrayList<>();
    MaterialDialog progressDialog;
    TextView txtViewStotraNameWgr;
    int position;

    public ScoreWGRFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param bookId book whose scores are shown.
     * @param gameId game whose scores are shown.
     * @return A new instance of fragment ScoreWGRFragment.
     */
    public static ScoreWGRFragment newInstance(String bookId, String gameId) {
        // The ids go into static fields, which onCreate sets again from the arguments.
        ScoreWGRFragment.bookId = bookId;
        ScoreWGRFragment.gameId = gameId;
        ScoreWGRFragment fragment = new ScoreWGRFragment();
        // kept in the arguments too, so that a fragment the system re-creates gets them back
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, bookId);
        args.putString(ARG_PARAM2, gameId);
        fragment.setArguments(args);
        return fragment;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_score_wgr, container, false);
        // These three lists are read by the same row position, so they must have the same length
        // and order for a book.
        stotraShortHand = JsonParser.getStotraShortHandByBook(bookId);
        stotraId = JsonParser.getStotraId(bookId, ModuleClass.currentLangId);
        stotraName = JsonParser.getStotraNameByBook(bookId);

        // One total per stotra, so index j of stotraWiseScore lines up with row j of stotraName in
        // the adapter.
        stotraWiseScore.clear();
        for (int j = 0; j < stotraShortHand.size(); j++) {
            stotraWiseScore.add(StotraWiseScore.getTotalScoreStotraWise(bookId, stotraShortHand.get(j), gameId));
        }

        txtViewStotraNameWgr = (TextView) view.findViewById(R.id.textViewStotraNameWGR);
        txtViewStotraNameWgr.setTypeface(ScoreCardActivity.fontFace);
        btnBack = (Button) view.findViewById(R.id.buttonBackWGR);
        // Only the stotra list shows at first; the back button, shlok list and title appear after
        // a stotra is tapped.
        btnBack.setVisibility(View.GONE);
        listViewStora = (ListView) view.findViewById(R.id.listViewWordGameRev);
        listViewShlok = (ListView) view.findViewById(R.id.listViewWordGameRevShlok);
        listViewShlok.setVisibility(View.GONE);

        listViewStora.setOnItemClickListener(this);
        btnBack.setOnClickListener(this);
        Log.v("Notification", "WG Rev Stotraname size : " + stotraName.size());
        Log.v("Notification", "WG Rev Stotrawise score size : " + stotraWiseScore.size());
        CustomAdapterStotraScore adapterStotraScore = new CustomAdapterStotraScore(getActivity(), stotraName, stotraWiseScore);
        listViewStora.setAdapter(adapterStotraScore);
        return view;
    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast makes any host activity that lacks the interface fail at attach time.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onButtonPressed does nothing after detach.
        mListener = null;
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A fresh task on each tap, because an AsyncTask instance can be executed only once.
        ShlokScoreDisplayTask shlokScoreDisplayTask = new ShlokScoreDisplayTask();
        shlokScoreDisplayTask.execute(position);
    }

    class ShlokScoreDisplayTask extends AsyncTask<Integer, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Drop the scores of a previously shown stotra
            shlokScoreList.clear();
            shlokBilliList.clear();
            // Not cancelable, so the lists cannot be tapped while the shlok scores load.
            progressDialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.progress_dialog)
                    .content(R.string.please_wait)
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // The position field is written here and read in onPostExecute; AsyncTask makes the
            // background write visible on the UI thread.
            position = params[0];
            // Shlok numbers passed on are 1-based (i + 1), while position is the 0-based stotra
            // index.
            for (int i = 0; i < JsonParser.getPoemCountByStotra(stotraId.get(position)); i++) {
                // Score and billi lists grow together, so index i in both belongs to the same
                // shlok.
                shlokScoreList.add(StotraWiseScore.getShlokWiseScore(bookId, stotraShortHand.get(position), gameId, position, i + 1));
                shlokBilliList.add(StotraWiseScore.getShlokWiseBilli(bookId, stotraShortHand.get(position), gameId, position, i + 1));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // a fragment detached meanwhile has no activity to show the scores in
            if (!isAdded()) return;
            txtViewStotraNameWgr.setText(stotraName.get(position));
            CustomAdapterShlokScore adapterShlokScore = new CustomAdapterShlokScore(getActivity(), JsonParser.getPoemCountByStotra(stotraId.get(position)), shlokScoreList, shlokBilliList);
            listViewShlok.setAdapter(adapterShlokScore);
            listViewStora.setVisibility(View.GONE);
            listViewShlok.setVisibility(View.VISIBLE);
            txtViewStotraNameWgr.setVisibility(View.VISIBLE);
            btnBack.setVisibility(View.VISIBLE);
            super.onPostExecute(aVoid);
        }
    }

    @Override
    public void onClick(View v) {
        // Only swaps visibility back; the shlok lists keep their data until the next tap clears
        // them.
        if (v.getId() == R.id.buttonBackWGR) {
            listViewStora.setVisibility(View.VISIBLE);
            listViewShlok.setVisibility(View.GONE);
            btnBack.setVisibility(View.GONE);
            txtViewStotraNameWgr.setVisibility(View.GONE);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}

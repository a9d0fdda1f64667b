package free.shlokapp.scorecard;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import free.shlokapp.main.R;
import free.shlokapp.util.JsonParser;
import free.shlokapp.util.ModuleClass;

import java.util.ArrayList;

/**
 * Line-sequence score page for one book, with a beginner and an advanced score for each stotra.
 */
public class ScoreLSFragment extends Fragment
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * bookId and gameId are static and are set by newInstance, and again by onCreate from the
     * fragment arguments. Every instance therefore shows whatever was set last.
     */
    public static String bookId;
    public static  String gameId;
    private String mParam1;
    private String mParam2;
     private int stotraCount;
    private OnFragmentInteractionListener mListener;
    private ArrayList<Long> stotraWiseScoreBeg = new ArrayList<Long>();
    private ArrayList<Long> stotraWiseScoreAdv = new ArrayList<Long>();
    ArrayList<String> stotraName = new ArrayList<String>();
    ArrayList<String>stotraShortHand;
    ArrayList<String> stotraId;
    ListView listViewStora;

    public static ScoreLSFragment newInstance(String bookId, String gameId) {
        ScoreLSFragment.bookId = bookId;
        ScoreLSFragment.gameId = gameId;
        ScoreLSFragment fragment = new ScoreLSFragment();
        // kept in the arguments too, so that a fragment the system re-creates gets them back
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, bookId);
        args.putString(ARG_PARAM2, gameId);
        fragment.setArguments(args);
        return fragment;
    }

    public ScoreLSFragment()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            bookId = mParam1;
            gameId = mParam2;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_score_l, container, false);

        stotraShortHand=JsonParser.getStotraShortHandByBook(bookId);
        stotraId =JsonParser.getStotraId(bookId, ModuleClass.currentLangId);
        stotraName = JsonParser.getStotraNameByBook(bookId);

        // For each stotra shorthand of the book, one beginner score and one advanced score, 0 until
        // a stored entry with a matching book and stotra id gives them. The score lists stay in
        // step with stotraName, which the adapter indexes by the same position.
        stotraWiseScoreBeg.clear();
        stotraWiseScoreAdv.clear();
        for(int j=0;j< stotraShortHand.size();j++)
        {
            stotraWiseScoreBeg.add(0L);
            stotraWiseScoreAdv.add(0L);
            for(int k = 0; k < StotraWiseScore.scoreStotraArrayList.size(); k++)
            {
                if (StotraWiseScore.scoreStotraArrayList.get(k).getBookId().equalsIgnoreCase(bookId) &&
                    StotraWiseScore.scoreStotraArrayList.get(k).getStotraId().equalsIgnoreCase(stotraShortHand.get(j)))
                {

                    // j+1 is the stotra's 1-based position in its book, the number its
                    // line-sequence ids carry.
                    stotraWiseScoreBeg.set(j, StotraWiseScore.getScoreLineSequence(bookId, stotraShortHand.get(j), gameId, (j+1),"BEG"));
                    stotraWiseScoreAdv.set(j, StotraWiseScore.getScoreLineSequence(bookId, stotraShortHand.get(j), gameId, (j+1),"EXP"));
                }
            }
        }

        listViewStora=(ListView) view.findViewById(R.id.listViewLineSequence);
        Log.v("Notification", "LS Stotraname size : " +stotraName.size());
        Log.v("Notification", "LS beg Stotrawise score size : " + stotraWiseScoreBeg.size());
        Log.v("Notification", "LS adv Stotrawise score size : " + stotraWiseScoreAdv.size());
        CustomAdapterStotraScoreLS adapterStotraScoreLS = new CustomAdapterStotraScoreLS(getActivity(), stotraName,
                                                                stotraWiseScoreBeg,stotraWiseScoreAdv);
        listViewStora.setAdapter(adapterStotraScoreLS);

        return view;
    }

    public void onButtonPressed(Uri uri)
    {
        if (mListener != null)
        {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // The host activity must implement the listener, or attaching fails with a message
            // naming that activity.
            mListener = (OnFragmentInteractionListener) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The reference is cleared so that a detached fragment no longer holds the activity.
        mListener = null;
    }

    /**
     * Must be implemented by activities that contain this fragment so that
     * interactions in this fragment can be passed to the activity.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}

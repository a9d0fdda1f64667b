/*
 * Shows a swipeable pager of score screens, one page per game, with a title indicator above it.
 * onCreate reads the game ids from a string-array resource, loads the shared typeface, maps each
 * recognized id to a fragment, and then attaches the inner pager adapter. That adapter builds each
 * page on demand from the id at the same index and from whatever ModuleClass.currentBookId holds
 * at that moment, and it names pages from a fixed title array. The activity implements the
 * interaction interface of each score fragment so that each fragment's attach-time cast to its
 * listener succeeds.
 */
package free.shlokapp.scorecard;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

import free.shlokapp.main.R;
import free.shlokapp.util.ModuleClass;

import java.util.HashMap;

public class ScoreCardActivity extends FragmentActivity implements ScoreWGFragment.OnFragmentInteractionListener,
                                ScorePMFragment.OnFragmentInteractionListener,ScoreLSFragment.OnFragmentInteractionListener,
                                ScorePMRFragment.OnFragmentInteractionListener,ScoreWGRFragment.OnFragmentInteractionListener
{

    AssetManager asstMgr;
    /**
     * The field is static, so it is shared beyond this activity instance and is replaced each time
     * onCreate runs.
     */
    public static Typeface fontFace;
    public HashMap<String, Fragment> gameFragmentMap = new HashMap<String, Fragment>();
    String[] gameIdArray;
    /**
     * Page titles in pager order; the entry at index i must describe the same game as the id at
     * index i of gameIdArray.
     */
    private static final String[] GAMENAMEARRAY = { "WordGame Score", "Reverse WordGame Score","Pushpa Mala Game","Reverse Pushpa Mala Game","LineSequence Game"};

    PageIndicator mIndicator;
    ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_card);

        gameIdArray = getResources().getStringArray(R.array.gameId);
        asstMgr = this.getResources().getAssets();
        fontFace = Typeface.createFromAsset(asstMgr, ModuleClass.getFontName());
        ScoreWGFragment fragmentWG = new ScoreWGFragment();
        ScoreWGRFragment fragmentWGR = new ScoreWGRFragment();
        ScorePMFragment fragmentPM = new ScorePMFragment();
        ScorePMRFragment fragmentPMR = new ScorePMRFragment();
        ScoreLSFragment fragmentLS = new ScoreLSFragment();

        // Ids are compared ignoring case, and any id other than WG, WGR, PM, PMR or LS is left out
        // of the map.
        for(int i = 0; i < gameIdArray.length; i++)
        {
            if(gameIdArray[i].equalsIgnoreCase("WG"))
            {
                gameFragmentMap.put(gameIdArray[i],fragmentWG);
            }
            else if(gameIdArray[i].equalsIgnoreCase("WGR"))
            {
                gameFragmentMap.put(gameIdArray[i],fragmentWGR);
            }
            else if(gameIdArray[i].equalsIgnoreCase("PM"))
            {
                gameFragmentMap.put(gameIdArray[i],fragmentPM);
            }
            else if(gameIdArray[i].equalsIgnoreCase("PMR"))
            {
                gameFragmentMap.put(gameIdArray[i], fragmentPMR);
            }
            else if(gameIdArray[i].equalsIgnoreCase("LS"))
            {
                gameFragmentMap.put(gameIdArray[i],fragmentLS);
            }
        }

        FragmentPagerAdapter adapter = new GoogleMusicAdapter(getSupportFragmentManager());

        mPager = (ViewPager)findViewById(R.id.pager);
        mPager.setAdapter(adapter);

        // The pager must already have its adapter when the indicator is bound to it, so this step
        // comes after setAdapter.
        mIndicator = (TitlePageIndicator)findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_score_card, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings)
        {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Interactions from every score fragment arrive here, and nothing is done with them.
     */
    @Override
    public void onFragmentInteraction(Uri uri)
    {

    }


    class  GoogleMusicAdapter extends FragmentPagerAdapter
    {
        public GoogleMusicAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index)
        {
            Fragment fragInstance = null;
            // Reads gameIdArray at the page index, so the resource array needs at least as many
            // entries as GAMENAMEARRAY; an id that matches none of the five branches leaves the
            // fragment null.
            if(gameIdArray[index].equalsIgnoreCase("WG"))
            {
                Log.v("Notification", "Return ScoreWGFragment");
                // The current book id is read when the page is built, so a page built later uses
                // whatever book is current at that time.
                fragInstance = ScoreWGFragment.newInstance(ModuleClass.currentBookId, "WG");
            }
            else if(gameIdArray[index].equalsIgnoreCase("WGR"))
            {
                Log.v("Notification","Return ScoreWGRFragment");
                fragInstance = ScoreWGRFragment.newInstance(ModuleClass.currentBookId,"WGR");
            }
            else if(gameIdArray[index].equalsIgnoreCase("PM"))
            {
                Log.v("Notification","Return ScorePMFragment");
                fragInstance = ScorePMFragment.newInstance(ModuleClass.currentBookId,"PM");
            }
            else if(gameIdArray[index].equalsIgnoreCase("PMR"))
            {
                Log.v("Notification","Return ScorePMRFragment");
                fragInstance = ScorePMRFragment.newInstance(ModuleClass.currentBookId,"PMR");
            }
            else if(gameIdArray[index].equalsIgnoreCase("LS"))
            {
                Log.v("Notification","Return ScoreLSFragment");
                fragInstance = ScoreLSFragment.newInstance(ModuleClass.currentBookId,"LS");
            }

            return fragInstance;}

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Because getCount equals the array length, the modulo leaves the position unchanged;
            // for example, position 3 gives "REVERSE PUSHPA MALA GAME".
            return GAMENAMEARRAY[position % GAMENAMEARRAY.length].toUpperCase();
        }

        @Override
        public int getCount() {
            // The page count is set by the five titles, not by the length of gameIdArray.
            return GAMENAMEARRAY.length;
        }
    }

}

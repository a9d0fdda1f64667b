/*
 * Checks the score card screen, opened from the main screen's button, against scores written
 * straight into StotraWiseScore. Its two static helpers are also used by the line sequence test:
 * open clicks the button and returns the started activity, and page turns the pager and forces a
 * layout so that page's list can be read. The tests cover the four game pages' stotra totals, the
 * drill-down to each shlok's score and stars, and the line sequence page's beginner and advanced
 * columns. They also check pages rebuilt after a recreate with their static ids cleared.
 */
package free.shlokapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.viewpagerindicator.TitlePageIndicator;

import free.shlokapp.main.MainActivity;
import free.shlokapp.main.R;
import free.shlokapp.scorecard.ScoreCardActivity;
import free.shlokapp.scorecard.ScoreLSFragment;
import free.shlokapp.scorecard.ScorePMRFragment;
import free.shlokapp.scorecard.StotraWiseScore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScoreCardTest {

    /**
     * Returns the activity that the click started, as built by Host.next.
     */
    public static ScoreCardActivity open(MainActivity main) throws Exception {
        main.findViewById(R.id.buttonScoreCard).performClick();
        return Host.next(main, ScoreCardActivity.class);
    }

    /** Turns the score card to the page and lays out its list. */
    public static View page(ScoreCardActivity card, int page, int listId) {
        ((ViewPager) card.findViewById(R.id.pager)).setCurrentItem(page);
        // Idling the main looper lets the pager attach the page's fragment and its list before
        // findViewById looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = card.findViewById(listId);
        // Measuring and laying out at 1000 by 1000 gives the list a size so it creates child
        // views, which getChildAt and performItemClick later rely on.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void gamePagesShowTotalsAndEachShloksScoreAndStars() throws Exception {
        Host.prepare(false);
        MainActivity main = Host.startMain();
        // The game codes match pages 0 to 3, in the same order as the list ids below.
        String[] games = { "WG", "WGR", "PM", "PMR" };
        for (int g = 0; g < games.length; g++) {
            // Ganapati gets 40+g on shlok 3 and 25 on shlok 5, so its total on page g is 65+g (65
            // on page 0). Hanumat gets 10*(g+1) on one shlok, for example 40 on page 3.
            StotraWiseScore.setShlokWiseScore("BK01", "gan", games[g], 1, 3, 40 + g);
            StotraWiseScore.setShlokWiseScore("BK01", "gan", games[g], 1, 5, 25);
            StotraWiseScore.setShlokWiseScore("BK01", "han", games[g], 2, 1, 10 * (g + 1));
        }
        // A billi value of 2 on WG shlok 3, which later shows as two bestbilli images and one
        // bestbillibuket.
        StotraWiseScore.setShlokWiseBilli("BK01", "gan", "WG", 1, 3, 2);
        ScoreCardActivity card = open(main);
        assertNotNull((TitlePageIndicator) card.findViewById(R.id.indicator));
        // Five pages: the four games plus line sequence at index 4.
        assertEquals(5, ((ViewPager) card.findViewById(R.id.pager)).getAdapter().getCount());
        int[] lists = { R.id.listViewWordGame, R.id.listViewWordGameRev, R.id.listViewPushpaMala, R.id.listViewPushpaMalaRev };
        for (int g = 0; g < games.length; g++) {
            ListView list = (ListView) page(card, g, lists[g]);
            assertEquals(2, list.getAdapter().getCount());
            View gan = list.getAdapter().getView(0, null, list), han = list.getAdapter().getView(1, null, list);
            assertEquals("Ganapati Stuti", Host.text(gan, R.id.txtViewStotraNo));
            assertEquals(String.valueOf(65 + g), Host.text(gan, R.id.textViewStotraScore));
            assertEquals(String.valueOf(10 * (g + 1)), Host.text(han, R.id.textViewStotraScore));
        }

        // the first page's view was dropped on the way; rebuilt, it shows the scores of now
        StotraWiseScore.setShlokWiseScore("BK01", "gan", "WG", 1, 5, 35);
        ListView stotras = (ListView) page(card, 0, R.id.listViewWordGame);
        assertEquals(2, stotras.getAdapter().getCount());
        assertEquals("75", Host.text(stotras.getAdapter().getView(0, null, stotras), R.id.textViewStotraScore));
        // Clicking the first stotra shows a dialog, then the shlok list becomes visible later, so
        // Host.waitFor polls for it.
        stotras.performItemClick(stotras.getChildAt(0), 0, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ListView shloks = card.findViewById(R.id.listViewWordGameShlok);
        Host.waitFor(() -> shloks.getVisibility() == View.VISIBLE);
        assertEquals("Ganapati Stuti", Host.text(card.findViewById(R.id.textViewStotraNameWG).getRootView(), R.id.textViewStotraNameWG));
        // The shlok list has 23 rows for the stotra, including unscored shloks, which show 0 (row
        // 1 is shlok 2).
        assertEquals(23, shloks.getAdapter().getCount());
        View third = shloks.getAdapter().getView(2, null, shloks);
        // Row index 2 is shlok 3, which carries the 40 set for WG and the billi value 2.
        assertEquals("Shlok : 3", Host.text(third, R.id.txtViewShlokNo));
        assertEquals("40", Host.text(third, R.id.textViewShlokScore));
        int[] stars = { R.id.imageViewBilli1, R.id.imageViewBilli2, R.id.imageViewBilli3 };
        int[] expected = { R.drawable.bestbilli, R.drawable.bestbilli, R.drawable.bestbillibuket };
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], shadowOf(((ImageView) third.findViewById(stars[i])).getDrawable()).getCreatedFromResId());
        }
        assertEquals("0", Host.text(shloks.getAdapter().getView(1, null, shloks), R.id.textViewShlokScore));
        // Back returns from the shlok list to the stotra list.
        card.findViewById(R.id.buttonBackWG).performClick();
        assertEquals(View.VISIBLE, stotras.getVisibility());
        assertEquals(View.GONE, shloks.getVisibility());

        // The options menu must inflate, and choosing its settings item must be reported as
        // handled.
        RoboMenu menu = new RoboMenu(card);
        assertTrue(card.onCreateOptionsMenu(menu));
        assertTrue(card.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }

    @Test
    public void lineSequencePageShowsBeginnerAndAdvancedBest() throws Exception {
        Host.prepare(false);
        MainActivity main = Host.startMain();
        // Beginner (BEG) and advanced (EXP) bests are stored separately, so each row shows its
        // score in one column and 0 in the other.
        StotraWiseScore.setScoreLineSequence("BK01", "gan", "LS", 1, "BEG", 55);
        StotraWiseScore.setScoreLineSequence("BK01", "han", "LS", 2, "EXP", 77);
        ScoreCardActivity card = open(main);
        ListView list = (ListView) page(card, 4, R.id.listViewLineSequence);
        View gan = list.getAdapter().getView(0, null, list), han = list.getAdapter().getView(1, null, list);
        assertEquals("55", Host.text(gan, R.id.textViewStotraScoreLs));
        assertEquals("0", Host.text(gan, R.id.textViewBestSocreAdv));
        assertEquals("Hanumat Stuti", Host.text(han, R.id.txtViewStotraNoLs));
        assertEquals("0", Host.text(han, R.id.textViewStotraScoreLs));
        assertEquals("77", Host.text(han, R.id.textViewBestSocreAdv));

        // a stotra with no stored scores yet gets a row of zeros
        StotraWiseScore.scoreStotraArrayList.remove(0);
        // Finishing lets the next open build a fresh activity and pages.
        card.finish();
        list = (ListView) page(open(main), 4, R.id.listViewLineSequence);
        assertEquals(2, list.getAdapter().getCount());
        gan = list.getAdapter().getView(0, null, list);
        assertEquals("0", Host.text(gan, R.id.textViewStotraScoreLs));
        assertEquals("77", Host.text(list.getAdapter().getView(1, null, list), R.id.textViewBestSocreAdv));
    }

    @Test
    public void pagesTheSystemRecreatesKeepTheirBookAndGame() throws Exception {
        Host.prepare(false);
        MainActivity main = Host.startMain();
        StotraWiseScore.setShlokWiseScore("BK01", "han", "PMR", 2, 1, 30);
        StotraWiseScore.setScoreLineSequence("BK01", "gan", "LS", 1, "BEG", 55);
        main.findViewById(R.id.buttonScoreCard).performClick();
        // Building from the intent the click started, instead of using Host.next, keeps the
        // controller so recreate can be called on it.
        ActivityController<ScoreCardActivity> c = Robolectric.buildActivity(ScoreCardActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        page(c.get(), 3, R.id.listViewPushpaMalaRev);
        // the process is gone, and the static ids with it
        ScorePMRFragment.bookId = ScorePMRFragment.gameId = null;
        ScoreLSFragment.bookId = ScoreLSFragment.gameId = null;
        c.recreate();
        ListView pmr = (ListView) page(c.get(), 3, R.id.listViewPushpaMalaRev);
        // Row 1 is hanumat, showing the 30 stored for PMR.
        assertEquals("30", Host.text(pmr.getAdapter().getView(1, null, pmr), R.id.textViewStotraScore));
        ListView ls = (ListView) page(c.get(), 4, R.id.listViewLineSequence);
        assertEquals("55", Host.text(ls.getAdapter().getView(0, null, ls), R.id.textViewStotraScoreLs));
    }
}

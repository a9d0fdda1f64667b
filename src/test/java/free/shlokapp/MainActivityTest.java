package free.shlokapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import free.shlokapp.info.About;
import free.shlokapp.info.AppInfo;
import free.shlokapp.info.Credits;
import free.shlokapp.info.Help;
import free.shlokapp.karaoke.VedioPlayActivity;
import free.shlokapp.linesequence.LineSequencePoem;
import free.shlokapp.main.MainActivity;
import free.shlokapp.main.R;
import free.shlokapp.pushpamala.ConnectAllActivity;
import free.shlokapp.scorecard.ScoreCardActivity;
import free.shlokapp.search.SearchableActivity;
import free.shlokapp.util.JsonParser;
import free.shlokapp.util.ModuleClass;
import free.shlokapp.wordgame.BubbleMath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app through to the main screen, picks the second row and checks the current-stotra
 * fields and the loaded words. It then checks that Karaoke sends the media path and position, that
 * a 1003 result becomes the next position, that each other button starts its screen, and that
 * Search passes the typed text.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns the intent that the click started; the next check fails with null if no screen was
     * started.
     */
    private static Intent click(MainActivity main, int button) {
        main.findViewById(button).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void pickingAStotraLoadsItAndEachButtonOpensItsScreen() throws Exception {
        Host.prepare(false);
        MainActivity main = Host.startMain();
        assertEquals(main, MainActivity.mainActivity);
        ListView list = main.findViewById(R.id.listViewStotra);
        // Row 1 is the second stotra of BK01: index 1 within its book, so currentStotraNum 1 and
        // iCurrentStotra 2.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("shkhan", ModuleClass.currentStotraId);
        assertEquals("BK01", ModuleClass.currentBookId);
        assertEquals("Hanumat Stuti", ModuleClass.currentStotraName);
        assertEquals(1, ModuleClass.currentStotraNum);
        assertEquals(2, ModuleClass.iCurrentStotra);
        // A word from the newly loaded word data of shkhan.
        assertEquals("hanumate", JsonParser.getWord(JsonParser.jsonObjWord, 1, 1, 1, 1));

        Intent karaoke = click(main, R.id.buttonKaraoke);
        assertEquals(VedioPlayActivity.class.getName(), karaoke.getComponent().getClassName());
        assertTrue(karaoke.getStringExtra("path").endsWith("/BHG/media/shkhan.wav"));
        // 0 because picking a new stotra reset the saved position.
        assertEquals(0, karaoke.getIntExtra("duration", -1));
        // the player's result is the next start's position
        shadowOf(main).receiveResult(karaoke, 1003, new Intent().putExtra("duration", 12345).putExtra("sound_on", false));
        assertEquals(12345, click(main, R.id.buttonKaraoke).getIntExtra("duration", -1));

        Object[][] screens = { { R.id.buttonWordGame, BubbleMath.class }, { R.id.buttonLineSequence, LineSequencePoem.class },
                { R.id.buttonConnectAll, ConnectAllActivity.class }, { R.id.buttonScoreCard, ScoreCardActivity.class },
                { R.id.buttonAbout, About.class }, { R.id.buttonAppInfo, AppInfo.class },
                { R.id.buttonCredits, Credits.class }, { R.id.buttonHelp, Help.class } };
        for (Object[] screen : screens) {
            assertEquals(((Class<?>) screen[1]).getName(), click(main, (Integer) screen[0]).getComponent().getClassName());
        }
        ((EditText) main.findViewById(R.id.editTextSearch)).setText("namah");
        Intent search = click(main, R.id.buttonSearch);
        assertEquals(SearchableActivity.class.getName(), search.getComponent().getClassName());
        // "query" is the key the main screen sends under SearchableActivity.QUERY_STRING.
        assertEquals("namah", search.getStringExtra("query"));
    }
}

/*
 * Plays the line sequence game by simulated touches on its game views, on a landscape 1280x720 dp
 * screen, with tap points computed from the views' sizes. The start helper enters a beginner or
 * advanced level past the help popup. The other helpers read the game's public arrays to open
 * stanzas, swap rows into order, drag the stanza list and place each stanza. Tests check the hint,
 * the stored best score per mode and its score card column, the swap and pause rules, and that
 * play again releases the open stanza.
 */
package free.shlokapp.linesequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import free.shlokapp.Host;
import free.shlokapp.ScoreCardTest;
import free.shlokapp.main.MainActivity;
import free.shlokapp.main.R;
import free.shlokapp.scorecard.StotraWiseScore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class LineSequenceTest {

    /**
     * Kept so a test can open the score card from the main screen after the game activity
     * finishes.
     */
    private MainActivity main;

    /** From the main screen into a level of the game, past its help popup ("don't show again" ticked). */
    private GameScreen start(boolean advanced) throws Exception {
        Host.prepare(false);
        main = Host.startMain();
        main.findViewById(R.id.buttonLineSequence).performClick();
        LineSequencePoem game = Host.next(main, LineSequencePoem.class);
        MainMenu menu = game.mainMenuLine;
        Host.frame(menu);
        assertTrue("the mode screen's title stands on its popup", Host.titleOnPopup(menu, menu.iHeight, menu.gameModePopupHeight));
        // Taps the centre of the mode 2 text box for advanced or the mode 1 box for beginner.
        Host.tap(menu, (advanced ? menu.mode2RectX : menu.mode1RectX) + menu.modeTextRectWidth / 2,
                (advanced ? menu.mode2RectY : menu.mode1RectY) + menu.modeTextRectHeight / 2);
        GameScreen s = menu.objGameScreen;
        assertEquals(GameScreen.iHelpScreen, s.iCurrentScreen);
        // y is the row of the help popup's buttons, built from the same width and height fractions
        // used by the tap points. The two taps, left then right on that row, must leave the popup
        // for the game screen with the LS check stored.
        int w = menu.iWidth, h = menu.iHeight, y = h / 2 + h / 4 - w / 100 * 2 + w / 100 * 3 + 2;
        Host.tap(s, w / 4 - w / 100 * 2 + 2, y);
        Host.tap(s, w - w / 4 - w / 100 * 3 + 2, y);
        assertEquals(GameScreen.iGameScreen, s.iCurrentScreen);
        assertTrue(StotraWiseScore.getCheck("LS"));
        Host.frame(s);
        return s;
    }

    private static void tapStanza(GameScreen s, int slot) {
        // Taps 48 pixels left of the slot's iStanzaX1 edge, at the slot's iStanzaY1 height.
        Host.tap(s, s.iStanzaX1[slot] - 48, s.iStanzaY1[slot]);
    }

    /** Opens the first stanza that is not in its place. */
    private static void openStanzaOutOfPlace(GameScreen s) {
        int slot = 0;
        while (slot == s.iStanzaNumber[slot] - 1) slot++;
        tapStanza(s, slot);
        Host.frame(s);
    }

    /** The first row of the open stanza that does not hold its own line. */
    private static int firstRowOutOfPlace(GameScreen s) {
        int row = 0;
        while (s.iLineNumber[row] == row + 1) row++;
        return row;
    }

    private static void tapRow(GameScreen s, int row) {
        // Rows start at one third of the screen height and are iGap apart, so row r is tapped at
        // iHeight/3 + iGap*r.
        Host.tap(s, s.iLineStartX - 48, s.mainMenu.iHeight / 3 + s.iGap * row);
    }

    /** Drags the stanza list until the slot is in view; the finger lifts far away, so it is no tap. */
    private static void scrollTo(GameScreen s, int slot) {
        float x = s.iStanzaX1[0], y = s.mainMenu.iHeight / 2f;
        // A down followed by a move at the same point starts the drag before any offset is
        // applied.
        Host.touch(s, MotionEvent.ACTION_DOWN, x, y);
        Host.touch(s, MotionEvent.ACTION_MOVE, x, y);
        // Steps the finger a quarter gap at a time, choosing the direction by whether the slot
        // lies below or above the middle of topLimit and bottomLimit. It stops once the slot sits
        // within those limits with half a gap to spare, or after 200 steps.
        for (int i = 0; i < 200 && !(s.iStanzaY[slot] >= s.topLimit + s.iGap / 2 && s.iStanzaY[slot] <= s.bottomLimit - s.iGap / 2); i++) {
            y += s.iStanzaY[slot] > (s.topLimit + s.bottomLimit) / 2 ? -s.iGap / 4 : s.iGap / 4;
            Host.touch(s, MotionEvent.ACTION_MOVE, x, y);
        }
        // Lifting ten screen heights below the last point makes the gesture far too long to count
        // as a tap, so no stanza is opened.
        Host.touch(s, MotionEvent.ACTION_UP, x, y + 10 * s.mainMenu.iHeight);
    }

    /** Swaps rows until every line of the open stanza is in its place. */
    private static void solveLines(GameScreen s) {
        // Each pass finds the first misplaced row, finds the row below it that holds that row's
        // line, and swaps the two. The loop ends once the game clears blStanzaSelected.
        while (s.blStanzaSelected) {
            int row = firstRowOutOfPlace(s);
            int from = row + 1;
            while (s.iLineNumber[from] != row + 1) from++;
            tapRow(s, row);
            tapRow(s, from);
            // The swap is animated; frames run until iFirstLine is back at -1, for at most 200
            // frames.
            for (int f = 0; f < 200 && s.iFirstLine != -1; f++) Host.frame(s);
        }
    }

    /** Opens, solves and places every stanza in turn, by touches. */
    private static void solveAll(GameScreen s) {
        // For stanza t+1 in turn: if its slot still has status -1 it is scrolled to, opened and
        // its lines sorted, after which the status must be 0. Then, if it sits in another slot,
        // picking it and then slot t must move it to slot t.
        int n = s.iTotal_Stanza;
        for (int t = 0; t < n; t++) {
            int slot = 0;
            while (s.iStanzaNumber[slot] != t + 1) slot++;
            if (s.iStanzaStatus[slot] == -1) {
                scrollTo(s, slot);
                tapStanza(s, slot);
                Host.frame(s);
                assertTrue(s.blStanzaSelected);
                solveLines(s);
                assertEquals(0, s.iStanzaStatus[slot]);
            }
            if (slot != t) {
                scrollTo(s, slot);
                tapStanza(s, slot);
                // index1 records the first picked slot while a stanza move is pending.
                assertEquals(slot, s.index1);
                scrollTo(s, t);
                tapStanza(s, t);
                assertEquals(t + 1, s.iStanzaNumber[t]);
            }
            Host.frame(s);
        }
        Host.frame(s);
        assertTrue(s.blGameOver);
    }

    @Test
    public void beginnerSolvesTheStotraWithAHintAndStoresTheBestScore() throws Exception {
        GameScreen s = start(false);
        // open a stanza of more than two rows and ask for the hint
        openStanzaOutOfPlace(s);
        int w = s.mainMenu.iWidth;
        // The hint button is near the top centre, 90 pixels left of mid width.
        Host.tap(s, w / 2 - 90, 5);
        assertTrue(s.blHintSelected);
        Host.frame(s);
        int firstWrong = firstRowOutOfPlace(s);
        // iHintIndex is one-based: the row at iHintIndex-1 must hold the line that belongs in the
        // first misplaced row.
        assertEquals(firstWrong + 1, s.iLineNumber[s.iHintIndex - 1]);

        solveAll(s);
        assertTrue(s.iFlowers > 0);
        // The flowers earned are stored as the beginner best for the first stotra.
        assertEquals(s.iFlowers, StotraWiseScore.getScoreLineSequence("BK01", "gan", "LS", 1, "BEG"));
        // close the best-score popup, then Menu leaves the game
        int h = s.mainMenu.iHeight;
        // The best-score popup is centred. The tap lands w/10+w/20+w/40 in from its right edge and
        // h/10 below its centre, and afterwards blShareScore_FaceBook must be set.
        Host.tap(s, w / 2 - s.imgBestScoreWidth / 2 + s.imgBestScoreWidth - (w / 10 + w / 20 + w / 40) + 2,
                h / 2 - s.imgBestScoreHeight / 2 + h / 10);
        assertTrue(s.blShareScore_FaceBook);
        // The Menu button is centred horizontally, three tenths of the height up from the bottom.
        Host.tap(s, w / 2 - s.largeButtonSize / 2 + 2, h - h / 10 * 3 + 2);
        assertTrue(s.mainContext.isFinishing());
        // the music player is freed with the activity
        s.mainContext.onDestroy();
        // onDestroy is called directly, and the static player must then be in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(LineSequencePoem.player).getState());
    }

    @Test
    public void advancedScoreShowsInTheScoreCardsAdvancedColumn() throws Exception {
        GameScreen s = start(true);
        solveAll(s);
        long best = StotraWiseScore.getScoreLineSequence("BK01", "gan", "LS", 1, "EXP");
        assertEquals(s.iFlowers, best);
        // An advanced finish must leave the beginner best at 0.
        assertEquals(0, StotraWiseScore.getScoreLineSequence("BK01", "gan", "LS", 1, "BEG"));
        s.mainContext.finish();
        // The game is finished first so that the score card opens from the kept main screen; page
        // 4 is line sequence.
        ListView list = (ListView) ScoreCardTest.page(ScoreCardTest.open(main), 4, R.id.listViewLineSequence);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(String.valueOf(best), Host.text(row, R.id.textViewBestSocreAdv));
        assertEquals("0", Host.text(row, R.id.textViewStotraScoreLs));
    }

    @Test
    public void swapRulesAndPause() throws Exception {
        GameScreen s = start(false);
        openStanzaOutOfPlace(s);
        int wrong = firstRowOutOfPlace(s);
        // a picked row is unpicked by a second tap
        tapRow(s, wrong);
        // iFirstLine holds the index of the picked row, or -1 when no row is picked.
        assertEquals(wrong, s.iFirstLine);
        tapRow(s, wrong);
        assertEquals(-1, s.iFirstLine);
        // two picked rows swap
        int other = wrong + 1;
        while (s.iLineNumber[other] == other + 1) other++;
        int a = s.iLineNumber[wrong], b = s.iLineNumber[other];
        tapRow(s, wrong);
        tapRow(s, other);
        for (int f = 0; f < 200 && s.iFirstLine != -1; f++) Host.frame(s);
        assertEquals(b, s.iLineNumber[wrong]);
        assertEquals(a, s.iLineNumber[other]);
        // a row holding its own line cannot be picked
        for (int r = 0; r < s.iTotalLines; r++) {
            if (s.iLineNumber[r] == r + 1 && s.blStanzaSelected) {
                tapRow(s, r);
                assertEquals(-1, s.iFirstLine);
                break;
            }
        }

        // pause by the pause button's top right corner, then resume from the sliding panel
        int h = s.mainMenu.iHeight, w = s.mainMenu.iWidth;
        // The pause button sits w/100 in from the bottom left corner; the tap lands 2 pixels
        // inside its top right corner.
        Host.tap(s, w / 100 + s.smallButtonSize - 2, h - (s.smallButtonSize + w / 100) + 2);
        assertTrue(s.blGamePaused);
        // Paused frames run without the activity finishing.
        for (int f = 0; f < 20; f++) Host.frame(s);
        assertFalse(s.mainContext.isFinishing());
        int timer = s.iTimer;
        // The resume tap is placed relative to the sliding panel's image and the play image's
        // size; frames then run until the game unpauses.
        Host.tap(s, s.imgScrollingBg.getWidth() - s.imgPlayselected.getWidth() + 32, h / 2 - s.imgPlayselected.getHeight() / 3 - 8);
        for (int f = 0; f < 20 && s.blGamePaused; f++) Host.frame(s);
        assertFalse(s.blGamePaused);
        assertFalse(s.mainContext.isFinishing());
        // The timer must not change across the pause.
        assertEquals(timer, s.iTimer);
    }

    @Test
    public void playAgainFromThePausePanelLetsTheOpenStanzaBeOpenedAgain() throws Exception {
        GameScreen s = start(false);
        openStanzaOutOfPlace(s);
        int stanza = s.iCurrentStanza, h = s.mainMenu.iHeight, w = s.mainMenu.iWidth;
        // A tap 2 pixels in from the bottom left corner pauses the game.
        Host.tap(s, w / 100 + 2, h - 2);
        for (int f = 0; f < 20; f++) Host.frame(s);
        // The play again tap is placed from the menu and play again images' sizes.
        Host.tap(s, s.imgMenuselected.getWidth() * 3 / 4 + 2, s.imgPlayAgainselected.getHeight() + 17);
        for (int f = 0; f < 20 && s.blGamePaused; f++) Host.frame(s);
        assertFalse(s.blGamePaused);
        // Play again must close the open stanza as well as unpause.
        assertFalse(s.blStanzaSelected);
        int slot = 0;
        while (s.iStanzaNumber[slot] != stanza) slot++;
        scrollTo(s, slot);
        tapStanza(s, slot);
        assertTrue(s.blStanzaSelected);
        // The same stanza must open again as the current one.
        assertEquals(stanza, s.iCurrentStanza);
    }
}

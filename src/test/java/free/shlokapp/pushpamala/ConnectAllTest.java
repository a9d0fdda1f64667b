/*
 * Plays the connect-all game from start to finish under Robolectric, driving its view only through
 * taps, touches and frames, and checks the scores that the game stores for each poem and mode.
 * start() goes from the main activity through the mode choice and the help popup. route() finds a
 * drag path over the box grid by backtracking. playLine() and playPoem() then replay that path
 * line by line until the win screen. Each test reads the view's public fields both to work out
 * where to touch and to check its state, and the static ModuleClass.iCurrentPoem carries the poem
 * number between the game and the tests.
 */
package free.shlokapp.pushpamala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import free.shlokapp.Host;
import free.shlokapp.main.MainActivity;
import free.shlokapp.main.R;
import free.shlokapp.scorecard.StotraWiseScore;
import free.shlokapp.util.ModuleClass;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The fixed landscape size keeps the view's display-derived fields, and so every touch position
 * computed from them, the same from run to run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class ConnectAllTest {

    /** From the main screen into a mode of the game, past its help popup ("don't show again" ticked). */
    private static ConnectAllView start(boolean reverse) throws Exception {
        MainActivity main = Host.startMain();
        main.findViewById(R.id.buttonConnectAll).performClick();
        ConnectAllView v = Host.next(main, ConnectAllActivity.class).connectAllView;
        Host.frame(v);
        // time on the mode and help screens is not play time
        Thread.sleep(1100);
        // Taps the middle of the chosen mode's text rectangle; mode 2 is the reverse game.
        Host.tap(v, (reverse ? v.mode2RectX : v.mode1RectX) + v.modeTextRectWidth / 2,
                (reverse ? v.mode2RectY : v.mode1RectY) + v.modeTextRectHeight / 2);
        assertEquals(ConnectAllView.iHelpScreen, v.iCurrentScreen);
        // helpY sits 165 px above the popup's bottom edge; for example, a 600 px popup on a 720 px
        // display has its top at 60, so helpY = 60 + 600 - 165 = 495.
        int helpX = v.dispWidth / 2 - v.imgHelpPopUpPM.getWidth() / 2, helpY = v.dispHeight / 2 - v.imgHelpPopUpPM.getHeight() / 2
                + v.imgHelpPopUpPM.getHeight() - 165;
        // The first touch, 72 px in from the popup's left, ticks the box; the second, 128 px in
        // from its right edge, leaves the popup and starts play.
        Host.touch(v, MotionEvent.ACTION_DOWN, helpX + 72, helpY + 2);
        Host.touch(v, MotionEvent.ACTION_DOWN, helpX + v.imgHelpPopUpPM.getWidth() - 128, helpY + 2);
        assertEquals(ConnectAllView.iGameScreen, v.iCurrentScreen);
        assertTrue(StotraWiseScore.getCheck(reverse ? "PMR" : "PM"));
        assertEquals(0, v.timer);
        return v;
    }

    /** A path over every box from the start, through the words in order, to the finish. */
    private static boolean route(ConnectAllView v, List<Integer> path, boolean[] used, int word) {
        Box head = v.boxes.get(path.get(path.size() - 1));
        // Succeeds only when every box is on the path and the last one is the finish.
        if (path.size() == v.boxes.size()) return head.type == Box.END;
        for (int i = 0; i < v.boxes.size(); i++) {
            Box b = v.boxes.get(i);
            // Neighbours are found by comparing the id fields with boxId, not by position in the
            // list.
            boolean next = b.boxId == head.boxIdLeft || b.boxId == head.boxIdRight || b.boxId == head.boxIdUp || b.boxId == head.boxIdDown;
            if (!next || used[i]) continue;
            boolean isWord = b.type == Box.SPECIAL || b.type == Box.END;
            // Only SPECIAL and END boxes carry a word and move word on; other boxes can be crossed
            // freely. Words are compared without regard to case.
            if (isWord && !b.data.equalsIgnoreCase(v.sPoemWordsFetch[word + 1])) continue;
            // Prunes an early finish: with 12 boxes and a path of 10, taking END would give 11 <
            // 12, so that branch is skipped.
            if (b.type == Box.END && path.size() + 1 < v.boxes.size()) continue;
            used[i] = true;
            path.add(i);
            if (route(v, path, used, isWord ? word + 1 : word)) return true;
            // Undoes both path and used, so the next neighbour is tried from the same state.
            path.remove(path.size() - 1);
            used[i] = false;
        }
        return false;
    }

    private static void center(ConnectAllView v, int action, int box) {
        Box b = v.boxes.get(box);
        Host.touch(v, action, b.xPos + b.width / 2f, b.yPos + b.height / 2f);
    }

    /** Drags the line's path like a finger, taking more than a second; returns the line's score. */
    private static int playLine(ConnectAllView v) throws Exception {
        List<Integer> path = new ArrayList<>();
        path.add(v.currentBox);
        boolean[] used = new boolean[v.boxes.size()];
        used[v.currentBox] = true;
        assertTrue("a route exists", route(v, path, used, 0));
        center(v, MotionEvent.ACTION_DOWN, path.get(0));
        for (int box : path) center(v, MotionEvent.ACTION_MOVE, box);
        // Lets the timer tick before the lift: with timer at 0, the score formula in the return
        // would throw on division by zero.
        Thread.sleep(1100);
        center(v, MotionEvent.ACTION_UP, path.get(path.size() - 1));
        assertTrue(v.levelComplete);
        // Integer division runs before the multiply: timer 3 and moves 20 give 333 * 50 + 50 * 50
        // = 16650 + 2500 = 19150.
        return 1000 / v.timer * 50 + 1000 / v.moves * 50;
    }

    /** Plays every line of the current poem to the win screen; returns the sum of the line scores. */
    private static int playPoem(ConnectAllView v) throws Exception {
        int sum = 0;
        while (v.iCurrentScreen == ConnectAllView.iGameScreen) {
            int line = v.iCurrentLine;
            sum += playLine(v);
            Host.frame(v);
            assertEquals("the line popup shows", 1, v.iCompletedCounter);
            // a tap on the line popup closes it and the next line follows
            Host.tap(v, v.dispWidth / 2 + 5, v.dispHeight / 2 + 105);
            Host.frame(v);
            assertTrue(v.iCurrentLine == line + 1 || v.iCurrentScreen == ConnectAllView.iLevelWinScreen);
        }
        assertEquals(ConnectAllView.iLevelWinScreen, v.iCurrentScreen);
        return sum;
    }

    private static void closeBestScore(ConnectAllView v) {
        int w = v.dispWidth, h = v.dispHeight, f = v.imgShareFbHeightWidth;
        // Touches h/20 inside the top-right corner of the square best-score popup; for example, w
        // 1920, h 1080 and f 600 give x = 960 - 300 + 600 - 54 = 1206 and y = 540 - 300 = 240.
        Host.touch(v, MotionEvent.ACTION_DOWN, w / 2 - f / 2 + f - h / 20, h / 2 - f / 2);
        // The flag turning true is taken as the sign that the popup closed.
        assertTrue(v.blShareScore_FaceBook);
    }

    private static void tapNext(ConnectAllView v) {
        int s = v.spaceBtwButton, n = v.imgNextShlokWidth;
        // Aims at the middle of the button that starts 2s + n + s right of centre and whose top is
        // a quarter of the height above the bottom.
        Host.touch(v, MotionEvent.ACTION_DOWN, v.dispWidth / 2 + s * 2 + n + s + n / 2, v.dispHeight - v.dispHeight / 4 + n / 2);
    }

    @Test
    public void normalModeTotalsEveryLineAndNextStartsFromZero() throws Exception {
        Host.prepare(false);
        ConnectAllView v = start(false);
        int sum = playPoem(v);
        assertEquals(sum, v.iFlowers);
        assertEquals(sum, StotraWiseScore.getShlokWiseScore("BK01", "gan", "PM", 1, 1));
        assertEquals(v.iBilli, StotraWiseScore.getShlokWiseBilli("BK01", "gan", "PM", 1, 1));
        closeBestScore(v);
        tapNext(v);
        assertEquals(2, ModuleClass.iCurrentPoem);
        assertEquals(ConnectAllView.iGameScreen, v.iCurrentScreen);
        int second = playPoem(v);
        assertEquals(second, StotraWiseScore.getShlokWiseScore("BK01", "gan", "PM", 1, 2));
        assertEquals(sum + second, StotraWiseScore.getTotalScoreStotraWise("BK01", "gan", "PM"));
    }

    /** The text that a frame draws. */
    private static String shown(ConnectAllView v) {
        StringBuilder shown = new StringBuilder();
        v.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                shown.append(text).append(' ');
            }
        });
        return shown.toString();
    }

    @Test
    public void reverseModeStartsFromTheLastWordAndItsPopupShowsEveryWordOnce() throws Exception {
        Host.prepare(false);
        ConnectAllView v = start(true);
        List<String> words = free.shlokapp.util.JsonParser.getWordArray(free.shlokapp.util.JsonParser.jsonObjWord, 1, 1, 1);
        assertEquals(words.get(words.size() - 1), v.sPoemWordsFetch[0]);
        playLine(v);
        String shown = shown(v);
        assertFalse(shown, shown.contains("null"));
        for (String word : words) assertTrue(word, shown.contains(word));
        Host.tap(v, v.dispWidth / 2 + 5, v.dispHeight / 2 + 105);
        Host.frame(v);
        // the second line's popup shows the first line's words once
        playLine(v);
        shown = shown(v);
        String last = words.get(words.size() - 1);
        // Equal first and last positions mean the word was drawn exactly once.
        assertEquals(shown, shown.indexOf(last), shown.lastIndexOf(last));
        Host.tap(v, v.dispWidth / 2 + 5, v.dispHeight / 2 + 105);
        Host.frame(v);
        // The first two lines were played outside playPoem, so their scores are read back from the
        // view's per-line arrays.
        int sum = playPoem(v) + v.timerScore[0] + v.moveScore[0] + v.timerScore[1] + v.moveScore[1];
        assertEquals(sum, StotraWiseScore.getShlokWiseScore("BK01", "gan", "PMR", 1, 1));
        // Reverse play stores under its own id and leaves the normal mode's score at zero.
        assertEquals(0, StotraWiseScore.getShlokWiseScore("BK01", "gan", "PM", 1, 1));
    }

    @Test
    public void theLastPoemHasNoNext() throws Exception {
        Host.prepare(false);
        Host.startMain();
        // Set on the static field before start(), so the game opens on poem 23.
        ModuleClass.iCurrentPoem = 23;
        ConnectAllView v = start(false);
        playPoem(v);
        closeBestScore(v);
        tapNext(v);
        Host.frame(v);
        // Next on this poem leaves the win screen and the poem number as they are and does not
        // finish the activity.
        assertEquals(ConnectAllView.iLevelWinScreen, v.iCurrentScreen);
        assertEquals(23, ModuleClass.iCurrentPoem);
        assertFalse(v.mainContext.isFinishing());
        // the music player is freed with the activity
        v.mainContext.onDestroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ConnectAllActivity.player).getState());
    }

    @Test
    public void pausePicksAnotherPoemFromTheList() throws Exception {
        Host.prepare(false);
        ConnectAllView v = start(false);
        // A touch 2 px from the bottom-left corner pauses the game.
        Host.touch(v, MotionEvent.ACTION_DOWN, 2, v.dispHeight - 2);
        assertTrue(v.blGamePaused);
        // paused time is not play time
        int timer = v.timer;
        Thread.sleep(1100);
        assertEquals(timer, v.timer);
        // Frames drawn while paused must not end the activity.
        for (int f = 0; f < 30; f++) Host.frame(v);
        assertFalse(v.mainContext.isFinishing());
        // the fifth row of the list: a finger lifts and touches it
        float x = v.iStanzaX1[4] + 2, y = v.iStanzaY[4];
        Host.touch(v, MotionEvent.ACTION_UP, x, y);
        Host.touch(v, MotionEvent.ACTION_DOWN, x, y);
        // The bound makes a pause that never ends fail at the next assert instead of hanging the
        // test.
        for (int f = 0; f < 30 && v.blGamePaused; f++) Host.frame(v);
        assertFalse(v.blGamePaused);
        assertEquals(5, ModuleClass.iCurrentPoem);
        List<String> words = free.shlokapp.util.JsonParser.getWordArray(free.shlokapp.util.JsonParser.jsonObjWord, 5, 1, 1);
        // The poem picked from the list is loaded word for word.
        assertEquals(words, java.util.Arrays.asList(v.sPoemWordsFetch));
        int sum = playPoem(v);
        assertEquals(sum, StotraWiseScore.getShlokWiseScore("BK01", "gan", "PM", 1, 5));
    }
}

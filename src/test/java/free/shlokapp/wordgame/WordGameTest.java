/*
 * Plays the bubble word game under Robolectric: it enters through the main screen, picks a mode on
 * MainMenu, passes the help popup and taps bubbles in the order that sPoemWordsRightSequence
 * expects. The tests check stored wins in normal and reverse mode, losses by a wrong word or by
 * time running out, the hit areas of the two gada and kada objects, and the text drawn on a
 * bubble. GameScreen fields are both read to aim taps and written to force states such as an
 * expired timer or bubbles moved out of the way, and blGamePaused is static, so it outlives a
 * single screen.
 */
package free.shlokapp.wordgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import free.shlokapp.Host;
import free.shlokapp.main.MainActivity;
import free.shlokapp.main.R;
import free.shlokapp.scorecard.StotraWiseScore;
import free.shlokapp.util.ModuleClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class WordGameTest {

    /** From the main screen into a mode of the word game, past its help popup. */
    private static GameScreen start(boolean reverse) throws Exception {
        // Unlike the connect-all tests, start() itself calls prepare.
        Host.prepare(false);
        MainActivity main = Host.startMain();
        main.findViewById(R.id.buttonWordGame).performClick();
        BubbleMath game = Host.next(main, BubbleMath.class);
        MainMenu menu = game.mainMenu;
        Host.frame(menu);
        assertTrue("the mode screen's title stands on its popup", Host.titleOnPopup(menu, menu.iHeight, menu.gameModePopupHeight));
        int x = (reverse ? menu.mode2RectX : menu.mode1RectX) + menu.modeTextRectWidth / 2;
        int y = (reverse ? menu.mode2RectY : menu.mode1RectY) + menu.modeTextRectHeight / 2;
        Host.tap(menu, x, y);
        GameScreen screen = menu.objGameScreen;
        assertEquals(GameScreen.iHelpScreen, screen.iCurrentScreen);
        int w = menu.iWidth, h = menu.iHeight;
        // tick "don't show again", then skip
        Host.tap(screen, w / 2 - screen.helpPopUpWidth / 2 + w / 100 * 6 + 1, h / 2 - screen.helpPopUpHeight / 2 + screen.helpPopUpHeight - w / 100 * 6 + 1);
        // The skip button is a square of side w/10 + w/40 (160 px at w 1280) in the popup's
        // bottom-right corner; the +1 lands just inside its top-left.
        Host.tap(screen, w / 2 - screen.helpPopUpWidth / 2 + screen.helpPopUpWidth - (w / 10 + w / 40) + 1,
                h / 2 - screen.helpPopUpHeight / 2 + screen.helpPopUpHeight - (w / 10 + w / 40) + 1);
        assertEquals(GameScreen.iGameScreen, screen.iCurrentScreen);
        assertTrue(StotraWiseScore.getCheck(reverse ? "WGR" : "WG"));
        return screen;
    }

    private static void tapBubble(GameScreen s, int i) {
        // px and py are the bubble's top-left corner, so adding half the image size gives its
        // centre.
        Host.tap(s, (float) s.cBalls.px[i] + s.imgBubble[i].getWidth() / 2f, (float) s.cBalls.py[i] + s.imgBubble[i].getHeight() / 2f);
    }

    /** Plays the poem, tapping each next word's bubble (freeing it first if the monster holds it). */
    private static void playToWin(GameScreen s) {
        for (int frames = 0; s.iCurrentScreen == GameScreen.iGameScreen; frames++) {
            assertTrue("no win", frames < 20000);
            Host.frame(s);
            // Waits while the screen fades in, while a line is being accepted, or once every word
            // has been placed.
            if (s.alpha < 255 || s.correctStanza || s.iCount == s.sPoemWords.length) continue;
            for (int i = 0; i < s.sPoemWords.length; i++) {
                if (s.iPoemWordsStatus[i] == -1 && s.sPoemWords[i].equals(s.sPoemWordsRightSequence[s.iCount])) {
                    // A bubble that has stopped is the one the monster holds, so the first tap
                    // frees it and the second one takes it.
                    if (s.cBalls.vx[i] == 0 && s.cBalls.vy[i] == 0) tapBubble(s, i);
                    tapBubble(s, i);
                    break;
                }
            }
        }
    }

    private static void assertWinStored(GameScreen s, String gameId) {
        assertEquals(GameScreen.iLevelWinScreen, s.iCurrentScreen);
        assertTrue(s.iFlowers > 0);
        assertEquals(s.iFlowers, StotraWiseScore.getShlokWiseScore("BK01", "gan", gameId, 1, 1));
        assertEquals(s.iBilli, StotraWiseScore.getShlokWiseBilli("BK01", "gan", gameId, 1, 1));
        // The billi count stored with a win is always between 1 and 3.
        assertTrue(s.iBilli >= 1 && s.iBilli <= 3);
    }

    /** Taps the middle of a win-screen button near its drawn bottom edge. */
    private static void tapWinButton(GameScreen s, int left) {
        int w = s.mainMenu.iWidth, h = s.mainMenu.iHeight;
        // Aims 2 px above the bottom of a button whose top lies w/10 + w/20 above the screen
        // bottom; w 1280, h 720 and size 100 give 720 - 192 + 98 = 626.
        Host.tap(s, left + s.largeButtonSize / 2, h - (w / 10 + w / 20) + s.largeButtonSize - 2);
    }

    @Test
    public void normalModeWinsAPoemAndStoresItsBestScore() throws Exception {
        GameScreen s = start(false);
        playToWin(s);
        assertWinStored(s, "WG");
        // close the best-score popup, then Next shlok starts poem 2 from zero
        int w = s.mainMenu.iWidth, h = s.mainMenu.iHeight;
        // The popup's close button is a square of side w/10 + w/20 + w/40 at its right edge, and
        // h/10 below the popup's top.
        Host.tap(s, w / 2 - s.imgBestScoreWidth / 2 + s.imgBestScoreWidth - (w / 10 + w / 20 + w / 40) + 1,
                h / 2 - s.imgBestScoreHeight / 2 + h / 10);
        assertTrue(s.blShareScore_FaceBook);
        // Next is the second button right of centre; Menu, at 321, sits directly left of centre.
        tapWinButton(s, w / 2 + s.spaceBtwButton * 2 + s.largeButtonSize + s.spaceBtwButton);
        assertEquals(GameScreen.iGameScreen, s.iCurrentScreen);
        assertEquals(2, ModuleClass.iCurrentPoem);
        assertEquals(0, s.iFlowers);
        playToWin(s);
        assertEquals(s.iFlowers, StotraWiseScore.getShlokWiseScore("BK01", "gan", "WG", 1, 2));
        // Menu closes the game
        Host.tap(s, w / 2 - s.imgBestScoreWidth / 2 + s.imgBestScoreWidth - (w / 10 + w / 20 + w / 40) + 1,
                h / 2 - s.imgBestScoreHeight / 2 + h / 10);
        tapWinButton(s, w / 2 - (s.spaceBtwButton + s.largeButtonSize));
        assertTrue(s.mainContext.isFinishing());
        assertFalse(GameScreen.blGamePaused);
    }

    @Test
    public void reverseModeExpectsTheLastWordFirst() throws Exception {
        GameScreen s = start(true);
        int n = s.sPoemWordsFetch.length;
        assertEquals(s.sPoemWordsFetch[n - 1], s.sPoemWordsRightSequence[0]);
        playToWin(s);
        assertWinStored(s, "WGR");
        // Reverse wins are stored under WGR only.
        assertEquals(0, StotraWiseScore.getShlokWiseScore("BK01", "gan", "WG", 1, 1));
    }

    @Test
    public void aWrongWordLosesAndTimeUpLosesAndPlayAgainStartsFresh() throws Exception {
        GameScreen s = start(false);
        while (s.alpha < 255) Host.frame(s);
        for (int i = 0; i < s.sPoemWords.length; i++) {
            // Any bubble whose word differs from the first expected word counts as wrong, so a
            // word equal to it is skipped even when it is repeated.
            if (!s.sPoemWords[i].equals(s.sPoemWordsRightSequence[0])) {
                tapBubble(s, i);
                break;
            }
        }
        assertTrue(s.wrongWord);
        for (int f = 0; f < 200 && s.iCurrentScreen == GameScreen.iGameScreen; f++) Host.frame(s);
        assertEquals(GameScreen.iLevelLoseScreen, s.iCurrentScreen);
        int w = s.mainMenu.iWidth, h = s.mainMenu.iHeight;
        // Play again sits w*3/100 plus its own width left of centre, with its top 2*(w/10) above
        // the bottom; +2 moves the tap inside. For example, w 1280, h 720 and an image 200 px wide
        // give x = 640 - 36 - 200 + 2 = 406 and y = 720 - 256 + 2 = 466.
        float playAgainX = w / 2 - w / 100 * 3 - s.imgPlayAgainUnselected.getWidth() + 2, buttonY = h - w / 10 * 2 + 2;
        // The button answers a finger lifting, hence ACTION_UP.
        Host.touch(s, MotionEvent.ACTION_UP, playAgainX, buttonY);
        assertEquals(GameScreen.iGameScreen, s.iCurrentScreen);
        assertFalse(s.wrongWord);

        // time up
        while (s.alpha < 255) Host.frame(s);
        // A timer above 100 makes the next frame show the lose screen, as asserted below.
        s.iTimer = 101;
        Host.frame(s);
        assertEquals(GameScreen.iLevelLoseScreen, s.iCurrentScreen);
        Host.touch(s, MotionEvent.ACTION_UP, playAgainX, buttonY);
        // Running 300 frames shows that the fresh game starts with its own timer and does not fall
        // straight back to the lose screen.
        for (int f = 0; f < 300; f++) Host.frame(s);
        assertEquals("a new game after time up goes on", GameScreen.iGameScreen, s.iCurrentScreen);
        assertTrue(s.iTimer < 100);
    }

    @Test
    public void gadaAndKadaAnswerOnlyTapsOnThemselves() throws Exception {
        GameScreen s = start(false);
        while (s.alpha < 255) Host.frame(s);
        // Putting the timer past both delays brings both objects into play.
        s.iTimer = Math.max(s.iGadaDelay, s.iKadaDelay) + 1;
        // taps straight above them, clear of the bubbles, do nothing
        for (int i = 0; i < s.sPoemWords.length; i++) s.cBalls.py[i] = s.mainMenu.iHeight;
        for (int k = 0; k < 2; k++) Host.tap(s, (float) s.cBalls.bx1[k] + 2, 1);
        assertFalse(s.blHitGada || s.blHitKada);
        // Taps 2 px inside each object's top-left corner at bx1, by1.
        for (int k = 0; k < 2; k++) Host.tap(s, (float) s.cBalls.bx1[k] + 2, (float) s.cBalls.by1[k] + 2);
        assertTrue(s.blHitGada);
        assertTrue(s.blHitKada);
    }

    @Test
    public void aLongWordIsWrittenOnItsBubble() throws Exception {
        GameScreen s = start(false);
        while (s.alpha < 255) Host.frame(s);
        // A word longer than a bubble is drawn only up to its first ten letters.
        s.sPoemWords[0] = "namonamaskaram";
        final float[] drawnX = { -1 };
        s.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (text.equals("namonamask")) drawnX[0] = x;
                // The call is passed on to super, so the frame still draws while the x is
                // recorded.
                super.drawText(text, x, y, paint);
            }
        });
        // drawnX stays -1 if the cut word is never drawn; the 1 px delta allows for the int cast
        // of the bubble's centre.
        assertEquals((int) (s.cBalls.px[0] + s.imgBubble[0].getWidth() / 2), drawnX[0], 1);
    }
}

package free.shlokapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import free.shlokapp.karaoke.KaraokeLyricsView;
import free.shlokapp.karaoke.VedioPlayActivity;
import free.shlokapp.main.MainActivity;
import free.shlokapp.main.R;
import free.shlokapp.util.JsonParser;
import free.shlokapp.util.ModuleClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric tests of the karaoke player as opened from the main screen. play() clicks Karaoke,
 * resends the started intent with a chosen position, builds the player, supplies its surface and
 * waits for playback. The first test checks that the poem, line and word of the lyrics follow the
 * position across poems, and that completion finishes the player and resets the poem to 1. The
 * second drives the controls and checks that Back returns 1003 with the position and the sound
 * flag, which the main screen keeps for the next play.
 */
@RunWith(RobolectricTestRunner.class)
public class KaraokeTest {

    /**
     * Kept so that the player's result can be delivered to the main screen against the intent it
     * started.
     */
    private static Intent started;

    /** Opens the player from the main screen as if it had last stopped at the given position. */
    private static VedioPlayActivity play(MainActivity main, int position) throws Exception {
        main.findViewById(R.id.buttonKaraoke).performClick();
        started = shadowOf(main).getNextStartedActivity();
        // The extra is 4000 ms beyond the given position, while the expectations below are
        // reckoned from the position itself: play(main, 2200) sends 6200.
        Intent intent = new Intent(started).putExtra("duration", position + 4000);
        VedioPlayActivity player = Robolectric.buildActivity(VedioPlayActivity.class, intent).setup().get();
        // Robolectric never creates the surface itself, so its callbacks are invoked before
        // waiting for playback.
        Host.createSurface((SurfaceView) player.findViewById(R.id.videoSurface));
        Host.waitFor(player::isPlaying);
        return player;
    }

    private static void assertSinging(VedioPlayActivity player, int poem, int line, int word) throws Exception {
        KaraokeLyricsView lyrics = player.findViewById(R.id.kLyricsView);
        // Waits until the poem index and the shown words agree with the expected line, then
        // requires at least word - 1 coloured words, e.g. 2 for word 3.
        Host.waitFor(() -> ModuleClass.iCurrentPoem == poem && lyrics.words != null
                && lyrics.words.equals(JsonParser.getWordArray(JsonParser.jsonObjWord, poem, 1, line)));
        assertEquals(line, JsonParser.lineAtTime);
        assertEquals(word, JsonParser.wordAtTime);
        assertTrue(lyrics.intColouredWords >= word - 1);
    }

    @Test
    public void lyricsFollowThePositionPoemAfterPoem() throws Exception {
        Host.prepare(false);
        MainActivity main = Host.startMain();
        // poem 1, line 2 runs from 1.700 s; its third word ends at 2.348 s
        VedioPlayActivity player = play(main, 2200);
        assertSinging(player, 1, 2, 3);
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // poem 2 starts at 6 s; its line 2 runs from 7.700 s, first word to 8.133 s
        player = play(main, 8000);
        assertSinging(player, 2, 2, 1);
        // the last word of poem 1 ends at 4.399 s: then poem 2 follows
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player = play(main, 4300);
        KaraokeLyricsView lyrics = player.findViewById(R.id.kLyricsView);
        Host.waitFor(() -> ModuleClass.iCurrentPoem == 2
                && JsonParser.getWordArray(JsonParser.jsonObjWord, 2, 1, 1).equals(lyrics.words));
        // Ending the media finishes the player and puts the poem index back to 1.
        player.onCompletion(null);
        assertTrue(player.isFinishing());
        assertEquals(1, ModuleClass.iCurrentPoem);
    }

    @Test
    public void controlsActAndBackReturnsThePosition() throws Exception {
        Host.prepare(false);
        MainActivity main = Host.startMain();
        VedioPlayActivity player = play(main, 2200);
        // Pause hides its own button; the button with id pause resumes play and shows it again.
        player.findViewById(R.id.btnKaraokePause).performClick();
        assertFalse(player.isPlaying());
        assertEquals(View.GONE, player.findViewById(R.id.btnKaraokePause).getVisibility());
        player.findViewById(R.id.pause).performClick();
        Host.waitFor(player::isPlaying);
        assertEquals(View.VISIBLE, player.findViewById(R.id.btnKaraokePause).getVisibility());

        // the stanza list: one row a poem, in the language font; a pick jumps to that poem
        player.findViewById(R.id.btnKaraokePause).performClick();
        ListView stanzas = player.findViewById(R.id.listShlokSelection);
        // One row for each of the stotra's 23 poems of 6 s.
        assertEquals(23, stanzas.getAdapter().getCount());
        stanzas.performItemClick(stanzas.getAdapter().getView(4, null, stanzas), 4, 4);
        TextView row = (TextView) stanzas.getAdapter().getView(4, null, stanzas);
        assertSame(player.fontFace, row.getTypeface());
        assertTrue(row.getText().toString().startsWith("S5 "));
        player.findViewById(R.id.pause).performClick();
        // Picking the fifth row must seek to at least 4 × 6000 = 24000 ms and poem 5.
        Host.waitFor(() -> player.getCurrentPosition() >= 24000 && ModuleClass.iCurrentPoem == 5);
        KaraokeLyricsView lyrics = player.findViewById(R.id.kLyricsView);
        Host.waitFor(() -> JsonParser.getWordArray(JsonParser.jsonObjWord, 5, 1, 1).equals(lyrics.words));

        // lyrics on/off, text size, volume
        player.findViewById(R.id.btnKaraokePause).performClick();
        player.findViewById(R.id.tglBtnTextOnOff).performClick();
        assertFalse(ModuleClass.doColor);
        player.findViewById(R.id.tglBtnTextOnOff).performClick();
        assertTrue(ModuleClass.doColor);
        int large = ModuleClass.karaokeTextSize;
        player.findViewById(R.id.tglBtnTextSize).performClick();
        // Integer arithmetic: a size of 40 becomes 40 / 5 * 4 = 32.
        assertEquals(large / 5 * 4, ModuleClass.karaokeTextSize);
        // With sound off and the music stream muted, the volume button must both unmute and set
        // isSoundOn.
        ModuleClass.blSoundOn = false;
        main.audioMan.setStreamMute(android.media.AudioManager.STREAM_MUSIC, true);
        player.findViewById(R.id.btnVolume).performClick();
        assertTrue(player.isSoundOn);
        assertFalse(main.audioMan.isStreamMute(android.media.AudioManager.STREAM_MUSIC));

        int position = player.getCurrentPosition();
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowActivity shadow = shadowOf(player);
        assertEquals(1003, shadow.getResultCode());
        assertEquals(position, shadow.getResultIntent().getIntExtra("duration", -1));
        assertTrue(shadow.getResultIntent().getBooleanExtra("sound_on", false));
        // Delivering the result must switch blSoundOn on, and the next Karaoke click must carry
        // the returned position.
        shadowOf(main).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
        assertTrue(ModuleClass.blSoundOn);
        main.findViewById(R.id.buttonKaraoke).performClick();
        assertEquals(position, shadowOf(main).getNextStartedActivity().getIntExtra("duration", -1));
    }
}

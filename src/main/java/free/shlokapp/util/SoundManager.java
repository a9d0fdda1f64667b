/*
 * Preloads a fixed set of raw sound resources into one SoundPool at construction, then plays them
 * on request by the int constants declared here. Playback only happens while the global
 * ModuleClass.blSoundOn flag is set. Each constant maps to the sound ID the pool returned when its
 * resource was loaded.
 */
package free.shlokapp.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import free.shlokapp.main.R;

import java.util.HashMap;

public class SoundManager {

	private SoundPool soundPool;
	/**
	 * Maps each SOUND_ constant to the ID returned by SoundPool.load; playSound looks the constant
	 * up here.
	 */
	private HashMap<Integer, Integer> soundPoolMap;
	public static final int SOUND_GAME_WIN = 1;
	public static final int SOUND_GAME_LOSE = 2;
	public static final int SOUND_LS_SWAP = 3;
	public static final int SOUND_LS_HINT = 4;
	public static final int SOUND_GAME_PAUSE = 5;
	public static final int SOUND_BUBBLE_STRING = 6;
	public static final int SOUND_BUBBLE_CAUGHT = 7;
	public static final int SOUND_RAKSHASH = 8;


	public static MediaPlayer player;
	Context context;

	public SoundManager(Context context) {
		this.context = context;
		// Any exception thrown while loading is caught here, so construction still completes.
		try {
			initSounds();
		} catch (Exception e) {
			
		}
	}

	private void initSounds() {
		// Up to 8 streams may play at once, all on the music stream.
		soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();
		soundPoolMap.put(SOUND_GAME_WIN,
				soundPool.load(context, R.raw.game_win_sound, 1));
		soundPoolMap.put(SOUND_GAME_LOSE,
				soundPool.load(context, R.raw.game_loose, 1));
		soundPoolMap.put(SOUND_LS_SWAP,
				soundPool.load(context, R.raw.line_swap_sound, 1));
		soundPoolMap.put(SOUND_LS_HINT,
				soundPool.load(context, R.raw.game_hint_sound, 1));
		soundPoolMap.put(SOUND_GAME_PAUSE,
				soundPool.load(context, R.raw.game_sound_pause, 1));
		soundPoolMap.put(SOUND_BUBBLE_STRING,
				soundPool.load(context, R.raw.bubble_string_sound, 1));
		soundPoolMap.put(SOUND_BUBBLE_CAUGHT,
				soundPool.load(context, R.raw.bubble_caught_sound, 1));
		soundPoolMap.put(SOUND_RAKSHASH,
				soundPool.load(context, R.raw.rakshash_sound, 1));

	}

	/**
	 * A constant that was never put in the map makes get return null, which fails when it is
	 * unboxed to an int.
	 */
	public void playSound(int sound) {

		if(ModuleClass.blSoundOn){
		soundPool.play(soundPoolMap.get(sound), 100f, 100f, 1, 0, 1f);
		}

	}
}

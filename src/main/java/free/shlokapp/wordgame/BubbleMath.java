/*
 * Full-screen host of the word game. It creates a static looping background player that starts
 * only while sound is on, sets ModuleClass.blGameRunning and shows MainMenu. doResume remembers
 * whether the music was playing at pause, so resume restarts it only then. finish stops the music
 * and clears both game flags, and onDestroy releases it.
 */
package free.shlokapp.wordgame;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import free.shlokapp.main.R;
import free.shlokapp.util.ModuleClass;
import free.shlokapp.util.SoundManager;

/**
 * Hosts the word game: its menu, looping background music and sounds.
 */
public class BubbleMath extends Activity {

	public static MediaPlayer player;
	SoundManager soundManager;
	MainMenu mainMenu;
	private boolean doResume = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before any content is set, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		player = MediaPlayer.create(this, R.raw.game_soundbg);
		player.setLooping(true);
		soundManager = new SoundManager(this);
		if (ModuleClass.blSoundOn) player.start();
		ModuleClass.blGameRunning = true;
		mainMenu = new MainMenu(this);
		setContentView(mainMenu);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (player.isPlaying()) {
			player.pause();
			doResume = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (doResume) player.start();
		doResume = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		player.release();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		mainMenu.recyleImage();
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		player.stop();
		GameScreen.blGamePaused = false;
		ModuleClass.blGameRunning = false;
	}
}

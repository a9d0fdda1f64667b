/*
 * Runs a full-screen activity that plays looping background music, sets up a Facebook share dialog
 * whose callbacks only log, and shows a MainMenu view as its content. The music is paused and
 * resumed along with the activity. ModuleClass.blGameRunning is raised in onCreate and lowered in
 * finish. Other classes can reach the player, sound manager and share dialog through the static
 * fields.
 */
package free.shlokapp.linesequence;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;

import free.shlokapp.main.R;
import free.shlokapp.util.ModuleClass;
import free.shlokapp.util.SoundManager;

/**
 * Hosts the line-sequence game. The static player and share dialog are replaced on every onCreate,
 * the player is released in onDestroy, and an exception in any lifecycle step closes the activity.
 */
public class LineSequencePoem extends Activity {
	
	public static final String TAG     = "linesequence";
	public static SoundManager soundmanager;
	
	public static ShareDialog shareDialog;
	CallbackManager callbackManager;
	public static MediaPlayer player;
	private boolean doResume = false;
	MainMenu mainMenuLine;
	
	protected void onCreate(final Bundle savedInstanceState) {

		try {
			// Window features must be requested before any content is added, so this runs ahead of
			// super.onCreate and setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			super.onCreate(savedInstanceState);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			// The player is created even when sound is off, because onPause, finish and onDestroy
			// call it without a null check.
			player = MediaPlayer.create(this, R.raw.game_soundbg);
			player.setLooping(true);
			soundmanager = new SoundManager(this);
			// Music starts only when the shared sound setting is on.
			if(ModuleClass.blSoundOn) player.start();
			FacebookSdk.sdkInitialize(getApplicationContext());
			callbackManager = CallbackManager.Factory.create();
			shareDialog = new ShareDialog(this);
			shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
				@Override
				public void onSuccess(Sharer.Result result) {
					Log.v("Notification", "Facebook share success :"+result);

				}

				@Override
				public void onCancel() {
					Log.v("Notification", "Facebook share cancel ");

				}

				@Override
				public void onError(FacebookException error) {
					Log.v("Notification","Facebook share error "+error.getMessage());
				}
			});
			// Raised before the menu is built and lowered again in finish.
			ModuleClass.blGameRunning = true;
			mainMenuLine = new MainMenu(this);
			setContentView(mainMenuLine);

		} catch (Exception e) {
			finish();
			e.printStackTrace();
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	
	    super.onWindowFocusChanged(hasFocus);
	    // Losing focus, for example when the notification shade is pulled down, sends a broadcast
	    // asking system dialogs to close.
	    if(!hasFocus) {
	        Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	          sendBroadcast(closeDialog);
	         }
	}
	
	protected void onPause() 
	{

		try{
			super.onPause();
			if (player.isPlaying())
			{
				player.pause();
				// doResume records that this pause stopped the music, so onResume restarts only
				// music that was playing and muted sound stays silent.
				doResume = true;
			}	

		}
		catch (Exception e) 
		{
			finish();
			e.printStackTrace();
		}
	}

	
	protected void onResume() 
	{
		try 
		{
			super.onResume();
			if (doResume)
				player.start();
			doResume = false;
			
		}
		catch (Exception e) 
		{
			finish();
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() 
	{
		try
		{
			// super.onBackPressed finishes the activity; the game images are then freed through
			// the menu, which forwards to its GameScreen if one was made.
			super.onBackPressed();

			mainMenuLine.recyleGameImage();
			finish();
		}
		catch (Exception e) {
			finish();
			e.printStackTrace();
		}
	}  

	/**
	 * The music player is freed with the activity; onCreate makes a new one.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		player.release();
	}

	public void finish()
	{
		// Besides closing, this stops the music and clears the running flag set in onCreate.
		super.finish();
		player.stop();
		ModuleClass.blGameRunning = false;
	}
}

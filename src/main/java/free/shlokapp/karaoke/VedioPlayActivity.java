/*
 * Plays a karaoke video full screen while a SyncThread drives the lyrics view, and reports the
 * playback position back to the caller. onCreate reads the "path" and "duration" extras, measures
 * the screen and binds the views. initialiseElement then connects one KaraokeVideoView, one
 * SyncThread and one VideoControllerView through the shared UIHandler, and calls play. When the
 * surface exists, the player seeks to four seconds before "duration", and onSeekComplete starts
 * playback. Background work posts string commands to UIHandler, which redraws the lyrics or moves
 * to the next poem, and a lot of the shared state lives in static ModuleClass fields.
 */
package free.shlokapp.karaoke;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import free.shlokapp.main.R;
import free.shlokapp.util.JsonParser;
import free.shlokapp.util.ModuleClass;

import java.io.IOException;
import java.util.ArrayList;

 public class VedioPlayActivity extends Activity implements VideoControllerView.MediaPlayerControl, SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
 							View.OnClickListener, MediaPlayer.OnSeekCompleteListener{

	/**
	 * The player object. The back key and finishVideoPlayer set it to null, so the control methods
	 * below wrap every call in a try block.
	 */
	private KaraokeVideoView kVideoView;
	private VideoControllerView videoController;
	
	private SurfaceView videoSurface;
	private SurfaceHolder videoHolder;
	
	public static final String TAG = "karaoke";
	public static final String KEY_SOUND_ON = "sound_on";
	public int i = 0;
	/**
	 * Replaced on every startSyncThread call. The old instance is interrupted first, so at most
	 * one instance is started from here at a time.
	 */
	private SyncThread sThread;
	/**
	 * Static so that UIHandler can reach it. finishVideoPlayer clears it so the view is not kept
	 * after the activity finishes.
	 */
	private static KaraokeLyricsView kLyricsView;
	/**
	 * Created while the activity is constructed, so its no-argument Handler constructor binds it
	 * to the main thread's looper, and handleMessage runs there.
	 */
	private UIHandler uiHandler = new UIHandler();
	
	private AssetManager asstMgr;
	private ArrayList<Animation> animatioList = new ArrayList<Animation>();
	private int seekDuration;
	private Paint mypaint;
	private FrameLayout videoMenu;
	public FrameLayout viewSurfaceContainer;
	/**
	 * Set to true when the surface is created and when the pause button is pressed.
	 */
	public boolean isPaused = false;
	public static ModuleClass mClass;
	public WebView webFacebook;
	/**
	 * Returned to the caller under KEY_SOUND_ON when back is pressed.
	 */
	public boolean isSoundOn = false;
	public Button btnKaraokePause;
	
	public Typeface fontFace;
	private int poemCount;
	int lastPoem = 0;
	String[] poemInfo = null;
	String path;
	/**
	 * Start point in milliseconds, read from the "duration" extra. surfaceCreated seeks to 4000
	 * before it, for example 60000 becomes 56000.
	 */
	int duration;
	public boolean isFirstTime;
	int dispHeight;
	int dispWidth;

/**
 * Sets up the activity environment
 * @param icicle App start information
 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle icicle) {
	try{
		// The window flags are added before super.onCreate, so the screen stays on and the
		// keyguard is dismissed from the first frame.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD); 
		super.onCreate(icicle);
		
		// requestWindowFeature must come before setContentView, or Android rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video_player);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mypaint = new Paint();
        
        getScreenHeightWidth();
		
		Bundle b = getIntent().getExtras();
		// Integer division happens first, so the width is floored to hundreds: 1080 gives 10*5 =
		// 50, and 1099 also gives 50.
		ModuleClass.karaokeTextSize = (dispWidth/100)*5;
		  // Without extras, path stays null and isFirstTime stays false.
		  if (b != null) {
			  path = b.getString("path");
			  Log.v(TAG, "Full screen video path : "+path);
			  duration = b.getInt("duration");
			  Log.v(TAG, "Video duration : "+duration);
			  isFirstTime = true;
		  }
		videoSurface = (SurfaceView) findViewById(R.id.videoSurface);
		 kLyricsView = (KaraokeLyricsView) findViewById(R.id.kLyricsView);
		 viewSurfaceContainer = (FrameLayout) findViewById(R.id.videoSurfaceContainer);
		 asstMgr = getResources().getAssets();
		 kLyricsView.assetManager = asstMgr;
		 fontFace = Typeface.createFromAsset(asstMgr, ModuleClass.getFontName());
		 kLyricsView.setTypeFace(fontFace);
		 kLyricsView.setObject(this);
		 btnKaraokePause = (Button) findViewById(R.id.btnKaraokePause);
			btnKaraokePause.setOnClickListener(this);
		
		ModuleClass.doColor = true;
		ModuleClass.switcherDoColor = false;
		
		// Must run after the view lookups, because it reads videoSurface, kLyricsView and asstMgr.
		initialiseElement();
	}catch (Exception e) {
		finish();
		e.printStackTrace();
	}	
	}
	
	public void getScreenHeightWidth(){
		
		// getRealSize is only present from API 17. On API 11 to 16 it throws NoSuchMethodError,
		// which the catch below handles.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        
            Point size = new Point();
            
            try {
            	
            	getWindowManager().getDefaultDisplay().getRealSize(size);
            	dispWidth = size.x;
                dispHeight = size.y;
                
			} catch (NoSuchMethodError e) {
				// getRealSize is unavailable, fall back to the deprecated size getters
				dispHeight = getWindowManager().getDefaultDisplay().getHeight();
				dispWidth = getWindowManager().getDefaultDisplay().getWidth();
				
			}
            
        } else {
        	
        	// Before Honeycomb, the sizes come from DisplayMetrics.
        	DisplayMetrics metrics = new DisplayMetrics();
        	getWindowManager().getDefaultDisplay().getMetrics(metrics);
        	
        	dispWidth = metrics.widthPixels;
        	dispHeight = metrics.heightPixels;
        }
		
		Log.v("Notification", "Display height : "+dispHeight+" width : "+dispWidth);
	}
	
	public void onWindowFocusChanged(boolean hasFocus)
	{
	    super.onWindowFocusChanged(hasFocus);
	    // On focus loss, for example when the notification shade opens, this broadcasts a request
	    // to close system dialogs so the player stays in front.
	    if(!hasFocus)
	    {
	        Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);        
	        sendBroadcast(closeDialog);
	    }
	}

	/**
	 * Assigns values to required elements inside activity
	 */
	public void initialiseElement() {
		// Registering the callback here means surfaceCreated will later attach the display and
		// start the initial seek.
		videoHolder = videoSurface.getHolder();
		videoHolder.addCallback(this);
		
		// The listeners are set before play prepares the source, so the prepare and completion
		// events reach this activity.
		kVideoView = new KaraokeVideoView(this);
		kVideoView.setOnPreparedListener(VedioPlayActivity.this);
		kVideoView.setOnCompletionListener(this);
		sThread = new SyncThread(asstMgr, kLyricsView, uiHandler, kVideoView, this);
		Log.v(TAG, "Duration for SThread :"+duration);
		// The thread is reset with the start position before anything starts it.
		sThread.resetCounts(duration);
		
		// The controller shares the same thread, handler and lyrics view as the player, so all
		// three act on one set of state.
		videoController = new VideoControllerView(VedioPlayActivity.this);
		kVideoView.setThread(sThread);
		videoController.setThread(sThread);
		videoController.setMediaPlayer(kVideoView);
		videoController.setUIHandler(uiHandler);
		videoController.setLyricsView(kLyricsView);
		videoController.setAssetManager(asstMgr);
		videoController.setVideoPlayActivity(this);
		
		kVideoView.setVideoView(kVideoView);
		kVideoView.setAssetManager(asstMgr);
		kVideoView.setUiHandler(uiHandler);
		kVideoView.setKaraokeLyricsView(kLyricsView);
		kVideoView.setVideoPlayActivity(this);
		// Empties the word list and coloured-word count so the lyrics view starts blank.
		kLyricsView.words = new ArrayList<>();
		kLyricsView.intColouredWords = 0;
		kLyricsView.invalidate();
		// Counts "startSyncThread" messages; it is reset to 0 for every launch.
		ModuleClass.videoCorrectionCount=0;
		// Must be the last step, because play needs every listener and reference above to be set.
		play(path);
	}

	/**
	 * Asks the UI handler to erase the view switcher
	 */
	public void swapEraseViewSwitcher(){
		
		// switcherDoColor is cleared before the message is queued, so the flag is already off when
		// the handler runs.
		ModuleClass.switcherDoColor=false;
		Message m=Message.obtain(uiHandler);
		m.obj="erase_view_switcher";
		uiHandler.sendMessage(m);
	}
	
	/**
	 * Handles plain string commands on the main thread, compared ignoring case, and each command
	 * changes the drawing flags before invalidating the lyrics view.
	 */
	class UIHandler extends Handler{

		/**
		 * updates UI elements with current information
		 * @param msg Message with require informations
		 */
		@Override
		public void handleMessage(Message msg) {
			// The cast happens before the try. A non-String obj throws out of handleMessage, while
			// a null obj fails inside the try at equalsIgnoreCase and finishes the activity.
			String retVal = (String) msg.obj;
			try{
			if(retVal.equalsIgnoreCase("refresh"))
			{
		
				kLyricsView.doDraw=true;
				kLyricsView.invalidate();
				
			}else if(retVal.equalsIgnoreCase("just_refresh")){
				kLyricsView.doDraw=true;
				kVideoView.notDraw=true;
				kLyricsView.invalidate();
				
			}
			
			else if(retVal.equalsIgnoreCase("erase"))
			{
		
				kLyricsView.doDraw=true;
				
				kLyricsView.doErase=true;
				kVideoView.notDraw=false;
				kLyricsView.invalidate();
				
			}
			else if (retVal.equalsIgnoreCase("start_flip")) {
				// nothing to do for this message
			}
			
			else if(retVal.equalsIgnoreCase("startSyncThread")){

					// Counts poem changes, then moves to the next poem and restarts the thread.
					ModuleClass.videoCorrectionCount++;
					startSyncThread();
			}	
		}catch (Exception e) {
			e.printStackTrace();
			finish();
		}
			super.handleMessage(msg);

		}
	}

	
	/**
	 * Moves to the next poem, updates the last word end time and restarts the SyncThread
	 */
	public void startSyncThread() {
		// The poem index is advanced before anything else. All the JsonParser lookups below use
		// iCurrentPoem - 1, which is the poem that just ended.
		ModuleClass.iCurrentPoem++;
		// Interrupting the running thread stops it from updating the lyrics for the old poem.
		if (sThread.isAlive()) {
			sThread.interrupt();
			Log.v(TAG,"thread interrupt.......");
		}

		// Only runs while iCurrentPoem is at most MAX_STANZA. Past that point the index is still
		// incremented, but no new thread starts.
		if (ModuleClass.iCurrentPoem<ModuleClass.MAX_STANZA+1) {
			// With neither list flag set, lastWordEndTime is recomputed only after a slow change.
			// The nested calls pass that poem's stanza count, that stanza's line count and that
			// line's word count as the position arguments.
			if (!ModuleClass.listSelectedMainPage && !ModuleClass.listSelectedPopUp) {
				if (sThread.isSlowChange) {
					ModuleClass.lastWordEndTime = JsonParser.getWordEndTimeInMillis(JsonParser.jsonObjWord,
							(ModuleClass.iCurrentPoem - 1),
							JsonParser.getStanzaCount(JsonParser.jsonObjWord,
									(ModuleClass.iCurrentPoem - 1)),
							JsonParser.getLineCount(JsonParser.jsonObjWord,
									(ModuleClass.iCurrentPoem - 1),
									JsonParser.getStanzaCount(JsonParser.jsonObjWord,
											(ModuleClass.iCurrentPoem - 1))),
							JsonParser.getWordCount(JsonParser.jsonObjWord,
									(ModuleClass.iCurrentPoem - 1),
									JsonParser.getStanzaCount(JsonParser.jsonObjWord,
											(ModuleClass.iCurrentPoem - 1)),
									JsonParser.getLineCount(JsonParser.jsonObjWord,
											(ModuleClass.iCurrentPoem - 1),
											JsonParser.getStanzaCount(JsonParser.jsonObjWord,
													(ModuleClass.iCurrentPoem - 1)))), true);

					sThread.isSlowChange = false;
				}
				Log.v(TAG, "Last word End time : " + ModuleClass.lastWordEndTime);
			}

			// The main-page branch and the popup branch are separate ifs, so both run when both
			// flags are set.
			if (ModuleClass.listSelectedMainPage) {
				if (sThread.isSlowChange) {
					ModuleClass.lastWordEndTime = JsonParser.getWordEndTimeInMillis(JsonParser.jsonObjWord,
							(ModuleClass.iCurrentPoem - 1), 
							JsonParser.getStanzaCount(JsonParser.jsonObjWord,
									(ModuleClass.iCurrentPoem - 1)),
							JsonParser.getLineCount(JsonParser.jsonObjWord,
									(ModuleClass.iCurrentPoem - 1),
									JsonParser.getStanzaCount(JsonParser.jsonObjWord,
											(ModuleClass.iCurrentPoem - 1))),
							JsonParser.getWordCount(JsonParser.jsonObjWord,
									(ModuleClass.iCurrentPoem - 1),
									JsonParser.getStanzaCount(JsonParser.jsonObjWord,
											(ModuleClass.iCurrentPoem - 1)),
									JsonParser.getLineCount(JsonParser.jsonObjWord,
											(ModuleClass.iCurrentPoem - 1),
											JsonParser.getStanzaCount(JsonParser.jsonObjWord,
													(ModuleClass.iCurrentPoem - 1)))), true);

					sThread.isSlowChange = false;
				} else {
					// Without a slow change, the time is recomputed only for poems 2 to
					// MAX_STANZA-1. For example, iCurrentPoem 2 reads poem 1 with the final
					// argument false.
					if ((ModuleClass.iCurrentPoem > 1) && (ModuleClass.iCurrentPoem <= ModuleClass.MAX_STANZA - 1)) {
						ModuleClass.lastWordEndTime = JsonParser.getWordEndTimeInMillis(JsonParser.jsonObjWord,
								(ModuleClass.iCurrentPoem - 1),
								JsonParser.getStanzaCount(JsonParser.jsonObjWord,
										(ModuleClass.iCurrentPoem - 1)),
								JsonParser.getLineCount(JsonParser.jsonObjWord,
										(ModuleClass.iCurrentPoem - 1),
										JsonParser.getStanzaCount(JsonParser.jsonObjWord,
												(ModuleClass.iCurrentPoem - 1))),
								JsonParser.getWordCount(JsonParser.jsonObjWord,
										(ModuleClass.iCurrentPoem - 1),
										JsonParser.getStanzaCount(JsonParser.jsonObjWord,
												(ModuleClass.iCurrentPoem - 1)),
										JsonParser.getLineCount(JsonParser.jsonObjWord,
												(ModuleClass.iCurrentPoem - 1),
												JsonParser.getStanzaCount(JsonParser.jsonObjWord,
														(ModuleClass.iCurrentPoem - 1)))),false);
					}
				}
			}

			if (ModuleClass.listSelectedPopUp) {
				if (sThread.isSlowChange) {
					ModuleClass.lastWordEndTime = JsonParser.getWordEndTimeInMillis(JsonParser.jsonObjWord,
							(ModuleClass.iCurrentPoem - 1),
							JsonParser.getStanzaCount(JsonParser.jsonObjWord,
									(ModuleClass.iCurrentPoem - 1)),
							JsonParser.getLineCount(JsonParser.jsonObjWord,
									(ModuleClass.iCurrentPoem - 1),
									JsonParser.getStanzaCount(JsonParser.jsonObjWord,
											(ModuleClass.iCurrentPoem - 1))),
							JsonParser.getWordCount(JsonParser.jsonObjWord,
									(ModuleClass.iCurrentPoem - 1),
									JsonParser.getStanzaCount(JsonParser.jsonObjWord,
											(ModuleClass.iCurrentPoem - 1)),
									JsonParser.getLineCount(JsonParser.jsonObjWord,
											(ModuleClass.iCurrentPoem - 1),
											JsonParser.getStanzaCount(JsonParser.jsonObjWord,
													(ModuleClass.iCurrentPoem - 1)))), true);

					sThread.isSlowChange = false;
				} else {
					if ((ModuleClass.iCurrentPoem > 1) && (ModuleClass.iCurrentPoem <= ModuleClass.MAX_STANZA - 1)) {
						ModuleClass.lastWordEndTime = JsonParser.getWordEndTimeInMillis(JsonParser.jsonObjWord,
								(ModuleClass.iCurrentPoem - 1),
								JsonParser.getStanzaCount(JsonParser.jsonObjWord,
										(ModuleClass.iCurrentPoem - 1)),
								JsonParser.getLineCount(JsonParser.jsonObjWord,
										(ModuleClass.iCurrentPoem - 1),
										JsonParser.getStanzaCount(JsonParser.jsonObjWord,
												(ModuleClass.iCurrentPoem - 1))),
								JsonParser.getWordCount(JsonParser.jsonObjWord,
										(ModuleClass.iCurrentPoem - 1),
										JsonParser.getStanzaCount(JsonParser.jsonObjWord,
												(ModuleClass.iCurrentPoem - 1)),
										JsonParser.getLineCount(JsonParser.jsonObjWord,
												(ModuleClass.iCurrentPoem - 1),
												JsonParser.getStanzaCount(JsonParser.jsonObjWord,
														(ModuleClass.iCurrentPoem - 1)))), false);
					}
				}
			}
			// Restores the pause image for the poem that is starting.
			btnKaraokePause.setBackgroundResource(R.drawable.game_ls_pause_button);

			// A new SyncThread is built each time because a Java Thread cannot be started twice.
			sThread = new SyncThread(asstMgr, kLyricsView, uiHandler, kVideoView, this);
			sThread.start();
		}
}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		try{
		// Only the first back press is handled; auto-repeat events go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		
			Intent data = new Intent();
			// The position is read before the player is released, because afterwards kVideoView is
			// null.
			data.putExtra("duration", kVideoView.getCurrentPosition());
			data.putExtra(KEY_SOUND_ON, isSoundOn);
			// Result code 1003 carries the position under "duration" and the sound flag.
			this.setResult(1003, data);
			if(kVideoView!=null){
				kVideoView.stop();
				kVideoView.release();
				kVideoView = null;
			}
			try {
				// The sync thread is passed to removeCallbacks as a Runnable, which removes any
				// queued posts of it.
				uiHandler.removeCallbacks(sThread);
			} catch (Exception e) {
				Log.v(TAG,"Error :: "+e.toString());
			}
			videoController = null;
			
			if(sThread!=null){
				try {
					sThread.interrupt();
					sThread = null;
				} catch (Exception e) {
					finish();
				}
			}
			finish();
			// Returning true consumes the back key, so super does not finish the activity a second
			// time.
			return true;
		}
		}catch (Exception e) {
			finish();
			e.printStackTrace();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Play the mentioned video
	 * @param f : path of video. 
	 */
	public void play(String f) {
		try {
			// Preparation is synchronous. Every listed failure is only logged, and the stream type
			// is still set afterwards.
			kVideoView.setDataSource(f);
			kVideoView.setOnSeekCompleteListener(this);
			kVideoView.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		kVideoView.setAudioStreamType(AudioManager.STREAM_MUSIC);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}
	
	
	/**
	 * Method associated after seek completed
	 */
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		Log.v(TAG,"Seek Complete");
		
		
		// Playback starts here, so both the initial seek from surfaceCreated and any seek from the
		// controller resume the video.
		kVideoView.start();
		
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public void start() {
		// The control methods used by the controller finish the activity when the player call
		// fails.
		try{
		Log.v(TAG,"Start Function Called in Vedio");
		kVideoView.start();
		}catch (Exception e) {
			finish();
			e.printStackTrace();
		}
		
	}


	@Override
	public void pause() {
		try{
		kVideoView.pause();
		}catch (Exception e) {
			finish();
			e.printStackTrace();
		}
	}

	@Override
	public int getDuration() {
		// The getters return 0 or false when the player call throws, for example after kVideoView
		// has been set to null.
		int retVal = 0;
		try {
			retVal = kVideoView.getDuration();
		} catch (Exception e) {

		}
		return retVal;
	}

	@Override
	public int getCurrentPosition() {
		int retVal = 0;
		try {
			retVal = kVideoView.getCurrentPosition();
		} catch (Exception e) {

		}
		return retVal;
	}

	@Override
	public void seekTo(int pos) {
		try{
		kVideoView.seekTo(pos);}catch (Exception e) {
			finish();
			e.printStackTrace();
		}
	}

	@Override
	public boolean isPlaying() {
		boolean retVal = false;
		try {
			retVal = kVideoView.isPlaying();
		} catch (Exception e) {

		}
		return retVal;
	}

	@Override
	public int getBufferPercentage() {
		// A constant 0, since the source is played from a path.
		return 0;
	}
	
	

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}


	@Override
	public boolean isFullScreen() {
		return kVideoView.isFullScreen;
	}

	@Override
	public void toggleFullScreen() {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		

	}

	/**
	 * Preliminary actions stated here after creation of surface
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try{
		
		// The display must be attached before the seek, so the first frame after onSeekComplete is
		// drawn on this surface.
		kVideoView.setDisplay(holder);

		isPaused = true;
		// Seeks 4000 ms before the start point. Playback itself begins in onSeekComplete.
		kVideoView.seekTo(duration-4000);
		kVideoView.notDraw=true;
		// Clears the popup selection flag that startSyncThread reads.
		ModuleClass.listSelectedPopUp = false;
		Log.v(TAG,"Surface Created...");}catch (Exception e) {
			finish();
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		
		try {
			// After preparation, the controller talks to this activity instead of the player
			// directly, so its calls go through the try/catch wrappers above.
			videoController.setMediaPlayer(this);
			videoController.setAnchorView(viewSurfaceContainer);
		} catch (Exception e) {
		
			finish();
			e.printStackTrace();
		}

	}
	
	@Override
	public void onCompletion(MediaPlayer mPlayer) {
		
		// Unlike the back key, completion sets no result for the caller.
		finishVideoPlayer();
		
		
	}
	
	
	public void finishVideoPlayer(){
		
		// The outer null check makes a second call do nothing once kVideoView has been cleared.
		if (kVideoView != null) {
			if (kVideoView != null) {
				kVideoView.stop();
				kVideoView.release();
			}if (sThread != null && sThread.isAlive()) {
				sThread.interrupt();
				sThread = null;
			}
			videoController = null;

			kVideoView = null;
			// These are static and outlive the activity, so they are reset here for the next
			// launch, and the lyrics view is let go with its activity.
			kLyricsView = null;
			ModuleClass.iCurrentPoem = 1;
			ModuleClass.lastWordEndTime = 0;
			finish();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnKaraokePause:
			if (kVideoView != null) {
				// Pausing hides the pause button and shows the controller, then pauses the player
				// and interrupts the sync thread. startSyncThread later restores the button image.
				isPaused = true;

				btnKaraokePause.setVisibility(View.GONE);
				videoController.show();
				kVideoView.pause();
				if (sThread != null && sThread.isAlive()) {
					sThread.interrupt();
				}

			}
			break;


		default:
			break;
		}
	}
}

/*
 * Karaoke playback overlay that inflates the media_controller layout into itself and wires its
 * controls: toggle buttons that flip shared ModuleClass display settings, a volume button that may
 * unmute the music stream and brings up the system volume panel, a play button, and a list of
 * stanza labels read from JsonParser. Callers pass in collaborators through setters, then
 * setAnchorView inflates and initializes the controls, show() attaches this view to the anchor and
 * hide() detaches it. State is shared through static ModuleClass fields: tapping a list row sets
 * iPoemSelected, iCurrentPoem and listSelectedPopUp, and the play button then seeks kView to the
 * stored start of that stanza. setVideoPlayActivity must be called before any click, list drawing
 * or error path, since each of these dereferences vpActivity, and JsonParser.jsonObjWord must be
 * loaded before setAnchorView or show builds the list.
 */
package free.shlokapp.karaoke;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import free.shlokapp.main.MainActivity;
import free.shlokapp.main.R;
import free.shlokapp.util.JsonParser;
import free.shlokapp.util.ModuleClass;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

/**
 * Overlay that show() adds to an anchor ViewGroup and hide() removes again; mShowing records which
 * of the two ran last, and the controls inside are rebuilt each time setAnchorView runs.
 */
public class VideoControllerView extends FrameLayout {
    private static final String TAG = "VideoControllerView";

    /**
     * Playback interface used for progress, key handling and resume. Many methods return early
     * while it is null, and dispatchKeyEvent then consumes every key, so the controller does
     * nothing until setMediaPlayer(MediaPlayerControl) is called.
     */
    private MediaPlayerControl mPlayer;
    private Context mContext;
    /**
     * Parent that show() adds this view into. While it is null, show adds nothing to the hierarchy
     * and hide returns at once.
     */
    private ViewGroup mAnchor;
    /**
     * Root of the inflated layout. onFinishInflate only initializes when it is already set, and
     * updatePausePlay and updateFullScreen return early while it is null.
     */
    private View mRoot;
    private ProgressBar mProgress;
    private TextView mEndTime, mCurrentTime;
    /**
     * True from the moment show() attaches this view until hide() removes it; it keeps show from
     * adding the view to the anchor a second time.
     */
    private boolean mShowing;
    /**
     * Set while the user drags the seek bar, so setProgress leaves the bar and time labels alone
     * and does not fight the finger.
     */
    private boolean mDragging;
    private static final int sDefaultTimeout = 3000;
    /**
     * Message codes read by MessageHandler: FADE_OUT hides the controller and SHOW_PROGRESS is a
     * progress tick.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    /**
     * Reusable buffer and Formatter for stringForTime. The builder is cleared before each format
     * call, so results do not pile up across calls, and both exist only after initControllerView
     * has run.
     */
    StringBuilder mFormatBuilder;
    Formatter mFormatter;
    private Button            mPauseButton;
    private ImageButton            mFfwdButton;
    private ImageButton            mRewButton;
    private ImageButton            mNextButton;
    private ImageButton            mPrevButton;
    private ImageButton mFullscreenButton;
    private Button btnVolume;

    Typeface face;
    private boolean mUseFastForward;
    /**
     * True only for the XML constructor. When it is set, setPrevNextListeners leaves next/prev
     * visibility to the layout instead of forcing the buttons visible.
     */
    private boolean mFromXml;
    /**
     * List of stanza labels filled by loadPoemsInList. Tapping a row marks that stanza as the seek
     * target for the play button.
     */
    private ListView listShlokSelection;

    private Button btnPopUp;
    private int lastSelected;
    /**
     * Labels shown in the list, one per poem reported by JsonParser. They are rebuilt on every
     * loadPoemsInList call, which also means on every show().
     */
    private String[] poemArray;
    private int poemCount;
    private int position;
    /**
     * Holds the wall-clock millisecond time when a seek drag starts; onStopTrackingTouch replaces
     * it with the drag's elapsed milliseconds.
     */
    private long delayTime = 0L;

    /**
     * Public so other classes can reach the two toggles; initControllerView assigns both of them
     * and binds their click handlers.
     */
    public  ToggleButton tglBtnTextOnOff,tglBtnTextSize;

    private AssetManager asstMgr;

    private VedioPlayActivity vpActivity;

    private KaraokeVideoView kView;

    private KaraokeLyricsView kLyricsView;

    private SyncThread syncThread;

    private VedioPlayActivity.UIHandler uiHandler;

    private boolean mListenersSet;

    /**
     * Supplied by setPrevNextListeners. A null listener leaves the matching button disabled both
     * in installPrevNextListeners and in setEnabled.
     */
    private View.OnClickListener mNextListener, mPrevListener;

    AssetManager assetManager;

    public void setThread(SyncThread syncThread){
        this.syncThread = syncThread;
    }

    public void setLyricsView(KaraokeLyricsView kLyricsView){
        this.kLyricsView = kLyricsView;
    }

    public void setAssetManager(AssetManager asstMgr){
        this.asstMgr = asstMgr;
    }

    public void setUIHandler(VedioPlayActivity.UIHandler uiHandler){
        this.uiHandler = uiHandler;
    }

    /**
     * Needed before any control is used: the toggle, volume and play handlers write fields on this
     * activity, list rows read its fontFace, and the catch blocks call finish() on it.
     */
    public void setVideoPlayActivity(VedioPlayActivity vpActivity){
        this.vpActivity = vpActivity;
    }

    /**
     * Constructor used by layout inflation. mRoot is null here, so onFinishInflate initializes
     * nothing, and the controls only exist once setAnchorView inflates media_controller. mFromXml
     * set to true keeps setPrevNextListeners from changing next/prev visibility.
     */
    public VideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            mRoot = null;
            mContext = context;
            mUseFastForward = true;
            mFromXml = true;
            Log.i("VideoControllerView", "VideoControllerView");
        }catch (Exception excep){
            excep.printStackTrace();
            vpActivity.finish();
        }
    }

    /**
     * Constructor for code-created controllers. mFromXml stays false, so setPrevNextListeners will
     * make the next/prev buttons visible.
     */
    public VideoControllerView(Context context, boolean useFastForward) {
        super(context);
        mContext = context;
        try {
            mUseFastForward = useFastForward;
            Log.i("VideoControllerView", "VideoControllerView");
        }catch (Exception excep){
            excep.printStackTrace();
            vpActivity.finish();
        }
    }

    /**
     * Delegates with fast-forward turned on.
     */
    public VideoControllerView(Context context) {
        this(context, true);
        Log.i("VideoControllerView", "VideoControllerView");
    }

    @Override
    public void onFinishInflate() {
        // Runs after XML inflation. It initializes only if a layout was already inflated into
        // mRoot, so it does not bind views twice.
        try {
            if (mRoot != null)
                initControllerView(mRoot);
        }catch (Exception excep){
            excep.printStackTrace();
            vpActivity.finish();
        }
    }

    /**
     * Also refreshes the play button. That refresh does nothing until setAnchorView has built the
     * layout, and show() repeats it.
     */
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        updatePausePlay();
        updateFullScreen();
    }

    /**
     * Overload that stores the video view used to seek to stanza starts and to read the position
     * when a drag ends. It leaves mPlayer untouched, so both overloads are needed for full
     * behavior.
     */
    public void setMediaPlayer(KaraokeVideoView kView) {
        this.kView = kView;
        updateFullScreen();
    }


    /**
     * Only records the anchor; show() does the attaching. removeAllViews first drops any earlier
     * layout, so repeated calls replace the controller content instead of stacking copies, and the
     * new layout fills the height at its natural width.
     */
    public void setAnchorView(ViewGroup view) {
        mAnchor = view;
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
        );
        removeAllViews();
   
        View v = makeControllerView();
        addView(v, frameParams);
    }

    /**
     * Inflates media_controller without a parent, so the layout params come from addView in
     * setAnchorView. mRoot is set before initControllerView runs, which updatePausePlay relies on.
     */
    protected View makeControllerView() {
        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRoot = inflate.inflate(R.layout.media_controller, null);

        initControllerView(mRoot);

        return mRoot;
    }


    /**
     * Looks up the controls and binds their handlers. It ends with loadPoemsInList, so
     * JsonParser.jsonObjWord and ModuleClass.currentLangId must be ready by the time setAnchorView
     * is called.
     */
    private void initControllerView(View v) {
        tglBtnTextOnOff = (ToggleButton)v.findViewById(R.id.tglBtnTextOnOff);
        tglBtnTextSize = (ToggleButton)v.findViewById(R.id.tglBtnTextSize);
        // Both toggles are forced visible, whatever the layout declares.
        tglBtnTextOnOff.setVisibility(VISIBLE);

        tglBtnTextSize.setVisibility(VISIBLE);

        // Syncs the toggle with the shared color setting. The checked state means plain black text
        // (doColor false), and the unchecked state means colored text.
        if(ModuleClass.doColor){
            // display text in colors
            tglBtnTextOnOff.setBackgroundResource( R.drawable.karaoke_text_on);
            tglBtnTextOnOff.setChecked(false);
        }else{
            // display text in black
            tglBtnTextOnOff.setBackgroundResource( R.drawable.karaoke_text_off);
            tglBtnTextOnOff.setChecked(true);
        }

        // A ToggleButton has already flipped its checked state when onClick runs, so a tap that
        // leaves it checked turns coloring off. Each tap updates the static ModuleClass.doColor
        // and swaps the icon to match.
        tglBtnTextOnOff.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                vpActivity.isPaused = true;

                if (tglBtnTextOnOff.isChecked()){
                    ModuleClass.doColor = false;
                    tglBtnTextOnOff.setBackgroundResource( R.drawable.karaoke_text_off);
                }  else{
                    ModuleClass.doColor = true;

                    tglBtnTextOnOff.setBackgroundResource( R.drawable.karaoke_text_on);

                }
            }
        });

        tglBtnTextSize.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                vpActivity.isPaused = true;

                if (tglBtnTextSize.isChecked()){
                    // Integer division truncates before scaling. With dispWidth 1080, the checked
                    // state gives 1080/100*4 = 10*4 = 40 and the unchecked state gives 50. A width
                    // of 1099 gives the same 40, because 1099/100 is also 10.
                    ModuleClass.karaokeTextSize = vpActivity.dispWidth/100 * 4;
                    tglBtnTextSize.setBackgroundResource( R.drawable.middle_icon_textlarge);
                }else{
                    ModuleClass.karaokeTextSize = vpActivity.dispWidth/100 * 5;
                    tglBtnTextSize.setBackgroundResource( R.drawable.middle_icon_textsmall);
                }
            }
        });


        // Karaoke sound volume
        btnVolume = (Button)v.findViewById(R.id.btnVolume);

        // Unmutes the music stream only when ModuleClass.blSoundOn is false. It then calls
        // ADJUST_SAME with FLAG_SHOW_UI, which shows the system volume panel without changing the
        // level. It relies on the static MainActivity.mainActivity holding an instance with
        // audioMan set.
        btnVolume.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                vpActivity.isPaused = true;

                MainActivity.mainActivity.audioMan.isMusicActive();

                if(!ModuleClass.blSoundOn) {
                    vpActivity.isSoundOn = true;
                    MainActivity.mainActivity.audioMan.setStreamMute(AudioManager.STREAM_MUSIC, false);
                }

                MainActivity.mainActivity.audioMan.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);

            }
        });

        // The pause button is optional in the layout, so focus and the listener are applied only
        // when it exists.
        mPauseButton = (Button) v.findViewById(R.id.pause);
        if (mPauseButton != null) {
            mPauseButton.requestFocus();
            mPauseButton.setOnClickListener(mPauseListener);
        }

        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        // Applies any next/prev listeners stored by an earlier setPrevNextListeners call.
        installPrevNextListeners();

        listShlokSelection = (ListView) v.findViewById(R.id.listShlokSelection);

        // The list is filled here at init and again on every show(), so its highlight follows
        // ModuleClass.iCurrentPoem.
        loadPoemsInList();
    }

    /**
     * Only ever disables buttons. setEnabled calls this after enabling everything, so player
     * capabilities win over a plain enable.
     */
    private void disableUnsupportedButtons() {
        if (mPlayer == null) {
            return;
        }


        try {
            if (mPauseButton != null && !mPlayer.canPause()) {
                mPauseButton.setEnabled(false);
            }
            if (mRewButton != null && !mPlayer.canSeekBackward()) {
                mRewButton.setEnabled(false);
            }
            if (mFfwdButton != null && !mPlayer.canSeekForward()) {
                mFfwdButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
        }

    }

    /**
     * The mShowing guard keeps this view from being added to the anchor twice, since adding a view
     * that already has a parent throws IllegalStateException. Everything after the guard runs on
     * every call, including the list rebuild, so each touch on the controller repeats that work.
     */
    public void show() {
        if (!mShowing && mAnchor != null) {
            setProgress();
            if (mPauseButton != null) {
                mPauseButton.requestFocus();
            }
            disableUnsupportedButtons();

            // Gravity.LEFT pins the controller to the anchor's left edge, using the full height
            // and its natural width.
            FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT,
                    Gravity.LEFT
            );

            mAnchor.addView(this, tlp);
            mShowing = true;
        }
        updatePausePlay();
        updateFullScreen();

        // Queues a progress tick on the handler's looper.
        mHandler.sendEmptyMessage(SHOW_PROGRESS);

        mHandler.obtainMessage(FADE_OUT);
        // Cancels any queued FADE_OUT message, so no timed hide is pending after show().
        mHandler.removeMessages(FADE_OUT);

        loadPoemsInList();
    }


    public boolean isShowing() {
        return mShowing;
    }

    /**
     * mShowing is reset even when removeView throws, so the next show() adds the view again.
     * Progress ticks are cancelled because nothing on screen needs them.
     */
    public void hide() {
        if (mAnchor == null) {
            return;
        }

        try {
            mAnchor.removeView(this);
            mHandler.removeMessages(SHOW_PROGRESS);
        } catch (IllegalArgumentException ex) {
            Log.w("MediaController", "already removed");
        }
        mShowing = false;


    }

    /**
     * Drops the sub-second part, then shows hours only when there are any. For example, 3,725,000
     * ms gives 3725 s, which becomes 5 s, 2 min (62 % 60) and 1 h, formatted as "1:02:05". 65,400
     * ms gives 65 s, formatted as "01:05".
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Returns the current position in ms, or 0 without touching any view when there is no player
     * or a drag is in progress. The local position hides the field of the same name.
     */
    private int setProgress() {
        if (mPlayer == null || mDragging) {
            return 0;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (mProgress != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                mProgress.setProgress( (int) pos);
            }
            int percent = mPlayer.getBufferPercentage();
            // The buffer percentage (0 to 100) is scaled by ten to the bar's 0..1000 range, so 45%
            // becomes 450.
            mProgress.setSecondaryProgress(percent * 10);
        }

        if (mEndTime != null)
            mEndTime.setText(stringForTime(duration));
        if (mCurrentTime != null)
            mCurrentTime.setText(stringForTime(position));

        return position;
    }

    /**
     * The Handler is bound to the looper of the thread that constructs this view, normally the UI
     * thread, so messages are handled where the view may be changed.
     */
    public Handler mHandler = new MessageHandler(this);

    /**
     * Static, and holds the view through a WeakReference, so queued messages do not keep the view
     * or its activity from being garbage-collected. Messages that arrive after the view is gone,
     * or before a player is set, are dropped.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<VideoControllerView> mView;

        MessageHandler(VideoControllerView view) {
            mView = new WeakReference<VideoControllerView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoControllerView view = mView.get();
            if (view == null || view.mPlayer == null) {
                return;
            }

            switch (msg.what) {
                case FADE_OUT:
                    view.hide();
                    break;
                case SHOW_PROGRESS:
                    if (!view.mDragging && view.mShowing && view.mPlayer.isPlaying()) {
                        msg = obtainMessage(SHOW_PROGRESS);
                    }

                    break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        show();
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show();
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {

            // Without a player every key is consumed and ignored, including volume and back keys.
            if (mPlayer == null) {
                return true;
            }
            int keyCode = event.getKeyCode();
            // Only the first ACTION_DOWN of a press counts, so auto-repeats and key-up events are
            // consumed without acting a second time.
            final boolean uniqueDown = event.getRepeatCount() == 0
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            // Play/pause toggle keys only show the controller and focus the pause button; playback
            // is not changed here.
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                    || keyCode == KeyEvent.KEYCODE_SPACE) {
                if (uniqueDown) {
                    show();
                    if (mPauseButton != null) {
                        mPauseButton.requestFocus();
                    }
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                // Starts playback only when the player is not already playing, then refreshes the
                // icon and the overlay.
                if (uniqueDown && !mPlayer.isPlaying()) {
                    mPlayer.start();
                    updatePausePlay();
                    show();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (uniqueDown && mPlayer.isPlaying()) {
                    mPlayer.pause();
                    updatePausePlay();
                    show();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                    || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                    || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
                // Volume keys go to normal dispatch, so they are not swallowed here and the system
                // can still change the volume.
                return super.dispatchKeyEvent(event);
            } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                if (uniqueDown) {
                    hide();
                }
                return true;
            }

            // Any other key shows the controller and then falls through to normal dispatch.
            show();

        }catch (Exception excep){
            excep.printStackTrace();
            vpActivity.finish();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Picks one of two paths by ModuleClass.listSelectedPopUp. With no list selection it resumes
     * playback. After a list row has been tapped it hides and seeks kView instead, which requires
     * setMediaPlayer(KaraokeVideoView) to have run. Both paths make the activity's btnKaraokePause
     * visible.
     */
    private OnClickListener mPauseListener = new OnClickListener() {
        public void onClick(View v) {
            if(!ModuleClass.listSelectedPopUp) {
                Log.v("karaoke", "List not Selected");
                vpActivity.btnKaraokePause.setVisibility(View.VISIBLE);
                doPauseResume();
                hide();
            }else{
                vpActivity.btnKaraokePause.setVisibility(View.VISIBLE);
                hide();
                // The 1..MAX_STANZA bound keeps the index inside the MAX_STANZA stanza entries, so
                // seekDurationArry must hold at least MAX_STANZA values in stanza order. Outside
                // that range the controller only hides, without seeking.
                if( (ModuleClass.iCurrentPoem>=1 && ModuleClass.iCurrentPoem<=ModuleClass.MAX_STANZA) && ModuleClass.listSelectedPopUp) {
                    // For example, an iCurrentPoem of 3 reads seekDurationArry[2], the third
                    // stanza's start.
                    Log.v("karaoke", "Seek duration: " + ModuleClass.seekDurationArry[ModuleClass.iCurrentPoem-1]);
                    // jump the video to the start of the selected stanza
                    kView.seekTo(ModuleClass.seekDurationArry[ModuleClass.iCurrentPoem-1]);
                }
            }
        }
    };


    private OnClickListener mFullscreenListener = new OnClickListener() {
        // Toggles full screen through the player, then shows the controller again.
        public void onClick(View v) {
            doToggleFullscreen();
            show();
        }
    };

    /**
     * Sets the play drawable as the button background whenever the layout, the button and the
     * player are all present.
     */
    public void updatePausePlay() {
        if (mRoot == null || mPauseButton == null || mPlayer == null) {
            return;
        }
        mPauseButton.setBackgroundResource(R.drawable.karaoke_play);
    }
    
    public void updateFullScreen() {
        if (mRoot == null || mFullscreenButton == null || mPlayer == null) {
            return;
        }
    }

    /**
     * Calls start() on the player and refreshes the button; it does nothing without a player.
     */
    public void doPauseResume() {
        if (mPlayer != null) {
            mPlayer.start();
            updatePausePlay();
        }
    }

    private void doToggleFullscreen() {
        if (mPlayer != null) {
            mPlayer.toggleFullScreen();   
        }
    }

    /**
     * Next and previous are enabled only when a listener exists. disableUnsupportedButtons then
     * turns off whatever the player cannot do. super.setEnabled runs last, so the view's own
     * enabled state follows the children.
     */
    @Override
    public void setEnabled(boolean enabled) {
        try {
        if (mPauseButton != null) {
            mPauseButton.setEnabled(enabled);
        }
        if (mFfwdButton != null) {
            mFfwdButton.setEnabled(enabled);
        }
        if (mRewButton != null) {
            mRewButton.setEnabled(enabled);
        }
        if (mNextButton != null) {
            mNextButton.setEnabled(enabled && mNextListener != null);
        }
        if (mPrevButton != null) {
            mPrevButton.setEnabled(enabled && mPrevListener != null);
        }
        if (mProgress != null) {
            mProgress.setEnabled(enabled);
        }
        disableUnsupportedButtons();
        super.setEnabled(enabled);
        }
        catch (Exception excep){
            excep.printStackTrace();
            vpActivity.finish();
        }
    }

    /**
     * Seek bar drag handling: the start of a drag suspends progress updates, each change previews
     * the target time in the label, and the end of a drag resumes updates.
     */
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            show();
            mDragging = true;
            // Queued ticks are cancelled so they do not move the bar under the user's finger
            // during the drag.
            mHandler.removeMessages(SHOW_PROGRESS);

            Date curTime= new Date();
            delayTime = curTime.getTime();
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (mPlayer == null) {
                return;
            }

            if (!fromuser) {
                // We're not interested in programmatically generated changes to 
                // the progress bar's position.
                return;
            }

            // Converts the 0..1000 bar value back to ms in long arithmetic. With duration 120,000
            // and progress 250 it gives 30,000, shown as "00:30". Only the label changes here; the
            // player is not seeked.
            long duration = mPlayer.getDuration();
            long newposition = (duration * progress) / 1000L;
            if (mCurrentTime != null)
                mCurrentTime.setText(stringForTime( (int) newposition));
        }

        public void onStopTrackingTouch(SeekBar bar) {
            // Clearing mDragging must come before setProgress, because setProgress returns early
            // while a drag is in progress.
            mDragging = false;
            setProgress();
            updatePausePlay();
            show();

            mHandler.sendEmptyMessage(SHOW_PROGRESS);

            try {
                long eTime = kView.getCurrentPosition();

                // Turns the start time into elapsed milliseconds. A start of 1,000,000 and a stop
                // of 1,002,500 leave 2,500. If kView is unset, the exception lands in the catch,
                // which finishes the activity.
                delayTime = new Date().getTime() - delayTime;
            }catch (Exception excep){
                excep.printStackTrace();
                vpActivity.finish();
            }
        }
    };

    private OnClickListener mRewListener = new OnClickListener() {
        public void onClick(View v) {
            if (mPlayer == null) {
                return;
            }
        }
    };

    private OnClickListener mFfwdListener = new OnClickListener() {
        public void onClick(View v) {
            if (mPlayer == null) {
                return;
            }
        }
    };

    /**
     * Attaches the stored listeners. A null listener leaves its button disabled instead of
     * clickable with no effect.
     */
    private void installPrevNextListeners() {
        if (mNextButton != null) {
            mNextButton.setOnClickListener(mNextListener);
            mNextButton.setEnabled(mNextListener != null);
        }

        if (mPrevButton != null) {
            mPrevButton.setOnClickListener(mPrevListener);
            mPrevButton.setEnabled(mPrevListener != null);
        }
    }

    /**
     * Listeners are stored even before a layout exists. If the layout has already been inflated
     * they are applied now; otherwise initControllerView applies them later.
     */
    public void setPrevNextListeners(View.OnClickListener next, View.OnClickListener prev) {
        mNextListener = next;
        mPrevListener = prev;
        mListenersSet = true;

        if (mRoot != null) {
            installPrevNextListeners();

            if (mNextButton != null && !mFromXml) {
                mNextButton.setVisibility(View.VISIBLE);
            }
            if (mPrevButton != null && !mFromXml) {
                mPrevButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Contract the controller uses to drive playback. canPause, canSeekBackward and canSeekForward
     * feed disableUnsupportedButtons, and the position and buffer methods feed setProgress.
     */
    public interface MediaPlayerControl {
        void    start();
        void    pause();
        int     getDuration();
        int     getCurrentPosition();
        void    seekTo(int pos);
        boolean isPlaying();
        int     getBufferPercentage();
        boolean canPause();
        boolean canSeekBackward();
        boolean canSeekForward();
        boolean isFullScreen();
        void    toggleFullScreen();
    }

    /**
     * Builds one label per poem: "S", the 1-based index, a space, then the text JsonParser.getLine
     * returns for poem i+1 with arguments 1, 1. With a poem count of zero the list ends up empty.
     */
    public void loadPoemsInList() {
        poemCount = JsonParser.getPoemCount(JsonParser.jsonObjWord);
        poemArray = new String[poemCount];
        for(int i=0; i < poemCount; i++) {
            poemArray[i] = "S" + (i+1) + " " + JsonParser.getLine(JsonParser.jsonObjWord, i + 1, 1, 1);

            // Labels for the "tam" language id (compared case-insensitively) are cut at 10
            // characters, even mid-word. substring counts UTF-16 units, not visible glyphs.
            if(ModuleClass.currentLangId.equalsIgnoreCase("tam")){
                if (poemArray[i].length() > 10)
                    poemArray[i] = poemArray[i].substring(0, 10);
            }else{
                // Other languages are cut to 15 characters and then back to the last space, so no
                // partial word shows. For example, "S12 jaya hanumāna" becomes "S12 jaya hanumā",
                // and the last space at index 8 leaves "S12 jaya". The space after the "S" number
                // always falls inside the first 15 characters, so lastIndexOf never returns -1
                // here.
                if (poemArray[i].length() > 15) {
                    poemArray[i] = poemArray[i].substring(0, 15);
                    int space = poemArray[i].lastIndexOf(" ");
                    poemArray[i] = poemArray[i].substring(0, space);
                }

            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_list_item_1, poemArray) {
            // Runs on every row draw. It copies iCurrentPoem into iPoemSelected and lastSelected
            // and highlights the matching row; iCurrentPoem is 1-based, hence the -1. Recycled row
            // views keep old styling, so both branches must set both the color and the shadow. A
            // shadow color of 0 is transparent, which removes the glow.
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view.findViewById(android.R.id.text1);
                textView.setTypeface(vpActivity.fontFace);

                ModuleClass.iPoemSelected = ModuleClass.iCurrentPoem;
                ModuleClass.lastSelected = ModuleClass.iCurrentPoem;
                if (position == ModuleClass.iPoemSelected - 1) {
                    textView.setTextColor(Color.rgb(0, 222, 255));
                    textView.setShadowLayer(10, 0, 0, Color.BLUE);
                } else {
                    textView.setTextColor(Color.BLACK);
                    textView.setShadowLayer(10, 0, 0, 0);
                }
                return view;
            }
        };

        listShlokSelection.setAdapter(adapter);

        // Records the tapped row as a 1-based selection, then swaps in a new adapter that
        // highlights it. That adapter's getView also sets listSelectedPopUp and clears
        // listSelectedMainPage as rows are drawn, and this is what switches the play button to its
        // seek path.
        listShlokSelection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                ModuleClass.iPoemSelected = position + 1;

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_list_item_1, poemArray) {
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView textView = (TextView) view.findViewById(android.R.id.text1);
                        textView.setTypeface(vpActivity.fontFace);
                        ModuleClass.listSelectedMainPage = false;
                        ModuleClass.listSelectedPopUp = true;

                        if (position == ModuleClass.iPoemSelected - 1) {
                            textView.setTextColor(Color.rgb(0, 222, 255));
                            textView.setShadowLayer(10, 0, 0, Color.BLUE);
                        } else {
                            textView.setTextColor(Color.BLACK);
                            textView.setShadowLayer(10, 0, 0, 0);
                        }
                        return view;
                    }
                };
                listShlokSelection.setAdapter(adapter);
                Log.v("karaoke", "List height "+listShlokSelection.getHeight());
                Log.v("karaoke", "View height "+view.getHeight());
                // Centers the tapped row in the list. With a list height of 600 and a row height
                // of 80, the row's top is placed 300 - 40 = 260 px from the list's top.
                listShlokSelection.setSelectionFromTop(position, (listShlokSelection.getHeight()/2) - view.getHeight()/2 );

                listShlokSelection.requestFocus();
                listShlokSelection.setItemChecked(position, true);

                // A selection beyond MAX_STANZA is still highlighted but leaves iCurrentPoem
                // unchanged, which keeps it inside the range the play button's seek accepts.
                if(ModuleClass.iPoemSelected <= ModuleClass.MAX_STANZA) {
                    ModuleClass.iCurrentPoem = ModuleClass.iPoemSelected;
                }

                ModuleClass.callFromVideoAudio = true;

            }
        });
    }

    /**
     * Shows a yes/no dialog that cannot be cancelled, so only a button closes it. Yes finishes the
     * player through finishVideoPlayer and then opens a fixed address with an ACTION_VIEW intent;
     * No just dismisses the dialog.
     */
    public void upgradeVersion(final Context context){

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:

                        try{
                            vpActivity.finishVideoPlayer();

                            // If no installed app can handle the VIEW intent, startActivity throws
                            // ActivityNotFoundException, which the catch below only prints.
                            String url = "https://play.google.com/store/apps/details?id=pro.shlokapp.hanumanchalisa";
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            context.startActivity(i);

                        }catch (Exception excep){
                            excep.printStackTrace();
                        }
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Hanuman Chalisa");
        builder.setIcon(R.drawable.ic_launcher);
        builder.setCancelable(false);
        builder.setMessage("Upgrade Hanuman Chalisa?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }

    /**
     * Holds 23 rows, each with a single string at index 0: a heading, the Devanagari verse, a
     * transliteration and a translation, separated by blank lines. displayText reads row
     * iCurrentPoem-1, so values 1 to 23 are valid; for example, 3 shows the "Chopai 1" entry.
     */
    String[][] strShlokText={
            {"Doha 1\n\n" +
                    "श्री गुरु चरन सरोज रज,\n" +
                    "निज मनु मुकुरु सुधारि ।\n" +
                    "बरनऊँ रघुबर बिमल जसु,\n" +
                    "जो दायकु फल चारि ॥\n" +
                    "\n" +
                    "Transliteration\n" +
                    "\n" +
                    "śrī guru caraṇa saroja raja\n" +
                    "nija manu mukuru sudhāri |\n" +
                    "baraṇau raghubara bimala jaśu \n" +
                    "jo dāyaku phala cāri ||\n" +
                    "\n" +
                    "Translation\n" +
                    "\n" +
                    "After purifying the mirror of my mind with the dust from the lotus feet of my guru, let me describe the shining, untainted glory of Lord\n" +
                    "Hanuman, a member of the Raghu dynasty, one who is capable of bestowing the four purusharthas on his devotees"},
            {"Doha 2\n" +
                    "\n" +
                    "बुद्धिहीन तनु जानिके,\n" +
                    "सुमिरो पवन कुमार ।\n" +
                    "बल बुद्धि विद्या देहु मोहिं,\n" +
                    "हरहु कलेस बिकार ॥ \n" +
                    "\n" +
                    "Transliteration\n" +
                    "\n" +
                    "buddhihīna tanu jānike\n" +
                    "sumirau pavana kumāra |\n" +
                    "bala buddhi vidyā dehu mohi\n" +
                    "harahu kaleśa bikāra ||\n" +
                    "\n" +
                    "Translation\n" +
                    "\n" +
                    "Knowing myself to be ignorant, lacking in intelligence and wisdom, I fondly remember Hanumanji, the son of Pavana (the wind god)\n" +
                    "And invoke His grace to defeat and remove all the afflictions of my body and impurities of my mind and bless me with strength, wisdom, and discriminative knowledge"},
            {"Chopai 1\n" +
                    "\n" +
                    "जय हनुमान ज्ञान गुन सागर ।\n" +
                    "जय कपीस तिहुँ लोक उजागर ॥\n" +
                    "राम दूत अतुलित बल धामा ।\n" +
                    "अंजनि पुत्र पवनसुत नामा ॥\n" +
                    "\n" +
                    "Transliteration\n" +
                    "\n" +
                    "jaya hanumāna jñāna guṇa sāgara|\n" +
                    "jaya kapīśa tihu loka ujāgara||\n" +
                    "rāma dūta atulita bala dhāmā|\n" +
                    "añjani putra pavanasuta nāmā||\n" +
                    "\n" +
                    "Translation\n" +
                    "\n" +
                    "Glory to Lord Hanuman who is the boundless ocean of virtues & knowledge(which is said to be acquired from Sun God)\n" +
                    "Glory to Lord Hanuman who is the king of the monkeys and the light of whose fame illumines the three worlds\n" +
                    "\n" +
                    "O Lord Hanuman! You came to this world as the messenger of Lord Rama, and the abode of incomparable strength,\n" +
                    "The son of Anjani, and known also by the name Pavanasuta (son of wind god)"},
            {"Chopai 2\n" +
                    "\n" +
                    "महावीर विक्रम बजरंगी ।\n" +
                    "कुमति निवार सुमति के संगी ॥\n" +
                    "कंचन बरन बिराज सुवेसा ।\n" +
                    "कानन कुंडल कुंचित केसा ॥\n" +
                    "\n" +
                    "Transliteration\n" +
                    "\n" +
                    "mahāvīra vikrama bajaraṅgī|\n" +
                    "kumati nivāra sumati ke saṅgī||\n" +
                    "kañcana baraṇa birāja subeśā|\n" +
                    "kānana kuṇḍala kuñcita keśā||\n" +
                    "\n" +
                    "Translation\n" +
                    "\n" +
                    "You are the greatest warrior, possessed of valor with a body that is as strong as steel\n" +
                    "You have the power to destroy all the negative tendencies of the mind and You are the constant companion of those who are discriminating and wise\n" +
                    "\n" +
                    "Your complexion has a golden glow and\n" +
                    "Your appearance is enhanced by your beautiful earrings and curly hair"},
            {"Chopai 3\n" +
                    "\n" +
                    "हाथ वज्र औ ध्वजा बिराजै ।\n" +
                    "काँधे मूँज जनेऊ साजै ॥\n" +
                    "शंकर सुवन केसरी नंदन ।\n" +
                    "तेज प्रताप महा जग वंदन ॥\n" +
                    "\n" +
                    "Transliteration\n" +
                    "\n" +
                    "hātha bajra au dhvajā birājai|\n" +
                    "kāndhe mūñja janeū sājai||\n" +
                    "śaṅkara suvana kesarī nandana|\n" +
                    "teja pratāpa mahā jaga vandana||\n" +
                    "\n" +
                    "Translation\n" +
                    "\n" +
                    "You have a thunderbolt in one hand and the you are adorning the flag of Arjun and Krishna's chariot\n" +
                    "The sacred thread made of munja grass adorns your shoulder\n" +
                    "\n" +
                    "You are the incarnation of Lord Siva and the son of Kesari\n" +
                    "The whole world sings the glories of your shining prowess and valor"},
            {"Chopai 4\n" +
                    "\n" +
                    "विद्यावान गुनी अति चातुर । \n" +
                    "राम काज करिबे को आतुर ॥\n" +
                    "प्रभु चरित्र सुनिबे को रसिया । \n" +
                    "राम लखन सीता मन बसिया ॥\n" +
                    "\n" +
                    "Transliteration\n" +
                    "\n" +
                    "vidyāvāna guṇī ati cātura|\n" +
                    "rāma kāja karibe ko ātura||\n" +
                    "prabhu caritra sunibe ko rasiyā|\n" +
                    "rāma lakhana sītā mana basiyā||\n" +
                    "\n" +
                    "Translation\n" +
                    "\n" +
                    "You are possesed of knowledge, great virtues, a sharp intellect, and are ever eager to serve Lord Rama\n" +
                    "You take great delight in listening to the glories of Lord Rama, who along with Mother Sita and Lakshmana have take up permanent residence in Your heart"},
            {"Chopai 5\n" +
                    "\n" +
                    "सूक्ष्म रूप धरि सियहि दिखावा ।\n" +
                    "बिकट रूप धरि लंक जरावा ॥\n" +
                    "भीम रूप धरि असुर सँहारे ।\n" +
                    "रामचंन्द्र के काज सँवारे ॥\n" +
                    "\n" +
                    "Transliteration\n" +
                    "\n" +
                    "sūkṣma rūpa dhari siyahi dikhāvā|\n" +
                    "bikaṭa rūpa dhari laṅka jarāvā||\n" +
                    "bhīma rūpa dhari asura saṃhāre|\n" +
                    "rāmacandra ke kāja saṃvāre||\n" +
                    "\n" +
                    "Translation\n" +
                    "\n" +
                    "Having reached Lanka, You assumed the most minute form and appeared before Mother Sita\n" +
                    "With her permission, You then assumed a huge, fierce form and burnt the city of Lanka\n" +
                    "\n" +
                    "You took a gigantic form like Bhima and slew many demons in Lanka\n" +
                    "In order to accomplish the mission of Lord Rama"},
            {"Chopai 6\n" +
                    "\n" +
                    "लाय संजीवन लखन जियाये ।\n" +
                    "श्रीरघुबीर हरषि उर लाये ॥\n" +
                    "रघुपति कीन्ही बहुत बड़ाई ।\n" +
                    "तुम मम प्रिय भरतहि सम भाई ॥\n" +
                    "\n" +
                    "Transliteration\n" +
                    "\n" +
                    "lāya sañjīvana lakhana jiyāye|\n" +
                    "śrīraghubīra harṣi ura lāye||\n" +
                    "raghupati kīnhī bahuta baRāī|\n" +
                    "tuma mama priya bharatahi sama bhāī||\n" +
                    "\n" +
                    "Translation\n" +
                    "\n" +
                    "You brought the sanjivani plant from the Himalayas, which revived Lakshman thereby bringing great joy to Lord Rama's heart\n" +
                    "Lord Rama praised You profusely and said that You are as dear to Him as Bharat"},
            {"Chopai 7\n" +
                    "\n" +
                    "सहस बदन तुम्हरो जस गावैं । \n" +
                    "अस कहि श्रीपति कंठ लगावैं ॥\n" +
                    "सनकादिक ब्रह्मादि मुनीसा । \n" +
                    "नारद सारद सहित अहीसा ॥\n" +
                    "\n" +
                    "Transliteration\n" +
                    "\n" +
                    "sahasa badana tumharo jaśa gāvai|\n" +
                    "asa kahi śrīpati kaṇṭha lagāvai||\n" +
                    "sanakādika brahmādi munīśā|\n" +
                    "nārada śārada sahita ahīśā||\n" +
                    "\n" +
                    "Translation\n" +
                    "\n" +
                    "The thousand-headed snake (sheshanaga)sings Your glories thus saying Lord Rama ,the divine consort of Mother Sita, embraced Hanuman. This also refers to Lakshmana who is considered an incarnation of shesha\n" +
                    "\n" +
                    "Your glories are sung by gods and goddesses like Brahma and Sarasvati\n" +
                    "Your glories are also sung by great sages like Sanaka and Narada"},
            {"Chopai 8\n" +
                    "\n" +
                    "यम कुबेर दिगपाल जहाँ ते । \n" +
                    "कबि कोबिद कहि सके कहाँ ते ॥\n" +
                    "तुम उपकार सुग्रीवहिं कीन्हा ।\n" +
                    "राम मिलाय राज पद दीन्हा ॥\n" +
                    "\n" +
                    "Transliteration\n" +
                    "\n" +
                    "yama kubera digapāla jahāṃ te|\n" +
                    "kabi kobida kahi sake kahāṃ te||\n" +
                    "tuma upakāra sugrīvahi kīnhā|\n" +
                    "rāma milāya rāja pada dīnhā||\n" +
                    "\n" +
                    "Translation\n" +
                    "\n" +
                    "Yama, the Lord of Death, Kubera, the god of wealth, the guardians of the directions,\n" +
                    "great poets and scholars have all tried to sing Your glories, but they have not been able to do justice\n" +
                    "\n" +
                    "You obliged Sugriva by introducing him to Lord Rama\n" +
                    "who helped him to regain his kingdom"},
            {"Chopai 9\n" +
                    "\n" +
                    "तुम्हरो मंत्र विभीषन माना । \n" +
                    "लंकेश्वर भये सब जग जाना ॥\n" +
                    "जुग सहस्त्र जोजन पर भानू । \n" +
                    "लील्यो ताहि मधुर फल जानू ॥\n" +
                    "\n" +
                    "Transliteration\n" +
                    "\n" +
                    "tumharo mantra vibhīṣaṇa mānā|\n" +
                    "laṅkeśvara bhae saba jaga jānā||\n" +
                    "juga sahasra jojana para bhānū|\n" +
                    "līlyo tāhi madhura phala jānū||\n" +
                    "\n" +
                    "Translation\n" +
                    "\n" +
                    "Vibhishana became renowned all over the world as the king of Lanka by heeding your advice to surrender to Lord Rama\n" +
                    "As a child You leaped up thousands of miles with ease and swallowed the Sun thinking him to be a sweet fruit"},
            {"Chopai 10\n" +
                    "\n" +
                    "प्रभु मुद्रिका मेलि मुख माहीं ।\n" +
                    "जलधि लाँघि गये अचरज नाहीं ॥\n" +
                    "दुर्गम काज जगत के जेते । \n" +
                    "सुगम अनुग्रह तुम्हरे तेते ॥\n" +
                    "\n" +
                    "Transliteration\n" +
                    "\n" +
                    "prabhu mudrikā meli mukha māhī|\n" +
                    "jaladhi lāṅghi gaye acaraja nāhī||\n" +
                    "durgama kāja jagata ke jete|\n" +
                    "sugama anugraha tumhare tete||\n" +
                    "\n" +
                    "Translation\n" +
                    "\n" +
                    "You flew over and crossed the ocean with Lord Rama's ring in Your mouth\n" +
                    "Therefore it is not a subject of wonderment\n" +
                    "\n" +
                    "All the tasks of the world, regardless of the level of difficulty, are accomplished easily by Your grace"},
            {"Chopai 11\n" +
                    "\n" +
                    "राम दुआरे तुम रखवारे ।\n" +
                    "होत न आज्ञा बिनु पैसारे ॥\n" +
                    "सब सुख लहैं तुम्हारी सरना । \n" +
                    "तुम रच्छक काहू को डर ना ॥\n" +
                    "\n" +
                    "Transliteration\n" +
                    "\n" +
                    "rāma duāre tuma rakhavāre|\n" +
                    "hota na ājñā binu paisāre||\n" +
                    "saba sukha lahai tumhārī śaraṇā|\n" +
                    "tuma racchaka kāhū ko ḍara nā||\n" +
                    "\n" +
                    "Translation\n" +
                    "\n" +
                    "By Lord Ram's Grace you are the protecter of All,\n" +
                    "And you do not move without Lord Ram's permission\n" +
                    "\n" +
                    "All joys are to be found in Your refuge and with You as the protector there is no cause for fear"},
            {"Chopai 12\n" +
                    "\n" +
                    "आपन तेज सम्हारो आपै ।\n" +
                    "तीनों लोक हाँक तें काँपै ॥\n" +
                    "भूत पिसाच निकट नहिं आवै ।\n" +
                    "महाबीर जब नाम सुनावैं ॥\n" +
                    "\n" +
                    "Transliteration\n" +
                    "\n" +
                    "āpana teja samhāro āpai|\n" +
                    "tīnoṃ loka hāṅka te kāmpai||\n" +
                    "bhūta piśāca nikaṭa nahi āvai|\n" +
                    "mahabīra jaba nāma sunāvai||\n" +
                    "\n" +
                    "Translation\n" +
                    "\n" +
                    "You alone are capable of controlling the blazing splendor of Your powers\n" +
                    "The three worlds tremble with fear when they hear Your thunderous roar\n" +
                    "\n" +
                    "Ghosts and demons do not dare to come near whenThey hear the name of Mahavira being chanted"},
            {"Chopai 13\n" +
                    "\n" +
                    "नासै रोग हरै सब पीरा । \n" +
                    "जपत निरंतर हनुमत बीरा ॥\n" +
                    "संकट तें हनुमान छुड़ावै । \n" +
                    "मन क्रम बचन ध्यान जो लावै ॥\n" +
                    "\n" +
                    "Transliteration\n" +
                    "\n" +
                    "nāsai roga harai saba pīrā|\n" +
                    "japata nirantara hanumata bīrā||\n" +
                    "saṅkaṭa te hanumāna chuRāvai|\n" +
                    "mana krama bacana dhyāna jo lāvai||\n" +
                    "\n" +
                    "Translation\n" +
                    "\n" +
                    "All ailments are destroyed and all pain and suffering are removed by constant repetition and rememberance of Your bravery\n" +
                    "You remove all the difficulties of those who meditate on You in thought, deed and speech with sincerity and faith"},
            {"Chopai 14\n" +
                    "\n" +
                    "सब पर राम तपस्वीं राजा । \n" +
                    "तिनके काज सकल तुम साजा ॥\n" +
                    "और मनोरथ जो कोइ लावै । \n" +
                    "सोइ अमित जीवन फल पावै ॥\n" +
                    "\n" +
                    "Transliteration\n" +
                    "\n" +
                    "saba para rāma tapasvī rājā|\n" +
                    "tinake kāja sakala tuma sājā||\n" +
                    "aura manoratha jo koi lāvai|\n" +
                    "soi amita jīvana phala pāvai||\n" +
                    "\n" +
                    "Translation\n" +
                    "\n" +
                    "You were successful in carrying out the missions of Lord Rama, the supreme ascetic, who is the ruler of all\n" +
                    "\n" +
                    "You grant the desires of all seekers by giving them the fruit of immortal life"},
            {"Chopai 15\n" +
                    "\n" +
                    "चारों जुग परताप तुम्हारा ।\n" +
                    "है परसिद्ध जगत उजियारा ॥\n" +
                    "साधु संत के तुम रखवारे ।\n" +
                    "असुर निकंदन राम दुलारे ॥\n" +
                    "\n" +
                    "Transliteration\n" +
                    "\n" +
                    "cāro yuga paratāpa tumhārā|\n" +
                    "hai parasiddha jagata ujiyārā||\n" +
                    "sādhu santa ke tuma rakhawāre|\n" +
                    "asura nikandana rāma dulāre||\n" +
                    "\n" +
                    "Translation\n" +
                    "\n" +
                    "Your glory is renowned in the four yugas\n" +
                    "and its glowing radiance shines forth all over the world\n" +
                    "\n" +
                    "You are the protector of all who are righteous, the destroyer of those who are evil and very dear to Lord Rama"},
            {"Chopai 16\n" +
                    "\n" +
                    "अष्ट सिद्धि नौ निधि के दाता ।\n" +
                    "अस बर दीन जानकी माता ॥\n" +
                    "राम रसायन तुम्हरे पासा । \n" +
                    "सदा रहो रघुपति के दासा ॥ \n" +
                    "\n" +
                    "Transliteration\n" +
                    "\n" +
                    "aṣṭha siddhi nau nidhi ke dātā|\n" +
                    "asa bara dīna jānakī mātā||\n" +
                    "rāma rasāyana tumhāre pāsā|\n" +
                    "sāda raho raghupati ke dāsā||\n" +
                    "\n" +
                    "Translation\n" +
                    "\n" +
                    "Mother Sita has granted You the boon of having the power to grant eight kinds of siddhis and nine forms of wealth to seekers\n" +
                    "\n" +
                    "You possess the elixir of devotion to Lord Rama, which is to remain Lord Ram's ever-devoted servant"},
            {"Chopai 17\n" +
                    "\n" +
                    "तुम्हरे भजन राम को पावै । \n" +
                    "जनम जनम के दुख बिसरावै ॥\n" +
                    "अंत काल रघुबर पुर जाई । \n" +
                    "जहाँ जन्म हरि भक्त कहाई ॥ \n" +
                    "\n" +
                    "Transliteration\n" +
                    "\n" +
                    "tumhare bhajana rāma ko pāvai|\n" +
                    "janama janama ke dukha bisarāvai||\n" +
                    "anta kāla raghubara pura jāyī|\n" +
                    "jahāṃ janma hari bhakta kahāī||\n" +
                    "\n" +
                    "Translation\n" +
                    "\n" +
                    "Singing Your praises, aspirants attain Lord Rama and forget the misery of countless previous births\n" +
                    "\n" +
                    "At the time of death such a person will go to the abode of Lord Rama where he will take birth as a devotee of the Lord"},
            {"Chopai 18\n" +
                    "\n" +
                    "और देवता चित्त न धरई ।\n" +
                    "हनुमत सेइ सर्व सुख करई ॥\n" +
                    "संकट कटै मिटै सब पीरा । \n" +
                    "जो सुमिरैं हनुमत बलबीरा ॥\n" +
                    "\n" +
                    "Transliteration\n" +
                    "\n" +
                    "aura devatā citta na dharayī|\n" +
                    "hanumata sei sarba sukha karaī||\n" +
                    "saṅkaṭa kaṭai miṭai saba pīrā|\n" +
                    "jo sumirai hanumata balabīrā||\n" +
                    "\n" +
                    "Translation\n" +
                    "\n" +
                    "One who worships Hanumanji with singlepointed devotion enjoys all bliss\n" +
                    "\n" +
                    "All difficulties and sufferings are destroyed for the devotee who lives in the constant rememberance of the valiant Lord Hanuman"},
            {"Chopai 19\n" +
                    "\n" +
                    "जै जै जै हनुमान गोसाईं ।\n" +
                    "कृपा करहु गुरूदेव की नाईं ॥\n" +
                    "जो शत बार पाठ कर कोई । \n" +
                    "छूटहि बंदि महा सुख होई ॥\n" +
                    "\n" +
                    "Transliteration\n" +
                    "\n" +
                    "jai jai jai hanumāna gosāī|\n" +
                    "kṛpā karahu gurudeva kī nāī||\n" +
                    "jo śata bāra pāṭha kara koī|\n" +
                    "chūṭahi bandi mahā sukha hoī||\n" +
                    "\n" +
                    "Translation\n" +
                    "\n" +
                    "Glory, glory, all glory to Lord Hanuman who is the master of His organs of perception and action \n" +
                    "Please shower me with Your grace just like my own guru\n" +
                    "\n" +
                    "He who recites this Hanuman Chalisa a hundred times\n" +
                    "Is released from the bondage of birth and death and enjoys the absolute bliss of immortality"},
            {"Chopai 20\n" +
                    "\n" +
                    "जो यह पढै हनुमान चालीसा ।\n" +
                    "होय सिद्धि साखी गौरीसा ॥\n" +
                    "तुलसीदास सदा हरि चेरा । \n" +
                    "कीजै नाथ हृदय मँह डेरा ॥\n" +
                    "\n" +
                    "Transliteration\n" +
                    "\n" +
                    "jo yaha paRhai hanumāna cālīsā|\n" +
                    "hoya siddhi sākhī gaurīśā||\n" +
                    "tulasīdāsa sadā hari cerā|\n" +
                    "kījai nātha hṛdaya maha ḍerā||\n" +
                    "\n" +
                    "Translation\n" +
                    "\n" +
                    "Lord Siva Himself bears witness that one who recites this Hanuman Chalisa regularly \n" +
                    "will be successful in accomplishing his goal of attaining perfection\n" +
                    "\n" +
                    "Tulasidasji says that he is ever in the service of the Lord and requests Him to let him reside in his heart"},
            {"Doha 3\n" +
                    "\n" +
                    "पवन तनय संकट हरन,\n" +
                    "मंगल मूरति रुप ।\n" +
                    "राम लखन सीता सहित,\n" +
                    "हृदय बसहु सुर भूप ॥\n" +
                    "\n" +
                    "Transliteration\n" +
                    "\n" +
                    "pavana tanaya saṅkaṭa haraṇa|\n" +
                    "maṅgaḷa mūrati rūpa||\n" +
                    "rāma lakhana sītā sahita|\n" +
                    "hṛdaya basahu sura bhūp||\n" +
                    "\n" +
                    "Translation\n" +
                    "\n" +
                    "O Lord Hanuman, You are destroyer of all miseries and the very embodiment of all auspiciousness\n" +
                    "O king of the gods! Please come and dwell in my heart along with Ramji, Lakshmanji and Sitaji"}

    };

    /**
     * Shows the text for the current stanza in a dialog built on the activity.
     * ModuleClass.iCurrentPoem must lie between 1 and 23 to index strShlokText, and the Ok button
     * cancels the dialog.
     */
    private void displayText(){
        AlertDialog.Builder builder = new AlertDialog.Builder(vpActivity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Hanuman Chalisa");
        builder.setMessage( strShlokText[ModuleClass.iCurrentPoem-1][0] );
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}

/*
 * Full-screen activity that hosts ConnectAllView with looping background music and a Facebook
 * share dialog. onCreate sets the window flags, builds the player, sound manager and share dialog,
 * then shows the view. The player and dialog are static, so code outside the activity can reach
 * them. onPause and onResume work together through doResume so music comes back only if it was
 * playing at pause time, and onDestroy releases the player.
 */
package free.shlokapp.pushpamala;

import android.app.Activity;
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

public class ConnectAllActivity extends Activity {

    public static MediaPlayer player;
    public static final String TAG = "pushpamala";
    public static ShareDialog shareDialog;
    CallbackManager callbackManager;


    private boolean doResume = false;

    SoundManager soundManager;

    ConnectAllView connectAllView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        // Window features must be requested before setContentView, which is only called at the end
        // of onCreate; Android throws if the order is reversed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        player = MediaPlayer.create(ConnectAllActivity.this, R.raw.game_soundbg);
        player.setLooping(true);
        soundManager = new SoundManager(ConnectAllActivity.this);

        // The SDK is initialized before the ShareDialog is created, which relies on it.
        FacebookSdk.sdkInitialize(getApplicationContext());

        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        // All three callbacks only log, under the tag "Notification" rather than TAG.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.v("Notification", "Facebook share success :" + result);
            }

            @Override
            public void onCancel() {
                Log.v("Notification", "Facebook share cancel ");
            }

            @Override
            public void onError(FacebookException error) {
                Log.v("Notification", "Facebook share error " + error.getMessage());
            }
        });

        // With sound off the player is prepared but never started, so onPause finds it idle and
        // leaves doResume false.
        if (ModuleClass.blSoundOn) {
            player.start();
        }
        ModuleClass.blGameRunning = true;
        connectAllView = new ConnectAllView(ConnectAllActivity.this);
        setContentView(connectAllView);
    }

    @Override
    protected void onPause() {
        // Lifecycle calls catch and print any exception so a player fault cannot crash the
        // activity.
        try {
            super.onPause();
            if (player.isPlaying()) {
                player.pause();
                // Set only when music was actually playing, so onResume never starts music that
                // was off.
                doResume = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            if (doResume) {
                player.start();
            }
            // Cleared on every resume so a later resume without a pause-while-playing does not
            // restart the music.
            doResume = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the music player is freed with the activity; onCreate makes a new one
        player.release();
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            // The view is asked to recycle its images before finish, while the activity is still
            // around.
            connectAllView.recycleGameImages();

            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

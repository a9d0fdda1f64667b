package free.shlokapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import free.shlokapp.main.HelpScreen;
import free.shlokapp.main.LaunchActivity;
import free.shlokapp.main.MainActivity;
import free.shlokapp.scorecard.StotraWiseScore;
import free.shlokapp.util.ModuleClass;
import free.shlokapp.util.UpdatePreference;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of a run under Robolectric: the device path of the files folder, media
 * durations, surface callbacks, the network state, and waiting for the app's background tasks.
 */
public final class Host {
    /** Length of each media file: the splash and sounds are short, a stotra is 23 poems of 6 s. */
    public static final int SPLASH_MS = 1000, STOTRA_MS = 23 * 6000;

    private Host() {
    }

    /** Makes /data/data/<package>/files lead to this run's files folder and sets the media lengths. */
    public static Context prepare(boolean online) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File device = new File("/data/data/" + context.getPackageName() + "/files");
        device.getParentFile().mkdirs();
        Files.deleteIfExists(device.toPath());
        Files.createSymbolicLink(device.toPath(), context.getFilesDir().toPath());
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(
                ds.equals(DataSource.toDataSource(ModuleClass.pathIntStrMedia + "/shkgan.wav"))
                        || ds.equals(DataSource.toDataSource(ModuleClass.pathIntStrMedia + "/shkhan.wav"))
                        ? STOTRA_MS : SPLASH_MS, 0));
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                online ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED) : null);
        if (online) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
            org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 100000, 100000, 100000);
        }
        // static state that a process keeps between app starts
        StotraWiseScore.scoreStotraArrayList.clear();
        ModuleClass.backgroundMusic = null;
        ModuleClass.fontFace = null;
        ModuleClass.currentStotraId = null;
        ModuleClass.currentBookId = null;
        ModuleClass.iCurrentPoem = 1;
        ModuleClass.lastWordEndTime = 0;
        return context;
    }

    /**
     * Starts the content server stand-in on this machine and points the app at it by its settings:
     * the update addresses, and the JVM's HTTP proxy for the fixed addresses (connectivity check,
     * push registration). data.xml already names this machine for FTP (port 21).
     */
    public static contentserver.ContentServer contentServer(File folder) throws Exception {
        contentserver.ContentServer server = new contentserver.ContentServer(folder, 0, 21, "shlok", "shlok");
        String base = "http://127.0.0.1:" + server.httpPort() + "/BHG/";
        ModuleClass.urlBookUpdate = base + "getBookUpdateDate.php";
        ModuleClass.urlLanguageUpdate = base + "getLangUpdateDate.php";
        ModuleClass.urlStotraUpdate = base + "getStotraUpdateDate.php";
        ModuleClass.urlMediaUpdate = base + "getMediaUpdateDate.php";
        ModuleClass.urlGetJsonName = base + "getJSONName.php";
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.httpPort()));
        return server;
    }

    /** Runs the main looper until the condition holds; background tasks run meanwhile. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Gives the surface's callbacks their surface. */
    public static void createSurface(SurfaceView view) {
        SurfaceHolder holder = view.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    /** Starts the app from its launcher, plays the splash, and returns the intent it goes on with. */
    public static Intent launch() throws InterruptedException {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        createSurface(launch.findViewById(free.shlokapp.main.R.id.launch_surfaceView));
        waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null);
        // the score table is built in the background; its end is marked on the main thread
        waitFor(UpdatePreference::getIsScoreCardInit);
        return shadowOf(launch).getNextStartedActivity();
    }

    /** Starts the app and goes through the help screen to the main screen. */
    public static MainActivity startMain() throws Exception {
        Intent help = launch();
        HelpScreen helpScreen = Robolectric.buildActivity(HelpScreen.class, help).setup().get();
        helpScreen.onBackPressed();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(helpScreen).getNextStartedActivity()).setup().get();
    }

    /**
     * Draws one frame of a game view, as the display would after its invalidate(): on a canvas with
     * no bitmap, since the host's bitmap copy fails where a device clips a partly off-screen image.
     */
    public static void frame(View view) {
        view.draw(new android.graphics.Canvas());
    }

    /** Whether a frame of a game's mode screen draws its "Game Mode" title on the popup centred in it. */
    public static boolean titleOnPopup(View menu, int height, int popupHeight) {
        float[] at = { -1 };
        menu.draw(new android.graphics.Canvas() {
            @Override
            public void drawText(String drawn, float x, float y, android.graphics.Paint paint) {
                if (drawn.equals("Game Mode")) at[0] = y;
            }
        });
        int popupTop = height / 2 - popupHeight / 2;
        return at[0] > popupTop && at[0] < popupTop + popupHeight;
    }

    /** Touches the view at a point: down, then up. */
    public static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    public static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The text of a TextView in a row or screen. */
    public static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    /** The activity the given one started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

/*
 * Runs the app's launch screen: it plays a bundled intro video on a SurfaceView while a background
 * task prepares data, and moves on to HelpScreen when both are done. The background task copies
 * bundled asset folders into app-private storage and loads the JSON data. When online, it asks
 * HTTP endpoints which files changed and downloads them over FTP, then reloads the data and builds
 * or merges the score card. It also registers for GCM push in the background and, if phone-state
 * permission is granted, sends the registration id to a server. The isVideoComplete and
 * isProcessComplete flags join the video path and the data path; on success or offline, whichever
 * finishes second opens HelpScreen, and on a data error the screen moves on at once.
 */
package free.shlokapp.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import free.shlokapp.main.util.SystemUiHider;
import free.shlokapp.pushnotification.ShareExternalServer;
import free.shlokapp.scorecard.StotraWiseScore;
import free.shlokapp.util.ConnectionDetector;
import free.shlokapp.util.JsonParser;
import free.shlokapp.util.ModuleClass;
import free.shlokapp.util.TypeFaces;
import free.shlokapp.util.UpdatePreference;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnCompletionListener so the end of the intro video reaches onCompletion, which is one
 * of the two places that can leave this screen.
 */
public class LaunchActivity extends Activity implements
        MediaPlayer.OnCompletionListener {
    private SurfaceView mSurfaceView;
    private MediaPlayer mMediaPlayer;
    private FrameLayout frame;
    /**
     * Reused each time the surface is resized, in onCreate and in onConfigurationChanged.
     */
    private FrameLayout.LayoutParams params;

    /**
     * isFirstTime is static because the static copyFileOrDir reads it; it is cleared in storage
     * only at the end of DownloadTask.onPostExecute. isErrorOccur is reset in
     * DownloadTask.onPreExecute and set by any failure during the online update.
     */
    public static boolean isFirstTime, isErrorOccur;
    /**
     * Activity-private preferences from getPreferences; holds the "isFirstTime" key.
     */
    public static SharedPreferences sharedPrefLaunch;
    /**
     * serverInfo[0] is the FTP host, and userInfo[0] and userInfo[1] are the login name and
     * password passed to FTPClient.login.
     */
    private String[] serverInfo, userInfo;
    private ConnectionDetector cd;

    /**
     * Key for the cached GCM registration id, stored in the preferences file named after this
     * class's simple name.
     */
    public static final String REG_ID = "regId";
    /**
     * Key for the versionCode saved next to the registration id; a mismatch makes the cached id
     * count as absent.
     */
    private static final String APP_VERSION = "appVersion";

    /**
     * Created only in onCompletion when the video ends before the data work;
     * DownloadTask.onPostExecute dismisses it.
     */
    MaterialDialog progressDialog;
    /**
     * Same activity-private preferences file as sharedPrefLaunch, because both come from
     * getPreferences with MODE_PRIVATE.
     */
    public static SharedPreferences updateSharedPreference;
    /**
     * Set by DownloadTask.onPostExecute when the data work ends before the video; onCompletion
     * then leaves the screen.
     */
    private boolean isProcessComplete;
    /**
     * Set by onCompletion; DownloadTask.onPostExecute leaves the screen right away only if this is
     * already true.
     */
    private boolean isVideoComplete;

    private static final boolean AUTO_HIDE = true;
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;
    private static final boolean TOGGLE_ON_CLICK = true;
    private static final int HIDER_FLAGS = SystemUiHider.FLAG_HIDE_NAVIGATION;
    private SystemUiHider mSystemUiHider;
    /**
     * Request code sent with the READ_PHONE_STATE request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 111;


    GoogleCloudMessaging gcm;
    /**
     * Written from background threads by registerInBackground and DownloadTask, and read by
     * ShareRegidTask to send the id.
     */
    String regId;
    static final String TAG = "Register Activity";
    ShareExternalServer appUtil;
    /**
     * One FTP session shared by all downloadFileFromFTP calls in a single DownloadTask run; it is
     * logged out at the end of that run.
     */
    FTPClient client;
    String srcPath;
    /**
     * Today's date in yyyy-MM-dd form; it becomes the last JSON update date once an update check
     * finishes.
     */
    private String currentDate;
    /**
     * Real display size in pixels, filled by getScreenHeightWidth before any layout params are
     * built.
     */
    int dispWidth, dispHeight;
    public static String[] gameId;
    /**
     * Set when stotra_master.json is downloaded; it makes the score card merge new stotras, and is
     * then reset.
     */
    boolean isStotraUpdated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Add for handle duplicate task
        if (!isTaskRoot()) {
            // When another activity already sits below this one in the task, such as a second
            // launch from the home screen, this instance closes and none of the setup below runs.
            finish();
        } else {
            // The no-title feature has to be requested before setContentView; Android throws if it
            // is requested after content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(R.layout.activity_launch);

            // The back and home key checks only feed the log; the stored navigation flag comes
            // from hasNavBar.
            boolean hasBackKey = KeyCharacterMap
                    .deviceHasKey(KeyEvent.KEYCODE_BACK);
            boolean hasHomeKey = KeyCharacterMap
                    .deviceHasKey(KeyEvent.KEYCODE_HOME);

            if (hasBackKey && hasHomeKey) {
                Log.v("Notification", "no navigation bar....");
            } else {
                Log.v("Notification", "navigation bar shown....");
            }

            Log.v("Notification", "Device has navigation bar : " + hasNavBar(getResources()));

            ModuleClass.deviceHasNavigation = hasNavBar(getResources());

            gameId = getResources().getStringArray(R.array.gameId);

            // isFirstTime defaults to true when the key has never been written, so a fresh install
            // takes the seeding branch below.
            sharedPrefLaunch = getPreferences(Context.MODE_PRIVATE);
            isFirstTime = sharedPrefLaunch.getBoolean("isFirstTime", true);
            // appMainFolderName has to be set before createInternalDirectory and copyFileOrDir,
            // which build every storage path from it.
            ModuleClass.appMainFolderName = getResources().getString(
                    R.string.main_folder_server);
            updateSharedPreference = this.getPreferences(Context.MODE_PRIVATE);
            ModuleClass.mainWordJsonObject = getResources().getString(R.string.main_object_json_word_file);

            // Measured before copyIcon and before the surface params below, which are sized from
            // dispWidth and dispHeight.
            getScreenHeightWidth();
            copyIcon();

            // On first run, every update date is seeded with the same initial server date, so the
            // first online check compares each server date against it. The language is seeded to
            // "dev" and the score card and purchases start unset.
            if (isFirstTime) {
                ModuleClass.currentLangId = "dev";

                UpdatePreference.setBookUpdateDate(getResources().getString(
                        R.string.initial_server_date));
                UpdatePreference.setLanguageUpdateDate(getResources()
                        .getString(R.string.initial_server_date));
                UpdatePreference.setStotraUpdateDate(getResources().getString(
                        R.string.initial_server_date));
                UpdatePreference
                        .setLastJsonUpdateDate(getResources().getString(
                                R.string.initial_server_date));

                UpdatePreference.setMediaUpdateDate(getResources().getString(
                        R.string.initial_server_date));

                UpdatePreference
                        .setDefaultLanguage(ModuleClass.currentLangId);

                UpdatePreference.setIsScoreCardInitialise(false);

                UpdatePreference.setIsAnimationPurchased(false);
                UpdatePreference.setIsSuperPackPurchased(false);


            } else {
                // On later runs, the stored update dates and default language are loaded back into
                // memory before any update check reads them.
                UpdatePreference.retrivePreferenceData();
                ModuleClass.currentLangId = UpdatePreference.getDefaultLanguage();
            }

            // The in-app purchase listener and setup are wired here, before any screen that might
            // start a purchase.
            ModuleClass.initializePurchasedFinishListener(this);
            ModuleClass.doSetupForInAppPurchase(this);

            mSurfaceView = (SurfaceView) findViewById(R.id.launch_surfaceView);

            int orientation = getResources().getConfiguration().orientation;

            // In portrait the video gets the full width and half the height, centred: a 1080x1920
            // display gives a 1080x960 surface. In landscape it fills the display.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                params = new FrameLayout.LayoutParams(dispWidth,
                        dispHeight / 2);
                params.gravity = Gravity.CENTER;
                mSurfaceView.setLayoutParams(params);
            } else {
                params = new FrameLayout.LayoutParams(dispWidth, dispHeight);
                params.gravity = Gravity.CENTER;
                mSurfaceView.setLayoutParams(params);
            }

            appUtil = new ShareExternalServer();

            // Playback waits for surfaceCreated because MediaPlayer.setDisplay needs a live
            // surface holder, and the player is released when the surface goes away.
            mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.release();
                    }
                }

                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    playback();
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format,
                                           int width, int height) {
                }
            });
            // Seek durations from resources are kept in shared state for other screens to use.
            if (getResources().getIntArray(R.array.seekduration) != null)
                ModuleClass.seekDurationArry = getResources().getIntArray(
                        R.array.seekduration);

            cd = new ConnectionDetector(this);
            // Points at the same jsons folder that createInternalDirectory builds from
            // getFilesDir, here written as a literal path.
            JsonParser.jsonFilePath = "/data/data/" + getApplicationContext().getPackageName() + "/files/" + ModuleClass.appMainFolderName + "/jsons/";

            // The typeface is loaded only once per process and kept in ModuleClass for reuse.
            if (ModuleClass.fontFace == null) {
                ModuleClass.fontFace = TypeFaces.get(this,
                        ModuleClass.getFontName());
            }
            // DownloadTask's onPreExecute runs on the UI thread and creates the storage folders
            // before the background copy starts.
            DownloadTask downloadTask = new DownloadTask();
            downloadTask.execute();
        }

    }

    /**
     * Looks up the framework boolean resource config_showNavigationBar by name. getIdentifier
     * returns 0 when it does not exist, so the result is then false without reading any value.
     */
    public static boolean hasNavBar(Resources resources) {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * Decodes the launcher mipmap and writes it as ic_launcher.png in the app files directory,
     * then publishes its absolute path in ModuleClass.icLauncherPath. If writing fails, the
     * published path stays null. The quality value 100 has no effect for PNG, which is lossless.
     */
    public void copyIcon() {
        String mPath = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            String fileName = "ic_launcher.png";
            FileOutputStream out1 = openFileOutput(fileName, Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out1);
            out1.flush();
            out1.close();
            File f = getFileStreamPath(fileName);
            mPath = f.getAbsolutePath();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ModuleClass.icLauncherPath = mPath;
        Log.i("Notification", "Ic_launcher path : " + mPath);
    }

    /**
     * Runs only for configuration changes the activity handles itself. It re-measures the display
     * and applies the same size rule as onCreate: full size in landscape, full width and half
     * height in portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.v("main", "Landscape");
            getScreenHeightWidth();
            params = new FrameLayout.LayoutParams(dispWidth, dispHeight);
            params.gravity = Gravity.CENTER;
            mSurfaceView.setLayoutParams(params);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getScreenHeightWidth();
            params = new FrameLayout.LayoutParams(dispWidth, dispHeight / 2);
            params.gravity = Gravity.CENTER;
            mSurfaceView.setLayoutParams(params);
        }

    }

    /**
     * getRealSize, from API 17, includes system bars. On API 11 to 16 that method is missing, so
     * the NoSuchMethodError branch falls back to the display's getWidth and getHeight. Before
     * Honeycomb, DisplayMetrics supplies the size.
     */
    public void getScreenHeightWidth() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Point size = new Point();

            try {
                this.getWindowManager().getDefaultDisplay().getRealSize(size);
                dispWidth = size.x;
                dispHeight = size.y;

            } catch (NoSuchMethodError e) {
                dispHeight = this.getWindowManager().getDefaultDisplay()
                        .getHeight();
                dispWidth = this.getWindowManager().getDefaultDisplay()
                        .getWidth();

            }
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            dispWidth = metrics.widthPixels;
            dispHeight = metrics.heightPixels;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Creates a new player each time the surface is created, plays the raw video resource
     * synchronously prepared, and reports its end through onCompletion.
     */
    private void playback() {
        mMediaPlayer = new MediaPlayer();
        try {

            // The android.resource URI names the raw file by its numeric resource id under this
            // package.
            mMediaPlayer.setDataSource(this, Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.gamindvideo));
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setDisplay(mSurfaceView.getHolder());
            mMediaPlayer.prepare();
            mMediaPlayer.start();

        } catch (Exception e) {
            e.printStackTrace();
            // a splash that cannot be played counts as played, so the start goes on
            onCompletion(mMediaPlayer);
        }

    }

    /**
     * Also called directly by playback when the video cannot play, so the launch goes on.
     * Background music starts in every case. If the data work is done, HelpScreen opens; otherwise
     * a non-cancelable spinner is shown once and waits for DownloadTask.onPostExecute.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        isVideoComplete = true;

        startBackgroundMusic();

        if (isProcessComplete) {
            Intent intent = new Intent(LaunchActivity.this, HelpScreen.class);
            startActivity(intent);
            LaunchActivity.this.finish();
        } else {
            if (progressDialog == null) {
                progressDialog = new MaterialDialog.Builder(this)
                        .title(R.string.progress_dialog)
                        .content(R.string.please_wait)
                        .progress(true, 0)
                        .cancelable(false)
                        .show();

            }
        }

    }

    /**
     * Copies an asset path recursively to files/<main folder>/<path>. AssetManager.list returns an
     * empty array for a plain file, so that case is copied as a file. For example, "jsons" holding
     * a.json leads to copyFile of "jsons/a.json". On first run it recurses into every child. On
     * later runs a folder that already exists is skipped whole, so assets added to an existing
     * folder are not copied.
     */
    public static void copyFileOrDir(Context context, String path) {
        AssetManager assetManager = context.getAssets();
        String assets[] = null;
        try {
            assets = assetManager.list(path);

            if (assets.length == 0) {
                copyFile(context, path);
                Log.v("main", "file copied ");

            } else {
                String fullPath = "/data/data/"
                        + context.getPackageName() + "/files/" + ModuleClass.appMainFolderName + "/" + path;
                Log.v("main", "full path :" + fullPath);
                File dir = new File(fullPath);

                if (isFirstTime) {
                    for (int i = 0; i < assets.length; ++i) {
                        copyFileOrDir(context, path + "/" + assets[i]);
                    }
                } else {
                    if (!dir.exists()) {
                        // mkdir creates only the last folder level, so it relies on the parent
                        // folder already existing.
                        dir.mkdir();
                        Log.v("main", "Directory Created : " + dir.getPath());

                        for (int i = 0; i < assets.length; ++i) {
                            copyFileOrDir(context, path + "/" + assets[i]);
                        }
                    }
                }

            }
        } catch (IOException ex) {
            Log.e("tag", "I/O Exception", ex);
        }
    }

    /**
     * Writes one asset to the matching path under files/<main folder>, only when that file is
     * absent. A file already there, including one replaced by an FTP download, is left untouched.
     * Any failure is logged and the copy is abandoned.
     */
    private static void copyFile(Context context, String filename) {
        AssetManager assetManager = context.getAssets();

        InputStream in = null;
        OutputStream out = null;
        String newFileName = null;

        Log.v("main", "copy file function called : " + filename);

        try {
            newFileName = "/data/data/" + context.getPackageName()
                    + "/files/" + ModuleClass.appMainFolderName
                    + "/" + filename;
            File file = new File(newFileName);
            Log.v("main", "Copy file name :" + newFileName);

            if (!file.exists()) {
                in = assetManager.open(filename);
                out = new FileOutputStream(file);

                // Streams in 64 KB chunks, writing only the bytes each read returned, so the last
                // partial chunk is not padded.
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.flush();
                out.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("tag", e.getMessage());
        }


    }

    /**
     * One looping background player is shared through ModuleClass and created on first use. Later
     * calls only start or pause it according to blSoundOn.
     */
    public void startBackgroundMusic() {
        if (ModuleClass.backgroundMusic == null) {
            ModuleClass.backgroundMusic = MediaPlayer.create(this,
                    R.raw.appbg);
            ModuleClass.backgroundMusic.setLooping(true);

        }

        if (ModuleClass.blSoundOn) {
            ModuleClass.backgroundMusic.start();

        } else {
            ModuleClass.backgroundMusic.pause();
        }

    }

    /**
     * Deletes any existing destination file first, then downloads only if the data partition has
     * more free KB than the remote size in KB. For example, a 5,000,000-byte file needs more than
     * 4882 KB free. It returns true only when retrieveFile reports success. Lack of space or any
     * exception returns false, with the old file already deleted.
     */
    public boolean downloadFileFromFTP(String srcFilePath, String destFilePath,
                                       FTPClient client) {
        boolean status = false;

        Log.v("main", "Source file path : " + srcFilePath);

        Log.v("main", "dest file path : " + destFilePath);

        File pathSpec = new File(destFilePath);

        if (pathSpec.exists()) {
            Log.v("main", "File exist : " + pathSpec.getPath());
            pathSpec.delete();
        }

        try {
            long fileSize = getFileSize(client, srcFilePath);
            long freeSpaceMemory = getAvailableSpaceInKB();

            if (freeSpaceMemory > (fileSize / 1024)) {

                OutputStream fos = new BufferedOutputStream(
                        new FileOutputStream(pathSpec));

                try {
                    // The stream is closed in finally, so an exception while retrieving does not
                    // leave the local file open.
                    status = client.retrieveFile(srcFilePath, fos);
                } finally {
                    fos.close();
                }

                if (status) {
                    Log.v("main", "File retrieve success");
                } else {
                    Log.v("main", "File not retrieve success");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * Expects an object with a "stotras" array of objects, each holding "stotraId", and returns
     * those ids in order. A parse error before the array is built returns null. An error partway
     * through leaves the remaining entries null.
     */
    public String[] getArrayFromJson(String json) {
        String[] arrayStotra = null;

        JSONObject jObject;
        JSONArray jMainArray;

        try {
            jObject = new JSONObject(json);
            jMainArray = jObject.getJSONArray("stotras");

            arrayStotra = new String[jMainArray.length()];

            for (int i = 0; i < arrayStotra.length; i++) {
                // This logs the whole element as text, not just its id.
                Log.v("main", "Stotra id : " + jMainArray.getString(i));
                arrayStotra[i] = jMainArray.getJSONObject(i).getString(
                        "stotraId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return arrayStotra;
    }

    /**
     * Creates the jsons, texts, xmls, images and media folders under filesDir/<main folder> and
     * publishes each path in ModuleClass. mkdirs also creates the main folder, so this must run
     * before any copy or download into these paths.
     */
    public void createInternalDirectory() {
        File jsonDirectory = new File(getApplicationContext().getFilesDir()
                .getPath()
                + "/" + ModuleClass.appMainFolderName + "/" + "jsons");

        if (!jsonDirectory.exists()) {
            jsonDirectory.mkdirs();
            Log.v("main", "Json directory created");
        }
        ModuleClass.pathIntStrJsons = jsonDirectory.getPath();
        Log.v("main", "Json directory path : " + jsonDirectory.getPath());

        File textDirectory = new File(getApplicationContext().getFilesDir()
                .getPath()
                + "/" + ModuleClass.appMainFolderName + "/" + "texts");

        if (!textDirectory.exists()) {
            textDirectory.mkdirs();
        }
        ModuleClass.pathIntStrTexts = textDirectory.getPath();

        File xmlDirectory = new File(getApplicationContext().getFilesDir()
                .getPath()
                + "/" + ModuleClass.appMainFolderName + "/" + "xmls");

        if (!xmlDirectory.exists()) {
            xmlDirectory.mkdirs();
        }
        ModuleClass.pathIntStrXmls = xmlDirectory.getPath();


        File imageDirectory = new File(getApplicationContext().getFilesDir()
                .getPath()
                + "/" + ModuleClass.appMainFolderName + "/" + "images");

        if (!imageDirectory.exists()) {
            imageDirectory.mkdirs();
        }
        ModuleClass.pathIntStrImages = imageDirectory.getPath();

        File mediaDirectory = new File(getApplicationContext().getFilesDir()
                .getPath()
                + "/" + ModuleClass.appMainFolderName + "/" + "media");

        if (!mediaDirectory.exists()) {
            mediaDirectory.mkdirs();
        }
        ModuleClass.pathIntStrMedia = mediaDirectory.getPath();
    }

    /**
     * Fetches the server's date text from urlTxt, then parses it and the stored date as
     * yyyy-MM-dd. The result is true only when the server date is strictly later: a server date
     * one day past the stored one gives true, and the same day gives false. A ParseException
     * returns false, so nothing is downloaded.
     */
    public boolean isUpdationRequired(String urlTxt, String dateString) {
        boolean flagUpdate = false;

        String expected_pattern = "yyyy-MM-dd";

        SimpleDateFormat formatter = new SimpleDateFormat(expected_pattern);

        Date serverUpdateDate, dbUpdateDate;

        try {

            serverUpdateDate = new Date();
            serverUpdateDate = formatter.parse(getResponseUpdateDate(urlTxt));
            Log.v("main", "Server Update date :" + serverUpdateDate);

            dbUpdateDate = new Date();
            dbUpdateDate = formatter.parse(dateString);
            Log.v("main", "DB Update date :" + dbUpdateDate);

            if (serverUpdateDate.after(dbUpdateDate)) {
                flagUpdate = true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flagUpdate;

    }

    /**
     * Sends an empty POST and reads the whole body as ISO-8859-1. Lines are joined with no
     * separator, so a trailing newline after the date is dropped. It returns null on protocol or
     * I/O errors.
     */
    public static String getResponseUpdateDate(String url) {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost request = new HttpPost(url);
        HttpResponse response = null;
        InputStream is = null;

        String result = null;
        try {
            response = httpclient.execute(request);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            is.close();
            reader.close();

            result = sb.toString();

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Resolves both paths canonically, including ".." and symbolic links, and returns true only
     * when the target lies strictly below the base. With base /x/jsons, "/x/jsons/a.json" gives
     * true. "/x/jsons/../texts/a" becomes /x/texts/a and gives false. "/x/jsonsX/a" also gives
     * false because the separator is part of the prefix, and the base itself gives false. Failure
     * to resolve either path returns false.
     */
    private static boolean isInsideDirectory(String baseDir, String filePath) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the size only when the listing is exactly one regular file, and 0 otherwise. A size
     * of 0 makes downloadFileFromFTP's space check pass whenever any space is free. The long size
     * is cast to int.
     */
    public static int getFileSize(FTPClient ftp, String filePath)
            throws Exception {
        int fileSize = 0;
        FTPFile[] fs = ftp.listFiles(filePath);
        if (fs.length == 1 && fs[0].isFile()) {
            fileSize = (int) fs[0].getSize();
        }

        Log.i("main", "File size = " + fileSize);

        return fileSize;
    }

    /**
     * @return Available space in MB
     */
    public static long getAvailableSpaceInMB() {
        final long SIZE_KB = 1024L;
        final long SIZE_MB = SIZE_KB * SIZE_KB;
        long availableSpace = -1L;
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());

        // After API 18 the long-returning StatFs methods are used. Earlier, both ints are widened
        // to long before multiplying, because 1,000,000 blocks of 4096 bytes give 4,096,000,000,
        // which exceeds the int range.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {

            availableSpace = stat.getAvailableBlocksLong()
                    * stat.getBlockSizeLong();
        } else {
            availableSpace = (long) stat.getAvailableBlocks()
                    * (long) stat.getBlockSize();
        }

        return availableSpace / SIZE_MB;
    }

    /**
     * Like getAvailableSpaceInMB but for the internal data partition, which holds the download
     * destinations, and the result is in KB.
     */
    public static long getAvailableSpaceInKB() {
        final long SIZE_KB = 1024L;
        long availableSpace = -1L;
        StatFs stat = new StatFs(Environment.getDataDirectory()
                .getPath());

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {

            availableSpace = stat.getAvailableBlocksLong()
                    * stat.getBlockSizeLong();
        } else {
            availableSpace = (long) stat.getAvailableBlocks()
                    * (long) stat.getBlockSize();
        }

        return availableSpace / SIZE_KB;
    }



    /**
     * Returns the cached registration id when it is valid for this app version. Otherwise it
     * starts registerInBackground and returns at once, before the background task has set regId.
     */
    public String registerGCM() {
        gcm = GoogleCloudMessaging.getInstance(this);
        regId = getRegistrationId(this);

        if (TextUtils.isEmpty(regId)) {
            registerInBackground();

            Log.d("RegisterActivity",
                    "registerGCM - successfully registered with GCM server - regId: "
                            + regId);

        }
        return regId;

    }

    /**
     * Returns "" when no id is stored or when the stored versionCode differs from the installed
     * one. The Integer.MIN_VALUE default never equals a real version, so a missing version also
     * forces registration again.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getSharedPreferences(
                LaunchActivity.class.getSimpleName(), Context.MODE_PRIVATE);

        String registrationId = prefs.getString(REG_ID, "");

        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            registrationId = "";
        } else {
            int registeredVersion = prefs.getInt(APP_VERSION, Integer.MIN_VALUE);
            int currentVersion = getAppVersion(context);

            if (registeredVersion != currentVersion) {
                Log.i(TAG, "App version changed.");
                registrationId = "";
            }
        }
        return registrationId;
    }

    /**
     * Reads this package's versionCode. Looking up one's own package should always succeed, so a
     * failure is rethrown unchecked.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("RegisterActivity",
                    "I never expected this! Going down, going down!" + e);
            throw new RuntimeException(e);
        }
    }

    /**
     * gcm.register blocks on the network, so it runs on the thread pool, and a successful id is
     * saved with the app version. onPostExecute runs on the UI thread. It shares the id right away
     * if READ_PHONE_STATE is granted; otherwise it asks for it, and onRequestPermissionsResult
     * continues the flow.
     */
    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";

                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(LaunchActivity.this);

                    }
                    regId = gcm.register("YOUR_GCM_SENDER_ID");
                    Log.d("RegisterActivity", "registerInBackground - regId: "
                            + regId);
                    msg = "Device registered, registration ID=" + regId;

                    // Persist the registration ID - no need to register again.
                    storeRegistrationId(LaunchActivity.this, regId);
                } catch (IOException ex) {
                    // A failed registration leaves regId unchanged, and onPostExecute skips
                    // sharing when it is empty.
                    msg = "Error :" + ex.getMessage();

                    Log.d("RegisterActivity", "Error: " + msg);
                }
                Log.d("RegisterActivity", "AsyncTask completed: " + msg);

                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                if (!TextUtils.isEmpty(regId)) {
                    Log.v("main", "Share details with server");
                    int permissionCheck = ContextCompat.checkSelfPermission(LaunchActivity.this, Manifest.permission.READ_PHONE_STATE);
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        ShareRegidTask shareRegidTask = new ShareRegidTask();
                        shareRegidTask.executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        ActivityCompat.requestPermissions(LaunchActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE},
                                MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
                    }


                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
    }

    /**
     * Shares the id only for this activity's request code and only when the first result is a
     * grant; a denial sends nothing during this run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ShareRegidTask shareRegidTask = new ShareRegidTask();
                    shareRegidTask.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }

    /**
     * commit writes synchronously, and saving the version next to the id lets getRegistrationId
     * detect an app upgrade.
     */
    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getSharedPreferences(
                LaunchActivity.class.getSimpleName(), Context.MODE_PRIVATE);
        int appVersion = getAppVersion(context);
        Log.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(REG_ID, regId);
        editor.putInt(APP_VERSION, appVersion);
        editor.commit();
    }

    /**
     * Gathers device details and sends them, together with regId, through ShareExternalServer on a
     * background thread; the server's reply is not used.
     */
    class ShareRegidTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {

            String deviceId;
            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));

            // getDeviceId needs READ_PHONE_STATE, which is why this task starts only after that
            // permission is confirmed. An empty or null value falls back to
            // Settings.Secure.ANDROID_ID.
            deviceId = telephonyManager.getDeviceId();

            if (deviceId == null || deviceId.length() == 0) {
                deviceId = Settings.Secure.getString(
                        LaunchActivity.this.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            String deviceType = "android";

            String appId = getPackageName();

            // For manufacturer "maker", model "X1" and SDK 23, release 6.0, this gives "Maker X1
            // Android SDK Ver : 23 (6.0)".
            String deviceName = getDeviceName() + " Android SDK Ver : " + Build.VERSION.SDK_INT + " (" + Build.VERSION.RELEASE + ")";

            // The version sent comes from these fixed numbers, "2.0.3 (1005)", not from the
            // installed package.
            int versionCode = 1005;
            String versionName = "2.0.3";
            String appVersion = versionName + " (" + versionCode + ")";

            return appUtil.shareRegIdWithAppServer(LaunchActivity.this,
                    regId, deviceId, appVersion, deviceType, deviceName,
                    appId);
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }

    /**
     * When the model already starts with the manufacturer, only the model is used, so "maker" with
     * model "maker X1" gives "Maker X1" rather than repeating the maker.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases only the first character, leaves strings that already start uppercase as they
     * are, and maps null or empty input to "".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    @Override
    public void onBackPressed() {
        LaunchActivity.this.finish();
        super.onBackPressed();
    }

    /**
     * Prepares all data for the app and decides when the launch screen may close, working with
     * onCompletion through the shared flags.
     */
    private class DownloadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Both steps run on the UI thread before doInBackground, so the flag is clear and the
            // folders exist before any copy or download.
            isErrorOccur = false;
            createInternalDirectory();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // JSON assets are copied before initJsonData reads them, and then the texts and media
            // folders follow.
            copyFileOrDir(LaunchActivity.this, ModuleClass.jsonDirName);
            ModuleClass.initJsonData();
            copyFileOrDir(LaunchActivity.this, ModuleClass.textsDirName);
            copyFileOrDir(LaunchActivity.this, ModuleClass.mediaDirName);


            ModuleClass.loaddataFile(LaunchActivity.this);
            try {
                // isInternetOn set here decides which branch onPostExecute takes later.
                if (cd.isConnectingToInternet()) {
                    ModuleClass.isInternetOn = true;
                    regId = registerGCM();

                    serverInfo = ModuleClass.dPrefrences.getServerInfo();
                    userInfo = ModuleClass.dPrefrences.getUserInfo();

                    // Only the first entry of serverInfo and the first two of userInfo are used,
                    // so both arrays must hold at least that many values.
                    Log.v("main", "Serverinfo : " + serverInfo[0]
                            + "Login info : " + userInfo[0]);

                    client = new FTPClient();
                    try {
                        client.connect(serverInfo[0], FTP.DEFAULT_PORT);
                        client.setConnectTimeout(30000);

                        client.login(userInfo[0], userInfo[1]);
                        client.enterLocalPassiveMode();

                        client.setFileType(FTP.BINARY_FILE_TYPE);


                    } catch (SocketException e) {
                        isErrorOccur = true;
                        e.printStackTrace();
                    } catch (IOException e) {
                        isErrorOccur = true;
                        e.printStackTrace();
                    }

                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(ModuleClass.urlGetJsonName);

                    List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);

                    Calendar cal = Calendar.getInstance();

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    currentDate = dateFormat.format(cal.getTime());
                    Log.v("main", "Current Date : " + currentDate);
                    Log.v("main", "Last json Update date : " + UpdatePreference.getLastJsonUpdateDate());

                    // The server is told the last JSON update date. It answers with an empty body,
                    // "NA" when nothing changed, or the name of an index JSON file on the FTP
                    // server.
                    nameValuePair.add(new BasicNameValuePair("updateDate", UpdatePreference.getLastJsonUpdateDate()));

                    try {
                        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));

                        HttpResponse response = httpClient.execute(httpPost);
                        HttpEntity entity = response.getEntity();

                        InputStream is = entity.getContent();

                        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                        StringBuilder sb = new StringBuilder();

                        String line = null;

                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        is.close();
                        reader.close();

                        String result = sb.toString();

                        if (!result.equals("")) {
                            if (result.equalsIgnoreCase("NA")) {
                                // "NA" counts as a finished check, so today becomes the new last
                                // update date without any download.
                                UpdatePreference.setLastJsonUpdateDate(currentDate);
                            } else {
                                srcPath = "/" + ModuleClass.appMainFolderName + "/test/jsons_android/" + result;
                                String destPath = ModuleClass.pathIntStrJsons + "/" + result;

                                // The index file is downloaded only if its name keeps it inside
                                // the jsons folder. After a successful download its "stotras" ids
                                // drive the per-stotra downloads below.
                                if (isInsideDirectory(ModuleClass.pathIntStrJsons, destPath)
                                        && downloadFileFromFTP(srcPath, destPath, client)) {
                                    String json = JsonParser.getJsonStringFromFile(destPath);
                                    String[] array = getArrayFromJson(json);

                                    for (int i = 0; i < array.length; i++) {

                                        // Each id must keep its .json, .txt and _trl.txt targets
                                        // inside their folders; otherwise that stotra is skipped
                                        // and the loop goes on with the next one.
                                        if (!isInsideDirectory(ModuleClass.pathIntStrJsons, ModuleClass.pathIntStrJsons + "/" + array[i] + ".json")
                                                || !isInsideDirectory(ModuleClass.pathIntStrTexts, ModuleClass.pathIntStrTexts + "/" + array[i] + ".txt")
                                                || !isInsideDirectory(ModuleClass.pathIntStrTexts, ModuleClass.pathIntStrTexts + "/" + array[i] + "_trl.txt")) {
                                            continue;
                                        }

                                        String srcPath = "/" + ModuleClass.appMainFolderName + "/test/jsons_android//" + array[i] + ".json";
                                        String destinationPath = ModuleClass.pathIntStrJsons + "/" + array[i] + ".json";
                                        downloadFileFromFTP(srcPath, destinationPath, client);

                                        srcPath = "/" + ModuleClass.appMainFolderName + "/test/texts//" + array[i] + ".txt";
                                        destinationPath = ModuleClass.pathIntStrTexts + "/" + array[i] + ".txt";

                                        downloadFileFromFTP(srcPath, destinationPath, client);

                                        srcPath = "/" + ModuleClass.appMainFolderName + "/test/texts//" + array[i] + "_trl.txt";
                                        destinationPath = ModuleClass.pathIntStrTexts + "/" + array[i] + "_trl.txt";

                                        downloadFileFromFTP(srcPath, destinationPath, client);

                                    }
                                    // Reached once the index download succeeded, even when some
                                    // per-stotra downloads returned false, so those files are not
                                    // asked for again by date.
                                    UpdatePreference.setLastJsonUpdateDate(currentDate);
                                }
                            }
                        }

                        // Each of the four master files follows the same rule: download only when
                        // the server date is newer, then store the date, fetched again from the
                        // same URL, only after the download succeeded.
                        if (isUpdationRequired(ModuleClass.urlBookUpdate, UpdatePreference.getBookUpdateDate())) {
                            String srcPath = "/" + ModuleClass.appMainFolderName + "/test/jsons_android//book_master.json";
                            String destPath = ModuleClass.pathIntStrJsons + "/book_master.json";

                            if (downloadFileFromFTP(srcPath, destPath, client)) {
                                UpdatePreference.setBookUpdateDate(getResponseUpdateDate(ModuleClass.urlBookUpdate));
                            }
                        }

                        if (isUpdationRequired(ModuleClass.urlLanguageUpdate, UpdatePreference.getLanguageUpdateDate())) {
                            String srcPath = "/" + ModuleClass.appMainFolderName + "/test/jsons_android//language_master.json";
                            String destPath = ModuleClass.pathIntStrJsons + "/language_master.json";

                            if (downloadFileFromFTP(srcPath, destPath, client)) {
                                UpdatePreference.setLanguageUpdateDate(getResponseUpdateDate(ModuleClass.urlLanguageUpdate));
                            }
                        }

                        if (isUpdationRequired(ModuleClass.urlStotraUpdate, UpdatePreference.getStotraUpdateDate())) {
                            String srcPath = "/" + ModuleClass.appMainFolderName + "/test/jsons_android//stotra_master.json";
                            String destPath = ModuleClass.pathIntStrJsons + "/stotra_master.json";

                            if (downloadFileFromFTP(srcPath, destPath, client)) {
                                // Marks that the stotra list may have changed, so the score card
                                // is merged further down.
                                isStotraUpdated = true;
                                UpdatePreference.setStotraUpdateDate(getResponseUpdateDate(ModuleClass.urlStotraUpdate));
                            }
                        }

                        if (isUpdationRequired(ModuleClass.urlMediaUpdate, UpdatePreference.getMediaUpdateDate())) {
                            String srcPath = "/" + ModuleClass.appMainFolderName + "/test/jsons_android//media_master.json";
                            String destPath = ModuleClass.pathIntStrJsons + "/media_master.json";

                            if (downloadFileFromFTP(srcPath, destPath, client)) {
                                UpdatePreference.setMediaUpdateDate(getResponseUpdateDate(ModuleClass.urlMediaUpdate));
                            }
                        }

                    } catch (UnsupportedEncodingException e) {
                        isErrorOccur = true;
                        e.printStackTrace();
                    } catch (ClientProtocolException e) {
                        isErrorOccur = true;
                        e.printStackTrace();
                    } catch (IOException e) {
                        isErrorOccur = true;
                        e.printStackTrace();
                    }
                    try {
                        // The FTP session ends whether or not the downloads succeeded, and only if
                        // a connection was made.
                        if (client.isConnected()) {
                            client.logout();
                            client.disconnect();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Reloads JSON data so files downloaded in this run replace what was loaded
                    // before the update.
                    ModuleClass.initJsonData();

                } else {
                    ModuleClass.isInternetOn = false;
                }

                // On first run the score card is built from scratch. Later runs either merge new
                // stotras after a stotra update, load the saved scores, or build them if they were
                // never initialised.
                if (isFirstTime) {
                    ScoreCardTask scoreCardTask = new ScoreCardTask();
                    scoreCardTask.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    if (isStotraUpdated) {
                        StotraWiseScore.retriveGameScore();

                        // Book ids come from the loaded book JSON. A book entry that fails to
                        // parse leaves its id null, and the lookups below use it as it is.
                        String[] bookId = new String[JsonParser.jsonArrBook.length()];

                        for (int i = 0; i < JsonParser.jsonArrBook.length(); i++) {
                            try {
                                JSONObject jsonObjBook = (JSONObject) JsonParser.jsonArrBook.get(i);

                                bookId[i] = jsonObjBook.getString("bookId");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            ArrayList<String> stotraShortHand = JsonParser.getStotraShortHandByBook(bookId[i]);

                            // the stotras of this book that already have a score row
                            ArrayList<String> scoredShortHand = new ArrayList<String>();
                            for (int j = 0; j < StotraWiseScore.scoreStotraArrayList.size(); j++) {
                                if (StotraWiseScore.scoreStotraArrayList.get(j).getBookId().equalsIgnoreCase(bookId[i])) {
                                    scoredShortHand.add(StotraWiseScore.scoreStotraArrayList.get(j).getStotraId().toLowerCase());
                                }
                            }
                            // A book with no score rows at all gets whole-book initialisation.
                            // Otherwise only stotra shorthands missing from its rows are added,
                            // each with the poem count of the stotra at the same index k.
                            if (scoredShortHand.isEmpty()) {
                                StotraWiseScore.updateStotraWiseScoreNewBook(bookId[i]);
                            } else {
                                for (int k = 0; k < stotraShortHand.size(); k++) {
                                    if (!scoredShortHand.contains(stotraShortHand.get(k))) {
                                        // Relies on getStotraShortHandByBook and getStotraIdByBook
                                        // listing a book's stotras in the same order, so index k
                                        // names the same stotra in both lists.
                                        StotraWiseScore.updateStotraWiseScore(bookId[i], stotraShortHand.get(k), JsonParser.getPoemCountByStotra(JsonParser.getStotraIdByBook(bookId[i]).get(k)), k);
                                    }
                                }
                            }
                        }
                        // The merged scores are saved once after all books are processed, and the
                        // flag is reset so the next run does not merge again.
                        StotraWiseScore.saveGameScore();
                        isStotraUpdated = false;
                    } else if (UpdatePreference.getIsScoreCardInit()) {
                        StotraWiseScore.retriveGameScore();
                    } else {
                        ScoreCardTask scoreCardTask = new ScoreCardTask();
                        scoreCardTask.executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            } catch (Exception e) {
                // Any other failure, such as missing server info or a bad index file, ends the
                // background work and marks the run as failed.
                isErrorOccur = true;
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Offline, the screen leaves as soon as the video has ended; otherwise
            // isProcessComplete lets onCompletion leave later. If the spinner is showing, it is
            // closed first.
            if (!ModuleClass.isInternetOn) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(LaunchActivity.this,
                        "please check your internet connection...",
                        Toast.LENGTH_SHORT).show();

                isProcessComplete = true;

                if (isVideoComplete) {
                    Intent intent = new Intent(LaunchActivity.this, HelpScreen.class);
                    startActivity(intent);
                    LaunchActivity.this.finish();
                }
            } else {

                // After an error the user is told to restart, and HelpScreen opens at once without
                // waiting for the video.
                if (isErrorOccur) {

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(LaunchActivity.this,
                            "Some exception occur please restart your app",
                            Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(LaunchActivity.this, HelpScreen.class);
                    startActivity(intent);
                    LaunchActivity.this.finish();

                } else {
                    // On success, the screen leaves now if the video has ended; otherwise it hands
                    // the exit to onCompletion through isProcessComplete.
                    if (isVideoComplete) {

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        Intent intent = new Intent(LaunchActivity.this, HelpScreen.class);
                        startActivity(intent);
                        LaunchActivity.this.finish();
                    } else {
                        isProcessComplete = true;
                    }
                }

            }

            // Written after every outcome, including errors and offline runs, so the next launch
            // takes the non-first-run path.
            SharedPreferences.Editor editor = sharedPrefLaunch.edit();
            editor.putBoolean("isFirstTime", false);
            editor.commit();
        }
    }

    /**
     * Builds the full score list and saves it on a background thread. The initialised flag is set
     * in onPostExecute, so if the process dies before then, the next launch builds it again.
     */
    class ScoreCardTask extends AsyncTask<String, Integer, Long> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Long doInBackground(String... params) {
            StotraWiseScore.initScoreArrayList();
            StotraWiseScore.saveGameScore();
            return null;
        }

        @Override
        protected void onPostExecute(Long aLong) {
            UpdatePreference.setIsScoreCardInitialise(true);
            super.onPostExecute(aLong);
        }
    }

}

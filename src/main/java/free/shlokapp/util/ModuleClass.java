/*
 * Holds app-wide static state and helpers that other classes read and write directly: storage
 * paths, the current book, stotra and language, playback and game flags, and purchase status.
 * Startup helpers copy the bundled data XML into private storage and parse it into dPrefrences,
 * and load the language, book, stotra and media JSON masters into JsonParser and MediaData. In-app
 * billing runs in a fixed order: doSetupForInAppPurchase loads the SKUs and key and starts
 * asynchronous setup, and a successful setup queries the inventory.
 * initializePurchasedFinishListener must run before purchaseSuperPack. Owning or buying any of the
 * five unlock SKUs sets both purchase flags and calls unlockFeatures, which persists them and
 * writes the ad preference keys.
 */
package free.shlokapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.util.Log;

import free.shlokapp.inapppurchase.IabHelper;
import free.shlokapp.inapppurchase.IabResult;
import free.shlokapp.inapppurchase.Inventory;
import free.shlokapp.inapppurchase.Purchase;
import free.shlokapp.main.R;
import free.shlokapp.media.MediaData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleClass {
	public static final int RC_REQUEST = 10001; // Request code for purchase flow
    /**
     * These five SKU strings are null until doSetupForInAppPurchase fills them from string
     * resources.
     */
    public static String SKU_UNLOCK_SUPER_PACK;
    public static String SKU_UNLOCK_AUDIO;
    public static String SKU_UNLOCK_GAMES;
    public static String SKU_UNLOCK_SHLOKS;
    public static String SKU_UNLOCK_WALLPAPER;
	static int sku_number = -1;
	/**
	 * Created in doSetupForInAppPurchase; purchaseSuperPack dereferences it, so setup must run
	 * first.
	 */
	public static IabHelper mHelper;
	/**
	 * Overwritten with the latest context by doSetupForInAppPurchase, unlockFeatures and
	 * initializePurchasedFinishListener, and the billing listeners use whichever was stored last.
	 */
	public static Context mContext;
	/**
	 * Stays null until initializePurchasedFinishListener runs.
	 */
	public static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
	public static final String TAG = "Notification";
	public static String textsDirName = "texts";
	public static String fileDownloadDirectory = "mediaEnc";
	public static String mediaDirName = "media";
	public static String fileDownloadDecDirectory = "mediaDec";
	public static MediaPlayer backgroundMusic;
	public static boolean isInternetOn=false;
	public static String currentBookId;
	public static String currentBookName;
	public static String currentStotraId;
	public static String currentStotraName;
	public static String currentLangId;
	public static int currentStotraNum;
	public static String pathIntStrMedia;
	public static String pathIntStrMediaDec;
	public static String pathIntStrJsons;
	public static String pathIntStrXmls;
	public static String pathIntStrImages;
	public static String pathIntStrTexts;
	public static String icLauncherPath;
	
	/**
	 * The update URLs below are built from this value during class initialization, so assigning it
	 * later does not change them.
	 */
	public static String appMainFolderName="BHG";
	//Url to get book update
	public static String urlBookUpdate="http://updates.example/"+appMainFolderName+"/getBookUpdateDate.php";
	//Url to get stotra update
	public static String urlStotraUpdate="http://updates.example/"+appMainFolderName+"/getStotraUpdateDate.php";
	//Url to get language update
	public static String urlLanguageUpdate="http://updates.example/"+appMainFolderName+"/getLangUpdateDate.php";
	//Url to get json name
	public static String urlGetJsonName="http://updates.example/"+appMainFolderName+"/getJSONName.php";
	//Url to get media update
	public static String urlMediaUpdate="http://updates.example/"+appMainFolderName+"/getMediaUpdateDate.php";
	public static String googleStoreLink="https://play.google.com/store/apps/details?id=";
	public static boolean isNotEnglish =false;
	public static boolean isScoreCardInitialised=false;
	public static boolean deviceHasNavigation;
	public static boolean isMailSent;
	
	public static int MAX_STANZA = 23;
	public static String jsonDirName = "jsons";
	public static boolean clReverse;
	public static boolean blReverse;
	public static int karaokeTextSize;
	public static String mainWordJsonObject;
	/**
	 * Ascending stanza boundary positions on the player's timeline, read by getThreadCurrentTime;
	 * it needs at least as many entries as the iMaxStanza passed there.
	 */
	public static int[] seekDurationArry;
	/**
	 * Null until loaddataFile runs.
	 */
	public static DataPreferences dPrefrences;
	public static long lastWordEndTime = 0;
	public static int lastSelected;
	public static boolean doColor = true;
	public static boolean switcherDoColor = true;
	public static int videoCorrectionCount = 0;
	public static Typeface fontFace;
	public static boolean listSelectedMainPage = false;
	public static boolean listSelectedPopUp = false;
	public static boolean listSelectedPopUpMusic = false;
	public static boolean showPopUp = false;
	public static boolean callFromVideoAudio = false;
	public static String poemMasterFileName = "PoemMaster_Hanuman_1.xml";
	public static int iCurrentPoem = 1;
	public static int iPoemSelected;
	public static int iSlow = 1;
	public static int iMedium = 2;
	public static int iFast = 3;
	/**
	 * Speed levels run 1 to 3, and the speed starts at the slow level.
	 */
	public static int iSpeed = iSlow;
	public static File[] videoFiles;
	public static int iCurrentStotra = 1;
	public static boolean blGameRunning = false;
	public static boolean blSoundOn = true;
	public static int iGameLife = 0;
	public static boolean blLife = false;
	/**
	 * Both flags start false in each process and are set true only by the inventory and purchase
	 * listeners.
	 */
	public static boolean SUPER_PACK_PURCHASED = false;
	public static boolean ANIMATION_PURCHASED = false;

	/**
	 * Builds the font asset path from the current language ID, e.g. ID hi gives fonts/hi.ttf; a
	 * null ID gives fonts/null.ttf.
	 */
	public static String getFontName(){
		Log.v(TAG,"Current lang id : "+currentLangId);
		return "fonts/"+currentLangId+".ttf";
}
	
	

	public static void updateUi() {

	}

	/** Logs the developer payload and accepts every purchase. */
	public static boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();
		Log.v(TAG, "Payload : "+payload);	
		return true;
	}

	
	/**
	 * exists() is also true for a directory, so this reports only that something is at
	 * folderPath/fileName.
	 */
	public static boolean isFileExist(String fileName,String folderPath)
	{
		boolean isFileExist=false;


			File file = new File(folderPath+"/"+fileName+"");
			if(file.exists())
			{
				Log.v(TAG, "Current book Exist");
				isFileExist=true;
			}
		
		
		return isFileExist;
	}
	


	public static final String fileNameBookMaster = "book_master.json";
	public static final String fileNameLanguageMaster = "language_master.json";
	public static final String fileNameStotraMaster = "stotra_master.json";
	public static final String fileNameMediaMaster = "media_master.json";
	public static final String pathXmls = "/test/xmls/";
	public static final String pathImages = "/test/images/";
	public static final String pathTexts = "/test/texts/";
	public static final String pathJsons = "/test/jsons_android/";
	public static final String pathMedias = "/test/media/";
	public static final String dataFileName="data.xml";
	/**
	 * Parses each master file under JsonParser.jsonFilePath and stores its named top-level array.
	 * The language, book and stotra files are each read twice, once more only for logging. A
	 * JSONException stops the remaining steps: if the book file is malformed, the language array
	 * is set but the book and stotra arrays and the media data keep their previous values.
	 */
	public static void initJsonData()
	{
		try{
			
			Log.v("main",
					"Json string : "+JsonParser.getJsonStringFromFile(JsonParser.jsonFilePath
					+ "/"+fileNameLanguageMaster));

			JsonParser.jsonArrLanguage = new JSONObject(
					JsonParser.getJsonStringFromFile(JsonParser.jsonFilePath
							+ "/"+fileNameLanguageMaster))
							.getJSONArray("languages");

			JsonParser.jsonArrBook = new JSONObject(JsonParser.getJsonStringFromFile(JsonParser.jsonFilePath
							+ "/"+fileNameBookMaster)).getJSONArray("books");
			Log.v("main",
					"Json string : "+JsonParser.getJsonStringFromFile(JsonParser.jsonFilePath
					+ "/"+fileNameBookMaster));
			JsonParser.jsonArrStotra = new JSONObject(
					JsonParser.getJsonStringFromFile(JsonParser.jsonFilePath
							+ "/"+fileNameStotraMaster))
							.getJSONArray("stotras");
			Log.v("main",
					"Json string : "+JsonParser.getJsonStringFromFile(JsonParser.jsonFilePath
					+ "/"+fileNameStotraMaster));
			// The media master goes to MediaData as raw text along with the array key, rather than
			// being stored in JsonParser.
			MediaData.retriveMediaDataFromJson(JsonParser.getJsonStringFromFile(JsonParser.jsonFilePath
					+ "/"+fileNameMediaMaster), "medias");
		
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * True when at least one stotra has a lowercased languageId equal to langId, an exactly equal
	 * bookId and isActive equal to Y in any case. langId is compared as given, so it must already
	 * be lowercase to match. Entries missing a field throw JSONException and are skipped.
	 * jsonArrStotra must already be loaded by initJsonData.
	 */
	public static boolean isStotraAvailableForSpecificLanguage(String langId,String bookId)
	{
		boolean isAvailable=false;
		ArrayList<String> stotraId=new ArrayList<String>();
		for(int j=0;j<JsonParser.jsonArrStotra.length();j++)
		{
			try
			{

				JSONObject jsonObjStotra=(JSONObject)JsonParser.jsonArrStotra.get(j);
				if(jsonObjStotra.getString("languageId").toLowerCase().equals(langId))
				{
					if(jsonObjStotra.getString("bookId").equals(bookId)&&jsonObjStotra.getString("isActive").equalsIgnoreCase("Y"))
					{
						stotraId.add(jsonObjStotra.getString("stotraId").toLowerCase());
					}
				}
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
		
		if(stotraId.size()>0){
			isAvailable=true;
		}
		
		return isAvailable;
	}
	/**
	 * Each call replaces the stored copy with the bundled data file, so later edits to the private
	 * file never survive the next load. Copy errors are only logged, and the returned File may
	 * then be missing or incomplete.
	 */
	public static File getDataPrefFile(Context context)
	{
		//Replace any existing copy with the one bundled in the assets
				File dir = context.getFilesDir();
				File file = new File(dir, dataFileName);
				if(file.exists())
				{
					file.delete();
				}
				{
					InputStream is = null;
					FileOutputStream fos = null;
					try{
						Log.v(TAG,"File not exist");
						is = context.getAssets().open("data/"+dataFileName);
						// openFileOutput writes into the same files directory used above, so the
						// returned File points at this copy.
						fos=context.openFileOutput(dataFileName, context.MODE_PRIVATE);
						Log.v(TAG,"Open file output");
						ModuleClass.copyFile(is, fos);

						Log.v(TAG,"File download copy successfully");
					}catch (Exception e) {

						e.printStackTrace();
					}finally {
						try {
							if (is != null) is.close();
							if (fos != null) fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
						
		return file;
	}
	public static void loaddataFile(Context context)
	{
			// Must run before any DataPreferences getter, because dPrefrences stays null until
			// here.
			File file=getDataPrefFile(context);
			
			ModuleClass.dPrefrences = new DataPreferences(file);
			
	}
	public static void copyFile(InputStream in, OutputStream out) throws IOException {
		// Copies in 64 KB chunks until read returns -1 at end of stream; neither stream is closed
		// here, so the caller closes both, as getDataPrefFile does.
		byte[] buffer = new byte[1024 * 64];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
	/**
	 * To calculate current time according to shlok being played
	 */
	public static long getThreadCurrentTime(long iPlayerCurrentPosition, int iMaxStanza) {
		// If no boundary among the first iMaxStanza entries exceeds the position, the raw position
		// is returned and iCurrentPoem is left unchanged.
		long millisTotal = iPlayerCurrentPosition;
		for (int i = 0; i < iMaxStanza; i++)
		{
			// The first boundary past the position marks the current stanza. Example: boundaries
			// {0, 5000, 9000} and position 6200 stop at i=2, set iCurrentPoem to 2 and return
			// 6200-5000 = 1200 ms into that stanza.
			if (ModuleClass.seekDurationArry[i] > iPlayerCurrentPosition) {
				millisTotal = iPlayerCurrentPosition - ModuleClass.seekDurationArry[i - 1];
				iCurrentPoem = i;
				break;
			}
		}
		return millisTotal; 
	}

	/*
	 * Loads the SKUs and the app's public key from resources and starts
	 * the in-app billing setup.
	 */
	public static void doSetupForInAppPurchase(Context context)
	{
		mContext = context;
		SKU_UNLOCK_SUPER_PACK = mContext.getResources().getString(R.string.sku_super_pack);
		SKU_UNLOCK_AUDIO = mContext.getResources().getString(R.string.sku_unlock_audio);
		SKU_UNLOCK_GAMES = mContext.getResources().getString(R.string.sku_unlock_games);
		SKU_UNLOCK_SHLOKS = mContext.getResources().getString(R.string.sku_unlock_shlok);
		SKU_UNLOCK_WALLPAPER = mContext.getResources().getString(R.string.sku_unlock_wallpaper);


		String base64EncodedPublicKey = mContext.getResources().getString(R.string.public_key);

		// Sanity checks for an unconfigured key or package name
		if (base64EncodedPublicKey.contains("CONSTRUCT_YOUR")) {
			throw new RuntimeException("Please put your app's public key in MainActivity.java. See README.");
		}
		if (context.getPackageName().startsWith("com.example")) {
			throw new RuntimeException("Please change the sample's package name! See README.");
			
		}

		// Create the helper, passing it our context and the public key to verify signatures with
		Log.d(TAG, "Creating IAB helper.");
		mHelper = new IabHelper(mContext, base64EncodedPublicKey);

		// enable debug logging
		mHelper.enableDebugLogging(true);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		Log.d(TAG, "Starting setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				// On failure the inventory is never queried, so both purchase flags keep their
				// current values for this run.
				if (!result.isSuccess()) {
					complain("Problem setting up in-app billing: " + result, mContext);
					return;
				}

				// IAB is fully set up. Now, let's get an inventory of stuff we own.
				Log.d(TAG, "Setup successful. Querying inventory.");
				// mGotInventoryListener is read when this callback runs, after static
				// initialization has completed, so it is already assigned.
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});
		
	}
	
	// Listener that's called when we finish querying the items and subscriptions we own
	public static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Is it a failure?
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result, mContext);
				return;
			}

			Log.d(TAG, "Query inventory was successful.");

			// Any owned unlock item unlocks the whole pack
			Purchase super_pack_Purchase=inventory.getPurchase(SKU_UNLOCK_SUPER_PACK);
            Purchase shlok_Purchase=inventory.getPurchase(SKU_UNLOCK_SHLOKS);
            Purchase games_Purchase=inventory.getPurchase(SKU_UNLOCK_GAMES);
            Purchase audio_Purchase=inventory.getPurchase(SKU_UNLOCK_AUDIO);
            Purchase wallpaper_Purchase=inventory.getPurchase(SKU_UNLOCK_WALLPAPER);
			// verifyDeveloperPayload returns true for every purchase, so each flag depends only on
			// whether that SKU is owned.
			boolean mSuperPackUpgraded = (super_pack_Purchase != null &&
					verifyDeveloperPayload(super_pack_Purchase));
            boolean mSuperpackUnlockShlok=(shlok_Purchase!= null && verifyDeveloperPayload(shlok_Purchase));
            boolean mSuperpackUnlockGames=(games_Purchase!=null && verifyDeveloperPayload(games_Purchase));
            boolean mSuperpackUnlockAudio=(audio_Purchase!=null && verifyDeveloperPayload(audio_Purchase));
            boolean mSuperpackUnlockWallpaper=(wallpaper_Purchase!=null && verifyDeveloperPayload(wallpaper_Purchase));
			Log.d(TAG, "User has " + (mSuperPackUpgraded ? "PURCHASED" : "NOT PURCHASED") + " Super Pack...");

			if(mSuperPackUpgraded||mSuperpackUnlockShlok||mSuperpackUnlockGames||mSuperpackUnlockAudio||mSuperpackUnlockWallpaper)
			{

				// The flags are only ever set to true here, so an inventory that owns none of the
				// SKUs leaves earlier values in place.
				ModuleClass.SUPER_PACK_PURCHASED = true;
				ModuleClass.ANIMATION_PURCHASED = true;
				unlockFeatures(mContext);
			}
			updateUi();
			setWaitScreen(false);
			Log.d(TAG, "Initial inventory query finished; enabling main UI.");
		}
	};

	/**
	 * Does nothing unless SUPER_PACK_PURCHASED is already true, so callers set the flag first. It
	 * then persists both purchase flags through UpdatePreference and sets stopPreAd and stopPostAd
	 * in the showAds preference file.
	 */
	public static void unlockFeatures(Context context)
	{  
		Log.v(TAG,"SUPER_PACK_PURCHASED : "+SUPER_PACK_PURCHASED);
		Log.v(TAG,"Entered in UnlockFeatures()");
		mContext = context;
		if(SUPER_PACK_PURCHASED)
		{
			Log.v(TAG,"Unlock feature called.......");
			UpdatePreference.setIsSuperPackPurchased(true);
			UpdatePreference.setIsAnimationPurchased(true);

			Log.v(TAG,"line sequence and reverse set to true");


				//make the shared preference
				SharedPreferences shared = mContext.getSharedPreferences("showAds", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = shared.edit();
				edit.putBoolean("stopPreAd", true); 
				edit.putBoolean("stopPostAd", true);
				// commit writes synchronously, so the values are stored before this method
				// returns.
				edit.commit();
				Log.v(TAG,"Advertise shared preference set");
			

		}
	}

	/**
	 * Reports only to the log at error level; nothing is shown to the user.
	 */
	public static void complain(String message,Context context) {
		Log.e(TAG, "**** SampleApp Error: " + message);
	}

	public static void alert(String message, Context context) {
		Log.d(TAG, "Showing alert dialog: " + message);
	}

	/**
	 * Must be called before purchaseSuperPack, which passes mPurchaseFinishedListener to the
	 * purchase flow and would otherwise pass null.
	 */
	public static void initializePurchasedFinishListener(Context context)
	{
		mContext = context;
		Log.v(TAG,"Initializing Purchase Finished Listener...");
		mPurchaseFinishedListener = new  IabHelper.OnIabPurchaseFinishedListener() {
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
			{
				Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
				Log.v(TAG,"Initializing ON IABPurchase Finished Listener...");

				// Both a failed result and a rejected payload clear the wait screen and return
				// without changing any purchase flag.
				if (result.isFailure()) {
					complain("Error purchasing: " + result, mContext);
					setWaitScreen(false);
					return;
				}
				if (!verifyDeveloperPayload(purchase)) {
					complain("Error purchasing. Authenticity verification failed.", mContext);
					setWaitScreen(false);
					return;
				}

				Log.d(TAG, "Purchase successful." + purchase.getSku());

				// Any of the five unlock SKUs counts as the super pack, the same rule the
				// inventory listener uses.
				if (purchase.getSku().equals(SKU_UNLOCK_SUPER_PACK)
                        ||purchase.getSku().equals(SKU_UNLOCK_SHLOKS)
                        ||purchase.getSku().equals(SKU_UNLOCK_AUDIO)
                        ||purchase.getSku().equals(SKU_UNLOCK_GAMES)
                        ||purchase.getSku().equals(SKU_UNLOCK_WALLPAPER)) {
					// bought super-pack
					Log.d(TAG, "Purchase is Super Pack. Congratulating user.");
					alert("Thank you for purchasing Super Pack!", mContext);
					Log.v(TAG,"Super Pack Unlock Successfully");
					SUPER_PACK_PURCHASED = true;
					ANIMATION_PURCHASED = true;
					unlockFeatures(mContext);
				}
			}
		};
	}
	
	public static void setWaitScreen(boolean set) {
	}
	/**
	 * Requires mHelper from doSetupForInAppPurchase. If the helper reports subscriptions
	 * unsupported, it only logs and returns. Otherwise it buys SKU_UNLOCK_SUPER_PACK as an inapp
	 * item with an empty payload, and the result goes to mPurchaseFinishedListener.
	 */
	public static void purchaseSuperPack(Activity context)
	{

		if (!mHelper.subscriptionsSupported()) 
		{
			complain("Subscriptions not supported on your device yet. Sorry!", context);
			return;
		}
		String payload = "";
		Log.d(TAG, "Launching purchase flow");
		mHelper.launchPurchaseFlow(context, SKU_UNLOCK_SUPER_PACK, "inapp",
                RC_REQUEST, mPurchaseFinishedListener, payload);
	}

}

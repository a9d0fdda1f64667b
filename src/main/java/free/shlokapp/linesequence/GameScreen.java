/*
 * Runs a two-level ordering puzzle inside a custom view: a scrolling column of stanza buttons on
 * the right holds the stanzas in shuffled slots, and tapping an unsolved one lays its lines out on
 * the left in shuffled rows. The player taps two rows to swap them; an animated swap commits
 * through doLinesSwap, and when every row is in order that stanza's slot is marked solved. Solved
 * stanzas can then be picked up and swapped between slots until each stanza sits in its own slot.
 * onDraw redraws every frame and dispatches on iCurrentScreen, and drawing does more than paint:
 * drawGameScreen advances the frame counters and timer, and drawStanzaList detects the win,
 * computes the score and stores the best score. onTouchEvent turns taps, drags and button presses
 * into changes of shared fields, chiefly the per-slot arrays iStanzaNumber and iStanzaStatus, the
 * row permutation iLineNumber and the selection indices index, index1 and indexGreen, which the
 * draw methods read on the next frame.
 */
package free.shlokapp.linesequence;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.view.MotionEventCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import free.shlokapp.main.R;
import free.shlokapp.scorecard.StotraWiseScore;
import free.shlokapp.util.JsonParser;
import free.shlokapp.util.ModuleClass;
import free.shlokapp.util.SoundManager;

import java.util.ArrayList;
import java.util.Random;

/**
 * Touch handling and drawing both run on the UI thread and share plain fields with no locking; the
 * frame loop in onDraw and the touch handler each mutate the same state between frames.
 */
@SuppressLint("ViewConstructor") 
public class GameScreen extends View implements View.OnLongClickListener,
			View.OnTouchListener {
	/**
	 * Starting text sizes; initialiseVariable replaces each one with a value scaled from the
	 * screen width.
	 */
	int iLanguageText = 30;
	int iDrawText = 24;
	int iWinText = 36;
	Paint mypaint = new Paint();
	Paint paint = new Paint();
	Paint bubblePaint = new Paint();
	Paint wordPaint = new Paint();
	Paint letterPaint = new Paint();
	Typeface face;
	Random rand = new Random();
	/**
	 * Set while the pause panel is showing; it stops the timer and frame counters and routes taps
	 * to the panel buttons.
	 */
	public boolean blGamePaused = false;
	/**
	 * Screen ids for iCurrentScreen; onDraw paints something only for iGameScreen, iLevelWinScreen
	 * and iHelpScreen.
	 */
	public static final int iGameScreen = 0;
	public static final int iLevelWinScreen = 1;
	public static final int iLevelLoseScreen = 2;
	public static final int iGameWinScreen = 3;
	public static final int iGameLoseScreen = 4;
	public static final int iHighScoreScreen = 5;
	public static final int iHelpScreen = 6;
	/**
	 * blCheck is the tick on the help screen: if it is set when skip is tapped, the help flag is
	 * stored so setHelp goes straight to the game next time. bDistance tells the scroll code that
	 * an earlier move sample exists.
	 */
	public boolean blCheck = false,bDistance = false;
	/**
	 * Vertical movement between the last two move events, added to every slot's Y when the column
	 * scrolls.
	 */
	int distance = 0;
	/**
	 * Lowest screen position the last slot may be scrolled up to; a scroll that would lift it
	 * above this is refused.
	 */
	private int bottomPos;
	/**
	 * Hints taken this game; on beginner each one costs 500 points before the final doubling.
	 */
	int iHintUsed = 0;
	// Images
	Bitmap imgBg, imgCheck, imgChecked,imgUnchecked, imgScrollingBg, imgPopup, imgPausebutton, imgHintButton, imgInfoUnselected, imgSettingUnselected,
			imgPlayUnselected, imgSoundOff, imgSoundOn, imgInfoselected, imgPlayselected, imgSettingselected, imgHelpUnselected, imgMenuUnselected,
			imgPlayAgainUnselected, imgHelpselected, imgMenuselected, imgPlayAgainselected, imgFacebookShare, imgShareFb ,
			imgHelpPopupBg, imgGreenBtn, imgYellowBtn, imgRedBtn, imgArrow_1, imgArrow_2, imgDownArrow, imgUpArrow ,
			imgTopPopUp,imgSkip; 
	
	/**
	 * Pixel sizes computed in loadGameImages from the screen size and reused by drawing and by hit
	 * tests.
	 */
	int imgTopBgWidth, imgTopBgHeight, imgLineBgWidth,imgLineBgHeight,imgStanzaBtnWidth, imgStanzaBtnHeight, imgShlokSize, 
			imgArrowWidth, imgArrowHeight, imgScrollBgWidth, imgScrollBgHeight, imgBestScoreWidth, imgBestScoreHeight,
			imgCheckedResSize;  
	
	/**
	 * One icon per stanza, filled by cycling through iShlokImages.
	 */
	public Bitmap[] iImgonButton ;
	public int[] iShlokImages = {R.drawable.game_ls_shlok01,R.drawable.game_ls_shlok02,
			R.drawable.game_ls_shlok03,R.drawable.game_ls_shlok04,R.drawable.game_ls_shlok05,R.drawable.game_ls_shlok06
			,R.drawable.game_ls_shlok07,R.drawable.game_ls_shlok08};

	/**
	 * LastTouchX/Y hold the ACTION_DOWN position so ACTION_UP can treat small vertical travel as a
	 * tap. iGap is the vertical step both between stanza slots and between verse rows.
	 */
	float LastTouchX,LastTouchY;int iGap = 80;
	LineSequencePoem mainContext;
	MainMenu mainMenu;
	/**
	 * Per-slot arrays indexed by list position, not by stanza. iStanzaStatus is -1 while a
	 * stanza's lines are unordered and 0 once they are ordered; iStanzaX/Y are drawing positions
	 * and iStanzaX1/Y1 the matching hit-test positions, moved together when the column scrolls.
	 */
	public int iStanzaStatus[],iStanzaX[],iStanzaY[],iStanzaX1[],iStanzaY1[];
			
	/**
	 * Text rows of the stanza now loaded, in their true order; iLineNumber says which of them each
	 * screen row shows.
	 */
	public String[] iLines;
	/**
	 * iStanzaNumber[slot] is the 1-based stanza in that slot; a slot is in place when
	 * iStanzaNumber[i] == i + 1.
	 */
	public int[] iStanzaNumber;
	/**
	 * iLineNumber[row] is the 1-based index into iLines shown at that row; the stanza is ordered
	 * when every row satisfies iLineNumber[i] == i + 1.
	 */
	public int[] iLineNumber;
	/**
	 * Starting Y of each slot, used as the limit when the column is dragged downward.
	 */
	private int[] orgPos;
	int iCurrentLine;
	/**
	 * iHintIndex is the 1-based row holding the line that belongs at the first misplaced row, or
	 * -1; iCurrentStanza is the stanza number whose lines are loaded, -1 when none.
	 */
	int iHintIndex = -1,iCurrentStanza = -1;
	int iTotalLines,iTotal_Stanza;
	/**
	 * Hints are offered only when the loaded stanza has more rows than this.
	 */
	int iMAX_LINES_FOR_HINT = 2;
	AssetManager assetManager;
	Rect bounds = new Rect();
	int faceType = 0;
	/**
	 * Poem argument passed to every JsonParser lookup here; it stays 1.
	 */
	int iPoem = 1;
	long score = 0;
	public String[] strNumbers;
	/**
	 * blBestScore shows the best-score card; blShareScore_FaceBook is set once the card is closed
	 * or not needed, after which results-screen taps go to the bottom buttons.
	 */
	boolean blShareScore_FaceBook = false, blBestScore = false;
	/**
	 * iTimer counts units of 80 frames tallied in iSlow; iFlowers is the running score; movePopUp
	 * is the pause panel's X offset, changed by moveDist each frame while it slides.
	 */
	int iTimer = 0,iFlowers = 0,iSlow = 0,movePopUp = 0,moveDist = 0;
	/**
	 * Vertical band inside which stanza slots are drawn and accept taps.
	 */
	public int topLimit,bottomLimit;
	/**
	 * iFirstLine and iSecondLine are rows picked for a swap, -1 when empty. iCounter counts frames
	 * up to 1000 and iDelay steps once per ten frames; both drive blinking.
	 */
	int iFirstLine = -1, iSecondLine = -1, totalStanzaCompleted = 0,iDelay = 0,iCounter = 0;
	boolean blGameOver = false, blDragAndMove  = false;
	/**
	 * Pixels the two swapping rows have travelled; 0 when no swap animation is running.
	 */
	int iSwapCounter = 0;
	/**
	 * Slide direction of the pause panel: right brings it in, left takes it out and resumes play
	 * when it is gone.
	 */
	boolean blMoveRight = true, blMoveLeft = false;
	boolean blPlayAgain = false, blMenu = false, blPlay = false, blHelp = false, blInfo = false, blSetting = false;
	/**
	 * blStanzaSelected is true while an unsolved stanza's lines are shown for swapping;
	 * blHintSelected while the hint arrows are requested.
	 */
	boolean blStanzaSelected = false,blHintSelected = false;
	int iScrollStanza = 0, 
		smallButtonSize, largeButtonSize,blPlayAgainX, blPlayY, blSettingX,blInfoX; 
	int blMenuX,blPlayX,blPlayAgainY, blMenuY, blInfoY,blSettingY,iLineStartX;
	long bestScore = 0;
	/**
	 * iCurrentScreen selects what onDraw and onTouchEvent handle; setHelp picks its first value.
	 */
	int iTotalStanzaArranged = 0,iCurrentScreen;
	/**
	 * First letter of each stanza, drawn on its button once the stanza is solved.
	 */
	private String[] startLetterOfLine;
	public String gameMode;
	int iTotalWords_ByLine;
	/**
	 * Slot selections: index is the unsolved stanza being arranged, index1 a solved stanza picked
	 * up to move, indexGreen a solved stanza whose lines are only shown; -1 means none.
	 */
	int index = -1,index1 = -1,indexGreen=-1;
	/**
	 * Keeps its default of 0 in this class, so pointer lookups ask for pointer id 0.
	 */
	private int mActivePointerId;
	/**
	 * Position of the previous move event, so each move scrolls by the change since the last one.
	 */
	float mLastTouchX,mLastTouchY;
	/**
	 * Key for the stored help tick and scores, taken from entry 4 of the gameId string array.
	 */
	public String gameId;
	/**
	 * Short id of the current stotra, used with gameId to read and write the best score.
	 */
	public String stotraIdForGame;

	/**
	 * Builds all game state before the first draw. initialiseVariable must run before
	 * generateRandomStanza because slot positions use iGap, and iTotal_Stanza must be read before
	 * the per-stanza arrays and loadGameImages, which sizes the icon array by it. Any exception
	 * here closes the activity.
	 */
	public GameScreen(LineSequencePoem context, MainMenu mainmenu) {
		super(context);
		this.mainContext = context;
		this.mainMenu = mainmenu;
		try{
			assetManager = mainContext.getResources().getAssets();
			gameId = mainContext.getResources().getStringArray(R.array.gameId)[4];
			ArrayList<String>stotraId = JsonParser.getStotraShortHandByBook(ModuleClass.currentBookId);
			// currentStotraNum indexes the list of stotra ids for the current book.
			stotraIdForGame = stotraId.get(ModuleClass.currentStotraNum);
			Log.v("linesequence", "StotraId for game : " + stotraIdForGame);
			initialiseVariable();
			setTypeFace();
			iTotal_Stanza = JsonParser.getPoemCount(JsonParser.jsonObjWord);
			Log.v("Notification", "line sequence total stanza : "+iTotal_Stanza);
			
			startLetterOfLine = new String[iTotal_Stanza];
			for(int i = 0;i<iTotal_Stanza;i++){
				// Asks JsonParser for stanza i + 1 with both remaining arguments 1, once per
				// stanza.
				startLetterOfLine[i] = JsonParser.getStartLetter(JsonParser.jsonObjWord, i+1, 1, 1);
			}
			
			strNumbers = new String[iTotal_Stanza];
			for(int j = 0;j<iTotal_Stanza;j++){
				// For j = 0 this gives the shlok_name string followed by " ||1||", the label shown
				// on a solved stanza's button.
				strNumbers[j] = mainContext.getResources().getString(R.string.shlok_name)+" ||" + (j + 1) + "||";
			}
			// Shuffles stanzas into slots and lays the slots out; it also fixes topLimit,
			// bottomLimit and bottomPos.
			generateRandomStanza(iTotal_Stanza);
			
			loadGameImages();
			
			// Only BIGINNER and EXPERT set gameMode; any other level leaves it null when scores are
			// read and saved.
			if(mainMenu.iLevel==MainMenu.BIGINNER){
				iMAX_LINES_FOR_HINT=2;
				gameMode = "BEG";
			}else if(mainMenu.iLevel == MainMenu.EXPERT){
				gameMode = "EXP";
			}
			// With a width of 800 this is 48 + 80 = 128 pixels; drawRandomLines narrows it once a
			// stanza has more than four rows.
			iLineStartX = mainMenu.iWidth/100 * 6 + mainMenu.iWidth/10;
			
			setHelp();
			
			blCheck = false;
		}catch(Exception e){
			e.printStackTrace();
			mainContext.finish();
		}
		
	}

	/**
	 * Integer division happens before multiplying, so sizes change in steps: width 800 gives text
	 * sizes 24, 20 and 36, a gap of 64, a pause panel starting at -266 (one third of the width
	 * off-screen) and a slide step of 26.
	 */
	private void initialiseVariable() {
		iLanguageText = mainMenu.iWidth/100 * 3;
		iDrawText = mainMenu.iWidth /40;
		iWinText = mainMenu.iWidth/100 * 4 + mainMenu.iWidth/200;
		iGap = mainMenu.iWidth/100 * 8;
		movePopUp = - mainMenu.iWidth/3;
		moveDist = (mainMenu.iWidth/3)/10;
	}

	/**
	 * Shows the help screen until the tick has been stored for this gameId, and otherwise starts
	 * straight in the game.
	 */
	private void setHelp() {
		if(!StotraWiseScore.getCheck(gameId)){
			iCurrentScreen = iHelpScreen;
		}else{
			iCurrentScreen = iGameScreen;
		}
		
	}

	/**
	 * Loads the font whose asset name ModuleClass supplies; bubblePaint and letterPaint use it for
	 * verse text and stanza letters.
	 */
	public void setTypeFace() {
		face = Typeface.createFromAsset(assetManager, ModuleClass.getFontName());
	}

	private void generateRandomLines(int length) {

		iLineNumber = new int[length];
		ArrayList<Integer> numArray = new ArrayList<Integer>();
		for (int i = 0; i < length; i++) {
			numArray.add(i);
		}

		Random randomizer = new Random();
		int m = 0;
		while (numArray.size() > 0) {

			int index = randomizer.nextInt(numArray.size());
			Integer randomInt = numArray.get(index);

			iLineNumber[m] = randomInt.intValue() + 1;
			numArray.remove(index);
			m++;
		}

		// Reshuffle while any line is already in its correct place
		for (int i = 0; i < iTotalLines; i++) {

			if (i == iLineNumber[i] - 1) {
				i = iTotalLines - 1;
				generateRandomLines(length);
			}

		}
	}
	
	/**
	 * Reallocates every per-slot array, so each call also resets statuses, positions and scroll.
	 * Stanza numbers are shuffled the same way as lines, every status starts at -1, and slot z
	 * sits at X = 3/4 width + 1/20 width and Y = height/4 + iGap * z, since temp and temp1 stay 0.
	 * With height 480 and iGap 64 the slots sit at 120, 184, 248 and so on; topLimit is 88 and
	 * bottomLimit 440, so six slots fit in the visible band, and bottomPos is 376.
	 */
	private void generateRandomStanza(int length) {

		iStanzaNumber = new int[length];
        iStanzaStatus = new int[length];
        iStanzaX = new int[length];
        iStanzaY = new int[length];
        iStanzaX1 = new int[length];
        iStanzaY1 = new int[length];
        orgPos = new int[length];
        
		ArrayList<Integer> numArray = new ArrayList<Integer>();
		for (int i = 0; i < length; i++) {
			numArray.add(i);
		}

		Random randomizer = new Random();
		int m = 0;
		int k = 0, temp = 0,temp1 = 0;
		while (numArray.size() > 0) {

			int index = randomizer.nextInt(numArray.size());
			Integer randomInt = numArray.get(index);

			iStanzaNumber[m] = randomInt.intValue() + 1;
			iStanzaStatus[m] = -1;
			numArray.remove(index);
			m++;
		}
		
		for (int z = 0; z < iTotal_Stanza; z++) {

			iStanzaX[z] = 3*mainMenu.iWidth/4 + mainMenu.iWidth/20 + temp;
			iStanzaY[z] = mainMenu.iHeight/4 + iGap * k + temp1;
			iStanzaX1[z] = 3*mainMenu.iWidth/4 + mainMenu.iWidth/20 + temp;
			iStanzaY1[z] = mainMenu.iHeight/4 + iGap * k + temp1;
			topLimit = mainMenu.iHeight/4 - iGap/2;
			bottomLimit = mainMenu.iHeight/4 + iGap * 5;
			orgPos[z] = iStanzaY[z];
			k++;

		}
		bottomPos = mainMenu.iHeight/4 + iGap * 4;
		
		// Reshuffle while any stanza is already in its correct place
		for (int j = 0; j < iTotal_Stanza; j++) {

			// The recursive call rebuilds arrays and positions from scratch, and jumping j to the
			// end stops this pass from checking further.
			if (j == iStanzaNumber[j] - 1) {
				j = iTotal_Stanza - 1;
				generateRandomStanza(length);
			}

		}
	}

	/**
	 * Decodes a drawable and scales it to exactly width by height, without keeping its aspect
	 * ratio.
	 */
	public Bitmap getImage(int id, int width, int height) {
		Bitmap img = BitmapFactory.decodeResource(getResources(), id);
		img = Bitmap.createScaledBitmap(img, width, height, true);
		return img;
	}

	/**
	 * Sizes every bitmap from the screen width, apart from a few full-screen or full-height
	 * pieces. The null checks keep bitmaps already loaded by an earlier call; imgSkip and
	 * imgShareFb are decoded every time. With width 800 the small buttons are 60 pixels and the
	 * large ones 80. Failures are only logged, leaving the bitmaps after the failing one unloaded.
	 */
	public void loadGameImages() {
		try {
			imgCheckedResSize = mainMenu.iWidth/100 * 2;
			if (imgChecked == null) imgChecked = getImage(R.drawable.checked, imgCheckedResSize, imgCheckedResSize);
			// imgCheck refers to the same bitmap as imgChecked; it is the one drawHelpPopUp draws.
			imgCheck = imgChecked;
			
			imgSkip = BitmapFactory.decodeResource(getResources(), R.drawable.game_ls_arrow1);
			if (imgBg == null) imgBg = getImage(R.drawable.game_ls_bg, mainMenu.iWidth, mainMenu.iHeight);

			imgTopBgWidth = mainMenu.iWidth;
			imgTopBgHeight = mainMenu.iWidth/40 * 3;
			if (imgTopPopUp == null) imgTopPopUp = getImage(R.drawable.game_ls_top_popup, imgTopBgWidth, imgTopBgHeight);

			// The line panel takes the height left under the top bar and a margin of 1/20 width
			// above and below, and the screen width less 5/12 of it for the stanza column.
			imgLineBgHeight = mainMenu.iHeight - (mainMenu.iWidth/20 * 2 + imgTopBgHeight);
			imgLineBgWidth = mainMenu.iWidth - (mainMenu.iWidth/3 + mainMenu.iWidth/3/4);
			if(imgPopup == null) imgPopup = getImage(R.drawable.game_ls_popup, imgLineBgWidth, imgLineBgHeight);
			
			imgScrollBgWidth = mainMenu.iWidth/3;
			imgScrollBgHeight = mainMenu.iHeight;
			if (imgScrollingBg == null) imgScrollingBg = getImage(R.drawable.game_ls_scrolling_bg, imgScrollBgWidth, imgScrollBgHeight);
			
			smallButtonSize = mainMenu.iWidth/40 * 3;
			largeButtonSize = mainMenu.iWidth/40 * 4;
			
			if (imgPausebutton == null) imgPausebutton = getImage(R.drawable.game_ls_pause_button, smallButtonSize, smallButtonSize);			
			if (imgHintButton == null) imgHintButton = getImage(R.drawable.game_ls_help_button, smallButtonSize, smallButtonSize);
			
			if (imgInfoUnselected == null) imgInfoUnselected = getImage(R.drawable.game_ls_info_unselected, smallButtonSize, smallButtonSize);
			if (imgSettingUnselected == null) imgSettingUnselected = getImage(R.drawable.game_ls_setting_unselected, smallButtonSize, smallButtonSize);
			if (imgPlayUnselected == null) imgPlayUnselected = getImage(R.drawable.game_ls_play_unselected, smallButtonSize, smallButtonSize);
			if (imgSoundOff == null) imgSoundOff = getImage(R.drawable.game_ls_sound_off, smallButtonSize, smallButtonSize);
			if (imgSoundOn == null) imgSoundOn = getImage(R.drawable.game_ls_sound_on, smallButtonSize, smallButtonSize);
			if (imgInfoselected == null) imgInfoselected = getImage(R.drawable.game_ls_info_selected, smallButtonSize, smallButtonSize);
			if (imgPlayselected == null) imgPlayselected = getImage(R.drawable.game_ls_play_selected, smallButtonSize, smallButtonSize);
			if (imgSettingselected == null) imgSettingselected = getImage(R.drawable.game_ls_setting_selected, smallButtonSize, smallButtonSize);
			
			if (imgHelpUnselected == null) imgHelpUnselected = getImage(R.drawable.game_ls_help_unselected, largeButtonSize, largeButtonSize);
			if (imgMenuUnselected == null) imgMenuUnselected = getImage(R.drawable.game_ls_menu_unselected, largeButtonSize, largeButtonSize);
			if (imgPlayAgainUnselected == null) imgPlayAgainUnselected = getImage(R.drawable.game_ls_playagian_unselected, largeButtonSize, largeButtonSize);
			if (imgHelpselected == null) imgHelpselected = getImage(R.drawable.game_ls_help_selected, largeButtonSize, largeButtonSize);
			if (imgMenuselected == null) imgMenuselected = getImage(R.drawable.game_ls_menu_selected, largeButtonSize, largeButtonSize);
			if (imgPlayAgainselected == null) imgPlayAgainselected = getImage(R.drawable.game_ls_playagian_selected, largeButtonSize, largeButtonSize);
					
			if (imgFacebookShare == null) imgFacebookShare = getImage(R.drawable.icon_social_facebook, largeButtonSize, largeButtonSize);

			imgBestScoreHeight = mainMenu.iWidth/10 * 4;
			imgBestScoreWidth = mainMenu.iWidth/10 * 8;
			imgShareFb = getImage(R.drawable.bestscore, imgBestScoreWidth, imgBestScoreHeight);

			if (imgHelpPopupBg == null) imgHelpPopupBg = getImage(R.drawable.game_ls_help_popup, mainMenu.iWidth, mainMenu.iHeight);

			imgStanzaBtnHeight = mainMenu.iWidth/20;
			imgStanzaBtnWidth = mainMenu.iWidth/20 * 4 + mainMenu.iWidth/40;
			
			if (imgGreenBtn == null) imgGreenBtn = getImage(R.drawable.game_ls_green_btn, imgStanzaBtnWidth, imgStanzaBtnHeight);
			if (imgYellowBtn == null) imgYellowBtn = getImage(R.drawable.game_ls_yellow_btn, imgStanzaBtnWidth, imgStanzaBtnHeight);
			if (imgRedBtn == null) imgRedBtn = getImage(R.drawable.game_ls_red_btn, imgStanzaBtnWidth, imgStanzaBtnHeight);

			imgArrowHeight = mainMenu.iWidth/100 * 5;
			imgArrowWidth = mainMenu.iWidth/100 * 4;
			
			if (imgArrow_1 == null) imgArrow_1 = getImage(R.drawable.game_ls_arrow1, imgArrowWidth, imgArrowHeight);
			if (imgArrow_2 == null) imgArrow_2 = getImage(R.drawable.game_ls_arrow2, imgArrowWidth, imgArrowHeight);

			// Icons cycle through the eight shlok drawables; with ten stanzas, stanzas 9 and 10
			// reuse icons 1 and 2.
			imgShlokSize = mainMenu.iWidth/100 * 9;
			iImgonButton = new Bitmap[iTotal_Stanza];
			int k = 0;
			for (int i = 0; i < iImgonButton.length; i++) {
				if(k == iShlokImages.length)k = 0;
				iImgonButton[i] = getImage(iShlokImages[k], imgShlokSize, imgShlokSize) ;
				k++;
			}
			Log.v("linesequence", "Total length of ImageOnbutton : "+iImgonButton.length);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Frees every game bitmap, each stanza icon included; the fields still refer to the freed
	 * bitmaps afterwards, so no drawing may use them after this call.
	 */
	public void recycleGameImages() {
		try {

			if (imgChecked != null)imgChecked.recycle();
			if (imgSkip != null) imgSkip.recycle();
			if (imgBg != null) imgBg.recycle();
			if (imgTopPopUp !=null) imgTopPopUp.recycle();
			if (imgPopup != null) imgPopup.recycle();
			if (imgScrollingBg != null) imgScrollingBg.recycle();
			if (imgPausebutton != null) imgPausebutton.recycle();
			if (imgHintButton != null) imgHintButton.recycle();
			if (imgInfoUnselected != null) imgInfoUnselected.recycle();
			if (imgSettingUnselected != null) imgSettingUnselected.recycle();
			if (imgPlayUnselected != null) imgPlayUnselected.recycle();
			if (imgSoundOff != null) imgSoundOff.recycle();
			if (imgSoundOn != null) imgSoundOn.recycle();
			if (imgInfoselected != null) imgInfoselected.recycle();
			if (imgPlayselected != null) imgPlayselected.recycle();
			if (imgSettingselected != null) imgSettingselected.recycle();
			if (imgHelpUnselected != null) imgHelpUnselected.recycle();
			if (imgMenuUnselected != null) imgMenuUnselected.recycle();
			if (imgPlayAgainUnselected != null) imgPlayAgainUnselected.recycle();
			if (imgHelpselected != null) imgHelpselected.recycle();
			if (imgMenuselected != null) imgMenuselected.recycle();
			if (imgPlayAgainselected != null) imgPlayAgainselected.recycle();
			if (imgFacebookShare != null) imgFacebookShare.recycle();
			if (imgShareFb != null) imgShareFb.recycle();
			if (imgHelpPopupBg != null) imgHelpPopupBg.recycle();
			if (imgGreenBtn != null) imgGreenBtn.recycle();
			if (imgYellowBtn != null) imgYellowBtn.recycle();
			if (imgRedBtn != null) imgRedBtn.recycle();
			if (imgArrow_1 != null) imgArrow_1.recycle();
			if (imgArrow_2 != null) imgArrow_2.recycle();
			
			for (int i = 0; i < iImgonButton.length; i++) {
				if(iImgonButton[i] != null)
				iImgonButton[i].recycle();
			}
			Log.v("linesequence", "Line sequence all images recycled");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	/**
	 * Calling invalidate at the end queues another draw, so onDraw runs as a continuous frame
	 * loop; the frame counters, timer, pause-panel slide and swap animation all advance one step
	 * per call. Any exception ends the activity.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		try {
			switch (iCurrentScreen) {
			case iGameScreen:
				drawGameScreen(canvas);
				break;
			case iLevelWinScreen:
				drawGameOverScreen(canvas);
				break;
			case iLevelLoseScreen:
				break;
			case iGameWinScreen:
				break;
			case iGameLoseScreen:
				break;
			case iHighScoreScreen:
				break;
			case iHelpScreen:
				drawHelpPopUp(canvas);
				break;
			}
			invalidate();
		}catch(Exception e){
			e.printStackTrace();
			mainContext.finish();
		}

	}

	/**
	 * With width 800 and height 480 the tick is drawn at (180, 380), beside the top-left corner of
	 * the box onTouchEvent uses to toggle it.
	 */
	private void drawHelpPopUp(Canvas canvas) {
		canvas.drawBitmap(imgHelpPopupBg, 0, 0, paint);
		if(blCheck){
			canvas.drawBitmap(imgCheck, mainMenu.iWidth/4 - (mainMenu.iWidth/100 * 3 - mainMenu.iWidth/200), 
					mainMenu.iHeight/2 + mainMenu.iHeight/4 + (mainMenu.iWidth/100 * 3 - mainMenu.iWidth/200), paint);
		}
		
	}

	/**
	 * Draws the results over the plain background: three titles with a shadow, this game's score,
	 * the best score, and a row of play-again, menu and share buttons at 7/10 of the height. While
	 * blBestScore is set and the card not closed, a best-score card with a share icon covers the
	 * middle. When no new best was reached, blShareScore_FaceBook is set so taps reach the bottom
	 * row rather than the card.
	 */
	private void drawGameOverScreen(Canvas canvas) {
		wordPaint.setTextSize(iWinText);
		wordPaint.setTextAlign(Align.CENTER);
		canvas.drawBitmap(imgBg, 0, 0, mypaint);
		wordPaint.setColor(Color.BLACK);
		String textCongo = "Congratulations!!!";
		wordPaint.getTextBounds(textCongo, 0, textCongo.length(),bounds);
		int textCongoWidth = bounds.width();
		int textCongoHeight = bounds.height();
		// Drawing the same text one pixel down and right first gives it a shadow.
		canvas.drawText(textCongo, mainMenu.iWidth/2 + 1, mainMenu.iHeight/4 + 1, wordPaint);
		canvas.drawText(textCongo, mainMenu.iWidth/2, mainMenu.iHeight/4, wordPaint);
		
		String textGrtLern = "Great Learning!!";
		wordPaint.getTextBounds(textGrtLern, 0, textGrtLern.length(),bounds);
		int textGrtLernWidth = bounds.width();
		int textGrtLernHeight = bounds.height();
		canvas.drawText(textGrtLern, mainMenu.iWidth/2 + 1, mainMenu.iHeight/4 + textCongoHeight + mainMenu.iWidth/100 * 2 + 1, wordPaint);
		canvas.drawText(textGrtLern, mainMenu.iWidth/2, mainMenu.iHeight/4 + textCongoHeight + mainMenu.iWidth/100 * 2, wordPaint);
		
		String textSlogan = mainContext.getResources().getString(R.string.score_slogan_title);
		wordPaint.getTextBounds(textSlogan, 0, textSlogan.length(),bounds);
		int textSloganWidth = bounds.width();
		int textSloganHeight = bounds.height();
		canvas.drawText(textSlogan, mainMenu.iWidth/2 + 1, mainMenu.iHeight/4 + textCongoHeight + textGrtLernHeight + mainMenu.iWidth/100 * 4 + 1, wordPaint);
		canvas.drawText(textSlogan, mainMenu.iWidth/2, mainMenu.iHeight/4 + textCongoHeight + textGrtLernHeight + mainMenu.iWidth/100 * 4, wordPaint);
		
		// Baseline from which the score lines below are stacked.
		int textSloganY = mainMenu.iHeight/4 + textCongoHeight + textGrtLernHeight + mainMenu.iHeight/100 * 4 + 1;
		
		wordPaint.setTextSize(iDrawText);
		String urScore = "Your Score :" + iFlowers;
		wordPaint.getTextBounds(urScore, 0, urScore.length(),bounds);
		int urScoreWidth = bounds.width();
		int urScoreHeight = bounds.height();
		canvas.drawText(urScore, mainMenu.iWidth/2, textSloganY + textSloganHeight +  mainMenu.iWidth/100 * 3, wordPaint);
		
		int urScoreY = textSloganY + textSloganHeight +  mainMenu.iWidth/100 * 3;
		// Read on every frame; if the current score beats the stored one, the current score is
		// shown instead.
		score = StotraWiseScore.getScoreLineSequence(ModuleClass.currentBookId, stotraIdForGame, gameId,ModuleClass.iCurrentStotra, gameMode);
		if(iFlowers > score){
			score = iFlowers;
		}
		String bestScore = "Best Score : "+ score;
		wordPaint.getTextBounds(bestScore, 0, bestScore.length(),bounds);
		canvas.drawText(bestScore, mainMenu.iWidth/2, urScoreY  + urScoreHeight +  mainMenu.iWidth/100 * 3, wordPaint);
		
		if (blPlayAgain) {
			canvas.drawBitmap(imgPlayAgainselected, mainMenu.iWidth/2 - (largeButtonSize/2 + largeButtonSize + mainMenu.iHeight/10), 
					mainMenu.iHeight - mainMenu.iHeight/10 * 3, mypaint);
		} else {
			canvas.drawBitmap(imgPlayAgainUnselected, mainMenu.iWidth/2 - (largeButtonSize/2 + largeButtonSize + mainMenu.iHeight/10),
					mainMenu.iHeight - mainMenu.iHeight/10 * 3, mypaint);
		}
		if (blMenu) {
			canvas.drawBitmap(imgMenuselected, mainMenu.iWidth/2 - largeButtonSize/2,
					mainMenu.iHeight - mainMenu.iHeight/10 * 3, mypaint);
		} else {
			canvas.drawBitmap(imgMenuUnselected, mainMenu.iWidth/2 - largeButtonSize/2, mainMenu.iHeight - mainMenu.iHeight/10 * 3, mypaint);
		}
		canvas.drawBitmap(imgFacebookShare, mainMenu.iWidth/2 + (largeButtonSize/2 + mainMenu.iHeight/10), mainMenu.iHeight - mainMenu.iHeight/10 * 3, mypaint);
		Log.v("Notification","blBestScore : " + (blBestScore?"YES":"NO") );
		if(blBestScore){
			if(!blShareScore_FaceBook){
				canvas.drawBitmap(imgShareFb, mainMenu.iWidth/2 - imgBestScoreWidth/2, mainMenu.iHeight/2 - imgBestScoreHeight/2, mypaint);
				canvas.drawBitmap(imgFacebookShare, mainMenu.iWidth/2 + imgShareFb.getWidth()/2 - (mainMenu.iWidth/100 * 3 + largeButtonSize), 
						mainMenu.iHeight /2 + imgBestScoreHeight/2 - ( mainMenu.iHeight/100 * 4 + largeButtonSize), paint);
				mypaint.setColor(Color.BLUE);
				mypaint.setTextAlign(Align.LEFT);
				int textSize = mainMenu.iWidth/100 * 4;
				mypaint.setTextSize(textSize);
				String scoreText = "Best Score :" + iFlowers;
				String shrFB = "Share it on Facebook ";
				String blessedText = "Stay Blessed !!!";
				Rect bounds = new Rect();
				mypaint.getTextBounds(scoreText, 0, scoreText.length(),bounds);
				int bestScoreWidth = bounds.width();
				int bestScorehight = bounds.height();
				canvas.drawText(scoreText, mainMenu.iWidth/2 - bestScoreWidth/2 + mainMenu.iWidth/10, 
						mainMenu.iHeight/2 - imgBestScoreHeight/2 + mainMenu.iHeight/10 * 2 + bestScorehight, mypaint); 
				mypaint.getTextBounds(shrFB, 0, shrFB.length(),bounds);
				int shrFBWidth = bounds.width();
				int shrFBHight = bounds.top + bounds.height();
				canvas.drawText(shrFB, mainMenu.iWidth/2 - shrFBWidth/2 + mainMenu.iWidth/10, 
						mainMenu.iHeight/2 - imgBestScoreHeight/2 + mainMenu.iHeight/10 * 3 + bestScorehight, mypaint); 
				mypaint.getTextBounds(blessedText, 0, blessedText.length(),bounds);
				int blessedWidth = bounds.width();
				canvas.drawText(blessedText, mainMenu.iWidth/2 - blessedWidth/2 + mainMenu.iWidth/10, 
						mainMenu.iHeight/2 - imgBestScoreHeight/2 + mainMenu.iHeight/10 * 4 + bestScorehight, mypaint);
			}
		}else {
			blShareScore_FaceBook = true;
		}
	}

	/**
	 * Paints one game frame in a fixed order: background, line panel, pause button, stanza column,
	 * top bar, HUD, hint marks, verse rows and finally the pause panel on top. drawStanzaList also
	 * checks for the win and scores it, so the game can end partway through a frame, and the
	 * results screen is then drawn from inside that call.
	 */
	private void drawGameScreen(Canvas canvas) {
		if(!blGamePaused && !blGameOver){
			// Counters run only during live play, so blinking and the timer freeze while paused;
			// iDelay steps every ten frames and both counters wrap after 1000.
			iCounter++;
			if(iCounter%10 == 0){
				iDelay++;
				if(iDelay>1000){
					iDelay=0;
				}
			}
			if(iCounter>1000) iCounter = 0;
		}
		bubblePaint.setTypeface(face);
		canvas.drawBitmap(imgBg, 0, 0, mypaint);

		bubblePaint.setTextSize(iLanguageText);
		bubblePaint.setColor(Color.RED);
		mypaint.setTextSize(iDrawText);
		paint.setTextSize(iDrawText - 4);
		mypaint.setColor(Color.MAGENTA);
		paint.setColor(Color.MAGENTA);
		
		letterPaint.setTextSize(iDrawText);
		letterPaint.setColor(Color.WHITE);
		letterPaint.setTypeface(face);

		// code for time
		if(!blGamePaused && !blGameOver){
			// The timer advances by one frame only while play is live.
			updateTime();
		}
		// Centres the line panel in the height below the top bar.
		canvas.drawBitmap(imgPopup,  mainMenu.iWidth/100 * 6,  (mainMenu.iHeight - imgTopBgHeight)/2 - imgLineBgHeight/2 + imgTopBgHeight, mypaint);
		if(!blGamePaused){
			canvas.drawBitmap(imgPausebutton, mainMenu.iWidth/100, mainMenu.iHeight - (smallButtonSize + mainMenu.iWidth/100), mypaint);
		}
		
		drawStanzaList(canvas);
		canvas.drawBitmap(imgTopPopUp, 0, 0, mypaint);
		if(!blGameOver){
			drawHud(canvas);
		}

		// On beginner level, show the hint arrows or the hint button
		if (mainMenu.iLevel==MainMenu.BIGINNER && blStanzaSelected) {
			// If hint is ready, draw arrows on screen
			if (blHintSelected && iTotalLines>iMAX_LINES_FOR_HINT) {
				if(iHintIndex==-1){
				for(int i=0;i<iTotalLines;i++){
					if(iLineNumber[i]!=i+1){
					for(int j=i+1;j<iTotalLines;j++){
						if(iLineNumber[j]==i+1){
							iHintIndex = j+1;
							i=iTotalLines-1;
							j=iTotalLines-1;
						}
					}
					}
				}
				}

				// One arrow marks the first wrong row and another the row to swap into it; arrow_1
				// is shown while iCounter % 10 is below 6 and arrow_2 otherwise, which makes them
				// blink.
				if (iHintIndex != -1) {
					for(int i=0;i<iTotalLines;i++){
						if(iLineNumber[i]!=i+1){
							if (iCounter%10 < 6) {
								canvas.drawBitmap( imgArrow_1,  
										iLineStartX - (mainMenu.iWidth/10 + mainMenu.iWidth/40), mainMenu.iHeight/3 + iGap * i - imgArrow_1.getHeight()/2 - 5, mypaint);
							} 
							else {
								canvas.drawBitmap( imgArrow_2, iLineStartX - (mainMenu.iWidth/10 + mainMenu.iWidth/40), 
										mainMenu.iHeight/3 + iGap * i - imgArrow_1.getHeight()/2 - 5, mypaint);
							}
							// Only the first wrong row gets an arrow.
							i=iTotalLines-1;
						}
					}
					if (iCounter%10 < 6) {
						canvas.drawBitmap( imgArrow_1 ,
								iLineStartX - (mainMenu.iWidth/10 +mainMenu.iWidth/40), mainMenu.iHeight/3 + (iHintIndex-1) * iGap - imgArrow_1.getHeight()/2 - 5, mypaint);
					} 
					else {
						canvas.drawBitmap( imgArrow_2,  iLineStartX - (mainMenu.iWidth/10 + mainMenu.iWidth/40), 
								mainMenu.iHeight/3 + (iHintIndex-1) * iGap - imgArrow_1.getHeight()/2 - 5, mypaint);
					}
				}

			} else if (!blHintSelected && iTotalLines>iMAX_LINES_FOR_HINT && iHintIndex == -1 && index1 == -1 && index != -1) {
				// Shown under the same stanza, row-count, hint and selection conditions that the
				// tap handler checks before granting a hint.
				canvas.drawBitmap(imgHintButton,  mainMenu.iWidth/2 - imgHintButton.getWidth(), 0, mypaint);
			}
		}

		// Verse rows are hidden once the game is over.
		if(!blGameOver) drawRandomLines(canvas);
		if (blGamePaused) {
			drawPopUp(canvas);
		}
		
		invalidate();
	}

	/**
	 * Slides the pause panel one step per frame. Going right, movePopUp climbs by moveDist until
	 * it passes -1: with width 800 it goes from -266 to -6 in ten steps and stops at 20 after the
	 * eleventh. Going left it falls until it reaches -width/3, and only then is the game unpaused,
	 * every button flag cleared and music resumed if sound is on. The panel and its buttons are
	 * all drawn shifted by movePopUp.
	 */
	private void drawPopUp(Canvas canvas) { 
		if (blMoveRight) {
			if (movePopUp < -1) {
				movePopUp += moveDist;
				Log.v("Notification", "Linesequence movepopup" + movePopUp);
			}
		} else if (blMoveLeft) {
			if (movePopUp > -mainMenu.iWidth/3) {
				movePopUp -= moveDist;
				Log.v("Notification", "Linesequence movepopup" + movePopUp);
			} else {
				blGamePaused = false;
				blPlayAgain = false;
				blMenu = false;
				blPlay = false;
				blHelp = false;
				blInfo = false;
				blSetting = false;
				
				if(ModuleClass.blSoundOn){ 
					LineSequencePoem.player.start();
				} 
			}
		}
		canvas.drawBitmap(imgScrollingBg, movePopUp+ 0, 0, mypaint);

		if (blPlayAgain) {
			canvas.drawBitmap(imgPlayAgainselected, imgScrollBgWidth/2 - largeButtonSize/2 + movePopUp, imgScrollBgHeight/4 - largeButtonSize/2, mypaint);
		} else {
			canvas.drawBitmap(imgPlayAgainUnselected, imgScrollBgWidth/2 - largeButtonSize/2 + movePopUp, imgScrollBgHeight/4 - largeButtonSize/2, mypaint);
		}
		if (blMenu) {
			canvas.drawBitmap(imgMenuselected, imgScrollBgWidth/2 - largeButtonSize/2 + movePopUp, 
					imgScrollBgHeight/2 + imgScrollBgHeight/4 - largeButtonSize/2, mypaint);
		} else {
			canvas.drawBitmap(imgMenuUnselected, imgScrollBgWidth/2 - largeButtonSize/2 + movePopUp, 
					imgScrollBgHeight/2 + imgScrollBgHeight/4 - largeButtonSize/2, mypaint);
		}
		if (blPlay) {
			canvas.drawBitmap(imgPlayselected, imgScrollBgWidth - (smallButtonSize/2 + smallButtonSize/4) + movePopUp,
					imgScrollBgHeight/2 - smallButtonSize/2, mypaint);
		} else {
			canvas.drawBitmap(imgPlayUnselected, imgScrollBgWidth - (smallButtonSize/2 + smallButtonSize/4) + movePopUp,
					imgScrollBgHeight/2 - smallButtonSize/2, mypaint);
		}
	}

	/**
	 * iTimer therefore counts units of 80 frames, so its pace follows the frame rate rather than a
	 * clock.
	 */
	private void updateTime() {
		iSlow++;
		if(iSlow%80 == 0){
			iTimer++;
		}
	}

	/**
	 * Draws each visible slot, then checks for the win. Button colour follows slot state: green
	 * for a solved stanza in its own slot, yellow for a solved stanza in another slot, red for a
	 * stanza whose lines are still unordered; only green and yellow show the icon and first
	 * letter. Solved slots are labelled with their stanza number, except that on expert a solved
	 * stanza outside its own slot gets a label without its number, as unsolved ones do. Selected
	 * slots are recoloured, and every slot also gets a fixed position label on its left.
	 */
	private void drawStanzaList(Canvas canvas) {
		
		//draw StanzaList
		int iStanzaArranged = 0;
		if(!blGameOver){
		for(int i = 0;i<iTotal_Stanza;i++){
			if(iStanzaY[i] >= topLimit && iStanzaY[i] <= bottomLimit){
			paint.setColor(Color.BLACK);
			if(iStanzaNumber[i] == (i+1) && iStanzaStatus[i] == 0 ){
				canvas.drawBitmap(imgGreenBtn, iStanzaX[i] - mainMenu.iWidth/100 * 8, iStanzaY[i] - imgStanzaBtnHeight/2 - mainMenu.iWidth/100, mypaint);
				canvas.drawBitmap(iImgonButton[iStanzaNumber[i]-1], iStanzaX[i] - mainMenu.iWidth/100 * 8,
						iStanzaY[i]- imgStanzaBtnHeight/2 - mainMenu.iWidth/100 * 3, mypaint);
				canvas.drawText(startLetterOfLine[iStanzaNumber[i]-1],iStanzaX[i] - (mainMenu.iWidth/100 * 5 - mainMenu.iWidth/200),
						iStanzaY[i] - imgStanzaBtnHeight / 2 + mainMenu.iWidth/100 * 3 - mainMenu.iWidth/200, letterPaint);
			}
			else if(iStanzaStatus[i] == 0 ){
				canvas.drawBitmap(imgYellowBtn, iStanzaX[i] - mainMenu.iWidth/100 * 8, iStanzaY[i] - imgStanzaBtnHeight/2 - mainMenu.iWidth/100, mypaint);
				canvas.drawBitmap(iImgonButton[iStanzaNumber[i]-1], iStanzaX[i] - mainMenu.iWidth/100 * 8,
						iStanzaY[i]- imgStanzaBtnHeight / 2 - mainMenu.iWidth/100 * 3, mypaint);
				canvas.drawText(startLetterOfLine[iStanzaNumber[i]-1],iStanzaX[i] - (mainMenu.iWidth/100 * 5 - mainMenu.iWidth/200),
						iStanzaY[i] - imgStanzaBtnHeight / 2 + mainMenu.iWidth/100 * 3 - mainMenu.iWidth/200, letterPaint);
			}
			else{
				canvas.drawBitmap(imgRedBtn, iStanzaX[i] - mainMenu.iWidth/100 * 8, iStanzaY[i] - imgStanzaBtnHeight/2 - mainMenu.iWidth/100, mypaint);
			}
			if( i != index && i!=index1 && i!= indexGreen){
				if(iStanzaNumber[i] == (i+1) && iStanzaStatus[i] == 0 ){
					canvas.drawText(strNumbers[(iStanzaNumber[i] - 1)], iStanzaX[i] + 10, iStanzaY[i], paint);
				}else if(mainMenu.iLevel == MainMenu.BIGINNER){
					if(iStanzaStatus[i] == 0){
						canvas.drawText(strNumbers[(iStanzaNumber[i] - 1)], iStanzaX[i] + 10, iStanzaY[i], paint);
					}else if(ModuleClass.appMainFolderName.equals("HCH")){
							if((iStanzaNumber[i]-1) == 0 || (iStanzaNumber[i]-1) == 1 || (iStanzaNumber[i]-1) == (iTotal_Stanza - 1)){
								canvas.drawText(" Doha ", iStanzaX[i] + 5, iStanzaY[i], paint);
							}else{
								canvas.drawText(" Chopai ", iStanzaX[i] + 5, iStanzaY[i], paint);
							}
					}else {
						canvas.drawText(mainContext.getResources().getString(R.string.shlok_name), iStanzaX[i] + 5, iStanzaY[i], paint);
					}
				}else if(ModuleClass.appMainFolderName.equals("HCH")){
					if((iStanzaNumber[i]-1) == 0 || (iStanzaNumber[i]-1) == 1 || (iStanzaNumber[i]-1) == (iTotal_Stanza - 1)){
						canvas.drawText(" Doha ", iStanzaX[i] + 5, iStanzaY[i], paint);
					}else{
						canvas.drawText(" Chopai ", iStanzaX[i] + 5, iStanzaY[i], paint);
					}
				}else{
					canvas.drawText(mainContext.getResources().getString(R.string.shlok_name), iStanzaX[i] + 5, iStanzaY[i], paint);
				}
			}
			else{
				// Selected slots are drawn in colour: cyan for the unsolved stanza being arranged,
				// red for a solved stanza picked up or being viewed.
				if(iStanzaStatus[i] == -1)paint.setColor(Color.CYAN);
				if(iStanzaStatus[i] == 0 && ( i == index1 || i == indexGreen)){
					paint.setColor(Color.RED);
				}
					if(iStanzaNumber[i] == (i+1) && iStanzaStatus[i] == 0){
						canvas.drawText(strNumbers[(iStanzaNumber[i] - 1)], iStanzaX[i] + 10, iStanzaY[i], paint);
					}else if(mainMenu.iLevel == MainMenu.BIGINNER){
						if(iStanzaStatus[i] == 0 ){
							canvas.drawText(strNumbers[(iStanzaNumber[i] - 1)], iStanzaX[i] + 10, iStanzaY[i], paint);
						}else if(ModuleClass.appMainFolderName.equals("HCH")){
								if((iStanzaNumber[i]-1) == 0 || (iStanzaNumber[i]-1) == 1 || (iStanzaNumber[i]-1) == (iTotal_Stanza - 1)){
									canvas.drawText(" Doha ", iStanzaX[i] + 5, iStanzaY[i], paint);
								}else{
									canvas.drawText(" Chopai ", iStanzaX[i] + 5, iStanzaY[i], paint);
								}
						}else{
							canvas.drawText(mainContext.getResources().getString(R.string.shlok_name), iStanzaX[i] + 5, iStanzaY[i], paint);
						}
					}else if(ModuleClass.appMainFolderName.equals("HCH")){
						if((iStanzaNumber[i]-1) == 0 || (iStanzaNumber[i]-1) == 1 || (iStanzaNumber[i]-1) == (iTotal_Stanza - 1)){
							canvas.drawText(" Doha ", iStanzaX[i] + 5, iStanzaY[i], paint);
						}else{
							canvas.drawText(" Chopai ", iStanzaX[i] + 5, iStanzaY[i], paint);
						}
				}else{
					canvas.drawText(mainContext.getResources().getString(R.string.shlok_name), iStanzaX[i] + 5, iStanzaY[i], paint);
				}
			}
			// Position labels belong to the slot, not to the stanza in it. In the HCH layout slots
			// 0 and 1 read D1 and D2, the last slot D3 and the others C(i-1), so slot 2 reads C1;
			// elsewhere the label is shlok_prefix plus the slot number.
			paint.setColor(Color.BLACK);
			if(ModuleClass.appMainFolderName.equals("HCH")){
				if( i != 0 && i != 1 && i != (iTotal_Stanza - 1)){
						canvas.drawText("C"+(i-1), iStanzaX[i] - (mainMenu.iWidth/10 * 2 - mainMenu.iWidth/15), 
							iStanzaY[i], paint);
				}
				else{
					if( i < 2){
						canvas.drawText("D"+(i+1), iStanzaX[i] - (mainMenu.iWidth/10 * 2 - mainMenu.iWidth/15), 
							iStanzaY[i], paint);
					}else{
						canvas.drawText("D3", iStanzaX[i] - (mainMenu.iWidth/10 * 2 - mainMenu.iWidth/15), 
								iStanzaY[i], paint);
					}
				}
			}else{
			canvas.drawText(mainContext.getResources().getString(R.string.shlok_prefix)+(i+1), iStanzaX[i] - (mainMenu.iWidth/10 * 2 - mainMenu.iWidth/15), 
					iStanzaY[i], paint);
			}
		}
		}
		}
		// Runs every frame, even after the game ends: a slot counts only when it holds its own
		// stanza and that stanza is solved.
		iStanzaArranged=0;
		for(int i = 0;i<iStanzaNumber.length;i++){
			if( i == iStanzaNumber[i] - 1 &&iStanzaStatus[i] == 0){
				iStanzaArranged++;
			}
		}		
		if(iStanzaArranged == iTotal_Stanza){
			if(!blGameOver){
			// Score is added only once, guarded by blGameOver. The base bonus falls with iTimer in
			// bands; for iTimer 400 the band under 500 gives (500 - 400) * 95 + 1000 = 10500.
			// Beginner then loses 500 per hint, expert gains 5000, and the total, including the
			// 25-per-row points earned while solving stanzas, is doubled: 10500 plus 600 earned
			// points less two hints gives 10100, then 20200.
			if(iTimer<350){
				iFlowers += (( 350 -iTimer ) * 100);
				iFlowers += 1500;
			}
				else if(iTimer<500){
					iFlowers += (( 500 - iTimer) * 95);
					iFlowers += 1000;
				}
				else if(iTimer<700){
					iFlowers += ((700 - iTimer) * 90);
					iFlowers += 1000;
				}
				else if(iTimer<850){
					iFlowers += ((850 - iTimer) *85);
					iFlowers += 1000;
				}
				else if(iTimer<1000){
					iFlowers += ((1000 - iTimer) * 80);
					iFlowers += 1000;
				}
				else if(iTimer<1150){
					iFlowers += ((1150 - iTimer) * 70);
					iFlowers += 1000;
				}
				else if(iTimer<1300){
					iFlowers += ((1300 - iTimer) * 60);
					iFlowers += 800;
				}
				else if(iTimer<1500){
					iFlowers += ((1500 - iTimer ) * 50);
					iFlowers += 500;
				}
				else if(iTimer<1700){
					iFlowers += ((1700 - iTimer ) * 40);
					iFlowers += 300;
				}
				else if(iTimer<1900){
					iFlowers += ((1900 - iTimer ) * 30);
					iFlowers += 200;
				}
				else if(iTimer<2100){
					iFlowers += ((2100 - iTimer ) * 20);
					iFlowers += 100;
				}
				else if(iTimer<2500){
					iFlowers += ( (2500 - iTimer) * 10);
					iFlowers += 50;
				}
				else {
					
					// Past 2500 units the bonus is iTimer / 2 * 5, so iTimer 3000 adds 7500.
					iFlowers = iFlowers + iTimer/2 * ( 5 );
				}
				
				if(mainMenu.iLevel == MainMenu.BIGINNER){
					iFlowers -= iHintUsed * 500;
				}else if(mainMenu.iLevel == MainMenu.EXPERT){
					iFlowers += 5000;
				}
				iFlowers = iFlowers * 2;
				if(ModuleClass.blSoundOn){
					LineSequencePoem.player.pause();
					LineSequencePoem.soundmanager.playSound(SoundManager.SOUND_GAME_WIN);
				}
			}
			// The stored best is read on every frame of the results; the score is written and
			// blBestScore set when the stored value is below this game's score.
			blGameOver = true;
			if(blGameOver){
				bestScore = StotraWiseScore.getScoreLineSequence(ModuleClass.currentBookId, stotraIdForGame, gameId,ModuleClass.iCurrentStotra, gameMode);
				if(bestScore<iFlowers){
					StotraWiseScore.setScoreLineSequence(ModuleClass.currentBookId, stotraIdForGame, gameId,ModuleClass.iCurrentStotra, gameMode, iFlowers);
					Log.v("Notification", "Setting Best Score True...");
					blBestScore=true;
				}
			}
		}
		if(blGameOver){
			drawGameOverScreen(canvas);
		}
	}

	/**
	 * Draws the verse rows at height/3 + iGap * row. For stanzas with more than four rows it moves
	 * the start, shrinks the text and narrows iGap, and those fields keep the new values, which
	 * row hit tests and any later slot layout then use.
	 */
	private void drawRandomLines(Canvas canvas) {
		if (iTotalLines > 4) {
			iLineStartX = mainMenu.iWidth/100 * 4+ mainMenu.iWidth/10;
			iLanguageText = mainMenu.iWidth/100 * 2 + mainMenu.iWidth/200;
			bubblePaint.setTextSize(iLanguageText);
			iGap = mainMenu.iWidth/100 * 7;
		}
		
		// Row colours: cyan for picked rows, yellow for rows already in place, red otherwise, and
		// green for every unpicked row while a solved stanza is shown. Each row is drawn twice one
		// pixel apart to thicken the text. Picked rows blink on even iDelay steps and are left to
		// the swap block while a swap runs.
		if (blStanzaSelected) {
			// Rows are drawn only when a stanza has been loaded.
			if (iCurrentStanza > 0) {
			for (int i = 0; i < iTotalLines; i++) {
				if (iFirstLine != -1 && iFirstLine == i) {
					bubblePaint.setColor(Color.CYAN);
				} else if (iSecondLine != -1 && iSecondLine == i) {
					bubblePaint.setColor(Color.CYAN);
				}
				else if (i==iLineNumber[i]-1) {
					bubblePaint.setColor(Color.YELLOW);
				}
				else {
					bubblePaint.setColor(Color.RED);
				}
				if (iFirstLine != i && iSecondLine != i) {
					if(index1 != -1 || indexGreen != -1){
						bubblePaint.setColor(Color.GREEN);
					}
					canvas.drawText(iLines[iLineNumber[i] - 1], iLineStartX-50, mainMenu.iHeight/3 + iGap * i, bubblePaint);
					canvas.drawText(iLines[iLineNumber[i] - 1], iLineStartX-49, mainMenu.iHeight/3 + iGap * i, bubblePaint);
				}else if (iDelay%2==0 && iSwapCounter==0) {
					canvas.drawText(iLines[iLineNumber[i] - 1],
							iLineStartX-50, mainMenu.iHeight/3 + iGap * i, bubblePaint);
					canvas.drawText(iLines[iLineNumber[i] - 1],
							iLineStartX-49, mainMenu.iHeight/3 + iGap * i, bubblePaint);
				}
			}
			
			}
			// Animates a swap: each frame the two picked rows move iGap/10 pixels towards each
			// other's place, and doLinesSwap commits once they have covered the full distance.
			// With iGap 64 the step is 6, so rows 0 and 2, 128 pixels apart, meet after 22 frames.
			if (iFirstLine != -1 && iSecondLine != -1) {
				
				iSwapCounter += iGap/10;
				bubblePaint.setColor(Color.CYAN);
				if(iFirstLine<iSecondLine){
					canvas.drawText(iLines[iLineNumber[iFirstLine] - 1],iLineStartX-50,mainMenu.iHeight/3 +iFirstLine*iGap+iSwapCounter , bubblePaint);
					canvas.drawText(iLines[iLineNumber[iSecondLine] - 1],iLineStartX-50,mainMenu.iHeight/3 +iSecondLine*iGap-iSwapCounter , bubblePaint);
					canvas.drawText(iLines[iLineNumber[iFirstLine] - 1],iLineStartX-49,mainMenu.iHeight/3 +iFirstLine*iGap+iSwapCounter , bubblePaint);
					canvas.drawText(iLines[iLineNumber[iSecondLine] - 1],iLineStartX-49,mainMenu.iHeight/3 +iSecondLine*iGap-iSwapCounter , bubblePaint);
					if (iSwapCounter>=(iSecondLine-iFirstLine)*iGap) {
						doLinesSwap();
					}
				}
				else{
					canvas.drawText(iLines[iLineNumber[iFirstLine] - 1],iLineStartX-50,mainMenu.iHeight/3 +iFirstLine*iGap-iSwapCounter , bubblePaint);
					canvas.drawText(iLines[iLineNumber[iSecondLine] - 1],iLineStartX-50,mainMenu.iHeight/3 +iSecondLine*iGap+iSwapCounter , bubblePaint);
					canvas.drawText(iLines[iLineNumber[iFirstLine] - 1],iLineStartX-49,mainMenu.iHeight/3 +iFirstLine*iGap-iSwapCounter , bubblePaint);
					canvas.drawText(iLines[iLineNumber[iSecondLine] - 1],iLineStartX-49,mainMenu.iHeight/3 +iSecondLine*iGap+iSwapCounter , bubblePaint);
					if (iSwapCounter>=(iFirstLine-iSecondLine)*iGap) {
						doLinesSwap();
					}
				}
			}
		} else {
			// With no unsolved stanza selected, the last loaded rows stay on screen in green once
			// any stanza is complete; after a solved stanza is tapped these are its lines in
			// order.
			if (totalStanzaCompleted <= iTotal_Stanza && totalStanzaCompleted > 0) {
				for(int i=0;i<iTotalLines;i++){
					bubblePaint.setColor(Color.GREEN);
					canvas.drawText(iLines[iLineNumber[i] - 1], iLineStartX-50, mainMenu.iHeight/3 + iGap * i, bubblePaint);
					canvas.drawText(iLines[iLineNumber[i] - 1], iLineStartX-49, mainMenu.iHeight/3 + iGap * i, bubblePaint);
				}
			}
			if (totalStanzaCompleted == iTotal_Stanza) {
			}
		}
	}

	/**
	 * Commits a finished swap animation: exchanges the two rows, clears the picks, hint and
	 * counter, and counts rows in place. When all are in place the slot in index is marked solved,
	 * the view returns to stanza choice and the score gains 25 per row, so a six-row stanza adds
	 * 150. index1 and the pick-up flag are cleared in either case.
	 */
	private void doLinesSwap() {
		if (iFirstLine != -1 && iSecondLine != -1) {
			int temp = iLineNumber[iFirstLine];
			iLineNumber[iFirstLine] = iLineNumber[iSecondLine];
			iLineNumber[iSecondLine] = temp;
			iFirstLine = -1;
			iSecondLine = -1;
			blHintSelected = false;
			iSwapCounter = 0;
			int linearranged=0;
			for(int i=0;i<iTotalLines;i++){
				if (i==iLineNumber[i]-1) {
					linearranged++;
				}
			}
			if(linearranged==iTotalLines){
				iStanzaStatus[index] = 0;
				blStanzaSelected = false;
				totalStanzaCompleted++;
				iHintIndex = -1;
				blHintSelected = false;
				iFlowers += iTotalLines * 25;
			}
			index1 = -1;
			blDragAndMove = false;
		}
	}

	/**
	 * bounds.top is negative above the baseline, so top + bottom is a signed offset that roughly
	 * centres each string vertically in the top bar. The timer starts 3% of the width after the
	 * end of the score text.
	 */
	public void drawHud(Canvas canvas) {
		mypaint.setColor(Color.WHITE);
		Rect bounds = new Rect();
		String score = "Score : " + iFlowers;
		mypaint.getTextBounds(score, 0, score.length(), bounds);
		int scoreWidth = bounds.width();
		int scoreHeight = bounds.top + bounds.bottom;
		canvas.drawText(score, mainMenu.iWidth/100 * 3,
				imgTopBgHeight / 2 - scoreHeight / 2, mypaint);

		String timer = "Timer : " + iTimer;
		mypaint.getTextBounds(timer, 0, timer.length(), bounds);
		int timerWidth = bounds.width();
		int timerHeight = bounds.top + bounds.bottom;
		canvas.drawText(timer, mainMenu.iWidth/100 * 3 + scoreWidth + mainMenu.iWidth/100 * 3,
				imgTopBgHeight / 2 - timerHeight / 2, mypaint);
	}


	/**
	 * Sets the layout size to the new width and height; RATIO 1 leaves them unchanged.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float RATIO = 1.0F;
		setLayoutParams(new FrameLayout.LayoutParams( (int)RATIO*w, (int)RATIO*h));
	}

	/**
	 * Returns false so this listener consumes nothing; touches are handled in onTouchEvent.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	return false;
	}

	/**
	 * Long clicks are not consumed.
	 */
	@Override
	public boolean onLongClick(View v) {
	return false;
		
	}
	/**
	 * Routes touches by screen. On the game screen ACTION_DOWN records the start point,
	 * ACTION_MOVE scrolls the stanza column and ACTION_UP handles taps on slots, rows and buttons,
	 * so a drag that ends more than a button height from its start is not taken as a tap. It
	 * returns true so the view keeps receiving the gesture, and any exception closes the activity.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try{
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (iCurrentScreen == iHelpScreen) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					// Hit boxes are squares six tick sizes wide. With width 800 and height 480 the
					// tick size is 16, so the tick box spans x 184 to 280 and y 368 to 464, and
					// the skip box starts at x 576 on the same rows.
					int checkX = mainMenu.iWidth/4 - mainMenu.iWidth/100 * 2;
					int checkY = mainMenu.iHeight/2 + mainMenu.iHeight/4 - mainMenu.iWidth/100 * 2 + mainMenu.iWidth/100 * 3;
					int skipX = mainMenu.iWidth - mainMenu.iWidth/4 - mainMenu.iWidth/100 * 3;
					int skipY = mainMenu.iHeight/2 + mainMenu.iHeight/4 - mainMenu.iWidth/100 * 2 + mainMenu.iWidth/100 * 3;
					
					Log.v("Notification", "Check x : "+checkX+" check y :"+checkY+" skip x : "+skipX+" skip y :"+skipY);
					
					if(x > checkX && x < checkX + imgCheckedResSize * 6 && y > checkY && y < checkY + imgCheckedResSize * 6){
						if(blCheck){
							blCheck = false;
						}else{
							imgCheck = imgChecked;
							blCheck = true;
						}
					}else if(x > skipX && x < skipX+imgCheckedResSize * 6 && y >skipY && y < skipY+imgCheckedResSize * 6){
						// Skipping always starts the game; the tick is stored only if set, and
						// nothing here clears it.
						iCurrentScreen = iGameScreen;
						if(blCheck){
							StotraWiseScore.setCheck(gameId, true);
						}
					}
				}
			} else if (iCurrentScreen == iGameScreen) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					// A finished gesture re-arms the scroll code so the next drag starts from a
					// fresh sample.
					if(bDistance){
						bDistance=false;
					}
					if(!blGamePaused){
						if(!blGamePaused && !blGameOver){
							final int pointerIndex = MotionEventCompat.findPointerIndex(event,
								mActivePointerId);
							final float X = MotionEventCompat.getX(event, pointerIndex);
							final float Y = MotionEventCompat.getY(event, pointerIndex);
							final float dx = X - LastTouchX;
							final float dt = Y - LastTouchY;
							// Counts as a tap only when vertical travel since ACTION_DOWN is under
							// one button height. With nothing picked up the tap goes to SwapLines,
							// which also passes it on to swapStanza; with a stanza picked up it
							// goes straight to swapStanza to drop it.
							if(Math.abs(dt)<imgRedBtn.getHeight()){
								if(index1==-1){
									SwapLines(x,y);
								}
								else{
									swapStanza(x,y);
								}
							}
						}
						else if(blGameOver){
							if(!blShareScore_FaceBook){
								// Close area at the card's top right: it spans 3/20 of the width
								// starting 7/40 of the width left of the card's right edge, and
								// 1/10 of the height centred 1/10 below the card's top. Closing
								// hides the card and hands later taps to the bottom row.
								if( x >= mainMenu.iWidth/2 - imgBestScoreWidth/2 + imgBestScoreWidth - 
										(mainMenu.iWidth/10 + mainMenu.iWidth/20 + mainMenu.iWidth/40)
								&& x <= mainMenu.iWidth/2 - imgBestScoreWidth/2 + imgBestScoreWidth -
										(mainMenu.iWidth/10 + mainMenu.iWidth/20 + mainMenu.iWidth/40) + 
										mainMenu.iWidth/10 + mainMenu.iWidth/20
								&& y > mainMenu.iHeight/2 - imgBestScoreHeight /2 + mainMenu.iHeight/10 - mainMenu.iHeight/20
							    && y <= mainMenu.iHeight/2 - imgBestScoreHeight /2 + mainMenu.iHeight/10 + mainMenu.iHeight/20){
									blShareScore_FaceBook = true;
									blBestScore = false;
									Log.v("Notification", "Best score close button click");
								}else if(x >= mainMenu.iWidth/2 + imgShareFb.getWidth()/2 - (mainMenu.iWidth/100 * 3 + largeButtonSize) &&
										x < mainMenu.iWidth/2 + imgShareFb.getWidth()/2 - (mainMenu.iWidth/100 * 3 + largeButtonSize) + largeButtonSize &&
										y > mainMenu.iHeight /2 + imgBestScoreHeight/2 - ( mainMenu.iHeight/100 * 3 + largeButtonSize)
										&& y <= mainMenu.iHeight /2 + imgBestScoreHeight/2 - ( mainMenu.iHeight/100 * 3 + largeButtonSize) + largeButtonSize){
									// Builds a share-dialog address with the app id, store link,
									// app image and this score, and opens it with a view intent.
									String uri = "http://www.facebook.com/dialog/feed?app_id="+ mainContext.getResources().getString(R.string.app_id)+
											"&link="+ModuleClass.googleStoreLink+mainContext.getPackageName()+
									"&redirect_uri=http://m.facebook.com/&picture=http://images.example/" + ModuleClass.appMainFolderName +
									"/" + ModuleClass.appMainFolderName + ".png&description=Hello!! Learnt the entire sequence of "+
									mainContext.getResources().getString(R.string.facebook_score_share_appname_word1) +" "+
									mainContext.getResources().getString(R.string.facebook_score_share_appname_word2)+
									" with a score of "+ iFlowers +
									". Feeling Blessed!! " + mainContext.getResources().getString(R.string.facebook_score_share_word_1)+" "+
									mainContext.getResources().getString(R.string.facebook_score_share_word_2)+" "+
									mainContext.getResources().getString(R.string.facebook_score_share_word_3)+"!";
			
									Intent intent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(uri));
									mainContext.startActivity(intent);
								}
							}
							else if(blShareScore_FaceBook){
								// Play again resets this game's state and returns to the main menu
								// view with its level cleared to -1 and its counter to 0.
								if (x > mainMenu.iWidth/2 - (largeButtonSize/2 + largeButtonSize + mainMenu.iHeight/10) 
										&& x < mainMenu.iWidth/2 - (largeButtonSize/2 + largeButtonSize + mainMenu.iHeight/10) + largeButtonSize
										&& y > mainMenu.iHeight - mainMenu.iHeight/10 * 3 && y < mainMenu.iHeight - mainMenu.iHeight/10 * 3 + largeButtonSize) {
									
									Log.v("linesequence", "playagain button clicked");
									blPlayAgain = true;
									blMenu = false;
									blPlay = false;
									blHelp = false;
									blInfo = false;
									blSetting = false;
									
									mainMenu.iLevel = -1;
									mainMenu.counter = 0;
									resetGameVariable();
									
									if(ModuleClass.blSoundOn){
										LineSequencePoem.player.start();
									} 
									mainContext.setContentView(mainMenu);
									return true;
								} else if (x > mainMenu.iWidth/2 - largeButtonSize/2 && x < mainMenu.iWidth/2 - largeButtonSize/2 + largeButtonSize
										&& y > mainMenu.iHeight - mainMenu.iHeight/10 * 3 && y < mainMenu.iHeight - mainMenu.iHeight/10 * 3 + largeButtonSize) {
									Log.v("linesequence", "Menu button clicked");
									blPlayAgain = false;
									blMenu = true;
									blPlay = false;
									blHelp = false;
									blInfo = false;
									blSetting = false;
									// Menu ends the activity.
									mainContext.finish();
								}else if (x > mainMenu.iWidth/2 + (largeButtonSize/2 + mainMenu.iHeight/10) && x < mainMenu.iWidth/2 + (largeButtonSize/2 + mainMenu.iHeight/10) + largeButtonSize
										&& y > mainMenu.iHeight - mainMenu.iHeight/10 * 3 && y < mainMenu.iHeight - mainMenu.iHeight/10 * 3 + largeButtonSize) {
									
									String uri = "http://www.facebook.com/dialog/feed?app_id="+ mainContext.getResources().getString(R.string.app_id)+
											"&link="+ModuleClass.googleStoreLink+mainContext.getPackageName()+
									"&redirect_uri=http://m.facebook.com/&picture=http://images.example/" + ModuleClass.appMainFolderName +
									"/" + ModuleClass.appMainFolderName + ".png&description=Hello!! Learnt the entire sequence of "+
									mainContext.getResources().getString(R.string.facebook_score_share_appname_word1) +" "+
									mainContext.getResources().getString(R.string.facebook_score_share_appname_word2)+
									" with a score of "+ iFlowers +
									". Feeling Blessed!! " + mainContext.getResources().getString(R.string.facebook_score_share_word_1)+" "+
									mainContext.getResources().getString(R.string.facebook_score_share_word_2)+" "+
									mainContext.getResources().getString(R.string.facebook_score_share_word_3)+"!";
			
									Intent intent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(uri));
									mainContext.startActivity(intent);
								}
							}
						}
						// Pause button in the bottom left corner
						if( x >= 0 && x < mainMenu.iWidth/100 + smallButtonSize && y > mainMenu.iHeight - (smallButtonSize + mainMenu.iWidth/100) && y <= mainMenu.iHeight){
							// Pausing stops the music if sound is on, plays the pause sound and
							// starts the panel sliding in.
							if(!blGameOver){
								if(!blGamePaused){
									blGamePaused = true;
									blMoveRight = true;
									blMoveLeft = false;
									if(ModuleClass.blSoundOn){
										LineSequencePoem.player.pause();
									}
									LineSequencePoem.soundmanager.playSound(SoundManager.SOUND_GAME_PAUSE);
								}else{
									blMoveRight = false;
									blMoveLeft = true;
								}
							}
						}
						else if( x >= mainMenu.iWidth/2 - 100 && x < mainMenu.iWidth/2 + imgHintButton.getWidth() + 30 && y > 0 && y <= imgHintButton.getWidth() + 10){
							// The hint opens only on beginner, during live play, with an unsolved
							// stanza shown, no hint pending, more rows than iMAX_LINES_FOR_HINT
							// and nothing picked up; each use is counted for the score penalty.
							if(mainMenu.iLevel==MainMenu.BIGINNER){
								if(!blGameOver){
									if(!blGamePaused){
										if(blStanzaSelected){
											if(iHintIndex==-1 && !blHintSelected){
												if(iTotalLines > iMAX_LINES_FOR_HINT && index1==-1 && index != -1){
													blHintSelected = true;
													iHintUsed++;
													if(ModuleClass.blSoundOn){
														LineSequencePoem.soundmanager.playSound(SoundManager.SOUND_LS_HINT);
													}
												}
											}
										}
									}
								}
							}
						}
					}
					else if(blGamePaused && movePopUp >= -1) 
					{
						// Panel buttons respond only once the panel has slid fully in, and their
						// boxes are derived from bitmap sizes. Play again resets and reshuffles,
						// then flips the panel to slide out, so play resumes when the slide ends.
						if(x >= imgMenuselected.getWidth() * 3/4 && x < imgMenuselected.getWidth() * 3/4 + imgPlayAgainUnselected.getWidth() && 
								y >= imgPlayAgainselected.getHeight() + 15&& 
								y < imgPlayAgainselected.getHeight() * 2 + 15){
							resetGameVariable();
							mainContext.setContentView(this);
							if(!blGameOver){
								if(!blGamePaused){
									blGamePaused = true;
									blMoveRight = true;
									blMoveLeft = false;
								}else{
									blMoveRight = false;
									blMoveLeft = true;
								}
							}
							blPlayAgain = true;
							blMenu = false;
							blPlay = false;
							blHelp = false;
							blInfo = false;
							blSetting = false;
							
						}else if(x >=  imgMenuselected.getWidth() * 3/4 && x < imgMenuselected.getWidth() * 3/4 + imgMenuUnselected.getWidth() 
								&& y >= mainMenu.iHeight - imgMenuselected.getHeight() * 2 && y < mainMenu.iHeight - imgMenuselected.getHeight() * 2 +
								imgMenuUnselected.getHeight()){
							
							blPlayAgain = false;
							blMenu = true;
							blPlay = false;
							blHelp = false;
							blInfo = false;
							blSetting = false;
							blGamePaused = false;
							// Menu ends the activity.
							mainContext.finish();
						}else if(x >= imgScrollingBg.getWidth() - imgPlayselected.getWidth() + 30 && x < imgScrollingBg.getWidth() - imgPlayselected.getWidth() +30
								+ imgPlayAgainUnselected.getWidth() && y >= mainMenu.iHeight/2 - 
								imgPlayselected.getHeight()/3 - 10 && y < mainMenu.iHeight/2 - imgPlayselected.getHeight()/3 - 30 + 
								imgPlayUnselected.getHeight()){
							// Resume starts the music at once and sends the panel sliding out; the
							// pause flag clears when it is gone.
							if(ModuleClass.blSoundOn){
							LineSequencePoem.player.start();
							}
							blPlayAgain = false;
							blMenu = false;
							blPlay = true;
							blHelp = false;
							blInfo = false;
							blSetting = false;
		
							if(!blGameOver){
								if(!blGamePaused){
									blGamePaused = true;
									blMoveRight = true;
									blMoveLeft = false;
								}else{
									blMoveRight = false;
									blMoveLeft = true;
								}
							}
						}
					}
				}
				else if(event.getAction()==MotionEvent.ACTION_DOWN){		
					if(!blGamePaused){
						final int pointerIndex = MotionEventCompat.findPointerIndex(event,
						mActivePointerId);
						// Remember where we started (for dragging)
						final float X = MotionEventCompat.getX(event, pointerIndex);
						final float Y = MotionEventCompat.getY(event, pointerIndex);
						// Start of the gesture, kept for the tap test on ACTION_UP.
						LastTouchX = X;
						LastTouchY = Y;
					}
				}
				else if(event.getAction()==MotionEvent.ACTION_MOVE){
					if(!blGamePaused){
						// Only moves over the stanza column scroll it: x must lie right of the
						// first slot's button edge.
						if( x > iStanzaX[0] - imgRedBtn.getWidth()/2  && x < mainMenu.getWidth()){
							// Find the index of the active pointer and fetch its position
							final int pointerIndex = MotionEventCompat.findPointerIndex(event,
									mActivePointerId);
							final float X = MotionEventCompat.getX(event, pointerIndex);
							final float Y = MotionEventCompat.getY(event, pointerIndex);
							// Calculate the distance moved
							final float dx = X - mLastTouchX;
							final float dy = Y - mLastTouchY;
							// The first move after a release only arms bDistance; later moves set
							// distance to the change in Y since the previous move.
							if(bDistance){
							distance = (int) dy;
							} else {
								bDistance = true;
							}
							// Remember this touch position for the next move event
							mLastTouchX = X;
							mLastTouchY = Y;
							// Scroll the stanza list, stopping at its top and bottom bounds
							if (bDistance) {
								
								// Before each slot moves, the whole shift is tested: if every slot
								// would end below its starting Y the column would leave its top,
								// and if the last slot would rise above bottomPos it would leave
								// its bottom; either case drops the move. From the starting layout
								// a downward drag of 10 is refused, while with eight slots and gap
								// 64 an upward drag of 10 takes the last slot from 568 to 558,
								// still lower than 376, and is allowed.
								for(int i=0;i<iTotal_Stanza;i++){
									int[] iStanzaY_TempGreen = new int[iTotal_Stanza];
									boolean flag = false;
									for (int j = 0;j<iTotal_Stanza;j++) {
										iStanzaY_TempGreen[j] = iStanzaY[j] + distance;
										if(iStanzaY_TempGreen[j] <=orgPos[j]){
											flag=false;
											break;	
										}
										flag=true;
										
									}
									int temp = iStanzaY[iTotal_Stanza-1]+distance;
									if (flag) {
										bDistance = false;
										distance = 0;
										return true;
										
									}
								if (temp<bottomPos) {
									bDistance = false;
									distance = 0;
									return true;
								}
								
								// Draw and hit-test positions move together so taps follow the
								// scrolled buttons.
								iStanzaY[i] += distance;
								iStanzaY1[i] += distance;
								}
								
							}
						}	
					}
				}
			}
			else if (iCurrentScreen == iLevelWinScreen) {
				// Any tap right of x 10 returns to the game.
				if( x >= 10 && x < mainMenu.iWidth && y >= 0 && y < mainMenu.iHeight){		
					iCurrentScreen = iGameScreen;
				}
			}
			else if (iCurrentScreen == iLevelLoseScreen) {
				if( x >= 10 && x < mainMenu.iWidth && y >= 0 && y < mainMenu.iHeight){
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			mainContext.finish();
		}
		
		return true;
		
	}

	/**
	 * Handles taps on solved slots in two modes. While a solved stanza is picked up (blDragAndMove
	 * with index1), tapping another visible slot that does not hold its own stanza swaps stanza
	 * numbers and statuses with it, so it can trade places with an unsolved stanza too. Otherwise
	 * a tap on a solved stanza outside its own slot picks it up, and a tap on a solved stanza in
	 * its own slot only shows its lines through indexGreen. A slot's hit box runs from X1 - 50 to
	 * X1 + button width - 50 and from 30 above to 30 below Y1.
	 */
	public void swapStanza(int x, int y) {
		for(int i=0;i<iTotal_Stanza;i++){
		if(iStanzaY[i] >= topLimit && iStanzaY[i] <= bottomLimit){
			if(blDragAndMove){
				if( !(index1 == i) && index1 != -1 && i != iStanzaNumber[i] - 1){
					if( x >= iStanzaX1[i] - 50 && x < iStanzaX1[i] + imgRedBtn.getWidth() - 50 && y > iStanzaY1[i] - 30 && y <= iStanzaY1[i] + 30){	
						int temp1 = iStanzaStatus[index1];
						iStanzaStatus[index1] = iStanzaStatus[i];
						iStanzaStatus[i] = temp1;
						int temp = iStanzaNumber[index1];
						iStanzaNumber[index1] = iStanzaNumber[i];
						iStanzaNumber[i] = temp;
						iCurrentStanza = -1;
						index = -1;
						index1 = -1;
						indexGreen=-1;
						// Ending the loop and zeroing x and y keep the same tap from matching
						// another slot.
						i = iTotal_Stanza - 1;
						x=0;y=0;
						blDragAndMove = false;
						if(ModuleClass.blSoundOn){
							LineSequencePoem.soundmanager.playSound(SoundManager.SOUND_LS_SWAP);
						}
						
					}	
					
				}
				else{	
					// When the last slot is visible and reached in this branch, the pick-up is
					// dropped, so a tap that found no target cancels it.
					if (i >= iTotal_Stanza - 1) {
						blDragAndMove = false;
						iCurrentStanza = -1;
						index = -1;
						index1 = -1;
					}
					// A tap on another solved slot instead shows that stanza's lines.
					if(iStanzaStatus[i] == 0 && indexGreen == -1 ){
					if( x >= iStanzaX1[i] - 50 && x < iStanzaX1[i] + imgRedBtn.getWidth() - 50 && y > iStanzaY1[i] - 30 && y <= iStanzaY1[i] + 30){
						indexGreen=i;
						iCurrentStanza = iStanzaNumber[i];
						// Loads the solved stanza's lines in their true order; breakLines runs
						// first because it may change iTotalLines.
						iTotalLines = JsonParser.getLineCount(JsonParser.jsonObjWord, iCurrentStanza, iPoem);	
						breakLines();
						iLineNumber = new int[iTotalLines];
						for (int j = 0; j < iTotalLines; j++) {
							iLineNumber[j] = j+1;
						}
						i = iTotal_Stanza - 1;
						blHintSelected = false;
						iHintIndex = -1;
						iFirstLine = -1;
						iSecondLine = -1;
						index = -1;
						index1 = -1;
						blDragAndMove = false;
					}}
					
				}	
			}
			else{
				// Picking up loads the stanza's lines in order and turns on blDragAndMove, so the
				// next tap goes to the branch above.
				if(iStanzaStatus[i] == 0 && i != iStanzaNumber[i] - 1){
					if( index1 == -1 && x >= iStanzaX1[i] - 50 && x < iStanzaX1[i] + imgRedBtn.getWidth() - 50 && y > iStanzaY1[i] - 30 && y <= iStanzaY1[i] + 30){	
						index1 = i ;
						iCurrentStanza = iStanzaNumber[i];
						iTotalLines = JsonParser.getLineCount(JsonParser.jsonObjWord, iCurrentStanza, iPoem);
						breakLines();
						iLineNumber = new int[iTotalLines];
						for (int j = 0; j < iTotalLines; j++) {
							iLineNumber[j] = j+1;
						}
						i = iTotal_Stanza - 1;
						blDragAndMove = true;
						blHintSelected = false;
						iHintIndex = -1;
						iFirstLine = -1;
						iSecondLine = -1;
						indexGreen=-1;
					}	
				}
				else if(iStanzaStatus[i] == 0 ){
					// Stanzas already in their own slot are only displayed, never picked up.
					if(x >= iStanzaX1[i] - 50 && x < iStanzaX1[i] + imgRedBtn.getWidth() - 50 && y > iStanzaY1[i] - 30 && y <= iStanzaY1[i] + 30){
						indexGreen=i;
						iCurrentStanza = iStanzaNumber[i];
						iTotalLines = JsonParser.getLineCount(JsonParser.jsonObjWord, iCurrentStanza, iPoem);	
						breakLines();
						iLineNumber = new int[iTotalLines];
						for (int j = 0; j < iTotalLines; j++) {
							iLineNumber[j] = j+1;
						}
						i = iTotal_Stanza - 1;
						blHintSelected = false;
						iHintIndex = -1;
						iFirstLine = -1;
						iSecondLine = -1;
						index = -1;
						index1 = -1;
					}}
				}
				}
			}
		}

	/**
	 * Handles a tap on the game screen while nothing is picked up. A tap on a visible unsolved
	 * slot whose stanza is not already loaded loads its lines, shuffles them and shows them; x and
	 * y are then zeroed so the rest of this method ignores that tap. The tap then goes to
	 * swapStanza for solved slots and finally to the verse rows, where rows are picked for a swap.
	 */
	private void SwapLines(int x, int y) {
		for(int i = 0;i<iTotal_Stanza;i++){
			if(iStanzaY[i] >= topLimit && iStanzaY[i] <= bottomLimit){
			if(iStanzaStatus[i] == -1 ){
				if(x >= iStanzaX1[i] - 50 && x < iStanzaX1[i] + imgRedBtn.getWidth() - 50 && y > iStanzaY1[i] - 30 && y <= iStanzaY1[i] + 30){	
					if(iCurrentStanza != iStanzaNumber[i]){
						index = i;
						iCurrentStanza = iStanzaNumber[index];
						iTotalLines = JsonParser.getLineCount(JsonParser.jsonObjWord, iCurrentStanza, iPoem);
						Log.v("totalLines",""+iTotalLines);
						breakLines();
						// Shuffles after breakLines so the permutation covers the final row count.
						generateRandomLines(iTotalLines);
						i=iTotal_Stanza-1;
						blStanzaSelected = true;
						x=0;y=0;
						iFirstLine = -1;
						iSecondLine = -1;
						iHintIndex = -1;
						blHintSelected = false;
						indexGreen=-1;
					}
				}	
			}
			}
		}

		swapStanza(x,y);
		
		// Row hit boxes run from iLineStartX - 50 to 3/4 width - 50 and from 20 above to 30 below
		// each row's baseline. Tapping a picked row unpicks it; otherwise the row fills the first
		// empty pick, but rows already in place cannot be picked.
		for(int i = 0;i<iTotalLines;i++){

			if(x >= iLineStartX - 50 && x < mainMenu.iWidth * 3/4 - 50 && y > mainMenu.iHeight/3 + iGap * i - 20
					&& y <= mainMenu.iHeight/3 + iGap * i + 30 ){
				
				if( iFirstLine != -1 && iFirstLine == i){
					iFirstLine = -1;
				}else if(iSecondLine != -1 && iSecondLine == i){
					iSecondLine  = -1;
				}else{
					if(iFirstLine == -1 && iSecondLine != i){
						if(i!=iLineNumber[i]-1){
						iFirstLine = i;
						i=iTotalLines-1;
						}
					}else if(iSecondLine == -1 && iFirstLine != i){
						if(i!=iLineNumber[i]-1){
							iSecondLine = i;
							i=iTotalLines-1;
						}
					}}
				// With both picks set the swap sound plays; drawRandomLines animates the swap and
				// doLinesSwap commits it.
				if(iFirstLine != -1 && iSecondLine != -1 ){
					if(ModuleClass.blSoundOn){
						LineSequencePoem.soundmanager.playSound(SoundManager.SOUND_LS_SWAP);
					}
				}
			}
			
		}
	}
	
	/**
	 * Splits the loaded stanza into display rows. A stanza with fewer than four lines is shown as
	 * twice as many rows, each line split by word count into a first half and the rest; if the
	 * second part is more than 10 characters longer, one word moves to the first. A five-word line
	 * is split 2 and 3, or 3 and 2 after that correction. Longer stanzas keep one row per line,
	 * trimmed and stripped of one trailing double or single bar.
	 */
	private void breakLines() {
		// Short stanzas: split each line into two halves by word count
		if(iTotalLines < 4){
		ArrayList<String> wordArray;
		// iTotalLines doubles here, so every caller sizes iLineNumber only after this call.
		iTotalLines = iTotalLines * 2;
		 
		iLines = new String[iTotalLines];
		for(int i = 0;i < iLines.length;i++){
			iLines[i] = "";
		}
			
		int l = 0;
			for(int i = 0;i<iTotalLines / 2;i++){
				int iTotalWords_ByLine1 = JsonParser.getWordCount(JsonParser.jsonObjWord, iCurrentStanza, iPoem, i + 1);
				wordArray = JsonParser.getWordArray(JsonParser.jsonObjWord, iCurrentStanza, iPoem, i + 1);
				for(int j = 0;j<iTotalWords_ByLine1;j++){
					if(j < iTotalWords_ByLine1/2){
					iLines[l] += wordArray.get(j)+" ";
					}else{
						iLines[l + 1] += wordArray.get(j)+" ";
					}
				}
				
				if((iLines[l + 1].length() - iLines[l].length()) > 10){
					iLines[l] = "";
					iLines[l + 1] = "";
					for(int j = 0;j<iTotalWords_ByLine1;j++){
						if(j < (iTotalWords_ByLine1/2) + 1){
							iLines[l] += wordArray.get(j)+" ";
						}else{
							iLines[l + 1] += wordArray.get(j)+" ";
						}
					}
				}
				l+=2;
			}
			}else{
				iLines = new String[iTotalLines];
				for(int i = 0;i < iTotalLines;i++){
					iLines[i] = JsonParser.getLine(JsonParser.jsonObjWord, iCurrentStanza, iPoem, i+1).trim();
					if(iLines[i].endsWith("||")){
						iLines[i] = iLines[i].substring(0, (iLines[i].length() - 2));
					}else if(iLines[i].endsWith("|")){
						iLines[i] = iLines[i].substring(0, (iLines[i].length() -1));
					}
					Log.v("Lines:", ""+iLines[i]);
				}
			}
		}
	/**
	 * Clears play state for a new round and calls generateRandomStanza, which reshuffles the slots
	 * and restores their scroll positions. Pause flags, iCounter and the best-score card flags are
	 * left to the caller.
	 */
	private void resetGameVariable() {
		blPlayAgain = false;
		blMenu = false;
		blPlay = false;
		blHelp = false;
		blInfo = false;
		blSetting = false;
		blStanzaSelected = false;
		iCurrentStanza = -1;
		index1 = -1;
		indexGreen = -1;
		iFirstLine = -1;
		iSecondLine = -1;
		totalStanzaCompleted = 0;
		index = -1;
		iTimer = 0;
		iFlowers = 0;
		iSlow = 0;iDelay = 0;
		iHintIndex = -1;iHintUsed = 0;
		blGameOver = false;
		blHintSelected = false;
		iTotalStanzaArranged = 0;
		iSwapCounter=0;
		blDragAndMove = false;
		// The stanza count is read again before reshuffling.
		iTotal_Stanza =JsonParser.getPoemCount(JsonParser.jsonObjWord);
		generateRandomStanza(iTotal_Stanza);
	}

	/**
	 * Inclusive overlap test of two rectangles given as left, top, right, bottom; rectangles that
	 * only share an edge count, so (0,0,10,10) and (10,5,20,15) return true.
	 */
	boolean checkcollision(int r1L, int r1T, int r1R, int r1B, int r2L, int r2T, int r2R, int r2B) {
		return (r1L <= r2R && r2L <= r1R && r1T <= r2B && r2T <= r1B);
		}

	

}

/*
 * Runs a touch-driven word-ordering game on a custom View: the words of one verse line are shown
 * as bubbles and must be tapped in the expected order (or reversed order) before a timer runs out,
 * while a monster catches bubbles. The constructor reads the line through JsonParser, shuffles it,
 * scales every bitmap to the screen size held by mainMenu and chooses the help or game screen.
 * onDraw then dispatches on iCurrentScreen and calls invalidate, so each frame advances counters
 * such as alpha, iSlow, iTimer and the monster state inside the draw methods, while onTouchEvent
 * changes the same fields. Scores are saved through StotraWiseScore, and most restarts run
 * nextWord followed by loadDifferentColoursBubbles.
 */
package free.shlokapp.wordgame;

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
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.MotionEventCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import free.shlokapp.main.R;
import free.shlokapp.scorecard.StotraWiseScore;
import free.shlokapp.util.JsonParser;
import free.shlokapp.util.ModuleClass;
import free.shlokapp.util.SoundManager;

import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

/**
 * One view holds every screen of the game; onTouchEvent does all input handling, while the
 * onLongClick and onTouch listener methods just return false.
 */
@SuppressLint("ViewConstructor")
public class GameScreen extends View implements View.OnLongClickListener,
		View.OnTouchListener {
	/**
	 * Vertical window of the shlok list: only entries whose y lies between topLimit and
	 * bottomLimit are drawn; both are set in initShlokListVariable.
	 */
	public int topLimit;
	public int bottomLimit;
	// Total Number of Screen
	public static final int iGameScreen = 0;
	public static final int iLevelWinScreen = 1;
	public static final int iLevelLoseScreen = 2;
	public static final int iGameWinScreen = 3;
	public static final int iGameLoseScreen = 4;
	public static final int iHighScoreScreen = 5;
	public static final int iHelpScreen = 6;

	/**
	 * Static, so the paused state is shared by every GameScreen instance; the constructor does not
	 * reset it.
	 */
	public static boolean blGamePaused = false;

	/**
	 * Static state of the help screen's check box; the constructor clears it, and a skip tap
	 * stores true through StotraWiseScore.setCheck only while it is set.
	 */
	public static boolean blCheck = false;

	/**
	 * Owning activity: supplies resources, the sound manager and finish(), which every exit and
	 * error path in this class calls.
	 */
	BubbleMath mainContext;
	MainMenu mainMenu;
	/**
	 * Read each frame for bubble drawing and hit-testing and for the gada and kada positions (bx1,
	 * by1); it is created before FetchDataFromParser calls cBalls.initilize with the word count.
	 */
	CollidingBalls cBalls;
	public String[] gameIdArray;
	public String gameId;
	AssetManager assetManager;
	public String stotraIdForGame;

	// Variable initialize
	Paint mypaint = new Paint();
	Paint paint = new Paint();
	Paint bubblePaint = new Paint();
	/**
	 * pp gets its typeface and size in drawHud every frame, and drawShlokPopUp draws its text with
	 * pp relying on those settings.
	 */
	Paint pp = new Paint();
	Paint hudPaint = new Paint();
	Paint scrollPaint = new Paint();
	Typeface face;
	/**
	 * Defaults only; initialiseVariable replaces all three text sizes with values derived from the
	 * screen width.
	 */
	int iLanguageText = 22;
	int iDrawText = 26;
	int iHudText = 20;
	Random rand = new Random();
	MediaPlayer mediaPlayer;
	int pCount = 1;
	Bitmap imgDragon = null;
	Bitmap imgCloud = null;
	/**
	 * Three burst frames; bubbleAnimation indexes them with iBubbleFrame, so iBubbleFrame has to
	 * stay below 3 when drawn.
	 */
	Bitmap[] animBubble = new Bitmap[3];
	/**
	 * Monster sprite arrays sized to match the drawable id arrays below; loadGameImages fills all
	 * four in one loop that runs to 7, the longest length.
	 */
	Bitmap[] imgRakshash1_Ideal = new Bitmap[7];
	Bitmap[] imgRakshash1_BothHand = new Bitmap[5];
	Bitmap[] imgRakshash2_Ideal = new Bitmap[6];
	Bitmap[] imgRakshash2_BothHand = new Bitmap[2];

	Bitmap[] imgFlowerBucket = new Bitmap[3];
	Bitmap[] imgFlowerStar = new Bitmap[3];
	int[] iRakshash1_Ideal = new int[] {
			R.drawable.game_rakshash_ideal1,
			R.drawable.game_rakshash_ideal2,
			R.drawable.game_rakshash_ideal3,
			R.drawable.game_rakshash_ideal4,
			R.drawable.game_rakshash_ideal5,
			R.drawable.game_rakshash_ideal6,
			R.drawable.game_rakshash_ideal7 };
	int[] iRakshash1_BothHand = new int[] {
			R.drawable.game_rakshash_both_hand1,
			R.drawable.game_rakshash_both_hand2,
			R.drawable.game_rakshash_both_hand3,
			R.drawable.game_rakshash_both_hand4,
			R.drawable.game_rakshash_both_hand5 };
	int[] iRakshash2_Ideal = new int[] {
			R.drawable.game_rakshash2_ideal1,
			R.drawable.game_rakshash2_ideal2,
			R.drawable.game_rakshash2_ideal3,
			R.drawable.game_rakshash2_ideal4,
			R.drawable.game_rakshash2_ideal5,
			R.drawable.game_rakshash2_ideal6 };
	int[] iRakshash2_BothHand = new int[] {
			R.drawable.game_rakshash2_both_hand1,
			R.drawable.game_rakshash2_both_hand2 };

	Bitmap imgSkip;
	Bitmap imgPopup;
	Bitmap imgScoreBg;
	Bitmap imgScrollingBg;
	Bitmap imgBubbleBg;
	Bitmap imgMenuselected;
	Bitmap imgMenuUnselected;
	Bitmap imgPlayselected;
	Bitmap imgPlayUnselected;
	Bitmap imgPlayAgainselected;
	Bitmap imgPlayAgainUnselected;
	Bitmap imgSettingselected;
	Bitmap imgSettingUnselected;
	Bitmap imgInfoselected;
	Bitmap imgInfoUnselected;
	Bitmap imgPausebutton;
	Bitmap imgHelpPopupBg;
	Bitmap imgHelpPopupBgReverse;
	Bitmap imgSoundOff;
	Bitmap imgSoundOn;

	int helpPopUpHeight;
	int helpPopUpWidth;

	Bitmap imgChecked;
	Bitmap imgUnchecked;
	Bitmap imgCheck;
	Bitmap imgFlower;
	Bitmap imgGada;
	Bitmap imgKada;
	Bitmap imgBestBilli;
	Bitmap imgBestBilliBucket;
	Bitmap imgTopCloud;
	Bitmap imgShareFb;
	Bitmap imgNextShlok;
	Bitmap imgFacebookShare;
	int animBubbleSize;
	int imgShlokPopupHeight;
	int imgShlokPopupWidth;
	int imgBestScoreHeight;
	int imgBestScoreWidth;
	int imgFlowerBubbleSize;
	int imgBestBilliSize;
	int imgFlowerBucSize;
	int imgFlowerStarSize;
	int imgRakshashHeight;
	int imgRakshashWidth;
	int imgSkipSize;
	int imgCheckedSize;
	int imgScrollingBgHeight;
	int imgScrollingBgWidth;
	int imgTopCloudHeight;
	int imgTopCloudWidth;
	int smallButtonSize;
	int largeButtonSize;

	/**
	 * One scaled bubble bitmap per word of the current line, in the same index order as
	 * sPoemWords; FetchDataFromParser allocates it and loadDifferentColoursBubbles fills it.
	 */
	Bitmap[] imgBubble;

	// Bitmap 300 radius
	public int[] iBubbles300 = { R.drawable.game_img300bubble_blue,
			R.drawable.game_img300bubble_green,
			R.drawable.game_img300bubble_indigo,
			R.drawable.game_img300bubble_orange,
			R.drawable.game_img300bubble_red,
			R.drawable.game_img300bubble_violet,
			R.drawable.game_img300bubble_yellow,
			R.drawable.game_img300bubble_yellow };
	/**
	 * Scratch values holding the colour slot just drawn from v for each size class, between
	 * picking the slot and removing it from v.
	 */
	int iBubble75, iBubble100, iBubble125, iBubble150, iBubble175, iBubble200,
			iBubble225, iBubble250, iBubble300;
	int iBubble175Size, iBubble200Size, iBubble225Size, iBubble250Size,
			iBubble300Size;

	float LastTouchX;
	float LastTouchY;

	private int mActivePointerId;

	float mLastTouchX, mLastTouchY;
	/**
	 * Starting y of each list entry, kept so scrolling can refuse a move that would put every
	 * entry below where it started.
	 */
	private int[] orgPos;

	/**
	 * False while the best-score popup is shown on the win screen; while false only the popup's
	 * close and share areas respond to taps.
	 */
	boolean blShareScore_FaceBook = false;

	boolean blBestScore = false;
	int spaceBtwButton = 0;

	// Best score & Billi
	long scoreBest = 0, billiBest = 0;

	// Velocity of the bubble caught by the monster
	double vx1;
	double vy1;
	/**
	 * wrongWord starts the burst-and-lose sequence and correctStanza the short burst of a
	 * correctly tapped bubble; updateScreen advances iBubbleFrame while either is set.
	 */
	boolean wrongWord = false;
	boolean correctStanza = false;
	/**
	 * iCount is the position in sPoemWordsRightSequence of the next expected word and equals the
	 * word count once the line is done; iTimer counts ticks up to 100; iFlowers is the score;
	 * iBilli becomes 1 to 3 from the time bonus.
	 */
	int iCount = 0, iTimer = 0, iFlowers = 0, iBilli = 0,
			iBubbleFrame = 0, iDelayCounter = 0;

	int generateRandomWord = 0;
	/**
	 * 1-based position in the current poem; FetchDataFromParser reads the line addressed by
	 * pCount, iCurrentStanza and iCurrentLine.
	 */
	int iCurrentStanza = 1, iCurrentLine = 1, iTotalLines;
	int iTotalWords_ByLine;
	int iTotal_Stanza;
	/**
	 * iSlow counts active frames and drives every "once per N frames" check through iSlow % N;
	 * iRakshashType selects which of the two monster sprite sets is drawn.
	 */
	int faceType = 0, iSlow = 0, iRakshashType;
	int MINIMUM_FLOWERS_FOR_GADA = 500;
	int MINIMUM_GADA_FOR_KADA = 5, iKadaDelay = 15, iGadaDelay = 30;
	int wordStartX = 0;
	int alpha;
	/**
	 * Horizontal offsets of the two slide-in panels: movePopUp is the left pause panel's x,
	 * starting one third of the width off screen, and moveShlokListPopUp shifts the right list
	 * panel left from the screen edge.
	 */
	int moveShlokListPopUp = 0;
	int moveShlokListDist = 0;
	int movePopUp = 0;
	int moveDist = 0;
	/**
	 * Direction flags shared by both panels: blMoveRight slides them into view, blMoveLeft slides
	 * them out and, once out, unpauses the game.
	 */
	boolean blMoveRight = true;
	boolean blMoveLeft = false;
	boolean blPlayAgain = false;
	boolean blMenu = false;
	boolean blPlay = false;
	boolean blHelp = false;
	boolean blInfo = false;
	boolean blSetting = false;
	int iTotal_Shlok;

	/**
	 * iDragonCounter counts frames of one monster visit (rising until 500, then sinking); iMoveUp
	 * is how far below its resting y the monster is drawn; monsterCatch is the word index of the
	 * caught bubble; iMonsterDisapperCount and ikadaCount time the gada and kada effects.
	 */
	int iDragonX = 0, iDragonY = 0, iDragonCounter = 0,
			monsterCatch = 0, iMonsterDisapperCount = 0, ikadaCount = 0,
			iDragonFrame = 0, iDragonFrame1 = 0, iDragonFrameup = 0,
			iDragonFrameup1 = 0, iMoveUp = 0, iMoveUpLimit = 0;
	int iInitialBubbleX = 150, iInitialBubbleY = 100, iInitialBubbleX1 = 200,
			iInitialBubbleY1 = 270, iDistance = 100;
	/**
	 * blDragonCollide is true while the monster holds a bubble; blHitGada and blHitKada are true
	 * while those effects run.
	 */
	boolean blDragonCollide = false, blHitGada = false, blHitKada = false;
	/**
	 * Start of the release countdown shown over a caught bubble; drawMonster lowers it by one
	 * every 20 monster frames, so roughly 11 × 20 = 220 frames pass before the bubble is lost.
	 */
	int totalBubbleDelay = 11;
	int iBubbleReleaseTime = totalBubbleDelay;
	/**
	 * 0 during play, 1 while the completed-line popup shows and 12 once it ends; gameOverStep also
	 * adds 25 per call up to 500 as the delay before a retry. While it is non-zero the timer,
	 * pause button and bubble movement stop.
	 */
	int iCompletedCounter = 0;
	Paint msgPaint = new Paint();
	/**
	 * Frames the completed-line popup has been shown; gameWinStep ends the popup after 300.
	 */
	int ingameMessageCount = 0;
	/**
	 * Set by the Next button on the win screen; the next post-popup pass of gameWinStep only
	 * clears it instead of advancing a line.
	 */
	boolean flagNext = false;

	// Shlok list arrayList
	public int[] iStanzaX, iStanzaY;
	public int[] iStanzaX1, iStanzaY1;

	/**
	 * Lowest allowed y for the last list entry when scrolling up; a move that would leave it above
	 * this value is rejected.
	 */
	private int bottomPos;

	/**
	 * The call order matters: cBalls must exist before FetchDataFromParser sizes it, and
	 * FetchDataFromParser sets sPoemWords, imgBubble and iTotal_Shlok, which loadGameImages and
	 * initShlokListVariable then read.
	 */
	public GameScreen(BubbleMath context, MainMenu mainmenu) {

		super(context);

		this.mainContext = context;
		this.mainMenu = mainmenu;
		cBalls = new CollidingBalls(this);

		// initialising gameId
		gameIdArray = mainContext.getResources().getStringArray(
				R.array.gameId);
		// if reverse
		if (ModuleClass.blReverse) {
			gameId = gameIdArray[1];
		}
		// if order
		else {
			gameId = gameIdArray[0];

		}
		assetManager = mainContext.getResources().getAssets();
		// Short id of the current stotra within the current book; it is part of every score key
		// used below.
		ArrayList<String> stotraId = JsonParser
				.getStotraShortHandByBook(ModuleClass.currentBookId);
		stotraIdForGame = stotraId.get(ModuleClass.currentStotraNum);
		initialiseVariable();
		setTypeFace();

		FetchDataFromParser();
		loadGameImages();

		// Starting monster position; drawMonster replaces both values as soon as the first visit
		// begins.
		iDragonX = mainMenu.iWidth / 10;
		iDragonY = mainMenu.iHeight - 80;

		iFlowers = 0;
		iBilli = 0;

		initShlokListVariable();

		blCheck = false;
		setHelp();

	}

	/**
	 * Derives text sizes and distances from the screen width with integer division, so values move
	 * in whole hundredths. For iWidth 800: iLanguageText = 8 × 2 + 4 = 20, iDrawText = 24,
	 * iHudText = 16 + 2 = 18, iMoveUpLimit = 160 + 40 = 200, movePopUp = -266 and moveDist = 26.
	 */
	private void initialiseVariable() {

		// initialising text sizes
		iLanguageText = (mainMenu.iWidth / 100) * 2
				+ (mainMenu.iWidth / 100 / 2);
		iDrawText = (mainMenu.iWidth / 100) * 3;
		iHudText = (mainMenu.iWidth / 100) * 2 + (mainMenu.iWidth / 100 / 4);

		// screen width dependencies
		iInitialBubbleX = (mainMenu.iWidth / 10) * 2;
		iInitialBubbleY = mainMenu.iWidth / 10 + mainMenu.iWidth / 40;
		iInitialBubbleX1 = (mainMenu.iWidth / 10) * 2 + mainMenu.iWidth / 20;
		iInitialBubbleY1 = (mainMenu.iWidth / 10) * 3 + mainMenu.iWidth / 20;
		iDistance = mainMenu.iWidth / 10 + mainMenu.iWidth / 40;

		// Initialising move variable
		iMoveUpLimit = (mainMenu.iWidth / 10) * 2 + mainMenu.iWidth / 20;
		movePopUp = -(mainMenu.iWidth / 3);
		moveDist = (mainMenu.iWidth / 3) / 10;

		// For 800 wide this is 266 / 9 = 29 pixels per frame, so the list panel slides a ninth of
		// its width per frame while the pause panel slides a tenth.
		moveShlokListDist = (mainMenu.iWidth / 3) / 9;
		iMoveUpLimit = (mainMenu.iWidth / 10) * 2 + mainMenu.iWidth / 20;
	}

	// Initialising i Shlok list variable
	public void initShlokListVariable() {
		iGap = mainMenu.iWidth / 10;
		int k = 0;

		iStanzaX = new int[iTotal_Shlok];
		iStanzaY = new int[iTotal_Shlok];
		iStanzaX1 = new int[iTotal_Shlok];
		iStanzaY1 = new int[iTotal_Shlok];
		orgPos = new int[iTotal_Shlok];

		for (int i = 0; i < iTotal_Shlok; i++) {
			this.iStanzaX[i] = (mainMenu.iWidth) * 3 / 4;
			this.iStanzaY[i] = (mainMenu.iHeight / 4) + iGap * k;

			this.iStanzaX1[i] = (mainMenu.iWidth) * 3 / 4;
			this.iStanzaY1[i] = (mainMenu.iHeight / 4) + iGap * k;

			this.orgPos[i] = iStanzaY[i];
			k++;
		}
		topLimit = (mainMenu.iHeight / 4) - iGap / 2;
		bottomLimit = (mainMenu.iHeight / 4) + iGap * 5;

		bottomPos = (mainMenu.iHeight / 4) + (iGap * 4);
	}

	// Apply typefaces
	public void setTypeFace() {
		face = Typeface.createFromAsset(assetManager,
				ModuleClass.getFontName());
	}

	/**
	 * Reads the words of the current line, strips trailing separators, then rebuilds the word
	 * arrays, shuffles them and sizes imgBubble and cBalls for that word count. nextWord calls it
	 * again only when iCount equals the word count, so callers force a reload by setting iCount to
	 * sPoemWords.length first.
	 */
	private void FetchDataFromParser() {
		pCount = ModuleClass.iCurrentPoem;
		// Remembered so that, after the shlok list closes, drawShlokList can tell whether a
		// different poem was picked.
		lastPeom = ModuleClass.iCurrentPoem;

		// calculate total shlok
		iTotal_Shlok = JsonParser.getPoemCount(JsonParser.jsonObjWord);
		// calculate stanza
		iTotal_Stanza = JsonParser.getStanzaCount(JsonParser.jsonObjWord, pCount);
		// calculate line count
		iTotalLines = JsonParser.getLineCount(JsonParser.jsonObjWord, pCount,
				iCurrentStanza);
		// calculate word count
		iTotalWords_ByLine = JsonParser.getWordCount(JsonParser.jsonObjWord,
				pCount, iCurrentStanza, iCurrentLine);
		// getWordArray is called again for every index and only element i of each result is kept.
		sPoemWordsFetch = new String[iTotalWords_ByLine];
		// add array
		for (int i = 0; i < sPoemWordsFetch.length; i++) {
			sPoemWordsFetch[i] = JsonParser.getWordArray(JsonParser.jsonObjWord,
					pCount, iCurrentStanza, iCurrentLine).get(i);
			// removing some vertical separator in fetched word
			if (sPoemWordsFetch[i].endsWith(".")
					|| sPoemWordsFetch[i].endsWith(",")
					|| sPoemWordsFetch[i].endsWith("!")
					|| sPoemWordsFetch[i].endsWith("?")) {
				sPoemWordsFetch[i] = sPoemWordsFetch[i].substring(0,
						sPoemWordsFetch[i].length() - 1);
			} else if (sPoemWordsFetch[i].endsWith("  ||")) {
				sPoemWordsFetch[i] = sPoemWordsFetch[i].substring(0,
						sPoemWordsFetch[i].length() - 4);
			} else if (sPoemWordsFetch[i].endsWith(" ||")) {
				sPoemWordsFetch[i] = sPoemWordsFetch[i].substring(0,
						sPoemWordsFetch[i].length() - 3);
			} else if (sPoemWordsFetch[i].endsWith("||")
					|| sPoemWordsFetch[i].endsWith(" |")) {
				sPoemWordsFetch[i] = sPoemWordsFetch[i].substring(0,
						sPoemWordsFetch[i].length() - 2);
			} else if (sPoemWordsFetch[i].endsWith("|")) {
				sPoemWordsFetch[i] = sPoemWordsFetch[i].substring(0,
						sPoemWordsFetch[i].length() - 1);
			}
		}
		imgBubble = new Bitmap[iTotalWords_ByLine];
		cBalls.initilize(iTotalWords_ByLine);

		peomLineData(iTotalWords_ByLine);
		generateRandomWords(sPoemWords.length);

		// The gada and kada become tappable 15 and 30 ticks after endTime, the iTimer value when
		// this line started; an odd cBalls.pattern swaps the two delays. For endTime 40 the gada
		// shows after tick 55 and the kada after tick 70, or the reverse when swapped.
		iKadaDelay = endTime + 30;
		iGadaDelay = endTime + 15;
		if (cBalls.pattern % 2 == 1) {
			int temp = iKadaDelay;
			iKadaDelay = iGadaDelay;
			iGadaDelay = temp;
		}

	}

	/**
	 * Creates the per-word arrays at equal length and sets every status to -1 (live bubble). In
	 * reverse mode the expected sequence is the fetched words back to front, so for "a b c" the
	 * player must tap c, then b, then a.
	 */
	private void peomLineData(int iNumOfWords) {
		sPoemWords = new String[iNumOfWords];
		sPoemWordsWrong = new String[iNumOfWords];
		sPoemWordsRightSequence = new String[iNumOfWords];
		iPoemWordsStatus = new int[iNumOfWords];
		// gada kada status
		iGadaKadaStauts = new int[2];

		for (int i = 0; i < sPoemWordsRightSequence.length; i++) {
			iPoemWordsStatus[i] = -1;
			if (i < 2) {
				iGadaKadaStauts[i] = -1;
			}
			// adding words into array
			sPoemWords[i] = sPoemWordsFetch[i];
			// reverse word
			if (ModuleClass.blReverse) {
				sPoemWordsRightSequence[i] = sPoemWordsFetch[sPoemWordsFetch.length
						- 1 - i];
			}
			// normal order
			else {
				sPoemWordsRightSequence[i] = sPoemWordsFetch[i];
			}
		}
	}

	/**
	 * sPoemWords holds the words in shuffled bubble order, sPoemWordsRightSequence the order they
	 * must be tapped, and iPoemWordsStatus each bubble's state: -1 live, -3 bursting after a right
	 * tap, -4 burst finished, 0 bursting after a wrong tap.
	 */
	public String[] sPoemWords;
	int lastPeom;
	public String[] sPoemWordsWrong;
	public String[] sPoemWordsRightSequence;
	public String[] sPoemWordsFetch;
	public int[] iPoemWordsStatus;
	public int[] iGadaKadaStauts;

	/**
	 * Deals the expected words into random slots: each step takes the next word in sequence and
	 * places it in a slot drawn at random from those still free, so every slot is filled exactly
	 * once. With three words, if the free slots drawn are 2, then 0, then 1, slot 2 gets the first
	 * word, slot 0 the second and slot 1 the third. The result is copied over sPoemWords.
	 */
	private void generateRandomWords(int length) {
		int m = 0;
		ArrayList<Integer> numArray = new ArrayList<Integer>();

		for (int i = 0; i < length; i++)
			numArray.add(i);
		Random randomizer = new Random();

		while (numArray.size() > 0) {
			int index = randomizer.nextInt(numArray.size());
			Integer randomInt = numArray.get(index);
			sPoemWordsWrong[randomInt] = sPoemWordsRightSequence[m];

			numArray.remove(index);
			m++;
		}
		for (int i = 0; i < length; i++)
			sPoemWords[i] = sPoemWordsWrong[i];
	}

	// Initialising & loading all game images
	public void loadGameImages() {
		try {

			// For iWidth 800 the message popup is 640 × 320 pixels; the best-score popup below has
			// the same size.
			imgShlokPopupHeight = (mainMenu.iWidth / 10) * 4;
			imgShlokPopupWidth = (mainMenu.iWidth / 10) * 8;
			imgPopup = getImage(R.drawable.game_msgpopup, imgShlokPopupWidth,
					imgShlokPopupHeight);

			imgBestScoreHeight = (mainMenu.iWidth / 10) * 4;
			imgBestScoreWidth = (mainMenu.iWidth / 10) * 8;
			imgShareFb = getImage(R.drawable.bestscore, imgBestScoreWidth,
					imgBestScoreHeight);

			imgFlowerBubbleSize = (mainMenu.iWidth / 100) * 12;

			imgFlower = getImage(R.drawable.game_flower, imgFlowerBubbleSize,
					imgFlowerBubbleSize);
			imgGada = getImage(R.drawable.game_gada, imgFlowerBubbleSize,
					imgFlowerBubbleSize);
			imgKada = getImage(R.drawable.game_kada, imgFlowerBubbleSize,
					imgFlowerBubbleSize);

			imgBestBilliSize = (mainMenu.iWidth / 100) * 3;
			imgBestBilli = getImage(R.drawable.bestbilli, imgBestBilliSize,
					imgBestBilliSize);
			imgBestBilliBucket = getImage(R.drawable.bestbillibuket,
					imgBestBilliSize + 1, imgBestBilliSize + 1);

			animBubbleSize = mainMenu.iWidth / 10;
			animBubble[0] = getImage(R.drawable.game_anim1, animBubbleSize,
					animBubbleSize);
			animBubble[1] = getImage(R.drawable.game_anim2, animBubbleSize,
					animBubbleSize);
			animBubble[2] = getImage(R.drawable.game_anim3, animBubbleSize,
					animBubbleSize);

			imgFlowerStarSize = (mainMenu.iWidth / 100) * 9;
			imgFlowerBucSize = ((mainMenu.iWidth / 100) * 9) + 2;

			imgFlowerBucket[0] = getImage(R.drawable.flower_buket_01,
					imgFlowerBucSize, imgFlowerBucSize);
			imgFlowerBucket[1] = getImage(R.drawable.flower_buket_02,
					imgFlowerBucSize, imgFlowerBucSize);
			imgFlowerBucket[2] = getImage(R.drawable.flower_buket_03,
					imgFlowerBucSize, imgFlowerBucSize);
			imgFlowerStar[0] = getImage(R.drawable.flower_star_01,
					imgFlowerStarSize, imgFlowerStarSize);
			imgFlowerStar[1] = getImage(R.drawable.flower_star_02,
					imgFlowerStarSize, imgFlowerStarSize);
			imgFlowerStar[2] = getImage(R.drawable.flower_star_03,
					imgFlowerStarSize, imgFlowerStarSize);

			imgRakshashHeight = (mainMenu.iWidth / 100) * 14;
			imgRakshashWidth = (mainMenu.iWidth / 100) * 16;
			// The shorter sprite arrays are loaded only while i is below their own length, so one
			// loop over the seven idle frames fills all four sets.
			for (int i = 0; i < imgRakshash1_Ideal.length; i++) {
				imgRakshash1_Ideal[i] = getImage(iRakshash1_Ideal[i],
						imgRakshashWidth, imgRakshashHeight);
				if (i < iRakshash1_BothHand.length) {
					imgRakshash1_BothHand[i] = getImage(iRakshash1_BothHand[i],
							imgRakshashWidth, imgRakshashHeight);
				}
				if (i < iRakshash2_Ideal.length) {
					imgRakshash2_Ideal[i] = getImage(iRakshash2_Ideal[i],
							imgRakshashWidth, imgRakshashHeight);
				}

				if (i < iRakshash2_BothHand.length) {
					imgRakshash2_BothHand[i] = getImage(iRakshash2_BothHand[i],
							imgRakshashWidth, imgRakshashHeight);
				}
			}

			// help popUp
			helpPopUpHeight = (mainMenu.iWidth / 10) * 4;
			helpPopUpWidth = (mainMenu.iWidth / 10) * 6;

			imgHelpPopupBg = getImage(R.drawable.game_bg_help_popup_bubble,
					helpPopUpWidth, helpPopUpHeight);
			// reverse image
			imgHelpPopupBgReverse = getImage(
					R.drawable.game_bg_help_popup_bubble_reverse,
					helpPopUpWidth, helpPopUpHeight);

			imgCheckedSize = (mainMenu.iWidth / 100) * 2;
			imgChecked = getImage(R.drawable.checked, imgCheckedSize,
					imgCheckedSize);
			// imgCheck is what the help screen draws for the tick; it is assigned only imgChecked,
			// here and in the touch handler.
			imgCheck = imgChecked;

			imgSkipSize = (mainMenu.iWidth / 100) * 4;
			imgSkip = getImage(R.drawable.game_ls_arrow1, imgSkipSize,
					imgSkipSize);

			// For 800 wide, small buttons are 60 pixels and large ones 80.
			smallButtonSize = (mainMenu.iWidth / 40) * 3;
			largeButtonSize = (mainMenu.iWidth / 40) * 4;

			imgMenuselected = getImage(R.drawable.game_ls_menu_selected,
					largeButtonSize, largeButtonSize);
			imgMenuUnselected = getImage(R.drawable.game_ls_menu_unselected,
					largeButtonSize, largeButtonSize);

			imgPlayselected = getImage(R.drawable.game_ls_play_selected,
					smallButtonSize, smallButtonSize);
			imgPlayUnselected = getImage(R.drawable.game_ls_play_unselected,
					smallButtonSize, smallButtonSize);

			imgPlayAgainUnselected = getImage(
					R.drawable.game_ls_playagian_unselected, largeButtonSize,
					largeButtonSize);
			imgPlayAgainselected = getImage(
					R.drawable.game_ls_playagian_selected, largeButtonSize,
					largeButtonSize);

			imgSoundOff = getImage(R.drawable.game_ls_sound_off, smallButtonSize,
					smallButtonSize);
			imgInfoselected = getImage(R.drawable.game_ls_info_selected,
					smallButtonSize, smallButtonSize);
			imgInfoUnselected = getImage(R.drawable.game_ls_info_unselected,
					smallButtonSize, smallButtonSize);

			imgSettingselected = getImage(R.drawable.game_ls_setting_selected,
					smallButtonSize, smallButtonSize);
			imgSettingUnselected = getImage(
					R.drawable.game_ls_setting_unselected, smallButtonSize,
					smallButtonSize);

			imgPausebutton = getImage(R.drawable.game_ls_pause_button,
					smallButtonSize, smallButtonSize);

			imgNextShlok = getImage(R.drawable.game_next_shlok, largeButtonSize,
					largeButtonSize);
			imgFacebookShare = getImage(R.drawable.icon_social_facebook,
					largeButtonSize, largeButtonSize);

			imgScrollingBgHeight = mainMenu.iHeight;
			imgScrollingBgWidth = mainMenu.iWidth / 3;
			imgTopCloudWidth = mainMenu.iWidth;
			imgTopCloudHeight = (mainMenu.iWidth / 10) * 2 + mainMenu.iWidth
					/ 40;

			imgScoreBg = getImage(R.drawable.game_ss_background, mainMenu.iWidth,
					mainMenu.iHeight);

			imgScrollingBg = getImage(R.drawable.game_ls_scrolling_bg,
					imgScrollingBgWidth, imgScrollingBgHeight);

			imgBubbleBg = getImage(R.drawable.game_bubble_bg, mainMenu.iWidth,
					mainMenu.iHeight);

			imgTopCloud = getImage(R.drawable.game_topcloud, imgTopCloudWidth,
					imgTopCloudHeight);

			// Only an eight-word line uses every bubble color
			if (sPoemWords.length == 8) {
				for (int i = 0; i < sBubblesColor.length; i++) {
					v.add(i);
				}
			} else {
				for (int i = 0; i < sBubblesColor.length - 1; i++) {
					v.add(i);
				}
			}

			loadDifferentColoursBubbles();
		} catch (Exception e) {
			e.printStackTrace();
			mainContext.finish();
		}
	}

	/**
	 * Decodes the drawable at full size and returns a copy scaled to exactly width × height with
	 * filtering; the full-size decode is not stored.
	 */
	public Bitmap getImage(int id, int width, int height) {
		return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				getResources(), id), width, height, true);
	}

	/**
	 * Recycles the bitmaps loaded by loadGameImages and the per-word bubbles, so drawing must have
	 * stopped before it runs. The single try block stops at the first exception and skips the
	 * remaining bitmaps.
	 */
	public void recycleGameImage() {
		try {
			if (imgPopup != null)
				imgPopup.recycle();

			if (imgShareFb != null)
				imgShareFb.recycle();
			if (imgFlower != null)
				imgFlower.recycle();
			if (imgGada != null)
				imgGada.recycle();
			if (imgKada != null)
				imgKada.recycle();
			if (imgBestBilli != null)
				imgBestBilli.recycle();

			if (imgBestBilliBucket != null)
				imgBestBilliBucket.recycle();
			if (animBubble[0] != null)
				animBubble[0].recycle();
			if (animBubble[1] != null)
				animBubble[1].recycle();
			if (animBubble[2] != null)
				animBubble[2].recycle();

			if (imgFlowerBucket[0] != null)
				imgFlowerBucket[0].recycle();
			if (imgFlowerBucket[1] != null)
				imgFlowerBucket[1].recycle();
			if (imgFlowerBucket[2] != null)
				imgFlowerBucket[2].recycle();
			if (imgFlowerStar[0] != null)
				imgFlowerStar[0].recycle();
			if (imgFlowerStar[1] != null)
				imgFlowerStar[1].recycle();
			if (imgFlowerStar[2] != null)
				imgFlowerStar[2].recycle();

			for (int i = 0; i < imgRakshash1_Ideal.length; i++) {
				if (imgRakshash1_Ideal[i] != null)
					imgRakshash1_Ideal[i].recycle();
				if (i < iRakshash1_BothHand.length) {
					if (imgRakshash1_BothHand[i] != null)
						imgRakshash1_BothHand[i].recycle();
				}
				if (i < iRakshash2_Ideal.length) {
					if (imgRakshash2_Ideal[i] != null)
						imgRakshash2_Ideal[i].recycle();
				}

				if (i < iRakshash2_BothHand.length) {
					if (imgRakshash2_BothHand[i] != null)
						imgRakshash2_BothHand[i].recycle();
				}

			}

			if (imgHelpPopupBg != null)
				imgHelpPopupBg.recycle();

			if (imgHelpPopupBgReverse != null)
				imgHelpPopupBgReverse.recycle();

			if (imgChecked != null)
				imgChecked.recycle();
			if (imgSkip != null)
				imgSkip.recycle();
			if (imgMenuselected != null)
				imgMenuselected.recycle();
			if (imgMenuUnselected != null)
				imgMenuUnselected.recycle();

			if (imgPlayselected != null)
				imgPlayselected.recycle();
			if (imgPlayUnselected != null)
				imgPlayUnselected.recycle();

			if (imgPlayAgainUnselected != null)
				imgPlayAgainUnselected.recycle();
			if (imgPlayAgainselected != null)
				imgPlayAgainselected.recycle();

			if (imgSoundOff != null)
				imgSoundOff.recycle();

			if (imgInfoselected != null)
				imgInfoselected.recycle();
			if (imgInfoUnselected != null)
				imgInfoUnselected.recycle();

			if (imgSettingselected != null)
				imgSettingselected.recycle();
			if (imgSettingUnselected != null)
				imgSettingUnselected.recycle();

			if (imgPausebutton != null)
				imgPausebutton.recycle();

			if (imgNextShlok != null)
				imgNextShlok.recycle();

			if (imgFacebookShare != null)
				imgFacebookShare.recycle();

			if (imgScoreBg != null)
				imgScoreBg.recycle();
			if (imgScrollingBg != null)
				imgScrollingBg.recycle();

			if (imgBubbleBg != null)
				imgBubbleBg.recycle();

			if (imgTopCloud != null)
				imgTopCloud.recycle();

			for (int i = 0; i < imgBubble.length; i++) {
				if (imgBubble[i] != null)
					imgBubble[i].recycle();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the count of names matters to the code; loading uses iBubbles300 with the same indices.
	 */
	public String[] sBubblesColor = { "blue", "green", "indigo", "orange",
			"red", "violet", "yellow", "yellow" };
	/**
	 * Pool of colour slot indices still free for the current line; each restart path clears it and
	 * adds all eight slots before loadDifferentColoursBubbles.
	 */
	public Vector<Integer> v = new Vector<Integer>();

	/**
	 * Gives each word a bubble of a random unused colour, sized by word length: up to 2 characters
	 * 7% of the width, up to 4 9%, up to 6 10%, longer words 12%; with language id "tam" every
	 * bubble uses 12%. For 800 wide, the six-letter word "dharma" gets an 80-pixel bubble.
	 * removeElement receives the boxed slot value, so it removes that value rather than the
	 * element at that position.
	 */
	private void loadDifferentColoursBubbles() {

		iBubble175Size = mainMenu.iWidth / 100 * 7;
		iBubble200Size = mainMenu.iWidth / 100 * 8;
		iBubble225Size = mainMenu.iWidth / 100 * 9;
		iBubble250Size = mainMenu.iWidth / 10;
		iBubble300Size = mainMenu.iWidth / 100 * 12;

		// Pick an unused random color per word and size the bubble by word length
		for (int i = 0; i < sPoemWords.length; i++) {
			// rand.nextInt(v.size()) needs at least one slot left in v for every word, which
			// limits a line to the number of slots in the pool.
			if (ModuleClass.currentLangId.equals("tam")) {
				iBubble300 = v.elementAt(rand.nextInt(v.size()));
				v.removeElement(iBubble300);
				imgBubble[i] = getImage(iBubbles300[iBubble300], iBubble300Size,
						iBubble300Size);

			} else if (sPoemWords[i].length() <= 2) {
				iBubble175 = v.elementAt(rand.nextInt(v.size()));
				v.removeElement(iBubble175);
				imgBubble[i] = getImage(iBubbles300[iBubble175], iBubble175Size,
						iBubble175Size);
			} else if (sPoemWords[i].length() <= 4) {
				iBubble225 = v.elementAt(rand.nextInt(v.size()));
				v.removeElement(iBubble225);
				imgBubble[i] = getImage(iBubbles300[iBubble225], iBubble225Size,
						iBubble225Size);
			} else if (sPoemWords[i].length() <= 6) {
				iBubble250 = v.elementAt(rand.nextInt(v.size()));
				v.removeElement(iBubble250);
				imgBubble[i] = getImage(iBubbles300[iBubble250], iBubble250Size,
						iBubble250Size);
			} else if (sPoemWords[i].length() > 8) {
				iBubble300 = v.elementAt(rand.nextInt(v.size()));
				v.removeElement(iBubble300);
				imgBubble[i] = getImage(iBubbles300[iBubble300], iBubble300Size,
						iBubble300Size);
			}

			else {
				iBubble300 = v.elementAt(rand.nextInt(v.size()));
				v.removeElement(iBubble300);
				imgBubble[i] = getImage(iBubbles300[iBubble300], iBubble300Size,
						iBubble300Size);
			}

		}

	}

	/**
	 * Draws the screen chosen by iCurrentScreen and calls invalidate, so the view redraws
	 * continuously and every per-frame counter moves once per frame. An exception while drawing
	 * prints the trace and finishes the activity.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		try {
			switch (iCurrentScreen) {
			// Game Play Screen
			case iGameScreen:
				drawGameScreen(canvas);
				break;

			case iLevelWinScreen:
				drawLevelWinScreen(canvas);
				break;

			case iLevelLoseScreen:
				drawLevelLoseScreen(canvas);
				break;

			case iHelpScreen:
				drawHelpPopUp(canvas);
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			mainContext.finish();
		}

		invalidate();

	}

	boolean bDistance = false;
	int distance = 0;

	/**
	 * Shows the help screen until the player has ticked its box and skipped for this gameId; the
	 * stored flag comes from StotraWiseScore.getCheck.
	 */
	private void setHelp() {
		boolean flag = StotraWiseScore.getCheck(gameId);
		if (flag == false) {
			iCurrentScreen = iHelpScreen;
		} else {
			iCurrentScreen = iGameScreen;
		}

	}

	/**
	 * Draws the help bubble centred, using the reverse-mode image when blReverse is set, and the
	 * tick six hundredths of the width in from the popup's lower-left corner while blCheck is
	 * true; onTouchEvent tests taps against the same coordinates.
	 */
	private void drawHelpPopUp(Canvas canvas) {
		// draw background
		canvas.drawBitmap(imgBubbleBg, 0, 0, paint);
		if (ModuleClass.blReverse) {

		canvas.drawBitmap(imgHelpPopupBgReverse, mainMenu.iWidth / 2
				- helpPopUpWidth / 2, mainMenu.iHeight / 2 - helpPopUpHeight
				/ 2, paint);
		} else {
			canvas.drawBitmap(imgHelpPopupBg, mainMenu.iWidth / 2
					- helpPopUpWidth / 2, mainMenu.iHeight / 2 - helpPopUpHeight
					/ 2, paint);
		}
		if (blCheck) {
			canvas.drawBitmap(imgCheck, ((mainMenu.iWidth / 2) - helpPopUpWidth
					/ 2 + ((mainMenu.iWidth / 100) * 6)), ((mainMenu.iHeight / 2)
					- helpPopUpHeight / 2 + helpPopUpHeight - (mainMenu.iWidth / 100) * 6),
					paint);
		}
	}

	/**
	 * Shows why the line was lost: iTimer above 100 means time ran out, a held bubble whose
	 * countdown hit zero means the monster kept it, and otherwise the expected line is drawn with
	 * colours. Below come this run's score, the stored best score and three billi icons filled
	 * according to the stored billi value.
	 */
	private void drawLevelLoseScreen(Canvas canvas) {
		// Draw Background
		canvas.drawBitmap(imgScoreBg, (mainMenu.iWidth / 2) - imgScoreBg.getWidth() / 2,
				(mainMenu.iHeight / 2) - imgScoreBg.getHeight() / 2, paint);

		// Best score and billi calculation
		long score = StotraWiseScore.getShlokWiseScore(ModuleClass.currentBookId,
				stotraIdForGame, gameId, ModuleClass.iCurrentStotra,
				ModuleClass.iCurrentPoem);
		long billi = StotraWiseScore.getShlokWiseBilli(ModuleClass.currentBookId,
				stotraIdForGame, gameId, ModuleClass.iCurrentStotra,
				ModuleClass.iCurrentPoem);

		// Draw Score text & score
		mypaint.setTextSize(iDrawText);
		mypaint.setColor(Color.BLACK);
		mypaint.setTextAlign(Align.CENTER);
		if (iTimer > 100) {
			canvas.drawText("Sorry!!! Time's Up", (mainMenu.iWidth / 2),
					(mainMenu.iHeight / 2) - (mainMenu.iHeight / 10) * 2,
					mypaint);
		} else if (iTimer < 100 && blDragonCollide
				&& iBubbleReleaseTime <= 0) {
			canvas.drawText("OMG!!! Monster took the Bubble",
					(mainMenu.iWidth / 2),
					(mainMenu.iHeight / 2) - (mainMenu.iHeight / 10) * 2,
					mypaint);
		} else {
			Paint pp = new Paint();
			pp.setTypeface(face);
			pp.setTextSize(iLanguageText);
			for (int i = 0; i < sPoemWords.length; i++) {
				if (i == 0)
					wordStartX = 0;
				// iCount is the position that was expected and wrong the sequence position of the
				// word actually tapped, both left by checkValidWord; green marks the expected word
				// and red the tapped one.
				if (i == iCount) {
					pp.setColor(Color.GREEN);
				} else if (i == wrong) {
					pp.setColor(Color.RED);
				} else {
					pp.setColor(Color.CYAN);
				}
				canvas.drawText("" + sPoemWordsRightSequence[i], mainMenu.iWidth / 2
						+ wordStartX - (mainMenu.iWidth / 10), (mainMenu.iHeight / 2
						- (mainMenu.iWidth / 10) * 2), pp);
				// Each word starts after the previous one's measured width plus 1.5% of the screen
				// width, e.g. 8 + 4 = 12 pixels on an 800-wide screen.
				wordStartX += pp.measureText(sPoemWordsRightSequence[i]) + mainMenu.iWidth/100 + mainMenu.iWidth/200;
				
			}
			canvas.drawText("Opps!!! Incorrect Bubble bursted", (mainMenu.iWidth / 2),
					(mainMenu.iHeight / 2) - (mainMenu.iHeight / 10) * 2, mypaint);
		}
		int spaceBetweenFlwBuc = mainMenu.iWidth / 100;
		canvas.drawText("Your Score : " + iFlowers, (mainMenu.iWidth / 2),
				(mainMenu.iHeight / 2 - mainMenu.iWidth / 20), mypaint);
		
		String strScore = "Best Score : " + score;
		canvas.drawText(strScore, (mainMenu.iWidth / 2), (mainMenu.iHeight / 2 + mainMenu.iHeight
				/ 40), mypaint);
		// Show Billi
		if (billi == 3) {

			canvas.drawBitmap(imgBestBilli, (mainMenu.iWidth / 2)
					- (imgBestBilliSize / 2 + spaceBetweenFlwBuc + imgBestBilliSize),
					(mainMenu.iHeight / 2)
							+ (mainMenu.iWidth/100 * 3), paint);
			canvas.drawBitmap(imgBestBilli, (mainMenu.iWidth / 2)
					- imgBestBilliSize / 2, (mainMenu.iHeight / 2)
					+ (mainMenu.iWidth/100 * 3), paint);
			canvas.drawBitmap(imgBestBilli, (mainMenu.iWidth / 2
					+ (imgBestBilliSize / 2 + spaceBetweenFlwBuc)),
					(mainMenu.iHeight / 2)
							+ (mainMenu.iWidth/100 * 3), paint);

		}

		else if (billi == 2) {
			canvas.drawBitmap(imgBestBilli, (mainMenu.iWidth / 2)
					- (imgBestBilliSize / 2 + spaceBetweenFlwBuc + imgBestBilliSize),
					(mainMenu.iHeight / 2)
							+ (mainMenu.iWidth/100 * 3), paint);
			canvas.drawBitmap(imgBestBilli, (mainMenu.iWidth / 2)
					- imgBestBilliSize / 2, (mainMenu.iHeight / 2)
					+ (mainMenu.iWidth/100 * 3), paint);
			canvas.drawBitmap(imgBestBilliBucket, (mainMenu.iWidth / 2
					+ (imgBestBilliSize / 2 + spaceBetweenFlwBuc)),
					(mainMenu.iHeight / 2)
							+ (mainMenu.iWidth/100 * 3), paint);

		}

		else if (billi == 1) {
			canvas.drawBitmap(imgBestBilli, (mainMenu.iWidth / 2)
					- (imgBestBilliSize / 2 + spaceBetweenFlwBuc + imgBestBilliSize),
					(mainMenu.iHeight / 2)
							+ (mainMenu.iWidth/100 * 3), paint);

			canvas.drawBitmap(imgBestBilliBucket, (mainMenu.iWidth / 2)
					- imgBestBilliSize / 2, (mainMenu.iHeight / 2)
					+ (mainMenu.iWidth/100 * 3), paint);
			canvas.drawBitmap(imgBestBilliBucket, (mainMenu.iWidth / 2
					+ (imgBestBilliSize / 2 + spaceBetweenFlwBuc)),
					(mainMenu.iHeight / 2)
							+ (mainMenu.iWidth/100 * 3), paint);

		}

		else {

			canvas.drawBitmap(imgBestBilliBucket, (mainMenu.iWidth / 2)
					- (imgBestBilliSize / 2 + spaceBetweenFlwBuc + imgBestBilliSize),
					(mainMenu.iHeight / 2)
							+ (mainMenu.iWidth/100 * 3), paint);
			canvas.drawBitmap(imgBestBilliBucket, (mainMenu.iWidth / 2)
					- imgBestBilliSize / 2, (mainMenu.iHeight / 2)
					+ (mainMenu.iWidth/100 * 3), paint);
			canvas.drawBitmap(imgBestBilliBucket, (mainMenu.iWidth / 2
					+ (imgBestBilliSize / 2 + spaceBetweenFlwBuc)),
					(mainMenu.iHeight / 2)
							+ (mainMenu.iWidth/100 * 3), paint);

		}

		// Draw Replay and Menu
		canvas.drawBitmap(imgPlayAgainUnselected, (mainMenu.iWidth / 2)
				- ((mainMenu.iWidth/100 * 3) + imgPlayAgainUnselected.getWidth()),
				mainMenu.iHeight - (mainMenu.iWidth / 10) * 2, paint);
		canvas.drawBitmap(imgMenuUnselected, (mainMenu.iWidth / 2)
				+ (mainMenu.iWidth/100 * 3), mainMenu.iHeight
				- (mainMenu.iWidth / 10) * 2, paint);

	}

	/**
	 * Draws flowers for this run's iBilli, the congratulation, this score and the stored best with
	 * its billi icons, then play-again, menu, share and, when a later poem exists, next. If
	 * storeBestScore set blBestScore, the best-score popup is drawn over everything until closed;
	 * without a new best the final else sets blShareScore_FaceBook so the bottom buttons respond
	 * at once.
	 */
	private void drawLevelWinScreen(Canvas canvas) {
		// Draw Background
		canvas.drawBitmap(imgScoreBg, (mainMenu.iWidth / 2) - imgScoreBg.getWidth() / 2,
				(mainMenu.iHeight / 2) - imgScoreBg.getHeight() / 2, paint);

		// Best score and billi calculation
		long score = StotraWiseScore.getShlokWiseScore(ModuleClass.currentBookId,
				stotraIdForGame, gameId, ModuleClass.iCurrentStotra,
				ModuleClass.iCurrentPoem);
		long billi = StotraWiseScore.getShlokWiseBilli(ModuleClass.currentBookId,
				stotraIdForGame, gameId, ModuleClass.iCurrentStotra,
				ModuleClass.iCurrentPoem);

		// Draw Score text & score
		mypaint.setTextSize(iDrawText);
		mypaint.setColor(Color.BLACK);
		mypaint.setTextAlign(Align.CENTER);

		int middleFlowerY = mainMenu.iWidth / 100 * 3;
		int spaceBetweenFlwBuc = mainMenu.iWidth / 100;
		// iBilli n shows n star images from the left and bucket images for the rest; the middle
		// image is raised by 3% of the width.
		if (iBilli == 3) {
			canvas.drawBitmap(imgFlowerStar[0], (mainMenu.iWidth / 2)
					- (imgFlowerStarSize / 2 + spaceBetweenFlwBuc + imgFlowerStarSize),
					mainMenu.iWidth / 10, paint);
			canvas.drawBitmap(imgFlowerStar[1], (mainMenu.iWidth / 2)
					- imgFlowerStarSize / 2, mainMenu.iWidth / 10
					- middleFlowerY, paint);
			canvas.drawBitmap(imgFlowerStar[2], (mainMenu.iWidth / 2
					+ (imgFlowerStarSize / 2 + spaceBetweenFlwBuc)),
					mainMenu.iWidth / 10, paint);
		}

		else if (iBilli == 2) {
			canvas.drawBitmap(imgFlowerStar[0], (mainMenu.iWidth / 2)
					- (imgFlowerStarSize / 2 + spaceBetweenFlwBuc + imgFlowerStarSize),
					mainMenu.iWidth / 10, paint);
			canvas.drawBitmap(imgFlowerStar[1], (mainMenu.iWidth / 2)
					- imgFlowerStarSize / 2, mainMenu.iWidth / 10
					- middleFlowerY, paint);
			canvas.drawBitmap(imgFlowerBucket[2], (mainMenu.iWidth / 2
					+ (imgFlowerBucSize / 2 + spaceBetweenFlwBuc)),
					mainMenu.iWidth / 10, paint);

		}

		else if (iBilli == 1) {
			canvas.drawBitmap(imgFlowerStar[0], (mainMenu.iWidth / 2)
					- (imgFlowerStarSize / 2 + spaceBetweenFlwBuc + imgFlowerStarSize),
					mainMenu.iWidth / 10, paint);
			canvas.drawBitmap(imgFlowerBucket[1], (mainMenu.iWidth / 2)
					- imgFlowerBucSize / 2, mainMenu.iWidth / 10
					- middleFlowerY, paint);
			canvas.drawBitmap(imgFlowerBucket[2], (mainMenu.iWidth / 2
					+ (imgFlowerBucSize / 2 + spaceBetweenFlwBuc)),
					mainMenu.iWidth / 10, paint);

		}

		else {

			canvas.drawBitmap(imgFlowerBucket[0], (mainMenu.iWidth / 2)
					- (imgFlowerBucSize / 2 + spaceBetweenFlwBuc + imgFlowerStarSize),
					mainMenu.iWidth / 10, paint);
			canvas.drawBitmap(imgFlowerBucket[1], (mainMenu.iWidth / 2)
					- imgFlowerBucSize / 2, mainMenu.iWidth / 10
					- middleFlowerY, paint);
			canvas.drawBitmap(imgFlowerBucket[2], (mainMenu.iWidth / 2
					+ (imgFlowerBucSize / 2 + spaceBetweenFlwBuc)),
					mainMenu.iWidth / 10, paint);

		}

		canvas.drawText("Congratulations!!!", (mainMenu.iWidth / 2), (mainMenu.iHeight / 2)
				- mainMenu.iHeight / 10, mypaint);
		canvas.drawText("Your Score : " + iFlowers, (mainMenu.iWidth / 2), (mainMenu.iHeight / 2), mypaint);
		String strScore = "Best Score : " + score;
		canvas.drawText(strScore, (mainMenu.iWidth / 2), (mainMenu.iHeight / 2 + mainMenu.iHeight
				/ 10), mypaint);
		// Show Billi
		if (billi == 3) {

			canvas.drawBitmap(imgBestBilli, (mainMenu.iWidth / 2)
					- (imgBestBilliSize / 2 + spaceBetweenFlwBuc + imgBestBilliSize),
					(mainMenu.iHeight / 2) + mainMenu.iHeight / 10
							+ mainMenu.iHeight / 20, paint);
			canvas.drawBitmap(imgBestBilli, (mainMenu.iWidth / 2)
					- imgBestBilliSize / 2, (mainMenu.iHeight / 2)
					+ mainMenu.iHeight / 10 + mainMenu.iHeight / 20, paint);
			canvas.drawBitmap(imgBestBilli, (mainMenu.iWidth / 2
					+ (imgBestBilliSize / 2 + spaceBetweenFlwBuc)),
					(mainMenu.iHeight / 2) + mainMenu.iHeight / 10
							+ mainMenu.iHeight / 20, paint);

		}

		else if (billi == 2) {
			canvas.drawBitmap(imgBestBilli, (mainMenu.iWidth / 2)
					- (imgBestBilliSize / 2 + spaceBetweenFlwBuc + imgBestBilliSize),
					(mainMenu.iHeight / 2) + mainMenu.iHeight / 10
							+ mainMenu.iHeight / 20, paint);
			canvas.drawBitmap(imgBestBilli, (mainMenu.iWidth / 2)
					- imgBestBilliSize / 2, (mainMenu.iHeight / 2)
					+ mainMenu.iHeight / 10 + mainMenu.iHeight / 20, paint);
			canvas.drawBitmap(imgBestBilliBucket, (mainMenu.iWidth / 2
					+ (imgBestBilliSize / 2 + spaceBetweenFlwBuc)),
					(mainMenu.iHeight / 2) + mainMenu.iHeight / 10
							+ mainMenu.iHeight / 20, paint);

		}

		else if (billi == 1) {
			canvas.drawBitmap(imgBestBilli, (mainMenu.iWidth / 2)
					- (imgBestBilliSize / 2 + spaceBetweenFlwBuc + imgBestBilliSize),
					(mainMenu.iHeight / 2) + mainMenu.iHeight / 10
							+ mainMenu.iHeight / 20, paint);

			canvas.drawBitmap(imgBestBilliBucket, (mainMenu.iWidth / 2)
					- imgBestBilliSize / 2, (mainMenu.iHeight / 2)
					+ mainMenu.iHeight / 10 + mainMenu.iHeight / 20, paint);
			canvas.drawBitmap(imgBestBilliBucket, (mainMenu.iWidth / 2
					+ (imgBestBilliSize / 2 + spaceBetweenFlwBuc)),
					(mainMenu.iHeight / 2) + mainMenu.iHeight / 10
							+ mainMenu.iHeight / 20, paint);

		}

		else {

			canvas.drawBitmap(imgBestBilliBucket, (mainMenu.iWidth / 2)
					- (imgBestBilliSize / 2 + spaceBetweenFlwBuc + imgBestBilliSize),
					(mainMenu.iHeight / 2) + mainMenu.iHeight / 10
							+ mainMenu.iHeight / 20, paint);
			canvas.drawBitmap(imgBestBilliBucket, (mainMenu.iWidth / 2)
					- imgBestBilliSize / 2, (mainMenu.iHeight / 2)
					+ mainMenu.iHeight / 10 + mainMenu.iHeight / 20, paint);
			canvas.drawBitmap(imgBestBilliBucket, (mainMenu.iWidth / 2
					+ (imgBestBilliSize / 2 + spaceBetweenFlwBuc)),
					(mainMenu.iHeight / 2) + mainMenu.iHeight / 10
							+ mainMenu.iHeight / 20, paint);

		}

		// Parks the monster below its resting spot and restarts its visit counter, so the next
		// line begins with a fresh monster entry.
		iMoveUp = iMoveUpLimit;
		iDragonCounter = 0;

		spaceBtwButton = mainMenu.iWidth / 40 / 2;
		// Next is drawn only while a later poem exists; its touch handler advances the poem, or
		// finishes the activity and sets poem 1 after the last.
		if (ModuleClass.iCurrentPoem < JsonParser.getPoemCount(JsonParser.jsonObjWord)) {
		
			canvas.drawBitmap(
					imgNextShlok,
					mainMenu.iWidth / 2 + spaceBtwButton * 2 + largeButtonSize
							+ spaceBtwButton, mainMenu.iHeight
							- (mainMenu.iWidth / 10 + mainMenu.iWidth / 20), paint);

		}

		canvas.drawBitmap(imgMenuUnselected, (mainMenu.iWidth / 2)
				- (spaceBtwButton + largeButtonSize), mainMenu.iHeight
				- (mainMenu.iWidth / 10 + mainMenu.iWidth / 20), paint);
		
		canvas.drawBitmap(imgPlayAgainUnselected, (mainMenu.iWidth / 2)
				- (spaceBtwButton * 2 + largeButtonSize * 2 + spaceBtwButton),
				mainMenu.iHeight - (mainMenu.iWidth / 10 + mainMenu.iWidth / 20), paint);
		canvas.drawBitmap(imgFacebookShare, (mainMenu.iWidth / 2)
				+ spaceBtwButton,
				mainMenu.iHeight - (mainMenu.iWidth / 10 + mainMenu.iWidth / 20), paint);

		if (blBestScore) {
			// Best score popup until it is closed
			if (!blShareScore_FaceBook) {
				
				canvas.drawBitmap(imgShareFb, (mainMenu.iWidth / 2)
						- imgBestScoreWidth / 2, (mainMenu.iHeight / 2)
						- imgBestScoreHeight / 2, mypaint);
				canvas.drawBitmap(
						imgFacebookShare,
						(mainMenu.iWidth / 2)
								+ imgShareFb.getWidth()
								/ 2
								- ((mainMenu.iWidth / 100 * 3) + largeButtonSize),
						(mainMenu.iHeight / 2)
								+ imgBestScoreHeight
								/ 2
								- ((mainMenu.iHeight / 100 * 4) + largeButtonSize),
						paint);

				mypaint.setColor(Color.BLUE);
				mypaint.setTextAlign(Paint.Align.LEFT);
				int textSize = (mainMenu.iWidth / 100) * 4;
				mypaint.setTextSize(textSize);

				String scoreText = "Best Score :" + score;
				String shrFB = "Share it on Facebook ";
				String blessedText = "Stay Blessed !!!";
				// getTextBounds measures each popup line so it can be centred and then shifted
				// right by a tenth of the width; the three lines sit a tenth of the height apart.
				Rect bounds = new Rect();
				mypaint.getTextBounds(scoreText, 0, scoreText.length(), bounds);
				int scoreWidth = bounds.width();
				int scoreHeight = bounds.height();
				canvas.drawText(scoreText, (mainMenu.iWidth / 2) - scoreWidth / 2
						+ (mainMenu.iWidth / 10), (mainMenu.iHeight / 2)
						- imgBestScoreHeight / 2 + (mainMenu.iHeight / 10) * 2
						+ scoreHeight, mypaint);

				mypaint.getTextBounds(shrFB, 0, shrFB.length(), bounds);
				int shrFBWidth = bounds.width();
				int shrFBHeight = bounds.height() + bounds.top;

				canvas.drawText(shrFB, (mainMenu.iWidth / 2) - shrFBWidth / 2
						+ (mainMenu.iWidth / 10), (mainMenu.iHeight / 2)
						- imgBestScoreHeight / 2 + (mainMenu.iHeight / 10) * 3
						+ scoreHeight, mypaint);
				mypaint.getTextBounds(blessedText, 0, blessedText.length(),
						bounds);
				int blessedTextWidth = bounds.width();

				canvas.drawText(blessedText, (mainMenu.iWidth / 2)
						- blessedTextWidth / 2 + (mainMenu.iWidth / 10),
						(mainMenu.iHeight / 2) - imgBestScoreHeight / 2
								+ (mainMenu.iHeight / 10) * 4 + scoreHeight,
						mypaint);

			}

		}

		else {
			blShareScore_FaceBook = true;
		}

	}

	/**
	 * Writes this run's score and iBilli only when iFlowers beats the stored score for the same
	 * key, so a tie or a lower score leaves both untouched; a new best turns on the win screen's
	 * best-score popup. scoreBest and billiBest keep the values read before the write.
	 */
	private void storeBestScore() {
		// best score and bill calculation
		scoreBest = StotraWiseScore.getShlokWiseScore(ModuleClass.currentBookId,
				stotraIdForGame, gameId, ModuleClass.iCurrentStotra,
				ModuleClass.iCurrentPoem);
		billiBest = StotraWiseScore.getShlokWiseBilli(ModuleClass.currentBookId,
				stotraIdForGame, gameId, ModuleClass.iCurrentStotra,
				ModuleClass.iCurrentPoem);

		Log.v("Notification", "Flower : " + iFlowers);
		Log.v("Notification", "last best score : " + scoreBest);

		if (iFlowers > scoreBest) {

			StotraWiseScore.setShlokWiseScore(ModuleClass.currentBookId, stotraIdForGame,
					gameId, ModuleClass.iCurrentStotra, ModuleClass.iCurrentPoem,
					iFlowers);

			StotraWiseScore.setShlokWiseBilli(ModuleClass.currentBookId, stotraIdForGame,
					gameId, ModuleClass.iCurrentStotra, ModuleClass.iCurrentPoem,
					iBilli);
			blBestScore = true;
			blShareScore_FaceBook = false;
		}

	}

	/**
	 * One frame of play: fade in, advance the timer, draw the HUD, monster, cloud, pause button,
	 * gada and kada, move and draw the bubbles, and overlay both panels while paused. alpha grows
	 * by 2 per frame, so from 0 it takes 128 frames to reach 256 and be clamped to 255; until then
	 * game-screen taps are ignored.
	 */
	private void drawGameScreen(Canvas canvas) {
		// Draw Background
		canvas.drawBitmap(imgBubbleBg, 0, 0, paint);
		if (alpha < 255) {
			alpha += 2;
		}
		// Update Game Screen.
		if (!blGamePaused)
			updateScreen();

		// Draw Hud
		drawHud(canvas);

		bubblePaint.setTextSize(iLanguageText);
		bubblePaint.setColor(Color.BLACK);
		bubblePaint.setTextAlign(Align.CENTER);
		bubblePaint.setAlpha(alpha);
		bubblePaint.setTypeface(face);
		// Start Timer
		if (alpha >= 255 && !blGamePaused && iCompletedCounter == 0) {
			iSlow++;
			alpha = 255;
			if (iTimer <= 100) {
				if (iSlow % 80 == 0) {
					iTimer++;
				}
			}// If Time over
			else {
				alpha = 255;
				iCurrentScreen = iLevelLoseScreen;
			}
		}

		// The monster appears only while the line is neither lost nor complete. After a gada tap
		// it is hidden while iMonsterDisapperCount grows by one on every fifth iSlow value up to
		// 100; then the gada is marked used and the monster returns.
		if (!wrongWord && (iCount != sPoemWords.length)) {
			// Draw monster
			if (!blHitGada) {
				drawMonster(canvas);
			}
			else if (!blGamePaused) {

				if (iMonsterDisapperCount < 100 && iGadaKadaStauts[0] == -1) {
					if (iSlow % 5 == 0) {
						iMonsterDisapperCount += 1;
					}
				} else {
					iMonsterDisapperCount = 0;
					iGadaKadaStauts[0] = 0;
					blHitGada = false;
				}

			}
		}

		canvas.drawBitmap(imgTopCloud, 0, mainMenu.iHeight - imgTopCloud.getHeight(),
				paint);

		if (alpha >= 255 && !blGamePaused && iCompletedCounter == 0) {
			// Draw Pause button
			canvas.drawBitmap(imgPausebutton, mainMenu.iWidth / 100, mainMenu.iHeight
					- (smallButtonSize + mainMenu.iWidth / 100), mypaint);

		}

		// Drawing gada
		if (!blHitGada && iGadaKadaStauts[0] == -1) {
			if (iTimer > iGadaDelay)
				canvas.drawBitmap(imgGada, (int) (cBalls.bx1[0]),
						(int) (cBalls.by1[0]), bubblePaint);
		}

		// Drawing kada or running its effect
		if (!blHitKada && iGadaKadaStauts[1] == -1) {

			if (iTimer > iKadaDelay)
				canvas.drawBitmap(imgKada, (int) cBalls.bx1[1],
						(int) (cBalls.by1[1]), bubblePaint);
		} else if (!blGamePaused) {
			if (ikadaCount < 100 && iGadaKadaStauts[1] == -1) {
				if (iSlow % 5 == 0) {
					ikadaCount += 1;
				}
			} else {
				ikadaCount = 0;
				if (iGadaKadaStauts[1] == -1) {
					cBalls.resetIntensity(); // balls to intensity normal
				}
				iGadaKadaStauts[1] = 0;
				blHitKada = false;
			}
		}

		// Move bubbles if not paused, not fading in, no popup shown and kada
		// is not active
		if (!blGamePaused && alpha >= 255
				&& iCompletedCounter == 0 && !blHitKada)
			cBalls.move();

		// Draw Bubble
		bubbleAnimation(canvas);

		// Burst frames are drawn first, so live bubbles appear on top of them.
		drawBubbles(canvas);

		if (blGamePaused) {
			drawPopUp(canvas);
			drawShlokList(canvas);
		}
		invalidate();
		

	}

	/**
	 * Draws the words already tapped, in expected order from a quarter of the width, the timer
	 * bar, the gada and kada bars while active, and the timer label and score. The timer bar spans
	 * from a tenth to a fifth of the width minus iTimer, so on 800 wide it starts 80 pixels long
	 * and loses one pixel per tick; the effect bars lose one pixel per count.
	 */
	public void drawHud(Canvas canvas) {
		pp.setTypeface(face);
		pp.setTextSize(iLanguageText);
		// Draw Hud Item
		hudPaint.setTextSize(iHudText);
		hudPaint.setColor(Color.WHITE);

		for (int i = 0; i < sPoemWords.length; i++) {
			if (i == 0)
				wordStartX = 0;
			if (i < iCount) {
				// if completed
				pp.setColor(Color.GREEN);
			} else {
				pp.setColor(Color.CYAN);
			}
			if (sPoemWords.length > 5) {
				if (i < iCount)
					canvas.drawText("" + sPoemWordsRightSequence[i], mainMenu.iWidth / 4
							+ wordStartX, mainMenu.iWidth / 100 * 4, pp);
			} else {
				if (i < iCount)
					canvas.drawText("" + sPoemWordsRightSequence[i], mainMenu.iWidth / 4
							+ wordStartX, mainMenu.iWidth / 100 * 4, pp);
			}
			if (i < iCount) {
				wordStartX += pp.measureText(sPoemWordsRightSequence[i]) + mainMenu.iWidth/100 + mainMenu.iWidth/200;
			}

		}
		Rect rt1 = new Rect(mainMenu.iWidth / 10, mainMenu.iWidth / 200, ((mainMenu.iWidth /10) * 2)
				- iTimer, mainMenu.iWidth / 40);
		mypaint.setColor(Color.BLACK);
		mypaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(rt1, mypaint);

		if (blHitGada && iGadaKadaStauts[0] == -1) {
			Rect rt2 = new Rect((mainMenu.iWidth - ((mainMenu.iWidth /10) * 2 - mainMenu.iWidth/40)),
					mainMenu.iWidth/100 * 2 + mainMenu.iWidth/20, (mainMenu.iWidth - ((mainMenu.iWidth /10) * 2 - mainMenu.iWidth/40))
					+ mainMenu.iWidth / 10 - iMonsterDisapperCount, mainMenu.iWidth / 20);
			mypaint.setColor(Color.BLACK);
			mypaint.setStyle(Paint.Style.FILL);
			canvas.drawRect(rt2, mypaint);
			canvas.drawText(mainContext.getResources().getString(
					R.string.game_gada_name), mainMenu.iWidth - ((mainMenu.iWidth /10) * 2 + mainMenu.iWidth/20), mainMenu.iWidth / 20, hudPaint);
		}

		if (blHitKada && iGadaKadaStauts[1] == -1) {
			Rect rt3 = new Rect((mainMenu.iWidth - ((mainMenu.iWidth /10) * 2 - mainMenu.iWidth/40)),
					mainMenu.iWidth/100, (mainMenu.iWidth - ((mainMenu.iWidth /10) * 2 - mainMenu.iWidth/40)) 
					+ mainMenu.iWidth / 10 - ikadaCount, mainMenu.iWidth / 40);
			mypaint.setColor(Color.BLACK);
			mypaint.setStyle(Paint.Style.FILL);
			canvas.drawRect(rt3, mypaint);
			canvas.drawText(mainContext.getResources().getString(
					R.string.game_kada_name), mainMenu.iWidth - ((mainMenu.iWidth /10) * 2 + mainMenu.iWidth/20), 
					mainMenu.iWidth / 40, hudPaint);

		}
		// Draw Timer And Score
		canvas.drawText("Timer", mainMenu.iWidth/100 + mainMenu.iWidth/400, mainMenu.iWidth/100 * 2
				+ mainMenu.iWidth/200, hudPaint);
		canvas.drawText("Score :" + iFlowers, mainMenu.iWidth/100 + mainMenu.iWidth/400, mainMenu.iWidth/100 * 6, hudPaint);

	}

	/**
	 * Slides the list panel in from the right edge while blMoveRight, or out while blMoveLeft;
	 * fully out, it unpauses and, when a different poem was chosen, resets score and line and
	 * loads the new poem's first line. For 800 wide the panel moves 29 pixels a frame until at
	 * most -240, stopping at -261, so it is drawn from x 539.
	 */
	private void drawShlokList(Canvas canvas) {
		if (blMoveRight) {
			if (moveShlokListPopUp > -((mainMenu.iWidth / 3) 
					- ((mainMenu.iWidth / 3) / 10))) {
				moveShlokListPopUp -= moveShlokListDist;
			}
			Log.v("Notification", "Move Shloklist popup to : "
					+ (-((mainMenu.iWidth / 3) - ((mainMenu.iWidth / 3) / 10))));
			Log.v("Notification", "Move shloklist popup : " + moveShlokListPopUp);

		} else if (blMoveLeft) {
			if (moveShlokListPopUp < 0) {
				moveShlokListPopUp += moveShlokListDist;
			} else {
				// stop move pop-up
				blGamePaused = false;
				if (ModuleClass.iCurrentPoem != lastPeom) {
					iCurrentStanza = 1;
					iCurrentLine = 1;
					iFlowers = 0;
					iBilli = 0;
					blBestScore = false;
					blShareScore_FaceBook = false;

					// Setting iCount to the word count makes nextWord refetch, now from the newly
					// chosen poem.
					iCount = sPoemWords.length;
					v.removeAllElements();
					v.setSize(0);
					for (int j = 0; j < sBubblesColor.length; j++) {
						v.add(j);
					}
					nextWord();
					loadDifferentColoursBubbles();
					if (ModuleClass.blSoundOn) {
						BubbleMath.player.start();
					}
				}
			}
		}
		canvas.drawBitmap(imgScrollingBg, (mainMenu.iWidth + moveShlokListPopUp), 0, mypaint);

		// Draw Shlok list title
		paint.setColor(Color.CYAN);
		paint.setTextSize(iDrawText + 3);
		canvas.drawText("Shlok List", (mainMenu.iWidth + mainMenu.iWidth / 20 + moveShlokListPopUp),
				mainMenu.iWidth / 20, paint);
		scrollPaint.setTextSize(iDrawText);
		scrollPaint.setTypeface(face);

		// The current poem (1-based in ModuleClass.iCurrentPoem) is red and the others blue.
		for (int i = 0; i < iTotal_Shlok; i++) {
			if ((iStanzaY[i] >= topLimit) && (iStanzaY[i] <= bottomLimit)) {
				if (i == ModuleClass.iCurrentPoem - 1) {
					scrollPaint.setColor(Color.RED);
				} else {
					scrollPaint.setColor(Color.BLUE);
				}
				// With folder name "HCH", indexes 0 and 1 are labelled D1 and D2, index 22 "D 23",
				// and any other index i C(i-1), so index 2 is C1. These branches call substring(0,
				// 15) directly, so each first line must be at least 15 characters long.
				if(ModuleClass.appMainFolderName.equals("HCH")){
					//Doha
					if (i == 0 || i == 1) {
						canvas.drawText("D" + (i+1) + " " + JsonParser.getLine(JsonParser.jsonObjWord, i + 1, 1, 1).substring(0, 15),
								(mainMenu.iWidth + mainMenu.iWidth/100 * 2 + moveShlokListPopUp), iStanzaY[i], scrollPaint);
						
					}
					//doha
					else if(i == 22){
						canvas.drawText("D " + (i+1) + " " + JsonParser.getLine(JsonParser.jsonObjWord, i + 1, 1, 1).substring(0, 15),
								(mainMenu.iWidth + mainMenu.iWidth/100 * 2 + moveShlokListPopUp), iStanzaY[i], scrollPaint);
					}
					//chopai
					else {
					canvas.drawText("C" +(i-1) + " " + JsonParser.getLine(JsonParser.jsonObjWord, i + 1, 1, 1).substring(0, 15),
							(mainMenu.iWidth + mainMenu.iWidth/100 * 2 + moveShlokListPopUp), iStanzaY[i], scrollPaint);
					} 
						
				}
				else{
					// prefix, number and at most 15 characters of the first line
					String strDisplayString = JsonParser.getLine(JsonParser.jsonObjWord, i + 1, 1, 1);
					if(JsonParser.getLine(JsonParser.jsonObjWord, i + 1, 1, 1).length() > 15){
						strDisplayString = JsonParser.getLine(JsonParser.jsonObjWord, i + 1, 1, 1).substring(0, 15);
					}
					canvas.drawText(mainContext.getResources().getString(R.string.shlok_prefix) + " "
						+ (i + 1) + " " + strDisplayString,
						(mainMenu.iWidth + mainMenu.iWidth/100 * 2 + moveShlokListPopUp), iStanzaY[i], scrollPaint);
				}
			}
		}
	}

	/**
	 * Slides the pause panel in from the left by moveDist per frame and draws its three buttons,
	 * highlighted by the bl flags. For 800 wide it starts at -266 in steps of 26 and stops once
	 * movePopUp is not below -1, ending at 20; only then do its buttons take taps. Sliding back
	 * past -266 clears the flags, unpauses and restarts music when sound is on.
	 */
	private void drawPopUp(Canvas canvas) {
		if (blMoveRight) {
			if (movePopUp < -1) {
				movePopUp += moveDist;
			}
			Log.v("wordgame", "Move pop up distance " + movePopUp);
		} else if (blMoveLeft) {
			if (movePopUp > -(mainMenu.iWidth / 3)) {
				movePopUp -= moveDist;
			}
			else {
				// stop move pop-up
				blGamePaused = false;
				blPlayAgain = false;
				blMenu = false;
				blPlay = false;
				blHelp = false;
				blInfo = false;
				blSetting = false;
				if(ModuleClass.blSoundOn){
					BubbleMath.player.start();
				}
			}
		}
		canvas.drawBitmap(imgScrollingBg, movePopUp + 0, 0, mypaint);
		// Draw Play again button
		if (blPlayAgain) {
			canvas.drawBitmap(imgPlayAgainselected, (imgScrollingBgWidth / 2
					- largeButtonSize / 2) + movePopUp, (imgScrollingBgHeight
					/ 4 - largeButtonSize / 2), mypaint);
		} else {
			canvas.drawBitmap(imgPlayAgainUnselected, (imgScrollingBgWidth / 2
					- largeButtonSize / 2) + movePopUp,
					(imgScrollingBgHeight / 4 - largeButtonSize / 2), mypaint);
		} // Draw Menu button
		if (blMenu) {
			canvas.drawBitmap(imgMenuselected, (imgScrollingBgWidth / 2
					- largeButtonSize / 2) + movePopUp, (imgScrollingBgHeight
					/ 2 + imgScrollingBgHeight / 4 - largeButtonSize / 2),
					mypaint);
		} else {
			canvas.drawBitmap(imgMenuUnselected, (imgScrollingBgWidth / 2
					- largeButtonSize / 2) + movePopUp, (imgScrollingBgHeight
					/ 2 + imgScrollingBgHeight / 4 - largeButtonSize / 2),
					mypaint);
		}
		// Draw Play button
		if (blPlay) {
			canvas.drawBitmap(imgPlayselected, (imgScrollingBgWidth
					- (smallButtonSize / 2 + smallButtonSize / 4) + movePopUp),
					imgScrollingBgHeight / 2 - smallButtonSize / 2, mypaint);
		} else {
			canvas.drawBitmap(imgPlayUnselected, (imgScrollingBgWidth
					- (smallButtonSize / 2 + smallButtonSize / 4) + movePopUp),
					imgScrollingBgHeight / 2 - smallButtonSize / 2, mypaint);
		}
	}

	/**
	 * Runs one monster visit: at iDragonCounter 0 it picks a sprite set and a random x, then rises
	 * 10 pixels a frame from iMoveUpLimit below its resting y; from frame 500 it sinks 20 a frame
	 * and, back at iMoveUpLimit, the counter resets for a new visit. Its resting y is a twentieth
	 * of the width up in the middle band and a tenth near the sides. Afterwards it tests live
	 * bubbles for a catch and runs the release countdown.
	 */
	private void drawMonster(Canvas canvas) {

		if (alpha >= 255) {
			if (!blGamePaused && iMonsterDisapperCount == 0) {
				if (iDragonCounter == 0) {

					iRakshashType = rand.nextInt(2);
					int maxValue = mainMenu.iWidth - imgRakshash1_Ideal[0].getWidth();
					int minValue = (imgRakshash1_Ideal[0].getWidth() * 3) / 4;

					// x is uniform between three quarters of a sprite width and the screen width
					// minus one sprite width; for 800 wide and 128-pixel sprites that is 96 to
					// 672.
					iDragonX = rand.nextInt(maxValue - minValue + 1) + minValue;
					iMoveUp = iMoveUpLimit;
					mainContext.soundManager.playSound(SoundManager.SOUND_RAKSHASH);

				}
				iDragonCounter++;
				// With iMoveUpLimit 200, iMoveUp goes 200, 190 and on to 0 in 20 frames; catches
				// are possible only once it is at most 10.
				if (iMoveUp > 0 && iDragonCounter < 500) {
					iMoveUp -= 10;
					if (iRakshashType == 0) {
						if (iDragonX > (mainMenu.iWidth / 6 + (mainMenu.iWidth / 10 
								- mainMenu.iWidth / 40))  
								&& iDragonX < (((mainMenu.iWidth * 3) / 4)
										- ((mainMenu.iWidth / 10) - mainMenu.iWidth / 40) 
										)) {
							iDragonY = mainMenu.iHeight
									- imgRakshash1_Ideal[0].getHeight()
									- mainMenu.iWidth / 20 + iMoveUp;
						} else {
							iDragonY = mainMenu.iHeight
									- imgRakshash1_Ideal[0].getHeight()
									- mainMenu.iWidth / 10 + iMoveUp;
						}
					}
					else if (iRakshashType == 1) {
						if ((iDragonX > mainMenu.iWidth / 6 + 60) &&
								(iDragonX < ((mainMenu.iWidth * 3) / 4) - 60)) {
							iDragonY = mainMenu.iHeight
									- imgRakshash2_Ideal[0].getHeight()
									- mainMenu.iWidth / 20 + iMoveUp;
						} else {
							iDragonY = mainMenu.iHeight
									- imgRakshash2_Ideal[0].getHeight()
									- mainMenu.iWidth / 10 + iMoveUp;
						}
					}
				}
				if (iDragonCounter >= 500 && !blDragonCollide) {

					if (iMoveUp < iMoveUpLimit) {
						iMoveUp += 20;
						if (iRakshashType == 0) {
							if ((iDragonX > mainMenu.iWidth / 6 + (mainMenu.iWidth / 10 - mainMenu.iWidth / 40))
									&&
									(iDragonX < ((mainMenu.iWidth * 3) / 4) - ((mainMenu.iWidth / 10 - mainMenu.iWidth / 40)))) {
								iDragonY = mainMenu.iHeight
										- imgRakshash1_Ideal[0].getHeight()
										- mainMenu.iWidth / 20 + iMoveUp;
							} else {
								iDragonY = (mainMenu.iHeight
										- imgRakshash1_Ideal[0].getHeight())
										- ((mainMenu.iWidth / 10) + mainMenu.iWidth / 40) + iMoveUp;
							}
						} else if (iRakshashType == 1) {
							if ((iDragonX > mainMenu.iWidth / 6 + 60) &&
									(iDragonX < ((mainMenu.iWidth * 3) / 4) - 60)) {
								iDragonY = mainMenu.iHeight
										- imgRakshash2_Ideal[0].getHeight()
										- mainMenu.iWidth / 20 + iMoveUp;
							} else {
								iDragonY = (mainMenu.iHeight
										- imgRakshash2_Ideal[0].getHeight())
										- ((mainMenu.iWidth / 10) + mainMenu.iWidth / 40) + iMoveUp;
							}
						}
					} else {

						iDragonCounter = 0;
					}
				}
			}
			// For normal Animation
			if (!blDragonCollide && !blGamePaused) {

				// Idle frames advance on every fifth visit frame and loop; the catch animation
				// advances to its last frame and stays there.
				if (iDragonCounter % 5 == 0) {
					if (iRakshashType == 0) {
						if (iDragonFrame < iRakshash1_Ideal.length - 1)
							iDragonFrame++;
						else
							iDragonFrame = 0;
					} else if (iRakshashType == 1) {
						if (iDragonFrame1 < iRakshash2_Ideal.length - 1)
							iDragonFrame1++;
						else
							iDragonFrame1 = 0;
					}
				}
			}
			// For bubble collision
			else if (blDragonCollide && !blGamePaused) {
				if (iDragonCounter % 5 == 0) {
					if (iRakshashType == 0) {
						if (iDragonFrameup < imgRakshash1_BothHand.length - 1)
							iDragonFrameup++;
					} else if (iRakshashType == 1) {
						if (iDragonFrameup1 < imgRakshash2_BothHand.length - 1)
							iDragonFrameup1++;
					}
				}
			}
			if (!blDragonCollide) {
				if (iRakshashType == 0) {
					canvas.drawBitmap(imgRakshash1_Ideal[iDragonFrame],
							iDragonX, iDragonY, paint);
				} else {
					canvas.drawBitmap(imgRakshash2_Ideal[iDragonFrame1],
							iDragonX, iDragonY, paint);
				}
			} else {
				if (iRakshashType == 0) {
					canvas.drawBitmap(imgRakshash1_BothHand[iDragonFrameup],
							iDragonX, iDragonY, paint);
				} else {
					canvas.drawBitmap(imgRakshash2_BothHand[iDragonFrameup1],
							iDragonX, iDragonY, paint);
				}
			}
		}
		// Monster catches the bubble
		// and releases the bubble

		for (int i = 0; i < sPoemWords.length; i++) {
			// A catch needs a live bubble with nonzero cBalls.vx, the monster fully up, no bubble
			// already held and no gada effect; a box half the bubble's size, offset 5 pixels, is
			// tested against a strip at the monster's top. The velocity is saved in vx1 and vy1
			// and zeroed, the countdown restarts, and i jumps to the end so one bubble is caught
			// per frame.
			if (iPoemWordsStatus[i] == -1 && cBalls.vx[i] != 0 && cBalls.vx[i] != 0
					&& iMoveUp <= 10
					&& checkcollision((int) (cBalls.px[i] + 5), (int) (cBalls.py[i] + 5),
							(int) (cBalls.px[i]+ imgBubble[i].getWidth()/2 + 5),  
							(int) (cBalls.py[i] + imgBubble[i].getHeight()/2 + 5),
							iDragonX + 15, iDragonY + 5, iDragonX
									+ imgRakshash1_Ideal[0].getWidth()/2 + 30, iDragonY + 20)
					&& !blDragonCollide && iMonsterDisapperCount == 0) {
				vx1 = cBalls.vx[i];
				vy1 = cBalls.vy[i];
				cBalls.vx[i] = 0.0;
				cBalls.vy[i] = 0.0;
				blDragonCollide = true;
				iBubbleReleaseTime = totalBubbleDelay;
				iDragonFrameup = 0;
				iDragonFrameup1 = 0;// initial animation
				monsterCatch = i;
				i = sPoemWords.length - 1;
				mainContext.soundManager.playSound(SoundManager.SOUND_BUBBLE_CAUGHT);
			}

			// Drawing the release countdown over the caught bubble
			if (blDragonCollide && iPoemWordsStatus[i] == -1 && cBalls.vx[i] == 0
					&& cBalls.vx[i] == 0 && monsterCatch == i) {
				if (!blHitKada) {
					canvas.drawText("" + iBubbleReleaseTime,
							(int) cBalls.px[i] +imgBubble[i].getWidth()/2,
							(int) cBalls.py[i], bubblePaint);
				}
				else if (iDragonCounter % 10 < 5) {
					canvas.drawText("" + iBubbleReleaseTime,
							(int) cBalls.px[i] + imgBubble[i].getWidth()/2,
							(int) cBalls.py[i], bubblePaint);
				}
			}
		}
		// The countdown does not fall during the kada; at 0 the held bubble is treated as a wrong
		// tap and the line is lost.
		if (blDragonCollide && !blGamePaused) {
			if (iBubbleReleaseTime > 0) {
				if (iDragonCounter % 20 == 0 && !blHitKada)
					iBubbleReleaseTime -= 1;
			} else {
				// Monster keeps the bubble
				wrongWordTrue();
			}

		}
	}

	/**
	 * Advances the burst animation: iDelayCounter counts up to 100 and iBubbleFrame steps once on
	 * each even count until 2. After a right tap, bubbles at -3 become -4 when frame 2 is reached,
	 * ending the burst; after a wrong tap bubbleAnimation calls gameOverStep from that frame on.
	 * Once iDelayCounter sits at 100 every frame is even, so later bursts in the line step every
	 * frame.
	 */
	private void updateScreen() {

		if (wrongWord || correctStanza) {
			// For delay
			if (iDelayCounter < 100)
				iDelayCounter++;
			if (correctStanza) {
				if (iBubbleFrame >= 2) {
					correctStanza = false;
					iBubbleFrame = 0;
					for (int i = 0; i < sPoemWords.length; i++) {
						if (iPoemWordsStatus[i] == -3)
							iPoemWordsStatus[i] = -4;
					}
				}
			}
			if (iDelayCounter % 2 == 0 && iBubbleFrame < 2) {
				iBubbleFrame++;
			}
		}
	}

	/**
	 * Draws each live bubble at cBalls.px, py with its word centred once fully faded in;
	 * bubblePaint's alpha fades image and text together. Words over 11 characters are split after
	 * the tenth, the rest drawn 3% of the width lower, so "abcdefghijklm" shows as "abcdefghij"
	 * and "klm".
	 */
	public void drawBubbles(Canvas canvas) {

		for (int i = 0; i < sPoemWords.length; i++) {
			if (iPoemWordsStatus[i] == -1) {// if bubble is not hit

				if (sPoemWords[i].length() <= 2) {
					canvas.drawBitmap(imgBubble[i], (int) (cBalls.px[i]),
							(int) (cBalls.py[i]), bubblePaint);
					if (alpha >= 255) {
						canvas.drawText("" + sPoemWords[i], (int) (cBalls.px[i]) +imgBubble[i].getWidth()/2, 
								(int) (cBalls.py[i]) +imgBubble[i].getHeight()/2 + 5, bubblePaint);
					}
				}
				else if (sPoemWords[i].length() <= 4) {  
					canvas.drawBitmap(imgBubble[i], (int) (cBalls.px[i]),
							(int) (cBalls.py[i]), bubblePaint);
					if (alpha >= 255) {
						canvas.drawText("" + sPoemWords[i], (int) (cBalls.px[i]) + imgBubble[i].getWidth()/2,
								(int) (cBalls.py[i]) + imgBubble[i].getHeight()/2 + 5, bubblePaint);
					}
				} 
				else if (sPoemWords[i].length() <= 6) {
					canvas.drawBitmap(imgBubble[i],
							(int) (cBalls.px[i]),
							(int) (cBalls.py[i]), bubblePaint);
					if(alpha >= 255){
					canvas.drawText("" + sPoemWords[i], (int) (cBalls.px[i]) + imgBubble[i].getWidth() / 2,
							(int) (cBalls.py[i]) + imgBubble[i].getHeight() / 2 + 5,
							bubblePaint); 
					}
		
				}
				else if (sPoemWords[i].length() > 8) {
					canvas.drawBitmap(imgBubble[i],
							(int) (cBalls.px[i]),
							(int) (cBalls.py[i]), bubblePaint);
					if (alpha >= 255) {
						// Long words are split over two lines
						if(sPoemWords[i].length() > 11){
						String text1 = sPoemWords[i].substring(0, 10);
						String text2 = sPoemWords[i].substring(10);
						
						float px = (float) (cBalls.px[i] + imgBubble[i].getWidth() / 2);
						canvas.drawText("" + text1, (int) px, (int) (cBalls.py[i])
								+ imgBubble[i].getHeight() / 2  + 5,
								bubblePaint);
						
						px = (float) (cBalls.px[i] + imgBubble[i].getWidth() / 2);
						canvas.drawText("" + text2, (int) px, (int) (cBalls.py[i])
								+ imgBubble[i].getHeight() / 2 + mainMenu.iWidth/100 * 3,
								bubblePaint);
						}
						else{
							canvas.drawText("" + sPoemWords[i], (int) (cBalls.px[i])+ imgBubble[i].getWidth()/2,
									(int) (cBalls.py[i]) + imgBubble[i].getHeight()/2,
									bubblePaint);
						}
					}
						
				}
				else {
					canvas.drawBitmap(imgBubble[i],
							(int) (cBalls.px[i]),
							(int) (cBalls.py[i]), bubblePaint);
					if (alpha >= 255) {
						canvas.drawText("" + sPoemWords[i], (int) (cBalls.px[i])+ imgBubble[i].getWidth()/2,
								(int) (cBalls.py[i]) + imgBubble[i].getHeight()/2,
								bubblePaint);
					}
				}
			}
		}
	}

	/**
	 * After a wrong word, every bubble marked 0 shows burst frames 0 and 1, and once iBubbleFrame
	 * reaches 2 gameOverStep runs once per such bubble per frame. After a right word the -3 bubble
	 * shows frames 0 to 2. Offsets move the burst by 10 pixels according to word length.
	 */
	private void bubbleAnimation(Canvas canvas) {
		// Burst animation for the remaining bubbles after a wrong word
		if (wrongWord) {
			for (int i = 0; i < sPoemWords.length; i++) {
				if ((iPoemWordsStatus[i] == 0)) {
					if (iBubbleFrame < animBubble.length - 1) {
						if (sPoemWords[i].length() > 6)
							canvas.drawBitmap(animBubble[iBubbleFrame],
									(int) cBalls.px[i] + 10,
									(int) (cBalls.py[i]) + 10, paint);
						else if ((sPoemWords[i].length() > 4)
								&& (sPoemWords[i].length() <= 6))
							canvas.drawBitmap(animBubble[iBubbleFrame],
									(int) cBalls.px[i] + 10,
									(int) cBalls.py[i], paint);
						else if (sPoemWords[i].length() <= 2)
							canvas.drawBitmap(animBubble[iBubbleFrame],
									(int) cBalls.px[i] - 10,
									(int) cBalls.py[i] - 10, paint);
						else
							canvas.drawBitmap(animBubble[iBubbleFrame],
									(int) cBalls.px[i],
									(int) cBalls.py[i], paint);
					} else {
						gameOverStep();
					}
				}
			}
		}
		// Burst animation for the correct word
		else if (correctStanza) {
			for (int i = 0; i < sPoemWords.length; i++) {
				if ((iPoemWordsStatus[i] == -3)
						&& iBubbleFrame < animBubble.length) {
					if (sPoemWords[i].length() > 6)
						canvas.drawBitmap(animBubble[iBubbleFrame],
								(int) cBalls.px[i] + 10, (int) (cBalls.py[i]) + 10, paint);
					else if ((sPoemWords[i].length() > 4)
							&& (sPoemWords[i].length() <= 6))
						canvas.drawBitmap(animBubble[iBubbleFrame],
								(int) cBalls.px[i] + 10, (int) cBalls.py[i], paint);
					else if (sPoemWords[i].length() <= 2)
						canvas.drawBitmap(animBubble[iBubbleFrame],
								(int) cBalls.px[i] - 10, (int) cBalls.py[i] - 10, paint);
					else
						canvas.drawBitmap(animBubble[iBubbleFrame],
								(int) cBalls.px[i], (int) cBalls.py[i], paint);
				}
			}
		}

		// If all words are popped show message
		if (!wrongWord && iCount == sPoemWords.length && !blGamePaused) {
			gameWinStep(canvas);
		}
	}

	/**
	 * Shows the lines of the current stanza completed so far in the message popup, with two skip
	 * arrows at its lower right. The popup is steady for 150 frames, then drawn only when
	 * ingameMessageCount % 10 is below 7, blinking 7 frames on and 3 off. Text uses pp as set by
	 * drawHud.
	 */
	public void drawShlokPopUp(Canvas canvas) {
		msgPaint.setTypeface(face);
		msgPaint.setTextSize(iLanguageText);
		msgPaint.setColor(Color.GREEN);
		// Popup blinks after the first 150 frames
		if (ingameMessageCount > 150 && ingameMessageCount % 10 < 7) {
			canvas.drawBitmap(imgPopup, (mainMenu.iWidth / 2) - imgPopup.getWidth()/ 2,
					(mainMenu.iHeight / 2) - imgPopup.getHeight() / 2, mypaint);
			if(ModuleClass.blReverse){
				
				// for word order in reverse
				for (int i = 0; i < iCurrentLine; i++) {
					// Get current line word
					int iTotal_Words = JsonParser.getWordCount(
							JsonParser.jsonObjWord, pCount, iCurrentStanza, i + 1);
					// Reverse mode rebuilds each line from its last word to its first; each word's
					// trailing comma is removed as it is appended, so reversed lines show no
					// commas.
					String line = " ";
					// Run loop in reverse order
					for (int j = iTotal_Words; j > 0; j--) {
						// parse word from end to first
						line += " "
								+ JsonParser.getWord(JsonParser.jsonObjWord,
										pCount, iCurrentStanza, i + 1, j);
						// check end separator to display properly
						if(line.endsWith(",")){
							line = line.substring(0, line.length() - 1);
						}
					}

					canvas.drawText(line, (mainMenu.iWidth / 2) - imgPopup.getHeight() / 3 - mainMenu.iWidth / 20,
							(mainMenu.iHeight / 2) - imgPopup.getHeight() / 4
					+ (mainMenu.iWidth * i) / 20, pp);
				}

			}
			
			else{
			for (int i = 0; i < iCurrentLine; i++) {
				String strNewLine = JsonParser.getLine(JsonParser.jsonObjWord, pCount,
						iCurrentStanza, i + 1);
				// Only a comma at the very end of the whole line is removed in normal order.
				if(strNewLine.endsWith(",")){
					strNewLine = strNewLine.substring(0, strNewLine.length() - 1);
				}
				canvas.drawText(strNewLine, (mainMenu.iWidth / 2) - imgPopup.getHeight() / 3 - mainMenu.iWidth / 20,
						(mainMenu.iHeight / 2) - imgPopup.getHeight() / 4
				+ (mainMenu.iWidth * i) / 20, pp);

			}
			}

			canvas.drawBitmap(imgSkip, (mainMenu.iWidth / 2)
					+ imgPopup.getWidth() / 2 - imgSkip.getWidth() * 2,
					(mainMenu.iHeight / 2) + imgPopup.getHeight() / 2
							- imgSkip.getHeight() * 2, mypaint);
			canvas.drawBitmap(imgSkip, (mainMenu.iWidth / 2)
					+ imgPopup.getWidth() / 2 - imgSkip.getWidth() * 2 + 15,
					(mainMenu.iHeight / 2) + imgPopup.getHeight() / 2
							- imgSkip.getHeight() * 2, mypaint);
		}
		else if (ingameMessageCount <= 150) {
			canvas.drawBitmap(imgPopup, (mainMenu.iWidth / 2) - imgPopup.getWidth() / 2,
					(mainMenu.iHeight / 2) - imgPopup.getHeight() / 2, mypaint);

			if(ModuleClass.blReverse){
				
				// for word order in reverse
				for (int i = 0; i < iCurrentLine; i++) {
					// Get current line word
					int iTotal_Words = JsonParser.getWordCount(
							JsonParser.jsonObjWord, pCount, iCurrentStanza, i + 1);
					String line = " ";
					// Run loop in reverse order
					for (int j = iTotal_Words; j > 0; j--) {
						// parse word from end to first
						line += " "
								+ JsonParser.getWord(JsonParser.jsonObjWord,
										pCount, iCurrentStanza, i + 1, j);
						if(line.endsWith(",")){
							line = line.substring(0, line.length() - 1);
						}
					}

					canvas.drawText(line, (mainMenu.iWidth / 2) - imgPopup.getHeight() / 3 - mainMenu.iWidth / 20,
							(mainMenu.iHeight / 2) - imgPopup.getHeight() / 4
					+ (mainMenu.iWidth * i) / 20, pp);
				}

			}
			
			else{
			for (int i = 0; i < iCurrentLine; i++) {
				String strNewLine = JsonParser.getLine(JsonParser.jsonObjWord, pCount,
						iCurrentStanza, i + 1);

				if(strNewLine.endsWith(",")){
					strNewLine = strNewLine.substring(0, strNewLine.length() - 1);
				}
				canvas.drawText(strNewLine, (mainMenu.iWidth / 2) - imgPopup.getHeight() / 3 - mainMenu.iWidth / 20,
						(mainMenu.iHeight / 2) - imgPopup.getHeight() / 4
				+ (mainMenu.iWidth * i) / 20, pp);
			}

			}
			canvas.drawBitmap(imgSkip, (mainMenu.iWidth / 2)
					+ imgPopup.getWidth() / 2 - imgSkip.getWidth() * 2,
					(mainMenu.iHeight / 2) + imgPopup.getHeight() / 2
							- imgSkip.getHeight() * 2, mypaint);
			canvas.drawBitmap(imgSkip, (mainMenu.iWidth / 2)
					+ imgPopup.getWidth() / 2 - imgSkip.getWidth() * 2
					+(mainMenu.iWidth/40),
					(mainMenu.iHeight / 2) + imgPopup.getHeight() / 2
							- imgSkip.getHeight() * 2, mypaint);
		}

	}

	/**
	 * Runs once the line is complete: the popup shows for 300 frames, or until a tap sets
	 * iCompletedCounter to 12. Then, unless flagNext is set, the next line of the stanza is
	 * loaded, or after the last line the time bonus is added, the score doubled and saved, and the
	 * win screen chosen.
	 */
	public void gameWinStep(Canvas canvas) {
		// Show the completed lines popup first
		if (iCompletedCounter < 12) {
			if (iCompletedCounter == 0) {
				ingameMessageCount = 0;
			}
			iCompletedCounter = 1;

			drawShlokPopUp(canvas);
			if (iCompletedCounter == 1) {
				if (ingameMessageCount < 300) {
					ingameMessageCount++;
				} else {
					alpha = 0;
					iCompletedCounter = 12;
				}

			}
		}
		else {
			if (flagNext) {
				flagNext = false;
			}
			else if (iCurrentLine < iTotalLines) {
				iCurrentLine++;
				// The new line's gada and kada delays count from this tick, because
				// FetchDataFromParser adds 15 and 30 to endTime.
				endTime = iTimer;
				v.removeAllElements();
				v.setSize(0);
				for (int i = 0; i < sBubblesColor.length; i++)
					v.add(i);
				nextWord();
				loadDifferentColoursBubbles();
			} else {
				// Time bonus depends on the remaining time

				if (iTimer < 50) {
					iFlowers += ((100 - iTimer) * 100);
					iBilli = 3;

				} else if (iTimer < 75) {
					iFlowers += ((100 - iTimer) * 80);
					iBilli = 2;

				} else {
					iFlowers += ((100 - iTimer) * 60);
					iBilli = 1;
				}
				iFlowers *= 2;
				endTime = 0;
				iTimer = 0;
				if (ModuleClass.blSoundOn) {
					BubbleMath.player.pause();
					mainContext.soundManager.playSound(SoundManager.SOUND_GAME_WIN);
				}
				storeBestScore();

				iCurrentScreen = iLevelWinScreen; // next screen to show
				alpha = 255;
			}
		}

	}

	/**
	 * Called while the wrong-word burst has finished: it adds 25 to iCompletedCounter per call up
	 * to 500, i.e. 20 calls, fewer frames when several bubbles call it each frame. Then, with
	 * lives left in ModuleClass.iGameLife, one is spent and the same line is refetched and
	 * reshuffled; with none, the score is saved and the lose screen chosen.
	 */
	public void gameOverStep() {

		if (iCompletedCounter < 500) {
			iCompletedCounter += 25;
			alpha = 0;
		}
		else {
			if (ModuleClass.iGameLife > 0) {
				ModuleClass.iGameLife--;

				// set word count again
				iCount = sPoemWords.length;
				v.removeAllElements();
				v.setSize(0);
				for (int i = 0; i < sBubblesColor.length; i++)
					v.add(i);
				nextWord();
				loadDifferentColoursBubbles();
			}
			else {
				storeBestScore();

				alpha = 255;
				endTime = 0;
				iTimer = 0;
				iCurrentScreen = iLevelLoseScreen;

				if (ModuleClass.blSoundOn) {
					BubbleMath.player.pause();
					mainContext.soundManager.playSound(SoundManager.SOUND_GAME_LOSE);
				}

			}
		}

	}

	/**
	 * Set by setHelp before the first frame and changed by the win, lose and touch paths.
	 */
	int iCurrentScreen;

	int iGap = 80;

	/**
	 * wrong is the sequence position of a wrongly tapped word for the lose screen; endTime is the
	 * tick the current line began, used for the gada and kada delays.
	 */
	int wrong, endTime = 0;

	/**
	 * Resets for a fresh attempt at the current line: statuses back to -1, gada and kada
	 * available, fade from alpha 0, monster state cleared. It refetches and reshuffles only when
	 * iCount equals the word count, otherwise the words keep their order. Callers follow it with
	 * loadDifferentColoursBubbles, which needs v refilled first.
	 */
	private void nextWord() {
		if (iCount == sPoemWords.length) {
			FetchDataFromParser();
		}
		iCount = 0;
		for (int i = 0; i < sPoemWords.length; i++) {
			iPoemWordsStatus[i] = -1;
			if(i < 2){
				iGadaKadaStauts[i] = -1;
			}
		}
			iSlow = 0;
			alpha = 0;
			monsterCatch = 0;
			iCompletedCounter = 0;
			wrongWord = false;
			correctStanza = false;
			iDelayCounter = 0;
			iBubbleFrame = 0;
			// Dragon Animation
			iDragonFrame = 0;
			iDragonCounter = 0;
			blDragonCollide = false;
			iBubbleReleaseTime = totalBubbleDelay;
			blHitGada = false;
			blHitKada = false;
			iMonsterDisapperCount = 0;
			ikadaCount = 0;
			iMoveUp = iMoveUpLimit;
			iDragonCounter = 0;
			blBestScore = false;

	}

	/**
	 * Rectangle overlap with inclusive edges, each rectangle given as left, top, right, bottom, so
	 * rectangles that only touch count. For (0,0,10,10) and (10,5,20,15) it returns true.
	 */
	boolean checkcollision(int r1L, int r1T, int r1R, int r1B, int r2L,
			int r2T, int r2R, int r2B) {
		// Check Collision
		return r1L <= r2R && r2L <= r1R && r1T <= r2B && r2T <= r1B;
	}

	// EVENT LISTENERS
	@Override
	public boolean onLongClick(View v) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Routes a touch by iCurrentScreen and always returns true, so the view consumes every event;
	 * an exception finishes the activity.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			int action = event.getAction();
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Screen switching depends upon current screen
			if (iCurrentScreen == iHelpScreen) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// The tick and skip areas are widened by a tenth of the width on each side; a
					// tick tap toggles blCheck, and skip stores the check for gameId only when
					// ticked, then starts the game.
					int checkX = (mainMenu.iWidth / 2) - helpPopUpWidth / 2 + (mainMenu.iWidth/100) * 6;
					int checkY = (mainMenu.iHeight / 2) - helpPopUpHeight / 2 + helpPopUpHeight - (mainMenu.iWidth/100) * 6;
					int skipX = (mainMenu.iWidth / 2) - helpPopUpWidth / 2 + helpPopUpWidth - (mainMenu.iWidth / 10 + mainMenu.iWidth/40);
					int skipY = (mainMenu.iHeight / 2) - helpPopUpHeight / 2 + helpPopUpHeight - (mainMenu.iWidth / 10 + mainMenu.iWidth/40);
					if (x > checkX - mainMenu.iWidth/10
							&& x < checkX + imgCheck.getWidth() + mainMenu.iWidth/10
							&& y > checkY - mainMenu.iWidth/10
							&& y < checkY + imgCheck.getHeight() + mainMenu.iWidth/10) {
						if (blCheck) {
							blCheck = false;
						} else {
							imgCheck = imgChecked;
							blCheck = true;
						}

					}

					else if (x > skipX - mainMenu.iWidth/10
							&& x < skipX + imgSkip.getWidth() + mainMenu.iWidth/10
							&& y > skipY - mainMenu.iWidth/10
							&& y < skipY + imgSkip.getHeight() + mainMenu.iWidth/10) {
						if (blCheck) {
							StotraWiseScore.setCheck(gameId, true);
						}
						iCurrentScreen = iGameScreen;
					}
				}
			} else

			if (iCurrentScreen == iGameScreen) {
				// No game-screen taps register until the fade-in ends; during play the first live
				// bubble under the finger is handled and the loop stops.
				if (alpha >= 255) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (!blGamePaused) {
							// Bubble tap to pop up event
							for (int i = 0; i < sPoemWords.length; i++) {
								if (iPoemWordsStatus[i] == -1
										&& x >= cBalls.px[i]
										&& x < cBalls.px[i] + imgBubble[i].getWidth()
										&& y >= cBalls.py[i]
										&& y <= cBalls.py[i] + imgBubble[i].getHeight()) {
									// Bubble held by the monster
									if (cBalls.vx[i] == 0 && cBalls.vy[i] == 0) {
										if(blHitKada){
											if(blDragonCollide && monsterCatch == i){
												iDragonCounter = 500;
												blDragonCollide = false;
											}
											else {
												if (x != 0 && y != 0)
													checkValidWord(i);
											}
										}
										else{
											cBalls.vx[i] = vx1;
											if (vy1 > 0)
												cBalls.vy[i] = -vy1;
											else
												cBalls.vy[i] = vy1;
											iDragonCounter = 500;
											blDragonCollide = false;
										}
										// x and y are zeroed so the checks below see (0, 0) for
										// this tap and checkValidWord is not reached twice.
										x = 0;
										y = 0;
									}
									else if (cBalls.vx[i] != 0
											&& cBalls.vy[i] != 0)
									{
										if (x != 0 && y != 0)
											checkValidWord(i);
									}
									break;
								} else if (correctStanza)
									break;
							}

							// If Clicked on Pause button
							if ((x >= 0 && x < mainMenu.iWidth / 10)
									&& (y > (mainMenu.iHeight - mainMenu.iWidth / 10) && y <= mainMenu.iHeight)) {
								if (iCompletedCounter == 0) {
									if (!blGamePaused)
									{
										blGamePaused = true;
										blMoveRight = true;
										blMoveLeft = false;
										if(ModuleClass.blSoundOn)
											BubbleMath.player.pause();
										mainContext.soundManager.playSound(SoundManager.SOUND_GAME_PAUSE);

									}
									// start auto move pop up
									else {
										blMoveRight = false;
										blMoveLeft = true;
									}
								}
							}// If Clicked on gada bubble
							else if (x >= cBalls.bx1[0] && x < cBalls.bx1[0]
									+ imgGada.getWidth() && y >= cBalls.by1[0]
									&& y <= (cBalls.by1[0] + imgGada.getHeight())) {
								if (!blGamePaused && !blHitGada
										&& iGadaKadaStauts[0] == -1) {
									if (iTimer > iGadaDelay) {
										blHitGada = true;
										for (int i = 0; i < sPoemWords.length; i++) {

											if (iPoemWordsStatus[i] == -1
													&& cBalls.vx[i] == 0
													&& cBalls.vy[i] == 0) {
												cBalls.vx[i] = vx1;
												if (vy1 > 0)
													cBalls.vy[i] = -vy1;
												else
													cBalls.vy[i] = vy1;

												// Make dragon release
												blDragonCollide = false;
												iDragonCounter = 500;
												x = 0;
												y = 0;
												i = sPoemWords.length - 1;
											}
										}
									}
								}
							}
							// If Clicked on kada bubble
							else if (x >= cBalls.bx1[1] && x < cBalls.bx1[1]
									+ imgKada.getWidth() && y >= cBalls.by1[1]
									&& y <= (cBalls.by1[1] + imgKada.getHeight())) {
								if (!blGamePaused && iGadaKadaStauts[1]==-1){
									if (iTimer > iKadaDelay) {
										blHitKada = true;
										cBalls.setIntensityZero();
									}
								}
							}
							// Skip the completed line popup
							if (iCompletedCounter >= 1
									&& x >= mainMenu.iWidth / 2
									&& x < (mainMenu.iWidth / 2 + imgPopup
											.getWidth())
									&& y > (mainMenu.iHeight / 2)
									&& y <= (mainMenu.iHeight / 2 + imgPopup
											.getHeight())) {
								iCompletedCounter = 12;
								alpha = 0;
								x = 0;
								y = 0;
							}
						}// Pause popup buttons
						else if (blGamePaused && movePopUp >= (-1)) {

							// Play again button
							if ((x >= imgScrollingBgWidth / 2 - largeButtonSize
									/ 2 + movePopUp)
									&& x < (imgScrollingBgWidth / 2
											- largeButtonSize / 2 + movePopUp + largeButtonSize)
									&& y >= imgScrollingBgHeight / 4
											- largeButtonSize / 2
									&& y < (imgScrollingBgHeight / 4
											- largeButtonSize / 2 + largeButtonSize)) {
								cBalls.changeSpeed();
								if (!blGamePaused)
								{
									blGamePaused = true;
									blMoveRight = true;
									blMoveLeft = false;

								}
								else {
									blMoveRight = false;
									blMoveLeft = true;
								}
								blPlayAgain = true;
								blMenu = false;
								blPlay = false;
								blHelp = false;
								blInfo = false;
								blSetting = false;
								// Play again resets score, billi and timer, slides the panel out
								// and restarts the current line; iCount is not set to the word
								// count here, so nextWord keeps the current words and order unless
								// the line was already complete.
								iFlowers = 0;
								iBilli = 0;
								endTime = 0;
								iTimer = 0;
								v.removeAllElements();
								v.setSize(0);
								for (int i = 0; i < sBubblesColor.length; i++)
									v.add(i);
								nextWord();
								loadDifferentColoursBubbles();
							}

							// Menu button
							else if ((x >= imgScrollingBgWidth / 2 - largeButtonSize
									/ 2 + movePopUp)
									&& x < (imgScrollingBgWidth / 2
											- largeButtonSize / 2 + movePopUp + largeButtonSize)
									&& y >= (imgScrollingBgHeight / 2
											+ imgScrollingBgHeight / 4 - largeButtonSize / 2)
									&& y < (imgScrollingBgHeight / 2
											+ imgScrollingBgHeight / 4 - largeButtonSize / 2 
											+ largeButtonSize)) {
								blPlayAgain = false;
								blMenu = true;
								blPlay = false;
								blHelp = false;
								blInfo = false;
								blSetting = false;
								blGamePaused = false;

								// Menu leaves the game by finishing the activity.
								mainContext.finish();
							}// Pause popup play button
							else if ((x >= imgScrollingBgWidth
									- (smallButtonSize / 2 + smallButtonSize / 4) + movePopUp)
									&& x < (imgScrollingBgWidth
											- (smallButtonSize / 2 + smallButtonSize / 4) + movePopUp + smallButtonSize)
									&& y >= (imgScrollingBgHeight / 2 - smallButtonSize / 2)
									&& y < (imgScrollingBgHeight / 2 - smallButtonSize / 2 + smallButtonSize)) {
								// Play resumes music and, since the game is paused, slides the
								// panel out; play again calls cBalls.changeSpeed as well.
								cBalls.changeSpeed();
								if(ModuleClass.blSoundOn)
									BubbleMath.player.start();
							
								blPlayAgain = false;
								blMenu = false;
								blPlay = true;
								blHelp = false;
								blInfo = false;
								blSetting = false;

								if (!blGamePaused)
								{
									blGamePaused = true;
									blMoveRight = true;
									blMoveLeft = false;
								}
								else {
									blMoveRight = false;
									blMoveLeft = true;
								}
							}
						
						}
						// Shlok list selection
						if (blGamePaused && moveShlokListPopUp <= -moveDist) {

							final int pointerIndex = MotionEventCompat
									.findPointerIndex(event, mActivePointerId);
							final float X = MotionEventCompat.getX(event,
									pointerIndex);
							final float Y = MotionEventCompat.getY(event,
									pointerIndex);
							final float dx = X - LastTouchX;
							final float dy = Y - LastTouchY;

							Log.v("Notification", "Selected0");
							if ((Math.abs(dy) < mainMenu.iWidth / 10)) {
								Log.v("Notification", "Selected1");
								for (int i = 0; i < iTotal_Shlok; i++) {
									if (x >= iStanzaX1[i]
											&& x < (iStanzaX1[i] + imgScoreBg.getWidth() - mainMenu.iHeight/10)
											&& y > (iStanzaY[i] - mainMenu.iWidth/40)
											&& y <= (iStanzaY[i] + mainMenu.iWidth/40)) {
										Log.v("Notification", "Selected");
										lastPeom = ModuleClass.iCurrentPoem;
										ModuleClass.iCurrentPoem = i + 1;
										i = iTotal_Shlok - 1;
										blMoveRight = false;
										blMoveLeft = true;

									}
								}
							}
						}
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						// Records the lift point used by the next tap's drag test, only while the
						// list panel is nearly fully in, and ends a scroll gesture.
						if (blGamePaused
								&& moveShlokListPopUp <= -(mainMenu.iWidth / 3 - mainMenu.iWidth / 20)) {
							LastTouchX = x;
							LastTouchY = y;
						}
						if (bDistance) {
							bDistance = false;
						}
					} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

						final int pointerIndex = MotionEventCompat
								.findPointerIndex(event, mActivePointerId);
						final float X = MotionEventCompat.getX(event,
								pointerIndex);
						final float Y = MotionEventCompat.getY(event,
								pointerIndex);
						final float dx = X - mLastTouchX;
						final float dy = Y - mLastTouchY;
						// The first move event of a gesture only arms bDistance; later ones use dy
						// since the previous move as the scroll step.
						if (bDistance) {
							distance = (int) dy;
						} else {
							bDistance = true;

						}

						mLastTouchX = X;
						mLastTouchY = Y;
						// Scroll the shlok list within its limits
						if (bDistance) {
							// Shifts entries by distance, but abandons the step and disarms the
							// gesture if every entry would lie below its starting y or the last
							// entry would rise above bottomPos. For iGap 80, iHeight 480 and ten
							// entries, the last starts at 840 and can scroll up until 440.
							for (int i = 0; i < iTotal_Shlok; i++) {
								boolean flag = false;
								int temp[] = new int[iTotal_Shlok];
								for (int j = 0; j < iTotal_Shlok; j++) {
									temp[j] = iStanzaY[j]+ distance;
									if (temp[j] <= orgPos[j]) {
										flag = false;
										break;
									}
									flag = true;
								}
								int temp2 = iStanzaY[iTotal_Shlok - 1] + distance;
								if (flag) {
									bDistance = false;
									distance = 0;
									break;
								} else if (temp2 < bottomPos) {
									bDistance = false;
									distance = 0;
									break;
								}

								else {
									iStanzaY[i] += distance;
								}
							}
						}

					}
				}
			}

			// If Current screen is Level win screen
			else if (iCurrentScreen == iLevelWinScreen) {
				// Win-screen buttons act on finger down.
				if (action == MotionEvent.ACTION_DOWN) {
					Log.v("Notification", "touching screen");
					Log.v("Notification",
							"Share best score facebook : " + blShareScore_FaceBook);
					Log.v("Notification", "Close btn X : "
							+ ((mainMenu.iWidth / 2) - (imgBestScoreWidth / 2) + imgBestScoreWidth
							- (mainMenu.iWidth / 10 + mainMenu.iWidth / 20)));
					Log.v("Notification", "Close btn Y : "
							+ ((mainMenu.iHeight / 2) - (imgBestScoreHeight / 2) + (mainMenu.iHeight / 10)
							- mainMenu.iHeight / 20));

					// While the best-score popup is open, only its close area and its share button
					// respond.
					if (!blShareScore_FaceBook)
					{
						// Best score popup close button
						if (x >= (mainMenu.iWidth / 2) - (imgBestScoreWidth / 2)
								+ (imgBestScoreWidth - (mainMenu.iWidth / 10 
										+ mainMenu.iWidth/20 + mainMenu.iWidth/40))
								&& x <= (mainMenu.iWidth / 2) - (imgBestScoreWidth / 2)
										+ (imgBestScoreWidth - (mainMenu.iWidth / 10
												+ mainMenu.iWidth/20 + mainMenu.iWidth/40)) 
												+ (mainMenu.iWidth / 10 + mainMenu.iWidth/20)
								&& y > (mainMenu.iHeight / 2) - (imgBestScoreHeight / 2)
										+ (mainMenu.iHeight / 10) - mainMenu.iHeight / 20
								&& y <= (mainMenu.iHeight / 2) - (imgBestScoreHeight / 2)
										+ (mainMenu.iHeight / 10) + mainMenu.iHeight / 20) {
							blShareScore_FaceBook = true;
							blBestScore = false;
							Log.v("Notification", "Best score close button click");
						} else if (x >= (mainMenu.iWidth / 2) + imgShareFb.getWidth()
								/ 2
								- ((mainMenu.iWidth / 100 * 3) + largeButtonSize) && x <
								(mainMenu.iWidth / 2)
										+ imgShareFb.getWidth() / 2
										- ((mainMenu.iWidth / 100 * 3) + largeButtonSize)
										+ largeButtonSize
								&& y > (mainMenu.iHeight / 2)
										+ imgBestScoreHeight / 2 -
										((mainMenu.iHeight / 100 * 3) + largeButtonSize) &&
								y <=
								(mainMenu.iHeight / 2) + imgBestScoreHeight / 2 -
										((mainMenu.iHeight / 100 * 3) + largeButtonSize)
										+ largeButtonSize) {

							// Builds a feed-dialog URL from string resources with spaces written
							// as %20 and opens it with ACTION_VIEW. With folder "HCH", poems 1, 2
							// and 23 are shared as Doha 1, 2 and 3 and any other as Chopai poem −
							// 2; otherwise the poem number is shared as Shlok.
							if(ModuleClass.appMainFolderName.equals("HCH")){
								
								if((ModuleClass.iCurrentPoem ==1) || (ModuleClass.iCurrentPoem ==2)
										|| (ModuleClass.iCurrentPoem ==23)){
									int doha = ModuleClass.iCurrentPoem;
									if(ModuleClass.iCurrentPoem == 23){
										doha = 3;
									}

									String url = "http://www.facebook.com/dialog/feed?"
								        		+ "app_id=" + mainContext.getResources().getString(R.string.app_id)
								        		+ "&link=" + ModuleClass.googleStoreLink + mainContext.getPackageName()
								        		+"&redirect_uri=http://m.facebook.com/"
								        		+"&picture=http://media.example/" + ModuleClass.appMainFolderName
								        		+ "/" + ModuleClass.appMainFolderName + ".png"
								        		+ "&description=Hello!!%20Learnt%20"
								        		+ mainContext.getResources().getString(R.string.facebook_score_share_appname_word1)
								        		+ "%20" + mainContext.getResources().getString(R.string.facebook_score_share_appname_word2)
								        		+ "%20" + "Doha%20" + doha 
								        		+ "%20with%20a%20score%20of%20" + iFlowers + ".%20"
								        		+ "Feeling%20Blessed!!%20"
								        		+ mainContext.getResources().getString(R.string.facebook_score_share_word_1)
								        		+ "%20" + mainContext.getResources().getString(R.string.facebook_score_share_word_2)
								        		+ "%20" +mainContext.getResources().getString(R.string.facebook_score_share_word_3) + "!";
									Intent intent = new Intent(Intent.ACTION_VIEW,
											Uri.parse(url));
										mainContext.startActivity(intent);
								}
								//For chopai
								else{
									int chopai = ModuleClass.iCurrentPoem - 2;
									String url = "http://www.facebook.com/dialog/feed?"
							        		+ "app_id=" + mainContext.getResources().getString(R.string.app_id)
							        		+ "&link=" + ModuleClass.googleStoreLink + mainContext.getPackageName()
							        		+"&redirect_uri=http://m.facebook.com/"
							        		+"&picture=http://media.example/" + ModuleClass.appMainFolderName + "/" 
							        		+ ModuleClass.appMainFolderName + ".png"
							        		+ "&description=Hello!!%20Learnt%20"
							        		+ mainContext.getResources().getString(R.string.facebook_score_share_appname_word1)
							        		+ "%20" + mainContext.getResources().getString(R.string.facebook_score_share_appname_word2)
							        		+ "%20" +"Chopai%20" + chopai 
							        		+ "%20with%20a%20score%20of%20" + iFlowers + ".%20"
							        		+ "Feeling%20Blessed!!%20"
							        		+ mainContext.getResources().getString(R.string.facebook_score_share_word_1)
							        		+ "%20" + mainContext.getResources().getString(R.string.facebook_score_share_word_2)
							        		+ "%20" +mainContext.getResources().getString(R.string.facebook_score_share_word_3) + "!";
								
									Intent intent = new Intent(Intent.ACTION_VIEW,
											Uri.parse(url));
										mainContext.startActivity(intent);
								}
							}
							else{
								int shlok = ModuleClass.iCurrentPoem;
									String url = "http://www.facebook.com/dialog/feed?"
							        		+ "app_id=" + mainContext.getResources().getString(R.string.app_id)
							        		+ "&link=" + ModuleClass.googleStoreLink + mainContext.getPackageName()
							        		+"&redirect_uri=http://m.facebook.com/"
							        		+"&picture=http://media.example/" + ModuleClass.appMainFolderName + "/" 
							        		+ ModuleClass.appMainFolderName + ".png"
							        		+ "&description=Hello!!%20Learnt%20"
							        		+ mainContext.getResources().getString(R.string.facebook_score_share_appname_word1)
							        		+ "%20" + mainContext.getResources().getString(R.string.facebook_score_share_appname_word2)
							        		+ "%20" + "Shlok%20" + shlok 
							        		+ "%20with%20a%20score%20of%20" + iFlowers + ".%20"
							        		+ "Feeling%20Blessed!!%20"
							        		+ mainContext.getResources().getString(R.string.facebook_score_share_word_1)
							        		+ "%20" + mainContext.getResources().getString(R.string.facebook_score_share_word_2)
							        		+ "%20" +mainContext.getResources().getString(R.string.facebook_score_share_word_3) + "!";
								
									Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(url));
									mainContext.startActivity(intent);
								}

						}

					} else if (blShareScore_FaceBook) {
					
						// Play again button
						if ((x > (mainMenu.iWidth / 2 - (spaceBtwButton * 2
								+ largeButtonSize * 2 + spaceBtwButton)))
								&& (x <
								mainMenu.iWidth / 2 - (spaceBtwButton * 2 + largeButtonSize * 2
										+ spaceBtwButton) + largeButtonSize)
								&& (y > (mainMenu.iHeight - (mainMenu.iWidth / 10 + mainMenu.iWidth / 20)))
								&& (y < mainMenu.iHeight - (mainMenu.iWidth / 10 + mainMenu.iWidth / 20) + largeButtonSize)) {

							iCurrentScreen = iGameScreen;
							iCurrentStanza = 1;
							iCurrentLine = 1;
							iFlowers = 0;
							iBilli = 0;
							// iGameLife becomes 0, so the next wrong tap goes straight to the lose
							// screen; iCount set to the word count makes nextWord refetch the
							// poem's first line.
							ModuleClass.iGameLife = 0;
							iCount = sPoemWords.length;
							v.removeAllElements();
							v.setSize(0);
							for (int i = 0; i < sBubblesColor.length; i++)
								v.add(i);
							nextWord();
							loadDifferentColoursBubbles();
							if (ModuleClass.blSoundOn)
								BubbleMath.player.start();
						}

						// back to LS menu button
						else if ((x > mainMenu.iWidth / 2 - (spaceBtwButton + largeButtonSize))
								&& x < (mainMenu.iWidth / 2
										- (spaceBtwButton + largeButtonSize) + largeButtonSize)
								&& y > mainMenu.iHeight - (mainMenu.iWidth / 10 + mainMenu.iWidth / 20)
								&& y < (mainMenu.iHeight - (mainMenu.iWidth / 10 + mainMenu.iWidth / 20) + largeButtonSize)) {

							blShareScore_FaceBook = false;
							mainContext.finish();
						}
						// Facebook share button
						else if((x > mainMenu.iWidth / 2 + spaceBtwButton
								&& x < mainMenu.iWidth / 2 + spaceBtwButton + largeButtonSize
								&& y > mainMenu.iHeight - (mainMenu.iWidth / 10 + mainMenu.iWidth / 20)
								&& y < mainMenu.iHeight - (mainMenu.iWidth / 10 + mainMenu.iWidth / 20) + largeButtonSize)){
							
							if(ModuleClass.appMainFolderName.equals("HCH")){
						
										if((ModuleClass.iCurrentPoem ==1) || (ModuleClass.iCurrentPoem ==2)
												|| (ModuleClass.iCurrentPoem ==23)){
											int doha = ModuleClass.iCurrentPoem;
											if(ModuleClass.iCurrentPoem == 23){
												doha = 3;
											}
											
													String url = "http://www.facebook.com/dialog/feed?"
										        		+ "app_id=" + mainContext.getResources().getString(R.string.app_id)
										        		+ "&link=" + ModuleClass.googleStoreLink + mainContext.getPackageName()
										        		+"&redirect_uri=http://m.facebook.com/"
										        		+"&picture=http://media.example/" + ModuleClass.appMainFolderName
										        		+ "/" + ModuleClass.appMainFolderName + ".png"
										        		+ "&description=Hello!!%20Learnt%20"
										        		+ mainContext.getResources().getString(R.string.facebook_score_share_appname_word1)
										        		+ "%20" + mainContext.getResources().getString(R.string.facebook_score_share_appname_word2)
										        		+ "%20" + "Doha%20" + doha 
										        		+ "%20with%20a%20score%20of%20" + iFlowers + ".%20"
										        		+ "Feeling%20Blessed!!%20"
										        		+ mainContext.getResources().getString(R.string.facebook_score_share_word_1)
										        		+ "%20" + mainContext.getResources().getString(R.string.facebook_score_share_word_2)
										        		+ "%20" +mainContext.getResources().getString(R.string.facebook_score_share_word_3) + "!";
											Intent intent = new Intent(Intent.ACTION_VIEW,
													Uri.parse(url));
												mainContext.startActivity(intent);
										}
										//For chopai
										else{
											int chopai = ModuleClass.iCurrentPoem - 2;
										
											String url = "http://www.facebook.com/dialog/feed?"
									        		+ "app_id=" + mainContext.getResources().getString(R.string.app_id)
									        		+ "&link=" + ModuleClass.googleStoreLink + mainContext.getPackageName()
									        		+"&redirect_uri=http://m.facebook.com/"
									        		+"&picture=http://media.example/" + ModuleClass.appMainFolderName + "/" 
									        		+ ModuleClass.appMainFolderName + ".png"
									        		+ "&description=Hello!!%20Learnt%20"
									        		+ mainContext.getResources().getString(R.string.facebook_score_share_appname_word1)
									        		+ "%20" + mainContext.getResources().getString(R.string.facebook_score_share_appname_word2)
									        		+ "%20" +"Chopai%20" + chopai 
									        		+ "%20with%20a%20score%20of%20" + iFlowers + ".%20"
									        		+ "Feeling%20Blessed!!%20"
									        		+ mainContext.getResources().getString(R.string.facebook_score_share_word_1)
									        		+ "%20" + mainContext.getResources().getString(R.string.facebook_score_share_word_2)
									        		+ "%20" +mainContext.getResources().getString(R.string.facebook_score_share_word_3) + "!";
												
											Intent intent = new Intent(Intent.ACTION_VIEW,
												Uri.parse(url));
													mainContext.startActivity(intent);
										}
									}
									else{
										int shlok = ModuleClass.iCurrentPoem;
										
										String url = "http://www.facebook.com/dialog/feed?"
								        		+ "app_id=" + mainContext.getResources().getString(R.string.app_id)
								        		+ "&link=" + ModuleClass.googleStoreLink + mainContext.getPackageName()
								        		+"&redirect_uri=http://m.facebook.com/"
								        		+"&picture=http://media.example/" + ModuleClass.appMainFolderName + "/" 
								        		+ ModuleClass.appMainFolderName + ".png"
								        		+ "&description=Hello!!%20Learnt%20"
								        		+ mainContext.getResources().getString(R.string.facebook_score_share_appname_word1)
								        		+ "%20" + mainContext.getResources().getString(R.string.facebook_score_share_appname_word2)
								        		+ "%20" + "Shlok%20" + shlok 
								        		+ "%20with%20a%20score%20of%20" + iFlowers + ".%20"
								        		+ "Feeling%20Blessed!!%20"
								        		+ mainContext.getResources().getString(R.string.facebook_score_share_word_1)
								        		+ "%20" + mainContext.getResources().getString(R.string.facebook_score_share_word_2)
								        		+ "%20" +mainContext.getResources().getString(R.string.facebook_score_share_word_3) + "!";
										Intent intent = new Intent(Intent.ACTION_VIEW,
												Uri.parse(url));
										mainContext.startActivity(intent);
									}
								}
				
						// NextShlok
						else if ((x > mainMenu.iWidth / 2 + spaceBtwButton * 2 + largeButtonSize + spaceBtwButton)
								&& x < mainMenu.iWidth / 2 + spaceBtwButton * 2 + largeButtonSize
								+ spaceBtwButton + largeButtonSize
								&& y > mainMenu.iHeight - (mainMenu.iWidth / 10 + mainMenu.iWidth / 20)
								&& y < mainMenu.iHeight - (mainMenu.iWidth / 10 + mainMenu.iWidth / 20) + largeButtonSize) {
							// flagNext makes gameWinStep's first post-popup pass only clear it.
							// The poem advances, or after the last the activity finishes and poem
							// 1 is set; iCount already equals the word count after a win, so
							// nextWord loads the new poem.
							flagNext = true;
							blBestScore = false;
							// set all condition to initialise stage
							blShareScore_FaceBook = false;
							iCurrentScreen = iGameScreen;
							iCurrentStanza = 1;

							iCurrentLine = 1;
							iFlowers = 0;
							iBilli = 0;

							if (ModuleClass.iCurrentPoem < JsonParser
									.getPoemCount(JsonParser.jsonObjWord)) {
								ModuleClass.iCurrentPoem++;
							} else {
								mainContext.finish();
								ModuleClass.iCurrentPoem = 1;
							}
							v.removeAllElements();
							v.setSize(0);
							for (int i = 0; i < sBubblesColor.length; i++)
								v.add(i);
							nextWord();
							loadDifferentColoursBubbles();
							if (ModuleClass.blSoundOn)
								BubbleMath.player.start();
						}

					}
				}
			}
			/* if current screen is Level lose screen */
			else if (iCurrentScreen == iLevelLoseScreen) {
				// Lose-screen buttons act on finger lift; play again restarts from the poem's
				// first line with score, timer and lives reset.
				if (action == MotionEvent.ACTION_UP) {
					// Play again button
					if ((x > mainMenu.iWidth / 2 - mainMenu.iWidth / 100 * 3 - imgPlayAgainUnselected.getWidth())
							&& (x < (mainMenu.iWidth / 2 - mainMenu.iWidth / 100 * 3
									- imgPlayAgainUnselected.getWidth() + largeButtonSize))
							&& (y > (mainMenu.iHeight - mainMenu.iWidth / 10 * 2))
							&& (y < (mainMenu.iHeight - mainMenu.iWidth / 10 * 2 + largeButtonSize))) {

						iCurrentScreen = iGameScreen;
						iTimer = 0;
						iCurrentStanza = 1;
						iCurrentLine = 1;
						iFlowers = 0;
						ModuleClass.iGameLife = 0;
						// set all condition to initialise stage
						iCount = sPoemWords.length;
						v.removeAllElements();
						v.setSize(0);
						for (int i = 0; i < sBubblesColor.length; i++)
							v.add(i);
						nextWord();
						loadDifferentColoursBubbles();
						if (ModuleClass.blSoundOn)
							BubbleMath.player.start();
					}
					// back to LS menu button
					else if ((x > mainMenu.iWidth / 2 + mainMenu.iWidth / 100 * 3)
							&& x < mainMenu.iWidth / 2 + mainMenu.iWidth / 100 * 3
							+ largeButtonSize
							&& y > mainMenu.iHeight - mainMenu.iWidth / 10 * 2
							&& y < mainMenu.iHeight - mainMenu.iWidth / 10 * 2 + largeButtonSize) {

						mainContext.finish();
					}
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
			mainContext.finish();
		}
		return true;
	}

	/**
	 * Compares the tapped word with the expected one ignoring case, so a word occurring twice is
	 * accepted from either bubble. A mismatch stores in wrong the first sequence position holding
	 * the tapped word and starts the loss; a match adds the word's length to the score, marks the
	 * bubble -3 and starts its burst, so "dharma" adds 6.
	 */
	private void checkValidWord(int i) {

		if (!sPoemWords[i].equalsIgnoreCase(sPoemWordsRightSequence[iCount])) {
			for (int m = 0; m < sPoemWords.length; m++) {
				if (sPoemWordsRightSequence[m].equalsIgnoreCase(sPoemWords[i])) {
					wrong = m;
					break;
				}
			}
			wrongWordTrue();
			return;
		}
		// Selected word is the next expected word
		if (iCurrentLine == 0 && iCount == 0) {
			iFlowers = 0;
			blBestScore = false;
		}
		iCount++;
		iFlowers += sPoemWords[i].length();
		iPoemWordsStatus[i] = -3;
		correctStanza = true;
		iBubbleFrame = 0;
		mainContext.soundManager.playSound(SoundManager.SOUND_BUBBLE_STRING);
	}

	/**
	 * Marks every still-live bubble 0 so all of them burst, which leads bubbleAnimation to
	 * gameOverStep; used both for wrong taps and when the monster's countdown reaches 0.
	 */
	private void wrongWordTrue() {
		mainContext.soundManager.playSound(SoundManager.SOUND_BUBBLE_STRING);
		wrongWord = true;
		for (int j = 0; j < sPoemWords.length; j++) {
			if (iPoemWordsStatus[j] == -1)
				iPoemWordsStatus[j] = 0;
		}
		iBubbleFrame = 0;
	}

}

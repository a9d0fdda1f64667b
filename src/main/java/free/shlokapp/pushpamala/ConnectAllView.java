/*
 * Runs a path-drawing word puzzle as a custom Android view. The player drags from a start bubble
 * through every cell of a 4-by-6 grid, meeting the words of the current verse line in order, and
 * ends on the finish bubble. The constructor loads the words through JsonParser, picks a layout
 * from the Levels tables and builds the grid. onDraw then redraws without pause and switches on
 * iCurrentScreen between the mode menu, help, game and win screens, while onTouchEvent edits the
 * path, cell states and counters that onDraw reads. Each finished line earns time and move points.
 * A poem's total sets a 1-to-3 flower rating stored through StotraWiseScore.
 */
package free.shlokapp.pushpamala;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Toast;

import free.shlokapp.main.R;
import free.shlokapp.scorecard.StotraWiseScore;
import free.shlokapp.util.JsonParser;
import free.shlokapp.util.ModuleClass;
import free.shlokapp.util.SoundManager;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * All game state lives in instance fields read by onDraw on the UI thread. The seconds counter
 * timer is also written from a java.util.Timer thread, and Levels.levels and blGamePaused are
 * static.
 */
@SuppressWarnings("deprecation")
public class ConnectAllView extends View implements View.OnTouchListener {

    /**
     * Values for iCurrentScreen, which both onDraw and onTouchEvent switch on. The constructor
     * ends on iGameModeScreen, so the mode menu is the first thing shown.
     */
    public final static int iHelpScreen = 0, iGameScreen = 1, iLevelWinScreen = 2, iLevelLoseScreen = 3, iGameModeScreen = 4;

    /**
     * Set when a mode is released on the menu, from gameIdArray entry 2 for normal play or entry 3
     * for reverse play. It keys the help-skip check and every score record in StotraWiseScore.
     */
    public String gameId;
    /**
     * Static, so the value is shared by every instance and carries into the next view created in
     * the same process. While true it stops the seconds counter, hides the pause button, draws the
     * shlok list and sends touches to the list instead of the grid.
     */
    public static boolean blGamePaused = false;

    /**
     * The owning activity. It supplies the window size, resources, toasts, the sound manager,
     * share intents and finish().
     */
    ConnectAllActivity mainContext;

    Typeface face;
    Bitmap mainBg;
    /****** Icons Resources *********/
    Bitmap popUp, bubble_blue, bubble_cyan, bubble_green, bubble_red, bubble_violet, bubble_yellow, left_right, up_down,
            left_down, left_up, right_down, right_up, left, right, up, down, imgScoreBg, imgShlokListPopup, currentBubble,
            imgChecked;

    /**
     * rows and cols fix the grid at 6 rows by 4 columns, and the boxId scheme in initBoxes relies
     * on rows staying below 10. buble_width and buble_height give the cell size and boxX and boxY
     * the grid's top-left corner. counter drives the head highlight blink, and moves counts both
     * accepted steps and removed cells.
     */
    int rows = 6, cols = 4, popupX, popupY, popupWidth, popupHeight, newx, newy, buble_width, buble_height, boxX, boxY,
            counter, rectX, rectY, rectWidth, rectHeight, xGap, yGap, moves;

    /**
     * wordCount is the index in sPoemWordsFetch of the last word the path has reached, where 0
     * means only the start word. timer counts seconds for the current line, and moveDist is the
     * shlok list slide step per frame.
     */
    int wordCount, timer, moveDist;

    int iCurrentScreen;

    /**
     * mLastTouchX and mLastTouchY hold the previous move position while the list is scrolled.
     * LastTouchX and LastTouchY hold where the last release in the list happened, so the next
     * press can be compared with it.
     */
    float mLastTouchX;
    float mLastTouchY;
    float LastTouchX;
    float LastTouchY;

    private int mActivePointerId;
    /**
     * Each shlok list row's starting Y. The scroll code never lets the rows move below these
     * positions.
     */
    private int[] orgPos;

    Paint mypaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    Paint linePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    Paint bubblePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    /**
     * drawOutLines draws the background with bgPaint while paintChanged is false, as the current
     * image fades. After the switch to the next image it draws with bgPaint1, as the new one fades
     * in.
     */
    Paint bgPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    Paint bgPaint1 = new Paint(Paint.FILTER_BITMAP_FLAG);
    Paint scrollPaint = new Paint();
    Paint gameModeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * All 24 cells, built column by column, so the cell at column i, row j sits at vector index
     * i*rows+j. path holds those vector indices (not boxIds) for the cells on the drawn path, with
     * the start cell first and the head last.
     */
    Vector<Box> boxes;
    Vector<Integer> path;
    /**
     * pCount is the poem number passed to every JsonParser lookup, copied from
     * ModuleClass.iCurrentPoem on each fetch. iTotal_Shlok is the poem count and sizes the shlok
     * list arrays.
     */
    int iCount = 0, pCount = 1, iTotal_Stanza, iTotal_Shlok;
    /**
     * iCurrentStanza is only ever set to 1 here, so play covers a poem's first stanza.
     * iCurrentLine is 1-based and, minus one, indexes selectedLevels, Levels.levels and the score
     * arrays. lastPeom keeps the poem shown before a list selection so drawShlokList can tell
     * whether it changed.
     */
    int iCurrentStanza = 1, iCurrentLine = 1, iLanguageText, iTotalLines, iTotalWords_ByLine,
            lastPeom;

    /**
     * Shlok list rows are drawn only while their Y lies between topLimit and bottomLimit, both set
     * in initShlokListVariable.
     */
    public int bottomLimit, topLimit;
    public int gameModePopupWidth, gameModePopupHeight;
    int faceType = 0;
    /**
     * The six background images the game screen cycles through. drawOutLines wraps imageIndex back
     * to 0 after the last one.
     */
    int[] gameBg = {R.drawable.game_bg2, R.drawable.game_bg3, R.drawable.game_bg4, R.drawable.game_bg5,
            R.drawable.game_bg6, R.drawable.game_bg7};

    Bitmap[] game_bg = new Bitmap[gameBg.length];

    Display display;

    /**
     * Replaced on every initializeVariables call. It is cancelled when a line is completed, and on
     * the list-selection paths, before the next call.
     */
    Timer timerTask;
    Timer bgTask;
    /**
     * levelComplete is set on release once the path covers the grid and ends on the finish cell.
     * It makes onDraw run gameWinStep and stops further path editing. touchesBegin is set only by
     * a press on a path cell, so drags that start elsewhere change nothing.
     */
    boolean levelComplete, touchesBegin;

    /************* HUD text positions ****************/
    int textHudAdhyayX, textHudAdhyayY, textHudMoveX, textHudMoveY, textHudTimeX, textHudTimeY, textHudShlokX,
            textHudShlokY;

    /**
     * sPoemWordsFetch holds the current line's words in play order: source order normally,
     * reversed in reverse mode, each stripped of trailing punctuation and verse markers. These
     * texts are placed in the word bubbles and compared during drags.
     */
    public String[] sPoemWordsFetch;
    public String[] sPoemWords;
    /**
     * Per-row positions of the shlok list. Scrolling changes only iStanzaY, and iStanzaX1 is the
     * left edge used when a tap is tested against a row.
     */
    public int[] iStanzaX, iStanzaY, iStanzaX1, iStanzaY1;
    int imgBilliWidth, imgBilliHeight, imgBilliBucWidth, imgBilliBucHeight;
    int bgScrollingWidth, bgScrollingHeight, msgPopUpHeightWidth, iGap, iDrawText, imgShareFbHeightWidth;

    /**
     * Index 0, 1 and 2 are the left, middle and right places on the win screen. A star image marks
     * an earned flower and a bucket image an unearned one.
     */
    Bitmap[] imgFlowerBucket = new Bitmap[3];
    Bitmap[] imgFlowerStar = new Bitmap[3];

    Bitmap gameModePopup, imgBestBilli, imgBestBilliBucket, imgScrollingBg, imgNextShlok,
            imgFacebookShare, imgPlayAgainselected, imgPlayAgainUnselected, imgMenuUnselected,
            imgShareFb, imgHelpPopUpPM, imgHelpPopUpRPM, imgPausebutton, imgSkip, imgCheck, shlokList;

    private AlphaAnimation fadeOut, fadeIn;
    private Transformation mTransformation;

    /***************
     * flower game variables
     **********/
    int imgFlowerWidth, imgFlowerHeight, imgNextShlokWidth, imgNextShlokHeight, imgFlowerBucHeight, imgFlowerBucWidth;
    /**
     * iFlowers is the poem's total score, summed only after its last line. moveShlokListPopUp is
     * the list popup's horizontal offset from the right screen edge. iCompletedCounter and
     * ingameMessageCount pace the line-complete popup in gameWinStep, and distance is the current
     * scroll step.
     */
    int iFlowers = 0, moveShlokListPopUp, iCompletedCounter, ingameMessageCount, distance;
    /**
     * blMoveRight slides the shlok list in and blMoveLeft slides it out. blBestScore marks a newly
     * stored best. blShareScore_FaceBook turns true once the best-score overlay is dismissed or is
     * not needed, which hands win-screen touches to doTouchWin's buttons.
     */
    boolean blMoveRight = true, blMoveLeft = false, flagNext = false, blShareScore_FaceBook, blBestScore;
    /**
     * bDistance is false for the first move event of a scroll drag, so that event only records the
     * position. Later move events scroll by the difference.
     */
    boolean firstTime, bDistance = false;

    /*********** variables for level **********/
    int[] selectedLevels;

    /**
     * The stored best score and best flower count for the poem. drawLevelWinScreen reloads both on
     * every frame.
     */
    long score = 0, billi = 0;

    /**
     * iBilli is the flower rating for the poem just played: 1 to 3 once totalled, 0 before.
     * imageIndex selects the current background.
     */
    int imageIndex = 0, count = 0, iBilli = 0;

    boolean slideshow = false, paintChanged = false;
    /**
     * mode1Touch and mode2Touch fill the matching mode button while it is pressed. blCheck is the
     * help screen's tick: if it is set when skip is pressed, setHelp skips the help for this
     * gameId from then on.
     */
    boolean mode1Touch = false, mode2Touch = false, blCheck;
    /**
     * During the background cross-fade, fadeInAlpha counts down from 255 to 150 and fadeOutAlpha
     * counts up from 150 to 255.
     */
    int fadeInAlpha = 255, fadeOutAlpha = 1, shlokListY = 10;
    Paint msgPaint = new Paint();
    int lastY = 0;

    /**
     * The steps run in a fixed order. Sizes come first because every layout value is a fraction of
     * dispWidth or dispHeight. Words must be fetched before selectedLevels and Levels.levels are
     * sized by iTotalLines. Bitmaps must be loaded before initializeVariables, whose initBoxes
     * hands bubble images to the cells.
     */
    @SuppressLint("NewApi")
    public ConnectAllView(ConnectAllActivity context) {
        super(context);
        mainContext = context;

        // setTypeFace reads fonts through this manager, so it must be set before that call.
        assetManager = mainContext.getResources().getAssets();

        // The game ids for this app. Mode selection later takes entries 2 and 3 as gameId.
        gameIdArray = mainContext.getResources().getStringArray(R.array.gameId);

        // getRealSize reports the full display including system bars. Where the platform lacks it,
        // the NoSuchMethodError branch falls back to the older width and height calls, and below
        // Honeycomb the display metrics are used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Point size = new Point();

            try {
                context.getWindowManager().getDefaultDisplay().getRealSize(size);
                dispWidth = size.x;
                dispHeight = size.y;
            } catch (NoSuchMethodError e) {
                dispHeight = context.getWindowManager().getDefaultDisplay().getHeight();
                dispWidth = context.getWindowManager().getDefaultDisplay().getWidth();
            }
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            dispWidth = metrics.widthPixels;
            dispHeight = metrics.heightPixels;
        }

        // Short ids of the current book's stotras. The entry at currentStotraNum becomes
        // stotraIdForGame, which keys the score records.
        ArrayList<String> stotraId = JsonParser.getStotraShortHandByBook(ModuleClass.currentBookId);

        stotraIdForGame = stotraId.get(ModuleClass.currentStotraNum);

        Log.v("Notification", "Display Height : " + dispHeight);
        Log.v("Notification", "Display width : " + dispWidth);

        // With on-screen navigation the usable height is cut by 4 percent, with the integer
        // division done first: 1280 gives 1280/100*4 = 48, leaving 1232.
        if (ModuleClass.deviceHasNavigation) {
            dispHeight = dispHeight - (dispHeight / 100 * 4);
        }

        Log.v("Notification", "Display Height after navigation cut : " + dispHeight);

        setTypeFace();
        fetchDataFromParser();

        selectedLevels = new int[iTotalLines];
        Levels.levels = new int[iTotalLines][];

        // Unchosen slots must hold -1 rather than the default 0. Otherwise layout number 0, from
        // randNum 0, would look already used and could never be picked.
        for (int i = 0; i < selectedLevels.length; i++) {
            selectedLevels[i] = -1;
        }


        loadGameImages();

        firstTime = true;

        // The fade cycle, Timer and board are prepared here although the mode menu is shown first.
        // The Timer only counts while iGameScreen is showing.
        initAnim(context);
        initializeVariables();
        initShlokListVariable();
        // Runs last so the view opens on the mode menu. Picking a mode rebuilds the board in the
        // chosen word order.
        setGameMode();

        blCheck = false;
        iFlowers = 0;
        iBilli = 0;
    }

    /**
     * Resets the per-line state and lays out the grid. It runs at construction, for each next
     * line, for a replay and after a new poem is chosen. sPoemWordsFetch, selectedLevels and
     * Levels.levels must already match the current line, because the method ends with
     * generateLevel and initBoxes for iCurrentLine.
     */
    private void initializeVariables() {

        moves = 0;
        counter = 0;
        timer = 0;
        wordCount = 0;
        // Both stay -1 until initBoxes points them at the start cell.
        currentBox = -1;
        previousBox = -1;

        // Text size for the line popup, 3 percent of the height with integer division first: 1280
        // gives 12*3 = 36.
        iLanguageText = dispHeight / 100 * 3;

        touchesBegin = false;
        levelComplete = false;
        k = 0;
        // Cells are square, and the grid height is the screen height minus half the width. For 720
        // by 1280 this gives (1280 - 360) / 6 = 153 px per cell, boxX = (720 - 612) / 2 = 54 and
        // boxY = (1280 - 918) / 2 = 181, which centres the 612 by 918 grid.
        buble_height = (dispHeight - dispWidth / 2) / rows;
        buble_width = buble_height;

        boxX = (dispWidth - (buble_width * cols)) / 2;
        boxY = (dispHeight - (buble_height * rows)) / 2;

        xGap = buble_width;
        yGap = buble_height;

        Log.v("Notification", "Box x: " + boxX + " y: " + boxY);
        Log.v("Notification", "Box gap x: " + xGap + " y: " + yGap);

        iDrawText = dispHeight / 100 * 3;

        count = 0;
        imageIndex = 0;
        slideshow = false;
        paintChanged = false;
        fadeInAlpha = 255;
        fadeOutAlpha = 1;
        blBestScore = false;

        // A fresh Timer is created on each call. Because the old one has been cancelled on
        // completion or in the list-selection paths, only one counter runs at a time on those
        // paths.
        timerTask = new Timer();
        // The counter ticks on the Timer's own thread, once a second after a one-second delay,
        // while a line is being played. drawHud shows it and gameWinStep turns it into timerScore.
        timerTask.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                if (iCurrentScreen == iGameScreen && !blGamePaused)
                    timer++;
            }
        }, 1000, 1000);

        // The layout must be chosen first, because initBoxes reads Levels.levels at this line's
        // index.
        generateLevel();

        initBoxes((iCurrentLine - 1));

    }

    /**
     * Places the shlok list rows one iGap apart, starting a third of the way down. For a 1280 px
     * height iGap is 128 and the rows start at 426, 554, 682, 810, 938 and 1066. With
     * bgScrollingHeight 1024 the visible band runs from 320 to 1024, so a sixth row stays hidden
     * until the list is scrolled.
     */
    public void initShlokListVariable() {
        iGap = dispHeight / 10;
        bgScrollingWidth = dispWidth - (dispWidth / 5);
        bgScrollingHeight = dispHeight - (dispHeight / 5);

        int k = 0;

        iStanzaX = new int[iTotal_Shlok];
        iStanzaY = new int[iTotal_Shlok];
        iStanzaX1 = new int[iTotal_Shlok];
        iStanzaY1 = new int[iTotal_Shlok];
        orgPos = new int[iTotal_Shlok];

        for (int i = 0; i < iTotal_Shlok; i++) {
            // Used only for tap testing, not drawing. For 720 wide and iGap 128 it is 2160 / 128 =
            // 16, then 16 / 10 = 1.
            iStanzaX[i] = ((((dispWidth * 3) / iGap) / 10));
            iStanzaY[i] = ((dispHeight / 3) + (iGap * k));
            iStanzaX1[i] = ((((dispWidth * 3) / iGap) / 10));
            iStanzaY1[i] = ((dispHeight / 3) + (iGap * k));
            orgPos[i] = iStanzaY[i];
            k++;
        }

        // For 1280 high, topLimit = 640 - 512 + (256 - 64) = 320 and bottomLimit = 640 + 512 - 128
        // = 1024.
        topLimit = dispHeight / 2 - (bgScrollingHeight / 2) + ((iGap * 2) - (iGap / 2));
        bottomLimit = dispHeight / 2 + (bgScrollingHeight / 2) - iGap;
        // The highest point the last row may be scrolled up to: 640 + 512 - (128 + 64) = 960 for a
        // 1280 px height.
        bottomPos = (dispHeight / 2 + (bgScrollingHeight / 2) - ((iGap) + (iGap / 2)));
    }

    /**
     * The font named by ModuleClass, used for the word bubbles, the line popup and the shlok list.
     */
    public void setTypeFace() {
        face = Typeface.createFromAsset(assetManager, ModuleClass.getFontName());

    }

    /**
     * Loads the counts for the current poem, stanza and line, then the line's words. It copies
     * ModuleClass.iCurrentPoem into pCount and lastPeom, so it must run after the poem number
     * changes. Callers that start a new line or poem run it before initializeVariables.
     */
    private void fetchDataFromParser() {
        Log.v("Notification", "Fetch data from parser");
        pCount = ModuleClass.iCurrentPoem;
        lastPeom = ModuleClass.iCurrentPoem;

        // The JsonParser counts come from the shared jsonObjWord, which must already hold the
        // book's data.
        iTotal_Shlok = JsonParser.getPoemCount(JsonParser.jsonObjWord);
        iTotal_Stanza = JsonParser.getStanzaCount(JsonParser.jsonObjWord, pCount);
        iTotalLines = JsonParser.getLineCount(JsonParser.jsonObjWord, pCount, iCurrentStanza);
        // A poem's line scores are kept until its last line is done.
        if (iCurrentLine == 1) {
            timerScore = new int[iTotalLines];
            moveScore = new int[iTotalLines];
        }

        iTotalWords_ByLine = JsonParser.getWordCount(JsonParser.jsonObjWord, pCount, iCurrentStanza, iCurrentLine);
        sPoemWordsFetch = new String[iTotalWords_ByLine];
        sPoemWords = new String[iTotalWords_ByLine];

        // words are stripped of trailing punctuation and verse markers before being placed on the board
        if (ModuleClass.clReverse == false) {
            // Normal mode keeps the source order. The suffix tests run longest first, so "word
            // ||" loses all four characters rather than only "||". Only one suffix is removed:
            // "word.|" matches just the final bar and becomes "word.".
            for (int i = 0; i < sPoemWordsFetch.length; i++) {
                Log.v("Notification", "Word Array : " + JsonParser
                        .getWordArray(JsonParser.jsonObjWord, pCount, iCurrentStanza, iCurrentLine).get(i));

                sPoemWordsFetch[i] = JsonParser.getWordArray(JsonParser.jsonObjWord, pCount, iCurrentStanza,
                        iCurrentLine).get(i);

                if (sPoemWordsFetch[i].endsWith(".") || sPoemWordsFetch[i].endsWith(",")
                        || sPoemWordsFetch[i].endsWith("!") || sPoemWordsFetch[i].endsWith("?")) {
                    sPoemWordsFetch[i] = sPoemWordsFetch[i].substring(0, sPoemWordsFetch[i].length() - 1);
                } else if (sPoemWordsFetch[i].endsWith("  ||")) {
                    sPoemWordsFetch[i] = sPoemWordsFetch[i].substring(0, sPoemWordsFetch[i].length() - 4);
                } else if (sPoemWordsFetch[i].endsWith(" ||")) {
                    sPoemWordsFetch[i] = sPoemWordsFetch[i].substring(0, sPoemWordsFetch[i].length() - 3);
                } else if (sPoemWordsFetch[i].endsWith("||") || sPoemWordsFetch[i].endsWith(" |")) {
                    sPoemWordsFetch[i] = sPoemWordsFetch[i].substring(0, sPoemWordsFetch[i].length() - 2);
                } else if (sPoemWordsFetch[i].endsWith("|")) {
                    sPoemWordsFetch[i] = sPoemWordsFetch[i].substring(0, sPoemWordsFetch[i].length() - 1);
                }
            }
        } else if (ModuleClass.clReverse == true) {
            // Reverse mode fills the array from the end of the parser's list. For words a, b, c it
            // becomes c, b, a, so the start cell gets the line's last word. The stripping rules
            // are the same.
            for (int i = 0; i < sPoemWordsFetch.length; i++) {
                Log.v("Notification", "Word Array : " + JsonParser
                        .getWordArray(JsonParser.jsonObjWord, pCount, iCurrentStanza, iCurrentLine).get(i));

                sPoemWordsFetch[i] = JsonParser.getWordArray(JsonParser.jsonObjWord, pCount, iCurrentStanza,
                        iCurrentLine).get(sPoemWordsFetch.length - (i + 1));

                if (sPoemWordsFetch[i].endsWith(".") || sPoemWordsFetch[i].endsWith(",")
                        || sPoemWordsFetch[i].endsWith("!") || sPoemWordsFetch[i].endsWith("?")) {

                    sPoemWordsFetch[i] = sPoemWordsFetch[i].substring(0, sPoemWordsFetch[i].length() - 1);

                } else if (sPoemWordsFetch[i].endsWith("  ||")) {

                    sPoemWordsFetch[i] = sPoemWordsFetch[i].substring(0, sPoemWordsFetch[i].length() - 4);

                } else if (sPoemWordsFetch[i].endsWith(" ||")) {

                    sPoemWordsFetch[i] = sPoemWordsFetch[i].substring(0, sPoemWordsFetch[i].length() - 3);

                } else if (sPoemWordsFetch[i].endsWith("||") || sPoemWordsFetch[i].endsWith(" |")) {

                    sPoemWordsFetch[i] = sPoemWordsFetch[i].substring(0, sPoemWordsFetch[i].length() - 2);

                } else if (sPoemWordsFetch[i].endsWith("|")) {

                    sPoemWordsFetch[i] = sPoemWordsFetch[i].substring(0, sPoemWordsFetch[i].length() - 1);

                }
            }

        }

    }

    /**
     * Decodes each bitmap and scales most of them to fractions of the screen. The cell bubble and
     * pipe images keep their decoded size, because drawBubbles stretches them into each cell's
     * rectangle when drawing.
     */
    private void loadGameImages() {
        Log.v("Notification", gameBg.length + "");

        for (int i = 0; i < gameBg.length; i++) {
            game_bg[i] = getImage(gameBg[i], dispWidth, dispHeight);
        }

        // The mode popup is half the height wide and 40 percent tall: 640 by 512 for a 1280 px
        // height.
        gameModePopupWidth = dispHeight / 10 * 5;
        gameModePopupHeight = dispHeight / 10 * 4;

        gameModePopup = getImage(R.drawable.game_mode_popup, gameModePopupWidth, gameModePopupHeight);

        // The best-flower icons are a thirtieth of the width, with the bucket half a percent
        // wider: 720 gives 24 and 24 + 3 = 27 px.
        imgBilliWidth = dispWidth / 10 / 3;
        imgBilliHeight = imgBilliWidth;

        imgBilliBucWidth = (dispWidth / 10 / 3) + dispWidth / 100 / 2;
        imgBilliBucHeight = imgBilliBucWidth;

        imgBestBilli = getImage(R.drawable.bestbilli, imgBilliWidth, imgBilliHeight);

        imgBestBilliBucket = getImage(R.drawable.bestbillibuket, imgBilliBucWidth, imgBilliBucHeight);

        imgScrollingBg = BitmapFactory.decodeResource(getResources(), R.drawable.pm_scrolling_bg);
        int shlokListPoupHeight = dispHeight / 10 * 6;
        int shlokListPopupWidth = dispWidth / 10 * 6;
        imgShlokListPopup = getImage(R.drawable.msgpopup_connectall, shlokListPopupWidth, shlokListPoupHeight);
        currentBubble = BitmapFactory.decodeResource(getResources(), R.drawable.patch);

        imgShareFbHeightWidth = dispHeight / 2;
        imgShareFb = getImage(R.drawable.bestscore_pm, imgShareFbHeightWidth, imgShareFbHeightWidth);

        msgPopUpHeightWidth = dispWidth / 2;

        popUp = getImage(R.drawable.msgpopup_connectall, msgPopUpHeightWidth, msgPopUpHeightWidth);

        bubble_blue = BitmapFactory.decodeResource(getResources(), R.drawable.box_blue);
        bubble_cyan = BitmapFactory.decodeResource(getResources(), R.drawable.box_cyan);
        bubble_green = BitmapFactory.decodeResource(getResources(), R.drawable.box_green);
        bubble_red = BitmapFactory.decodeResource(getResources(), R.drawable.box_red);
        bubble_violet = BitmapFactory.decodeResource(getResources(), R.drawable.box_violet);
        bubble_yellow = BitmapFactory.decodeResource(getResources(), R.drawable.box_yellow);
        left_right = BitmapFactory.decodeResource(getResources(), R.drawable.left_right);
        up_down = BitmapFactory.decodeResource(getResources(), R.drawable.up_down);
        left_down = BitmapFactory.decodeResource(getResources(), R.drawable.left_down);
        left_up = BitmapFactory.decodeResource(getResources(), R.drawable.left_up);
        right_down = BitmapFactory.decodeResource(getResources(), R.drawable.right_down);
        right_up = BitmapFactory.decodeResource(getResources(), R.drawable.right_up);
        left = BitmapFactory.decodeResource(getResources(), R.drawable.left);
        right = BitmapFactory.decodeResource(getResources(), R.drawable.right);
        up = BitmapFactory.decodeResource(getResources(), R.drawable.up);
        down = BitmapFactory.decodeResource(getResources(), R.drawable.down);

        if (imgSkip == null) {
            imgSkip = BitmapFactory.decodeResource(getResources(), R.drawable.game_ls_arrow1);
        }

        // Flower images are a tenth of the height and buckets add half a percent: 1280 gives 128
        // and 128 + 6 = 134 px.
        imgFlowerBucWidth = (dispHeight / 10) + (dispHeight / 200);
        imgFlowerBucHeight = imgFlowerBucWidth;
        imgFlowerHeight = dispHeight / 10;
        imgFlowerWidth = imgFlowerHeight;

        // These guarded images are decoded only while their field is still null, so a loaded
        // bitmap is kept.
        if (imgFlowerBucket[0] == null) {
            imgFlowerBucket[0] = getImage(R.drawable.flower_buket_01, imgFlowerBucWidth, imgFlowerBucHeight);
        }

        if (imgFlowerBucket[1] == null) {
            imgFlowerBucket[1] = getImage(R.drawable.flower_buket_02, imgFlowerBucWidth, imgFlowerBucHeight);
        }

        if (imgFlowerBucket[2] == null) {
            imgFlowerBucket[2] = getImage(R.drawable.flower_buket_03, imgFlowerBucWidth, imgFlowerBucHeight);
        }

        if (imgFlowerStar[0] == null) {
            imgFlowerStar[0] = getImage(R.drawable.flower_star_01, imgFlowerWidth, imgFlowerHeight);
        }

        if (imgFlowerStar[1] == null) {
            imgFlowerStar[1] = getImage(R.drawable.flower_star_02, imgFlowerWidth, imgFlowerHeight);
        }

        if (imgFlowerStar[2] == null) {
            imgFlowerStar[2] = getImage(R.drawable.flower_star_03, imgFlowerWidth, imgFlowerHeight);
        }

        imgNextShlokHeight = dispHeight / 15;
        imgNextShlokWidth = imgNextShlokHeight;


        if (imgNextShlok == null) {
            imgNextShlok = getImage(R.drawable.game_next_shlok, imgNextShlokWidth, imgNextShlokHeight);
        }

        if (imgFacebookShare == null) {
            imgFacebookShare = getImage(R.drawable.icon_social_facebook, imgNextShlokWidth, imgNextShlokHeight);
        }

        if (imgPlayAgainselected == null) {
            imgPlayAgainselected = getImage(R.drawable.game_ls_playagian_selected, imgNextShlokWidth,
                    imgNextShlokHeight);
        }

        if (imgPlayAgainUnselected == null) {
            imgPlayAgainUnselected = getImage(R.drawable.game_ls_playagian_unselected, imgNextShlokWidth,
                    imgNextShlokHeight);
        }

        if (imgMenuUnselected == null) {
            imgMenuUnselected = getImage(R.drawable.game_ls_menu_unselected, imgNextShlokWidth, imgNextShlokHeight);
        }

        if (imgScoreBg == null) {
            imgScoreBg = BitmapFactory.decodeResource(getResources(), R.drawable.game_bg_main_page);
        }

        // The tick image is 2 percent of the height, 24 px for 1280. drawHelpPopUp uses the same
        // size to place it.
        imgCheckedResSize = (dispHeight / 100) * 2;

        if (imgChecked == null) {
            imgChecked = getImage(R.drawable.checked, imgCheckedResSize, imgCheckedResSize);
        }


        // imgCheck refers to the same bitmap object as imgChecked, so recycling imgChecked frees
        // both.
        imgCheck = imgChecked;

        // Both help images are scaled to the full screen, so either one's size can stand for the
        // other in touch tests.
        imgHelpPopUpPM = getImage(R.drawable.pm_helppopup, dispWidth, dispHeight);
        imgHelpPopUpRPM = getImage(R.drawable.pm_rev_helppopup, dispWidth, dispHeight);

        imgPausebutton = getImage(R.drawable.game_ls_pause_button, imgNextShlokWidth, imgNextShlokHeight);
    }

    /**
     * Frees the bitmaps loaded in loadGameImages. After this runs, nothing in this view may be
     * drawn again, because onDraw would reach recycled bitmaps.
     */
    public void recycleGameImages() {


        if (game_bg != null) {

            for (int i = 0; i < game_bg.length; i++) {
                game_bg[i].recycle();
            }

        }
        if (gameModePopup != null) {
            gameModePopup.recycle();
        }

        if (imgBestBilli != null) {
            imgBestBilli.recycle();
        }

        if (imgBestBilliBucket != null) {
            imgBestBilliBucket.recycle();
        }

        if (imgScrollingBg != null) {
            imgScrollingBg.recycle();
        }

        if (imgShlokListPopup != null) {
            imgShlokListPopup.recycle();
        }

        if (currentBubble != null) {
            currentBubble.recycle();
        }

        if (imgShareFb != null) {
            imgShareFb.recycle();
        }

        if (popUp != null) {
            popUp.recycle();
        }

        if (bubble_blue != null) {
            bubble_blue.recycle();
        }

        if (bubble_cyan != null) {
            bubble_cyan.recycle();
        }

        if (bubble_green != null) {
            bubble_green.recycle();
        }

        if (bubble_red != null) {
            bubble_red.recycle();
        }

        if (bubble_violet != null) {
            bubble_violet.recycle();
        }

        if (bubble_yellow != null) {
            bubble_yellow.recycle();
        }

        if (left_right != null) {
            left_right.recycle();
        }

        if (up_down != null) {
            up_down.recycle();
        }

        if (left_down != null) {
            left_down.recycle();
        }

        if (left_up != null) {
            left_up.recycle();
        }

        if (right_down != null) {
            right_down.recycle();
        }

        if (right_up != null) {
            right_up.recycle();
        }

        if (left != null) {
            left.recycle();
        }

        if (right != null) {
            right.recycle();
        }

        if (up != null) {
            up.recycle();
        }

        if (down != null) {
            down.recycle();
        }

        if (imgSkip != null) {
            imgSkip.recycle();
        }

        if (imgFlowerBucket[0] != null) {
            imgFlowerBucket[0].recycle();
        }

        if (imgFlowerBucket[1] != null) {
            imgFlowerBucket[1].recycle();
        }

        if (imgFlowerBucket[2] != null) {
            imgFlowerBucket[2].recycle();
        }

        if (imgFlowerStar[0] != null) {
            imgFlowerStar[0].recycle();
        }

        if (imgFlowerStar[1] != null) {
            imgFlowerStar[1].recycle();
        }

        if (imgFlowerStar[2] != null) {
            imgFlowerStar[2].recycle();
        }

        if (imgNextShlok != null) {
            imgNextShlok.recycle();
        }

        if (imgFacebookShare != null) {
            imgFacebookShare.recycle();
        }

        if (imgPlayAgainselected != null) {
            imgPlayAgainselected.recycle();
        }

        if (imgPlayAgainUnselected != null) {
            imgPlayAgainUnselected.recycle();
        }

        if (imgMenuUnselected != null) {
            imgMenuUnselected.recycle();
        }

        if (imgScoreBg != null) {
            imgScoreBg.recycle();
        }

        // This also frees the bitmap that imgCheck refers to.
        if (imgChecked != null) {
            imgChecked.recycle();
        }

        if (imgHelpPopUpPM != null) {
            imgHelpPopUpPM.recycle();
        }

        if (imgHelpPopUpRPM != null) {
            imgHelpPopUpRPM.recycle();
        }

        if (imgPausebutton != null) {
            imgPausebutton.recycle();
        }

        Log.v("Notification", "Connectall all image recycled");
    }

    /**
     * Decodes the resource at its natural size, scales it with filtering to the requested size and
     * recycles the decoded source, so callers hold only the scaled copy.
     */
    public Bitmap getImage(int resource, int newWidth, int newHeight) {
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), resource);
        Bitmap img = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
        bmp.recycle();
        return img;
    }

    /**
     * The two AlphaAnimations are never attached to a view. drawOutLines only asks whether each
     * has started or ended and advances it with getTransformation, while the visible alpha is
     * stepped separately, by one per frame. Each animation lasts 12 seconds.
     */
    private void initAnim(ConnectAllActivity context) {
        mTransformation = new Transformation();
        fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(12000);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                Log.v("Notification", "Fadeout animation stop");
            }
        });

        fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(12000);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                Log.v("Notification", "Fadein animation stop");
            }
        });
        // Starting fadeIn here makes the first game frame begin fading the first background.
        fadeIn.start();

        fadeIn.getTransformation(System.currentTimeMillis(), mTransformation);
    }

    /**
     * Shows the help unless a check was stored for this gameId, which happens when the tick is set
     * and skip is pressed. gameId must be set before this runs.
     */
    private void setHelp() {

        iCurrentScreen = iHelpScreen;

        if (StotraWiseScore.getCheck(gameId) == false) {
            iCurrentScreen = iHelpScreen;
        } else {

            iCurrentScreen = iGameScreen;

        }
    }

    private void setGameMode() {

        Log.v("Notification", "Game mode screen called");

        iCurrentScreen = iGameModeScreen;

    }

    /**
     * The help image depends on the mode. The tick is drawn only while blCheck is set, at a spot
     * near the lower left placed by fractions of the height.
     */
    private void drawHelpPopUp(Canvas canvas) {

        if (ModuleClass.clReverse)
            canvas.drawBitmap(imgHelpPopUpRPM, 0, 0, paint);
        else
            canvas.drawBitmap(imgHelpPopUpPM, 0, 0, paint);

        if (blCheck)
            canvas.drawBitmap(imgCheck, dispHeight / 10 - (dispHeight / 100 * 2),
                    dispHeight - (dispHeight / 10 + ((dispHeight / 10) / 2) + imgCheckedResSize + (imgCheckedResSize / 2)),
                    paint);
    }

    /**
     * Picks a random layout for the current line from the Levels table that matches its word
     * count. randNum runs from 0 to 40, and the layout number is randNum times the word count: for
     * 4 words, randNum 7 gives 28. A number already in selectedLevels makes the loop draw again.
     * The chosen row is stored in Levels.levels at the line's index for initBoxes.
     */
    private void generateLevel() {
        Random rand = new Random();
        int randNum = 0;

        while (true) {
            randNum = rand.nextInt(41);
            int generatedLevel = 0;

            if (sPoemWordsFetch.length == 3) {

                generatedLevel = randNum * 3;
                if (isLevelExist(generatedLevel))
                    continue;
                selectedLevels[(iCurrentLine - 1)] = generatedLevel;
                Levels.levels[(iCurrentLine - 1)] = Levels.level3[randNum];
            } else if (sPoemWordsFetch.length == 4) {
                generatedLevel = randNum * 4;
                if (isLevelExist(generatedLevel))
                    continue;
                selectedLevels[(iCurrentLine - 1)] = generatedLevel;
                Levels.levels[(iCurrentLine - 1)] = Levels.level4[randNum];
            } else if (sPoemWordsFetch.length == 5) {
                generatedLevel = randNum * 5;
                if (isLevelExist(generatedLevel))
                    continue;
                selectedLevels[(iCurrentLine - 1)] = generatedLevel;
                Levels.levels[(iCurrentLine - 1)] = Levels.level5[randNum];
            } else if (sPoemWordsFetch.length == 6) {
                generatedLevel = randNum * 6;
                if (isLevelExist(generatedLevel))
                    continue;
                selectedLevels[(iCurrentLine - 1)] = generatedLevel;
                Levels.levels[(iCurrentLine - 1)] = Levels.level6[randNum];
            } else if (sPoemWordsFetch.length == 7) {
                generatedLevel = randNum * 7;
                if (isLevelExist(generatedLevel))
                    continue;
                selectedLevels[(iCurrentLine - 1)] = generatedLevel;
                Levels.levels[(iCurrentLine - 1)] = Levels.level7[randNum];
            } else {
                continue;
            }

            break;
        }
    }

    /**
     * A linear scan of selectedLevels. Unchosen slots hold -1, which never equals a product of two
     * non-negative numbers.
     */
    private boolean isLevelExist(int levelNum) {
        boolean flag = false;
        for (int i = 0; i < selectedLevels.length; i++) {
            if (levelNum == selectedLevels[i]) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    // box types: 0 empty, 1 word, 2 start, 3 finish
    private void initBoxes(int level) {
        // Builds every cell from the layout row Levels.levels[level], whose entries are boxIds in
        // path order. The first is the start cell, the last is the finish and those between are
        // word cells, with entry k holding word k. A row like [12, 13, 23, 33] would start at
        // column 1 row 2 and finish at column 3 row 3.
        boxes = new Vector<Box>();
        path = new Vector<Integer>();
        int word = -1;
        for (int i = 0; i < cols; i++) {
            for (int j = 0; j < rows; j++) {
                int isSpecial = 0;
                // boxId is column*10 + row, so column 2 row 3 is 23. Neighbours are ±10 sideways
                // and ±1 up or down. With 6 rows and 4 columns an off-grid neighbour id, such as 9
                // above column 1 row 0, or 40 and up right of the last column, matches no cell, so
                // moves off an edge find nothing.
                int boxId = i * 10 + j;
                Box box = new Box((boxX + xGap * i), (boxY + yGap * j), xGap, yGap, boxId);
                box.inDirection = Box.NIL;
                box.outDirection = Box.NIL;
                box.boxIdLeft = boxId - 10;
                box.boxIdRight = boxId + 10;
                box.boxIdUp = boxId - 1;
                box.boxIdDown = boxId + 1;
                for (int k = 0; k < Levels.levels[level].length; k++) {
                    if (Levels.levels[level][k] == boxId) {
                        word = k;
                        if (k == 0) {
                            isSpecial = 2;
                        } else if (k == Levels.levels[level].length - 1) {
                            isSpecial = 3;
                        } else {
                            isSpecial = 1;
                        }

                        // Bubble colour follows the word's place in the line: start blue, then
                        // violet, green, red, yellow and cyan, with place 6 and later blue again.
                        if (k == 0) {
                            box.bubble = bubble_blue;
                        } else if (k == 1) {
                            box.bubble = bubble_violet;
                        } else if (k == 2) {
                            box.bubble = bubble_green;
                        } else if (k == 3) {
                            box.bubble = bubble_red;
                        } else if (k == 4) {
                            box.bubble = bubble_yellow;
                        } else if (k == 5) {
                            box.bubble = bubble_cyan;
                        } else {
                            box.bubble = bubble_blue;
                        }
                        break;
                    }
                }
                // Cells missing from the layout row keep isSpecial at 0 and become empty NORMAL
                // cells with no text.
                if (isSpecial == 1) {
                    box.type = Box.SPECIAL;
                    box.selected = Box.UNSELECTED;
                    box.data = sPoemWordsFetch[word];
                } else if (isSpecial == 2) {
                    box.type = Box.START;
                    box.selected = Box.CURRENT;
                    box.data = sPoemWordsFetch[word];
                    // The start box is the head of the path from the outset, CURRENT. Its index
                    // is the box count before it is added, which is its own index.
                    path.add(boxes.size());
                    currentBox = boxes.size();
                    previousBox = boxes.size();
                } else if (isSpecial == 3) {
                    box.type = Box.END;
                    box.selected = Box.UNSELECTED;
                    box.data = sPoemWordsFetch[word];
                } else {
                    box.type = Box.NORMAL;
                    box.selected = Box.UNSELECTED;
                    box.data = "";
                }
                boxes.add(box);
            }
        }

    }

    public void startThread() {
        new Thread(new Runnable() {
            public void run() {

            }
        });

    }

    /**
     * Each frame ends with invalidate(), so the view redraws as fast as frames allow. The
     * per-frame counters for the blink, fades, popup timing and list slide therefore run at the
     * frame rate. Any exception while drawing finishes the activity.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            switch (iCurrentScreen) {
                case iHelpScreen:
                    drawHelpPopUp(canvas);
                    break;

                case iGameScreen:
                    drawOutLines(canvas);
                    drawBubbles(canvas);
                    drawHud(canvas);
                    // gameWinStep draws after the board and HUD so the line popup covers them.
                    if (levelComplete)
                        gameWinStep(canvas);
                    // The pause button sits at the bottom left, one percent of the width in from
                    // the edge. onTouchEvent tests a square of imgNextShlokWidth from x 0.
                    if (blGamePaused == false)
                        canvas.drawBitmap(imgPausebutton, dispWidth / 100, dispHeight - (dispHeight / 100 + imgNextShlokWidth),
                                mypaint);

                    // The list is drawn last so it slides over the board.
                    if (blGamePaused)
                        drawShlokList(canvas);
                    break;

                case iLevelWinScreen:
                    drawLevelWinScreen(canvas);
                    break;

                case iGameModeScreen:
                    drawGameModeScreen(canvas);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mainContext.finish();
        }

        invalidate();
    }

    /**
     * Besides drawing the menu, this computes the mode button rectangles that onTouchEvent tests.
     * A touch is therefore recognised only after this screen has been drawn at least once.
     */
    private void drawGameModeScreen(Canvas canvas) {

        Paint bgPaint = new Paint();
        canvas.drawBitmap(game_bg[0], 0, 0, bgPaint);

        canvas.drawBitmap(gameModePopup, dispWidth / 2 - gameModePopupWidth / 2, dispHeight / 2 - gameModePopupHeight / 2,
                bgPaint);

        Paint rectPaint = new Paint();

        gameModeTextPaint.setTextSize(dispHeight / 100 * 4);
        gameModeTextPaint.setColor(Color.WHITE);
        String screenTitle = "Game Mode";

        Rect bounds = new Rect();

        gameModeTextPaint.getTextBounds(screenTitle, 0, screenTitle.length(), bounds);

        int height = bounds.height();
        int width = bounds.width();

        canvas.drawText(screenTitle, dispWidth / 2 - width / 2, rectY + height + dispHeight / 100 * 2, gameModeTextPaint);

        // A pressed button is filled and an idle one is outlined.
        if (mode1Touch) {
            rectPaint.setColor(Color.parseColor("#3a015e"));
            rectPaint.setStyle(Paint.Style.FILL);
        } else if (mode2Touch || mode1Touch == false) {
            rectPaint.setColor(Color.parseColor("#2c0146"));
            rectPaint.setStyle(Paint.Style.STROKE);
        }

        int modeTextSize = dispHeight / 100 * 3;

        gameModeTextPaint.setTextSize(modeTextSize);

        modeTextRectWidth = dispHeight / 10 * 3;

        modeTextRectHeight = dispHeight / 100 * 6;
        // Both buttons are 30 percent of the height wide and 6 percent tall, shifted right of
        // centre by a fifteenth of the height. For 720 by 1280: width 384, height 72, x = 360 -
        // 192 + 85 = 253.
        mode1RectX = dispWidth / 2 - modeTextRectWidth / 2 + dispHeight / 15;

        // The first button's top sits 12 percent of the height above centre: 640 - (128 + 24) =
        // 488 for 1280.
        mode1RectY = dispHeight / 2 - (dispHeight / 10 + (dispHeight / 100 * 2));

        String mode1 = "Normal Mode";

        gameModeTextPaint.getTextBounds(mode1, 0, mode1.length(), bounds);

        height = bounds.height();
        width = bounds.width();

        Log.v("Notification", "Mode rect Y " + mode1RectY);
        Log.v("Notification", "Mode text rect height " + modeTextRectHeight);

        mode1TextRectX = dispWidth / 2 - width / 2 + dispHeight / 15;

        // This centres the text's bounds on the button's middle. With bounds top -25 and bottom 5,
        // (bottom + top)/2 = -10, so the baseline lands 10 px below the middle.
        mode1TextRectY = mode1RectY + modeTextRectHeight / 2 - (bounds.bottom + bounds.top) / 2;

        RectF rectMode1 = new RectF(mode1RectX, mode1RectY, mode1RectX + modeTextRectWidth,
                mode1RectY + modeTextRectHeight);

        canvas.drawRoundRect(rectMode1, 6f, 6f, rectPaint);

        canvas.drawText(mode1, mode1TextRectX, mode1TextRectY, gameModeTextPaint);

        if (mode2Touch) {
            rectPaint.setColor(Color.parseColor("#3a015e"));
            rectPaint.setStyle(Paint.Style.FILL);
        } else if (mode2Touch == false || mode1Touch) {
            rectPaint.setColor(Color.parseColor("#2c0146"));
            rectPaint.setStyle(Paint.Style.STROKE);
        }

        mode2RectX = dispWidth / 2 - modeTextRectWidth / 2 + dispHeight / 15;

        // The second button's top sits 8 percent of the height below centre: 640 + (128 - 24) =
        // 744 for 1280.
        mode2RectY = dispHeight / 2 + (dispHeight / 10 - (dispHeight / 100 * 2));

        String mode2 = "Reverse Mode";

        gameModeTextPaint.getTextBounds(mode2, 0, mode2.length(), bounds);

        height = bounds.height();
        width = bounds.width();

        mode2TextRectX = dispWidth / 2 - width / 2 + dispHeight / 15;
        mode2TextRectY = mode2RectY + modeTextRectHeight / 2 - (bounds.bottom + bounds.top) / 2;

        RectF rectMode2 = new RectF(mode2RectX, mode2RectY, mode2RectX + modeTextRectWidth,
                mode2RectY + modeTextRectHeight);

        canvas.drawRoundRect(rectMode2, 6f, 6f, rectPaint);

        canvas.drawText(mode2, mode2TextRectX, mode2TextRectY, gameModeTextPaint);

    }

    /**
     * Paints the current background, advances the cross-fade and draws the red grid lines.
     */
    private void drawOutLines(Canvas canvas) {
        if (!paintChanged)
            canvas.drawBitmap(game_bg[imageIndex], null, new Rect(0, 0, dispWidth, dispHeight), bgPaint);
        else
            canvas.drawBitmap(game_bg[imageIndex], null, new Rect(0, 0, dispWidth, dispHeight), bgPaint1);

        // Fade-in phase of the new background. fadeOutAlpha climbs by one per frame from 150 and
        // is applied to both paints. On reaching 255, after 105 frames, it restarts fadeIn and
        // cancels this phase.
        if (fadeOut.hasStarted() && !fadeOut.hasEnded()) {
            fadeOut.getTransformation(System.currentTimeMillis(), mTransformation);
            if (fadeOutAlpha < 255)
                fadeOutAlpha++;

            bgPaint1.setAlpha(fadeOutAlpha);
            bgPaint.setAlpha(fadeOutAlpha);
            if (bgPaint1.getAlpha() == 255) {
                fadeIn.start();
                fadeIn.getTransformation(System.currentTimeMillis(), mTransformation);

                fadeOut.cancel();
            }
            invalidate();
        } else {
            // Outside that phase both paints are reset to opaque and paintChanged is cleared. The
            // fadeIn block that follows then lowers bgPaint again, so the two blocks must stay in
            // this order.
            fadeOutAlpha = 1;
            bgPaint.setAlpha(255);
            bgPaint1.setAlpha(255);
            paintChanged = false;
            invalidate();
        }

        // fadeInAlpha falls by one per frame from 255 and reaches 150 after 105 frames, where the
        // switch below happens.
        if (fadeIn.hasStarted() && !fadeIn.hasEnded()) {
            fadeIn.getTransformation(System.currentTimeMillis(), mTransformation);
            if (fadeInAlpha > 1)
                fadeInAlpha--;
            bgPaint.setAlpha(fadeInAlpha);

            // halfway through the fade, switch to the next background and fade it in
            if (bgPaint.getAlpha() == 150) {
                imageIndex++;
                if (imageIndex >= gameBg.length)
                    imageIndex = 0;
                paintChanged = true;
                // The new image starts at alpha 150, the opacity the old one had reached, so there
                // is no jump when imageIndex changes.
                fadeOutAlpha = 150;
                Log.v("Notification", "Fadeout start : " + fadeOutAlpha);
                fadeOut.start();
                fadeOut.getTransformation(System.currentTimeMillis(), mTransformation);

                fadeIn.cancel();
                fadeInAlpha = 255;
                bgPaint1.setAlpha(150);
            }

            invalidate();
        }

        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(3);

        // cols + 1 = 5 vertical lines and rows + 1 = 7 horizontal lines frame the 24 cells.
        for (int i = 0; i <= cols; i++) {
            canvas.drawLine(boxX + xGap * i, boxY, boxX + xGap * i, boxY + yGap * rows, linePaint);

        }

        for (int i = 0; i <= rows; i++) {

            canvas.drawLine(boxX, boxY + yGap * i, boxX + xGap * cols, boxY + yGap * i, linePaint);

        }
    }

    // directions: 0 none, 1 up, 2 down, 3 left, 4 right
    private void drawBubbles(Canvas canvas) {
        // Text size is 2.5 percent of the height: 1280/100*2 + 1280/200 = 24 + 6 = 30.
        int textSize = dispHeight / 100 * 2 + (dispHeight / 200);

        wordPaint.setTextSize(textSize);
        wordPaint.setColor(Color.WHITE);

        wordPaint.setTypeface(face);
        // counter rises once per frame. The head highlight shows for values 1 to 14, and the
        // counter wraps to 0 after 31, so the head is lit for 14 of every 31 frames.
        counter++;
        if (counter < 15) {
            int xPos = boxes.elementAt(currentBox).xPos;
            int yPos = boxes.elementAt(currentBox).yPos;
            int xPos1 = boxes.elementAt(currentBox).xPos + buble_width;
            int yPos1 = boxes.elementAt(currentBox).yPos + buble_height;
            canvas.drawBitmap(currentBubble, null, new Rect(xPos, yPos, xPos1, yPos1), bubblePaint);
        }
        if (counter > 30) {
            counter = 0;
        }
        // Pipes are drawn before the word bubbles. Each path cell matches at most one of the
        // direction pairs below, so it gets one pipe image.
        for (int i = 0; i < path.size(); i++) {
            // Each path box gets the pipe whose two arms match its in-side and out-side in either
            // order. A NIL side, at the start or the current end, gives a single-arm piece.
            if ((boxes.elementAt(path.elementAt(i)).inDirection == Box.LEFT
                    && boxes.elementAt(path.elementAt(i)).outDirection == Box.RIGHT)
                    || (boxes.elementAt(path.elementAt(i)).inDirection == Box.RIGHT
                    && boxes.elementAt(path.elementAt(i)).outDirection == Box.LEFT)) {
                int xPos = boxes.elementAt(path.elementAt(i)).xPos;
                int yPos = boxes.elementAt(path.elementAt(i)).yPos;
                int xPos1 = boxes.elementAt(path.elementAt(i)).xPos + buble_width;
                // Pipe rectangles use buble_width for both sides. initializeVariables makes cells
                // square, so this equals buble_height.
                int yPos1 = boxes.elementAt(path.elementAt(i)).yPos + buble_width;
                canvas.drawBitmap(left_right, null, new Rect(xPos, yPos, xPos1, yPos1), bubblePaint);
            }
            if ((boxes.elementAt(path.elementAt(i)).inDirection == Box.UP
                    && boxes.elementAt(path.elementAt(i)).outDirection == Box.DOWN)
                    || (boxes.elementAt(path.elementAt(i)).inDirection == Box.DOWN
                    && boxes.elementAt(path.elementAt(i)).outDirection == Box.UP)) {
                int xPos = boxes.elementAt(path.elementAt(i)).xPos;
                int yPos = boxes.elementAt(path.elementAt(i)).yPos;
                int xPos1 = boxes.elementAt(path.elementAt(i)).xPos + buble_width;
                int yPos1 = boxes.elementAt(path.elementAt(i)).yPos + buble_width;
                canvas.drawBitmap(up_down, null, new Rect(xPos, yPos, xPos1, yPos1), bubblePaint);
            }

            if ((boxes.elementAt(path.elementAt(i)).inDirection == Box.LEFT
                    && boxes.elementAt(path.elementAt(i)).outDirection == Box.UP)
                    || (boxes.elementAt(path.elementAt(i)).inDirection == Box.UP
                    && boxes.elementAt(path.elementAt(i)).outDirection == Box.LEFT)) {
                int xPos = boxes.elementAt(path.elementAt(i)).xPos;
                int yPos = boxes.elementAt(path.elementAt(i)).yPos;
                int xPos1 = boxes.elementAt(path.elementAt(i)).xPos + buble_width;
                int yPos1 = boxes.elementAt(path.elementAt(i)).yPos + buble_width;
                canvas.drawBitmap(left_up, null, new Rect(xPos, yPos, xPos1, yPos1), bubblePaint);
            }

            if ((boxes.elementAt(path.elementAt(i)).inDirection == Box.LEFT
                    && boxes.elementAt(path.elementAt(i)).outDirection == Box.DOWN)
                    || (boxes.elementAt(path.elementAt(i)).inDirection == Box.DOWN
                    && boxes.elementAt(path.elementAt(i)).outDirection == Box.LEFT)) {
                int xPos = boxes.elementAt(path.elementAt(i)).xPos;
                int yPos = boxes.elementAt(path.elementAt(i)).yPos;
                int xPos1 = boxes.elementAt(path.elementAt(i)).xPos + buble_width;
                int yPos1 = boxes.elementAt(path.elementAt(i)).yPos + buble_width;
                canvas.drawBitmap(left_down, null, new Rect(xPos, yPos, xPos1, yPos1), bubblePaint);
            }

            if ((boxes.elementAt(path.elementAt(i)).inDirection == Box.RIGHT
                    && boxes.elementAt(path.elementAt(i)).outDirection == Box.DOWN)
                    || (boxes.elementAt(path.elementAt(i)).inDirection == Box.DOWN
                    && boxes.elementAt(path.elementAt(i)).outDirection == Box.RIGHT)) {
                int xPos = boxes.elementAt(path.elementAt(i)).xPos;
                int yPos = boxes.elementAt(path.elementAt(i)).yPos;
                int xPos1 = boxes.elementAt(path.elementAt(i)).xPos + buble_width;
                int yPos1 = boxes.elementAt(path.elementAt(i)).yPos + buble_width;
                canvas.drawBitmap(right_down, null, new Rect(xPos, yPos, xPos1, yPos1), bubblePaint);
            }

            if ((boxes.elementAt(path.elementAt(i)).inDirection == Box.RIGHT
                    && boxes.elementAt(path.elementAt(i)).outDirection == Box.UP)
                    || (boxes.elementAt(path.elementAt(i)).inDirection == Box.UP
                    && boxes.elementAt(path.elementAt(i)).outDirection == Box.RIGHT)) {
                int xPos = boxes.elementAt(path.elementAt(i)).xPos;
                int yPos = boxes.elementAt(path.elementAt(i)).yPos;
                int xPos1 = boxes.elementAt(path.elementAt(i)).xPos + buble_width;
                int yPos1 = boxes.elementAt(path.elementAt(i)).yPos + buble_width;
                canvas.drawBitmap(right_up, null, new Rect(xPos, yPos, xPos1, yPos1), bubblePaint);
            }

            if ((boxes.elementAt(path.elementAt(i)).inDirection == Box.RIGHT
                    && boxes.elementAt(path.elementAt(i)).outDirection == Box.NIL)
                    || (boxes.elementAt(path.elementAt(i)).inDirection == Box.NIL
                    && boxes.elementAt(path.elementAt(i)).outDirection == Box.RIGHT)) {
                int xPos = boxes.elementAt(path.elementAt(i)).xPos;
                int yPos = boxes.elementAt(path.elementAt(i)).yPos;
                int xPos1 = boxes.elementAt(path.elementAt(i)).xPos + buble_width;
                int yPos1 = boxes.elementAt(path.elementAt(i)).yPos + buble_width;
                canvas.drawBitmap(right, null, new Rect(xPos, yPos, xPos1, yPos1), bubblePaint);
            }

            if ((boxes.elementAt(path.elementAt(i)).inDirection == Box.LEFT
                    && boxes.elementAt(path.elementAt(i)).outDirection == Box.NIL)
                    || (boxes.elementAt(path.elementAt(i)).inDirection == Box.NIL
                    && boxes.elementAt(path.elementAt(i)).outDirection == Box.LEFT)) {
                int xPos = boxes.elementAt(path.elementAt(i)).xPos;
                int yPos = boxes.elementAt(path.elementAt(i)).yPos;
                int xPos1 = boxes.elementAt(path.elementAt(i)).xPos + buble_width;
                int yPos1 = boxes.elementAt(path.elementAt(i)).yPos + buble_width;
                canvas.drawBitmap(left, null, new Rect(xPos, yPos, xPos1, yPos1), bubblePaint);
            }
            if ((boxes.elementAt(path.elementAt(i)).inDirection == Box.UP
                    && boxes.elementAt(path.elementAt(i)).outDirection == Box.NIL)
                    || (boxes.elementAt(path.elementAt(i)).inDirection == Box.NIL
                    && boxes.elementAt(path.elementAt(i)).outDirection == Box.UP)) {
                int xPos = boxes.elementAt(path.elementAt(i)).xPos;
                int yPos = boxes.elementAt(path.elementAt(i)).yPos;
                int xPos1 = boxes.elementAt(path.elementAt(i)).xPos + buble_width;
                int yPos1 = boxes.elementAt(path.elementAt(i)).yPos + buble_width;
                canvas.drawBitmap(up, null, new Rect(xPos, yPos, xPos1, yPos1), bubblePaint);
            }
            if ((boxes.elementAt(path.elementAt(i)).inDirection == Box.DOWN
                    && boxes.elementAt(path.elementAt(i)).outDirection == Box.NIL)
                    || (boxes.elementAt(path.elementAt(i)).inDirection == Box.NIL
                    && boxes.elementAt(path.elementAt(i)).outDirection == Box.DOWN)) {
                int xPos = boxes.elementAt(path.elementAt(i)).xPos;
                int yPos = boxes.elementAt(path.elementAt(i)).yPos;
                int xPos1 = boxes.elementAt(path.elementAt(i)).xPos + buble_width;
                int yPos1 = boxes.elementAt(path.elementAt(i)).yPos + buble_width;
                canvas.drawBitmap(down, null, new Rect(xPos, yPos, xPos1, yPos1), bubblePaint);
            }

        }

        // Word cells are drawn after the pipes so their bubbles cover the pipe ends. Empty NORMAL
        // cells get no bubble.
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.elementAt(i).type != Box.NORMAL) {
                Bitmap bubble = boxes.elementAt(i).bubble;
                int xPos = boxes.elementAt(i).xPos;
                int yPos = boxes.elementAt(i).yPos;
                int xPos1 = boxes.elementAt(i).xPos + buble_width;
                int yPos1 = boxes.elementAt(i).yPos + buble_height;
                canvas.drawBitmap(bubble, null, new Rect(xPos, yPos, xPos1, yPos1), bubblePaint);
                // Texts up to 12 characters are centred on one line. Longer ones are split after
                // the tenth character, so a 14-character word gives rows of 10 and 4 characters,
                // drawn 5 px above and 20 px below the cell middle.
                if (boxes.elementAt(i).data.length() < 13) {
                    float size = wordPaint.measureText((boxes.elementAt(i).data).trim());
                    canvas.drawText((boxes.elementAt(i).data).trim(),
                            ((boxes.elementAt(i).width) - (size)) / 2 + (boxes.elementAt(i).xPos),
                            (boxes.elementAt(i).yPos + (yGap) / 2) + 5, wordPaint);
                } else {
                    String text1 = (boxes.elementAt(i).data.substring(0, 10));
                    String text2 = (boxes.elementAt(i).data.substring(10));
                    float size = wordPaint.measureText((text1).trim());
                    canvas.drawText((text1).trim(),
                            ((boxes.elementAt(i).width) - (size)) / 2 + (boxes.elementAt(i).xPos),
                            (boxes.elementAt(i).yPos + (yGap) / 2) - 5, wordPaint);
                    size = wordPaint.measureText((text2).trim());
                    canvas.drawText((text2).trim(),
                            ((boxes.elementAt(i).width) - (size)) / 2 + (boxes.elementAt(i).xPos),
                            (boxes.elementAt(i).yPos + (yGap) / 2) + 20, wordPaint);
                }
            }
        }


    }

    /**
     * Draws the stotra name, moves, seconds and poem label at fixed fractions of the screen. It
     * leaves wordPaint in FILL_AND_STROKE style, which drawBubbles keeps on later frames because
     * it resets only the size and colour.
     */
    private void drawHud(Canvas canvas) {

        int textSize = dispHeight / 100 * 3;

        wordPaint.setTextSize(textSize);
        wordPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        wordPaint.setStrokeCap(Paint.Cap.ROUND);
        wordPaint.setColor(Color.WHITE);

        textHudAdhyayX = dispWidth / 10;
        textHudAdhyayY = dispHeight / 20;

        String textAdhyay = ModuleClass.currentStotraName;

        if (textAdhyay.length() > 20) {
            String text1 = textAdhyay.substring(0, 20);
            String text2 = textAdhyay.substring(20);
            canvas.drawText(text1.trim(), textHudAdhyayX, textHudAdhyayY, wordPaint);
            canvas.drawText(text2.trim(), textHudAdhyayX, (textHudAdhyayY) + ((dispHeight / 100) * 3), wordPaint);
        } else {
            canvas.drawText(textAdhyay, textHudAdhyayX, textHudAdhyayY, wordPaint);
        }

        Rect bounds = new Rect();

        wordPaint.getTextBounds(textAdhyay, 0, textAdhyay.length(), bounds);

        int textAdhyayheight = bounds.height();

        textHudMoveX = textHudAdhyayX;
        textHudMoveY = (textHudAdhyayY) + textAdhyayheight + (dispHeight / 30);

        canvas.drawText("Moves: " + moves, textHudMoveX, textHudMoveY, wordPaint);

        textHudTimeX = dispWidth / 10 + (dispWidth / 2);
        // textHudShlokY is assigned a few lines further down, so this reads the value stored on
        // the previous frame. After the first frame that equals textHudAdhyayY, which puts Time on
        // the same row as Moves.
        textHudTimeY = (textHudShlokY) + textAdhyayheight + (dispHeight / 30);

        canvas.drawText("Time: " + timer, textHudTimeX, textHudTimeY, wordPaint);

        textHudShlokX = dispWidth / 10 + (dispWidth / 2);
        textHudShlokY = (textHudAdhyayY);

        // For the HCH folder, poems 1, 2 and 23 are labelled Doha 1, 2 and 3, and every other poem
        // is labelled Chopai n-2, so poem 5 shows Chopai 3. Other apps show the shlok_name string
        // with the poem number.
        if (ModuleClass.appMainFolderName.equals("HCH")) {
            if (ModuleClass.iCurrentPoem == 1 || ModuleClass.iCurrentPoem == 2 || ModuleClass.iCurrentPoem == 23) {

                int doha = ModuleClass.iCurrentPoem;

                if (ModuleClass.iCurrentPoem == 23) {
                    doha = 3;
                }

                canvas.drawText("Doha : " + doha, textHudShlokX, textHudShlokY, wordPaint);

            } else {
                int chopai = ModuleClass.iCurrentPoem - 2;

                canvas.drawText("Chopai : " + chopai, textHudShlokX, textHudShlokY, wordPaint);
            }
        } else {
            canvas.drawText(
                    mainContext.getResources().getString(R.string.shlok_name) + " : " + ModuleClass.iCurrentPoem, textHudShlokX,
                    textHudShlokY, wordPaint);

        }
    }

    private int getDrawTextHeight(String text, Paint paint) {

        Rect bounds = new Rect();

        wordPaint.getTextBounds(text, 0, text.length(), bounds);

        return bounds.height();

    }

    private void drawPopUp(Canvas canvas) {
        popupX = dispWidth / 2 - popUp.getWidth() / 2;
        popupY = dispHeight / 2 - popUp.getHeight() / 2;
        canvas.drawBitmap(popUp, popupX, popupY, linePaint);
        canvas.drawText("Touch", popupX + 35, popupY + 85, wordPaint);

    }

    /**
     * Vertical offset that drawShlokPopUp accumulates over the lines it draws. gameWinStep copies
     * it into lastY when the popup ends.
     */
    int k = 0;

    /**
     * Shows every line of the stanza up to the one just finished, each split across two rows.
     * Words before the middle go on the first row and the rest, further indented, on the second.
     * The words come straight from JsonParser, unstripped.
     */
    public void drawShlokPopUp(Canvas canvas) {

        msgPaint.setTypeface(face);
        msgPaint.setTextSize(iLanguageText);
        msgPaint.setColor(Color.GREEN);

        popupWidth = dispWidth - dispWidth / 5;
        popupHeight = dispHeight - dispHeight / 5;
        popupX = dispWidth / 2 - popupWidth / 2;
        popupY = dispHeight / 10;

        Log.v("Notifcation", "Last y : " + lastY);

        Log.v("Notification", "First line y : " + ((dispHeight / 7) + iCurrentLine * dispHeight / 100));
        Log.v("Notification", "second line y : " + ((dispHeight / 5) + iCurrentLine * dispHeight / 100));

        // For the first 150 frames the popup is steady. After that it is drawn only when the count
        // modulo 10 is below 7, so it shows on 7 of every 10 frames until gameWinStep stops it at
        // 300.
        if (ingameMessageCount > 150 && ingameMessageCount % 10 < 7) {
            Log.v("Notification", "enter in if condition msgcount > 150 and gamemsg count %10<7");
            canvas.drawBitmap(popUp, null,
                    new Rect(dispWidth / 2 - popupWidth / 2, dispHeight / 10, dispWidth / 2 - popupWidth / 2 + popupWidth,
                            dispHeight / 10 + popupHeight),
                    wordPaint);
            if (ModuleClass.clReverse) {
                String line = new String();
                String line1 = new String();
                k = 0;
                Log.v("Notification", "is reverse : " + ModuleClass.clReverse + " currentline :" + iCurrentLine);
                // Reverse mode walks the words from last to first. With 5 words the half is 2, so
                // only word 1 (j = 1) lands on the first row, and words 5, 4, 3 and 2 go on the
                // second.
                for (int i = 0; i < iCurrentLine; i++) {
                    int iTotal_Words = JsonParser.getWordCount(JsonParser.jsonObjWord, pCount, iCurrentStanza,
                            i + 1);
                    line = " ";
                    line1 = "";
                    for (int j = iTotal_Words; j > 0; j--) {


                        if (j < (iTotal_Words / 2)) {
                            line = line + " " + JsonParser.getWord(JsonParser.jsonObjWord, pCount, iCurrentStanza, i + 1, j);

                        } else {
                            line1 = line1 + " " + JsonParser.getWord(JsonParser.jsonObjWord, pCount, iCurrentStanza, i + 1,
                                    j);

                        }
                        if (line.endsWith(",")) {
                            line = line.substring(0, line.length() - 1);
                        }
                    }

                    canvas.drawText(line, dispWidth / 2 - popupWidth / 2 + dispWidth / 20,
                            (dispHeight / 7 + dispHeight * i / 100 + k), msgPaint);
                    canvas.drawText(line1, dispWidth / 2 - popupWidth / 2 + dispWidth / 10,
                            (dispHeight / 5 + dispHeight * i / 100 + k), msgPaint);

                    k += dispHeight / 5 + dispHeight * i / 100;
                }

            } else {
                Log.v("Notification", "is reverse : " + ModuleClass.clReverse + " currentline :" + iCurrentLine);
                k = 0;
                for (int i = 0; i < iCurrentLine; i++) {
                    String line = new String();
                    String line1 = new String();
                    int iTotal_Words = JsonParser.getWordCount(JsonParser.jsonObjWord, pCount, iCurrentStanza,
                            i + 1);
                    // With 5 words, j = 0 and 1 put words 1 and 2 on the first row and words 3 to
                    // 5 on the second. getWord is 1-based, hence j + 1.
                    for (int j = 0; j < iTotal_Words; j++) {
                        if (j < (iTotal_Words / 2)) {
                            line = line + " " + JsonParser.getWord(JsonParser.jsonObjWord, pCount, iCurrentStanza, i + 1, j + 1);

                        } else {
                            line1 = line1 + " " + JsonParser.getWord(JsonParser.jsonObjWord, pCount, iCurrentStanza, i + 1,
                                    j + 1);

                        }
                    }
                    if (line1.endsWith(",")) {
                        line1 = line1.substring(0, line1.length() - 1);
                    }
                    canvas.drawText(line, dispWidth / 2 - popupWidth / 2 + dispWidth / 20,
                            (dispHeight / 7 + dispHeight * i / 100 + k), msgPaint);
                    canvas.drawText(line1, dispWidth / 2 - popupWidth / 2 + dispWidth / 10,
                            (dispHeight / 5 + dispHeight * i / 100 + k), msgPaint);

                    k += dispHeight / 5 + dispHeight * i / 100;

                }

            }

            // Two copies of the skip arrow are drawn 20 px apart near the popup's lower right
            // corner.
            canvas.drawBitmap(imgSkip, dispWidth / 2 + popupWidth / 2 - imgSkip.getWidth() * 2,
                    dispHeight / 2 + popupHeight / 2 - imgSkip.getHeight() * 2 + 20, wordPaint);
            canvas.drawBitmap(imgSkip, dispWidth / 2 + popupWidth / 2 - imgSkip.getWidth() * 2 + 20,
                    dispHeight / 2 + popupHeight / 2 - imgSkip.getHeight() * 2 + 20, wordPaint);

        } else if (ingameMessageCount <= 150) {
            Log.v("Notification", "enter in if condition msgcount <= 150 ");
            canvas.drawBitmap(popUp, null,
                    new Rect(dispWidth / 2 - popupWidth / 2, dispHeight / 10, dispWidth / 2 - popupWidth / 2 + popupWidth,
                            dispHeight / 10 + popupHeight),
                    wordPaint);
            if (ModuleClass.clReverse) {
                String line = new String();
                String line1 = new String();
                k = 0;
                Log.v("Notification", "is reverse : " + ModuleClass.clReverse + " currentline :" + iCurrentLine);
                for (int i = 0; i < iCurrentLine; i++) {
                    int iTotal_Words = JsonParser.getWordCount(JsonParser.jsonObjWord, pCount, iCurrentStanza,
                            i + 1);
                    line = " ";
                    line1 = "";
                    for (int j = iTotal_Words; j > 0; j--) {
                        if (j < (iTotal_Words / 2)) {
                            line = line + " " + JsonParser.getWord(JsonParser.jsonObjWord, pCount, iCurrentStanza, i + 1, j);

                        } else {
                            line1 = line1 + " " + JsonParser.getWord(JsonParser.jsonObjWord, pCount, iCurrentStanza, i + 1,
                                    j);

                        }
                        if (line.endsWith(",")) {
                            line = line.substring(0, line.length() - 1);
                        }
                    }

                    canvas.drawText(line, dispWidth / 2 - popupWidth / 2 + dispWidth / 20,
                            (dispHeight / 7 + dispHeight * i / 100 + k), msgPaint);
                    canvas.drawText(line1, dispWidth / 2 - popupWidth / 2 + dispWidth / 10,
                            (dispHeight / 5 + dispHeight * i / 100 + k), msgPaint);

                    k += dispHeight / 5 + dispHeight * i / 100;
                }
            } else {
                Log.v("Notification", "is reverse : " + ModuleClass.clReverse + " currentline :" + iCurrentLine);
                int k = 0;
                for (int i = 0; i < iCurrentLine; i++) {
                    String line = new String();
                    String line1 = new String();
                    int iTotal_Words = JsonParser.getWordCount(JsonParser.jsonObjWord, pCount, iCurrentStanza,
                            i + 1);
                    for (int j = 0; j < iTotal_Words; j++) {
                        if (j < (iTotal_Words / 2)) {
                            line = line + " " + JsonParser.getWord(JsonParser.jsonObjWord, pCount, iCurrentStanza, i + 1, j + 1);

                        } else {
                            line1 = line1 + " " + JsonParser.getWord(JsonParser.jsonObjWord, pCount, iCurrentStanza, i + 1,
                                    j + 1);


                        }
                    }

                    if (line.endsWith(",")) {
                        line = line.substring(0, line.length() - 1);
                    }
                    canvas.drawText(line, dispWidth / 2 - popupWidth / 2 + dispWidth / 20,
                            (dispHeight / 7 + dispHeight * i / 100 + k), msgPaint);


                    canvas.drawText(line1, dispWidth / 2 - popupWidth / 2 + dispWidth / 10,
                            (dispHeight / 5 + dispHeight * i / 100 + k), msgPaint);

                    k += dispHeight / 5 + dispHeight * i / 100;
                }
            }
            canvas.drawBitmap(imgSkip, dispWidth / 2 + popupWidth / 2 - imgSkip.getWidth() * 2,
                    dispHeight / 2 + popupHeight / 2 - imgSkip.getHeight() * 2 + 20, wordPaint);
            canvas.drawBitmap(imgSkip, dispWidth / 2 + popupWidth / 2 - imgSkip.getWidth() * 2 + 20,
                    dispHeight / 2 + popupHeight / 2 - imgSkip.getHeight() * 2 + 20, wordPaint);

        }
    }

    /**
     * Shows the flowers earned this round, the round score, the stored best score with its flower
     * count and the button row. When a new best was stored and not yet dismissed, the best-score
     * overlay covers them.
     */
    private void drawLevelWinScreen(Canvas canvas) {

        canvas.drawBitmap(imgScoreBg, null, new Rect(0, 0, dispWidth, dispHeight), paint);

        score = StotraWiseScore.getShlokWiseScore(ModuleClass.currentBookId, stotraIdForGame, gameId,
                ModuleClass.iCurrentStotra, ModuleClass.iCurrentPoem);
        billi = StotraWiseScore.getShlokWiseBilli(ModuleClass.currentBookId, stotraIdForGame, gameId,
                ModuleClass.iCurrentStotra, ModuleClass.iCurrentPoem);

        mypaint.setTextSize(iDrawText);
        mypaint.setColor(Color.BLACK);
        mypaint.setTextAlign(Paint.Align.CENTER);

        int spaceBetweenFlwBuc = dispWidth / 100;

        int middleFlowerY = dispWidth / 100 * 2;

        // The first iBilli places show stars, filling from the left, and the rest show buckets.
        // The middle image is raised by 2 percent of the width.
        if (iBilli == 3) {
            canvas.drawBitmap(imgFlowerStar[0], dispWidth / 2 - (imgFlowerWidth / 2 + spaceBetweenFlwBuc + imgFlowerWidth),
                    dispHeight / 4, paint);
            canvas.drawBitmap(imgFlowerStar[1], dispWidth / 2 - imgFlowerWidth / 2, dispHeight / 4 - middleFlowerY, paint);
            canvas.drawBitmap(imgFlowerStar[2], dispWidth / 2 + (imgFlowerWidth / 2 + spaceBetweenFlwBuc), dispHeight / 4,
                    paint);

        } else if (iBilli == 2) {
            canvas.drawBitmap(imgFlowerStar[0], dispWidth / 2 - (imgFlowerWidth / 2 + spaceBetweenFlwBuc + imgFlowerWidth),
                    dispHeight / 4, paint);
            canvas.drawBitmap(imgFlowerStar[1], dispWidth / 2 - imgFlowerWidth / 2, dispHeight / 4 - middleFlowerY, paint);
            canvas.drawBitmap(imgFlowerBucket[2], dispWidth / 2 + (imgFlowerWidth / 2 + spaceBetweenFlwBuc), dispHeight / 4,
                    paint);
        } else if (iBilli == 1) {
            canvas.drawBitmap(imgFlowerStar[0], dispWidth / 2 - (imgFlowerWidth / 2 + spaceBetweenFlwBuc + imgFlowerWidth),
                    dispHeight / 4, paint);
            canvas.drawBitmap(imgFlowerBucket[1], dispWidth / 2 - imgFlowerWidth / 2, dispHeight / 4 - middleFlowerY, paint);
            canvas.drawBitmap(imgFlowerBucket[2], dispWidth / 2 + (imgFlowerWidth / 2 + spaceBetweenFlwBuc), dispHeight / 4,
                    paint);
        } else {
            canvas.drawBitmap(imgFlowerBucket[0], dispWidth / 2 - (imgFlowerWidth / 2 + spaceBetweenFlwBuc + imgFlowerWidth),
                    dispHeight / 4, paint);
            canvas.drawBitmap(imgFlowerBucket[1], dispWidth / 2 - imgFlowerWidth / 2, dispHeight / 4 - middleFlowerY, paint);
            canvas.drawBitmap(imgFlowerBucket[2], dispWidth / 2 + (imgFlowerWidth / 2 + spaceBetweenFlwBuc), dispHeight / 4,
                    paint);

        }

        canvas.drawText("Congratulations!!!", dispWidth / 2, dispHeight / 2 - 50, mypaint);
        canvas.drawText("Your Score : " + iFlowers, dispWidth / 2, dispHeight / 2 + 10, mypaint);
        String bestScore = "Best Score : " + score;
        canvas.drawText(bestScore, dispWidth / 2, dispHeight / 2 + 60, mypaint);

        int imgBilliY = dispWidth / 10;

        // The best-score row follows the same fill rule with the stored best count, a fifth of the
        // width below the screen centre.
        if (billi == 3) {
            canvas.drawBitmap(imgBestBilli, dispWidth / 2 - (imgBilliWidth / 2 + spaceBetweenFlwBuc + imgBilliWidth),
                    dispHeight / 2 + (imgBilliY * 2), paint);
            canvas.drawBitmap(imgBestBilli, dispWidth / 2 - imgBilliWidth / 2, dispHeight / 2 + (imgBilliY * 2), paint);
            canvas.drawBitmap(imgBestBilli, dispWidth / 2 + (imgBilliWidth / 2 + spaceBetweenFlwBuc),
                    dispHeight / 2 + (imgBilliY * 2), paint);
        } else if (billi == 2) {
            canvas.drawBitmap(imgBestBilli, dispWidth / 2 - (imgBilliWidth / 2 + spaceBetweenFlwBuc + imgBilliWidth),
                    dispHeight / 2 + (imgBilliY * 2), paint);
            canvas.drawBitmap(imgBestBilli, dispWidth / 2 - imgBilliWidth / 2, dispHeight / 2 + (imgBilliY * 2), paint);
            canvas.drawBitmap(imgBestBilliBucket, dispWidth / 2 + (imgBilliWidth / 2 + spaceBetweenFlwBuc),
                    dispHeight / 2 + (imgBilliY * 2), paint);
        } else if (billi == 1) {
            canvas.drawBitmap(imgBestBilli, dispWidth / 2 - (imgBilliWidth / 2 + spaceBetweenFlwBuc + imgBilliWidth),
                    dispHeight / 2 + (imgBilliY * 2), paint);
            canvas.drawBitmap(imgBestBilliBucket, dispWidth / 2 - imgBilliWidth / 2, dispHeight / 2 + (imgBilliY * 2), paint);
            canvas.drawBitmap(imgBestBilliBucket, dispWidth / 2 + (imgBilliWidth / 2 + spaceBetweenFlwBuc),
                    dispHeight / 2 + (imgBilliY * 2), paint);
        } else {
            canvas.drawBitmap(imgBestBilliBucket, dispWidth / 2 - (imgBilliWidth / 2 + spaceBetweenFlwBuc + imgBilliWidth),
                    dispHeight / 2 + (imgBilliY * 2), paint);
            canvas.drawBitmap(imgBestBilliBucket, dispWidth / 2 - imgBilliWidth / 2, dispHeight / 2 + (imgBilliY * 2), paint);
            canvas.drawBitmap(imgBestBilliBucket, dispWidth / 2 + (imgBilliWidth / 2 + spaceBetweenFlwBuc),
                    dispHeight / 2 + (imgBilliY * 2), paint);
        }

        // Button positions use s = spaceBtwButton and w = imgNextShlokWidth. For 720 by 1280, s =
        // 16 and w = 85, so play again is at 360 - (48 + 170) = 142, menu at 259, share at 376 and
        // next at 360 + 48 + 85 = 493. doTouchWin tests the same boxes.
        spaceBtwButton = (dispHeight / 40) / 2;

        // The next button appears only while a later poem exists. doTouchWin applies the same
        // condition.
        if (ModuleClass.iCurrentPoem < JsonParser.getPoemCount(JsonParser.jsonObjWord)) {
            canvas.drawBitmap(imgNextShlok, dispWidth / 2 + (spaceBtwButton * 2) + imgNextShlokWidth + spaceBtwButton,
                    dispHeight - (dispHeight / 4), paint);
        }
        canvas.drawBitmap(imgMenuUnselected, dispWidth / 2 - (spaceBtwButton + imgNextShlokWidth),
                dispHeight - (dispHeight / 4), paint);

        canvas.drawBitmap(imgPlayAgainUnselected,
                dispWidth / 2 - ((spaceBtwButton * 2) + (imgNextShlokWidth * 2) + spaceBtwButton),
                dispHeight - (dispHeight / 4), paint);
        canvas.drawBitmap(imgFacebookShare, dispWidth / 2 + spaceBtwButton, dispHeight - (dispHeight / 4), paint);


        // Without a new best, blShareScore_FaceBook turns true at once, which sends touches to
        // doTouchWin's buttons.
        if (blBestScore) {

            if (!blShareScore_FaceBook) {
                canvas.drawBitmap(imgShareFb, dispWidth / 2 - imgShareFbHeightWidth / 2,
                        dispHeight / 2 - imgShareFbHeightWidth / 2, mypaint);
                canvas.drawBitmap(imgFacebookShare, dispWidth / 2 + imgShareFb.getWidth() / 2
                                - ((dispHeight / 100 * 3) + imgNextShlokWidth),
                        dispHeight / 2 + imgShareFbHeightWidth / 2 - ((dispHeight / 100 * 3) + imgNextShlokWidth), paint);

                mypaint.setColor(Color.BLUE);
                mypaint.setTextAlign(Paint.Align.LEFT);
                int textSize = (dispHeight / 100) * 4;

                mypaint.setTextSize(textSize);


                String scoreText = "Best Score :" + this.score;
                String shrFB = "Share it on Facebook ";
                String blessedText = "Stay Blessed !!!";

                Rect bounds = new Rect();

                mypaint.getTextBounds(scoreText, 0, scoreText.length(), bounds);

                int scoreWidth = bounds.width();
                int scoreHeight = bounds.top + bounds.bottom;

                canvas.drawText(scoreText, dispWidth / 2 - scoreWidth / 2,
                        dispHeight / 2 - imgShareFbHeightWidth / 2 + (dispHeight / 15 * 2) + scoreHeight, mypaint);

                mypaint.getTextBounds(shrFB, 0, shrFB.length(), bounds);

                int shrFBWidth = bounds.width();
                int shrFBHeight = bounds.height() + bounds.top;

                canvas.drawText(shrFB, dispWidth / 2 - shrFBWidth / 2,
                        dispHeight / 2 - imgShareFbHeightWidth / 2 + (dispHeight / 15 * 3) + (bounds.bottom + bounds.top)
                                + scoreHeight,
                        mypaint);

                mypaint.getTextBounds(blessedText, 0, blessedText.length(), bounds);

                int blessedTextWidth = bounds.width();

                canvas.drawText(blessedText, dispWidth / 2 - blessedTextWidth / 2,
                        dispHeight / 2 - imgShareFbHeightWidth / 2 + (dispHeight / 15 * 4) + (bounds.bottom + bounds.top)
                                + scoreHeight,
                        mypaint);

            }
        } else {
            blShareScore_FaceBook = true;
        }

    }

    /**
     * Slides the poem list in from the right while blMoveRight is set and out while blMoveLeft is
     * set, moving dispWidth/10 per frame. For a 720 px width the popup is 576 wide and stops at
     * offset -648, which leaves its left edge at 72 and centres it. From 0 that takes 9 frames.
     */
    private void drawShlokList(Canvas canvas) {
        moveDist = dispWidth / 10;

        if (blMoveRight) {
            if (moveShlokListPopUp > -((dispWidth - bgScrollingWidth) / 2 + bgScrollingWidth)) {
                moveShlokListPopUp -= moveDist;
            }
        } else if (blMoveLeft) {
            if (moveShlokListPopUp < 0) {
                moveShlokListPopUp += moveDist;
            } else {
                blGamePaused = false;
                if (ModuleClass.iCurrentPoem != lastPeom) {
                    iCurrentStanza = 1;
                    iCurrentLine = 1;
                    iFlowers = 0;
                    iBilli = 0;
                    blBestScore = false;
                    blShareScore_FaceBook = false;

                    fetchDataFromParser();

                    // These arrays are resized only after fetchDataFromParser has set iTotalLines
                    // for the new poem.
                    selectedLevels = new int[iTotalLines];
                    Levels.levels = new int[iTotalLines][];

                    for (int j = 0; j < selectedLevels.length; j++) {
                        selectedLevels[j] = -1;
                    }

                    timerTask.cancel();
                    initializeVariables();

                    if (ModuleClass.blSoundOn) {
                        ConnectAllActivity.player.start();
                    }
                }
            }
        }

        canvas.drawBitmap(imgShlokListPopup, null, new Rect((dispWidth + moveShlokListPopUp),
                (dispHeight / 10), (dispWidth + moveShlokListPopUp) + bgScrollingWidth, (dispHeight / 10) + bgScrollingHeight),
                mypaint);
        scrollPaint.setTextSize(iDrawText);
        scrollPaint.setTypeface(face);
        // Rows outside the topLimit to bottomLimit band are skipped, and the poem now being played
        // is drawn in red.
        for (int i = 0; i < iTotal_Shlok; i++) {

            if (iStanzaY[i] >= topLimit && iStanzaY[i] <= bottomLimit) {

                if (i == (ModuleClass.iCurrentPoem - 1))
                    scrollPaint.setColor(Color.RED);
                else
                    scrollPaint.setColor(Color.WHITE);

                // For HCH, rows 1 and 2 read D1 and D2, row 23 reads "D 23", and other rows read C
                // followed by the index minus one, so row 5 (i = 4) reads C3. Each label is
                // followed by the first 15 characters of that poem's first line.
                if (ModuleClass.appMainFolderName.equals("HCH")) {
                    if (i == 0 || i == 1) {
                        canvas.drawText(
                                "D" + (i + 1) + " "
                                        + JsonParser.getLine(JsonParser.jsonObjWord, i + 1, 1, 1).substring(0, 15),
                                (dispWidth + moveShlokListPopUp) + dispWidth / 10, iStanzaY[i], scrollPaint);
                    } else {

                        if (i == 22) {
                            canvas.drawText(
                                    "D " + (i + 1) + " "
                                            + JsonParser.getLine(JsonParser.jsonObjWord, i + 1, 1, 1).substring(0, 15),
                                    (dispWidth + moveShlokListPopUp) + dispWidth / 10, iStanzaY[i], scrollPaint);
                        } else {
                            canvas.drawText(
                                    "C" + (i - 1) + " "
                                            + JsonParser.getLine(JsonParser.jsonObjWord, i + 1, 1, 1).substring(0, 15),
                                    (dispWidth + moveShlokListPopUp) + dispWidth / 10, iStanzaY[i], scrollPaint);
                        }

                    }
                } else {
                    canvas.drawText(mainContext.getResources().getString(R.string.shlok_prefix) + (i + 1) + " "
                            + JsonParser.getLine(JsonParser.jsonObjWord, i + 1, 1, 1).substring(0, 15),
                            (dispWidth + moveShlokListPopUp) + dispWidth / 10, iStanzaY[i], scrollPaint);
                }
            }
        }
    }

    private void loadNextLevel() {

        iCurrentLine = 1;

        ModuleClass.iCurrentPoem++;
        fetchDataFromParser();

    }

    /**
     * Writes the score and flower count only when iFlowers strictly beats the stored score. A tie
     * leaves both the record and blBestScore unchanged.
     */
    private void storeBestScore() {
        long score = StotraWiseScore.getShlokWiseScore(ModuleClass.currentBookId, stotraIdForGame, gameId,
                ModuleClass.iCurrentStotra, ModuleClass.iCurrentPoem);
        long billi = StotraWiseScore.getShlokWiseBilli(ModuleClass.currentBookId, stotraIdForGame, gameId,
                ModuleClass.iCurrentStotra, ModuleClass.iCurrentPoem);

        if (iFlowers > score) {
            StotraWiseScore.setShlokWiseScore(ModuleClass.currentBookId, stotraIdForGame, gameId,
                    ModuleClass.iCurrentStotra, ModuleClass.iCurrentPoem, iFlowers);
            StotraWiseScore.setShlokWiseBilli(ModuleClass.currentBookId, stotraIdForGame, gameId,
                    ModuleClass.iCurrentStotra, ModuleClass.iCurrentPoem, iBilli);
            blBestScore = true;
            blShareScore_FaceBook = false;

        }

    }

    /**
     * Runs on each frame while levelComplete is set. First it shows the line popup for 300 frames,
     * or until a tap sets iCompletedCounter to 12. Then it either moves to the next line or, after
     * the last line, totals the poem and opens the win screen.
     */
    public void gameWinStep(Canvas canvas) {
        Log.v("Notification", "Game win step called");
        Log.v("Notification", iCompletedCounter + "");
        // iCompletedCounter is 0 on the first call for a line, which resets ingameMessageCount. It
        // holds 1 while the popup runs.
        if (iCompletedCounter < 12) {
            if (iCompletedCounter == 0)
                ingameMessageCount = 0;
            iCompletedCounter = 1;
            drawShlokPopUp(canvas);
            if (iCompletedCounter == 1) {
                if (ingameMessageCount < 300) {
                    ingameMessageCount++;
                } else {

                    lastY = k;
                    iCompletedCounter = 12;
                }
            }
        } else {
            if (flagNext) {
                flagNext = false;
            } else if (iCurrentLine < iTotalLines) {

                // Scores use integer division. 20 seconds gives 1000/20*50 = 2500, 30 moves gives
                // 33*50 = 1650, and 7 seconds gives 142*50 = 7100, so quick lines score steeply
                // more.
                timerScore[iCurrentLine - 1] = (1000 / timer) * 50;
                moveScore[iCurrentLine - 1] = (1000 / moves) * 50;

                iCurrentLine++;

                Log.v("Notification", "Fetch data from Parser..");

                iCompletedCounter = 0;
                // fetchDataFromParser must come before initializeVariables so the new line's words
                // exist when generateLevel and initBoxes run. The score arrays survive because
                // iCurrentLine is no longer 1.
                fetchDataFromParser();
                initializeVariables();
                levelComplete = false;

            } else {

                timerScore[iCurrentLine - 1] = (1000 / timer) * 50;
                moveScore[iCurrentLine - 1] = (1000 / moves) * 50;

                // Per-line scores are summed into iFlowers. A one-line poem scoring 2500 and 1650
                // totals 4150.
                for (int i = 0; i < iTotalLines; i++) {
                    iFlowers += timerScore[i] + moveScore[i];
                }

                // Above 5000 earns 3 flowers, 1001 to 5000 earns 2, and 1000 or less earns 1, so
                // 4150 gives 2.
                if (iFlowers > 5000) {
                    iBilli = 3;
                } else if (iFlowers <= 5000 && iFlowers > 1000) {
                    iBilli = 2;
                } else if (iFlowers <= 1000) {
                    iBilli = 1;
                }

                moves = 0;
                timer = 0;
                iCompletedCounter = 0;

                Log.v("Notification", "Store best score");

                if (ModuleClass.blSoundOn) {
                    ConnectAllActivity.player.pause();
                    mainContext.soundManager.playSound(SoundManager.SOUND_GAME_WIN);
                }
                // The record is written before the screen switch, and drawLevelWinScreen reads it
                // back on each frame.
                storeBestScore();

                Log.v("Notification", "level win screen called");
                lastY = 0;
                iCurrentScreen = iLevelWinScreen;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * currentBox is the vector index of the path head and previousBox the cell behind it. When the
     * path holds only the start cell, both point at it.
     */
    int currentBox;
    int previousBox;
    public String[] gameIdArray;
    AssetManager assetManager;
    public String stotraIdForGame;
    int mode1TextRectY, mode2TextRectY;
    int mode1TextRectX, mode2TextRectX, mode1RectX, mode2RectX, mode1RectY, mode2RectY, modeTextRectWidth,
            modeTextRectHeight;
    /**
     * The usable screen size, after the navigation cut.
     */
    int dispWidth, dispHeight;
    private int bottomPos;
    /**
     * moveScore and timerScore hold one score per line of the current poem, filled by gameWinStep.
     */
    int spaceBtwButton, imgCheckedResSize, moveScore[], timerScore[];

    /**
     * Switches on iCurrentScreen. Exceptions are printed and the event still counts as handled.
     * Returning true for every event keeps later move and up events coming after a press.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {

            int eventX = (int) event.getX();
            int eventY = (int) event.getY();

            if (iCurrentScreen == iGameModeScreen) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A press only highlights a button. The mode is chosen on release.
                    if (eventX > mode1RectX && eventX < mode1RectX + modeTextRectWidth && eventY > mode1RectY
                            && eventY < mode1RectY + modeTextRectHeight) {
                        mode1Touch = true;
                    } else if (eventX > mode2RectX && eventX < mode2RectX + modeTextRectWidth && eventY > mode2RectY
                            && eventY < mode2RectY + modeTextRectHeight) {
                        mode2Touch = true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Normal mode takes gameId entry 2 and reverse mode entry 3. setHelp needs
                    // gameId set first.
                    if (eventX > mode1RectX && eventX < mode1RectX + modeTextRectWidth && eventY > mode1RectY
                            && eventY < mode1RectY + modeTextRectHeight) {
                        ModuleClass.clReverse = false;
                        gameId = gameIdArray[2];
                        setHelp();
                        // the board was laid out before the mode was known
                        fetchDataFromParser();
                        initBoxes(iCurrentLine - 1);
                    } else if (eventX > mode2RectX && eventX < mode2RectX + modeTextRectWidth && eventY > mode2RectY
                            && eventY < mode2RectY + modeTextRectHeight) {

                        ModuleClass.clReverse = true;
                        gameId = gameIdArray[3];
                        setHelp();
                        fetchDataFromParser();
                        initBoxes(iCurrentLine - 1);

                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    mode1Touch = true;
                    mode1Touch = false;
                    mode2Touch = true;
                    mode2Touch = false;
                }
            } else if (iCurrentScreen == iHelpScreen) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {


                    int checkX, checkY, skipX, skipY;

                    // The tick and skip targets are offsets from the help image's bottom corners,
                    // each grown by 60 px on every side.
                    checkX = dispWidth / 2 - imgHelpPopUpPM.getWidth() / 2 + (70);
                    checkY = (dispHeight / 2) - (imgHelpPopUpPM.getHeight() / 2) + imgHelpPopUpPM.getHeight() - (165);


                    skipX = (dispWidth / 2) - (imgHelpPopUpPM.getWidth() / 2) + imgHelpPopUpPM.getWidth() - (130);
                    skipY = (dispHeight / 2) - (imgHelpPopUpPM.getHeight() / 2) + imgHelpPopUpPM.getHeight() - (165);


                    if (eventX > checkX - 60 && eventX < checkX + imgCheck.getWidth() + 60 && eventY > checkY - 60
                            && eventY < checkY + imgCheck.getHeight() + 60) {
                        if (blCheck) {
                            blCheck = false;
                        } else {
                            imgCheck = imgChecked;
                            blCheck = true;
                        }
                    } else if (eventX > skipX - 60 && eventX < skipX + imgSkip.getWidth() + 60 && eventY > skipY - 60
                            && eventY < skipY + imgSkip.getHeight() + 60) {

                        // Skipping with the tick set stores the check, so setHelp goes straight to
                        // the game for this gameId next time.
                        if (blCheck) {
                            StotraWiseScore.setCheck(gameId, true);
                        }

                        iCurrentScreen = iGameScreen;
                    }
                }
            } else if (iCurrentScreen == iGameScreen) {

                // selection states: 0 locked, 1 free, 2 on path, 3 current
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (blGamePaused == false) {
                        Log.v("Notification", "Action down.............");

                        if (levelComplete == false) {
                            Log.v("Notification", "level not complete");
                            int k;
                            int boxLeft, boxTop, boxRight, boxBottom;
                            // A press counts only on a cell already on the path. It starts a drag
                            // and, unless it is the head, cuts everything after it. On path [a, b,
                            // c, d], pressing b removes d and c, adds 2 moves, makes b the head
                            // and a PREVIOUS_SELECTED, while earlier cells stay SELECTED.
                            for (int i = 0; i < path.size(); i++) {
                                k = path.elementAt(i);

                                boxLeft = boxes.elementAt(k).xPos;
                                boxTop = boxes.elementAt(k).yPos;
                                boxRight = boxes.elementAt(k).xPos + boxes.elementAt(k).width;
                                boxBottom = boxes.elementAt(k).yPos + boxes.elementAt(k).height;
                                if (eventX > boxLeft && eventX < boxRight && eventY > boxTop && eventY < boxBottom) {
                                    touchesBegin = true;
                                    if (boxes.elementAt(path.elementAt(i)).selected != Box.CURRENT) {

                                        // cut the path back to the touched box
                                        for (int j = path.size() - 1; j > i; j--) {
                                            // Removing a word or finish cell takes back the word
                                            // it had matched, never going below 0.
                                            if (boxes.elementAt(path.elementAt(j)).type == Box.SPECIAL
                                                    || boxes.elementAt(path.elementAt(j)).type == Box.END) {
                                                wordCount--;
                                                if (wordCount < 0)
                                                    wordCount = 0;
                                            }
                                            boxes.elementAt(path.elementAt(j)).selected = Box.UNSELECTED;
                                            boxes.elementAt(path.elementAt(j)).inDirection = Box.NIL;
                                            boxes.elementAt(path.elementAt(j)).outDirection = Box.NIL;
                                            moves++;
                                            path.remove(j);
                                        }
                                        currentBox = path.elementAt(i);
                                        boxes.elementAt(currentBox).outDirection = Box.NIL;
                                        // After the cut the path has i + 1 entries, so a size
                                        // above 1 means i is at least 1. Pressing the start cell
                                        // makes it both head and previous.
                                        if (path.size() > 1) {
                                            previousBox = path.elementAt(i - 1);
                                        } else {
                                            previousBox = path.elementAt(i);
                                        }
                                        boxes.elementAt(currentBox).selected = Box.CURRENT;
                                        boxes.elementAt(previousBox).selected = Box.PREVIOUS_SELECTED;
                                    }
                                }
                            }
                            // The pause button occupies the bottom-left square, imgNextShlokWidth
                            // on each side. Pausing pauses the music, plays the pause sound and starts
                            // the list sliding in.
                            if (eventX >= 0 && eventX < imgNextShlokWidth && eventY > dispHeight - imgNextShlokHeight
                                    && eventY <= dispHeight) {
                                if (blGamePaused == false) {
                                    blGamePaused = true;
                                    blMoveRight = true;
                                    blMoveLeft = false;
                                    if (ModuleClass.blSoundOn) {
                                        ConnectAllActivity.player.pause();
                                    }
                                    mainContext.soundManager.playSound(SoundManager.SOUND_GAME_PAUSE);
                                } else {
                                    blMoveRight = false;
                                    blMoveLeft = true;
                                }
                            }
                        }

                        Log.v("Notification", "Event x " + eventX);
                        Log.v("Notification", "Event Y " + eventY);

                        // While the line popup shows, a tap in the area right of centre, between
                        // 100 px below the middle and 100 px above the popup's lower reach, sets
                        // iCompletedCounter to 12, which ends the popup on the next frame.
                        if (iCompletedCounter >= 1) {
                            Log.v("Notification", "Entered in if condition ");
                            if (eventX >= dispWidth / 2 && eventX < dispWidth / 2 + popupWidth && eventY > dispHeight / 2 + 100
                                    && eventY <= dispHeight / 2 + popupHeight - 100) {

                                iCompletedCounter = 12;
                                Log.v("Notification", "Shlokpopup clicked...................");
                            }
                        }
                    }

                    if (blGamePaused) {
                        // List taps count only once the list has fully slid in.
                        if (moveShlokListPopUp <= -((dispWidth - bgScrollingWidth) / 2 + bgScrollingWidth)) {
                            final int pointerIndex = MotionEventCompat.findPointerIndex(event, mActivePointerId);
                            final float X = MotionEventCompat.getX(event, pointerIndex);
                            final float Y = MotionEventCompat.getY(event, pointerIndex);

                            // A press in the popup's top-right square, a tenth of the height on
                            // each side, is kept apart from row selection.
                            if (X > (dispWidth + moveShlokListPopUp) + bgScrollingWidth - (dispHeight / 10)
                                    && X < (dispWidth + moveShlokListPopUp) + bgScrollingWidth
                                    && Y > dispHeight / 10 && Y < dispHeight / 10 + dispHeight / 10) {

                                Log.v("Notification", "Shloklist popup closed click");

                            } else {

                                // dy compares this press with the position saved on the last
                                // release in the list. Rows are tested only when the two lie
                                // within dispWidth/10 vertically, which is 72 px on a 720 px
                                // width.
                                final float dx = X - LastTouchX;
                                final float dy = Y - LastTouchY;

                                Log.v("Notification", "Selected0");
                                int range = dispWidth / 10;
                                if (Math.abs(dy) < range) {
                                    Log.v("Notification", "Selected1");
                                    for (int i = 0; i < iTotal_Shlok; i++) {
                                        // A row is hit from iStanzaX1 to half the score
                                        // background's width minus a tenth of the screen, and
                                        // within 20 px above or below its baseline.
                                        if (X >= iStanzaX1[i]
                                                && X < iStanzaX1[i] + imgScoreBg.getWidth() / 2 - (dispWidth / 10)
                                                && Y > iStanzaY[i] - 20 && Y <= iStanzaY[i] + 20) {
                                            Log.v("Notification", "Selected");
                                            // lastPeom keeps the old poem so drawShlokList can see
                                            // the change. Setting i to the last index ends the
                                            // loop after this match, and the list then slides out.
                                            lastPeom = ModuleClass.iCurrentPoem;

                                            Log.v("Notification", "Currntpoem before : " + ModuleClass.iCurrentPoem);
                                            ModuleClass.iCurrentPoem = i + 1;

                                            Log.v("Notification", "Currentpoem after : " + ModuleClass.iCurrentPoem);

                                            i = iTotal_Shlok - 1;

                                            timerTask.cancel();

                                            timerTask = null;
                                            initializeVariables();

                                            blMoveRight = false;
                                            blMoveLeft = true;
                                        }
                                    }

                                }
                            }
                        }
                    }

                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // A drag extends only from the current head. The loop finds the cell under the
                    // finger, and a drag that skips past a cell has no effect until the finger is
                    // next to the head again.
                    if (touchesBegin && blGamePaused == false) {
                        for (int i = 0; i < boxes.size(); i++) {
                            int boxLeft = boxes.elementAt(i).xPos;
                            int boxTop = boxes.elementAt(i).yPos;
                            int boxRight = boxes.elementAt(i).xPos + boxes.elementAt(i).width;
                            int boxBottom = boxes.elementAt(i).yPos + boxes.elementAt(i).height;
                            int boxId = (boxes.elementAt(i).boxId);
                            if (eventX > boxLeft && eventX < boxRight && eventY > boxTop && eventY < boxBottom) {
                                // Only the head's four neighbour ids qualify. They come from
                                // initBoxes, so cells off the grid never match.
                                if (boxId == (boxes.elementAt(currentBox).boxIdLeft)
                                        || (boxId == (boxes.elementAt(currentBox).boxIdRight))
                                        || (boxId == (boxes.elementAt(currentBox).boxIdUp))
                                        || (boxId == (boxes.elementAt(currentBox).boxIdDown))) {
                                    // SELECTED marks path boxes two or more steps behind the head.
                                    // Dragging onto one does nothing, so a drag can only step back
                                    // one box at a time. Longer cuts go through the tap handling
                                    // in ACTION_DOWN.
                                    if (boxes.elementAt(i).selected == Box.SELECTED) {

                                        return true;
                                    } else if (boxes.elementAt(i).selected == Box.PREVIOUS_SELECTED) {
                                        // moving back onto the path removes its last box
                                        if (boxes.elementAt(path.elementAt(path.size() - 1)).type == Box.SPECIAL
                                                || boxes.elementAt(path.elementAt(path.size() - 1)).type == Box.START
                                                || boxes.elementAt(path.elementAt(path.size() - 1)).type == Box.END) {
                                            wordCount--;
                                            if (wordCount < 0)
                                                wordCount = 0;
                                        }
                                        // Only the box directly behind the head is ever
                                        // PREVIOUS_SELECTED. Stepping back releases the head to
                                        // UNSELECTED, makes the new last box the head (CURRENT) and
                                        // reopens the one before it (PREVIOUS_SELECTED). This
                                        // restores the same pattern one box shorter.
                                        boxes.elementAt(path.elementAt(path.size() - 1)).selected = Box.UNSELECTED;
                                        boxes.elementAt(path.elementAt(path.size() - 1)).inDirection = Box.NIL;
                                        moves++;
                                        path.remove(path.size() - 1);
                                        if (path.size() > 1) {
                                            previousBox = path.elementAt(path.size() - 2);
                                        } else {
                                            previousBox = path.elementAt(path.size() - 1);
                                        }
                                        currentBox = path.elementAt(path.size() - 1);
                                        boxes.elementAt(previousBox).selected = Box.PREVIOUS_SELECTED;
                                        boxes.elementAt(path.elementAt(path.size() - 1)).selected = Box.CURRENT;
                                        boxes.elementAt(path.elementAt(path.size() - 1)).outDirection = Box.NIL;
                                    } else {
                                        // Word cells must be reached in line order. With words a,
                                        // b, c and wordCount 0, entering b's cell matches
                                        // sPoemWordsFetch[1] and counts, while entering c's cell
                                        // is refused. Text is compared ignoring case, and a
                                        // repeated word matches either of its cells.
                                        if (boxes.elementAt(i).type == Box.SPECIAL
                                                || boxes.elementAt(i).type == Box.END) {
                                            if (boxes.elementAt(i).data.equalsIgnoreCase(sPoemWordsFetch[wordCount + 1])) {
                                                wordCount++;
                                            } else {
                                                return true;
                                            }
                                        }
                                        // Direction codes name the side of a box that the path
                                        // crosses. Stepping into the left neighbour sets the new
                                        // box's in-side to RIGHT and the head's out-side to
                                        // LEFT. drawBubbles picks the pipe image from this
                                        // pair.
                                        if (boxId == (boxes.elementAt(currentBox).boxIdLeft)) {
                                            boxes.elementAt(i).inDirection = Box.RIGHT;
                                            boxes.elementAt(currentBox).outDirection = Box.LEFT;
                                        } else if (boxId == (boxes.elementAt(currentBox).boxIdRight)) {
                                            boxes.elementAt(i).inDirection = Box.LEFT;
                                            boxes.elementAt(currentBox).outDirection = Box.RIGHT;
                                        } else if (boxId == (boxes.elementAt(currentBox).boxIdUp)) {
                                            boxes.elementAt(i).inDirection = Box.DOWN;
                                            boxes.elementAt(currentBox).outDirection = Box.UP;
                                        } else if (boxId == (boxes.elementAt(currentBox).boxIdDown)) {
                                            boxes.elementAt(i).inDirection = Box.UP;
                                            boxes.elementAt(currentBox).outDirection = Box.DOWN;
                                        }
                                        // This shifts the states along the path: the old previous
                                        // box is locked (SELECTED), the old head becomes the
                                        // step-back box (PREVIOUS_SELECTED) and the new box becomes
                                        // the head (CURRENT). Each accepted step counts one move.
                                        boxes.elementAt(previousBox).selected = Box.SELECTED;
                                        boxes.elementAt(currentBox).selected = Box.PREVIOUS_SELECTED;
                                        boxes.elementAt(i).selected = Box.CURRENT;
                                        previousBox = currentBox;
                                        currentBox = i;
                                        moves++;
                                        path.add(new Integer(i));
                                    }
                                }
                            }
                        }

                    } else if (blGamePaused) {
                        // Scrolling works only after the list has fully slid in and while the
                        // finger is inside the popup's centred rectangle.
                        if (moveShlokListPopUp <= -((dispWidth - bgScrollingWidth) / 2 + bgScrollingWidth)) {
                            final int pointerIndex = MotionEventCompat.findPointerIndex(event, mActivePointerId);
                            final float x = MotionEventCompat.getX(event, pointerIndex);
                            final float y = MotionEventCompat.getY(event, pointerIndex);

                            if (x > (dispWidth / 2 - imgShlokListPopup.getWidth() / 2)
                                    && x < (dispWidth / 2 - imgShlokListPopup.getWidth() / 2) + imgShlokListPopup.getWidth()
                                    && y > dispHeight / 2 - imgShlokListPopup.getHeight() / 2 && y < (dispHeight / 2
                                    - imgShlokListPopup.getHeight() / 2 + imgShlokListPopup.getHeight())) {

                                final float dx = x - mLastTouchX;
                                final float dy = y - mLastTouchY;

                                if (bDistance) {
                                    distance = (int) dy;
                                } else {
                                    bDistance = true;
                                }

                                mLastTouchX = x;
                                mLastTouchY = y;

                                // scroll the list unless it would move past its limits
                                if (bDistance) {
                                    for (int i = 0; i < iTotal_Shlok; i++) {
                                        int[] temp = new int[iTotal_Shlok];
                                        int temp2 = 0;
                                        boolean flag = false;
                                        // All rows move by the same amount, so flag is true
                                        // exactly when the step would push the rows below their
                                        // starting Y. At rest a downward step of 30 is refused and
                                        // an upward one allowed.
                                        for (int j = 0; j < iTotal_Shlok; j++) {
                                            temp[j] = iStanzaY[j] + distance;
                                            if (temp[j] <= orgPos[j]) {
                                                flag = false;
                                                break;
                                            } else {
                                                flag = true;
                                            }
                                        }
                                        // The last row may not rise above bottomPos. With the
                                        // sixth row at 1066 and bottomPos 960, an upward step of
                                        // 120 (to 946) is refused and one of 100 (to 966) is
                                        // allowed.
                                        temp2 = iStanzaY[iTotal_Shlok - 1] + distance;
                                        if (flag) {
                                            bDistance = false;
                                            distance = 0;
                                            return true;
                                        }
                                        if (temp2 < bottomPos) {
                                            bDistance = false;
                                            distance = 0;
                                            return true;
                                        }
                                        iStanzaY[i] += distance;
                                    }

                                }
                            }
                        }
                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (blGamePaused == false) {
                        if (levelComplete == false) {
                            touchesBegin = false;
                            // A line is finished only when the head is the finish box and no box
                            // is left UNSELECTED. Empty boxes count too, so the path must cover
                            // the whole grid.
                            if (boxes.elementAt(currentBox).type == Box.END) {
                                boolean completed = true;
                                for (int i = 0; i < boxes.size(); i++) {
                                    if (boxes.elementAt(i).selected == Box.UNSELECTED) {
                                        completed = false;
                                        Log.v("Notification", "Box unselected");
                                    }
                                }
                                if (completed) {
                                    Log.v("Notification", "Level Completed at final");
                                    Toast.makeText(mainContext, "Level Completed", Toast.LENGTH_LONG).show();
                                    levelComplete = true;
                                    // Cancelling the Timer freezes the seconds that gameWinStep
                                    // divides into the line score.
                                    timerTask.cancel();
                                } else {
                                    Log.v("Notification", "Not Completed");
                                    Toast.makeText(mainContext, "Not Completed", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else if (levelComplete && (eventX > popupX && eventX < popupX + popupWidth)
                                && (eventY > popupY && eventY < popupY + popupHeight)) {

                            Log.v("Notification", "level complete initialise variable");

                            // A release inside the line popup ends it, and the next line follows.
                            iCompletedCounter = 12;
                        }

                    } else if (blGamePaused) {
                        // Saved so the next press in the list can be compared with this release.
                        if (moveShlokListPopUp <= -((dispWidth - bgScrollingWidth) / 2 + bgScrollingWidth)) {
                            Log.v("Notification", "Action Up pass lasttouch");
                            LastTouchX = eventX;
                            LastTouchY = eventY;
                        }
                    }
                    // Any release ends a scroll drag, so the next drag begins by recording its
                    // first position again.
                    if (bDistance)
                        bDistance = false;

                }

            } else if (iCurrentScreen == iLevelWinScreen) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (blShareScore_FaceBook == false) {
                        // The close target is a box around the overlay's top-right corner. It
                        // reaches a tenth of the height to the left, a twentieth to the right, and
                        // a twentieth above and below.
                        if ((eventX >= dispWidth / 2 - imgShareFbHeightWidth / 2 + imgShareFbHeightWidth - (dispHeight / 10))
                                && (eventX <= dispWidth / 2 - imgShareFbHeightWidth / 2 + imgShareFbHeightWidth + dispHeight / 20)
                                && (eventY > dispHeight / 2 - imgShareFbHeightWidth / 2 - (dispHeight / 20))
                                && (eventY <= dispHeight / 2 - imgShareFbHeightWidth / 2 + dispHeight / 20)) {

                            blShareScore_FaceBook = true;
                            blBestScore = false;

                        } else if ((eventX >= dispWidth / 2 + imgShareFb.getWidth() / 2
                                - ((dispHeight / 100 * 3) + imgNextShlokWidth))
                                && (eventX < dispWidth / 2 + imgShareFb.getWidth() / 2
                                - ((dispHeight / 100 * 3) + imgNextShlokWidth) + imgNextShlokWidth)
                                && ((eventY > dispHeight / 2 + imgShareFbHeightWidth / 2
                                - ((dispHeight / 100 * 3) + imgNextShlokWidth))
                                && eventY <= ((dispHeight / 2 + imgShareFbHeightWidth / 2
                                - ((dispHeight / 100 * 3) + imgNextShlokWidth)) + imgNextShlokWidth))) {

                            // code for sharing score on Facebook
                            if (ModuleClass.appMainFolderName.equals("HCH")) {
                                // The share text uses the same Doha and Chopai numbering as the
                                // HUD. It opens the Facebook feed dialog through an ACTION_VIEW
                                // intent, with spaces pre-encoded as %20.
                                if (ModuleClass.iCurrentPoem == 1 || ModuleClass.iCurrentPoem == 2
                                        || ModuleClass.iCurrentPoem == 23) {

                                    int doha = ModuleClass.iCurrentPoem;

                                    if (ModuleClass.iCurrentPoem == 23) {
                                        doha = 3;
                                    }

                                    String uri = "http://www.facebook.com/dialog/feed?app_id="
                                            + mainContext.getResources().getString(R.string.app_id) + "&link="
                                            + ModuleClass.googleStoreLink + mainContext.getPackageName()
                                            + "&redirect_uri=http://m.facebook.com/&picture=http://images.example/"
                                            + ModuleClass.appMainFolderName + "/" + ModuleClass.appMainFolderName
                                            + ".png&description=Hello!!%20Learnt%20"
                                            + mainContext.getResources().getString(R.string.facebook_score_share_appname_word1)
                                            + "%20"
                                            + mainContext.getResources().getString(R.string.facebook_score_share_appname_word2)
                                            + "%20Doha%20" + doha + "%20with%20a%20score%20of%20" + iFlowers
                                            + ".%20Feeling%20Blessed!!%20"
                                            + mainContext.getResources().getString(R.string.facebook_score_share_word_1) + "%20"
                                            + mainContext.getResources().getString(R.string.facebook_score_share_word_2) + "%20"
                                            + mainContext.getResources().getString(R.string.facebook_score_share_word_3) + "!";
                                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                                    this.mainContext.startActivity(intent);

                                } else {
                                    int chopai = ModuleClass.iCurrentPoem - 2;
                                    String uri = "http://www.facebook.com/dialog/feed?app_id="
                                            + mainContext.getResources().getString(R.string.app_id) + "&link="
                                            + ModuleClass.googleStoreLink + mainContext.getPackageName()
                                            + "&redirect_uri=http://m.facebook.com/&picture=http://images.example/"
                                            + ModuleClass.appMainFolderName + "/" + ModuleClass.appMainFolderName
                                            + ".png&description=Hello!!%20Learnt%20"
                                            + mainContext.getResources().getString(R.string.facebook_score_share_appname_word1)
                                            + "%20"
                                            + mainContext.getResources().getString(R.string.facebook_score_share_appname_word2)
                                            + "%20Chopai%20" + chopai + "%20with%20a%20score%20of%20" + iFlowers
                                            + ".%20Feeling%20Blessed!!%20"
                                            + mainContext.getResources().getString(R.string.facebook_score_share_word_1) + "%20"
                                            + mainContext.getResources().getString(R.string.facebook_score_share_word_2) + "%20"
                                            + mainContext.getResources().getString(R.string.facebook_score_share_word_3) + "!";
                                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                                    this.mainContext.startActivity(intent);
                                }

                            } else {
                                int shlok = ModuleClass.iCurrentPoem;
                                String uri = "http://www.facebook.com/dialog/feed?app_id="
                                        + mainContext.getResources().getString(R.string.app_id) + "&link="
                                        + ModuleClass.googleStoreLink + mainContext.getPackageName()
                                        + "&redirect_uri=http://m.facebook.com/&picture=http://images.example/"
                                        + ModuleClass.appMainFolderName + "/" + ModuleClass.appMainFolderName
                                        + ".png&description=Hello!!%20Learnt%20"
                                        + mainContext.getResources().getString(R.string.facebook_score_share_appname_word1)
                                        + "%20"
                                        + mainContext.getResources().getString(R.string.facebook_score_share_appname_word2)
                                        + "%20Shlok%20" + shlok + "%20with%20a%20score%20of%20" + iFlowers
                                        + ".%20Feeling%20Blessed!!%20"
                                        + mainContext.getResources().getString(R.string.facebook_score_share_word_1) + "%20"
                                        + mainContext.getResources().getString(R.string.facebook_score_share_word_2) + "%20"
                                        + mainContext.getResources().getString(R.string.facebook_score_share_word_3) + "!";
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                                this.mainContext.startActivity(intent);
                            }

                        }

                    } else if (blShareScore_FaceBook) {

                        doTouchWin(eventX, eventY);

                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Tests the four buttons drawn in drawLevelWinScreen, using the same coordinates. Each button
     * is imgNextShlokWidth square.
     */
    private void doTouchWin(int x, int y) {

        if ((x > (dispWidth / 2 - ((spaceBtwButton * 2) + (imgNextShlokWidth * 2) + spaceBtwButton))
                && x < (dispWidth / 2 - ((spaceBtwButton * 2) + (imgNextShlokWidth * 2) + spaceBtwButton))
                + imgNextShlokWidth)
                && (y > dispHeight - (dispHeight / 4) && y < (dispHeight - (dispHeight / 4)) + imgNextShlokWidth)) {
            Log.v("Notification", "Playagain Clicked");

            iCurrentScreen = iGameScreen;
            iCurrentStanza = 1;
            iCurrentLine = 1;
            iFlowers = 0;
            iBilli = 0;
            levelComplete = false;

            fetchDataFromParser();
            initializeVariables();
        } else if ((x > (dispWidth / 2 - (spaceBtwButton + imgNextShlokWidth))
                && x < (dispWidth / 2 - (spaceBtwButton + imgNextShlokWidth)) + imgNextShlokWidth)
                && (y > dispHeight - (dispHeight / 4) && y < (dispHeight - (dispHeight / 4)) + imgNextShlokWidth)) {

            // The menu button closes the activity.
            blShareScore_FaceBook = false;

            this.mainContext.finish();
        } else if ((x > (dispWidth / 2 + spaceBtwButton)
                && x < (dispWidth / 2 + spaceBtwButton) + imgNextShlokWidth)
                && (y > dispHeight - (dispHeight / 4) && y < (dispHeight - (dispHeight / 4)) + imgNextShlokWidth)) {


            // The share button builds the same feed-dialog text as the overlay's share icon.
            if (ModuleClass.appMainFolderName.equals("HCH")) {
                if (ModuleClass.iCurrentPoem == 1 || ModuleClass.iCurrentPoem == 2
                        || ModuleClass.iCurrentPoem == 23) {

                    int doha = ModuleClass.iCurrentPoem;

                    if (ModuleClass.iCurrentPoem == 23) {
                        doha = 3;
                    }

                    String uri = "http://www.facebook.com/dialog/feed?app_id="
                            + mainContext.getResources().getString(R.string.app_id) + "&link=" + ModuleClass.googleStoreLink
                            + mainContext.getPackageName()
                            + "&redirect_uri=http://m.facebook.com/&picture=http://images.example/"
                            + ModuleClass.appMainFolderName + "/" + ModuleClass.appMainFolderName
                            + ".png&description=Hello!!%20Learnt%20"
                            + mainContext.getResources().getString(R.string.facebook_score_share_appname_word1) + "%20"
                            + mainContext.getResources().getString(R.string.facebook_score_share_appname_word2) + "%20Doha%20"
                            + doha + "%20with%20a%20score%20of%20" + iFlowers + ".%20Feeling%20Blessed!!%20"
                            + mainContext.getResources().getString(R.string.facebook_score_share_word_1) + "%20"
                            + mainContext.getResources().getString(R.string.facebook_score_share_word_2) + "%20"
                            + mainContext.getResources().getString(R.string.facebook_score_share_word_3) + "!";

                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                    this.mainContext.startActivity(intent);

                } else {

                    int chopai = ModuleClass.iCurrentPoem - 2;
                    String uri = "http://www.facebook.com/dialog/feed?app_id="
                            + mainContext.getResources().getString(R.string.app_id) + "&link=" + ModuleClass.googleStoreLink
                            + mainContext.getPackageName()
                            + "&redirect_uri=http://m.facebook.com/&picture=http://images.example/"
                            + ModuleClass.appMainFolderName + "/" + ModuleClass.appMainFolderName
                            + ".png&description=Hello!!%20Learnt%20"
                            + mainContext.getResources().getString(R.string.facebook_score_share_appname_word1) + "%20"
                            + mainContext.getResources().getString(R.string.facebook_score_share_appname_word2) + "%20Chopai%20"
                            + chopai + "%20with%20a%20score%20of%20" + iFlowers + ".%20Feeling%20Blessed!!%20"
                            + mainContext.getResources().getString(R.string.facebook_score_share_word_1) + "%20"
                            + mainContext.getResources().getString(R.string.facebook_score_share_word_2) + "%20"
                            + mainContext.getResources().getString(R.string.facebook_score_share_word_3) + "!";
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                    this.mainContext.startActivity(intent);
                }

            } else {
                int shlok = ModuleClass.iCurrentPoem;
                String uri = "http://www.facebook.com/dialog/feed?app_id="
                        + mainContext.getResources().getString(R.string.app_id) + "&link=" + ModuleClass.googleStoreLink
                        + mainContext.getPackageName()
                        + "&redirect_uri=http://m.facebook.com/&picture=http://images.example/"
                        + ModuleClass.appMainFolderName + "/" + ModuleClass.appMainFolderName
                        + ".png&description=Hello!!%20Learnt%20"
                        + mainContext.getResources().getString(R.string.facebook_score_share_appname_word1) + "%20"
                        + mainContext.getResources().getString(R.string.facebook_score_share_appname_word2) + "%20Shlok%20"
                        + shlok + "%20with%20a%20score%20of%20" + iFlowers + ".%20Feeling%20Blessed!!%20"
                        + mainContext.getResources().getString(R.string.facebook_score_share_word_1) + "%20"
                        + mainContext.getResources().getString(R.string.facebook_score_share_word_2) + "%20"
                        + mainContext.getResources().getString(R.string.facebook_score_share_word_3) + "!";
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                this.mainContext.startActivity(intent);
            }

        } else if ((x > (dispWidth / 2 + (spaceBtwButton * 2) + imgNextShlokWidth + spaceBtwButton)
                && x < (dispWidth / 2 + (spaceBtwButton * 2) + imgNextShlokWidth + spaceBtwButton) + imgNextShlokWidth)
                && (y > (dispHeight - (dispHeight / 4))
                && y < (dispHeight - (dispHeight / 4)) + imgNextShlokWidth)
                && ModuleClass.iCurrentPoem < JsonParser.getPoemCount(JsonParser.jsonObjWord)) {

            iCurrentScreen = iGameScreen;
            iFlowers = 0;
            iBilli = 0;
            blBestScore = false;
            blShareScore_FaceBook = false;
            if (iCurrentLine < iTotalLines) {

                iCurrentLine++;

            } else {

                // Moving to the next poem: loadNextLevel refetches, then the layout arrays are
                // resized to the new line count and reset to -1 before initializeVariables picks a
                // layout.
                loadNextLevel();

                selectedLevels = new int[iTotalLines];
                Levels.levels = new int[iTotalLines][];

                for (int i = 0; i < selectedLevels.length; i++) {
                    selectedLevels[i] = -1;
                }

                initializeVariables();
            }

        }

    }
}

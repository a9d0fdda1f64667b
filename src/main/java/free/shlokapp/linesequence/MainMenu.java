/*
 * Draws a game mode selection screen as a custom View and turns a tap on one of its two buttons
 * into a GameScreen that replaces it as the activity's content. The constructor measures the
 * screen, trims the height for a navigation bar and scales the background and popup bitmaps.
 * onDraw then paints the popup, the title and two rounded buttons, and requests another frame each
 * time. The button rectangles computed while drawing are the hit areas onTouchEvent tests, so a
 * touch is judged against the layout of the last drawn frame. Each new GameScreen is given this
 * menu, with iLevel already set to BIGINNER or EXPERT.
 */
package free.shlokapp.linesequence;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import free.shlokapp.main.R;
import free.shlokapp.util.ModuleClass;

@SuppressLint("ViewConstructor")
public class MainMenu extends View implements View.OnLongClickListener, View.OnTouchListener {

    Paint mypaint = new Paint();

    public static final int iIntroScreen = 0;
    /**
     * Only the iGameDifficulty screen is drawn or handles touches.
     */
    public int iCurrentScreen = iGameDifficulty;
    Bitmap imgIntro = null;
    /**
     * -1 means no mode chosen yet; a release over a button sets it to BIGINNER or EXPERT.
     */
    public int iLevel = -1;
    public static final int BIGINNER = 0;
    public static final int EXPERT = 1;
    /**
     * Shares the value 1 with EXPERT but names a screen, not a level.
     */
    public static final int iGameDifficulty = 1;
    public String strGameDifficulty[] = {"Beginner(One Hint Per Shlok)",
            "Advanced(No Hint)"};

    /**
     * Width in pixels of the clip that reveals the splash prompt; it grows as drawSplashScreen is
     * called.
     */
    int splashClipWidth = 0;
    int splashFrameCount = 0;

    /**
     * Counts drawGameDifficulty calls after a press; once it passes 20, the game screen opens.
     */
    int counter = 0;
    boolean blPress = false;
    Bitmap imgBg, imgPopup;
    /**
     * Vertical gap in pixels between the lines of the difficulty list.
     */
    int iDistance = 100;
    Display display;
    public int iWidth, iHeight;
    LineSequencePoem mainContext;
    GameScreen objGameScreen;
    Bitmap mainBg;
    public int gameModePopupWidth, gameModePopupHeight;
    Bitmap gameModePopup;

    Paint gameModeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Press highlights for the two buttons: set on ACTION_DOWN inside a button and cleared on
     * ACTION_MOVE.
     */
    boolean mode1Touch = false, mode2Touch = false;

    int rectHeight, rectWidth, rectX, rectY;
    /**
     * Positions are recomputed on every draw and reused by onTouchEvent as hit areas; before the
     * first draw they are all 0, so no touch can match.
     */
    int mode1RectX, mode1RectY, mode1TextRectX, mode1TextRectY;
    int mode2RectX, mode2RectY, mode2TextRectX, mode2TextRectY;
    int modeTextRectHeight, modeTextRectWidth;

    @SuppressLint("NewApi")
    public MainMenu(LineSequencePoem context) 
    {

        super(context);
        mainContext = context;
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
            // getRealSize includes the area of the system bars; if that method is missing at
            // runtime, the deprecated display height and width are used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                Point size = new Point();
                try {
                    context.getWindowManager().getDefaultDisplay()
                            .getRealSize(size);
                    iWidth = size.x;
                    iHeight = size.y;
                } catch (NoSuchMethodError e) {
                    iHeight = context.getWindowManager().getDefaultDisplay().getHeight();
                    iWidth = context.getWindowManager().getDefaultDisplay().getWidth();
                }
            } else {
                DisplayMetrics metrics = new DisplayMetrics();
                context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                iWidth = metrics.widthPixels;
                iHeight = metrics.heightPixels;
            }
            Log.v("linesequence","Height of device : "+iHeight+" Width : "+iWidth);
            // leave room for the navigation bar
            if(ModuleClass.deviceHasNavigation)
                iHeight -= ((iWidth/100)*4);

            loadGameImages(iCurrentScreen);
            iLevel = -1;
            counter = 0;
            blPress = false;

            // Stretched to the view size after the trim; at 1080 wide with a navigation bar,
            // 1080/100*4 = 40 px has been taken off the height.
            mainBg = getImage(R.drawable.game_ls_bg, iWidth, iHeight);

            // Uses integer steps of a tenth of the width: 1080 gives a 648 by 432 popup, and
            // rectY, its top edge, is iHeight/2 - 216.
            gameModePopupWidth = (iWidth/10)*6;
            gameModePopupHeight = (iWidth/10)*4;
            rectY = iHeight/2 - gameModePopupHeight/2;
            gameModePopup = getImage(R.drawable.game_mode_popup,
                    gameModePopupWidth,
                    gameModePopupHeight);

        } catch (Exception e) {
            // Any failure during setup closes the whole activity.
            mainContext.finish();
            e.printStackTrace();
        }
    }

    /**
     * Decodes the resource at full size, then stretches it to exactly width by height without
     * keeping the aspect ratio; filtering is on for smoother scaling.
     */
    public Bitmap getImage(final int drawableImage, final int width,
                           final int height) {
        return Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(getResources(), drawableImage),
                width, height, true);
    }

    /**
     * Only the iGameDifficulty screen loads anything. Other values leave the current images as
     * they are.
     */
    public void loadGameImages(final int iGameScreen) {

        switch (iGameScreen) {
            case iGameDifficulty:
                imgBg = BitmapFactory.decodeResource(getResources(),
                        R.drawable.game_ls_bg);
                imgPopup = BitmapFactory.decodeResource(getResources(),
                        R.drawable.game_ls_popup);
                break;


        }

    }

    public void onDraw(Canvas canvas)
    {

        try {


            switch (iCurrentScreen) {
                case iGameDifficulty:
                    drawGameModeScreen(canvas);
                    break;


            }

            // Requesting a redraw at the end of every draw keeps the view repainting continuously,
            // so highlight changes appear without any other call.
            invalidate();
        } catch (Exception e) {
            mainContext.finish();
            e.printStackTrace();
        }
    }

    /**
     * Draws imgIntro with a "Tap to Continue" prompt whose clip widens by 10 px on every second
     * call, so after 4 calls it is 20 px wide.
     */
    private void drawSplashScreen(final Canvas canvas) {

        canvas.drawBitmap(imgIntro, 0, 0, mypaint);
        mypaint.setColor(Color.BLUE);
        mypaint.setTextSize(20);
        canvas.clipRect(iWidth / 2 - 80, iHeight - 180, iWidth / 2 - 80
                + splashClipWidth, iHeight - 260);
        canvas.drawText("Tap to Continue", iWidth / 2 - 80, iHeight - 200,
                mypaint);
        ++splashFrameCount;

        if (splashFrameCount % 2 == 0) {
            splashClipWidth += 10;
        }

    }

    /**
     * Lists strGameDifficulty iDistance px apart from the centre line, with the entry at iLevel in
     * black and the rest in cyan; the title is drawn twice, one pixel apart.
     */
    private void drawGameDifficulty(final Canvas canvas) {
        canvas.drawBitmap(imgBg, 0, 0, mypaint);
        canvas.drawBitmap(imgPopup, iWidth / 2 - imgPopup.getWidth() / 2,
                iHeight / 2 - imgPopup.getHeight() / 2 + 20, mypaint);

        mypaint.setTextAlign(Paint.Align.CENTER);
        mypaint.setTextSize(28);
        mypaint.setColor(Color.WHITE);
        canvas.drawText("Select Mode", iWidth / 2, iHeight / 2 - 90,
                mypaint);
        canvas.drawText("Select Mode", iWidth / 2 - 1,
                iHeight / 2 - 89, mypaint);
        mypaint.setTextSize(26);

        for (int iCounter = 0; iCounter < strGameDifficulty.length; ++iCounter) {
            if (iCounter == iLevel) {
                mypaint.setColor(Color.BLACK);
            } else {
                mypaint.setColor(Color.CYAN);
            }
            canvas.drawText("" + strGameDifficulty[iCounter], iWidth / 2, iHeight
                    / 2 + iDistance*(iCounter), mypaint);
        }

        // While a level is set and pressed, each call adds one to counter; on the 21st call a
        // GameScreen replaces this view, and clearing blPress stops this from running again.
        if (iLevel >= 0 && blPress) {
            ++counter;

            if (counter > 20) {
                GameScreen objGameScreen = new GameScreen(mainContext, MainMenu.this);
                objGameScreen.blGamePaused = false;
                blPress = false;
                mainContext.setContentView(objGameScreen);
            }
        }
    }

    private void drawGameModeScreen(final Canvas canvas) {
        Paint objPaint = new Paint();
        canvas.drawBitmap(mainBg, 0, 0, objPaint);
        canvas.drawBitmap(gameModePopup,
                iWidth/2 - gameModePopupWidth/2,
                iHeight/2 - gameModePopupHeight/2, objPaint);

        Paint objRectPaint = new Paint();

        // Text sizes follow the width in whole-percent steps: at 1080 px the title is 40 px and
        // the labels are 30 px.
        gameModeTextPaint.setTextSize((iWidth/100)*4);
        gameModeTextPaint.setColor(Color.WHITE);
        String strText = "Game Mode";
        Rect objRect = new Rect();

        gameModeTextPaint.getTextBounds(strText, 0, strText.length(), objRect);

        int h = objRect.height();
        int w = objRect.width();

        // The title is centred horizontally, with its baseline one text height plus 2% of the
        // width below the popup top rectY.
        canvas.drawText(strText, iWidth/2 - w/2, rectY + h + (iWidth/100)*2, gameModeTextPaint);

        // Only mode1Touch fills the first button; when it is false, the else-if test is always
        // true, so the button is outlined.
        if(mode1Touch) {
            objRectPaint.setColor(Color.parseColor("#3a015e"));
            objRectPaint.setStyle(Paint.Style.FILL);
        } else if(mode2Touch || !mode1Touch){
            objRectPaint.setColor(Color.parseColor("#2c0146"));
            objRectPaint.setStyle(Paint.Style.STROKE);
        }

        int mod1TextSize = (iWidth/100)*3;
        gameModeTextPaint.setTextSize(mod1TextSize);
        modeTextRectHeight = (iWidth/100)*6;
        modeTextRectWidth = (iWidth/10)*3;
        // Both buttons share a width and an x, shifted right by iWidth/15; at 1080 wide they are
        // 324 by 60 px at x = 540 - 162 + 72 = 450.
        mode1RectX = iWidth/2 - modeTextRectWidth/2 + iWidth/15;
        // At 1080 wide, the first button's top is 128 px (108 + 20) above the centre.
        mode1RectY = iHeight/2 - (iWidth/10 + (iWidth/100)*2);
        String strMode1 = "Normal Mode";
        gameModeTextPaint.getTextBounds(strMode1, 0, strMode1.length(), objRect);

        h = objRect.height();
        w = objRect.width();

        Log.v("linesequence","Mode rect Y "+mode1RectY);
        Log.v("linesequence","Mode text rect height "+modeTextRectHeight);

        mode1TextRectX = iWidth/2 - w/2 + iWidth/15;

        // vertically centre the text baseline inside the button
        mode1TextRectY = mode1RectY + (modeTextRectHeight)/2 -
                (objRect.bottom + objRect.top)/2 ;

        RectF rectMode1 = new RectF(mode1RectX, mode1RectY,
                mode1RectX+modeTextRectWidth, mode1RectY+modeTextRectHeight);

        canvas.drawRoundRect(rectMode1,6.0f,6.0f,objRectPaint);
        canvas.drawText(strMode1, mode1TextRectX, mode1TextRectY, gameModeTextPaint);

        // Same styling rule as the first button, driven by mode2Touch.
        if(mode2Touch) {
            objRectPaint.setColor(Color.parseColor("#3a015e"));
            objRectPaint.setStyle(Paint.Style.FILL);
        } else if(!mode2Touch || mode1Touch){
            objRectPaint.setColor(Color.parseColor("#2c0146"));
            objRectPaint.setStyle(Paint.Style.STROKE);
        }


        mode2RectX = iWidth/2 - modeTextRectWidth/2 + iWidth/15;
        // At 1080 wide, the second button's top is 88 px (108 - 20) below the centre, leaving a
        // 156 px gap under the first button's bottom at centre - 68.
        mode2RectY = iHeight/2 + (iWidth/10 - (iWidth/100)*2);

        String strMode2 = "Advance Mode";
        gameModeTextPaint.getTextBounds(strMode2, 0, strMode2.length(), objRect);

        h = objRect.height();

        w = objRect.width();

        mode2TextRectX = iWidth/2 - w/2 + iWidth/15;

        // With label bounds of top -22 and bottom 6, the glyph centre is 8 px above the baseline,
        // so the baseline lands at mode2RectY + 30 + 8 for a 60 px button.
        mode2TextRectY = mode2RectY + (modeTextRectHeight)/2 - (objRect.bottom + objRect.top)/2 ;

        RectF rectMode2 = new RectF(mode2RectX, mode2RectY,
                mode2RectX+modeTextRectWidth, mode2RectY+modeTextRectHeight);

        canvas.drawRoundRect(rectMode2, 6.0f,6.0f,objRectPaint);

        canvas.drawText(strMode2, mode2TextRectX, mode2TextRectY, gameModeTextPaint);

    }


    @Override
    public boolean onLongClick(View v) {
        // Returns false, so the long click is not consumed here.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {


        // Returns false, so the event is not consumed here.
        return false;
    }

    /**
     * Returns true for every event, including ones outside the buttons, so the view keeps getting
     * the MOVE and UP that follow a DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
        try 
        {

            int touchX = (int) event.getX();
            int touchY = (int) event.getY();
            if(iCurrentScreen == iGameDifficulty) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Strict comparisons leave the button edges out, and the first button is
                    // tested before the second.
                    if(touchX > mode1RectX && touchX < mode1RectX+modeTextRectWidth
                            && touchY > mode1RectY && touchY < mode1RectY+modeTextRectHeight) {
                        mode1Touch = true;
                    } else if(touchX > mode2RectX && touchX < mode2RectX+modeTextRectWidth
                            && touchY > mode2RectY && touchY < mode2RectY+modeTextRectHeight) {
                        mode2Touch = true;
                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release inside a button selects its level and swaps in a new GameScreen at
                    // once, whether or not the press began on that button.
                    if(touchX > mode1RectX && touchX < mode1RectX+modeTextRectWidth
                            && touchY > mode1RectY && touchY < mode1RectY+modeTextRectHeight) {
                        iLevel = BIGINNER;
                        blPress = true;
                        objGameScreen = new GameScreen(mainContext, MainMenu.this);
                        objGameScreen.blGamePaused = false;
                        mainContext.setContentView(objGameScreen);
                    }
                    else if(touchX > mode2RectX && touchX < mode2RectX+modeTextRectWidth
                            && touchY > mode2RectY && touchY < mode2RectY+modeTextRectHeight)
                    {
                        iLevel = EXPERT;
                        blPress = true;
                        objGameScreen = new GameScreen(mainContext, MainMenu.this);
                        objGameScreen.blGamePaused = false;
                        mainContext.setContentView(objGameScreen);
                    }
                } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
                    // The four assignments leave both flags false, so any movement drops the
                    // highlight.
                    mode1Touch = true;
                    mode1Touch = false;
                    mode2Touch = true;
                    mode2Touch = false;
                }
            }

        }  catch (Exception e) {
            mainContext.finish();
            e.printStackTrace();
        }

        return true;
    }

    public void recyleGameImage(){
        // Frees GameScreen images only when a tap has created one; otherwise this does nothing.
        if(objGameScreen != null)
            objGameScreen.recycleGameImages();


    }


}

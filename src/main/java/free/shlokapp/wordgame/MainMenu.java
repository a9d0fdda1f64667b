/*
 * Draws the game mode menu: a background, a centered popup, a title and two rounded buttons,
 * "Normal Mode" and "Reverse Mode". The constructor measures the screen and scales the bitmaps.
 * Each draw recomputes the button rectangles into fields that onTouchEvent reads for hit testing,
 * so touches line up only after one draw. A press inside a button fills it, and a release inside
 * it sets ModuleClass.blReverse and swaps the activity content for a new GameScreen. Exceptions in
 * construction, drawing or touch handling finish the activity.
 */
package free.shlokapp.wordgame;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import free.shlokapp.main.R;
import free.shlokapp.util.ModuleClass;

@SuppressLint({ "ViewConstructor", "DrawAllocation" })
public class MainMenu extends View implements View.OnLongClickListener, View.OnTouchListener {
	// Starts on iGameDifficulty; onDraw and onTouchEvent act only while it holds that value, so
	// iIntroScreen would show nothing.
	public int iCurrentScreen = iGameDifficulty;
	public int iWidth, iHeight;
	Display display;
	BubbleMath mainContext;

	public static final int iIntroScreen = 0;
	public static final int iGameDifficulty = 1;
	// bitmap declaration for all images required for this screen
	Bitmap mainBg;
	Bitmap gameModePopup;
	int rectWidth, rectHeight, rectX, rectY;
	public int gameModePopupWidth, gameModePopupHeight;
	int modeTextRectWidth, modeTextRectHeight;
	int mode1RectX, mode1RectY, mode1TextRectX, mode1TextRectY;
	int mode2RectX, mode2RectY, mode2TextRectX, mode2TextRectY;
	Paint gameModeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// Pressed-state flags: true fills that button, false draws it as an outline.
	boolean mode1Touch = false, mode2Touch = false;

	GameScreen objGameScreen;

	@SuppressLint("NewApi")
	public MainMenu(BubbleMath context) {
		super(context);
		this.mainContext = context;
		try {
			// getRealSize gives the full display size; the catch falls back to the older
			// getHeight/getWidth on platforms that lack it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				android.graphics.Point size = new android.graphics.Point();
				try {
					// new pleasant way to get real metrics
					context.getWindowManager().getDefaultDisplay()
							.getRealSize(size);
					iWidth = size.x;
					iHeight = size.y;
				} catch (NoSuchMethodError ignored) {
					// older platforms lack getRealSize
					iHeight = context.getWindowManager().getDefaultDisplay()
							.getHeight();
					iWidth = context.getWindowManager().getDefaultDisplay()
							.getWidth();
				}
			} else {
				DisplayMetrics metrics = new DisplayMetrics();
				context.getWindowManager().getDefaultDisplay()
						.getMetrics(metrics);
				iWidth = metrics.widthPixels;
				iHeight = metrics.heightPixels;
			}

			if (ModuleClass.deviceHasNavigation) {
				// Takes 4% of the width off the height for the navigation bar, using integer
				// division first: width 1080 gives 1080/100 = 10, so 40 px.
				iHeight = iHeight - (4 * (iWidth / 100));
			}
			mainBg = getImage(R.drawable.game_ls_bg, iWidth, iHeight);
			// The popup is 60% by 40% of the width: width 1080 gives 648 by 432, and rectY is half
			// the height minus 216.
			gameModePopupWidth = (iWidth / 10) * 6;
			gameModePopupHeight = (iWidth / 10) * 4;
			rectY = iHeight / 2 - gameModePopupHeight / 2;
			gameModePopup = getImage(R.drawable.game_mode_popup,
					gameModePopupWidth, gameModePopupHeight);
			Log.v("Notification", "Height of device : " + iHeight
					+ " Width : " + iWidth);

		} catch (Exception e) {
			// A failed measure or image load ends the activity rather than leaving a half-built
			// view.
			mainContext.finish();
		}
	}

	// ------------loading images
	public Bitmap getImage(int id, int width, int height) {
		Bitmap img = BitmapFactory.decodeResource(getResources(), id);
		// Scales to the exact size asked, ignoring the image's own aspect ratio.
		img = Bitmap.createScaledBitmap(img, width, height, true);
		return img;
	}

	public void loadGameImages(int id) {
		switch (id) {
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		try {
			switch (iCurrentScreen) {
			case iGameDifficulty:
				drawGameModeScreen(canvas);
				break;
			}
			// Requesting a new frame from inside onDraw keeps redrawing, so touch flag changes
			// show without onTouchEvent calling invalidate.
			invalidate();
		} catch (Exception e) {
			e.printStackTrace();
			mainContext.finish();
		}
	}

	private void drawGameModeScreen(Canvas canvas) {
		Paint bgPaint = new Paint();
		canvas.drawBitmap(mainBg, 0, 0, bgPaint);
		canvas.drawBitmap(gameModePopup, iWidth / 2 - (gameModePopupWidth / 2),
				(iHeight / 2 - (gameModePopupHeight / 2)), bgPaint);
		Paint rectPaint = new Paint();
		// Integer division comes first: width 1080 gives 10 * 4 = 40 px title text.
		gameModeTextPaint.setTextSize(iWidth / 100 * 4);
		gameModeTextPaint.setColor(Color.WHITE);
		String screenTitle = "Game Mode";
		Rect textRect = new Rect();
		gameModeTextPaint.getTextBounds(screenTitle, 0, screenTitle.length(),
				textRect);
		int rectBoundsHeight = textRect.height();
		int rectBoundsWidth = textRect.width();
		// The title is centered horizontally, with its baseline one text height plus 2% of the
		// width below the popup top.
		canvas.drawText(screenTitle, iWidth / 2 - rectBoundsWidth / 2, rectY
				+ rectBoundsHeight + iWidth / 100 * 2, gameModeTextPaint);

		if (mode1Touch) {
			rectPaint.setColor(Color.parseColor("#3a015e"));
			rectPaint.setStyle(Paint.Style.FILL);
		} else if ((mode2Touch == true) || (mode1Touch != true)) {
			rectPaint.setColor(Color.parseColor("#2c0146"));
			rectPaint.setStyle(Paint.Style.STROKE);
		}

		int textSize = iWidth / 100 * 3;
		gameModeTextPaint.setTextSize(textSize);
		modeTextRectWidth = iWidth / 10 * 3;
		modeTextRectHeight = iWidth / 100 * 6;
		// Both buttons are 30% of the width wide, 6% high, and shifted right of center by a
		// fifteenth of the width.
		mode1RectX = iWidth / 2 - (modeTextRectWidth / 2) + iWidth / 15;
		// Width 1080 and height 1920 give this top as 960 - (108 + 20) = 832; the second button's
		// top is 960 + (108 - 20) = 1048.
		mode1RectY = (iHeight / 2 - (iWidth / 10 + iWidth / 100 * 2));
		String text2 = "Normal Mode";
		gameModeTextPaint.getTextBounds(text2, 0, text2.length(), textRect);
		rectBoundsHeight = textRect.height();
		rectBoundsWidth = textRect.width();
		Log.v("Notification", "Mode rect Y " + mode1RectY);
		Log.v("Notification", "Mode text rect height " + modeTextRectHeight);
		mode1TextRectX = iWidth / 2 - rectBoundsWidth / 2 + iWidth / 15;
		// Text bounds are relative to the baseline (top negative), so subtracting their midpoint
		// centers the text vertically in the button.
		mode1TextRectY = mode1RectY + modeTextRectHeight / 2
				- (textRect.bottom + textRect.top) / 2;
		RectF rectMode1 = new RectF(mode1RectX, mode1RectY, mode1RectX
				+ modeTextRectWidth, mode1RectY + modeTextRectHeight);
		canvas.drawRoundRect(rectMode1, 6, 6, rectPaint);
		canvas.drawText(text2, mode1TextRectX, mode1TextRectY, gameModeTextPaint);

		if (mode2Touch) {
			rectPaint.setColor(Color.parseColor("#3a015e"));
			rectPaint.setStyle(Paint.Style.FILL);
		} else if (mode2Touch != true || (mode1Touch == true)) {
			rectPaint.setColor(Color.parseColor("#2c0146"));
			rectPaint.setStyle(Paint.Style.STROKE);
		}
		mode2RectX = iWidth / 2 - (modeTextRectWidth / 2) + iWidth / 15;
		mode2RectY = (iHeight / 2 + (iWidth / 10 - iWidth / 100 * 2));
		String text3 = "Reverse Mode";
		gameModeTextPaint.getTextBounds(text3, 0, text3.length(), textRect);
		rectBoundsHeight = textRect.height();
		rectBoundsWidth = textRect.width();
		mode2TextRectX = iWidth / 2 - rectBoundsWidth / 2 + iWidth / 15;
		mode2TextRectY = mode2RectY + modeTextRectHeight / 2
				- (textRect.bottom + textRect.top) / 2;
		RectF rectMode2 = new RectF(mode2RectX, mode2RectY, mode2RectX
				+ modeTextRectWidth, mode2RectY + modeTextRectHeight);
		canvas.drawRoundRect(rectMode2, 6, 6, rectPaint);
		canvas.drawText(text3, mode2TextRectX, mode2TextRectY, gameModeTextPaint);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			int eventX = ((int) event.getX());
			int eventY = ((int) event.getY());
			if (iCurrentScreen == iGameDifficulty) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Strict comparisons leave the edge pixels outside; the rectangles come from
					// the most recent draw.
					if (eventX > mode1RectX
							&& eventX < (mode1RectX + modeTextRectWidth)
							&& eventY > mode1RectY
							&& eventY < (mode1RectY + modeTextRectHeight)) {
						mode1Touch = true;
					}
					else if (eventX > mode2RectX
							&& eventX < (mode2RectX + modeTextRectWidth)
							&& eventY > mode2RectY
							&& eventY < (mode2RectY + modeTextRectHeight)) {
						mode2Touch = true;
					}

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// A release outside both buttons does nothing and leaves any pressed flag set.
					if (eventX > mode1RectX
							&& eventX < (mode1RectX + modeTextRectWidth)
							&& eventY > mode1RectY
							&& eventY < (mode1RectY + modeTextRectHeight)) {
						ModuleClass.blReverse = false;
						
						// GameScreen receives this view as well as the activity.
						objGameScreen = new GameScreen(mainContext, this);
						mainContext.setContentView(objGameScreen);
					}

					else if (eventX > mode2RectX
							&& eventX < (mode2RectX + modeTextRectWidth)
							&& eventY > mode2RectY
							&& eventY < (mode2RectY + modeTextRectHeight)) {
						ModuleClass.blReverse = true;
						
						objGameScreen = new GameScreen(mainContext, this);
						mainContext.setContentView(objGameScreen);
					}
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// Net effect of these four lines: any movement leaves both buttons unpressed.
					mode1Touch = true;
					mode1Touch = false;
					mode2Touch = true;
					mode2Touch = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			mainContext.finish();
		}
		// Returning true keeps this view receiving the move and up events of the gesture.
		return true;
	}

	// Frees the game screen's images only if a mode was chosen and a GameScreen exists.
	public void recyleImage() {
		if (objGameScreen != null) {
			objGameScreen.recycleGameImage();
		}
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}
}

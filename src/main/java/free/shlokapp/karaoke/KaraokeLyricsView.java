package free.shlokapp.karaoke;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import free.shlokapp.util.ModuleClass;

import java.util.ArrayList;

/************************************************************CLASS DESCRIPTION **********************************************************************************
 * This class is used to display the lyrics according to song.
 * Lyrics are synced with audio by redrawing CANVAS.
 * Canvas redraw interval depends upon current position of audio file.
 * 
 * ****************************************************************************************************************************************************************/
public class KaraokeLyricsView extends View 
{ 
	//this paint object is used for drawing purpose
	private Paint paint;

	//textColor: for setting line text color 
	//doErase: boolean value to decide erase the lyrics
	//doDraw: boolean value to decide to draw the lyrics
	public int textColor;
	/**
	 * When set, one frame draws no words and the flag clears itself. doDraw must also be true for
	 * that to happen.
	 */
	public boolean doErase = false; 
	/**
	 * onDraw draws only while this is true and sets it back to false afterwards, so every frame
	 * must set it again.
	 */
	public boolean doDraw = false;
	

	//words: it is an arraylist which contains all words of that line
	//intColouredWords: coloured words in that line
	//intColouredCharacters: coloured characters in that line
	public ArrayList<String> words;
	public int intColouredWords;
	/**
	 * This is a 1-based count: the character drawn this frame is at charAt(intColouredCharacters -
	 * 1).
	 */
	public int intColouredCharacters = 2;

	//fontFace: font style of the poem
	//assetManager:This object will us to get the inputStream from asset folder
	//wordLengthInMillis: length of the coloured word
	private Typeface fontFace;
	public AssetManager assetManager;
	public long wordLengthInMillis;

	//vpActivity: object of VedioPlayActivity class
	private VedioPlayActivity vpActivity;
	
	//context: context of this class
	private Context context;
	
	//increment: width used to clip the canvas according to the coloured characters in coloured word
	public boolean firstTime = true;
	/**
	 * This is the clip width in pixels for the word being coloured. This view only adds to it, one
	 * character width per frame.
	 */
	public int increment = 0;
	public int n = 0;

	// To set font face of the text.
	public void setTypeFace(Typeface fontF)
	{
		fontFace=fontF;	
	}

	public KaraokeLyricsView(Context conetxt, AttributeSet attributeSet)
	{
		super(conetxt, attributeSet);
		context = conetxt;
	}

	public KaraokeLyricsView(Context con,AttributeSet attrs,int defStyle) 
	{
		super(con, attrs, defStyle);
		context = con;
	}

	public KaraokeLyricsView(Context contxt)
	{
		super(contxt);
		context = contxt;
	}


	// To set vpActivity object.
	public void setObject(VedioPlayActivity v)
	{
		vpActivity=v;
	}


	//onDraw Method 
	@SuppressLint("DrawAllocation") 
	@Override
	protected void onDraw(Canvas canvas) 
	{
		try
		{
			// This serialises drawing against other code that locks this view while changing words
			// or counts.
			synchronized (this)
			{
				super.onDraw(canvas);

				//x: horizontal starting point of the lyrics.
				//y: vertical position of the text baseline.
				//m: total width of the line in pixels.
				//horizontal_shift: to provide space between words.
				//actual_screen_width: screen width.
				int x = (vpActivity.dispWidth)/20;
				// This is the baseline height, for example 1080 / 10 / 2 = 54. The x set just
				// above is replaced by the centred value before use.
				int y = (vpActivity.dispWidth)/10/2;
				int m = 0;
				int horizontal_shift = 7;
				int actual_screen_width;

				if(doDraw)
				{
					paint = new Paint();
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(Color.TRANSPARENT);//we give transparent color to clear the previous lyric.
					canvas.drawPaint(paint); //then we have to draw this color on canvas
					paint.setColor(textColor);//then we set the color of that we want to draw.
					paint.setStyle(Paint.Style.FILL);
					paint.setAntiAlias(true);
					paint.setTextSize(ModuleClass.karaokeTextSize);
					paint.setTypeface(fontFace);
					for (int i=0; i<words.size(); i++)
					{
						int length = (int) paint.measureText(words.get(i));
						m = m + length + horizontal_shift;
					}
					// The gap after the last word is removed. Widths 100, 80 and 60 give 240 + 2 *
					// 7 = 254.
					m = m - horizontal_shift;
					//This part is to find and set the horizotal starting point of the lyrics 
					@SuppressWarnings("deprecation")
					WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
					Display display = wm.getDefaultDisplay();
					actual_screen_width = display.getWidth();
					// This centres the line. With a 1080 screen width, (1080 - 254) / 2 = 413. A
					// line wider than the screen gives a negative x.
					x = (actual_screen_width-m)/2;

					//Draw the line

					if(!doErase)
					{	
						// The first pass draws the whole line in red. The second pass overdraws
						// the first intColouredWords words in white at the same positions.
						for (int k=0; k<words.size(); k++)
						{
							if(ModuleClass.doColor)
							{
								paint.setColor(Color.RED);//line text color
								paint.setShadowLayer(10, 5, 5, Color.BLACK);
							}
							else
							{
								paint.setColor(Color.TRANSPARENT);
							}
							canvas.drawText(words.get(k),x, y, paint);
							x = (int) (x+paint.measureText(words.get(k))+horizontal_shift);
						}

						x = (actual_screen_width - m)/2;

						// intColouredWords must not exceed words.size(), otherwise get throws and
						// the outer catch skips the rest of the frame.
						for (int j=0; j<intColouredWords; j++)
						{
							if(ModuleClass.doColor)
							{
								paint.setColor(Color.WHITE);//line text color
								paint.setShadowLayer(10, 5, 5, Color.BLACK);
							}
							else
							{
								paint.setColor(Color.TRANSPARENT);
							}
							canvas.drawText(words.get(j),x, y, paint);
							x = (int) (x+paint.measureText(words.get(j))+horizontal_shift);

						}
						try
						{
							//Guards against 'intColouredCharacters' running past the end of the current word.
							if(intColouredCharacters <=	words.get(intColouredWords).length())
							{
								// Only the width of the current character is added, so increment
								// stays correct only if intColouredCharacters advances by one per
								// drawn frame.
								String SubString = "" + words.get(intColouredWords).charAt(intColouredCharacters-1);
								increment = (int) (increment + paint.measureText(SubString));
								if(ModuleClass.doColor)
								{
									paint.setColor(Color.WHITE);
								}
								else
								{
									paint.setColor(Color.TRANSPARENT);
								}
								// Drawing is limited to the coloured part of the current word,
								// from 100 px above the baseline to 50 px below it. The clip lasts
								// only for this draw.
								canvas.clipRect(x, y-100, increment+x, y+50);
								canvas.drawText(words.get(intColouredWords),x, y, paint);
							}
						}
						catch(Exception e)
						{
							Log.v("SyncThread", "Exception : "+e.toString());
							e.printStackTrace();
						}

					}
					else
					{
						//this condition will be executed when doErase will be true
						doErase = false;
					}
					// doDraw is cleared even after an erase frame, so nothing is redrawn until it
					// is set again.
					doDraw = false;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}//onDraw ends here
}//KaraokeLyricsView class ends here

/*
 * Shows a text page whose content is read line by line from a raw resource into the about field
 * and then set on a TextView with a font loaded from assets. In onCreate, readFile must run before
 * setText, because setText copies whatever the field holds at that moment. Any exception during
 * setup closes the activity. The onResume and onPause methods start and pause the background
 * player stored in ModuleClass, so music continues only while this screen is in front.
 */
package free.shlokapp.info;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import free.shlokapp.main.R;
import free.shlokapp.util.ModuleClass;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/************************************************************CLASS DESCRIPTION ******************************************************************************
 * 
 * The class is for displaying company info.
 * Company info is read from the file txtcompanyinfo.txt.
 * It is located in raw folder.
 * 
 ************************************************************************************************************************************************************/

public class About extends Activity
{
	/**
	 * readFile appends to this field, so it must start empty; for example, lines "A" and "B"
	 * produce "A\nB\n".
	 */
	public String about="";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
			//--------------------------------------------Keep screen on and dismiss keyguard----------------------------------------------------------
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// KEEP_SCREEN_ON holds the display awake while the window is visible, and
			// DISMISS_KEYGUARD lets the page appear over a non-secure lock screen.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			//---------------------------------------------------------------------------------------------------------------------------------------
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_about);

			// readFile fills about; the TextView below only shows what has been read by this
			// point.
			readFile();

			TextView tv=(TextView) findViewById(R.id.textViewAbout);
			tv.setGravity(Gravity.LEFT);
			// createFromAsset throws if the font file is missing, and that exception lands in the
			// catch below.
			Typeface fontface = Typeface.createFromAsset(getAssets(), "fonts/eng.ttf");
			tv.setTypeface(fontface);
			tv.setText(about);
		}
		catch(Exception e)
		{
			// A failure at any setup step closes the screen rather than leaving it half built; the
			// exception is not logged.
			finish();
		}
	}
	
	//-------------------------------------------------------------------------------------------------------------------------------------------------------
	//																Read File
	//-------------------------------------------------------------------------------------------------------------------------------------------------------
	private void readFile()                                                                                                                                         
	{
		// openRawResource signals a missing id with Resources.NotFoundException, a runtime
		// exception that the IOException catch does not handle, so onCreate's catch receives it.
		InputStream is=getResources().openRawResource(R.raw.txtcompanyinfo);
		BufferedReader reader=new BufferedReader(new InputStreamReader(is));

		try
		{
			if(is!=null)
			{
				String str;
				// readLine strips line terminators, so each line gets "\n" added back, including a
				// final line that had none.
				while((str=reader.readLine())!=null)
				{
					about+=str+"\n";
				}
			}

			// An IOException from reading or closing is only printed, and any text already
			// appended stays in about.
			is.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}	
	}//-------------------------------------------------------------------------------------------------------------------------------------------------------
	
	
	//----------------------------------------------------------------------------------------------------------------------------------------------
	//				*				*				*			Background Music			*				*				*		
	//----------------------------------------------------------------------------------------------------------------------------------------------
	
	@Override
	protected void onResume()
	{
		// Music restarts only when sound is enabled and a player exists; the isPlaying check keeps
		// a running player from being started again.
		if(ModuleClass.blSoundOn && ModuleClass.backgroundMusic != null)
		{
			if(!ModuleClass.backgroundMusic.isPlaying())
				ModuleClass.backgroundMusic.start();
		}
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		// Pausing ignores blSoundOn, so music stops whenever this screen leaves the foreground.
		if(ModuleClass.backgroundMusic != null)
		{
			if(ModuleClass.backgroundMusic.isPlaying())
				ModuleClass.backgroundMusic.pause();
		}
		super.onPause();
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------
	
	@Override
	public void onBackPressed()	
	{
		try
		{
			// Back closes this activity and returns to the previous one on the task stack.
			finish();
		}
		catch(Exception e)
		{
			finish();
		}
	}
}

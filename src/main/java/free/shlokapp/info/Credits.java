/*
 * Shows the credits page by reading a raw text resource line by line into the credits field and
 * setting that text on a TextView, using a left alignment and a font taken from assets. onCreate
 * adds the window flags, inflates the layout, and calls readFile before it touches the view,
 * because the view only receives the field's value at the time of the call. If setup fails, the
 * activity finishes and the stack trace is printed. While this page is in front it shares the
 * background player in ModuleClass, resuming it in onResume and pausing it in onPause.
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
 * The class is for displaying credits.
 * Credits are read from the file textcredits.txt.
 * It is located in raw folder.
 * 
 ************************************************************************************************************************************************************/

public class Credits extends Activity
{
	/**
	 * Starts empty and gains one "\n"-terminated line for each line of the resource.
	 */
	public String credits="";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		try
		{
				//--------------------------------------------Keep screen on and dismiss keyguard----------------------------------------------------------
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				// The flags keep the display on and let this page appear above a non-secure lock
				// screen.
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
				//---------------------------------------------------------------------------------------------------------------------------------------
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_credits);

			// Fills credits; it must run before setText, which shows the field's current value.
			readFile();

			TextView tv=(TextView) findViewById(R.id.textViewCredtis);
			tv.setGravity(Gravity.LEFT);
			// createFromAsset throws when the font file is absent, which sends control to the
			// catch.
			Typeface fontface = Typeface.createFromAsset(getAssets(), "fonts/eng.ttf");
			tv.setTypeface(fontface);
			tv.setText(credits);
		}
		catch(Exception e)
		{
			finish();
			// The trace is printed after finish has been requested; finish only schedules the
			// close, so this line still runs.
			e.printStackTrace();
		}
	}
	
	//----------------------------------------------------------------------------------------------------------------------------------------------
	//				*				*				*			Background Music			*				*				*		
	//----------------------------------------------------------------------------------------------------------------------------------------------
	
	@Override
	protected void onResume()
	{
		// Music starts only if sound is on, a player exists, and the player is not already
		// playing.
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
		// This check does not look at blSoundOn, so a playing track always pauses when this page
		// goes to the background.
		if(ModuleClass.backgroundMusic != null)
		{
			if(ModuleClass.backgroundMusic.isPlaying())
				ModuleClass.backgroundMusic.pause();
		}
		super.onPause();
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------
	
	//-------------------------------------------------------------------------------------------------------------------------------------------------------
	//																Read File
	//-------------------------------------------------------------------------------------------------------------------------------------------------------
	private void readFile()                                                                                                                                         
	{
		// If the resource id is missing, Resources.NotFoundException is thrown; it is not an
		// IOException, so it is handled by onCreate's catch.
		InputStream is=getResources().openRawResource(R.raw.textcredits);
		BufferedReader reader=new BufferedReader(new InputStreamReader(is));

		try
		{
			if(is!=null)
			{
				String str;
				// The loop ends when readLine returns null at the end of the stream; each returned
				// line has had its terminator removed.
				while((str=reader.readLine())!=null)
				{
					// Adding "\n" restores the line breaks for display.
					credits+=str+"\n";
				}
			}

			// An IOException while reading or closing is printed, and the partly read credits stay
			// in the field.
			is.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}	
	}//-------------------------------------------------------------------------------------------------------------------------------------------------------

	  @Override
	    public void onBackPressed() 
		{	            
	        try	 
	        {
	        	// Back closes this page and returns to the previous activity.
	        	finish();
	        }
	        catch(Exception e)
	        {
	        	finish();
	        	e.printStackTrace();
	        }
	    }
}

/*
 * Shows the app information page: readFile concatenates the lines of a raw text resource into
 * appInfoText, and onCreate then puts that text into a left-aligned TextView using a font from the
 * assets folder. The work happens in a fixed order: add window flags, create, inflate the layout,
 * read the file, find the view, style it, and set its text. An exception at any of these steps
 * finishes the activity. onResume resumes the background player shared through ModuleClass only
 * when sound is on, and onPause pauses it whenever it is playing. Back simply finishes the
 * activity.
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
 * The class is for displaying app info.
 * App info is read from the file txtappinfo.txt.
 * It is located in raw folder.
 * 
 ************************************************************************************************************************************************************/

public class AppInfo extends Activity
{
	/**
	 * Built up by readFile, one line plus "\n" at a time; it stays empty if reading fails at the
	 * first line.
	 */
	public String appInfoText=""; 

	//----------------------------------------------------------------------------------------------------------------------------------------------
	//					*			*			*			onCreate()			*			*			*
	//----------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		try
		{
			//--------------------------------------------Keep screen on and dismiss keyguard----------------------------------------------------------
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// These flags keep the screen on and let this page show over a non-secure keyguard
			// while it is visible.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			//---------------------------------------------------------------------------------------------------------------------------------------
			super.onCreate(savedInstanceState);
			// The layout must be inflated before findViewById below; otherwise that lookup returns
			// null and the following calls throw into the catch.
			setContentView(R.layout.activity_app_info);

			// Must come before setText, because setText shows the field's contents at the moment
			// of the call.
			readFile();

			TextView tv=(TextView) findViewById(R.id.textAppInfo);
			tv.setGravity(Gravity.LEFT);
			// Loading a missing font asset throws, which finishes the activity through the catch.
			Typeface fontface = Typeface.createFromAsset(getAssets(), "fonts/eng.ttf");
			tv.setTypeface(fontface);
			tv.setText(appInfoText);
		}
		catch(Exception e)
		{
			// Setup failures close the page silently; nothing is logged.
			finish();
		}
	}


	//----------------------------------------------------------------------------------------------------------------------------------------------
	//				*				*				*			Background Music			*				*				*		
	//----------------------------------------------------------------------------------------------------------------------------------------------
	
	@Override
	protected void onResume()
	{
		// Playback resumes only when the sound setting is on and a player exists, and start is
		// skipped if the player is already playing.
		if(ModuleClass.blSoundOn && ModuleClass.backgroundMusic != null)
		{
			if(!ModuleClass.backgroundMusic.isPlaying())
				ModuleClass.backgroundMusic.start();
		}
		// The player is started before super.onResume, so music begins as this activity returns to
		// the front.
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		// Unlike onResume, this ignores blSoundOn, so a playing track is paused whatever the
		// setting is.
		if(ModuleClass.backgroundMusic != null)
		{
			if(ModuleClass.backgroundMusic.isPlaying())
				ModuleClass.backgroundMusic.pause();
		}
		super.onPause();
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------
	

	//----------------------------------------------------------------------------------------------------------------------------------------------
	//				*			*			*			onBackPressed()			*			*			*		
	//----------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void onBackPressed()	
	{
		try
		{
			// Finishing returns to the previous activity on the task stack.
			finish();
		}
		catch(Exception e)
		{
			finish();
		}
	}
	//----------------------------------------------------------------------------------------------------------------------------------------------
	
	
	//-------------------------------------------------------------------------------------------------------------------------------------------------------
	//																Read File
	//-------------------------------------------------------------------------------------------------------------------------------------------------------
	private void readFile()                                                                                                                                         
	{
		// A missing resource id throws Resources.NotFoundException, which the IOException catch
		// below does not cover, so it reaches onCreate's catch.
		InputStream is=getResources().openRawResource(R.raw.txtappinfo);
		BufferedReader reader=new BufferedReader(new InputStreamReader(is));

		try
		{
			if(is!=null)
			{
				String str;
				// readLine returns lines without their terminators and returns null at the end of
				// the stream, which ends the loop.
				while((str=reader.readLine())!=null)
				{
					// The newline is added back so that line breaks in the resource appear in the
					// TextView.
					appInfoText+=str+"\n";
				}
			}

			// An IOException while reading or closing is printed, and any text appended so far is
			// kept.
			is.close();
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}	
	}//-----------------------------------------------------------------------------------------------------------------------------------------------------------
}

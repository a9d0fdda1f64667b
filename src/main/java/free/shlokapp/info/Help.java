/*
 * Shows the help page by reading a raw text resource into controlsText and displaying it in a
 * left-aligned TextView with a font from assets. onCreate must add the window flags, inflate the
 * layout, and call readFile in that order before the view is filled, since setText copies the
 * field's value when it is called. Any exception during setup finishes the activity without
 * logging. The background player stored in ModuleClass is resumed in onResume when sound is
 * enabled and paused in onPause, so music follows this page's visibility.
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
 * The class is for displaying help.
 * Help text is read from the file txthelp.txt.
 * It is located in raw folder.
 * 
 ************************************************************************************************************************************************************/

public class Help extends Activity 
{
	/**
	 * readFile appends each resource line plus "\n" here; for example, "Tap" and "Swipe" become
	 * "Tap\nSwipe\n".
	 */
	public String controlsText="" ;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		try
		{
			//--------------------------------------------Keep screen on and dismiss keyguard----------------------------------------------------------
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// Keeps the screen awake and allows the page to show over a non-secure keyguard while
			// it is visible.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			//---------------------------------------------------------------------------------------------------------------------------------------
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_help);


			// Runs before the view lookup so that controlsText is complete when setText is called.
			readFile();

			TextView tv=(TextView) findViewById(R.id.textControls);
			tv.setGravity(Gravity.LEFT);
			// A missing font asset makes this throw, and the catch then closes the page.
			Typeface fontface = Typeface.createFromAsset(getAssets(), "fonts/eng.ttf");
			tv.setTypeface(fontface);
			tv.setText(controlsText);
		}
		catch(Exception e)
		{
			// Setup errors close the page and are not logged.
			finish();
		}
	}
	
	//----------------------------------------------------------------------------------------------------------------------------------------------
	//				*				*				*			Background Music			*				*				*		
	//----------------------------------------------------------------------------------------------------------------------------------------------
	
	@Override
	protected void onResume()
	{
		// Resumes music only when sound is on and a player exists, and skips start if the player
		// is already playing.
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
		// Pauses regardless of blSoundOn, so a playing track stops whenever the page leaves the
		// foreground.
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
			// Closes the page and returns to the previous activity.
			finish();
		}
		catch(Exception e)
		{
			finish();
		}
	}
	
	//-------------------------------------------------------------------------------------------------------------------------------------------------------
		//																Read File
		//-------------------------------------------------------------------------------------------------------------------------------------------------------
		private void readFile()                                                                                                                                         
		{
			// A missing resource id raises Resources.NotFoundException, which onCreate's catch
			// handles, not the IOException catch here.
			InputStream is=getResources().openRawResource(R.raw.txthelp);
			BufferedReader reader=new BufferedReader(new InputStreamReader(is));

			try
			{
				if(is!=null)
				{
					String str;
					// readLine removes terminators and returns null at the end of the stream,
					// which ends the loop.
					while((str=reader.readLine())!=null)
					{
						controlsText+=str+"\n";
					}
				}

				// If reading or closing throws an IOException, it is printed, and the text read so
				// far remains in controlsText.
				is.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}	
		}//-------------------------------------------------------------------------------------------------------------------------------------------------------
}

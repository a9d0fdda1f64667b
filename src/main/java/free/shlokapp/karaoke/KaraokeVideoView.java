/*
 * A media player that drives lyric highlighting. The overridden start begins playback and then
 * creates and starts a new SyncThread that receives the asset manager, the lyrics view, the UI
 * handler, this player and the activity. pause stops playback and interrupts that thread, and
 * resume restarts playback alone. Because the setters supply the values start passes along, they
 * need to be called before start; vpActivity is read by start and pause, including in their catch
 * blocks. When playback restarts after a pause with notDraw set, start locates the current poem
 * from the playback position and either resyncs the thread or moves on to the next poem. A pending
 * list selection instead hands the work to the activity's startSyncThread.
 */
package free.shlokapp.karaoke;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;

import free.shlokapp.util.JsonParser;
import free.shlokapp.util.ModuleClass;

/************************************************************CLASS DESCRIPTION **********************************************************************************
 * In this class, the karaoke lyrics view is synced with playback through a SyncThread.
 * uiHandler: an object of UIHandler class used to update the activity, which
 * depends upon time  
 * 
 * this class is inherited from MediaPlayer class to start and stop lyric syncing with playback. 
 * 
 **********************************************************************************************************************************************************/


public class KaraokeVideoView extends MediaPlayer 
{

	/**
	 * This is the player whose getCurrentPosition start reads; it is assigned only through
	 * setVideoView.
	 */
	private KaraokeVideoView kView;
	private KaraokeLyricsView kLyricsView;
	private VedioPlayActivity.UIHandler uiHandler;
	Context context;
	private SyncThread syncThread;
	private VedioPlayActivity vpActivity;  
	
	private AssetManager asstMgr;

	public boolean isFullScreen = false;
	private boolean isFirstTime = true;  
	/**
	 * When this is true and vpActivity.isPaused is also true, start recomputes the poem position
	 * before it starts the new thread.
	 */
	public boolean notDraw = false;

	
	//-----------------------------------------------------------------------------------------------------------------------------------------------
	//				*				*				Setter Methods					*				*				*
	//-----------------------------------------------------------------------------------------------------------------------------------------------
	public void setAssetManager(AssetManager assetMgr)
	{
		asstMgr = assetMgr;
	}
	public void setUiHandler(VedioPlayActivity.UIHandler uiHndlr)
	{
		uiHandler = uiHndlr;
	}

	public void setKaraokeLyricsView(KaraokeLyricsView kaLyricsView)
	{
		kLyricsView = kaLyricsView;
	}
	public void  setVideoView( KaraokeVideoView karaokeView)
	{
		kView = karaokeView;
	}

	public void setVideoPlayActivity(VedioPlayActivity videoPlayActivity) 
	{
		vpActivity = videoPlayActivity;
	} 
	public void setThread(SyncThread s)
	{
		syncThread = s;
	}
	//-----------------------------------------------------------------------------------------------------------------------------------------------
	

	//-----------------------------------------------------------------------------------------------------------------------------------------------
	//				*				*				Constructors					*				*				*
	//-----------------------------------------------------------------------------------------------------------------------------------------------
	public KaraokeVideoView(Context context)
	{
		// Each constructor only stores the context; the attribute and style arguments are ignored,
		// and MediaPlayer's no-argument constructor runs implicitly.
		this.context = context;
	}

	public KaraokeVideoView(Context context, AttributeSet attrs) 
	{
		this.context = context;
	}

	public KaraokeVideoView(Context context, AttributeSet attrs, int defStyle) 
	{
		this.context = context;
	}
	
	public KaraokeVideoView(Context context, SyncThread syncThread)
	{
		this.context = context;
		// The normal start path replaces this thread with a newly built one.
		this.syncThread = syncThread;
	}
	//-----------------------------------------------------------------------------------------------------------------------------------------------

	@Override
	public void start()
	{
		try
		{
			// Audio starts first, so the positions read below reflect the point where playback
			// resumes.
			super.start();

			if(!ModuleClass.listSelectedPopUp)
			{
				// A new thread is built on each start because a Java Thread can be started only
				// once.
				syncThread = new SyncThread(asstMgr, kLyricsView, uiHandler, this, vpActivity);
				if(vpActivity.isPaused)	
					if(notDraw)	
					{
						Log.v("karaoke","Counts reset syncthread ");
						Log.v("karaoke","Video player current pos :" + kView.getCurrentPosition());
						// This call takes the playback position and the number of poems, and the
						// lines that follow read ModuleClass.iCurrentPoem after it.
						ModuleClass.getThreadCurrentTime(kView.getCurrentPosition(), JsonParser.getPoemCount(JsonParser.jsonObjWord));
						Log.v("Notification", "Current poem : "+ModuleClass.iCurrentPoem);
						ModuleClass.lastWordEndTime = JsonParser.getWordEndTimeInMillis(JsonParser.jsonObjWord, ModuleClass.iCurrentPoem, JsonParser.getStanzaCount(JsonParser.jsonObjWord, ModuleClass.iCurrentPoem), JsonParser.getLineCount(JsonParser.jsonObjWord, ModuleClass.iCurrentPoem, JsonParser.getStanzaCount(JsonParser.jsonObjWord, ModuleClass.iCurrentPoem)), JsonParser.getWordCount(JsonParser.jsonObjWord, ModuleClass.iCurrentPoem, JsonParser.getStanzaCount(JsonParser.jsonObjWord, ModuleClass.iCurrentPoem), JsonParser.getLineCount(JsonParser.jsonObjWord, ModuleClass.iCurrentPoem, JsonParser.getStanzaCount(JsonParser.jsonObjWord, ModuleClass.iCurrentPoem))), true);
						Log.v("Notification", "Lastword end time : "+ModuleClass.lastWordEndTime);
						// For example, if the last word ends at 90000 ms and the position is
						// 85000, the counters are reset to 85000; if the position is 95000, the
						// poem is already over and iCurrentPoem is incremented instead.
						if(ModuleClass.lastWordEndTime > kView.getCurrentPosition())
						{
							syncThread.resetCounts(kView.getCurrentPosition());
							syncThread.isChanged = true;
							// Clearing isPaused makes this resync run once per pause.
							vpActivity.isPaused = false;
						}
						else
						{
							ModuleClass.iCurrentPoem++;
						}
					}
				// The thread is started on both branches above, after any counter reset.
				syncThread.start();
			}
			else
			{
				// The index is lowered before startSyncThread runs, so that method sees the
				// reduced value.
				ModuleClass.iCurrentPoem--;
				Log.v("karaoke","current poem after decrement : " + ModuleClass.iCurrentPoem);
				vpActivity.startSyncThread();
				// Clearing the flag makes the next start take the normal SyncThread path.
				ModuleClass.listSelectedPopUp=false;

				ModuleClass.videoCorrectionCount = 0;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Any failure while starting closes the whole activity.
			vpActivity.finish();
		}
	}

	@Override
	public void pause()
	{
		try
		{
			super.pause();
			// The interrupt only signals the thread; how it stops depends on SyncThread.
			syncThread.interrupt();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			vpActivity.finish();
		}
	} 

	public void resume()
	{
		try
		{
			// This calls the base start directly, bypassing the override, so no SyncThread is
			// created and no sync state changes.
			super.start();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			vpActivity.finish();
		}		
	} 
}

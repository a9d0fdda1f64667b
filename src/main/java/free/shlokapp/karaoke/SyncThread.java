/*
 * Drives word-by-word karaoke highlighting for the current poem, timed against the video's
 * playback position. The constructor picks a start time, and resetCounts can move the stanza, line
 * and word counters to any playback time. run walks stanzas, lines and words from the JsonParser
 * data, writes highlight state into the lyrics view and posts string commands ("erase",
 * "just_refresh", "refresh", "startSyncThread") to the UI handler. isChanged means the counters
 * were set by a jump, so they are kept rather than reset to 1, and the sleeps are skipped until
 * playback catches up.
 */
package free.shlokapp.karaoke;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import free.shlokapp.util.JsonParser;
import free.shlokapp.util.ModuleClass;

import java.util.ArrayList;

/* All textual logic for short video player */

public class SyncThread extends Thread {
	private KaraokeLyricsView kLyricsView;
	private Handler uiHandler;
	private int intTotalStanzas;
	private int intTotalLines;
	private int intTotalWords;
	private long startPoint;
	private KaraokeVideoView kVideoView;
	private VedioPlayActivity vpActivity;
	public int sCount=1;
	public int lCount=1;
	public int wCount=1;
	public boolean isChanged=false;
	public boolean isSlowChange;
	private ArrayList<String> words;
	public long sleepTime;
	private boolean isSlow;
	
	/**
	 * startPoint is the seek offset for the poem when it was chosen from the main page or popup,
	 * or the last word's end time when paused. Otherwise it stays 0. The selection flags are
	 * cleared so a later thread does not seek again.
	 */
	public SyncThread(AssetManager asstMgr, KaraokeLyricsView kLyricsView, Handler uiHandler, KaraokeVideoView kVideoView, VedioPlayActivity vpActivity) {
		this.kLyricsView=kLyricsView;
		this.uiHandler=uiHandler;
		this.kVideoView=kVideoView;
		this.vpActivity = vpActivity;
		this.intTotalStanzas = JsonParser.getStanzaCount(JsonParser.jsonObjWord, ModuleClass.iCurrentPoem);
		
		isSlow = true;

		// Set starting time
		if(!vpActivity.isPaused) {								// If is not paused
			// If from Main page or Popup page
			if (ModuleClass.listSelectedMainPage || ModuleClass.listSelectedPopUp) {
				startPoint=ModuleClass.seekDurationArry[ModuleClass.iCurrentPoem-1];
				ModuleClass.listSelectedMainPage = false;
				ModuleClass.listSelectedPopUp = false;
			}	
		} else {												// Else in case of Paused
			startPoint = ModuleClass.lastWordEndTime;
		}
		Log.v("karaoke","Is paused : "+vpActivity.isPaused);
		Log.v("karaoke","Sync thread start point...."+startPoint);
		sleepTime = 0;
	}
	
	public void resetCounts(long time) {
		Log.v("karaoke","Current playback time : "+time);
		Log.v("karaoke","Current poem : "+ModuleClass.iCurrentPoem);
		try {
			boolean isSlow = true;

			// This call fills JsonParser's static stanzaAtTime, lineAtTime, wordAtTime and
			// sleepTime fields, so it must run before they are read below.
			JsonParser.getLineAndWordFromTime(JsonParser.jsonObjWord, ModuleClass.iCurrentPoem, time, isSlow);
			
			sCount=JsonParser.stanzaAtTime;
			lCount=JsonParser.lineAtTime;
			wCount=JsonParser.wordAtTime;
			sleepTime = JsonParser.sleepTime;

			Log.v("karaoke","Count of stanza : "+sCount+" lineCount : "+lCount+" word : "+wCount);

			isChanged = true;
		} catch(Exception ie) {
			ie.printStackTrace();
		}
	}
	
	public void run() {
		synchronized(this) {
			
			
			try {
				Log.v("karaoke","Sleeptime at start : "+sleepTime);
	  
				// On the first run, this waits out the sleepTime from resetCounts, or 0 if it was
				// never called.
				if(vpActivity.isFirstTime) {
					sleep(sleepTime);
					vpActivity.isFirstTime = false;
				}
			
				while(sCount<=intTotalStanzas) {						// for Stanza Count
					if(!isChanged) {
						lCount = 1;
					}
					Message m=Message.obtain(uiHandler);
					m.obj="erase";
					uiHandler.sendMessage(m);
					intTotalLines = JsonParser.getLineCount(JsonParser.jsonObjWord, ModuleClass.iCurrentPoem, sCount);	
					while (lCount <= intTotalLines) {					// for Line Count

						if (!isChanged) {
							wCount = 1;
						}

						intTotalWords = JsonParser.getWordCount(JsonParser.jsonObjWord, ModuleClass.iCurrentPoem, sCount, lCount);
						// Words before wCount are drawn already coloured, so a jump into the
						// middle of a line shows its earlier words done.
						kLyricsView.intColouredWords = wCount - 1;
						kLyricsView.words = JsonParser.getWordArray(JsonParser.jsonObjWord, ModuleClass.iCurrentPoem, sCount, lCount);
						words = kLyricsView.words;
						long lineStartTime = JsonParser.getLineStartTimeInMillis(JsonParser.jsonObjWord, ModuleClass.iCurrentPoem, sCount, lCount, isSlow);
						
						Log.v("karaoke","SyncThread : Line Start Time : "+lineStartTime);
						Log.v("karaoke","SyncThread : Current poem : "+ModuleClass.iCurrentPoem);
						Log.v("karaoke","SyncThread : Start Point : "+startPoint);
						Log.v("karaoke","SyncThread : isChanged : "+isChanged);
						
						long position = kVideoView.getCurrentPosition();
						Log.v("karaoke","SyncThread : video position : "+position);
						long correction;
						if(startPoint < position) {
							correction = startPoint - position;
							Log.v("karaoke","correction if less : "+correction);
						} else {
							// Adding this correction makes the wait below equal lineStartTime
							// minus the video position. For example, a line at 12000 with the
							// video at 11000 waits 1000 ms. With the video at 12500 the result is
							// negative, so the wait is 5 ms.
							correction = startPoint - position;
							Log.v("karaoke","correction if greater : "+correction);
						}
						long sleepTimeChange;
						if(lineStartTime - startPoint + correction > 0) {
							sleepTimeChange = lineStartTime - startPoint + correction;
						} else {
							sleepTimeChange = 5;
						}

						Log.v("karaoke","SyncThread : Sleeptime change : "+sleepTimeChange);
						Log.v("karaoke","Syncthread is Chnaged : "+isChanged);

						if(!isChanged) {

							sleep(sleepTimeChange);
						}
						// A jump that lands on a line's first word clears isChanged here, so that
						// line's characters are slept normally.
						if (isChanged && wCount == 1) {
							isChanged = false;
						}
						
						Message m1=Message.obtain(uiHandler);
						m1.obj="just_refresh";
						uiHandler.sendMessage(m1);
						// The first word's duration is measured from the line start, and each
						// later word from the previous word's end.
						startPoint = lineStartTime;
						while (wCount <= intTotalWords) {				// for word count
							long endTime = JsonParser.getWordEndTimeInMillis(JsonParser.jsonObjWord, ModuleClass.iCurrentPoem, sCount, lCount, wCount, isSlow);
							kLyricsView.wordLengthInMillis = endTime - startPoint;
							kLyricsView.intColouredCharacters = 0;
							kLyricsView.increment = 0;
							String str = words.get(wCount-1);
							for (int i = 0; i < str.length(); i++) {
								
								Message m2 = Message.obtain(uiHandler);
								m2.obj = "refresh";
								uiHandler.sendMessage(m2);
								kLyricsView.intColouredCharacters++;
								// Each character gets an equal share of the word time, using
								// integer division. A 600 ms word of 3 characters colours one
								// character every 200 ms.
								if(!isChanged)
									sleep((kLyricsView.wordLengthInMillis/str.length()));

							}
							
							kLyricsView.intColouredWords++;
							// Only the word reached by the jump is skipped without sleeping. Every
							// word after it is timed normally.
							isChanged = false;
							startPoint = endTime;
							wCount++;
						}
						isChanged = false;
						lCount++;
					}
					
					Message m3=Message.obtain(uiHandler);
					m3.obj="erase";
					uiHandler.sendMessage(m3);
					isChanged = false;
					sCount++;
				}
				// Once every stanza is done, poem 2 raises isSlowChange. The handler is then asked
				// to start the next sync thread.
				if(ModuleClass.iCurrentPoem == 2) {
					isSlowChange = true;
				}
				Message m4 = Message.obtain(uiHandler);
				m4.obj = "startSyncThread";
				uiHandler.sendMessage(m4);
				
			} catch (Exception ie) {
				ie.printStackTrace();
			}
		}	
	}
}

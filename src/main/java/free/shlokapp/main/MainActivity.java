/*
 * Lists every stotra of every book in the book master as one single-choice list, keeping a
 * parallel row table so a list position indexes the same row. Picking a row, whether on start, by
 * a click or to restore the current one, writes it into ModuleClass's static current-stotra fields
 * and loads that stotra's word data into JsonParser.jsonObjWord for the player and games to read.
 * The karaoke player is started for a result, and the position it returns is passed back on the
 * next play. Background music is paused in onPause and restarted in onResume while sound is on.
 */
package free.shlokapp.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import free.shlokapp.info.About;
import free.shlokapp.info.AppInfo;
import free.shlokapp.info.Credits;
import free.shlokapp.info.Help;
import free.shlokapp.karaoke.VedioPlayActivity;
import free.shlokapp.linesequence.LineSequencePoem;
import free.shlokapp.pushpamala.ConnectAllActivity;
import free.shlokapp.scorecard.ScoreCardActivity;
import free.shlokapp.search.SearchableActivity;
import free.shlokapp.util.JsonParser;
import free.shlokapp.util.ModuleClass;
import free.shlokapp.wordgame.BubbleMath;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen: lists the stotras of the current language book by book, loads the one picked
 * and opens the karaoke player, the games, the score card, search and the info screens for it.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Request code for the player; onActivityResult checks only the result code 1003, not this
	 * value.
	 */
	public static final int REQUEST_KARAOKE = 1;
	/**
	 * Set in onCreate, so it always refers to the most recently created main screen.
	 */
	public static MainActivity mainActivity;
	public AudioManager audioMan;

	/** Position the karaoke player returned with result 1003; the next play starts there. */
	int karaokeDuration = 0;
	/** Each row: bookId, bookName, stotraId, stotraName, index of the stotra in its book. */
	ArrayList<String[]> stotraRows = new ArrayList<String[]>();
	ListView listViewStotra;
	TextView txtViewCurrentStotra;
	EditText editTextSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = this;
		audioMan = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.activity_main);

		txtViewCurrentStotra = (TextView) findViewById(R.id.textViewCurrentStotra);
		txtViewCurrentStotra.setTypeface(ModuleClass.fontFace);
		editTextSearch = (EditText) findViewById(R.id.editTextSearch);
		listViewStotra = (ListView) findViewById(R.id.listViewStotra);

		// Filled in step with stotraRows, so adapter position i is row i, which onItemClick and
		// pickStotra rely on.
		ArrayList<String> names = new ArrayList<String>();
		try {
			for (int i = 0; i < JsonParser.jsonArrBook.length(); i++) {
				JSONObject book = JsonParser.jsonArrBook.getJSONObject(i);
				String bookId = book.getString("bookId");
				// Stotra ids come for the current language, names by book alone; row s pairs id s
				// with name s and stores s as the stotra's index within its book.
				ArrayList<String> stotraId = JsonParser.getStotraId(bookId, ModuleClass.currentLangId);
				ArrayList<String> stotraName = JsonParser.getStotraNameByBook(bookId);
				for (int s = 0; s < stotraId.size(); s++) {
					// For example, the second stotra of BK01 gives {BK01, its book name, shkhan,
					// Hanumat Stuti, "1"} at list position 1.
					stotraRows.add(new String[] { bookId, book.getString("bookName"), stotraId.get(s), stotraName.get(s), String.valueOf(s) });
					names.add(book.getString("bookName") + " : " + stotraName.get(s));
				}
			}
		} catch (JSONException e) {
			// A bad entry ends the loop; the rows gathered so far stay and are still shown.
			e.printStackTrace();
		}
		// The single-choice row layout is what lets setItemChecked in pickStotra mark the current
		// stotra.
		listViewStotra.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
		listViewStotra.setOnItemClickListener(this);

		int[] buttons = { R.id.buttonSearch, R.id.buttonKaraoke, R.id.buttonWordGame, R.id.buttonLineSequence,
				R.id.buttonConnectAll, R.id.buttonScoreCard, R.id.buttonBuySuperPack, R.id.buttonAbout,
				R.id.buttonAppInfo, R.id.buttonCredits, R.id.buttonHelp };
		// Every listed button goes to the one onClick switch.
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}

		// From search the stotra is current already; otherwise the first one is picked.
		if (getIntent().getBooleanExtra("isSearch", false) || ModuleClass.currentStotraId != null) {
			// Matches by id, ignoring case, and by book; with no match nothing is picked, and with
			// several the last one wins.
			for (int i = 0; i < stotraRows.size(); i++) {
				if (stotraRows.get(i)[2].equalsIgnoreCase(ModuleClass.currentStotraId)
						&& stotraRows.get(i)[0].equals(ModuleClass.currentBookId)) {
					pickStotra(i);
				}
			}
		} else if (stotraRows.size() > 0) {
			// On a fresh start the first row is picked; an empty list picks nothing.
			pickStotra(0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		pickStotra(position);
	}

	/** Makes the stotra of the row current and loads its words. */
	void pickStotra(int position) {
		String[] row = stotraRows.get(position);
		// Only a change of stotra drops the saved position: re-picking shkhan after the player
		// returned at 12345 ms keeps 12345, while picking another stotra sets 0.
		if (!row[2].equalsIgnoreCase(ModuleClass.currentStotraId)) {
			karaokeDuration = 0;
		}
		ModuleClass.currentBookId = row[0];
		ModuleClass.currentBookName = row[1];
		ModuleClass.currentStotraId = row[2];
		ModuleClass.currentStotraName = row[3];
		// row[4] is the 0-based index within the book and iCurrentStotra is 1-based: index 1 gives
		// 1 and 2.
		ModuleClass.currentStotraNum = Integer.parseInt(row[4]);
		ModuleClass.iCurrentStotra = ModuleClass.currentStotraNum + 1;
		listViewStotra.setItemChecked(position, true);
		txtViewCurrentStotra.setText(row[3]);
		try {
			// Reads jsonFilePath plus the lowercased id plus ".json", e.g. shkhan.json; if parsing
			// fails, jsonObjWord keeps the previous stotra's words.
			JsonParser.jsonObjWord = new JSONObject(JsonParser.getJsonStringFromFile(JsonParser.jsonFilePath
					+ row[2].toLowerCase() + ".json")).getJSONObject(ModuleClass.mainWordJsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** The media file of the current stotra, from the media master. */
	String getMediaPath() {
		// Returns the first media entry whose stotraId matches, e.g. pathIntStrMedia +
		// "/shkhan.wav"; null when none matches or the JSON fails, and that null is still sent as
		// the player's "path".
		try {
			for (int i = 0; i < JsonParser.jsonArrMedia.length(); i++) {
				JSONObject media = JsonParser.jsonArrMedia.getJSONObject(i);
				if (media.getString("stotraId").equalsIgnoreCase(ModuleClass.currentStotraId)) {
					return ModuleClass.pathIntStrMedia + "/" + media.getString("fileName");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonKaraoke:
			Intent intent = new Intent(this, VedioPlayActivity.class);
			intent.putExtra("path", getMediaPath());
			// The position the player last returned for this stotra, or 0 after a change of
			// stotra.
			intent.putExtra("duration", karaokeDuration);
			startActivityForResult(intent, REQUEST_KARAOKE);
			break;
		case R.id.buttonWordGame:
			startActivity(new Intent(this, BubbleMath.class));
			break;
		case R.id.buttonLineSequence:
			startActivity(new Intent(this, LineSequencePoem.class));
			break;
		case R.id.buttonConnectAll:
			startActivity(new Intent(this, ConnectAllActivity.class));
			break;
		case R.id.buttonScoreCard:
			startActivity(new Intent(this, ScoreCardActivity.class));
			break;
		case R.id.buttonSearch:
			Intent search = new Intent(this, SearchableActivity.class);
			search.putExtra(SearchableActivity.QUERY_STRING, editTextSearch.getText().toString());
			startActivity(search);
			break;
		case R.id.buttonBuySuperPack:
			ModuleClass.purchaseSuperPack(this);
			break;
		case R.id.buttonAbout:
			startActivity(new Intent(this, About.class));
			break;
		case R.id.buttonAppInfo:
			startActivity(new Intent(this, AppInfo.class));
			break;
		case R.id.buttonCredits:
			startActivity(new Intent(this, Credits.class));
			break;
		case R.id.buttonHelp:
			startActivity(new Intent(this, Help.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code other than 1003, or no data, leaves the saved position unchanged.
		if (resultCode == 1003 && data != null) {
			karaokeDuration = data.getIntExtra("duration", 0);
			// The player unmutes only when sound was off, and says so.
			if (data.getBooleanExtra(VedioPlayActivity.KEY_SOUND_ON, false)) ModuleClass.blSoundOn = true;
			Log.v("main", "Karaoke returned at " + karaokeDuration);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the shared music on return from another screen, but only while sound is on and
		// the player exists and is idle.
		if (ModuleClass.blSoundOn && ModuleClass.backgroundMusic != null && !ModuleClass.backgroundMusic.isPlaying())
			ModuleClass.backgroundMusic.start();
	}

	@Override
	protected void onPause() {
		// The music is paused before super.onPause so that it never keeps playing behind another
		// screen.
		if (ModuleClass.backgroundMusic != null && ModuleClass.backgroundMusic.isPlaying())
			ModuleClass.backgroundMusic.pause();
		super.onPause();
	}
}

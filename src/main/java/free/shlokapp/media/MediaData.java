package free.shlokapp.media;

import free.shlokapp.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the media master's entries, one per stotra, in JsonParser.jsonArrMedia.
 */
public class MediaData {
	public static void retriveMediaDataFromJson(String json, String arrayKey) throws JSONException {
		JsonParser.jsonArrMedia = new JSONObject(json).getJSONArray(arrayKey);
	}
}

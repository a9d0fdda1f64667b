/*
 * Keeps several update dates, a default language and three flags in static fields, and persists
 * them as a single JSON string under one key of LaunchActivity.updateSharedPreference. Every
 * setter changes one field and then rewrites the whole snapshot through savePreferenceData.
 * retrivePreferenceData parses that string back into the fields. It has to run before any setter,
 * because a save writes every field, so unloaded nulls and false values would replace what was
 * stored.
 */
package free.shlokapp.util;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import free.shlokapp.main.LaunchActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePreference {
	
	public static final String UPDATE_PREFERENCE_NAME = "updatePreference";
	public static final String KEY_UPDATE_PREFERENCE = "key_update_preference";
	public static final String BOOK_UPDATE_DATE = "bookUpdateDate";
	public static final String STOTRA_UPDATE_DATE = "stotraUpdateDate";
	public static final String LANG_UPDATE_DATE = "langUpdateDate";
	public static final String DEFAULT_LANG = "defaultLang";
	public static final String LAST_JSON_UPDATE_DATE = "lastJsonUpdateDate";
	public static final String MEDIA_UPDATE_DATE = "mediaUpdateDate";
	public static final String IS_SCORE_CARD_INIT = "scoreCardInitialise";
	public static final String IS_ANIMATION_PURCHASED="isAnimationPurchased";
	public static final String IS_SUPER_PACK_PURCHASED="isSuperPackPurchased";
	
	/**
	 * Strings start as null and booleans as false until retrivePreferenceData fills them.
	 */
	static String bookUpdateDate;
	static String stotraUpdateDate;
	static String languageUpdateDate;
	static String defaultLanguage;
	static String lastJsonUpdateDate;
	static String mediaUpdateDate;
	static boolean isScoreCardInitialise;
	static boolean isAnimationPurchased;
	static boolean isSuperPackPurchased;
	
	/**
	 * Builds a JSONObject from all nine fields and commits it synchronously. A field holding null
	 * is dropped by JSONObject.put, so its key is missing from the saved text.
	 */
	public static void savePreferenceData() {
		JSONObject updatePrefeObj = new JSONObject();
		try {
			updatePrefeObj.put(BOOK_UPDATE_DATE, bookUpdateDate);
			updatePrefeObj.put(STOTRA_UPDATE_DATE, stotraUpdateDate);
			updatePrefeObj.put(LANG_UPDATE_DATE, languageUpdateDate);
			updatePrefeObj.put(DEFAULT_LANG, defaultLanguage);
			updatePrefeObj.put(LAST_JSON_UPDATE_DATE, lastJsonUpdateDate);
			updatePrefeObj.put(MEDIA_UPDATE_DATE, mediaUpdateDate);
			updatePrefeObj.put(IS_SCORE_CARD_INIT, isScoreCardInitialise);
			updatePrefeObj.put(IS_ANIMATION_PURCHASED, isAnimationPurchased);
			updatePrefeObj.put(IS_SUPER_PACK_PURCHASED, isSuperPackPurchased);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}


		
		SharedPreferences.Editor editor = LaunchActivity.updateSharedPreference.edit();

		// Gson serialises the JSONObject through its own fields, which puts the values under a
		// nameValuePairs member inside the preference wrapper; retrivePreferenceData reads that
		// same path.
		String json = "{\"preference\":" + new Gson().toJson(updatePrefeObj) + "}";

		editor.putString(KEY_UPDATE_PREFERENCE, json);

		editor.commit();  

	}
	
	/**
	 * Until something has been saved, the default text holds preference as an array, so
	 * getJSONObject throws. The exception is only logged, and every field keeps its current value.
	 */
	public static void retrivePreferenceData() {

		// retrieve object
		String json = LaunchActivity.updateSharedPreference.getString(
				KEY_UPDATE_PREFERENCE, "{\"preference\":[]}");
		Log.v("Notification", "json after retrieve" + json);

		try {
			JSONObject outer = new JSONObject(json).getJSONObject(
					"preference").getJSONObject("nameValuePairs");
			Log.v("Notification", "json retrieve : "
					+ outer.getString(BOOK_UPDATE_DATE));

			// Fields are read in this order and the first missing key throws. Fields after a key
			// dropped as null therefore keep their old values. A null bookUpdateDate, already read
			// by the log call above, leaves all nine unchanged.
			bookUpdateDate = outer.getString(BOOK_UPDATE_DATE);
			stotraUpdateDate = outer.getString(STOTRA_UPDATE_DATE);
			languageUpdateDate =  outer.getString(LANG_UPDATE_DATE);
			defaultLanguage = outer.getString(DEFAULT_LANG);
			lastJsonUpdateDate = outer.getString(LAST_JSON_UPDATE_DATE);
			mediaUpdateDate = outer.getString(MEDIA_UPDATE_DATE);
			isScoreCardInitialise = outer.getBoolean(IS_SCORE_CARD_INIT);
			isAnimationPurchased = outer.getBoolean(IS_ANIMATION_PURCHASED);
			isSuperPackPurchased = outer.getBoolean(IS_SUPER_PACK_PURCHASED);
			
			

		} catch (JSONException e) {
			e.printStackTrace();
		}


	}
	
	public static String getBookUpdateDate(){
		return bookUpdateDate;
	}
	
	public static String getDefaultLanguage(){
		return defaultLanguage;
	}
	
	public static String getLanguageUpdateDate(){
		return languageUpdateDate;
	}
	public static String getStotraUpdateDate(){
		return stotraUpdateDate;
	}
	
	public static String getLastJsonUpdateDate(){
		return lastJsonUpdateDate;
	}
	
	public static String getMediaUpdateDate(){
		return mediaUpdateDate;
	}
	
	public static boolean getIsScoreCardInit(){
		return isScoreCardInitialise;
	}
	
	public static boolean getIsAnimationPurchased(){
		return isAnimationPurchased;
	}
	
	public static boolean getIsSuperPackPurchased(){
		return isSuperPackPurchased;
	}
	
	/**
	 * Each setter stores its value and immediately commits the full snapshot, so a series of
	 * setter calls writes the preference once per call.
	 */
	public static void setIsScoreCardInitialise(boolean init){
		isScoreCardInitialise = init;
		savePreferenceData();
	}
	
	public static void setDefaultLanguage(String defaultLang){
		defaultLanguage=defaultLang;
		savePreferenceData();
	}
	
	public static void setBookUpdateDate(String date){
		bookUpdateDate = date;
		savePreferenceData();
	}
	
	public static void setLanguageUpdateDate(String date){
		languageUpdateDate = date;
		savePreferenceData();
	}
	
	public static void setStotraUpdateDate(String date){
		stotraUpdateDate = date;
		savePreferenceData();
	}
	
	public static void setLastJsonUpdateDate(String date){
		lastJsonUpdateDate = date;
		savePreferenceData();
	}
	
	public static void setMediaUpdateDate(String date){
		mediaUpdateDate = date;
		savePreferenceData();
	}
	public static void setIsAnimationPurchased(boolean isPurchased){
		isAnimationPurchased = isPurchased;
		savePreferenceData();
	}
	
	public static void setIsSuperPackPurchased(boolean isPurchased){
		isSuperPackPurchased = isPurchased;
		savePreferenceData();
	}

}

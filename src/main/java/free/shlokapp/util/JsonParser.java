/*
 * Answers queries over cached JSON metadata for stotras, and over per-stotra text files laid out
 * as poems, stanzas, lines and words. The metadata arrays sit in public static fields that other
 * code must fill before the list and count methods run; the text methods take the parsed root
 * object as a parameter instead. Every text lookup walks the tree by matching composed ids such as
 * "P2", "P2S3", "P2S3L1" and "P2S3L1W4", not by array position. The timing methods turn
 * "minutes:seconds.fraction" strings into milliseconds, and getLineAndWordFromTime uses them to
 * publish the word playing at a given moment through static fields.
 */
package free.shlokapp.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

	/**
	 * Directory prefix for per-stotra files. getPoemCountByStotra appends the stotra id and
	 * ".json" to it directly, so the prefix has to end with a path separator.
	 */
	public static String jsonFilePath;

	public static JSONArray jsonArrLanguage;
	/**
	 * Book records counted by getTotalBookCount; they must be assigned before that call.
	 */
	public static JSONArray jsonArrBook;
	/**
	 * Stotra records, each read for "languageId", "bookId", "stotraId" and "stotraName". Every
	 * stotra query iterates this array, so it must be set before any of them runs.
	 */
	public static JSONArray jsonArrStotra;
	public static JSONArray jsonArrMedia;
	public static JSONObject jsonObjWord;

	/**
	 * Position outputs written by getLineAndWordFromTime when it finds a word, 1-based like the
	 * ids. They keep their previous values when that method returns false.
	 */
	public static int stanzaAtTime;
	public static int lineAtTime;
	public static int wordAtTime;
	/**
	 * Delay in milliseconds computed alongside the position fields; it is clamped so it is never
	 * negative after a successful search.
	 */
	public static long sleepTime;
		

	/**
	 * Reads a whole text file into one string, appending '\n' after every line, so a non-empty
	 * file always yields a result ending in a newline. A missing file returns the empty string. A
	 * read failure also returns the empty string, even part-way through, because readerStr is only
	 * assigned after the loop finishes. Errors are printed, not thrown.
	 */
	public static String getJsonStringFromFile(String filePath) {

		StringBuilder text = new StringBuilder();
		String readerStr = "";
		BufferedReader br = null;

		File file = new File(filePath);
		if (file.exists()) {
			try {
				br = new BufferedReader(new FileReader(file));

				String line;
				while ((line = br.readLine()) != null) {
					text.append(line);
					text.append('\n');
				}
				// Assigned only here, after the last line has been read, so partial content is
				// never returned.
				readerStr = text.toString();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					// Closing in finally releases the reader even when readLine throws. br is
					// still null if the FileReader constructor failed, hence the check.
					if (br != null) br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return readerStr;
	}

	
	/**
	 * Number of book entries; needs jsonArrBook to be set first.
	 */
	public static int getTotalBookCount() {

		return jsonArrBook.length();
	}

	/**
	 * Counts stotra records whose lower-cased languageId equals ModuleClass.currentLangId and
	 * whose bookId equals the argument exactly, case-sensitively. Duplicate ids are counted each
	 * time, unlike in getStotraIdByBook. A record missing a key throws JSONException, which is
	 * printed, and that record is skipped.
	 */
	public static int getStotraCountByBook(String bookId) {
		JSONObject jsonObjStotra;
		ArrayList<String> stotraIdList = new ArrayList<String>();
		for (int j = 0; j < jsonArrStotra.length(); j++) {
			try {
				jsonObjStotra = (JSONObject) jsonArrStotra.get(j);

				// Only the record side is lower-cased, so a match needs currentLangId to be lower
				// case already.
				if (jsonObjStotra.getString("languageId").toLowerCase()
						.equals(ModuleClass.currentLangId)
						&& jsonObjStotra.getString("bookId").equals(bookId)) {
					stotraIdList.add(jsonObjStotra.getString("stotraId")
							.toLowerCase());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return stotraIdList.size();
	}

	/**
	 * Returns the distinct lower-cased stotra ids of a book across all languages, in first-seen
	 * order. For example, records "ABC1" in one language and "abc1" in another collapse to a
	 * single "abc1".
	 */
	public static ArrayList<String> getStotraIdByBook(String bookId) {
		JSONObject jsonObjStotra;
		ArrayList<String> stotraIdList = new ArrayList<String>();
		for (int j = 0; j < jsonArrStotra.length(); j++) {
			try {
				jsonObjStotra = (JSONObject) jsonArrStotra.get(j);

				// contains is a linear scan of the list, so one pass costs time proportional to
				// records times distinct ids.
				if (jsonObjStotra.getString("bookId").equals(bookId)
						&& !stotraIdList.contains(jsonObjStotra.getString(
								"stotraId").toLowerCase())) {

					stotraIdList.add(jsonObjStotra.getString("stotraId")
							.toLowerCase());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return stotraIdList;
	}

	/**
	 * Works like getStotraIdByBook but keeps only characters 3 to 5 of each lower-cased id, and
	 * deduplicates on that slice; for "abcdefg" the entry is "def". Each matching id needs at
	 * least six characters for substring(3, 6).
	 */
	public static ArrayList<String> getStotraShortHandByBook(String bookId) {
		JSONObject jsonObjStotra;
		ArrayList<String> stotraIdList = new ArrayList<String>();
		for (int j = 0; j < jsonArrStotra.length(); j++) {
			try {
				jsonObjStotra = (JSONObject) jsonArrStotra.get(j);

				if (jsonObjStotra.getString("bookId").equals(bookId)
						&& !stotraIdList.contains(jsonObjStotra.getString(
								"stotraId").toLowerCase().substring(3, 6))) {

					stotraIdList.add(jsonObjStotra.getString("stotraId")
							.toLowerCase().substring(3, 6));
					// Verbose log of each slice added, under the tag shared with the timing logs.
					Log.v("Notification",
							"Stotra shorthand : "
									+ jsonObjStotra.getString("stotraId")
											.toLowerCase().substring(3, 6));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return stotraIdList;
	}

	/**
	 * Ids for a book in an explicitly given language, with duplicates kept. Because only the
	 * record side is lower-cased, languageId must already be lower case for anything to match.
	 */
	public static ArrayList<String> getStotraId(String bookId, String languageId) {
		JSONObject jsonObjStotra;
		ArrayList<String> stotraIdList = new ArrayList<String>();
		for (int j = 0; j < jsonArrStotra.length(); j++) {
			try {
				jsonObjStotra = (JSONObject) jsonArrStotra.get(j);

				if (jsonObjStotra.getString("languageId").toLowerCase()
						.equals(languageId)
						&& jsonObjStotra.getString("bookId").equals(bookId)) {
					stotraIdList.add(jsonObjStotra.getString("stotraId")
							.toLowerCase());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return stotraIdList;
	}

	/**
	 * Applies the same filter as getStotraId but returns the three-character slice at indices 3 to
	 * 5. There is no deduplication, so its size and order match getStotraId for the same
	 * arguments.
	 */
	public static ArrayList<String> getStotraShortHand(String bookId,
			String languageId) {
		JSONObject jsonObjStotra;
		ArrayList<String> stotraIdList = new ArrayList<String>();
		for (int j = 0; j < jsonArrStotra.length(); j++) {
			try {
				jsonObjStotra = (JSONObject) jsonArrStotra.get(j);

				if (jsonObjStotra.getString("languageId").toLowerCase()
						.equals(languageId)
						&& jsonObjStotra.getString("bookId").equals(bookId)) {
					stotraIdList.add(jsonObjStotra.getString("stotraId")
							.toLowerCase().substring(3, 6));
					Log.v("Notification",
							"Stotra shorthand : "
									+ jsonObjStotra.getString("stotraId")
											.toLowerCase().substring(3, 6));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return stotraIdList;
	}

	/**
	 * All stotra ids in one language across every book, duplicates kept, lower-cased.
	 */
	public static ArrayList<String> getStotraIdByLanguage(String languageId) {
		JSONObject jsonObjStotra;
		ArrayList<String> stotraIdList = new ArrayList<String>();
		for (int j = 0; j < jsonArrStotra.length(); j++) {
			try {
				jsonObjStotra = (JSONObject) jsonArrStotra.get(j);

				if (jsonObjStotra.getString("languageId").toLowerCase()
						.equals(languageId)) {
					stotraIdList.add(jsonObjStotra.getString("stotraId")
							.toLowerCase());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return stotraIdList;
	}

	/**
	 * Display names, taken unchanged from "stotraName", for the current language and a book. The
	 * filter equals getStotraId(bookId, currentLangId), so index i here names the id at index i
	 * there, and the size equals getStotraCountByBook.
	 */
	public static ArrayList<String> getStotraNameByBook(String bookId) {

		JSONObject jsonObjStotra;
		ArrayList<String> stotraNameList = new ArrayList<String>();
		for (int j = 0; j < jsonArrStotra.length(); j++) {
			try {
				jsonObjStotra = (JSONObject) jsonArrStotra.get(j);

				if (jsonObjStotra.getString("languageId").toLowerCase()
						.equals(ModuleClass.currentLangId)
						&& jsonObjStotra.getString("bookId").equals(bookId)) {
					stotraNameList
							.add(jsonObjStotra.getString("stotraName"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return stotraNameList;
	}

	/**
	 * Loads and parses jsonFilePath + stotraId + ".json" on every call, then takes the object
	 * under the key held in ModuleClass.mainWordJsonObject and returns the size of its "poems"
	 * array. Nothing is cached, so repeated calls reread and reparse the file.
	 */
	public static int getPoemCountByStotra(String stotraId) {

		JSONArray poemArray = null;
		try {
			// This local shadows the static jsonObjWord of the same name; the static field is not
			// set here.
			JSONObject jsonObjWord = new JSONObject(
					getJsonStringFromFile(jsonFilePath + stotraId + ".json"));

			JSONObject jsonObjStotra = jsonObjWord
					.getJSONObject(ModuleClass.mainWordJsonObject);
			poemArray = jsonObjStotra.getJSONArray("poems");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return poemArray.length();

	}

	/**
	 * Expects the object that holds "poems" directly, that is, the inner object that
	 * getPoemCountByStotra reaches through mainWordJsonObject.
	 */
	public static int getPoemCount(JSONObject jsonObjWord) {

		JSONArray poemObj = null;
		try {
			poemObj = jsonObjWord.getJSONArray("poems");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return poemObj.length();

	}

	/**
	 * Counts the words of line curLine in stanza curStanza of poem curPoem. For (2, 3, 1) it looks
	 * up "P2", then "P2S3", then "P2S3L1". Each labelled break ends the whole search at the first
	 * poem whose id matches, whether or not the deeper ids are found.
	 */
	public static int getWordCount(JSONObject jsonObjWord, int curPoem,
			int curStanza, int curLine) {
		JSONArray poemObj;
		JSONArray stanzaObj;
		JSONArray lineObj;
		JSONArray wordObj = null;
		try {
			poemObj = jsonObjWord.getJSONArray("poems");
			loop1: for (int i = 0; i < poemObj.length(); i++) {
				JSONObject obj = poemObj.getJSONObject(i);

				if (obj.getString("id").equals("P" + curPoem)) {
					stanzaObj = obj.getJSONArray("stanzas");

					for (int j = 0; j < stanzaObj.length(); j++) {
						JSONObject stanza = stanzaObj.getJSONObject(j);

						if (stanza.getString("id").equals(
								"P" + curPoem + "S" + curStanza)) {
							lineObj = stanza.getJSONArray("lines");

							for (int k = 0; k < lineObj.length(); k++) {
								JSONObject line = lineObj.getJSONObject(k);
								if (line.getString("id").equals(
										"P" + curPoem + "S" + curStanza + "L"
												+ curLine)) {
									wordObj = line.getJSONArray("words");
									break loop1;
								}
							}
							break loop1;
						}
					}
					break loop1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return wordObj.length();
	}

	/**
	 * Counts the lines of stanza "P{poem}S{stanza}". The inner break stops the stanza scan at the
	 * first match, and the outer break stops the poem scan after the first matching poem.
	 */
	public static int getLineCount(JSONObject jsonObjWord, int curPoem,
			int curStanza) {
		JSONArray poemObj;
		JSONArray stanzaObj;
		JSONArray lineObj = null;

		try {
			poemObj = jsonObjWord.getJSONArray("poems");
			for (int i = 0; i < poemObj.length(); i++) {
				JSONObject obj = poemObj.getJSONObject(i);

				if (obj.getString("id").equals("P" + curPoem)) {
					stanzaObj = obj.getJSONArray("stanzas");

					for (int j = 0; j < stanzaObj.length(); j++) {
						JSONObject stanza = stanzaObj.getJSONObject(j);

						if (stanza.getString("id").equals(
								"P" + curPoem + "S" + curStanza)) {
							lineObj = stanza.getJSONArray("lines");

							break;
						}
					}
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return lineObj.length();
	}

	/**
	 * Counts the stanzas of poem "P{poem}", stopping at the first poem with that id.
	 */
	public static int getStanzaCount(JSONObject jsonObjWord, int curPoem) {
		JSONArray poemObj;
		JSONArray stanzaObj = null;

		try {
			poemObj = jsonObjWord.getJSONArray("poems");
			for (int i = 0; i < poemObj.length(); i++) {
				JSONObject obj = poemObj.getJSONObject(i);

				if (obj.getString("id").equals("P" + curPoem)) {
					stanzaObj = obj.getJSONArray("stanzas");

					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return stanzaObj.length();
	}

	/**
	 * Returns the "name" of word "P{p}S{s}L{l}W{w}", or null when any level fails to match. The
	 * word loop does not stop on a match, so if two words shared an id the later one would be
	 * returned.
	 */
	public static String getWord(JSONObject jsonObjWord, int curPoem,
			int curStanza, int curLine, int curWord) {
		JSONArray poemObj;
		JSONArray stanzaObj;
		JSONArray lineObj;
		JSONArray wordObj;
		String word = null;
		try {
			poemObj = jsonObjWord.getJSONArray("poems");
			loop1: for (int i = 0; i < poemObj.length(); i++) {
				JSONObject obj = poemObj.getJSONObject(i);

				if (obj.getString("id").equals("P" + curPoem)) {
					stanzaObj = obj.getJSONArray("stanzas");

					for (int j = 0; j < stanzaObj.length(); j++) {
						JSONObject stanza = stanzaObj.getJSONObject(j);

						if (stanza.getString("id").equals(
								"P" + curPoem + "S" + curStanza)) {
							lineObj = stanza.getJSONArray("lines");

							for (int k = 0; k < lineObj.length(); k++) {
								JSONObject line = lineObj.getJSONObject(k);
								if (line.getString("id").equals(
										"P" + curPoem + "S" + curStanza + "L"
												+ curLine)) {
									wordObj = line.getJSONArray("words");
									for (int l = 0; l < wordObj.length(); l++) {
										JSONObject wordObject = wordObj
												.getJSONObject(l);
										if (wordObject.getString("id")
												.equals("P" + curPoem + "S"
														+ curStanza + "L"
														+ curLine + "W"
														+ curWord)) {
											word = wordObject.getString("name");
										}
									}
									break loop1;
								}
							}
							break loop1;
						}
					}
					break loop1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return word;
	}

	/**
	 * Same lookup as getWord, but returns the word's "searchText" field.
	 */
	public static String getSearchWord(JSONObject jsonObjWord, int curPoem,
			int curStanza, int curLine, int curWord) {
		JSONArray poemObj;
		JSONArray stanzaObj;
		JSONArray lineObj;
		JSONArray wordObj;
		String word = null;
		try {
			poemObj = jsonObjWord.getJSONArray("poems");
			loop1: for (int i = 0; i < poemObj.length(); i++) {
				JSONObject obj = poemObj.getJSONObject(i);

				if (obj.getString("id").equals("P" + curPoem)) {
					stanzaObj = obj.getJSONArray("stanzas");

					for (int j = 0; j < stanzaObj.length(); j++) {
						JSONObject stanza = stanzaObj.getJSONObject(j);

						if (stanza.getString("id").equals(
								"P" + curPoem + "S" + curStanza)) {
							lineObj = stanza.getJSONArray("lines");

							for (int k = 0; k < lineObj.length(); k++) {
								JSONObject line = lineObj.getJSONObject(k);
								if (line.getString("id").equals(
										"P" + curPoem + "S" + curStanza + "L"
												+ curLine)) {
									wordObj = line.getJSONArray("words");
									for (int l = 0; l < wordObj.length(); l++) {
										JSONObject wordObject = wordObj
												.getJSONObject(l);
										if (wordObject.getString("id")
												.equals("P" + curPoem + "S"
														+ curStanza + "L"
														+ curLine + "W"
														+ curWord)) {
											word = wordObject
													.getString("searchText");
										}
									}
									break loop1;
								}
							}
							break loop1;
						}
					}
					break loop1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return word;
	}

	/**
	 * Joins the "name" of every word in the line with single spaces, in array order; words "om"
	 * and "namah" give "om namah". Starting from null means the first word gets no leading space,
	 * and a line with no words, or no matching line, returns null.
	 */
	public static String getLine(JSONObject jsonObjWord, int curPoem,
			int curStanza, int curLine) {
		JSONArray poemObj;
		JSONArray stanzaObj;
		JSONArray lineObj;
		JSONArray wordObj;
		String line = null;
		try {
			poemObj = jsonObjWord.getJSONArray("poems");
			loop1: for (int i = 0; i < poemObj.length(); i++) {
				JSONObject obj = poemObj.getJSONObject(i);

				if (obj.getString("id").equals("P" + curPoem)) {
					stanzaObj = obj.getJSONArray("stanzas");

					for (int j = 0; j < stanzaObj.length(); j++) {
						JSONObject stanza = stanzaObj.getJSONObject(j);

						if (stanza.getString("id").equals(
								"P" + curPoem + "S" + curStanza)) {
							lineObj = stanza.getJSONArray("lines");

							for (int k = 0; k < lineObj.length(); k++) {
								JSONObject lineObject = lineObj.getJSONObject(k);
								if (lineObject.getString("id").equals(
										"P" + curPoem + "S" + curStanza + "L"
												+ curLine)) {
									wordObj = lineObject.getJSONArray("words");
									for (int l = 0; l < wordObj.length(); l++) {
										JSONObject wordObject = wordObj
												.getJSONObject(l);

										if (line == null) {
											line = wordObject.getString("name");
										} else {
											line = line
													+ " "
													+ wordObject
															.getString("name");
										}
									}
									break loop1;
								}
							}
							break loop1;
						}
					}
					break loop1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return line;
	}

	/**
	 * Same walk as getLine, joining "searchText" values with single spaces.
	 */
	public static String getLineOfSearchWord(JSONObject jsonObjWord,
			int curPoem, int curStanza, int curLine) {
		JSONArray poemObj;
		JSONArray stanzaObj;
		JSONArray lineObj;
		JSONArray wordObj;
		String line = null;
		try {
			poemObj = jsonObjWord.getJSONArray("poems");
			loop1: for (int i = 0; i < poemObj.length(); i++) {
				JSONObject obj = poemObj.getJSONObject(i);

				if (obj.getString("id").equals("P" + curPoem)) {
					stanzaObj = obj.getJSONArray("stanzas");

					for (int j = 0; j < stanzaObj.length(); j++) {
						JSONObject stanza = stanzaObj.getJSONObject(j);

						if (stanza.getString("id").equals(
								"P" + curPoem + "S" + curStanza)) {
							lineObj = stanza.getJSONArray("lines");

							for (int k = 0; k < lineObj.length(); k++) {
								JSONObject lineObject = lineObj.getJSONObject(k);
								if (lineObject.getString("id").equals(
										"P" + curPoem + "S" + curStanza + "L"
												+ curLine)) {
									wordObj = lineObject.getJSONArray("words");
									for (int l = 0; l < wordObj.length(); l++) {
										JSONObject wordObject = wordObj
												.getJSONObject(l);

										if (line == null) {
											line = wordObject
													.getString("searchText");
										} else {
											line = line
													+ " "
													+ wordObject
															.getString("searchText");
										}
									}
									break loop1;
								}
							}
							break loop1;
						}
					}
					break loop1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return line;
	}

	
	/**
	 * Returns the searchText values of one line as a list, one entry per word in array order, or
	 * an empty list when nothing matches. Index i corresponds to word id i + 1 only when the words
	 * are stored in id order.
	 */
	public static ArrayList<String> getSeacrhWordArray(JSONObject jsonObjWord,
			int curPoem, int curStanza, int curLine) {
		JSONArray poemObj;
		JSONArray stanzaObj;
		JSONArray lineObj;
		JSONArray wordObj;
		ArrayList<String> wordArrList = new ArrayList<String>();
		try {
			poemObj = jsonObjWord.getJSONArray("poems");
			loop1: for (int i = 0; i < poemObj.length(); i++) {
				JSONObject obj = poemObj.getJSONObject(i);

				if (obj.getString("id").equals("P" + curPoem)) {
					stanzaObj = obj.getJSONArray("stanzas");

					for (int j = 0; j < stanzaObj.length(); j++) {
						JSONObject stanza = stanzaObj.getJSONObject(j);

						if (stanza.getString("id").equals(
								"P" + curPoem + "S" + curStanza)) {
							lineObj = stanza.getJSONArray("lines");

							for (int k = 0; k < lineObj.length(); k++) {
								JSONObject lineObject = lineObj.getJSONObject(k);
								if (lineObject.getString("id").equals(
										"P" + curPoem + "S" + curStanza + "L"
												+ curLine)) {
									wordObj = lineObject.getJSONArray("words");
									for (int l = 0; l < wordObj.length(); l++) {
										JSONObject wordObject = wordObj
												.getJSONObject(l);

										wordArrList.add(wordObject
												.getString("searchText"));
									}
									break loop1;
								}
							}
							break loop1;
						}
					}
					break loop1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return wordArrList;
	}

	/**
	 * Same as getSeacrhWordArray, collecting "name" values.
	 */
	public static ArrayList<String> getWordArray(JSONObject jsonObjWord,
			int curPoem, int curStanza, int curLine) {
		JSONArray poemObj;
		JSONArray stanzaObj;
		JSONArray lineObj;
		JSONArray wordObj;
		ArrayList<String> wordArrList = new ArrayList<String>();
		try {
			poemObj = jsonObjWord.getJSONArray("poems");
			loop1: for (int i = 0; i < poemObj.length(); i++) {
				JSONObject obj = poemObj.getJSONObject(i);

				if (obj.getString("id").equals("P" + curPoem)) {
					stanzaObj = obj.getJSONArray("stanzas");

					for (int j = 0; j < stanzaObj.length(); j++) {
						JSONObject stanza = stanzaObj.getJSONObject(j);

						if (stanza.getString("id").equals(
								"P" + curPoem + "S" + curStanza)) {
							lineObj = stanza.getJSONArray("lines");

							for (int k = 0; k < lineObj.length(); k++) {
								JSONObject lineObject = lineObj.getJSONObject(k);
								if (lineObject.getString("id").equals(
										"P" + curPoem + "S" + curStanza + "L"
												+ curLine)) {
									wordObj = lineObject.getJSONArray("words");
									for (int l = 0; l < wordObj.length(); l++) {
										JSONObject wordObject = wordObj
												.getJSONObject(l);

										wordArrList.add(wordObject
												.getString("name"));
									}
									break loop1;
								}
							}
							break loop1;
						}
					}
					break loop1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return wordArrList;
	}


	/**
	 * Builds the text of a whole stanza. Within each line, names are joined by spaces, and "\n" is
	 * appended after every line, including the last. Returns null when the poem or stanza id is
	 * absent.
	 */
	public static String getStanza(JSONObject jsonObjWord, int curPoem,
			int curStanza) {
		JSONArray poemObj;
		JSONArray stanzaObj;
		JSONArray lineObj;
		JSONArray wordObj;
		String stanza = null;
		try {
			poemObj = jsonObjWord.getJSONArray("poems");
			loop1: for (int i = 0; i < poemObj.length(); i++) {
				JSONObject obj = poemObj.getJSONObject(i);
				if (obj.getString("id").equals("P" + curPoem)) {
					stanzaObj = obj.getJSONArray("stanzas");

					for (int j = 0; j < stanzaObj.length(); j++) {
						JSONObject stanzaObject = stanzaObj.getJSONObject(j);

						if (stanzaObject.getString("id").equals(
								"P" + curPoem + "S" + curStanza)) {
							lineObj = stanzaObject.getJSONArray("lines");

							for (int k = 0; k < lineObj.length(); k++) {
								JSONObject lineObject = lineObj.getJSONObject(k);

								wordObj = lineObject.getJSONArray("words");
								for (int l = 0; l < wordObj.length(); l++) {
									JSONObject wordObject = wordObj
											.getJSONObject(l);

									if (stanza == null) {
										stanza = wordObject.getString("name");

									} else {
										stanza = stanza + " "
												+ wordObject.getString("name");

									}
								}
								stanza = stanza + "\n";
							}
						}
					}
					// Only the first matching poem is scanned. The stanza loop itself runs to the
					// end, but only the exact id match contributes text.
					break loop1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return stanza;
	}

	/**
	 * Returns one string per line of the stanza, in array order. Within a line the names are
	 * concatenated directly, so "om" and "namah" give "omnamah"; getLine is the spaced form of one
	 * entry.
	 */
	public static ArrayList<String> getLineArray(JSONObject jsonObjWord,
			int curPoem, int curStanza) {
		JSONArray poemObj;
		JSONArray stanzaObj;
		JSONArray lineObj;
		JSONArray wordObj;
		ArrayList<String> lineArryList = new ArrayList<String>();
		try {
			String line = null;
			poemObj = jsonObjWord.getJSONArray("poems");
			loop1: for (int i = 0; i < poemObj.length(); i++) {
				JSONObject obj = poemObj.getJSONObject(i);
				if (obj.getString("id").equals("P" + curPoem)) {
					stanzaObj = obj.getJSONArray("stanzas");

					for (int j = 0; j < stanzaObj.length(); j++) {
						JSONObject stanzaObject = stanzaObj.getJSONObject(j);

						if (stanzaObject.getString("id").equals(
								"P" + curPoem + "S" + curStanza)) {
							lineObj = stanzaObject.getJSONArray("lines");

							for (int k = 0; k < lineObj.length(); k++) {
								JSONObject lineObject = lineObj.getJSONObject(k);

								// each entry holds only the words of its own line
								line = "";
								wordObj = lineObject.getJSONArray("words");
								for (int l = 0; l < wordObj.length(); l++) {
									JSONObject wordObject = wordObj
											.getJSONObject(l);

									line = line + wordObject.getString("name");
								}
								lineArryList.add(line);
							}
							break loop1;
						}
					}
					break loop1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return lineArryList;
	}

	/**
	 * Returns the line's stored "startLetter" field as is, or null when no id matches.
	 */
	public static String getStartLetter(JSONObject jsonObjWord, int curPoem,
			int curStanza, int curLine) {
		JSONArray poemObj;
		JSONArray stanzaObj;
		JSONArray lineObj;
		String startLetter = null;
		try {
			poemObj = jsonObjWord.getJSONArray("poems");
			loop1: for (int i = 0; i < poemObj.length(); i++) {
				JSONObject obj = poemObj.getJSONObject(i);

				if (obj.getString("id").equals("P" + curPoem)) {
					stanzaObj = obj.getJSONArray("stanzas");

					for (int j = 0; j < stanzaObj.length(); j++) {
						JSONObject stanza = stanzaObj.getJSONObject(j);
						if (stanza.getString("id").equals(
								"P" + curPoem + "S" + curStanza)) {
							lineObj = stanza.getJSONArray("lines");

							for (int k = 0; k < lineObj.length(); k++) {
								JSONObject line = lineObj.getJSONObject(k);
								if (line.getString("id").equals(
										"P" + curPoem + "S" + curStanza + "L"
												+ curLine)) {

									startLetter = line.getString("startLetter");
									break loop1;
								}
							}
							break loop1;
						}
					}
					break loop1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return startLetter;
	}

	/**
	 * Returns the raw end-time string of one word: "end_time_slow" when isSlow is true,
	 * "end_time_fast" otherwise. Returns null when no id matches.
	 */
	public static String getWordEndTime(JSONObject jsonObjWord, int curPoem,
			int curStanza, int curLine, int curWord, boolean isSlow) {
		JSONArray poemObj;
		JSONArray stanzaObj;
		JSONArray lineObj;
		JSONArray wordObj;
		String wordEndTime = null;
		try {
			poemObj = jsonObjWord.getJSONArray("poems");
			loop1: for (int i = 0; i < poemObj.length(); i++) {
				JSONObject obj = poemObj.getJSONObject(i);

				if (obj.getString("id").equals("P" + curPoem)) {
					stanzaObj = obj.getJSONArray("stanzas");

					for (int j = 0; j < stanzaObj.length(); j++) {
						JSONObject stanza = stanzaObj.getJSONObject(j);

						if (stanza.getString("id").equals(
								"P" + curPoem + "S" + curStanza)) {
							lineObj = stanza.getJSONArray("lines");

							for (int k = 0; k < lineObj.length(); k++) {
								JSONObject line = lineObj.getJSONObject(k);
								if (line.getString("id").equals(
										"P" + curPoem + "S" + curStanza + "L"
												+ curLine)) {
									wordObj = line.getJSONArray("words");
									for (int l = 0; l < wordObj.length(); l++) {
										JSONObject wordObject = wordObj
												.getJSONObject(l);
										if (wordObject.getString("id")
												.equals("P" + curPoem + "S"
														+ curStanza + "L"
														+ curLine + "W"
														+ curWord)) {
											if (isSlow) {
												wordEndTime = wordObject
														.getString("end_time_slow");
											} else {
												wordEndTime = wordObject
														.getString("end_time_fast");
											}
										}
									}
									break loop1;
								}
							}
							break loop1;
						}
					}
					break loop1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return wordEndTime;
	}

	/**
	 * Same lookup as getWordEndTime, converted to milliseconds. Returns 0 when the word is absent,
	 * so 0 cannot be told apart from a real zero time.
	 */
	public static long getWordEndTimeInMillis(JSONObject jsonObjWord,
			int curPoem, int curStanza, int curLine, int curWord, boolean isSlow) {
		JSONArray poemObj;
		JSONArray stanzaObj;
		JSONArray lineObj;
		JSONArray wordObj;
		long wordEndTimeMillis = 0;
		String wordEndTime = null;
		try {
			poemObj = jsonObjWord.getJSONArray("poems");
			loop1: for (int i = 0; i < poemObj.length(); i++) {
				JSONObject obj = poemObj.getJSONObject(i);

				if (obj.getString("id").equals("P" + curPoem)) {
					stanzaObj = obj.getJSONArray("stanzas");

					for (int j = 0; j < stanzaObj.length(); j++) {
						JSONObject stanza = stanzaObj.getJSONObject(j);

						if (stanza.getString("id").equals(
								"P" + curPoem + "S" + curStanza)) {
							lineObj = stanza.getJSONArray("lines");

							for (int k = 0; k < lineObj.length(); k++) {
								JSONObject line = lineObj.getJSONObject(k);
								if (line.getString("id").equals(
										"P" + curPoem + "S" + curStanza + "L"
												+ curLine)) {
									wordObj = line.getJSONArray("words");
									for (int l = 0; l < wordObj.length(); l++) {
										JSONObject wordObject = wordObj
												.getJSONObject(l);
										if (wordObject.getString("id")
												.equals("P" + curPoem + "S"
														+ curStanza + "L"
														+ curLine + "W"
														+ curWord)) {
											if (isSlow) {
												wordEndTime = wordObject
														.getString("end_time_slow");
											} else {
												wordEndTime = wordObject
														.getString("end_time_fast");
											}
											// Parses "m:ss.fff". Minutes before the colon are
											// multiplied by 60000, seconds between the colon and
											// the dot by 1000, and the digits after the dot are
											// added as a plain number. So "1:05.250" gives 60000 +
											// 5000 + 250 = 65250. The string must contain both ':'
											// and '.', with digits on each side.
											wordEndTimeMillis = (Long
													.parseLong(wordEndTime.substring(0,
															wordEndTime.indexOf(":")))) * 60 * 1000;
											wordEndTimeMillis += (Long
													.parseLong(wordEndTime.substring(
															wordEndTime.indexOf(":") + 1,
															wordEndTime.indexOf(".")))) * 1000;
											wordEndTimeMillis += Long
													.parseLong(wordEndTime.substring(wordEndTime
															.indexOf(".") + 1));

										}
									}
									break loop1;
								}
							}
							break loop1;
						}
					}
					break loop1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return wordEndTimeMillis;
	}

	/**
	 * Returns the raw start-time string of a line, from "start_time_slow" or "start_time_fast" as
	 * chosen by isSlow.
	 */
	public static String getLineStartTIme(JSONObject jsonObjWord, int curPoem,
			int curStanza, int curLine, boolean isSlow) {
		JSONArray poemObj;
		JSONArray stanzaObj;
		JSONArray lineObj;
		String lineStartTime = null;
		try {
			poemObj = jsonObjWord.getJSONArray("poems");
			loop1: for (int i = 0; i < poemObj.length(); i++) {
				JSONObject obj = poemObj.getJSONObject(i);

				if (obj.getString("id").equals("P" + curPoem)) {
					stanzaObj = obj.getJSONArray("stanzas");

					for (int j = 0; j < stanzaObj.length(); j++) {
						JSONObject stanza = stanzaObj.getJSONObject(j);
						if (stanza.getString("id").equals(
								"P" + curPoem + "S" + curStanza)) {
							lineObj = stanza.getJSONArray("lines");

							for (int k = 0; k < lineObj.length(); k++) {
								JSONObject line = lineObj.getJSONObject(k);
								if (line.getString("id").equals(
										"P" + curPoem + "S" + curStanza + "L"

										+ curLine)) {
									if (isSlow) {
										lineStartTime = line
												.getString("start_time_slow");
									} else {
										lineStartTime = line
												.getString("start_time_fast");
									}
									break loop1;
								}
							}
							break loop1;
						}
					}
					break loop1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return lineStartTime;
	}

	/**
	 * Start time of a line in milliseconds, parsed the same way as word end times. Returns 0 when
	 * the line is absent.
	 */
	public static long getLineStartTimeInMillis(JSONObject jsonObjWord,
			int curPoem, int curStanza, int curLine, boolean isSlow) {
		JSONArray poemObj;
		JSONArray stanzaObj;
		JSONArray lineObj;
		long lineStartTimeMillis = 0;
		String lineStartTime = null;
		try {
			poemObj = jsonObjWord.getJSONArray("poems");
			loop1: for (int i = 0; i < poemObj.length(); i++) {
				JSONObject obj = poemObj.getJSONObject(i);

				if (obj.getString("id").equals("P" + curPoem)) {
					stanzaObj = obj.getJSONArray("stanzas");

					for (int j = 0; j < stanzaObj.length(); j++) {
						JSONObject stanza = stanzaObj.getJSONObject(j);
						if (stanza.getString("id").equals(
								"P" + curPoem + "S" + curStanza)) {
							lineObj = stanza.getJSONArray("lines");

							for (int k = 0; k < lineObj.length(); k++) {
								JSONObject line = lineObj.getJSONObject(k);
								if (line.getString("id").equals(
										"P" + curPoem + "S" + curStanza + "L"

										+ curLine)) {
									if (isSlow) {
										lineStartTime = line
												.getString("start_time_slow");
									} else {
										lineStartTime = line
												.getString("start_time_fast");
									}
									// For example, "0:12.500" gives 0 + 12000 + 500 = 12500.
									lineStartTimeMillis = (Long.parseLong(lineStartTime
											.substring(0, lineStartTime.indexOf(":")))) * 60 * 1000;
									lineStartTimeMillis += (Long.parseLong(lineStartTime
											.substring(lineStartTime.indexOf(":") + 1,
													lineStartTime.indexOf(".")))) * 1000;
									lineStartTimeMillis += Long.parseLong(lineStartTime
											.substring(lineStartTime.indexOf(".") + 1));
									break loop1;
								}
							}
							break loop1;
						}
					}
					break loop1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return lineStartTimeMillis;
	}

	/**
	 * Finds the first word, in stanza, then line, then word order, whose end time is after
	 * inputTime. On success it stores the position in stanzaAtTime, lineAtTime and wordAtTime,
	 * sets sleepTime and returns true. When inputTime is at or past every word's end it returns
	 * false and leaves those fields unchanged. Stanzas, lines and words are addressed by counting
	 * 1..n, so their ids must be numbered consecutively from 1.
	 */
	public static boolean getLineAndWordFromTime(JSONObject jsonObjWord,
			int curPoem, long inputTime, boolean isSlow) {
		boolean doContinue = true;
		// Every helper call re-walks the tree from "poems", so the cost grows with the number of
		// words times the size of the poem.
		int stanzaTotal = getStanzaCount(jsonObjWord, curPoem);
		long wordEndTime;
		long lineStartTime;

		loop1: for (int s = 1; s <= stanzaTotal; s++) {
			int lineTotal = getLineCount(jsonObjWord, curPoem, s);
			for (int l = 1; l <= lineTotal; l++) {
				int wordTotal = getWordCount(jsonObjWord, curPoem, s, l);
				for (int w = 1; w <= wordTotal; w++) {
					// The comparison is strict: a word ending exactly at inputTime counts as
					// finished, and the next word is chosen.
					if (getWordEndTimeInMillis(jsonObjWord, curPoem, s, l, w,
							isSlow) > inputTime) {
						stanzaAtTime = s;
						lineAtTime = l;
						wordAtTime = w;
						wordEndTime = getWordEndTimeInMillis(jsonObjWord,
								curPoem, s, l, w, isSlow);
						lineStartTime = getLineStartTimeInMillis(jsonObjWord,
								curPoem, stanzaAtTime, lineAtTime, isSlow);

						Log.v("Notification", "Line Start Time : "
								+ lineStartTime);
						Log.v("Notification", "Word End Time : " + wordEndTime);
						Log.v("Notification", "Input Time : " + inputTime);
						// At the first word of a stanza's first line, the delay runs to that
						// line's start; everywhere else it runs to the word's end. For example,
						// input 64000 with a mid-line word ending at 65250 gives a sleepTime of
						// 1250.
						if (lineAtTime == 1 && wordAtTime == 1) {
							sleepTime = lineStartTime - inputTime;
						} else {
							sleepTime = wordEndTime - inputTime;
						}
						// When the line start has already passed, the difference is negative, so
						// it is raised to 0.
						if (sleepTime < 0) {
							sleepTime = 0;
						}
						doContinue = false;
					}
					// doContinue turns false only after a match, so this exits all three loops at
					// once.
					if (!doContinue) {
						break loop1;
					}
				}
			}
		}

		// True exactly when a word ending after inputTime was found.
		return !doContinue;
	}

}

/*
 * Keeps per-book, per-stotra game progress in a static in-memory tree and mirrors it into
 * LaunchActivity.sharedPrefLaunch as JSON. Each StotraWiseScore holds five GameWiseScore entries,
 * one per LaunchActivity.gameId slot, and each of those holds ShlokWiseScore records carrying a
 * score, a billi value and a check flag. initScoreArrayList, updateStotraWiseScore and
 * updateStotraWiseScoreNewBook append zeroed entries built from JsonParser's book data, while
 * retriveGameScore replaces the whole list with what saveGameScore last wrote. The getters and
 * setters walk the tree by bookId, stotraId and gameId and match one record by a composed id, and
 * every setter then saves the whole list again.
 */
package free.shlokapp.scorecard;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import free.shlokapp.main.LaunchActivity;
import free.shlokapp.util.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One node of the score tree. Gson serializes the field names bookId, stotraId and
 * gameWiseScoreArrayList as they stand, and retriveGameScore reads those same keys back, so
 * renaming a field breaks loading of saved scores.
 */
public class StotraWiseScore {

    /**
     * Preference key under which saveGameScore stores the wrapped JSON and retriveGameScore reads
     * it back.
     */
    public static final String KEY_SCORE_PREFERENCE_LIST = "scorePreferenceList";

    /**
     * Number of game slots built per stotra. Each slot l indexes LaunchActivity.gameId[l], so that
     * array needs at least this many entries, and slot 4, the last one, is the line-sequence game
     * with its own record layout.
     */
    private static final int gameCount = 5;
    private String bookId;
    private String stotraId;
    /**
     * Public and mutable; the constructor replaces this empty list with the caller's list instead
     * of copying into it.
     */
    public ArrayList<GameWiseScore> gameWiseScoreArrayList = new ArrayList<>();

    /**
     * Shared store that every static method reads or mutates. It starts empty and is only filled
     * by the init/update methods or by retriveGameScore, so lookups before either return 0 or
     * false.
     */
    public static ArrayList<StotraWiseScore> scoreStotraArrayList = new ArrayList<>();

    /**
     * Keeps the given list reference as-is, so later changes to that list show up in this object.
     */
    public StotraWiseScore(String bookId, String stotraId, ArrayList<GameWiseScore> gameWiseScoreArrayList) {
        this.bookId = bookId;
        this.stotraId = stotraId;
        this.gameWiseScoreArrayList = gameWiseScoreArrayList;
    }

    public String getBookId() {
        return bookId;
    }

    public String getStotraId() {
        return stotraId;
    }

    public ArrayList<GameWiseScore> getGameWiseScoreArrayList() {
        return gameWiseScoreArrayList;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setStotraId(String stotraId) {
        this.stotraId = stotraId;
    }

    public void setGameWiseScoreArrayList(ArrayList<GameWiseScore> gameWiseScoreArrayList) {
        this.gameWiseScoreArrayList = gameWiseScoreArrayList;
    }

    /**
     * Stores a standalone boolean under the game name in the launch preferences. It is separate
     * from the per-shlok check flags kept in the score tree, and commit() writes synchronously.
     */
    public static void setCheck(String gameName, Boolean check) {
        SharedPreferences.Editor editor = LaunchActivity.sharedPrefLaunch.edit();
        editor.putBoolean(gameName, check);
        editor.commit();
    }

    /**
     * Reads the flag written by setCheck and returns false when the name has never been stored.
     */
    public static boolean getCheck(String gameName) {
        return LaunchActivity.sharedPrefLaunch.getBoolean(gameName, false);
    }

    /**
     * Serializes the entire static list, not just the entry that changed, so each save costs time
     * in proportion to the whole tree.
     */
    public static void saveGameScore() {
        SharedPreferences.Editor editor = LaunchActivity.sharedPrefLaunch.edit();
        Gson g = new Gson();
        String scoreJson = g.toJson(scoreStotraArrayList);
        // Wraps the Gson array in an object under "score", the same shape retriveGameScore parses
        // and its default value uses; without this wrapper getJSONArray("score") would fail on
        // load.
        scoreJson = "{\"score\":" + scoreJson + "}";
        editor.putString(KEY_SCORE_PREFERENCE_LIST, scoreJson);
        editor.commit();
    }

    /**
     * Builds a zeroed score tree for every book in JsonParser.jsonArrBook and appends it to the
     * static list. It does not clear the list first, so calling it on a filled list adds a second
     * copy of each entry.
     */
    public static void initScoreArrayList() {

        try {
            // Any exception from here to the end of the loop is caught once at the bottom, so a
            // failure on one book stops the build and leaves only the books processed so far.
            for (int i = 0; i < JsonParser.jsonArrBook.length(); i++) {
                JSONObject jsonObjBook = (JSONObject) JsonParser.jsonArrBook.get(i);
                String bookId = jsonObjBook.getString("bookId");
                // The id list is used only to look up poem counts, while the shorthand list
                // supplies the stotraId actually stored. Both are indexed by the same s, so they
                // must be in the same order and the id list must be at least as long.
                ArrayList<String> stotraId = JsonParser.getStotraIdByBook(bookId);
                ArrayList<String> stotraShortHand = JsonParser.getStotraShortHandByBook(bookId);
                // s is the zero-based position of the stotra within its book, so the first stotra
                // becomes S1 in the line-sequence ids below.
                for (int s = 0; s < stotraShortHand.size(); s++) {
                    ArrayList<GameWiseScore> gameWiseScoreArrayList = new ArrayList<>();
                    // Every stotra gets all five game slots in the fixed order of
                    // LaunchActivity.gameId, even when a game has no records.
                    for (int l = 0; l < gameCount; l++) {
                        ArrayList<ShlokWiseScore> shlokWiseScoreArrayList = new ArrayList<>();
                        if (shlokWiseScoreArrayList.size() > 0) {
                            shlokWiseScoreArrayList.clear();
                        }
                        // The line-sequence game gets exactly two records, BEG and EXP, tagged
                        // with the stotra's position. For s = 1 they are gameId[4] + "S2BEG" and
                        // gameId[4] + "S2EXP".
                        if (l == 4) { //Line sequence Score gameId
                            String shlokId = LaunchActivity.gameId[l] + "S" + (s + 1) + "BEG";
                            ShlokWiseScore shlokWiseScore = new ShlokWiseScore(shlokId, 0, 0, false);
                            shlokWiseScoreArrayList.add(shlokWiseScore);
                            shlokId = LaunchActivity.gameId[l] + "S" + (s + 1) + "EXP";
                            shlokWiseScore = new ShlokWiseScore(shlokId, 0, 0, false);
                            shlokWiseScoreArrayList.add(shlokWiseScore);
                        } else {
                            // Other games get one record per poem, numbered from 1. A stotra with
                            // 3 poems yields gameId[l] + "Sh1", "Sh2" and "Sh3", and a stotra with
                            // 0 poems yields an empty list. The stotra number is not part of these
                            // ids because each stotra has its own list.
                            for (int k = 0; k < JsonParser.getPoemCountByStotra(stotraId.get(s)); k++) {
                                String shlokId = LaunchActivity.gameId[l] + "Sh" + (k + 1);
                                ShlokWiseScore shlokWiseScore = new ShlokWiseScore(shlokId, 0, 0, false);
                                shlokWiseScoreArrayList.add(shlokWiseScore);
                            }
                        }
                        GameWiseScore game = new GameWiseScore(LaunchActivity.gameId[l], shlokWiseScoreArrayList);
                        gameWiseScoreArrayList.add(game);
                    }

                    // Stores the shorthand, not the stotra id, as stotraId, so every lookup method
                    // must be called with the shorthand to find this entry.
                    StotraWiseScore stotraWiseScore = new StotraWiseScore(bookId, stotraShortHand.get(s), gameWiseScoreArrayList);
                    scoreStotraArrayList.add(stotraWiseScore);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Appends a zeroed entry for a single stotra at position currentStotraCount (zero-based) of
     * the book, using the same layout as initScoreArrayList. It does not check for an existing
     * entry, so calling it for a stotra already present creates a duplicate.
     */
    public static void updateStotraWiseScore(String bookId, String stotraId, int shlokCount, int currentStotraCount) {

        ArrayList<GameWiseScore> gameWiseScoreArrayList = new ArrayList<>();


        for (int l = 0; l < gameCount; l++) {
            ArrayList<ShlokWiseScore> shlokWiseScoreArrayList = new ArrayList<>();
            if (shlokWiseScoreArrayList.size() > 0) {
                shlokWiseScoreArrayList.clear();
            }
            if (l == 4) { //Line sequence Score gameId
                // The line-sequence ids use currentStotraCount + 1, so they match the S-number
                // initScoreArrayList would give the same position.
                String shlokId = LaunchActivity.gameId[l] + "S" + (currentStotraCount + 1) + "BEG";
                ShlokWiseScore shlokWiseScore = new ShlokWiseScore(shlokId, 0, 0, false);
                shlokWiseScoreArrayList.add(shlokWiseScore);
                shlokId = LaunchActivity.gameId[l] + "S" + (currentStotraCount + 1) + "EXP";
                shlokWiseScore = new ShlokWiseScore(shlokId, 0, 0, false);
                shlokWiseScoreArrayList.add(shlokWiseScore);
            } else {
                // The poem count comes from the book's stotra id list at currentStotraCount, which
                // must be within that list's range, while the stored stotraId is whatever the
                // caller passes.
                for (int k = 0; k < JsonParser.getPoemCountByStotra(JsonParser.getStotraIdByBook(bookId).get(currentStotraCount)); k++) {
                    String shlokId = LaunchActivity.gameId[l] + "Sh" + (k + 1);
                    ShlokWiseScore shlokWiseScore = new ShlokWiseScore(shlokId, 0, 0, false);
                    shlokWiseScoreArrayList.add(shlokWiseScore);
                }
            }
            GameWiseScore game = new GameWiseScore(LaunchActivity.gameId[l], shlokWiseScoreArrayList);
            gameWiseScoreArrayList.add(game);
        }

        StotraWiseScore stotraWiseScore = new StotraWiseScore(bookId, stotraId, gameWiseScoreArrayList);
        scoreStotraArrayList.add(stotraWiseScore);
    }

    /**
     * Appends zeroed entries for every stotra of one book, following the same steps as one outer
     * iteration of initScoreArrayList. It lets a newly added book be scored without rebuilding the
     * whole list. Unlike that method, it catches nothing, so a JsonParser exception reaches the
     * caller.
     */
    public static void updateStotraWiseScoreNewBook(String bookId) {

        ArrayList<String> stotraId = JsonParser.getStotraIdByBook(bookId);
        ArrayList<String> stotraShortHand = JsonParser.getStotraShortHandByBook(bookId);
        for (int s = 0; s < stotraShortHand.size(); s++) {
            ArrayList<GameWiseScore> gameWiseScoreArrayList = new ArrayList<>();
            for (int l = 0; l < gameCount; l++) {
                ArrayList<ShlokWiseScore> shlokWiseScoreArrayList = new ArrayList<>();
                if (shlokWiseScoreArrayList.size() > 0) {
                    shlokWiseScoreArrayList.clear();
                }
                if (l == 4) { //Line sequence Score gameId
                    String shlokId = LaunchActivity.gameId[l] + "S" + (s + 1) + "BEG";
                    ShlokWiseScore shlokWiseScore = new ShlokWiseScore(shlokId, 0, 0, false);
                    shlokWiseScoreArrayList.add(shlokWiseScore);
                    shlokId = LaunchActivity.gameId[l] + "S" + (s + 1) + "EXP";
                    shlokWiseScore = new ShlokWiseScore(shlokId, 0, 0, false);
                    shlokWiseScoreArrayList.add(shlokWiseScore);
                } else {
                    for (int k = 0; k < JsonParser.getPoemCountByStotra(stotraId.get(s)); k++) {
                        String shlokId = LaunchActivity.gameId[l] + "Sh" + (k + 1);
                        ShlokWiseScore shlokWiseScore = new ShlokWiseScore(shlokId, 0, 0, false);
                        shlokWiseScoreArrayList.add(shlokWiseScore);
                    }
                }
                GameWiseScore game = new GameWiseScore(LaunchActivity.gameId[l], shlokWiseScoreArrayList);
                gameWiseScoreArrayList.add(game);
            }

            // As in initScoreArrayList, the stored stotraId is the shorthand at position s.
            StotraWiseScore stotraWiseScore = new StotraWiseScore(bookId, stotraShortHand.get(s), gameWiseScoreArrayList);
            scoreStotraArrayList.add(stotraWiseScore);
        }
    }


    /**
     * Discards the current in-memory list and rebuilds it from the saved JSON, then returns that
     * same static list. Before anything has been saved, the default {"score":[]} produces an empty
     * list.
     */
    public static ArrayList<StotraWiseScore> retriveGameScore() {
        scoreStotraArrayList = null;
        scoreStotraArrayList = new ArrayList<>();
        JSONArray scoreArray = null;
        String json = LaunchActivity.sharedPrefLaunch.getString(KEY_SCORE_PREFERENCE_LIST, "{\"score\":[]}");

        try {
            JSONObject jsonObject = new JSONObject(json);
            assert jsonObject != null;
            // Expects the object written by saveGameScore, with the array under the key "score".
            scoreArray = jsonObject.getJSONArray("score");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each stotra entry is parsed inside its own try, so one entry with a missing key is
        // skipped with a stack trace and the rest still load.
        for (int i = 0; i < scoreArray.length(); i++) {
            try {
                String bookId = scoreArray.getJSONObject(i).getString("bookId");
                String stotraId = scoreArray.getJSONObject(i).getString("stotraId");
                ArrayList<GameWiseScore> gameWiseScoreArrayList = new ArrayList<>();
                // Nested keys match the field names Gson wrote, so the three levels come back in
                // the same order in which they were saved.
                JSONArray array = scoreArray.getJSONObject(i).getJSONArray("gameWiseScoreArrayList");
                if (array != null) {
                    for (int k = 0; k < array.length(); k++) {
                        String gameId = array.getJSONObject(k).getString("gameId");
                        ArrayList<ShlokWiseScore> shlokWiseScoreArrayList = new ArrayList<>();
                        JSONArray array1 = array.getJSONObject(k).getJSONArray("shlokWiseScoreArrayList");
                        if (array1 != null) {
                            for (int j = 0; j < array1.length(); j++) {
                                JSONObject jo = array1.getJSONObject(j);
                                // The score and billi are read as strings and parsed to long, and
                                // the check flag is read as a boolean.
                                shlokWiseScoreArrayList.add(new ShlokWiseScore(jo.getString("shlokId"),
                                        Long.parseLong(jo.getString("shlokScore")),
                                        Long.parseLong(jo.getString("shlokBilli")),
                                        jo.getBoolean("check")));
                            }
                        }

                        GameWiseScore game = new GameWiseScore(gameId, shlokWiseScoreArrayList);
                        gameWiseScoreArrayList.add(game);
                    }
                }

                StotraWiseScore stotraWiseScore = new StotraWiseScore(bookId, stotraId, gameWiseScoreArrayList);
                scoreStotraArrayList.add(stotraWiseScore);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return scoreStotraArrayList;
    }

    /**
     * Sets the score of one per-poem record. It finds the stotra by case-insensitive bookId and
     * stotraId, then the game by gameId, then the record whose id is gameId + "Sh" + shlokNo. For
     * shlokNo 2 that is gameId + "Sh2". When nothing matches, no record changes, but the list is
     * still saved.
     */
    public static void setShlokWiseScore(String bookId, String stotraId, String gameId, int stotraNo, int shlokNo, long shlokScore) {

        for (int k = 0; k < scoreStotraArrayList.size(); k++) {

            if (scoreStotraArrayList.get(k).getBookId().equalsIgnoreCase(bookId) && scoreStotraArrayList.get(k).getStotraId().equalsIgnoreCase(stotraId)) {

                ArrayList<GameWiseScore> gameWiseScoreArrayList = scoreStotraArrayList.get(k).getGameWiseScoreArrayList();
                for (int i = 0; i < gameWiseScoreArrayList.size(); i++) {
                    if (gameWiseScoreArrayList.get(i).getGameId().equalsIgnoreCase(gameId)) {
                        ArrayList<ShlokWiseScore> shlokWiseScoreArrayList = gameWiseScoreArrayList.get(i).getShlokWiseScoreArrayList();
                        for (int j = 0; j < shlokWiseScoreArrayList.size(); j++) {
                            if (shlokWiseScoreArrayList.get(j).getShlokId().equalsIgnoreCase(gameId + "Sh" + shlokNo)) {
                                shlokWiseScoreArrayList.get(j).setShlokScore(shlokScore);
                                // Leaves only the innermost loop; the outer loops keep scanning,
                                // so if the list holds duplicate stotra entries each matching copy
                                // is updated.
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Writes the whole tree to preferences after each single-value change.
        saveGameScore();
    }

    /**
     * Same lookup as setShlokWiseScore, but updates the billi value and then saves the whole list.
     */
    public static void setShlokWiseBilli(String bookId, String stotraId, String gameId, int stotraNo, int shlokNo, long billi) {

        for (int k = 0; k < scoreStotraArrayList.size(); k++) {

            if (scoreStotraArrayList.get(k).getBookId().equalsIgnoreCase(bookId) && scoreStotraArrayList.get(k).getStotraId().equalsIgnoreCase(stotraId)) {

                ArrayList<GameWiseScore> gameWiseScoreArrayList = scoreStotraArrayList.get(k).getGameWiseScoreArrayList();
                for (int i = 0; i < gameWiseScoreArrayList.size(); i++) {
                    if (gameWiseScoreArrayList.get(i).getGameId().equalsIgnoreCase(gameId)) {
                        ArrayList<ShlokWiseScore> shlokWiseScoreArrayList = gameWiseScoreArrayList.get(i).getShlokWiseScoreArrayList();
                        for (int j = 0; j < shlokWiseScoreArrayList.size(); j++) {
                            if (shlokWiseScoreArrayList.get(j).getShlokId().equalsIgnoreCase(gameId + "Sh" + shlokNo)) {
                                shlokWiseScoreArrayList.get(j).setShlokBilli(billi);
                                break;
                            }
                        }
                    }
                }
            }
        }
        saveGameScore();
    }

    /**
     * Same lookup as setShlokWiseScore, but updates the check flag and then saves the whole list.
     */
    public static void setShlokWiseIsCheck(String bookId, String stotraId, String gameId, int stotraNo, int shlokNo, boolean check) {

        for (int k = 0; k < scoreStotraArrayList.size(); k++) {

            if (scoreStotraArrayList.get(k).getBookId().equalsIgnoreCase(bookId) && scoreStotraArrayList.get(k).getStotraId().equalsIgnoreCase(stotraId)) {

                ArrayList<GameWiseScore> gameWiseScoreArrayList = scoreStotraArrayList.get(k).getGameWiseScoreArrayList();
                for (int i = 0; i < gameWiseScoreArrayList.size(); i++) {
                    if (gameWiseScoreArrayList.get(i).getGameId().equalsIgnoreCase(gameId)) {
                        ArrayList<ShlokWiseScore> shlokWiseScoreArrayList = gameWiseScoreArrayList.get(i).getShlokWiseScoreArrayList();
                        for (int j = 0; j < shlokWiseScoreArrayList.size(); j++) {
                            if (shlokWiseScoreArrayList.get(j).getShlokId().equalsIgnoreCase(gameId + "Sh" + shlokNo)) {
                                shlokWiseScoreArrayList.get(j).setCheck(check);
                                break;
                            }
                        }
                    }
                }
            }
        }
        saveGameScore();
    }

    /**
     * Returns the score of the record gameId + "Sh" + shlokNo under the matching stotra and game,
     * or 0 when no record matches. If duplicate stotra entries exist, the scan goes on past the
     * first hit, so the last match wins.
     */
    public static long getShlokWiseScore(String bookId, String stotraId, String gameId, int stotraNo, int shlokNo) {
        long shlokScore = 0;
        for (int k = 0; k < scoreStotraArrayList.size(); k++) {
            if (scoreStotraArrayList.get(k).getBookId().equalsIgnoreCase(bookId) && scoreStotraArrayList.get(k).getStotraId().equalsIgnoreCase(stotraId)) {
                ArrayList<GameWiseScore> gameWiseScoreArrayList = scoreStotraArrayList.get(k).getGameWiseScoreArrayList();
                for (int i = 0; i < gameWiseScoreArrayList.size(); i++) {
                    if (gameWiseScoreArrayList.get(i).getGameId().equalsIgnoreCase(gameId)) {
                        ArrayList<ShlokWiseScore> shlokWiseScoreArrayList = gameWiseScoreArrayList.get(i).getShlokWiseScoreArrayList();
                        for (int j = 0; j < shlokWiseScoreArrayList.size(); j++) {
                            if (shlokWiseScoreArrayList.get(j).getShlokId().equalsIgnoreCase(gameId + "Sh" + shlokNo)) {
                                shlokScore = shlokWiseScoreArrayList.get(j).getShlokScore();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return shlokScore;
    }

    /**
     * Same lookup as getShlokWiseScore, returning the billi value, or 0 when no record matches.
     */
    public static long getShlokWiseBilli(String bookId, String stotraId, String gameId, int stotraNo, int shlokNo) {
        long shlokBilli = 0;
        for (int k = 0; k < scoreStotraArrayList.size(); k++) {
            if (scoreStotraArrayList.get(k).getBookId().equalsIgnoreCase(bookId) && scoreStotraArrayList.get(k).getStotraId().equalsIgnoreCase(stotraId)) {
                ArrayList<GameWiseScore> gameWiseScoreArrayList = scoreStotraArrayList.get(k).getGameWiseScoreArrayList();
                for (int i = 0; i < gameWiseScoreArrayList.size(); i++) {
                    if (gameWiseScoreArrayList.get(i).getGameId().equalsIgnoreCase(gameId)) {
                        ArrayList<ShlokWiseScore> shlokWiseScoreArrayList = gameWiseScoreArrayList.get(i).getShlokWiseScoreArrayList();
                        for (int j = 0; j < shlokWiseScoreArrayList.size(); j++) {
                            if (shlokWiseScoreArrayList.get(j).getShlokId().equalsIgnoreCase(gameId + "Sh" + shlokNo)) {
                                shlokBilli = shlokWiseScoreArrayList.get(j).getShlokBilli();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return shlokBilli;
    }

    /**
     * Same lookup as getShlokWiseScore, returning the check flag, or false when no record matches.
     */
    public static boolean getShlokWiseCheck(String bookId, String stotraId, String gameId, int stotraNo, int shlokNo) {
        boolean check = false;
        for (int k = 0; k < scoreStotraArrayList.size(); k++) {
            if (scoreStotraArrayList.get(k).getBookId().equalsIgnoreCase(bookId) && scoreStotraArrayList.get(k).getStotraId().equalsIgnoreCase(stotraId)) {
                ArrayList<GameWiseScore> gameWiseScoreArrayList = scoreStotraArrayList.get(k).getGameWiseScoreArrayList();
                for (int i = 0; i < gameWiseScoreArrayList.size(); i++) {
                    if (gameWiseScoreArrayList.get(i).getGameId().equalsIgnoreCase(gameId)) {
                        ArrayList<ShlokWiseScore> shlokWiseScoreArrayList = gameWiseScoreArrayList.get(i).getShlokWiseScoreArrayList();
                        for (int j = 0; j < shlokWiseScoreArrayList.size(); j++) {
                            if (shlokWiseScoreArrayList.get(j).getShlokId().equalsIgnoreCase(gameId + "Sh" + shlokNo)) {
                                check = shlokWiseScoreArrayList.get(j).isCheck();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return check;
    }

    /**
     * Reads a line-sequence record, whose id is gameId + "S" + stotraNo + linePos. For stotraNo 1
     * and linePos "EXP" that is gameId + "S1EXP". stotraNo must be the one-based position used
     * when the record was built, and linePos must be "BEG" or "EXP" (case ignored) to match
     * anything. It returns 0 when no record matches.
     */
    public static long getScoreLineSequence(String bookId, String stotraId, String gameId, int stotraNo, String linePos) {
        long lineScore = 0;

        for (int k = 0; k < scoreStotraArrayList.size(); k++) {
            if (scoreStotraArrayList.get(k).getBookId().equalsIgnoreCase(bookId) && scoreStotraArrayList.get(k).getStotraId().equalsIgnoreCase(stotraId)) {
                ArrayList<GameWiseScore> gameWiseScoreArrayList = scoreStotraArrayList.get(k).getGameWiseScoreArrayList();
                for (int i = 0; i < gameWiseScoreArrayList.size(); i++) {
                    if (gameWiseScoreArrayList.get(i).getGameId().equalsIgnoreCase(gameId)) {
                        ArrayList<ShlokWiseScore> shlokWiseScoreArrayList = gameWiseScoreArrayList.get(i).getShlokWiseScoreArrayList();
                        for (int j = 0; j < shlokWiseScoreArrayList.size(); j++) {
                            if (shlokWiseScoreArrayList.get(j).getShlokId().equalsIgnoreCase(gameId + "S" + stotraNo + linePos)) {
                                lineScore = shlokWiseScoreArrayList.get(j).getShlokScore();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return lineScore;
    }

    /**
     * Same line-sequence lookup as getScoreLineSequence, returning the billi value, or 0 when no
     * record matches.
     */
    public static long getBilliLineSequence(String bookId, String stotraId, String gameId, int stotraNo, String linePos) {
        long lineBilli = 0;

        for (int k = 0; k < scoreStotraArrayList.size(); k++) {
            if (scoreStotraArrayList.get(k).getBookId().equalsIgnoreCase(bookId) && scoreStotraArrayList.get(k).getStotraId().equalsIgnoreCase(stotraId)) {
                ArrayList<GameWiseScore> gameWiseScoreArrayList = scoreStotraArrayList.get(k).getGameWiseScoreArrayList();
                for (int i = 0; i < gameWiseScoreArrayList.size(); i++) {
                    if (gameWiseScoreArrayList.get(i).getGameId().equalsIgnoreCase(gameId)) {
                        ArrayList<ShlokWiseScore> shlokWiseScoreArrayList = gameWiseScoreArrayList.get(i).getShlokWiseScoreArrayList();
                        for (int j = 0; j < shlokWiseScoreArrayList.size(); j++) {
                            if (shlokWiseScoreArrayList.get(j).getShlokId().equalsIgnoreCase(gameId + "S" + stotraNo + linePos)) {
                                lineBilli = shlokWiseScoreArrayList.get(j).getShlokBilli();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return lineBilli;
    }

    /**
     * Same line-sequence lookup as getScoreLineSequence, returning the check flag, or false when
     * no record matches.
     */
    public static boolean isCheckLineSequence(String bookId, String stotraId, String gameId, int stotraNo, String linePos) {
        boolean isCheck = false;

        for (int k = 0; k < scoreStotraArrayList.size(); k++) {
            if (scoreStotraArrayList.get(k).getBookId().equalsIgnoreCase(bookId) && scoreStotraArrayList.get(k).getStotraId().equalsIgnoreCase(stotraId)) {
                ArrayList<GameWiseScore> gameWiseScoreArrayList = scoreStotraArrayList.get(k).getGameWiseScoreArrayList();
                for (int i = 0; i < gameWiseScoreArrayList.size(); i++) {
                    if (gameWiseScoreArrayList.get(i).getGameId().equalsIgnoreCase(gameId)) {
                        ArrayList<ShlokWiseScore> shlokWiseScoreArrayList = gameWiseScoreArrayList.get(i).getShlokWiseScoreArrayList();
                        for (int j = 0; j < shlokWiseScoreArrayList.size(); j++) {
                            if (shlokWiseScoreArrayList.get(j).getShlokId().equalsIgnoreCase(gameId + "S" + stotraNo + linePos)) {
                                isCheck = shlokWiseScoreArrayList.get(j).isCheck();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return isCheck;
    }

    /**
     * Sets the score of the line-sequence record gameId + "S" + stotraNo + linePos, then saves the
     * whole list even when no record matched.
     */
    public static void setScoreLineSequence(String bookId, String stotraId, String gameId, int stotraNo, String linePos, long lineScore) {

        for (int k = 0; k < scoreStotraArrayList.size(); k++) {
            if (scoreStotraArrayList.get(k).getBookId().equalsIgnoreCase(bookId) && scoreStotraArrayList.get(k).getStotraId().equalsIgnoreCase(stotraId)) {
                ArrayList<GameWiseScore> gameWiseScoreArrayList = scoreStotraArrayList.get(k).getGameWiseScoreArrayList();
                for (int i = 0; i < gameWiseScoreArrayList.size(); i++) {
                    if (gameWiseScoreArrayList.get(i).getGameId().equalsIgnoreCase(gameId)) {
                        ArrayList<ShlokWiseScore> shlokWiseScoreArrayList = gameWiseScoreArrayList.get(i).getShlokWiseScoreArrayList();
                        for (int j = 0; j < shlokWiseScoreArrayList.size(); j++) {
                            if (shlokWiseScoreArrayList.get(j).getShlokId().equalsIgnoreCase(gameId + "S" + stotraNo + linePos)) {
                                shlokWiseScoreArrayList.get(j).setShlokScore(lineScore);
                                break;
                            }
                        }
                    }
                }
            }
        }
        saveGameScore();
    }

    /**
     * Sets the billi value of the matching line-sequence record, then saves the whole list.
     */
    public static void setBilliLineSequence(String bookId, String stotraId, String gameId, int stotraNo, String linePos, long lineBilli) {

        for (int k = 0; k < scoreStotraArrayList.size(); k++) {
            if (scoreStotraArrayList.get(k).getBookId().equalsIgnoreCase(bookId) && scoreStotraArrayList.get(k).getStotraId().equalsIgnoreCase(stotraId)) {
                ArrayList<GameWiseScore> gameWiseScoreArrayList = scoreStotraArrayList.get(k).getGameWiseScoreArrayList();
                for (int i = 0; i < gameWiseScoreArrayList.size(); i++) {
                    if (gameWiseScoreArrayList.get(i).getGameId().equalsIgnoreCase(gameId)) {
                        ArrayList<ShlokWiseScore> shlokWiseScoreArrayList = gameWiseScoreArrayList.get(i).getShlokWiseScoreArrayList();
                        for (int j = 0; j < shlokWiseScoreArrayList.size(); j++) {
                            if (shlokWiseScoreArrayList.get(j).getShlokId().equalsIgnoreCase(gameId + "S" + stotraNo + linePos)) {
                                shlokWiseScoreArrayList.get(j).setShlokBilli(lineBilli);
                                break;
                            }
                        }
                    }
                }
            }
        }
        saveGameScore();
    }

    /**
     * Sets the check flag of the matching line-sequence record, then saves the whole list.
     */
    public static void setCheckLineSequence(String bookId, String stotraId, String gameId, int stotraNo, String linePos, boolean isCheck) {

        for (int k = 0; k < scoreStotraArrayList.size(); k++) {
            if (scoreStotraArrayList.get(k).getBookId().equalsIgnoreCase(bookId) && scoreStotraArrayList.get(k).getStotraId().equalsIgnoreCase(stotraId)) {
                ArrayList<GameWiseScore> gameWiseScoreArrayList = scoreStotraArrayList.get(k).getGameWiseScoreArrayList();
                for (int i = 0; i < gameWiseScoreArrayList.size(); i++) {
                    if (gameWiseScoreArrayList.get(i).getGameId().equalsIgnoreCase(gameId)) {
                        ArrayList<ShlokWiseScore> shlokWiseScoreArrayList = gameWiseScoreArrayList.get(i).getShlokWiseScoreArrayList();
                        for (int j = 0; j < shlokWiseScoreArrayList.size(); j++) {
                            if (shlokWiseScoreArrayList.get(j).getShlokId().equalsIgnoreCase(gameId + "S" + stotraNo + linePos)) {
                                shlokWiseScoreArrayList.get(j).setCheck(isCheck);
                                break;
                            }
                        }
                    }
                }
            }
        }
        saveGameScore();
    }

    /**
     * Sums the scores of every record under one game of one stotra. For the line-sequence game
     * that is just BEG plus EXP, and for the other games it covers every poem: scores 10, 0 and 5
     * give 15. It returns 0 when nothing matches, and duplicate stotra entries are each added in.
     */
    public static long getTotalScoreStotraWise(String bookId, String stotraId, String gameId) {
        long total = 0;
        for (int k = 0; k < scoreStotraArrayList.size(); k++) {

            if (scoreStotraArrayList.get(k).getBookId().equalsIgnoreCase(bookId) && scoreStotraArrayList.get(k).getStotraId().equalsIgnoreCase(stotraId)) {

                ArrayList<GameWiseScore> gameWiseScoreArrayList = scoreStotraArrayList.get(k).getGameWiseScoreArrayList();
                for (int i = 0; i < gameWiseScoreArrayList.size(); i++) {
                    if (gameWiseScoreArrayList.get(i).getGameId().equalsIgnoreCase(gameId)) {
                        ArrayList<ShlokWiseScore> shlokWiseScoreArrayList = gameWiseScoreArrayList.get(i).getShlokWiseScoreArrayList();
                        for (int j = 0; j < shlokWiseScoreArrayList.size(); j++) {
                            total += shlokWiseScoreArrayList.get(j).getShlokScore();
                        }
                    }
                }
            }
        }
        return total;
    }


}

/*
 * Pairs one game's id with a list of per-shlok scores, and keeps a static list of such entries
 * that any caller can read or replace. The constructor and the setter keep the list they are given
 * rather than a copy, and the getter returns that same list, so a change made on either side
 * appears on the other.
 */
package free.shlokapp.scorecard;

import java.util.ArrayList;

public class GameWiseScore {
    public static ArrayList<GameWiseScore> scoreArrayList = new ArrayList<GameWiseScore>();
    private ShlokWiseScore shlokWiseScore;
    private ArrayList<ShlokWiseScore> shlokWiseScoreArrayList = new ArrayList<ShlokWiseScore>();
    private String gameId;

    public GameWiseScore(String gameId, ArrayList<ShlokWiseScore> shlokWiseScoreArrayList)
    {
        this.gameId =gameId;
        this.shlokWiseScoreArrayList = shlokWiseScoreArrayList;
    }

    public static ArrayList<GameWiseScore> getScoreArrayList() {
        return scoreArrayList;
    }
    public String getGameId() {
        return gameId;
    }
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
    public void setShlokWiseScoreArrayList(
            ArrayList<ShlokWiseScore> shlokWiseScoreArrayList) {
        this.shlokWiseScoreArrayList = shlokWiseScoreArrayList;
    }
    public ArrayList<ShlokWiseScore> getShlokWiseScoreArrayList() {
        return shlokWiseScoreArrayList;
    }
    public static void setScoreArrayList(ArrayList<GameWiseScore> scoreArrayList) {
        GameWiseScore.scoreArrayList = scoreArrayList;
    }

}

/*
 * Mutable holder for one shlok's scoring state: its id, its score, its billi count and a check
 * flag. The constructor sets all four, and each can be changed afterwards through its own setter.
 * Nothing is validated, so null ids and any long values are stored exactly as given.
 */
package free.shlokapp.scorecard;

public class ShlokWiseScore {
    private String shlokId;
    private long shlokScore;
    private long shlokBilli;
    private boolean check;

    public ShlokWiseScore(String shlokId, long shlokScore, long shlokBilli, boolean check) {
        this.shlokId = shlokId;
        this.shlokScore = shlokScore;
        this.shlokBilli = shlokBilli;
        this.check =check;
    }

    public long getShlokBilli() {
        return shlokBilli;
    }

    public long getShlokScore() {
        return shlokScore;
    }

    public String getShlokId() {
        return shlokId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setShlokBilli(long shlokBilli) {
        this.shlokBilli = shlokBilli;
    }

    public void setShlokId(String shlokId) {
        this.shlokId = shlokId;
    }

    public void setShlokScore(long shlokScore) {
        this.shlokScore = shlokScore;
    }
}

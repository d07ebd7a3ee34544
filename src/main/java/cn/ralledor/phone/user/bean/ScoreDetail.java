/*
 * One score-change record with a reason, a time, a score amount and a state string, plus three
 * state constants that the timeline adapter compares against.
 */
package cn.ralledor.phone.user.bean;

public class ScoreDetail {
    /**
     * TraceListAdapter compares currentState with these constants, and a null state skips those
     * comparisons.
     */
    public static final String STATE_DEFAULT = "DEFAULT";
    public static final String STATE_PROCESSING = "PROCESSING";
    public static final String STATE_COMPLETED = "COMPLETED";

    private String reason;//原因

    private String currentState;

    private String changetime;//时间

    private String changescore;//积分

    /**
     * Takes all four values as strings in the order reason, state, time, score, and none of them
     * are checked or converted.
     */
    public ScoreDetail(String reason, String currentState, String changetime, String changescore) {
        this.reason = reason;
        this.currentState = currentState;
        this.changetime = changetime;
        this.changescore = changescore;
    }

    public String getChangescore() {
        return changescore;
    }

    public String getChangetime() {
        return changetime;
    }

    public String getCurrentState() {
        return currentState;
    }

    public String getReason() {
        return reason;
    }

    public void setChangescore(String changescore) {
        this.changescore = changescore;
    }

    public void setChangetime(String changetime) {
        this.changetime = changetime;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}

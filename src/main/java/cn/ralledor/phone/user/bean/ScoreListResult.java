/*
 * Response carrying the user's current score total, score type, success and message strings, and
 * the list of ScoreDetail records.
 */
package cn.ralledor.phone.user.bean;

import java.util.List;

public class ScoreListResult {

    private String success;
    private String message;
    private List<ScoreDetail> userscoredetails;
    private String currentscore;//总积分
    private String scoretype;

    public String getCurrentscore() {
        return currentscore;
    }

    public String getMessage() {
        return message;
    }

    /**
     * These accessors are named ScoreDetail but read and write userscoredetails.
     */
    public List<ScoreDetail> getScoreDetail() {
        return userscoredetails;
    }

    public String getScoretype() {
        return scoretype;
    }

    public String getSuccess() {
        return success;
    }

    public void setCurrentscore(String currentscore) {
        this.currentscore = currentscore;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setScoreDetail(List<ScoreDetail> scoredetail) {
        this.userscoredetails = scoredetail;
    }

    public void setScoretype(String scoretype) {
        this.scoretype = scoretype;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}

/*
 * Wraps the single scoretype parameter and hands it to the inherited getScoreListRequest, which
 * performs the request and posts to handler.
 */
package cn.ralledor.phone.user.server;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import account.ScoreListApi;

/**
 * 积分、成长值明细（ScoreListApi 的请求）。结果 what=3 为 ScoreListResult。
 */
public class ScoreServer extends ScoreListApi {

    /** @param scoreType 1：成长值 */
    public void loadScores(String scoreType, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("scoretype", scoreType));
        getScoreListRequest(params, handler);
    }
}

/*
 * Sends a route-based product recommendation through the inherited sendRecommendRequest, but only
 * after checking that the business code and both city names are present. queryRecommend is an
 * alias of getRecommend.
 */
package cn.ralledor.phone.server;

import android.os.Handler;

import app.prefs.RecommendRequest;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班次列表里按线路推荐的其他业务产品（RecommendRequest 的请求）。what=3 得到 RecommendResults。
 * 业务代码、出发城市或到达城市为空时不发请求。
 */
public class RecommendServer extends RecommendRequest {

    public void getRecommend(String rebusinesscode, String departcityname, String reachcityname,
                             String departdate, String ishasdataquery, Handler handler) {
        // If any of these three is empty, the method returns without sending anything, so the
        // handler gets no message at all, neither success nor failure.
        if (StringUtils.isEmpty(rebusinesscode) || StringUtils.isEmpty(departcityname)
                || StringUtils.isEmpty(reachcityname)) {
            return;
        }
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("rebusinesscode", rebusinesscode));
        params.add(new BasicNameValuePair("departcityname", departcityname));
        params.add(new BasicNameValuePair("reachcityname", reachcityname));
        // departdate and ishasdataquery are not checked and are sent as given.
        params.add(new BasicNameValuePair("departdate", departdate));
        params.add(new BasicNameValuePair("ishasdataquery", ishasdataquery));
        sendRecommendRequest(params, handler);
    }

    public void queryRecommend(String rebusinesscode, String departcityname, String reachcityname,
                               String departdate, String ishasdataquery, Handler handler) {
        getRecommend(rebusinesscode, departcityname, reachcityname, departdate, ishasdataquery, handler);
    }
}

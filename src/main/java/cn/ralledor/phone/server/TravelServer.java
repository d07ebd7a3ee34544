/*
 * Fetches travel-planning data through the inherited request: the lines between two cities on a
 * date, and the recommended products for the home screen.
 */
package cn.ralledor.phone.server;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.bean.IndexRecommandList;
import cn.ralledor.phone.bean.TravelLines;
import cn.ralledor.phone.config.ApiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 出行规划：两城之间各业务的线路，和首页的推荐产品。
 */
public class TravelServer extends JsonRequestServer {

    /** 两城之间当天的汽车、火车、专线、城际、航班等线路。what=3 得到 TravelLines。 */
    public void getTravelLines(String startcity, String endcity, String departdate, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("startcity", startcity));
        params.add(new BasicNameValuePair("endcity", endcity));
        params.add(new BasicNameValuePair("departdate", departdate));
        // Reads one TravelLines from the answer's "data" field.
        request(0, ApiConfig.baseUrl + ApiConfig.travelLinesPath, params, handler, data(TravelLines.class));
    }

    /** 首页推荐产品。what=3 得到 IndexRecommandList。 */
    public void loadRecommands(Handler handler) {
        // No parameters; the whole body is read as IndexRecommandList rather than its "data"
        // field.
        request(0, ApiConfig.baseUrl + ApiConfig.travelRecommendPath, null, handler, body(IndexRecommandList.class));
    }
}

/*
 * Sends a paged query with reqType 0. Unlike the "data"-based parsers, success parses the whole
 * answer body into OrderEvaluateResult with Gson. getEvaluateOrders is an alias of
 * queryEvaluateOrders.
 */
package cn.ralledor.phone.user.server;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.user.bean.OrderEvaluateResult;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;

/**
 * 订单点评列表：一次取回待点评和已点评两组订单。结果 what=3 为 OrderEvaluateResult，4 失败信息。
 */
public class OrderEvaluateServer extends UserJsonServer {

    /**
     * @param businessCodes 业务代码，以 "#" 连接（OrderFromFilter）
     * @param page          页码
     */
    public void queryEvaluateOrders(String businessCodes, String page, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("businesscodes", businessCodes));
        params.add(new BasicNameValuePair("page", page));
        // The parser ignores json and reads body, so OrderEvaluateResult mirrors the top level of
        // the answer, not its "data" field.
        send(0, ApiEndpoints.siteUrl + "user/order/evaluateorders", params, handler, 3, 4,
                (json, body) -> new Gson().fromJson(body, OrderEvaluateResult.class));
    }

    public void getEvaluateOrders(String businessCodes, String page, Handler handler) {
        queryEvaluateOrders(businessCodes, page, handler);
    }
}

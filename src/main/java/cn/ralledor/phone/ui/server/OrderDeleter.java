/*
 * Sends one delete request for an order number: it builds a single orderno parameter and passes it
 * to the base class's request with code 1 and the MESSAGE mode, and the result goes to the
 * caller's Handler.
 */
package cn.ralledor.phone.ui.server;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.server.JsonRequestServer;

import java.util.ArrayList;
import java.util.List;

/**
 * 从订单列表永久删除一个订单（不是取消）。what=3 得到服务端的提示文字。
 */
public class OrderDeleter extends JsonRequestServer {

    public void deleteOrder(String orderno, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("orderno", orderno));
        request(1, ApiConfig.baseUrl + ApiConfig.orderDeletePath, params, handler, MESSAGE);
    }
}

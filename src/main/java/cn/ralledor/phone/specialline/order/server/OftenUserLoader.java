/*
 * Requests one page of the user's saved passengers; page and size go to the server as the given
 * strings, and the reply is read into OftenUseList for the handler.
 */
package cn.ralledor.phone.specialline.order.server;

import android.os.Handler;

import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.order.bean.OftenUseList;
import cn.ralledor.phone.server.JsonRequestServer;

import static cn.ralledor.phone.specialline.ticket.server.LineInfoServer.params;

/**
 * 读取用户的常用乘车人。
 */
public class OftenUserLoader extends JsonRequestServer {

	/** 一页常用乘车人。what=3 得到 OftenUseList。 */
	public void loadOftenUsers(String userid, String page, String pagesize, Handler handler) {
		request(0, ApiConfig.baseUrl + ApiConfig.oftenUseQueryPath, params("userid", userid, "page", page,
				"pagesize", pagesize), handler, body(OftenUseList.class));
	}
}

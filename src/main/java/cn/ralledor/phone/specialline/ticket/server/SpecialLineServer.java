/*
 * Sends three special-line queries straight to request with ApiConfig.baseUrl. Parameters are
 * built with LineInfoServer.params, so null values become empty strings. Each reply is parsed with
 * body(...) or data(...) into the object given to the Handler.
 */
package cn.ralledor.phone.specialline.ticket.server;

import android.os.Handler;

import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.server.JsonRequestServer;
import cn.ralledor.phone.specialline.ticket.bean.LocationSiteListBean;
import cn.ralledor.phone.specialline.ticket.bean.SpecialBusResults;
import cn.ralledor.phone.specialline.ticket.bean.SpeciallineScheduleDetailResult;

import app.data.ApiPaths;

import static cn.ralledor.phone.specialline.ticket.server.LineInfoServer.params;

/**
 * 专线首页和班次列表用的查询。结果交给调用方的 Handler：what=3 带解析好的对象，what=4 带失败信息。
 */
public class SpecialLineServer extends JsonRequestServer {

	/** 定位附近的上车点。what=3 得到 LocationSiteListBean。 */
	public void queryLocationSites(String cityname, String location, Handler handler) {
		// Same path and keys as LineInfoServer.getLocationSites, with the same body parser, so
		// both yield LocationSiteListBean.
		request(0, ApiConfig.baseUrl + ApiPaths.locationQuery, params("cityname", cityname, "location", location),
				handler, body(LocationSiteListBean.class));
	}

	/** 城市的热门线路。what=3 得到 SpecialBusResults。 */
	public void queryHotRoutes(String cityname, Handler handler) {
		// hotRoute is keyed here by cityname only. Other calls to the same path send location or
		// typename and expect different result types.
		request(0, ApiConfig.baseUrl + ApiPaths.hotRoute, params("cityname", cityname), handler,
				data(SpecialBusResults.class));
	}

	/** 线路在某天的班次及站点。what=3 得到 SpeciallineScheduleDetailResult。 */
	public void getScheduleDetail(String orgcode, String routecode, String departdate, String departname,
								  String reachname, String businesscode, String schedulecode, Handler handler) {
		// Uses scheduleQuery2, not scheduleDetail, and identifies stops by departname and
		// reachname rather than station codes.
		request(0, ApiConfig.baseUrl + ApiPaths.scheduleQuery2, params("orgcode", orgcode, "routecode", routecode,
				"departdate", departdate, "departname", departname, "reachname", reachname,
				"businesscode", businesscode, "schedulecode", schedulecode), handler,
				body(SpeciallineScheduleDetailResult.class));
	}
}

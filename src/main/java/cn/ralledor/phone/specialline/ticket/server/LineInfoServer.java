/*
 * Builds the query parameters for each special-line lookup and sends it through
 * JsonRequestServer.request. Each endpoint is paired with the parser that turns its reply into the
 * object the Handler receives. Almost every method goes through get, which prefixes
 * ApiConfig.baseUrl; loadLineInfo alone targets another host. Several methods are aliases that
 * only forward to another one. Some paths (hotRoute, searchCity, reachStations, locationQuery) are
 * shared by methods that send different parameters and use different parsers.
 */
package cn.ralledor.phone.specialline.ticket.server;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.server.JsonRequestServer;
import cn.ralledor.phone.specialline.ticket.bean.AirportOrCampus;
import cn.ralledor.phone.specialline.ticket.bean.AllCityResults;
import cn.ralledor.phone.specialline.ticket.bean.BusCity;
import cn.ralledor.phone.specialline.ticket.bean.BusStation;
import cn.ralledor.phone.specialline.ticket.bean.FeatureCity;
import cn.ralledor.phone.specialline.ticket.bean.FeatureHotRoute;
import cn.ralledor.phone.specialline.ticket.bean.HotCityResults;
import cn.ralledor.phone.specialline.ticket.bean.LocationQueryResult;
import cn.ralledor.phone.specialline.ticket.bean.LocationResult;
import cn.ralledor.phone.specialline.ticket.bean.LocationSiteListBean;
import cn.ralledor.phone.specialline.ticket.bean.ReachStationResult;
import cn.ralledor.phone.specialline.ticket.bean.ScheduleDetailResult;
import cn.ralledor.phone.specialline.ticket.bean.SpecialBusResults;
import cn.ralledor.phone.specialline.ticket.bean.SpecialOperationSchedule;
import cn.ralledor.phone.specialline.ticket.bean.SpecialRoute;
import cn.ralledor.phone.specialline.ticket.bean.SpeciallineScheduleReDetail;

import com.google.gson.reflect.TypeToken;

import app.config.ApiEndpoints;
import app.data.ApiPaths;

import java.util.ArrayList;
import java.util.List;

/**
 * 专线（城际专线、机场大巴、校园专线）的城市、站点、线路和班次查询。每个方法把请求的结果交给
 * 调用方传来的 Handler：what=1/2 显示和关闭进度框，what=3 带解析好的对象，what=4 带失败信息。
 */
public class LineInfoServer extends JsonRequestServer {

	/**
	 * Turns alternating key, value arguments into pairs in the order given. An empty argument list
	 * yields an empty list.
	 */
	public static List<BasicNameValuePair> params(String... keyValues) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The loop stops before an unpaired trailing key. params("a", "1", "b") gives i=0 → a=1,
		// then i=2 fails 3<3, so "b" is dropped.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			// A null value is sent as an empty string, so params("a", null) yields a="" rather
			// than skipping the key.
			params.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]));
		}
		return params;
	}

	/**
	 * Single funnel for every endpoint in this class except loadLineInfo. Changing the base URL or
	 * the shared first argument here affects them all.
	 */
	private void get(String path, List<BasicNameValuePair> params, Handler handler, Parser parser) {
		// The URL is plain string concatenation, so each ApiPaths value must already carry
		// whatever separator it needs after baseUrl.
		request(0, ApiConfig.baseUrl + path, params, handler, parser);
	}

	/** 专线城市，按首字母分组。what=3 得到 AllCityResults。 */
	public void findAllCities(String type, String cityname, Handler handler) {
		get(ApiPaths.cityList, params("type", type, "cityname", cityname), handler, data(AllCityResults.class));
	}

	/** 同 findAllCities。 */
	public void queryCities(String type, String cityname, Handler handler) {
		// This two-argument queryCities yields AllCityResults. The four-argument overload calls
		// searchCity and yields List<BusCity>, so the argument count decides the result type.
		findAllCities(type, cityname, handler);
	}

	/** 专线热门城市。what=3 得到 HotCityResults。 */
	public void findHotCities(String type, Handler handler) {
		get(ApiPaths.topCityList, params("type", type), handler, data(HotCityResults.class));
	}

	/** 同 findHotCities。 */
	public void queryHotCities(String type, Handler handler) {
		// Pure alias. Any change to findHotCities's parameters or parser applies here too.
		findHotCities(type, handler);
	}

	/** 机场/校园专线开通的城市。what=3 得到 FeatureCity。 */
	public void queryFeatureCities(String businesstype, String keyword, Handler handler) {
		get(ApiPaths.searchCity, params("businesstype", businesstype, "keyword", keyword), handler,
				data(FeatureCity.class));
	}

	/** 机场大巴的城市。what=3 得到 List&lt;BusCity&gt;。 */
	public void queryCities(String cityname, String stationtype, String stationorder, Handler handler) {
		get(ApiPaths.searchCity, params("cityname", cityname, "stationtype", stationtype, "stationorder", stationorder),
				handler, data(new TypeToken<List<BusCity>>() {}.getType()));
	}

	/** 机场大巴的站点。what=3 得到 List&lt;BusStation&gt;。 */
	public void queryStations(String keyword, String stationtype, String stationorder, Handler handler) {
		get(ApiPaths.reachStations, params("keyword", keyword, "stationtype", stationtype, "stationorder", stationorder),
				handler, data(new TypeToken<List<BusStation>>() {}.getType()));
	}

	/** 机场/校园专线的目的地。what=3 得到 AirportOrCampus。 */
	public void queryDestinations(String queryway, String departname, String keyword, Handler handler) {
		get(ApiPaths.destinationQuery, params("queryway", queryway, "departname", departname, "keyword", keyword),
				handler, data(AirportOrCampus.class));
	}

	/** 机场/校园专线的出发地。what=3 得到 AirportOrCampus。 */
	public void queryDepartureCities(String waytype, String businesstype, String location, String keyword,
									 Handler handler) {
		get(ApiPaths.departureQuery, params("waytype", waytype, "businesstype", businesstype, "location", location,
				"keyword", keyword), handler, data(AirportOrCampus.class));
	}

	/** 定位城市的机场或学校站点。what=3 得到 AirportOrCampus。 */
	public void loadStationsByCity(String waytype, String businesstype, String location, String keyword,
								   Handler handler) {
		get(ApiPaths.airportOrCampusQuery, params("waytype", waytype, "businesstype", businesstype,
				"location", location, "keyword", keyword), handler, data(AirportOrCampus.class));
	}

	/** 同 loadStationsByCity。 */
	public void loadStationList(String waytype, String businesstype, String location, String keyword,
								Handler handler) {
		// Pure alias of loadStationsByCity: same endpoint, same parameters, same AirportOrCampus
		// result.
		loadStationsByCity(waytype, businesstype, location, keyword, handler);
	}

	/** 定位附近的热门线路。what=3 得到 FeatureHotRoute。 */
	public void loadHotRoutesByCity(String location, String businesstype, Handler handler) {
		get(ApiPaths.hotRoute, params("location", location, "businesstype", businesstype), handler,
				data(FeatureHotRoute.class));
	}

	/** 同 loadHotRoutesByCity。 */
	public void loadFeatureRoutes(String location, String businesstype, Handler handler) {
		// Pure alias of loadHotRoutesByCity. Other methods reach hotRoute with different keys and
		// get FeatureHotRoute or SpecialBusResults instead.
		loadHotRoutesByCity(location, businesstype, handler);
	}

	/** 更多热门线路。what=3 得到 FeatureHotRoute。 */
	public void queryHotRoutes(String typename, String businesstype, String waytype, Handler handler) {
		get(ApiPaths.hotRoute, params("typename", typename, "businesstype", businesstype, "waytype", waytype),
				handler, data(FeatureHotRoute.class));
	}

	/** 专线首页的热门线路，location 为“纬度,经度”。what=3 得到 SpecialBusResults。 */
	public void getHotRoutes(String location, Handler handler) {
		get(ApiPaths.hotRoute, params("location", location), handler, data(SpecialBusResults.class));
	}

	/** 定位附近的上车点。what=3 得到 LocationSiteListBean。 */
	public void getLocationSites(String cityname, String location, Handler handler) {
		get(ApiPaths.locationQuery, params("cityname", cityname, "location", location), handler,
				body(LocationSiteListBean.class));
	}

	/** 按类型或关键字查站点。what=3 得到 LocationQueryResult。 */
	public void queryLocationStations(String cityname, String type, String typecode, String keyword,
									  Handler handler) {
		get(ApiPaths.locationQueryV1, params("cityname", cityname, "type", type, "typecode", typecode,
				"keyword", keyword), handler, data(LocationQueryResult.class));
	}

	/** 上下车地点，按首字母分组。what=3 得到 LocationResult。 */
	public void queryLocations(String keyword, String businesscode, int choiceorder, Handler handler) {
		get(ApiPaths.locationQuery, params("keyword", keyword, "businesscode", businesscode,
				"choiceorder", String.valueOf(choiceorder)), handler, data(LocationResult.class));
	}

	/** 城市的到达站点。what=3 得到 ReachStationResult。 */
	public void searchStations(String citycode, String keyword, String departcode, String departname,
							   Handler handler) {
		get(ApiPaths.reachStations, params("citycode", citycode, "keyword", keyword, "departcode", departcode,
				"departname", departname), handler, body(ReachStationResult.class));
	}

	/** 城市某一类型的专线线路。what=3 得到 List&lt;SpecialRoute&gt;。 */
	public void queryLines(String citycode, int linetype, Handler handler) {
		get(ApiPaths.routes, params("citycode", citycode, "linetype", String.valueOf(linetype)), handler,
				data(new TypeToken<List<SpecialRoute>>() {}.getType()));
	}

	/** 承运方的用车协议（agreementname、agreementurl）。what=3 得到应答原文。 */
	public void loadLineInfo(String orgcode, String businesscode, Handler handler) {
		// Calls request directly because the host is ApiEndpoints.qtripUrl, not ApiConfig.baseUrl.
		// agreementcode is always sent as "100" beside the caller's orgcode and businesscode. RAW
		// hands the reply text to the Handler without parsing.
		request(0, ApiEndpoints.qtripUrl + ApiPaths.agreementUrl, params("orgcode", orgcode,
				"businesscode", businesscode, "agreementcode", "100"), handler, RAW);
	}

	/** 专线班次。what=3 得到 ArrayList&lt;SpecialOperationSchedule&gt;。 */
	public void queryLineList(String citycode, String routenamealias, String reachname, String ridingtime,
							  String businesscode, String stationcode, String departtype, String querytype,
							  Handler handler) {
		get(ApiPaths.scheduleQueryV3, params("citycode", citycode, "routenamealias", routenamealias,
				"reachname", reachname, "ridingtime", ridingtime, "businesscode", businesscode,
				"stationcode", stationcode, "departtype", departtype, "querytype", querytype), handler,
				data(new TypeToken<ArrayList<SpecialOperationSchedule>>() {}.getType()));
	}

	/** 班次详情。what=3 得到 ScheduleDetailResult。 */
	public void getScheduleDetail(String orgcode, String routecode, String schedulecode, String departdate,
								  String departstationname, String reachstationname, Handler handler) {
		get(ApiPaths.scheduleDetail, params("orgcode", orgcode, "routecode", routecode, "schedulecode", schedulecode,
				"departdate", departdate, "departstationname", departstationname,
				"reachstationname", reachstationname), handler, body(ScheduleDetailResult.class));
	}

	/** 班次在两站之间的路段详情。what=3 得到 SpeciallineScheduleReDetail。 */
	public void getScheduleReDetail(String orgcode, String routecode, String schedulecode, String departdate,
									String upstationcode, String downstationcode, String businesscode,
									Handler handler) {
		get(ApiPaths.scheduleSegment, params("orgcode", orgcode, "routecode", routecode, "schedulecode", schedulecode,
				"departdate", departdate, "upstationcode", upstationcode, "downstationcode", downstationcode,
				"businesscode", businesscode), handler, data(SpeciallineScheduleReDetail.class));
	}

	/** 班次能否购票。what=3 得到服务端的提示信息。 */
	public void bookTicket(String orgcode, String departdate, String schedulecode, String departcode,
						   String reachcode, String businesscode, String id, Handler handler) {
		get(ApiPaths.buyStatus, params("orgcode", orgcode, "departdate", departdate, "schedulecode", schedulecode,
				"departcode", departcode, "reachcode", reachcode, "businesscode", businesscode, "id", id),
				handler, MESSAGE);
	}

	/** 订单的支付、出票状态。what=3 得到应答原文。 */
	public void query(String orderno, Handler handler) {
		get(ApiPaths.paySellStatus, params("orderno", orderno), handler, RAW);
	}
}

/*
 * Wraps each travel query for the home page, ticket search, nearby-tour search, goods search and
 * ticket orders in one method. Each method builds its URL from ServerConfig.travelUrl plus a path
 * constant, and its query from alternating name/value pairs. Every call except returnOrder goes
 * through the private get helper with request code 0. Sort and filter beans are flattened to their
 * field name and value, with an empty string when the bean is null. Several overloads only
 * delegate to a wider one, filling the missing arguments with empty strings.
 */
package cn.ralledor.phone.trip.server;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.around.ticket.bean.ZbySearchFilterResult;
import cn.ralledor.phone.config.ServerConfig;
import cn.ralledor.phone.trip.action.TripAction;
import cn.ralledor.phone.trip.bean.MP;
import cn.ralledor.phone.trip.bean.MpSearchFilterResult;
import cn.ralledor.phone.trip.bean.ReturnOrderVo;
import cn.ralledor.phone.trip.bean.SearchFilterResult;
import cn.ralledor.phone.trip.bean.TripOrderPayInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import static cn.ralledor.phone.specialline.ticket.server.LineInfoServer.params;

/**
 * 旅游首页、门票和周边游的搜索、筛选，以及门票订单的支付信息和退单。结果交给调用方的
 * Handler：what=3 带解析好的对象（或应答原文），what=4 带失败信息。
 */
public class TripServer extends TripAction {

	/**
	 * Every path is relative to ServerConfig.travelUrl. GOODS_SEARCH serves two searchGoods
	 * overloads that send different parameter sets, and ZBY_SEARCH serves the one taking
	 * ZbySearchFilterResult beans. MP_FILTER and ZBY_FILTER back the two getSearchFilter
	 * overloads, and the no-argument one sends no parameters at all.
	 */
	static final String SCENIC_LIST = "travel/interface/menpiao/sceniclist";
	static final String LOCAL_HOTS = "travel/interface/homepage/localhots";
	static final String QUALITY_MPS = "travel/interface/homepage/qualitymps";
	static final String QUALITY_ZBYS = "travel/interface/homepage/qualityzbys";
	static final String MP_FILTER = "travel/interface/menpiao/searchfilter";
	static final String MP_SEARCH = "travel/interface/menpiao/searchgoods";
	static final String MP_TICKET_DETAIL = "travel/interface/menpiao/ticketdetail";
	static final String ZBY_FILTER = "travel/interface/zby/searchfilter";
	static final String ZBY_SEARCH = "travel/interface/zby/searchgoods";
	static final String GOODS_FILTER = "travel/interface/goods/searchfilter";
	static final String GOODS_SEARCH = "travel/interface/goods/searchgoods";
	static final String ORDER_PAY_INFO = "travel/interface/order/payinfo";
	static final String ORDER_RETURN = "travel/interface/order/returnorder";

	/**
	 * Shared by every query with request code 0. The parser decides what the handler receives: RAW
	 * gives the response text, body(Class) gives that bean, and data(Type) gives the given type.
	 * getScenicList builds its Type from an anonymous TypeToken subclass, because only such a
	 * subclass keeps List<MP.ScenicListBean> after erasure.
	 */
	private void get(String path, List<BasicNameValuePair> params,
					 Handler handler, Parser parser) {
		// params may be null, as getSearchFilter() passes it, and it reaches request unchanged.
		request(0, ServerConfig.travelUrl + path, params, handler, parser);
	}

	/** 按名称搜景区门票。what=3 得到 List&lt;MP.ScenicListBean&gt;。 */
	public void getScenicList(String scenicName, Handler handler) {
		get(SCENIC_LIST, params("scenicName", scenicName), handler,
				data(new TypeToken<List<MP.ScenicListBean>>() {}.getType()));
	}

	/** 本地热门。what=3 得到应答原文。 */
	public void getLocalHots(String city, String location, Handler handler) {
		get(LOCAL_HOTS, params("city", city, "location", location), handler, RAW);
	}

	/** 精选门票。what=3 得到应答原文。 */
	public void getQualityMps(String city, String locationCity, String lat, String lng, Handler handler) {
		get(QUALITY_MPS, params("city", city, "locationCity", locationCity, "lat", lat, "lng", lng), handler, RAW);
	}

	/** 精选周边游。what=3 得到应答原文。 */
	public void getQualityZbies(String city, String locationCity, String lat, String lng, Handler handler) {
		get(QUALITY_ZBYS, params("city", city, "locationCity", locationCity, "lat", lat, "lng", lng), handler, RAW);
	}

	/** 门票搜索的筛选条件。what=3 得到 MpSearchFilterResult。 */
	public void getSearchFilter(Handler handler) {
		get(MP_FILTER, null, handler, body(MpSearchFilterResult.class));
	}

	/** 门票搜索。what=3 得到应答原文。 */
	public void searchMpGoods(String token, String page, String pageSize, String keyword, String city,
							  String orderByPrice, String orderBySatisfaction, String orderByDistance,
							  String filterPrice, String filterLevel, String filterToday, String lat, String lng,
							  Handler handler) {
		get(MP_SEARCH, params("token", token, "page", page, "pageSize", pageSize, "keyword", keyword, "city", city,
				"orderByPrice", orderByPrice, "orderBySatisfaction", orderBySatisfaction,
				"orderByDistance", orderByDistance, "filterPrice", filterPrice, "filterLevel", filterLevel,
				"filterToday", filterToday, "lat", lat, "lng", lng), handler, RAW);
	}

	/** 门票的票种详情。what=3 得到应答原文。 */
	public void queryTicketDetail(String lvProductId, String lvGoodsId, String playDate, String msFlag,
								  String ticketType, Handler handler) {
		get(MP_TICKET_DETAIL, params("lvProductId", lvProductId, "lvGoodsId", lvGoodsId, "playDate", playDate,
				"msFlag", msFlag, "ticketType", ticketType), handler, RAW);
	}

	/** 周边游搜索的筛选条件。what=3 得到 ZbySearchFilterResult。 */
	public void getSearchFilter(String keyword, String city, Handler handler) {
		get(ZBY_FILTER, params("keyword", keyword, "city", city), handler, body(ZbySearchFilterResult.class));
	}

	/** 同 getSearchFilter(keyword, city, handler)。 */
	public void querySearchFilter(String keyword, String city, Handler handler) {
		// Delegates without change, so both names send ZBY_FILTER and parse into
		// ZbySearchFilterResult.
		getSearchFilter(keyword, city, handler);
	}

	/** 周边游首页的商品列表。what=3 得到应答原文。 */
	public void queryGoodsList(ZbySearchFilterResult.DataBean.OrderbyBean orderby,
							   ZbySearchFilterResult.DataBean.FilterBean.FiltersBean filter1,
							   ZbySearchFilterResult.DataBean.FilterBean.FiltersBean filter2, String city,
							   String pageSize, String page, Handler handler) {
		// This method takes pageSize before page, while searchGoods takes page before pageSize, so
		// the call swaps them back. keyword is always an empty string here, and a null orderby or
		// filter becomes an empty value inside searchGoods.
		searchGoods(orderby, filter1, filter2, city, "", page, pageSize, handler);
	}

	/** 周边游搜索。what=3 得到应答原文。 */
	public void searchGoods(ZbySearchFilterResult.DataBean.OrderbyBean orderby,
							ZbySearchFilterResult.DataBean.FilterBean.FiltersBean filter1,
							ZbySearchFilterResult.DataBean.FilterBean.FiltersBean filter2, String city,
							String keyword, String page, String pageSize, Handler handler) {
		get(ZBY_SEARCH, params("orderby", orderby == null ? "" : orderby.getFieldname(),
				"orderbyValue", orderby == null ? "" : orderby.getValue(),
				"filter1", filter1 == null ? "" : filter1.getValue(), "filter2", filter2 == null ? "" : filter2.getValue(),
				"city", city, "keyword", keyword, "page", page, "pageSize", pageSize), handler, RAW);
	}

	/** 商品搜索的筛选条件。what=3 得到 SearchFilterResult。 */
	public void searchFilters(String keyword, String sortBy, Handler handler) {
		get(GOODS_FILTER, params("keyword", keyword, "sortBy", sortBy), handler, body(SearchFilterResult.class));
	}

	/** 门票商品搜索。what=3 得到应答原文。 */
	public void searchGoods(SearchFilterResult.DataBean.OrderbyBean orderby,
							SearchFilterResult.DataBean.FilterBean.FiltersBean filter1, String keyword, String city,
							String lat, String lng, String jobType, String limit, String code, String searchGoodsCode,
							String sortInfo, String tourDays, String tickPrice, String pagenum, Handler handler) {
		get(GOODS_SEARCH, params("orderby", orderby == null ? "" : orderby.getFieldname(),
				"orderbyValue", orderby == null ? "" : orderby.getValue(), "filter1", filter1 == null ? "" : filter1.getValue(),
				"keyword", keyword, "city", city, "lat", lat, "lng", lng, "jobType", jobType, "limit", limit,
				"code", code, "seachGoodsCode", searchGoodsCode, "sortInfo", sortInfo, "tourDays", tourDays,
				"tickPrice", tickPrice, "pagenum", pagenum), handler, RAW);
	}

	/** 周边游商品搜索。what=3 得到应答原文。 */
	public void searchGoods(SearchFilterResult.DataBean.OrderbyBean orderby,
							SearchFilterResult.DataBean.FilterBean.FiltersBean filter1,
							SearchFilterResult.DataBean.FilterBean.FiltersBean filter2, String keyword, String city,
							String lat, String lng, String jobType, String business, String pagenum, String code,
							String searchGoodsCode, String grade, String cityId, String sortInfo, String tourDays,
							Handler handler) {
		// Sends the same request as the wider overload below, with tickPrice set to an empty
		// string, so the parameter is still sent, just blank. In both GOODS_SEARCH overloads the
		// searchGoodsCode argument goes out under the name seachGoodsCode.
		searchGoods(orderby, filter1, filter2, keyword, city, lat, lng, jobType, business, pagenum, code,
				searchGoodsCode, grade, cityId, sortInfo, tourDays, "", handler);
	}

	/** 周边游商品搜索，带价格筛选。what=3 得到应答原文。 */
	public void searchGoods(SearchFilterResult.DataBean.OrderbyBean orderby,
							SearchFilterResult.DataBean.FilterBean.FiltersBean filter1,
							SearchFilterResult.DataBean.FilterBean.FiltersBean filter2, String keyword, String city,
							String lat, String lng, String jobType, String business, String pagenum, String code,
							String searchGoodsCode, String grade, String cityId, String sortInfo, String tourDays,
							String tickPrice, Handler handler) {
		get(GOODS_SEARCH, params("orderby", orderby == null ? "" : orderby.getFieldname(),
				"orderbyValue", orderby == null ? "" : orderby.getValue(), "filter1", filter1 == null ? "" : filter1.getValue(),
				"filter2", filter2 == null ? "" : filter2.getValue(), "keyword", keyword, "city", city, "lat", lat,
				"lng", lng, "jobType", jobType, "business", business, "pagenum", pagenum, "code", code,
				"seachGoodsCode", searchGoodsCode, "grade", grade, "cityId", cityId, "sortInfo", sortInfo,
				"tourDays", tourDays, "tickPrice", tickPrice), handler, RAW);
	}

	/** 门票订单的支付信息。what=3 得到 TripOrderPayInfo。 */
	public void getPayInfo(String orderno, Handler handler) {
		get(ORDER_PAY_INFO, params("orderCode", orderno), handler, body(TripOrderPayInfo.class));
	}

	/** 取消（退回）未支付的门票订单。what=3 得到 ReturnOrderVo。 */
	public void returnOrder(String orderno, Handler handler) {
		// Calls request directly instead of get because it needs request code 1, the code
		// TripPayServer also uses for getPayParams. The URL is built the same way.
		request(1, ServerConfig.travelUrl + ORDER_RETURN, params("orderCode", orderno), handler,
				body(ReturnOrderVo.class));
	}
}

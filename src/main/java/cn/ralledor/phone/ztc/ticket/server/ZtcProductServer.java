/*
 * Queries cities, scenic areas and products for the scenic shuttle service, each through the
 * private get helper. Some replies are parsed by body with a class, and others by data with a
 * class or type. The city list uses a TypeToken because a plain Class cannot carry the Map's
 * generic key and value types. getProductList sends a caller-chosen parameter name, and
 * queryHotCities sends no parameters at all, passing null.
 */
package cn.ralledor.phone.ztc.ticket.server;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.server.JsonRequestServer;
import cn.ralledor.phone.ztc.ticket.bean.ZtcGetProductListResult;
import cn.ralledor.phone.ztc.ticket.bean.ZtcHotCitysResult;
import cn.ralledor.phone.ztc.ticket.bean.ZtcScenicProductDetailBean;
import cn.ralledor.phone.ztc.ticket.bean.ZtcSearchScenicInfoBean;
import cn.ralledor.phone.ztc.ticket.bean.ZtcSearchScenicInfoListBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import static cn.ralledor.phone.specialline.ticket.server.LineInfoServer.params;

/**
 * 景区直通车的城市、景区和产品查询。结果交给调用方的 Handler：what=3 带解析好的对象，what=4 带失败信息。
 */
public class ZtcProductServer extends JsonRequestServer {

	/**
	 * Paths relative to ApiConfig.baseUrl, package-private so other classes in this package can
	 * use them.
	 */
	static final String HOT_CITIES = "ztc/interface/hotcities";
	static final String CITIES = "ztc/interface/cities";
	static final String PRODUCTS = "ztc/interface/products";
	static final String PRODUCT_DETAIL = "ztc/interface/productdetail";
	static final String PROVINCES = "ztc/interface/provincescenics";
	static final String SCENICS = "ztc/interface/scenics";

	/**
	 * Every query in this class goes through here, so each one passes 0 as request's first
	 * argument and has its path appended to ApiConfig.baseUrl; params is null for hot cities.
	 */
	private void get(String path, List<BasicNameValuePair> params, Handler handler, Parser parser) {
		request(0, ApiConfig.baseUrl + path, params, handler, parser);
	}

	/** 热门城市。what=3 得到 ZtcHotCitysResult。 */
	public void queryHotCities(Handler handler) {
		get(HOT_CITIES, null, handler, body(ZtcHotCitysResult.class));
	}

	/** 开通的城市，按首字母分组。what=3 得到 Map&lt;String, List&lt;String&gt;&gt;。 */
	public void queryCities(String keyword, Handler handler) {
		get(CITIES, params("keyword", keyword), handler, data(new TypeToken<Map<String, List<String>>>() {}.getType()));
	}

	/** 产品列表，按 key（cityname 或 scenicname）的值查询。what=3 得到 ZtcGetProductListResult。 */
	public void getProductList(String key, String value, Handler handler) {
		get(PRODUCTS, params(key, value), handler, body(ZtcGetProductListResult.class));
	}

	/** 产品详情。what=3 得到 ZtcScenicProductDetailBean。 */
	public void getProductDetail(String orgcode, String productcode, Handler handler) {
		get(PRODUCT_DETAIL, params("orgcode", orgcode, "productcode", productcode), handler,
				data(ZtcScenicProductDetailBean.class));
	}

	/** 景区按省、市分组。what=3 得到 ZtcSearchScenicInfoListBean。 */
	public void getProvinceList(String cityname, String isproduce, Handler handler) {
		get(PROVINCES, params("cityname", cityname, "isproduce", isproduce), handler,
				data(ZtcSearchScenicInfoListBean.class));
	}

	/** 城市的景区。what=3 得到 ZtcSearchScenicInfoBean。 */
	public void getScenicList(String cityname, String isproduce, Handler handler) {
		get(SCENICS, params("cityname", cityname, "isproduce", isproduce), handler,
				data(ZtcSearchScenicInfoBean.class));
	}
}

/*
 * Shared lookups used by several businesses: place suggestions, opened areas and cities, address
 * by coordinate, agreement links, cancel reasons, recommendation slots, vehicle types, operating
 * routes and usable coupons. Each core method builds a parameter list and calls the inherited
 * request with a parser. Many short methods are aliases that forward to a core method, sometimes
 * reordering arguments or filling in an empty string. The data parser reads the "data" field, body
 * reads the whole answer, and two methods use inline parsers; the dialog, success check and
 * what=3/what=4 messages come from JsonRequestServer.request.
 */
package cn.ralledor.phone.server;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.bean.AgreementUrlResult;
import cn.ralledor.phone.bean.CancelOrderReasonResult;
import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.bean.Nowaddress;
import cn.ralledor.phone.bean.RecommendResults;
import cn.ralledor.phone.bean.Suggestion;
import cn.ralledor.phone.bean.SuggestionResult;
import cn.ralledor.phone.bean.VehicleType;
import cn.ralledor.phone.coach.festicity.bean.Coupon;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.tortavik.cityusecar.bean.OperationRouteVO;
import cn.ralledor.phone.usercar.bean.PlaceVO;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;

/**
 * 各业务共用的查询：地点、开通城市、协议、取消原因、推荐位、车型、线路、优惠券。
 * 结果以 what=3 交给 handler，类型写在各方法上；失败为 what=4。
 */
public class QtripGlobalServer extends JsonRequestServer {

    /** 关键字联想地点，location 为 "纬度,经度"，可为空。得到 List&lt;PlaceVO&gt;。 */
    public void searchPlaces(String keyword, String city, String location, Handler handler) {
        // location is added on every call; queryPlaces and getCityPlaces reuse this method with an
        // empty keyword or an empty location.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("keyword", keyword));
        params.add(new BasicNameValuePair("cityname", city));
        params.add(new BasicNameValuePair("location", location));
        // The list comes from the answer's "data" field, or from the whole body when there is
        // none.
        request(0, ApiEndpoints.qtripUrl + ApiEndpoints.placeSuggestionPath, params, handler,
                data(new TypeToken<List<PlaceVO>>() {}.getType()));
    }

    /**
     * Alias that only renames location to coordinate; the arguments keep their order.
     */
    public void getPlaceSuggestions(String keyword, String city, String coordinate, Handler handler) {
        searchPlaces(keyword, city, coordinate, handler);
    }

    /**
     * Note the order: city comes first here but second in searchPlaces. getCityPlaces("X",
     * "station", h) becomes searchPlaces("station", "X", "", h), which sends keyword=station,
     * cityname=X and an empty location.
     */
    public void getCityPlaces(String city, String keyword, Handler handler) {
        searchPlaces(keyword, city, "", handler);
    }

    /** 坐标附近的地点，不带关键字。得到 List&lt;PlaceVO&gt;。 */
    public void queryPlaces(String city, String coordinate, Handler handler) {
        // Same endpoint as searchPlaces with an empty keyword, so only the city and the coordinate
        // shape the result.
        searchPlaces("", city, coordinate, handler);
    }

    /** 城市里已开通的到达区域。得到 List&lt;PlaceVO&gt;。 */
    public void queryAreas(String city, String coordinate, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("cityname", city));
        params.add(new BasicNameValuePair("location", coordinate));
        // Different path from searchPlaces but the same parser, so callers get List<PlaceVO> from
        // both.
        request(0, ApiEndpoints.qtripUrl + ApiEndpoints.openedReachAreaPath, params, handler,
                data(new TypeToken<List<PlaceVO>>() {}.getType()));
    }

    /** 业务已开通的出发城市。得到 List&lt;DepartCity&gt;。 */
    public void getOpenedCities(String businesscode, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("businesscode", businesscode));
        // Same path as CityServer.queryCity(Handler, String). The inline parser reads the
        // top-level "departcities" array, and a missing array throws inside the parser, which
        // request reports as what=4.
        request(0, ApiEndpoints.qtripUrl + ApiEndpoints.openedDepartCityPath, params, handler,
                (json, body) -> new Gson().fromJson(json.getJSONArray("departcities").toString(),
                        new TypeToken<List<DepartCity>>() {}.getType()));
    }

    /**
     * Alias of getOpenedCities.
     */
    public void queryOpenedCities(String businesscode, Handler handler) {
        getOpenedCities(businesscode, handler);
    }

    /** 城市名联想，location 可为空。得到 List&lt;Suggestion&gt;。 */
    public void getSuggestions(String keyword, String city, String location, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("keyword", keyword));
        // The city goes under the key "region" here, not "cityname" as in searchPlaces.
        params.add(new BasicNameValuePair("region", city));
        params.add(new BasicNameValuePair("location", location));
        // This endpoint is on the ApiConfig host, while the place suggestions above use
        // ApiEndpoints.qtripUrl.
        request(0, ApiConfig.baseUrl + ApiConfig.placeSuggestionPath, params, handler,
                (json, body) -> {
                    // The whole body is read as SuggestionResult, ignoring any "data" field.
                    SuggestionResult result = new Gson().fromJson(body, SuggestionResult.class);
                    // A missing results list becomes an empty list, so a successful answer always
                    // reaches the handler as a non-null list.
                    return result.results == null ? new ArrayList<Suggestion>() : result.results;
                });
    }

    /**
     * Forwards unchanged to getSuggestions.
     */
    public void getCitySuggestions(String keyword, String city, String location, Handler handler) {
        getSuggestions(keyword, city, location, handler);
    }

    /**
     * Forwards unchanged to getSuggestions, like getCitySuggestions.
     */
    public void queryCitySuggestions(String keyword, String city, String location, Handler handler) {
        getSuggestions(keyword, city, location, handler);
    }

    /** 坐标（"纬度,经度"）所在的地址和城市，coordtype 为坐标系。得到 Nowaddress。 */
    public void queryAddress(String location, String coordtype, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("location", location));
        params.add(new BasicNameValuePair("coordtype", coordtype));
        // Nowaddress.class serves as the Type for data, so the "data" object is read straight into
        // one Nowaddress.
        request(0, ApiConfig.baseUrl + ApiConfig.addressByLocationPath, params, handler, data(Nowaddress.class));
    }

    /** 坐标所在城市对某业务的开通情况。得到 Nowaddress。 */
    public void queryByCoordinate(String location, String businesscode, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("location", location));
        params.add(new BasicNameValuePair("businesscode", businesscode));
        // Same path and result type as queryAddress; only the second parameter differs,
        // businesscode instead of coordtype.
        request(0, ApiConfig.baseUrl + ApiConfig.addressByLocationPath, params, handler, data(Nowaddress.class));
    }

    /** 承运方的协议、规则链接，agreementcode 如 "100"、"200"。得到 AgreementUrlResult。 */
    public void getAgreementUrl(String orgcode, String businesscode, String agreementcode, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("orgcode", orgcode));
        params.add(new BasicNameValuePair("businesscode", businesscode));
        params.add(new BasicNameValuePair("agreementcode", agreementcode));
        // body, not data: the whole answer is read as AgreementUrlResult, so its fields map to the
        // top level of the answer.
        request(0, ApiEndpoints.qtripUrl + ApiEndpoints.agreementUrlPath, params, handler, body(AgreementUrlResult.class));
    }

    /**
     * Reuses getAgreementUrl and sends rulecode as agreementcode.
     */
    public void getOrderRules(String orgcode, String businesscode, String rulecode, Handler handler) {
        getAgreementUrl(orgcode, businesscode, rulecode, handler);
    }

    /**
     * Reuses getAgreementUrl and sends code as agreementcode.
     */
    public void getPriceInfo(String orgcode, String businesscode, String code, Handler handler) {
        getAgreementUrl(orgcode, businesscode, code, handler);
    }

    /** 取消订单的可选原因。得到 CancelOrderReasonResult。 */
    public void getCancelReasons(String orgcode, String businesscode, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("orgcode", orgcode));
        params.add(new BasicNameValuePair("businesscode", businesscode));
        // As in getAgreementUrl, the result is the whole answer, not its "data" field.
        request(0, ApiEndpoints.qtripUrl + ApiEndpoints.cancelOrderReasonPath, params, handler,
                body(CancelOrderReasonResult.class));
    }

    /**
     * Alias of getCancelReasons.
     */
    public void getCancelOrderReasons(String orgcode, String businesscode, Handler handler) {
        getCancelReasons(orgcode, businesscode, handler);
    }

    /** 推荐位内容，cityname 可为空。得到 RecommendResults。 */
    public void getRecommend(String repositioncode, String cityname, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("repositioncode", repositioncode));
        params.add(new BasicNameValuePair("cityname", cityname));
        // Uses ApiEndpoints.baseUrl, a different host constant from the qtripUrl that most methods
        // here use.
        request(0, ApiEndpoints.baseUrl + ApiEndpoints.recommendTermsPath, params, handler, body(RecommendResults.class));
    }

    /**
     * queryRecommend, getRecommends and queryRecommends all forward to getRecommend unchanged.
     */
    public void queryRecommend(String repositioncode, String cityname, Handler handler) {
        getRecommend(repositioncode, cityname, handler);
    }

    public void getRecommends(String repositioncode, String cityname, Handler handler) {
        getRecommend(repositioncode, cityname, handler);
    }

    public void queryRecommends(String repositioncode, String cityname, Handler handler) {
        getRecommend(repositioncode, cityname, handler);
    }

    /** 业务在城市可选的车型。得到 List&lt;VehicleType&gt;。 */
    public void getVehicleTypes(String businesscode, String cityname, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("businesscode", businesscode));
        params.add(new BasicNameValuePair("cityname", cityname));
        // The list is read from "data", on the ApiConfig host.
        request(0, ApiConfig.baseUrl + ApiConfig.vehicleTypePath, params, handler,
                data(new TypeToken<List<VehicleType>>() {}.getType()));
    }

    /**
     * Alias of getVehicleTypes.
     */
    public void queryVehicleTypes(String businesscode, String cityname, Handler handler) {
        getVehicleTypes(businesscode, cityname, handler);
    }

    /** 出发、到达城市之间当天运营的线路。得到 List&lt;OperationRouteVO&gt;。 */
    public void queryRoutes(String departcitycode, String reachcitycode, String departdate, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("departcitycode", departcitycode));
        params.add(new BasicNameValuePair("reachcitycode", reachcitycode));
        params.add(new BasicNameValuePair("departdate", departdate));
        // The host comes from ApiEndpoints.qtripUrl and the path from
        // ApiConfig.operationRoutePath.
        request(0, ApiEndpoints.qtripUrl + ApiConfig.operationRoutePath, params, handler,
                data(new TypeToken<List<OperationRouteVO>>() {}.getType()));
    }

    /** 下单可用的优惠券。得到 List&lt;Coupon&gt;。 */
    public void queryCoupons(String orgcode, String businesscode, String type, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("orgcode", orgcode));
        params.add(new BasicNameValuePair("businesscode", businesscode));
        params.add(new BasicNameValuePair("type", type));
        // orgcode, businesscode and type are sent as given, and the coupon list is read from
        // "data".
        request(0, ApiEndpoints.baseUrl + ApiEndpoints.orderUsableCouponPath, params, handler,
                data(new TypeToken<List<Coupon>>() {}.getType()));
    }
}

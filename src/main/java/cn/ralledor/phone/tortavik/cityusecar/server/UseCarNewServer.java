/*
 * Builds intercity requests against ApiEndpoints.qtripUrl and hands each to the base class's send
 * helper with an android Handler, a key name and a result type. Most route lookups share
 * areaParams, which builds the eight area pairs, and several then append one extra pair. Read-only
 * lookups pass 0 as the first argument, while the order-prepare and order-create calls pass 1. The
 * two createOrder overloads hit different paths and expect different CreateOrderResult classes.
 */
package cn.ralledor.phone.tortavik.cityusecar.server;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.tortavik.cityusecar.bean.CreateOrderResult;
import cn.ralledor.phone.tortavik.cityusecar.bean.DepartArea;
import cn.ralledor.phone.tortavik.cityusecar.bean.RouteResponse;
import cn.ralledor.phone.tortavik.cityusecar.bean.RouterLines;
import cn.ralledor.phone.tortavik.cityusecar.bean.RouterResult;
import cn.ralledor.phone.tortavik.server.CarServerBase;
import cn.ralledor.phone.usercar.bean.PlaceVO;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.config.ApiEndpoints;

/**
 * 城际用车（包车线路）请求：出发与到达区域、地点、线路方案、预下单与下单、支付计费。
 * The eight area arguments are, in order: depart city, reach city, depart area name, depart area
 * coordinate, depart is-city flag, reach area name, reach area coordinate, reach is-city flag.
 * Results reach the handler as what 3 (value named per method) or what 4 (failure text).
 */
public class UseCarNewServer extends CarServerBase {

    /**
     * Version-prefixed paths that url joins to qtripUrl; searchPlaces alone uses
     * ApiEndpoints.placeSuggestionPath instead of one of these.
     */
    private static final String departAreasPath = "app/V2.0/cjyc_openeddepartarea" + ApiEndpoints.suffix;
    private static final String reachAreasPath = "app/V2.0/cjyc_openedreacharea" + ApiEndpoints.suffix;
    private static final String linePlacesPath = "app/V2.0/cjyc_lineplaces" + ApiEndpoints.suffix;
    private static final String reachPlacesPath = "app/V2.0/cjyc_reachplaces" + ApiEndpoints.suffix;
    private static final String routeListPath = "app/V2.0/cjyc_routelist" + ApiEndpoints.suffix;
    private static final String schemesPath = "app/V2.0/cjyc_schemes" + ApiEndpoints.suffix;
    private static final String useCarsPath = "app/V2.0/cjyc_usecars" + ApiEndpoints.suffix;
    private static final String orderPreparePath = "app/V2.0/cjyc_orderprepare" + ApiEndpoints.suffix;
    private static final String createOrderPath = "app/V2.0/cjyc_createorder" + ApiEndpoints.suffix;
    private static final String payInfoPath = "app/V2.0/cjyc_payinfo" + ApiEndpoints.suffix;

    /**
     * Joins qtripUrl, not the siteUrl used by the appointment requests, to the given path.
     */
    private String url(String path) {
        return ApiEndpoints.qtripUrl + path;
    }

    /**
     * Argument order must follow the eight-area convention, and the wire names differ from the
     * Java names; for example, departcity is sent as departcityname. Callers append to the
     * returned list, which relies on params returning a modifiable list.
     */
    private static List<BasicNameValuePair> areaParams(String departcity, String reachcity, String departarea,
                                                       String departcoordinate, String departiscity,
                                                       String reacharea, String reachcoordinate,
                                                       String reachiscity) {
        return params("departcityname", departcity, "reachcityname", reachcity, "departareaname", departarea,
                "departareacoordinate", departcoordinate, "departiscity", departiscity,
                "reachareaname", reacharea, "reachareacoordinate", reachcoordinate, "reachiscity", reachiscity);
    }

    /**
     * 出发区域（关键字搜索），结果为 List&lt;DepartArea&gt;
     */
    public void queryDepartAreas(String keyword, String cityname, Handler handler) {
        // Searches by keyword within cityname and reads a list under the key areas; the TypeToken
        // keeps the DepartArea element type available at runtime.
        send(0, url(departAreasPath), params("keyword", keyword, "cityname", cityname), handler, "查询中", "areas",
                new TypeToken<List<DepartArea>>() {
                }.getType());
    }

    /**
     * 出发城市可到达的区域，结果为 List&lt;DepartArea&gt;
     */
    public void searchReachAreas(String departcity, String keyword, String iscity, Handler handler) {
        // Unlike queryDepartAreas, filters by departure city and sends the is-city flag under the
        // name iscity.
        send(0, url(reachAreasPath), params("departcityname", departcity, "keyword", keyword, "iscity", iscity),
                handler, "查询中", "areas", new TypeToken<List<DepartArea>>() {
                }.getType());
    }

    /**
     * 线路经过的上车区域，结果为 List&lt;DepartArea&gt;
     */
    public void queryLinePlaces(String departcity, String reachcity, String departarea, String departcoordinate,
                                String departiscity, String reacharea, String reachcoordinate, String reachiscity,
                                String cityname, Handler handler) {
        List<BasicNameValuePair> params = areaParams(departcity, reachcity, departarea, departcoordinate,
                departiscity, reacharea, reachcoordinate, reachiscity);
        // cityname becomes the ninth pair, after the shared eight.
        params.add(new BasicNameValuePair("cityname", cityname));
        send(0, url(linePlacesPath), params, handler, "查询中", "areas", new TypeToken<List<DepartArea>>() {
        }.getType());
    }

    /**
     * 线路可到达的下车地点，结果为 List&lt;PlaceVO&gt;
     */
    public void queryReachAreas(String departcity, String reachcity, String departarea, String departcoordinate,
                                String departiscity, String reacharea, String reachcoordinate, String reachiscity,
                                String keyword, Handler handler) {
        List<BasicNameValuePair> params = areaParams(departcity, reachcity, departarea, departcoordinate,
                departiscity, reacharea, reachcoordinate, reachiscity);
        // keyword is the ninth pair here, and the reply is read under the key places as PlaceVO
        // items rather than DepartArea.
        params.add(new BasicNameValuePair("keyword", keyword));
        send(0, url(reachPlacesPath), params, handler, "查询中", "places", new TypeToken<List<PlaceVO>>() {
        }.getType());
    }

    /**
     * 城市中按关键字搜索地点，结果为 List&lt;PlaceVO&gt;
     *
     * @param location 附近的坐标或会话标记，可为空
     */
    public void searchPlaces(String keyword, String city, String location, Handler handler) {
        // Skips url and builds the address from qtripUrl and placeSuggestionPath, so changing the
        // cjyc paths above does not affect it; it passes null text and the key places.
        send(0, ApiEndpoints.qtripUrl + ApiEndpoints.placeSuggestionPath,
                params("keyword", keyword, "cityname", city, "location", location), handler, null, "places",
                new TypeToken<List<PlaceVO>>() {
                }.getType());
    }

    /**
     * 两城之间的线路，结果为 List&lt;RouteResponse&gt;
     */
    public void getRouteList(String startcode, String reachcode, Handler handler) {
        // Takes city codes rather than the eight area values and reads the list under the key
        // routes.
        send(0, url(routeListPath), params("startcode", startcode, "reachcode", reachcode), handler, "查询中",
                "routes", new TypeToken<List<RouteResponse>>() {
                }.getType());
    }

    /**
     * 两区域之间的用车方案，结果为 {@link RouterLines}
     */
    public void getSchemeList(String departcity, String reachcity, String departarea, String departcoordinate,
                              String departiscity, String reacharea, String reachcoordinate, String reachiscity,
                              String departdate, Handler handler) {
        List<BasicNameValuePair> params = areaParams(departcity, reachcity, departarea, departcoordinate,
                departiscity, reacharea, reachcoordinate, reachiscity);
        // departdate is the ninth pair, and no key name is passed, with RouterLines as the result
        // type.
        params.add(new BasicNameValuePair("departdate", departdate));
        send(0, url(schemesPath), params, handler, "查询中", null, RouterLines.class);
    }

    /**
     * Same request as {@link #getSchemeList}.
     */
    public void searchRoutes(String departcity, String reachcity, String departarea, String departcoordinate,
                             String departiscity, String reacharea, String reachcoordinate, String reachiscity,
                             String departdate, Handler handler) {
        // A pure delegate with the same path, parameters and result type as getSchemeList.
        getSchemeList(departcity, reachcity, departarea, departcoordinate, departiscity, reacharea, reachcoordinate,
                reachiscity, departdate, handler);
    }

    /**
     * 两区域之间按关键字查询的城际线路，结果为 {@link RouterResult}
     */
    public void queryUseCars(String departcity, String reachcity, String departarea, String departcoordinate,
                             String departiscity, String reacharea, String reachcoordinate, String reachiscity,
                             String keywords, Handler handler) {
        List<BasicNameValuePair> params = areaParams(departcity, reachcity, departarea, departcoordinate,
                departiscity, reacharea, reachcoordinate, reachiscity);
        // The pair name is the plural keywords, unlike the keyword pair sent by queryReachAreas.
        params.add(new BasicNameValuePair("keywords", keywords));
        send(0, url(useCarsPath), params, handler, "查询中", null, RouterResult.class);
    }

    /**
     * 预下单：线路的价格、车型、时间与需求项，结果为
     * {@link cn.ralledor.phone.tortavik.cityusecar.bean.CreateOrderResult}
     */
    public void createOrder(String departcity, String reachcity, String departstationname, String departcoordinate,
                            String departiscity, String reachstationname, Handler handler) {
        // Despite sharing its name with the order-placing overload, this overload sends six pairs
        // to the order-prepare path without areaParams. Station names replace area names, and
        // there is no reach coordinate or reach is-city flag. It expects the cityusecar
        // CreateOrderResult imported at the top, while the other overload names the order
        // package's class in full.
        send(1, url(orderPreparePath), params("departcityname", departcity, "reachcityname", reachcity,
                "departstationname", departstationname, "departcoordinate", departcoordinate,
                "departiscity", departiscity, "reachstationname", reachstationname), handler, "查询中", null,
                CreateOrderResult.class);
    }

    /**
     * 下单，结果为 {@link cn.ralledor.phone.tortavik.order.bean.CreateOrderResult}
     *
     * @param passengers 实名乘车人，作为 JSON 发送
     */
    public void createOrder(String orgcode, String startname, String reachname, String startstationname,
                            String startstationcoordinate, String endstationname, String endstationcoordinate,
                            String passengername, String passengerphone, String passengernum, String totalprice,
                            String appendprice, String couponid, String couponamount, String departtime,
                            String routeid, String isorderpretrial, String luggagenum, String remark,
                            String isrealname, List<?> passengers, Handler handler) {
        // Sends twenty-one pairs and renames the station arguments on the wire: startstationname
        // goes as startaddress, startstationcoordinate as origin, endstationname as reachaddress
        // and endstationcoordinate as destination. passengers is turned into text with
        // JsonUtils.toJson before sending, so its elements must be JSON-serialisable.
        send(1, url(createOrderPath), params("orgcode", orgcode, "startname", startname, "reachname", reachname,
                "startaddress", startstationname, "origin", startstationcoordinate, "reachaddress", endstationname,
                "destination", endstationcoordinate, "passengername", passengername,
                "passengerphone", passengerphone, "passengernum", passengernum, "totalprice", totalprice,
                "appendprice", appendprice, "couponid", couponid, "couponamount", couponamount,
                "departtime", departtime, "routeid", routeid, "isorderpretrial", isorderpretrial,
                "luggagenum", luggagenum, "remark", remark, "isrealname", isrealname,
                "passengers", JsonUtils.toJson(passengers)), handler, "提交订单中", null,
                cn.ralledor.phone.tortavik.order.bean.CreateOrderResult.class);
    }

    /**
     * 订单的支付计费，结果为服务端提示文字
     */
    public void queryPayInfo(String orderno, Handler handler) {
        // Passes 0 with a null key and a null type, so no result class is requested; the order
        // number is the only parameter.
        send(0, url(payInfoPath), params("orderno", orderno), handler, "查询中", null, null);
    }
}

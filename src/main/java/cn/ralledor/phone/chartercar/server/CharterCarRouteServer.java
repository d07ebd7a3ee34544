/*
 * Issues charter-car requests through the inherited CarServerBase.send. Each request is built from
 * a CharterCarApiPaths path joined to ApiEndpoints.siteUrl, plus a list of name/value pairs. Most
 * methods pass a result class, queryStations passes a TypeToken, and payOrder passes extra message
 * codes. queryCityList and checkLocationCity delegate to getCities and verifyCity, so changing
 * either target changes both. The class has no fields, so calls share nothing beyond the handler
 * each caller supplies.
 */
package cn.ralledor.phone.chartercar.server;

import android.os.Handler;

import cn.ralledor.phone.chartercar.bean.BasicConfig;
import cn.ralledor.phone.chartercar.bean.CharterOrderDetail;
import cn.ralledor.phone.chartercar.bean.HotCity;
import cn.ralledor.phone.chartercar.bean.LocationCity;
import cn.ralledor.phone.chartercar.bean.LocationcityVerify;
import cn.ralledor.phone.chartercar.bean.OrderPayMes;
import cn.ralledor.phone.chartercar.bean.OrderprepareMes;
import cn.ralledor.phone.chartercar.bean.PayResultMes;
import cn.ralledor.phone.chartercar.bean.RouteLineBean;
import cn.ralledor.phone.chartercar.bean.StationMes;
import cn.ralledor.phone.tortavik.server.CarServerBase;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.config.ApiEndpoints;

import static cn.ralledor.phone.chartercar.config.CharterCarApiPaths.*;

/**
 * 定制包车请求：城市与站点、路线方案、下单、支付与支付结果。
 * Results reach the handler as what 3 (value named per method) or what 4 (failure text).
 */
public class CharterCarRouteServer extends CarServerBase {

    /**
     * Paths already carry ApiEndpoints.suffix, so this only prepends the site URL.
     */
    private String url(String path) {
        return ApiEndpoints.siteUrl + path;
    }

    /**
     * 热门城市，结果为 {@link HotCity}
     */
    public void getHotCities(Handler handler) {
        // The fifth argument is a tip text. It is null for this lookup, while getCities,
        // getRouteLines, orderPrepare, createOrder, getOrderPayInfo and payOrder pass texts such
        // as 查询中.
        send(0, url(hotCitiesPath), params(), handler, null, null, HotCity.class);
    }

    /**
     * 开通城市（按首字母分组），结果为 {@link LocationCity}
     */
    public void getCities(String keyword, Handler handler) {
        send(0, url(citiesPath), params("keyword", keyword), handler, "查询中", null, LocationCity.class);
    }

    /**
     * Same request as {@link #getCities}.
     */
    public void queryCityList(String keyword, Handler handler) {
        // Alias: it sends the identical request with the same handler messages.
        getCities(keyword, handler);
    }

    /**
     * 城市是否开通包车，结果为 {@link LocationcityVerify}
     */
    public void verifyCity(String city, Handler handler) {
        // The server parameter is named cityname, although the method takes city.
        send(0, url(verifyCityPath), params("cityname", city), handler, null, null, LocationcityVerify.class);
    }

    /**
     * Same request as {@link #verifyCity}.
     */
    public void checkLocationCity(String city, Handler handler) {
        verifyCity(city, handler);
    }

    /**
     * 城市中的上下车站点，结果为 List&lt;StationMes&gt;
     */
    public void queryStations(String city, String keyword, Handler handler) {
        // A TypeToken is needed because List<StationMes> loses its element type at runtime, which
        // a plain Class cannot express. This call also passes "stations" as the sixth argument,
        // and payOrder is the only other method that does so.
        send(0, url(stationsPath), params("cityname", city, "keyword", keyword), handler, null, "stations",
                new TypeToken<List<StationMes>>() {
                }.getType());
    }

    /**
     * 两城之间的包车方案，结果为 {@link RouteLineBean}
     */
    public void getRouteLines(String departcity, String reachcity, String departdate, Handler handler) {
        // Uses request type 0, like every query here; only createOrder and payOrder use 1.
        send(0, url(routeLinesPath), params("departcity", departcity, "reachcity", reachcity,
                "departdate", departdate), handler, "查询中", null, RouteLineBean.class);
    }

    /**
     * 包车首页配置，结果为 {@link BasicConfig}
     */
    public void getBasicConfig(Handler handler) {
        send(0, url(basicConfigPath), params(), handler, null, null, BasicConfig.class);
    }

    /**
     * 下单准备（用车类型、服务与提示），结果为 {@link OrderprepareMes}
     */
    public void orderPrepare(Handler handler) {
        send(0, url(orderPreparePath), params(), handler, "加载中", null, OrderprepareMes.class);
    }

    /**
     * 下单，结果为 {@link CharterOrderDetail}
     */
    public void createOrder(String triptype, String username, String userphone, String services, String comments,
                            String departdate, String daycount, String passengernum, String ordertype,
                            String businesscode, String businessname, String departcitycode, String departcityname,
                            String reachcitycode, String reachcityname, String roadstations, Handler handler) {
        // Sixteen fields are sent in the order listed, under the same names as the Java
        // parameters. services and roadstations go out as ready-made strings, so the caller
        // formats them.
        send(1, url(createOrderPath), params("triptype", triptype, "username", username, "userphone", userphone,
                "services", services, "comments", comments, "departdate", departdate, "daycount", daycount,
                "passengernum", passengernum, "ordertype", ordertype, "businesscode", businesscode,
                "businessname", businessname, "departcitycode", departcitycode, "departcityname", departcityname,
                "reachcitycode", reachcitycode, "reachcityname", reachcityname, "roadstations", roadstations),
                handler, "提交订单中", null, CharterOrderDetail.class);
    }

    /**
     * 待支付订单信息，结果为 {@link OrderPayMes}
     */
    public void getOrderPayInfo(String orderno, Handler handler) {
        send(0, url(orderPayInfoPath), params("orderno", orderno), handler, "查询中", null, OrderPayMes.class);
    }

    /**
     * 去支付：支付参数以 what 9 送达，失败以 what 10 送达
     */
    public void payOrder(String orderno, String gatewayid, String couponid, Handler handler) {
        // The only call that passes String.class, the codes 9 and 10 and a trailing true, so its
        // outcome reaches the handler under different what values than the other methods use.
        send(1, url(payOrderPath), params("orderno", orderno, "gatewayid", gatewayid, "couponid", couponid),
                handler, "支付中", "payparam", String.class, 9, 10, true);
    }

    /**
     * 支付结果，结果为 {@link PayResultMes}
     */
    public void queryPayStatus(String orderno, Handler handler) {
        // Sends no tip text, unlike getOrderPayInfo for the same orderno.
        send(0, url(payStatusPath), params("orderno", orderno), handler, null, null, PayResultMes.class);
    }
}

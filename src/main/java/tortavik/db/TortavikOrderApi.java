/*
 * Builds the order-related requests of the city-car service and turns each JSON reply into an
 * Android Message for the caller's handler. Each request method collects BasicNameValuePair
 * parameters, some read from the selections shared in TortaVikGlobals and the position in
 * GlobalState. It sends them to ApiEndpoints.wycUrl plus an ApiPaths path through
 * sendRequestRunnable, inherited from NetRequestManager, with a NetCallback. Most callbacks show a
 * dialog before the request and dismiss it when a reply or a no-data signal arrives. They then
 * drop the reply if isCancelled() is true and compare its status with the success code: a match
 * posts a parsed bean, list or string, and anything else, including a parse exception, goes to
 * failMessageHanle. Several lookups need the start and reach cities chosen in TortaVikGlobals
 * first, and the last group of methods only forwards to earlier requests under other names.
 */
package tortavik.db;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.bean.WayOfPay;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.taxi.tortavik.bean.CancelOrderPrepare;
import cn.ralledor.phone.taxi.tortavik.bean.TortavikPayResult;
import cn.ralledor.phone.taxi.tortavik.bean.CommentInfo;
import cn.ralledor.phone.taxi.tortavik.bean.ContactRealutBean;
import cn.ralledor.phone.taxi.tortavik.bean.CreateOrderPrepare;
import cn.ralledor.phone.taxi.tortavik.bean.DepartStation;
import cn.ralledor.phone.taxi.tortavik.bean.DriverPositionResponse;
import cn.ralledor.phone.taxi.tortavik.bean.LoginInfoBean;
import cn.ralledor.phone.taxi.tortavik.bean.MidNum;
import cn.ralledor.phone.taxi.tortavik.bean.OpenedReachArea;
import cn.ralledor.phone.taxi.tortavik.bean.OpenedReachCityResult;
import cn.ralledor.phone.taxi.tortavik.bean.OpenedStartCityResult;
import cn.ralledor.phone.taxi.tortavik.bean.OrderDetail;
import cn.ralledor.phone.taxi.tortavik.bean.ScheduleVo;
import cn.ralledor.phone.taxi.tortavik.bean.ShareResultBean;
import cn.ralledor.phone.taxi.tortavik.bean.TimeVO;
import cn.ralledor.phone.taxi.tortavik.bean.ValidateCityOpened;
import cn.ralledor.phone.taxi.tortavik.bean.WaitPayOrderInfoVo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import amap.MapUtils;
import app.config.ApiEndpoints;
import session.GlobalState;
import citycarconfig.ApiPaths;
import tortavik.TortaVikGlobals;

import org.json.JSONObject;

/**
 * @ClassName: TortavikOrderApi
 */
public class TortavikOrderApi extends NetRequestManager {
    /**
     * Always compared as successCode.equals(status), never the other way round. A missing status,
     * which optString returns as "", or a null status field in a parsed bean therefore counts as a
     * failure instead of throwing.
     */
    private final String successCode = "0000"; // 状态成功编码
    private final String businessCodesKey = "businesscodes";

    /**
     * （初始化）
     */
    public void queryLoginInfo(final ResultHandler<LoginInfoBean> handler) {
        // Parameters go into a raw List of BasicNameValuePair entries, the form that
        // sendRequestRunnable takes throughout this class.
        final List params = new ArrayList();
        // The location is not a caller argument. It is read from MapUtils.getLatLngText() when the
        // request is built, so the server sees whatever position MapUtils reports at that moment.
        params.add(new BasicNameValuePair("location", MapUtils.getLatLngText()));
        String url = ApiEndpoints.wycUrl + ApiPaths.loginInfoPath;
        // The anonymous callback keeps its own dialogMessage field, so dialogShow in netBefore and
        // dialogDismiss in the reply handlers always get the same text for this request.
        sendRequestRunnable(0, url, params, new NetCallback() {
            String dialogMessage = "初始化中...";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                // The dialog is dismissed before the cancellation check, so it closes even when
                // the reply is then discarded.
                dialogDismiss(handler, dialogMessage);
                // A cancelled request returns here before any Message is built, so the handler
                // receives neither success nor fail for it.
                if (isCancelled()) return;
                try {
                    JSONObject loginInfoJson = new JSONObject(obj);
                    String status = loginInfoJson.optString("status");
                    // The bean is parsed before the status is checked. If parsing throws, the
                    // catch block posts the same fail code as a bad status, so this order does not
                    // change what the handler sees.
                    final LoginInfoBean loginInfoBean= JsonUtils.fromJson(obj, LoginInfoBean.class);
                    if (successCode.equals(status)) {
                        // Message.obtain() takes a message from the global pool without a target;
                        // handler.sendMessage then delivers it to this handler's thread with the
                        // LoginInfoBean in obj.
                        Message message = Message.obtain();
                        message.obj = loginInfoBean;
                        message.what = ResultHandler.success;
                        handler.sendMessage(message);
                    } else {
                        // On a non-success status the raw reply text, not the parsed bean, is
                        // handed to failMessageHanle with ResultHandler.fail.
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 上报司机位置信息
     * @param location 位置
     * @param position 位置
     * @param orderno
     * @param phone
     */
    public void reportDriverPosition(String position, String location, String orderno, String phone, final Handler handler) {
        // Both position and location are sent as separate strings exactly as the caller passes
        // them, together with the order number and phone.
        final List params = new ArrayList();
        params.add(new BasicNameValuePair("position", position));
        params.add(new BasicNameValuePair("location", location));
        params.add(new BasicNameValuePair("orderno", orderno));
        params.add(new BasicNameValuePair("phone", phone));
        String url = ApiEndpoints.wycUrl + ApiPaths.reportDriverPositionPath;
        // This method takes a plain Handler, and its reply handler below posts only on failure.
        sendRequestRunnable(1, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    JSONObject loginInfoJson = new JSONObject(obj);
                    String status = loginInfoJson.optString("status");
                    String message = loginInfoJson.optString("");
                    // Only a non-success status or a parse error produces a message. A successful
                    // report posts nothing, so callers learn only about failures.
                    if (!successCode.equals(status)) {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 查询通车城市列表
     * @param letter 字母
     * @param businesscodes 业务线
     * @param handler
     */
    public void queryOpenedStartCity(String letter, String businesscodes, final ResultHandler<OpenedStartCityResult> handler) {
        // The letter filter and business line are passed through unchanged; an empty letter is
        // still sent as a parameter.
        final List params = new ArrayList();
        params.add(new BasicNameValuePair("letter", letter));
        params.add(new BasicNameValuePair("businesscodes", businesscodes));
        String url = ApiEndpoints.wycUrl + ApiPaths.openedStartCityPath;
        sendRequestRunnable(0, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    // The whole reply is mapped onto OpenedStartCityResult and its status field is
                    // read from the bean. If the mapping yields null, the field access throws and
                    // the catch block posts fail.
                    OpenedStartCityResult resultBean = JsonUtils
                            .fromJson(obj, OpenedStartCityResult.class);
                    if (successCode.equals(resultBean.status)) {
                        // handler.obtainMessage() returns a pooled message whose target is already
                        // this handler; the result bean travels in obj.
                        Message message = handler.obtainMessage();
                        message.what = ResultHandler.success;
                        message.obj = resultBean;
                        handler.sendMessage(message);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 查询通车的到达城市列表
     * @param departRouteName
     * @param letter
     * @param handler
     */
    public void queryOpenedReachCity(String departRouteName, String letter, final ResultHandler<OpenedReachCityResult> handler) {
        final List params = new ArrayList();
        // The reach-city list is keyed by the depart route name, not by a city name, plus the
        // optional letter filter.
        params.add(new BasicNameValuePair("departRouteName", departRouteName));
        params.add(new BasicNameValuePair("letter", letter));

        String url = ApiEndpoints.wycUrl + ApiPaths.openedReachCityPath;
        sendRequestRunnable(0, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    // As with the start-city list, the status is read from the mapped bean, so a
                    // reply that does not map to OpenedReachCityResult ends in the catch block.
                    OpenedReachCityResult resultBean = JsonUtils.fromJson(obj, OpenedReachCityResult.class);
                    if (successCode.equals(resultBean.status)) {
                        Message message = handler.obtainMessage();
                        message.what = ResultHandler.success;
                        message.obj = resultBean;
                        handler.sendMessage(message);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 校验城市是否开通
     * @param location 位置坐标
     * @param cityName 城市名称
     * @param businesscodes 业务线
     * @param checkLocationPoint 是否判断当前定位点
     * @param handler
     */
    public void validateCityOpened(String location, String cityName, String businesscodes, boolean checkLocationPoint,
                                   final ResultHandler<ValidateCityOpened> handler) {
        // The requested location and city name are sent first, then the optional route fields,
        // then the location flag and finally the business line.
        final List params = new ArrayList();
        params.add(new BasicNameValuePair("location", location));
        params.add(new BasicNameValuePair("cityName", cityName));
        // Only for the business line "cjpc" are the chosen cities added. Each side is checked
        // separately, so with only the start city chosen just departcityname and startRouteName
        // are sent.
        if ("cjpc".equals(businesscodes)) {
            if (TortaVikGlobals.startCity != null) {
                params.add(new BasicNameValuePair("departcityname", TortaVikGlobals.startCity.cityname));
                params.add(new BasicNameValuePair("startRouteName", TortaVikGlobals.startCity.routeName));
            }
            if (TortaVikGlobals.reachCity != null) {
                params.add(new BasicNameValuePair("reachcityname", TortaVikGlobals.reachCity.cityname));
                params.add(new BasicNameValuePair("endRouteName", TortaVikGlobals.reachCity.routeName));
            }
        }
        // 是否当前定位点
        if (checkLocationPoint) {
            // The flag is added only when the location string equals the GlobalState position
            // printed as latitude, comma, longitude. For latitude 30.5 and longitude 114.3 the
            // built text is "30.5,114.3", so a caller passing "30.50,114.30" gets no flag. When
            // checkLocationPoint is false the flag is never sent.
            if (GlobalState.location != null && ! "".equals(GlobalState.location)
                    && String.valueOf(GlobalState.location.getLatitude() + "," + GlobalState.location.getLongitude()).equals(location)) {
                params.add(new BasicNameValuePair("isLoactionPoint", "1"));
            }
        }
        // businesscodes is always sent, even when null or when no city fields were added above.
        params.add(new BasicNameValuePair("businesscodes", businesscodes));

        String url = ApiEndpoints.wycUrl + ApiPaths.validateCityOpenedPath;
        // This callback has no dialog. netBefore and noDataHanle are empty, so the check runs
        // without a dialog and a no-data reply posts nothing.
        sendRequestRunnable(0, url, params, new NetCallback() {
            @Override
            public void netSuccessHanle(String obj) {
                if (isCancelled()) return;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String status = jsonObject.optString("status");
                    if (successCode.equals(status)) {
                        // The bean is parsed only after the status matched, so a failing reply is
                        // never mapped onto ValidateCityOpened.
                        ValidateCityOpened bean = JsonUtils.fromJson(obj, ValidateCityOpened.class);
                        Message message = handler.obtainMessage();
                        message.what = ResultHandler.success;
                        message.obj = bean;
                        handler.sendMessage(message);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void netBefore() {
            }

            @Override
            public void noDataHanle() {
            }
        });
    }

    /**
     * 查询已通车的落地区域
     * @param departCityName
     * @param reachCityName
     * @param location
     * @param handler
     */
    public void queryOpenedReachArea(String departCityName, String reachCityName, String location, final ResultHandler<OpenedReachArea> handler) {
        final List params = new ArrayList();
        // The city names come from the caller, while the route names and the depart coordinate
        // below come from TortaVikGlobals.
        params.add(new BasicNameValuePair("departcityname", departCityName));
        params.add(new BasicNameValuePair("reachcityname", reachCityName));

        // startCity, reachCity and departStation are read here without a null check, so all three
        // must be set in TortaVikGlobals before this query is made. Otherwise the request is never
        // built and the call throws on this thread.
        params.add(new BasicNameValuePair("startRouteName", TortaVikGlobals.startCity.routeName));
        params.add(new BasicNameValuePair("endRouteName", TortaVikGlobals.reachCity.routeName));

        // The pick-up station's coordinate from TortaVikGlobals is sent as departCoordinate
        // alongside the city names.
        params.add(new BasicNameValuePair("departCoordinate", TortaVikGlobals.departStation.origin));

        // A null location leaves out the location parameter, but the flag below is still computed
        // and sent.
        if (location != null) {
            params.add(new BasicNameValuePair("location", location));
        }
        // 是否当前定位点
        if (GlobalState.location != null && ! "".equals(GlobalState.location)) {
            if ((GlobalState.location.getLatitude() + "," + GlobalState.location.getLongitude()).equals(location)) {
                params.add(new BasicNameValuePair("isLoactionPoint", "1"));
            } else {
                params.add(new BasicNameValuePair("isLoactionPoint", "0"));
            }
        } else {
            params.add(new BasicNameValuePair("isLoactionPoint", "0"));
        }

        String url = ApiEndpoints.wycUrl + ApiPaths.openedReachAreaPath;
        sendRequestRunnable(0, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    // The status is read from the mapped OpenedReachArea bean; a null bean throws
                    // and the catch block posts fail.
                    OpenedReachArea openedReachArea = JsonUtils.fromJson(obj, OpenedReachArea.class);
                    if (successCode.equals(openedReachArea.status)) {
                        Message message = handler.obtainMessage();
                        message.what = ResultHandler.success;
                        message.obj = openedReachArea;
                        handler.sendMessage(message);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 创建订单准备
     * @param departcityname
     * @param reachcityname
     * @param departName
     * @param reachName
     * @param departcoordinate
     * @param reachcorrdinate
     * @param departDateTime 指定发车时间
     * @param chooseScheduleFlag 是否设置指定发车时间
     * @param handler
     */
    public void queryCreateOrderPrepare(String departcityname, String reachcityname, String departName
                                        , String reachName, String departcoordinate, String reachcorrdinate
                                        , String departDateTime, String chooseScheduleFlag
                                        , final ResultHandler<CreateOrderPrepare> handler) {
        final List params = new ArrayList();
        // City names, place names and coordinates are all taken from the caller, in addition to
        // the route names read from TortaVikGlobals.
        params.add(new BasicNameValuePair("departcityname", departcityname));
        params.add(new BasicNameValuePair("reachcityname", reachcityname));

        // startCity and reachCity must already be set in TortaVikGlobals, because their routeName
        // is read directly. This differs from createOrder, which adds each route name only when
        // its city is present.
        params.add(new BasicNameValuePair("startRouteName", TortaVikGlobals.startCity.routeName));
        params.add(new BasicNameValuePair("endRouteName", TortaVikGlobals.reachCity.routeName));

        params.add(new BasicNameValuePair("departName", departName));
        params.add(new BasicNameValuePair("reachName", reachName));
        params.add(new BasicNameValuePair("departcoordinate", departcoordinate));
        // The key is spelled "reachcorrdinate", and the server receives it under that exact name.
        params.add(new BasicNameValuePair("reachcorrdinate", reachcorrdinate));
        // appVersion is always the fixed string "1", the same value createOrder and
        // queryOrderDetail send.
        params.add(new BasicNameValuePair("appVersion", "1"));

        // departDateTime and chooseScheduleFlag are sent as given; when no time is chosen,
        // whatever the caller passes, including null, is passed on.
        params.add(new BasicNameValuePair("departDateTime", departDateTime));
        params.add(new BasicNameValuePair("chooseScheduleFlag", chooseScheduleFlag));

        String url = ApiEndpoints.wycUrl + ApiPaths.createOrderPreparePath;
        sendRequestRunnable(1, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    // The whole reply is mapped onto CreateOrderPrepare, which createOrder later
                    // reads for its names and coordinates.
                    CreateOrderPrepare bean = JsonUtils.fromJson(obj, CreateOrderPrepare.class);
                    if (successCode.equals(bean.status)) {
                        Message message = handler.obtainMessage();
                        message.what = ResultHandler.success;
                        message.obj = bean;
                        handler.sendMessage(message);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 查询出发站点地点
     *
     * @param location 定位地点
     * @param letter 字母
     * @param deptcityname 出发城市名称
     * @param reachcityname 到达城市名称
     * @param departstationname 出发站点名称
     */
    public void queryDepartStations(String location, String letter
                                    , String deptcityname, String reachcityname
                                    , String departstationname
                                    , final ResultHandler<List<DepartStation>> handler) {
        final List params = new ArrayList();
        // location and letter are always added, even when empty; searchDepartStations relies on
        // this by passing "" for letter.
        params.add(new BasicNameValuePair("location", location));
        params.add(new BasicNameValuePair("letter", letter));
        params.add(new BasicNameValuePair("departcityname", deptcityname));
        params.add(new BasicNameValuePair("reachcityname", reachcityname));
        params.add(new BasicNameValuePair("departstationname", departstationname));

        // As in queryCreateOrderPrepare, both cities must be chosen in TortaVikGlobals before this
        // call, because their route names are read without a null check.
        params.add(new BasicNameValuePair("startRouteName", TortaVikGlobals.startCity.routeName));
        params.add(new BasicNameValuePair("endRouteName", TortaVikGlobals.reachCity.routeName));

        String url = ApiEndpoints.wycUrl + ApiPaths.departStationsPath;
        sendRequestRunnable(0, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String status = jsonObject.optString("status");
                    // The station list is pulled out as raw text with optString and parsed
                    // separately, so a missing departStationList key gives "" rather than an
                    // exception at this point.
                    String list = jsonObject.optString("departStationList");
                    if (successCode.equals(status)) {
                        // The anonymous TypeToken subclass keeps the generic type
                        // List<DepartStation>, so the parser builds DepartStation items and not
                        // untyped maps.
                        List<DepartStation> departStationList = JsonUtils.fromJsonToListOfType(list,new TypeToken<List<DepartStation>>(){}.getType());
                        Message message = handler.obtainMessage();
                        message.what = ResultHandler.success;
                        message.obj = departStationList;
                        handler.sendMessage(message);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 查询通车出发地点列表（用定位点查询）
     *
     * @param letter 字母
     * @param departCityName 出发城市名称
     * @param deptcityname 到达城市名称
     * @param location 定位坐标(高德)
     */
    public void queryDepartStationsByLocation(String letter, String departCityName
                                                , String deptcityname, String location
                                                , final ResultHandler<List<DepartStation>> handler) {
        final List params = new ArrayList();
        params.add(new BasicNameValuePair("letter", letter));
        params.add(new BasicNameValuePair("departcityname", departCityName));
        // The argument named deptcityname is sent as reachcityname; the javadoc calls it the reach
        // city name.
        params.add(new BasicNameValuePair("reachcityname", deptcityname));

        // Here the route names are optional. Each is added only when its city is set in
        // TortaVikGlobals, unlike queryDepartStations, which requires both.
        if (TortaVikGlobals.startCity != null) {
            params.add(new BasicNameValuePair("startRouteName", TortaVikGlobals.startCity.routeName));
        }
        if (TortaVikGlobals.reachCity != null) {
            params.add(new BasicNameValuePair("endRouteName", TortaVikGlobals.reachCity.routeName));
        }

        // 只在没有字母筛选时按定位点查询
        if (StringUtils.isNotEmpty(location)) {
            if (StringUtils.isEmpty(letter)) {
                params.add(new BasicNameValuePair("location", location));
            }
        }

        String url = ApiEndpoints.wycUrl + ApiPaths.departStationsByLocationPath;
        sendRequestRunnable(0, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String status = jsonObject.optString("status");
                    // Same list extraction as queryDepartStations: the text of departStationList
                    // is read first and parsed only after the status matched.
                    String list = jsonObject.optString("departStationList");
                    if (successCode.equals(status)) {
                        List<DepartStation> departStationList = JsonUtils.fromJsonToListOfType(list,new TypeToken<List<DepartStation>>(){}.getType());
                        Message message = handler.obtainMessage();
                        message.what = ResultHandler.success;
                        message.obj = departStationList;
                        handler.sendMessage(message);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 创建订单
     * @param prepareBean 创建订单准备
     * @param scheduleVo 班次信息
     * @param departure_time 出发时间
     * @param totalprice 总价
     * @param appendPrice 扩展价格
     */
    public void createOrder(CreateOrderPrepare prepareBean,
                            ScheduleVo scheduleVo,
                            String passengername,
                            String passengerphone,
                            String passengernum,
                            String totalprice,
                            String appendPrice,
                            String departure_time,
                            String orgCodes,
                            String routeCode,
                            String seatNum,
                            final ResultHandler<String> handler) {
        final List params = new ArrayList();
        // prepareBean and scheduleVo are dereferenced directly, so both must be non-null; the
        // prepare bean is normally the CreateOrderPrepare returned by queryCreateOrderPrepare.
        params.add(new BasicNameValuePair("startname", prepareBean.startCityName));
        params.add(new BasicNameValuePair("reachname", prepareBean.reachCityName));

        // Here each route name is optional and added only when its city is set, unlike the prepare
        // call, which requires both.
        if (TortaVikGlobals.startCity != null) {
            params.add(new BasicNameValuePair("startRouteName", TortaVikGlobals.startCity.routeName));
        }
        if (TortaVikGlobals.reachCity != null) {
            params.add(new BasicNameValuePair("endRouteName", TortaVikGlobals.reachCity.routeName));
        }

        params.add(new BasicNameValuePair("startaddress", prepareBean.departName));
        // Depart and reach coordinates are copied from the prepare bean under the keys origin and
        // destination, not from TortaVikGlobals.
        params.add(new BasicNameValuePair("origin", prepareBean.departcoordinate));

        params.add(new BasicNameValuePair("reachaddress", prepareBean.reachName));
        params.add(new BasicNameValuePair("destination", prepareBean.reachcoordinate));

        // String.valueOf turns scheduleflag into text whatever its field type, so a numeric flag
        // such as 1 is sent as "1".
        params.add(new BasicNameValuePair("scheduleflag", String.valueOf(scheduleVo.scheduleflag)));
        params.add(new BasicNameValuePair("vehicletypeid", scheduleVo.vehicletypeid));
        params.add(new BasicNameValuePair("passengername", passengername));
        params.add(new BasicNameValuePair("passengerphone", passengerphone));
        params.add(new BasicNameValuePair("passengernum", passengernum));
        params.add(new BasicNameValuePair("totalprice", totalprice));
        params.add(new BasicNameValuePair("appendprice", appendPrice));
        params.add(new BasicNameValuePair("departtime", departure_time));
        params.add(new BasicNameValuePair("appVersion", "1"));

        params.add(new BasicNameValuePair("orgCodes", orgCodes));// 班次orgcode字符串
        // routeCode and seatNum are passed through as given, next to the orgCodes string.
        params.add(new BasicNameValuePair("routeCode", routeCode));
        params.add(new BasicNameValuePair("seatNum", seatNum));
        // fromflag is always the fixed string "4" for orders created through this method.
        params.add(new BasicNameValuePair("fromflag", "4"));

        String url = ApiEndpoints.wycUrl + ApiPaths.createOrderPath;
        sendRequestRunnable(1, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String status = jsonObject.optString("status");
                    // A status of "0111" is accepted the same way as the success code, so both
                    // post ResultHandler.success.
                    if (successCode.equals(status) || "0111".equals(status)) {
                        Message message = handler.obtainMessage();
                        message.what = ResultHandler.success;
                        // The raw reply text is posted, not a bean, so the receiver must parse it
                        // and read the status itself to tell the two accepted statuses apart.
                        message.obj = obj;
                        handler.sendMessage(message);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 查询订单状态
     * @param orderno 订单号
     * @param handler
     */
    public void queryOrderFlag(String orderno, final Handler handler) {
        final List params = new ArrayList();
        // Only the order number is sent; the reply content beyond its status is not passed on.
        params.add(new BasicNameValuePair("orderno", orderno));
        String url = ApiEndpoints.wycUrl + ApiPaths.orderFlagPath;
        sendRequestRunnable(1, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String status = jsonObject.optString("status");
                    String message = jsonObject.optString("");
                    if (successCode.equals(status)) {
                        Message message2 = handler.obtainMessage();
                        message2.what = ResultHandler.success;
                        // On success the handler receives the fixed string "1", not any field of
                        // the reply.
                        message2.obj = "1";
                        handler.sendMessage(message2);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 查询取消订单准备
     * @param orderno 订单号
     * @param handler
     */
    public void queryCancelOrderPrepare(String orderno, final Handler handler) {
        final List params = new ArrayList();
        // The order number is the only parameter for the cancel-prepare lookup.
        params.add(new BasicNameValuePair("orderno", orderno));
        String url = ApiEndpoints.wycUrl + ApiPaths.cancelOrderPreparePath;
        sendRequestRunnable(0, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String status = jsonObject.optString("status");
                    if (successCode.equals(status)) {
                        // The CancelOrderPrepare bean is parsed only after the status matched, so
                        // a failing reply is never mapped onto it.
                        CancelOrderPrepare bean = JsonUtils.fromJson(obj, CancelOrderPrepare.class);
                        Message message = handler.obtainMessage();
                        message.what = ResultHandler.success;
                        message.obj = bean;
                        handler.sendMessage(message);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 司机位置信息查询
     * @param drivername 司机手机号码
     * @param orderno 订单编号
     * @param innerorderno 内部单号
     * @param handler
     */
    public void queryDriverPosition(String drivername, String orderno, String innerorderno, final Handler handler) {
        final List params = new ArrayList();
        // The drivername argument is sent under the key drivernum, next to the public and inner
        // order numbers.
        params.add(new BasicNameValuePair("drivernum", drivername));
        params.add(new BasicNameValuePair("orderno", orderno));
        params.add(new BasicNameValuePair("innerorderno", innerorderno));
        String url = ApiEndpoints.wycUrl + ApiPaths.driverPositionPath;
        sendRequestRunnable(0, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String status = jsonObject.optString("status");
                    // The data object is first read as text; a missing key gives "", and new
                    // JSONObject("") then throws, so the request ends in the fail path.
                    String data = jsonObject.optString("data");

                    // The response object is created before the status check but filled and posted
                    // only on success.
                    DriverPositionResponse driverPositionResponse = new DriverPositionResponse();
                    if (successCode.equals(status)) {
                        JSONObject dataJsonObject = new JSONObject(data);
                        // The driver's coordinate comes from driverCurrentCoordinate inside data;
                        // optString yields "" when it is absent.
                        driverPositionResponse.location = dataJsonObject.optString("driverCurrentCoordinate");
                        // tripList is optional. When data has no such key the field is left
                        // unassigned, so the receiver must handle the value DriverPositionResponse
                        // starts with.
                        if (dataJsonObject.has("tripList")) {
                            driverPositionResponse.tripList = JsonUtils.fromJsonToListOfType(dataJsonObject.getString("tripList"), new TypeToken<List<DriverPositionResponse.TripList>>() {}.getType());
                        }
                        Message message = handler.obtainMessage();
                        message.what = ResultHandler.success;
                        message.obj = driverPositionResponse;
                        handler.sendMessage(message);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 查询待支付订单信息
     * @param orderno 订单号
     * @param handler WaitPayOrderInfoVo
     */
    public void queryWaitPayOrder(String orderno, final Handler handler) {
        final List params = new ArrayList();
        params.add(new BasicNameValuePair("orderno", orderno));
        String url = ApiEndpoints.wycUrl + ApiPaths.waitPayOrderPath;
        sendRequestRunnable(0, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String status = jsonObject.optString("status");
                    // Only the nested waitPayOrderInfoVo object is read and mapped, not the whole
                    // reply.
                    String data = jsonObject.optString("waitPayOrderInfoVo");

                    if (successCode.equals(status)) {
                        WaitPayOrderInfoVo resultBean = JsonUtils.fromJson(data, WaitPayOrderInfoVo.class);
                        Message message = handler.obtainMessage();
                        // This method posts what 3 on success and what 4 on failure, not the
                        // ResultHandler constants, so its handler must switch on 3 and 4.
                        message.what = 3;
                        message.obj = resultBean;
                        handler.sendMessage(message);
                    } else {
                        // The failure code 4 is used both for a bad status and for a parse
                        // exception, matching the success code 3 above.
                        failMessageHanle(handler, obj, 4);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, 4);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 订单评论信息查询
     * @param orderno 订单号
     * @param handler
     */
    public void queryCommentInfo(String orderno, final Handler handler) {
        final List params = new ArrayList();
        params.add(new BasicNameValuePair("orderno", orderno));
        String url = ApiEndpoints.wycUrl + ApiPaths.commentInfoPath;
        sendRequestRunnable(0, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String status = jsonObject.optString("status");
                    String message = jsonObject.optString("");
                    if (successCode.equals(status)) {
                        // This method maps the whole reply with a new Gson instance directly
                        // instead of JsonUtils.
                        CommentInfo resultBean = new Gson().fromJson(obj, CommentInfo.class);
                        Message message2 = handler.obtainMessage();
                        message2.what = ResultHandler.success;
                        message2.obj = resultBean;
                        handler.sendMessage(message2);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 评价订单
     * @param orderno 订单号
     * @param starlevel 评分星级
     * @param label 评论标签
     * @param comment 评论内容
     * @param phone 电话
     * @param handler
     */
    public void commentOrder(String orderno, String starlevel, String label, String comment, String phone, final Handler handler) {
        final List params = new ArrayList();
        // All five fields are sent as given; starlevel and label are strings, so their format is
        // up to the caller.
        params.add(new BasicNameValuePair("orderno", orderno));
        params.add(new BasicNameValuePair("starlevel", starlevel));
        params.add(new BasicNameValuePair("label", label));
        params.add(new BasicNameValuePair("comment", comment));
        params.add(new BasicNameValuePair("phone", phone));
        String url = ApiEndpoints.wycUrl + ApiPaths.commentOrderPath;
        sendRequestRunnable(1, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String status = jsonObject.optString("status");
                    String message = jsonObject.optString("");
                    if (successCode.equals(status)) {
                        Message message2 = handler.obtainMessage();
                        message2.what = ResultHandler.success;
                        // The raw reply text is posted on success, so the receiver reads any
                        // result fields from it itself.
                        message2.obj = obj;
                        handler.sendMessage(message2);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 查询获取中间号
     * @param orderno 订单号
     * @param businesscode 业务线
     * @param isdriver 当前请求的是否是司机端
     * @param handler
     */
    public void queryMidNum(String orderno, String businesscode, String isdriver, final Handler handler) {
        final List params = new ArrayList();
        params.add(new BasicNameValuePair("orderno", orderno));
        params.add(new BasicNameValuePair("businesscode", businesscode));
        // isdriver is sent under the key isDriver, with the value the caller passes.
        params.add(new BasicNameValuePair("isDriver", isdriver));
        // expiration is always sent as an empty string.
        params.add(new BasicNameValuePair("expiration", ""));
        String url = ApiEndpoints.wycUrl + ApiPaths.midNumPath;
        sendRequestRunnable(0, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String status = jsonObject.optString("status");
                    // The MidNum bean is mapped before the status check; a mapping error goes to
                    // the catch block and posts fail either way.
                    MidNum bean = JsonUtils.fromJson(obj, MidNum.class);
                    if (successCode.equals(status)) {
                        Message message = Message.obtain();
                        message.what = ResultHandler.success;
                        message.obj = bean;
                        handler.sendMessage(message);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 获取电话号码
     *
     */
    public void queryDriverPhone(final Handler handler) {
        // The request carries no parameters at all.
        final List params = new ArrayList();
        String url = ApiEndpoints.wycUrl + ApiPaths.driverPhonePath;
        sendRequestRunnable(0, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String status = jsonObject.optString("status");
                    // Only the phone field is posted on success; a missing field arrives as "".
                    String phone = jsonObject.optString("phone");
                    if (successCode.equals(status)) {
                        Message message = handler.obtainMessage();
                        message.what = ResultHandler.success;
                        message.obj = phone;
                        handler.sendMessage(message);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 查询联系人列表
     *
     */
    public void queryContactList(final ResultHandler<ContactRealutBean> handler) {
        final List params = new ArrayList();
        // No parameters are sent, and the whole reply, including its list, is mapped onto
        // ContactRealutBean.
        String url = ApiEndpoints.wycUrl + ApiPaths.contactListPath;
        sendRequestRunnable(0, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String status = jsonObject.optString("status");
                    // The bean is parsed before the status check, like queryMidNum, and is posted
                    // only when the status matched.
                    ContactRealutBean bean = JsonUtils.fromJson(obj, ContactRealutBean.class);

                    if (successCode.equals(status)) {
                        Message message = Message.obtain();
                        message.what = ResultHandler.success;
                        message.obj = bean;
                        handler.sendMessage(message);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 更新联系人
     *
     */
    public void updateContact(String id, String contactName, String contactPhone
                            , String userId, String userName, final Handler handler) {
        final List params = new ArrayList();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("contactname", contactName));
        // The phone number passes through StringUtils.formatPhone before it is sent, while the
        // other fields are sent as given.
        params.add(new BasicNameValuePair("contactphone", StringUtils.formatPhone(contactPhone)));
        params.add(new BasicNameValuePair("userid", userId));
        params.add(new BasicNameValuePair("username", userName));
        String url = ApiEndpoints.wycUrl + ApiPaths.updateContactPath;
        sendRequestRunnable(1, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String status = jsonObject.optString("status");
                    String message = jsonObject.optString("");
                    if (successCode.equals(status)) {
                        Message message2 = handler.obtainMessage();
                        message2.what = ResultHandler.success;
                        // Success carries an empty string, so the receiver learns only that the
                        // update went through.
                        message2.obj = "";
                        handler.sendMessage(message2);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 删除联系人
     *
     * @param id 联系人Id
     */
    public void deleteContact(String id, final Handler handler) {
        final List params = new ArrayList();
        // Only the contact id is sent for a delete.
        params.add(new BasicNameValuePair("id", id));
        String url = ApiEndpoints.wycUrl + ApiPaths.deleteContactPath;
        sendRequestRunnable(1, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String status = jsonObject.optString("status");
                    String message = jsonObject.optString("");
                    if (successCode.equals(status)) {
                        // Message.obtain() is used here instead of handler.obtainMessage();
                        // sendMessage still sets the target, so delivery is the same.
                        Message message2 = Message.obtain();
                        message2.what = ResultHandler.success;
                        message2.obj = "";
                        handler.sendMessage(message2);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 订单详情
     * @param orderNo 订单号
     * @param handler
     */
    public void queryOrderDetail(final String orderNo, final Handler handler) {
        // Besides the order number, the fixed appVersion "1" is sent, matching the order creation
        // calls.
        List params = new ArrayList();
        params.add(new BasicNameValuePair("orderno", orderNo));
        params.add(new BasicNameValuePair("appVersion", "1"));

        String url = ApiEndpoints.wycUrl + ApiPaths.orderDetailPath;
        sendRequestRunnable(0, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String status = jsonObject.optString("status");
                    // Only the nested orderDetail object is mapped; its text is read with
                    // optString before the status check.
                    String data = jsonObject.optString("orderDetail");

                    if (successCode.equals(status)) {
                        // The OrderDetail bean is built only on success and posted with
                        // ResultHandler.success.
                        OrderDetail orderDetail = JsonUtils.fromJson(data, OrderDetail.class);
                        Message message = handler.obtainMessage();
                        message.what = ResultHandler.success;
                        message.obj = orderDetail;
                        handler.sendMessage(message);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 订单行程分享查询接口
     * @param orderNo 订单号
     * @param handler
     */
    public void queryShareResult(String orderNo, final Handler handler) {
        final List params = new ArrayList();
        params.add(new BasicNameValuePair("orderno", orderNo));
        String url = ApiEndpoints.wycUrl + ApiPaths.shareResultPath;
        sendRequestRunnable(0, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String status = jsonObject.optString("status");
                    // The ShareResultBean is mapped from the whole reply before the status is
                    // checked.
                    ShareResultBean bean = JsonUtils.fromJson(obj, ShareResultBean.class);
                    if (successCode.equals(status)) {
                        Message message = Message.obtain();
                        message.what = ResultHandler.success;
                        message.obj = bean;
                        handler.sendMessage(message);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 订单行程分享
     * @param handler
     */
    public void shareOrderToContacts(String toid, String ym, String requestType, String appandId, final Handler handler) {
        final List params = new ArrayList();
        // Arguments are sent under different keys than their names suggest: toid as sharebegin, ym
        // as shareend, requestType as contactlist and appandId as ym. Callers must pass values in
        // that order.
        params.add(new BasicNameValuePair("sharebegin", toid));
        params.add(new BasicNameValuePair("shareend", ym));
        params.add(new BasicNameValuePair("contactlist", requestType));
        params.add(new BasicNameValuePair("ym", appandId));

        String url = ApiEndpoints.wycUrl + ApiPaths.shareOrderToContactsPath;
        sendRequestRunnable(1, url, params, new NetCallback() {
            String dialogMessage = "查询中";
            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String status = jsonObject.optString("status");
                    String message = jsonObject.optString("");
                    if (successCode.equals(status)) {
                        Message message2 = Message.obtain();
                        message2.what = ResultHandler.success;
                        // Success carries an empty string, as with the contact update and delete
                        // calls.
                        message2.obj = "";
                        handler.sendMessage(message2);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 策略获取
     * @param handler
     */
    public void queryStrategy(final Handler handler) {
        final List params = new ArrayList();
        // No parameters are sent; the reply's strategy field is posted as text.
        String url = ApiEndpoints.wycUrl + ApiPaths.strategyPath;
        sendRequestRunnable(0, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String status = jsonObject.optString("status");
                    // optString returns the strategy as text even when the reply holds it as an
                    // object or array, so the receiver parses it itself.
                    String strategy = jsonObject.optString("strategy");
                    if (successCode.equals(status)) {
                        Message message = handler.obtainMessage();
                        message.what = ResultHandler.success;
                        message.obj = strategy;
                        handler.sendMessage(message);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 查询支付方式
     * @param orderno 订单号
     * @param handler
     */
    public void queryPayGateways(String orderno, final Handler handler) {
        final List params = new ArrayList();
        params.add(new BasicNameValuePair("orderno", orderno));
        // The source parameter is always the fixed string "bus365" for this lookup.
        params.add(new BasicNameValuePair("source", "bus365"));
        String url = ApiEndpoints.wycUrl + ApiPaths.payGatewaysPath;
        sendRequestRunnable(0, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String status = jsonObject.optString("status");
                    // The gateway list is read as raw text from gatewayList and parsed into
                    // WayOfPay items only after the status matched.
                    String data = jsonObject.optString("gatewayList");
                    if (successCode.equals(status)) {
                        List<WayOfPay> items = JsonUtils.fromJsonToListOfType(data, new TypeToken<List<WayOfPay>>() {}.getType());
                        Message message = Message.obtain();
                        message.obj = items;
                        // Like queryWaitPayOrder, this posts what 3 on success and what 4 on
                        // failure instead of ResultHandler constants.
                        message.what = 3;
                        handler.sendMessage(message);
                    } else {
                        failMessageHanle(handler, obj, 4);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, 4);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 去支付
     * @param gatewayid 支付方式
     * @param orderno 订单号
     * @param paytradename  支付方式名称
     * @param couponid  现金券id
     * @param userPay  实际要支付金额
     * @param handler
     */
    public void payOrder(String gatewayid, String orderno, String paytradename, String couponid, String userPay, final Handler handler) {
        final List params = new ArrayList();
        // All payment fields are sent as strings; userPay goes out under the lower-case key
        // userpay.
        params.add(new BasicNameValuePair("gatewayid", gatewayid));
        params.add(new BasicNameValuePair("orderno", orderno));
        params.add(new BasicNameValuePair("paytradename", paytradename));
        params.add(new BasicNameValuePair("couponid", couponid));
        params.add(new BasicNameValuePair("userpay", userPay));
        String url = ApiEndpoints.wycUrl + ApiPaths.payOrderPath;
        sendRequestRunnable(1, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String status = jsonObject.optString("status");
                    // The server's message text is read before the status check and becomes the
                    // success payload.
                    String message = jsonObject.optString("message");
                    if (successCode.equals(status)) {
                        Message message2 = Message.obtain();
                        message2.obj = message;
                        // Payment uses what 9 for success and what 10 for failure, a pair separate
                        // from the 3 and 4 used by the lookups.
                        message2.what = 9;
                        handler.sendMessage(message2);
                    } else {
                        failMessageHanle(handler, obj, 10);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, 10);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 查询支付结果
     * @param orderno 订单号
     * @param handler
     */
    public void queryPayResult(String orderno, final ResultHandler<TortavikPayResult> handler) {
        final List params = new ArrayList();
        params.add(new BasicNameValuePair("orderno", orderno));
        // usertype is always sent as the fixed string "0".
        params.add(new BasicNameValuePair("usertype", "0"));
        String url = ApiEndpoints.wycUrl + ApiPaths.payResultPath;
        sendRequestRunnable(0, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    // Unlike the other calls in this class, this reply is not checked for a
                    // success status. Any reply that parses is posted with what 3, and only an
                    // exception while parsing reaches failMessageHanle. The receiver therefore has
                    // to read the status inside TortavikPayResult itself before treating the
                    // payment as done.
                    TortavikPayResult bean = JsonUtils.fromJson(obj, TortavikPayResult.class);

                    Message message = handler.obtainMessage();
                    message.obj = bean;
                    message.what = 3;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    failMessageHanle(handler, obj, 4);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * 时刻表班次查询
     * @param orgCodeStr
     * @param routeCode
     * @param currDate
     * @param scheduleFlag
     * @param handler
     */
    public void queryTimeList(String orgCodeStr, String routeCode, String currDate, String scheduleFlag, final Handler handler) {
        final List params = new ArrayList();
        // All four schedule filters are passed through unchanged as strings.
        params.add(new BasicNameValuePair("orgCodeStr", orgCodeStr));
        params.add(new BasicNameValuePair("routeCode", routeCode));
        params.add(new BasicNameValuePair("currDate", currDate));
        params.add(new BasicNameValuePair("scheduleFlag", scheduleFlag));
        String url = ApiEndpoints.wycUrl + ApiPaths.timeListPath;
        sendRequestRunnable(0, url, params, new NetCallback() {
            String dialogMessage = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String status = jsonObject.optString("status");
                    // The timeList text is read with optString and parsed into TimeVO items only
                    // after the status matched.
                    String timeList = jsonObject.optString("timeList");
                    if (successCode.equals(status)) {
                        // The anonymous TypeToken keeps the element type, so the list holds TimeVO
                        // objects.
                        List<TimeVO> bean = JsonUtils.fromJsonToListOfType(timeList, new TypeToken<List<TimeVO>>() {}.getType());
                        Message message = handler.obtainMessage();
                        message.what = ResultHandler.success;
                        message.obj = bean;
                        handler.sendMessage(message);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
            }
        });
    }

    /**
     * The same request as validateCityOpened; the city-car home page calls it under this name.
     */
    public void checkCityOpened(String location, String cityName, String businesscodes, boolean checkLocationPoint, ResultHandler<ValidateCityOpened> handler) {
        // The handler is forwarded unchanged, so it receives the same codes and bean, and the same
        // silent no-data behaviour, as validateCityOpened.
        validateCityOpened(location, cityName, businesscodes, checkLocationPoint, handler);
    }

    /**
     * The same request as queryPayGateways; the wait-pay screen calls it under this name.
     */
    public void getPayWays(String orderno, Handler handler) {
        // The handler receives what 3 with a List of WayOfPay on success and what 4 on failure,
        // not the ResultHandler constants.
        queryPayGateways(orderno, handler);
    }

    /**
     * The same request as queryWaitPayOrder; the wait-pay screen calls it under this name.
     */
    public void getWaitPayOrder(String orderno, Handler handler) {
        // The handler receives what 3 with a WaitPayOrderInfoVo on success and what 4 on failure.
        queryWaitPayOrder(orderno, handler);
    }

    /**
     * The same request as payOrder; the wait-pay screen calls it under this name.
     */
    public void pay(String gatewayid, String orderno, String paytradename, String couponid, String userPay, Handler handler) {
        // The handler receives what 9 with the server's message on success and what 10 on failure.
        payOrder(gatewayid, orderno, paytradename, couponid, userPay, handler);
    }

    /**
     * The same request as queryOpenedReachCity; the city-car home page calls it under this name.
     */
    public void queryReachCities(String departRouteName, String letter, ResultHandler<OpenedReachCityResult> handler) {
        // Arguments and handler pass straight through, so the result is the same
        // OpenedReachCityResult.
        queryOpenedReachCity(departRouteName, letter, handler);
    }

    /**
     * The same request as queryDepartStations; the start-point list calls it with the search
     * word, the two city names and the location.
     */
    public void searchDepartStations(String word, String deptcityname, String reachcityname, String location,
                                     final ResultHandler<List<DepartStation>> handler) {
        // The search word becomes departstationname and letter is always "". For word "East",
        // cities "A" and "B" and a location, the request sends location, letter "", the two cities
        // and departstationname "East".
        queryDepartStations(location, "", deptcityname, reachcityname, word, handler);
    }

    /**
     * 取消待支付订单；成功时 handler 收到服务器的消息
     */
    public void cancelOrder(String orderno, final Handler handler) {
        final List params = new ArrayList();
        // Only the order number is sent; the dialog text differs from the lookups so the user sees
        // a cancel in progress.
        params.add(new BasicNameValuePair("orderno", orderno));
        String url = ApiEndpoints.wycUrl + ApiPaths.cancelOrderPath;
        sendRequestRunnable(1, url, params, new NetCallback() {
            String dialogMessage = "取消中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogMessage);
            }

            @Override
            public void netSuccessHanle(String obj) {
                dialogDismiss(handler, dialogMessage);
                if (isCancelled()) return;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    // The status is checked inline without a local variable; a missing status
                    // yields "" and fails.
                    if (successCode.equals(jsonObject.optString("status"))) {
                        Message message = Message.obtain();
                        // On success the server's message text is the payload, so the receiver can
                        // show it directly.
                        message.obj = jsonObject.optString("message");
                        message.what = ResultHandler.success;
                        handler.sendMessage(message);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogMessage);
                // Unlike most methods here, a no-data signal also posts a failure, passing
                // MSG_ERROR_NETWORK in place of a reply so the caller is always told.
                failMessageHanle(handler, MSG_ERROR_NETWORK, ResultHandler.fail);
            }
        });
    }

    /**
     * 司机行驶路线；成功时 handler 收到路线编号 (routelineid)
     */
    public void getDriverRoute(final Handler handler) {
        String url = ApiEndpoints.wycUrl + ApiPaths.driverRoutePath;
        // An empty typed list is passed as the parameters, and the callback shows no dialog.
        sendRequestRunnable(0, url, new ArrayList<BasicNameValuePair>(), new NetCallback() {
            @Override
            public void netBefore() {
            }

            @Override
            public void netSuccessHanle(String obj) {
                if (isCancelled()) return;
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    if (successCode.equals(jsonObject.optString("status"))) {
                        Message message = Message.obtain();
                        // Only routelineid is posted on success; a missing field arrives as "".
                        message.obj = jsonObject.optString("routelineid");
                        message.what = ResultHandler.success;
                        handler.sendMessage(message);
                    } else {
                        failMessageHanle(handler, obj, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, obj, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                // A no-data signal posts a failure with MSG_ERROR_NETWORK, so the caller gets an
                // answer even without a reply body.
                failMessageHanle(handler, MSG_ERROR_NETWORK, ResultHandler.fail);
            }
        });
    }

    /**
     * The same request as updateContact; the add-contact screen calls it under this name (a null id adds a new contact).
     */
    public void saveContact(String id, String contactName, String contactPhone, String userId, String userName, Handler handler) {
        // All fields, including a null id, pass unchanged to updateContact, so the phone is
        // formatted there and success carries an empty string.
        updateContact(id, contactName, contactPhone, userId, userName, handler);
    }
}

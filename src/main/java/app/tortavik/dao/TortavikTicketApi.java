/*
 * Wraps a set of booking and route-lookup endpoints: each public method packs its arguments into
 * name/value pairs and hands them to a matching protected send method, which calls the inherited
 * sendRequestRunnable with a URL under ApiEndpoints.siteUrl and a NetCallback. The callback drives
 * the caller's handler: netBefore may show a loading dialog, netSuccessHanle parses the body into
 * a success Message or calls failMessageHanle with the raw text, and noDataHanle covers an empty
 * response. Results reach callers only through their Handler's message queue, never as return
 * values.
 */
package app.tortavik.dao;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.cityusecar.bean.CreateOrderResponseResult;
import cn.ralledor.phone.tortavik.ticket.bean.BaiDuPlace;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikCreateorderRequest;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikDepartStationResult;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikOrderPrepareResult;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikReachCityResult;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikReachStationResult;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikReturnRoute;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikStartCityResult;
import cn.ralledor.phone.tortavik.ticket.bean.CjycFenceResult;
import cn.ralledor.phone.tortavik.ticket.bean.RouteResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.config.ApiEndpoints;
import app.config2.ApiConfig;

/**
 * Request, dialog, toast and failure helpers all come from NetRequestManager; every method here
 * follows the same build-parameters-then-send pattern, so a new endpoint is added as a public
 * builder plus a protected sender.
 */
public class TortavikTicketApi extends NetRequestManager
{

    /**
     * Shared success path for the later queries; with a null handler it returns without doing
     * anything, so that caller gets no callback at all.
     */
    private void postResult(Handler handler, Object obj)
    {
        if (handler == null) return;

        // Message.obtain takes a Message from Android's pool instead of allocating one, and
        // sendMessage delivers it on the thread that owns the handler's Looper.
        Message msg = Message.obtain();
        msg.obj = obj;
        msg.what = ResultHandler.success;
        handler.sendMessage(msg);
    }

    //创建代约订单
    public void createOrder(TortavikCreateorderRequest request, ResultHandler<CreateOrderResponseResult> resultHandler)
    {
        // Most request fields are copied as they are, in this order; only remark and passengers
        // are first turned into JSON text by JsonUtils so each fits in a single string value.
        List<BasicNameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("orgcode", request.orgcode));
        param.add(new BasicNameValuePair("startname", request.startname));
        param.add(new BasicNameValuePair("reachname", request.reachname));
        param.add(new BasicNameValuePair("startaddress", request.startaddress));
        param.add(new BasicNameValuePair("origin", request.origin));
        param.add(new BasicNameValuePair("reachaddress", request.reachaddress));
        param.add(new BasicNameValuePair("destination", request.destination));
        param.add(new BasicNameValuePair("stationlock", request.stationlock));
        param.add(new BasicNameValuePair("passengerphone", request.passengerphone));
        param.add(new BasicNameValuePair("passengernum", request.passengernum));
        param.add(new BasicNameValuePair("totalprice", request.totalprice));
        param.add(new BasicNameValuePair("departtime", request.departtime));
        param.add(new BasicNameValuePair("scheduleflag", request.scheduleflag));
        param.add(new BasicNameValuePair("vehicletypeid", request.vehicletypeid));
        param.add(new BasicNameValuePair("isroutetype", request.isroutetype));
        param.add(new BasicNameValuePair("appendprice", request.appendprice));
        param.add(new BasicNameValuePair("couponid", request.couponid));
        param.add(new BasicNameValuePair("couponamount", request.couponamount));
        param.add(new BasicNameValuePair("luggageamount", request.luggageamount));
        param.add(new BasicNameValuePair("remark", JsonUtils.toJson(request.remark)));
        param.add(new BasicNameValuePair("orgcode", request.orgcode));
        param.add(new BasicNameValuePair("operationrouteid", request.operationrouteid));
        param.add(new BasicNameValuePair("isrealname", request.isrealname));
        param.add(new BasicNameValuePair("passengers",JsonUtils.toJson(request.passengers)  ));
        // reduceid is optional: when StringUtils.isNotEmpty rejects it the pair is left out of the
        // request, instead of being sent blank.
        if (StringUtils.isNotEmpty(request.reduceid)) {
            param.add(new BasicNameValuePair("reduceid", request.reduceid));
        }
        //设备ID
        String deviceid =  MyApplication.getInstance().getMobileDeviceId();
        // The device id is read from the application instance on each call, so every order carries
        // the current value.
        param.add(new BasicNameValuePair("deviceid", deviceid));

        // The ResultHandler is passed where a Handler is expected, so it receives the outcome as a
        // Message whose what is ResultHandler.success or ResultHandler.fail.
        sendCreateOrder(param, resultHandler);
    }

    protected void sendCreateOrder(List<BasicNameValuePair> param,Handler handler){
        // Success here means only that Gson could map the body onto CreateOrderResponseResult; the
        // status field is not checked, so the caller must read any server-side outcome from the
        // result object itself.
        sendRequestRunnable(1, ApiEndpoints.siteUrl+"app/V3.0/cjyc_createorder", param, new NetCallback() {
            // Field of the anonymous callback, shared by netBefore and noDataHanle so both refer
            // to the same loading text.
            String loadingText = "查询中";
            @Override
            public void netBefore() {
                dialogShow(handler,loadingText);
            }

            @Override
            public void netSuccessHanle(String jsonString) {
                dialogDismiss(handler,jsonString);
                try {
                    // A body that cannot be mapped makes Gson throw; the catch turns that into a
                    // fail message carrying the raw body.
                    CreateOrderResponseResult result = new Gson().fromJson(jsonString,CreateOrderResponseResult.class);
                    Message msg = Message.obtain();
                    msg.what = ResultHandler.success;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    failMessageHanle(handler,jsonString,ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                // In this case only the dialog is closed; no Message is sent to the handler.
                dialogDismiss(handler,loadingText);

            }
        });
    }


    /**
     * 预约市内包车预约
     */
    public void prepareOrder(String departCityName, String reachCityName,
                    String departStationName, String departStationCoordinate,//起点坐标
                    String reachStationName, String reachStationCoordinate, //终点坐标
                    ResultHandler<TortavikOrderPrepareResult> resultHandler) {
        // Both coordinates are sent in whatever format the caller supplies, and routetype is
        // always "all" for this request.
        List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
        param.add(new BasicNameValuePair("departcityname", departCityName));
        param.add(new BasicNameValuePair("reachcityname", reachCityName));
        param.add(new BasicNameValuePair("departstationname", departStationName));
        param.add(new BasicNameValuePair("startstationcoordinate",departStationCoordinate));
        param.add(new BasicNameValuePair("reachstationname", reachStationName));
        param.add(new BasicNameValuePair("endstationcoordinate", reachStationCoordinate));
        param.add(new BasicNameValuePair("routetype", "all"));
        sendPrepareOrder(param, resultHandler);
    }

    protected void sendPrepareOrder(List<BasicNameValuePair> param, Handler handler) {
        sendRequestRunnable(1, ApiEndpoints.siteUrl + "app/V2.0/cjyc_createorderprepare", param, new NetCallback() {
            String loadingText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, loadingText);
            }

            @Override
            public void netSuccessHanle(String jsonString) {
                dialogDismiss(handler, loadingText);
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // The body is read twice, first with org.json for status and then with
                    // JsonUtils into the result type. Example: a body whose status is "0000"
                    // yields a success message; any other status sends the raw body to
                    // failMessageHanle; a body with no status key throws JSONException and reaches
                    // the same failure call through the catch.
                    String status=jsonObject.getString("status");
                    if("0000".equals(status)) {
                        TortavikOrderPrepareResult result = JsonUtils.fromJson(jsonString, TortavikOrderPrepareResult.class);
                        Message msg = Message.obtain();
                        msg.what = ResultHandler.success;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }else{
                        failMessageHanle(handler,jsonString,ResultHandler.fail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    failMessageHanle(handler,jsonString,ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, loadingText);
                // Here an empty response becomes a fail message whose obj is an empty string, so
                // the caller learns of it instead of waiting.
                Message msg = Message.obtain();
                msg.what = ResultHandler.fail;
                msg.obj = "";
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * 代约围栏信息
     */
    public void queryFence(String departCityName, String reachCityName, String fenceFlag, ResultHandler<CjycFenceResult> resultHandler) {
        List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
        param.add(new BasicNameValuePair("departcityname", departCityName));
        param.add(new BasicNameValuePair("reachcityname", reachCityName));
        // fenceFlag is forwarded unchanged; this method adds no default for it.
        param.add(new BasicNameValuePair("fenceflag", fenceFlag));
        sendFenceQuery(param, resultHandler);
    }

    protected void sendFenceQuery(List<BasicNameValuePair> param, Handler handler) {
        sendRequestRunnable(0, ApiEndpoints.siteUrl + "app/V1.0/cjyc_fence", param, new NetCallback() {
            String loadingText1 = "";

            @Override
            public void netBefore() {
                dialogShow(handler, loadingText1);
            }

            @Override
            public void netSuccessHanle(String jsonString) {
                dialogDismiss(handler, jsonString);
                try {
                    // As with order creation there is no status check: any body Gson can map to
                    // CjycFenceResult is reported as success.
                    CjycFenceResult result = new Gson().fromJson(jsonString, CjycFenceResult.class);
                    Message msg = Message.obtain();
                    msg.what = ResultHandler.success;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    failMessageHanle(handler, jsonString, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, loadingText1);
            }
        });
    }


    /**
     * 查询开通的线路
     */
    public void queryOpenRoutes(String nowCityName,ResultHandler<List<RouteResponse>> resultHandler) {
        List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
        String cname;
        // An empty city name falls back to a fixed default city, so the request carries a cityname
        // on both branches. Example: "" sends the default, any non-empty name is sent as given.
        if (StringUtils.isEmpty(nowCityName)){
            cname="长春市";
        }else {
            cname =nowCityName;
        }
        param.add(new BasicNameValuePair("cityname",cname));
        sendOpenRoutesQuery(param, resultHandler);
    }

    protected void sendOpenRoutesQuery(List<BasicNameValuePair> param, Handler handler) {
        // This query shows no loading dialog, so netBefore and noDataHanle are left empty.
        sendRequestRunnable(0, ApiEndpoints.siteUrl + "qtrip_zc_cjyc_getopenroute", param, new NetCallback() {
            @Override
            public void netBefore() {
            }

            @Override
            public void netSuccessHanle(String jsonString) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // Only the routelist member is used and status is not read; on Android
                    // getString returns the member's JSON text, which Gson then parses as a list
                    // of RouteResponse. A body without routelist throws JSONException and is
                    // reported as failure.
                    String routelist = jsonObject.getString("routelist");
                    List<RouteResponse> network = new Gson().fromJson(routelist, new TypeToken<List<RouteResponse>>() {
                    }.getType());
                    // postResult wraps the list in a success Message, skipping the send when the
                    // handler is null.
                    postResult(handler,network);
                } catch (Exception e) {
                    failMessageHanle(handler,jsonString,ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
            }
        });
    }

    /**
     * 校验定位城市是否开通
     */
    public void verifyLocationCity(String cityname, ResultHandler<String> resultHandler) {
        List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
        param.add(new BasicNameValuePair("cityname",cityname));
        // The city is checked with cityrange fixed to "only" and routetype to "all"; only cityname
        // varies by caller.
        param.add(new BasicNameValuePair("cityrange","only"));
        param.add(new BasicNameValuePair("routetype","all"));
        sendLocationCityVerify(param,resultHandler);
    }

    protected void sendLocationCityVerify(List<BasicNameValuePair> param, Handler handler) {
        sendRequestRunnable(0, ApiEndpoints.siteUrl + "app/v1.0/cjyc_locationcityverify", param, new NetCallback() {
            @Override
            public void netBefore() {
            }

            @Override
            public void netSuccessHanle(String jsonString) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String status = jsonObject.getString("status");
                    if("0000".equals(status)){
                        // isopen is forwarded as the raw string from the body, so interpreting its
                        // value is up to the receiver.
                        String isopen = jsonObject.getString("isopen");
                        postResult(handler,isopen);
                    }else{
                        failMessageHanle(handler,jsonString, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler,jsonString,ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
            }
        });
    }

    /**
     * 搜索市内包车开通的出发城市区县
     * @param startCityName
     * @param endCityName
     */
    public void queryDepartStations(String startCityName, String endCityName, String word, String location,ResultHandler<TortavikDepartStationResult> resultHandler) {
        List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
        param.add(new BasicNameValuePair("departcityname", startCityName));
        param.add(new BasicNameValuePair("reachcityname", endCityName));
        param.add(new BasicNameValuePair("word", word));
        // word and location are sent as given; arearange is fixed to "all" so the search is not
        // narrowed by area.
        param.add(new BasicNameValuePair("location", location));
        param.add(new BasicNameValuePair("arearange", "all"));
        sendDepartStationsQuery(param, resultHandler);
    }

    protected void sendDepartStationsQuery(List<BasicNameValuePair> param, Handler handler) {
        // The path for this search comes from ApiConfig rather than a literal, so it is changed
        // there.
        sendRequestRunnable(0, ApiEndpoints.siteUrl + ApiConfig.openedDepartAreaPath, param, new NetCallback() {
            @Override
            public void netBefore() {
                dialogShow(handler, "");
            }

            @Override
            public void netSuccessHanle(String jsonString) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String status=jsonObject.getString("status");
                    if("0000".equals(status)) {
                        TortavikDepartStationResult result = JsonUtils.fromJson(jsonString, TortavikDepartStationResult.class);
                        // postResult sends the success Message here, after the status check
                        // passes.
                        postResult(handler,result);
                    }else{
                        failMessageHanle(handler,jsonString, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler,jsonString,ResultHandler.fail);
                }
                // This dismissal sits after the try/catch, so it runs on success, on a non-"0000"
                // status and on a parse error alike, and only after the outcome has been queued.
                dialogDismiss(handler, "");
            }

            @Override
            public void noDataHanle() {
                // An empty response shows a network error toast and closes the dialog; the handler
                // itself receives no Message.
                toastNetError();
                dialogDismiss(handler, "");
            }
        });
    }

    /**
     * 附近的位置
     */
    public void queryNearbyPlace(String location, ResultHandler<BaiDuPlace> resultHandler) {
        List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
        // The location string is the only parameter, passed through in the caller's format.
        param.add(new BasicNameValuePair("location",location));
        sendNearbyPlaceQuery(param, resultHandler);
    }

    protected void sendNearbyPlaceQuery(List<BasicNameValuePair> param, Handler handler) {
        sendRequestRunnable(0, ApiEndpoints.siteUrl + "app/V4.0/cjyc_openeddepartareanearlylocation", param, new NetCallback() {
            String loadingText = "";

            @Override
            public void netBefore() {
                dialogShow(handler, loadingText);
            }

            @Override
            public void netSuccessHanle(String jsonString) {
                dialogDismiss(handler, loadingText);
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // Only the baiduplace member is mapped to BaiDuPlace and status is not
                    // checked; a body lacking that member throws JSONException and goes to
                    // failMessageHanle.
                    String baidu = jsonObject.getString("baiduplace");
                    BaiDuPlace place = new Gson().fromJson(baidu, BaiDuPlace.class);
                    Message msg = Message.obtain();
                    msg.what = ResultHandler.success;
                    msg.obj = place;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    failMessageHanle(handler,jsonString,ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, loadingText);
            }
        });
    }

    //根据词和范围获取范围内开通出发城市
    public void queryStartCities(String word,String routeType,String cityRange,ResultHandler<TortavikStartCityResult> resultHandler){
       List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
           // All three search inputs are passed through unchanged, with no defaults applied here.
           param.add(new BasicNameValuePair("word",word));
           param.add(new BasicNameValuePair("routetype",routeType));
           param.add(new BasicNameValuePair("cityrange",cityRange));
           sendStartCitiesQuery(param,resultHandler);
       }

    protected void sendStartCitiesQuery(List<BasicNameValuePair> param, Handler handler) {
        sendRequestRunnable(0, ApiEndpoints.siteUrl + ApiConfig.openedDepartCityPath, param, new NetCallback() {
            String loadingText = "查询中";

            @Override
            public void netBefore() {
                dialogDismiss(handler, loadingText);
            }

            @Override
            public void netSuccessHanle(String jsonString) {
                dialogDismiss(handler, loadingText);

                try {
                    JSONObject object = new JSONObject(jsonString);
                    String status =object.getString("status");
                    if("0000".equals(status)){
                        // On status "0000" the whole body, not a nested member, is mapped to
                        // TortavikStartCityResult.
                        TortavikStartCityResult result = JsonUtils.fromJson(jsonString,TortavikStartCityResult.class);
                        Message msg = Message.obtain();
                        msg.obj = result;
                        msg.what = ResultHandler.success;
                        handler.sendMessage(msg);
                    }else{
                        failMessageHanle(handler,jsonString,ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler,jsonString,ResultHandler.fail);
                }
                dialogDismiss(handler, "");

            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, loadingText);
            }
        });
    }

    //获得到达站
    public void queryReachStations(String departCityName,String reachCityName,String departStationName,String word,ResultHandler<TortavikReachStationResult> resultHandler){
       List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
       param.add(new BasicNameValuePair("departcityname",departCityName));
       param.add(new BasicNameValuePair("reachcityname",reachCityName));
       param.add(new BasicNameValuePair("departstationname",departStationName));
       param.add(new BasicNameValuePair("word",word));
       // Like the depart-station search, arearange is fixed to "all"; the other four values come
       // from the caller.
       param.add(new BasicNameValuePair("arearange","all"));
    sendReachStationsQuery(param,resultHandler);

}

    protected void sendReachStationsQuery(List<BasicNameValuePair> param, Handler handler) {
      // Same flow as the depart-station search: show the dialog, check status, post through
      // postResult, then dismiss once the try/catch has finished.
      sendRequestRunnable(0, ApiEndpoints.siteUrl+ApiConfig.openedReachAreaPath, param, new NetCallback() {
    @Override
    public void netBefore() {
    dialogShow(handler, "");

    }

    @Override
    public void netSuccessHanle(String jsonString) {
        try {

            JSONObject jsonObject = new JSONObject(jsonString);
            String status = jsonObject.getString("status");
            if("0000".equals(status)){
                TortavikReachStationResult result = JsonUtils.fromJson(jsonString,TortavikReachStationResult.class);
               postResult(handler,result );
            }else{
                failMessageHanle(handler,jsonString, ResultHandler.fail);
            }
        } catch (Exception e) {
            failMessageHanle(handler,jsonString,ResultHandler.fail);
        }
        dialogDismiss(handler, "");
    }

    @Override
    public void noDataHanle() {
        // A network error toast precedes the dismissal, and the caller's handler gets no Message
        // for an empty response.
        toastNetError();
        dialogDismiss(handler, "");
    }
});
}
     //查找到达城市
     public void queryReachCities(String cityName,String word,String routeType,String cityRange,ResultHandler<TortavikReachCityResult> resultHandler){
         List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
         // cityName names the start city the reach cities are searched from; word, routeType and
         // cityRange are forwarded unchanged.
         param.add(new BasicNameValuePair("cityname",cityName));
         param.add(new BasicNameValuePair("word",word));
         param.add(new BasicNameValuePair("routetype",routeType));
         param.add(new BasicNameValuePair("cityrange",cityRange));
         sendReachCitiesQuery(param,resultHandler);
     }

    protected void sendReachCitiesQuery(List<BasicNameValuePair> param,Handler handler) {
         sendRequestRunnable(0, ApiEndpoints.siteUrl + ApiConfig.openedReachCityPath, param, new NetCallback() {
             String loadingText = "查询中";
             @Override
             public void netBefore() {
                 dialogDismiss(handler, loadingText);
             }

             @Override
             public void netSuccessHanle(String jsonString) {
                 dialogDismiss(handler, loadingText);
                 try {
                     JSONObject jsonObject = new JSONObject(jsonString);
                     String status = jsonObject.getString("status");
                     if("0000".equals(status)){
                         // The full body is mapped to TortavikReachCityResult only after the
                         // status equals "0000"; any other status goes to failMessageHanle with
                         // the raw text.
                         TortavikReachCityResult result =JsonUtils.fromJson(jsonString,TortavikReachCityResult.class);
                         Message msg = Message.obtain();
                         msg.obj = result;
                         msg.what = ResultHandler.success;
                         handler.sendMessage(msg);
                     }else{
                         failMessageHanle(handler,jsonString,ResultHandler.fail);
                     }
                 } catch (Exception e) {

                     failMessageHanle(handler,jsonString,ResultHandler.fail);
                 }
                 dialogDismiss(handler, "");

             }

             @Override
             public void noDataHanle() {
                 dialogDismiss(handler, loadingText);
                 // An empty response becomes a fail call with an empty body after the dialog is
                 // closed, so callers always hear back on this path.
                 failMessageHanle(handler, "",ResultHandler.fail);
             }
         });
    }

    //查找返程路线
    public void queryReturnRoute(String startName,String reachName,ResultHandler<TortavikReturnRoute> resultHandler){
        // The device id is read before the list is built and sent alongside both route names;
        // routetype is fixed to "all".
        String deviceid =MyApplication.getInstance().getMobileDeviceId();
        List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
        param.add(new BasicNameValuePair("startname",startName));
        param.add(new BasicNameValuePair("reachname",reachName));
        param.add(new BasicNameValuePair("deviceid",deviceid));
        param.add(new BasicNameValuePair("routetype","all"));
        sendReturnRouteQuery(param,resultHandler);
    }

    protected void sendReturnRouteQuery(List<BasicNameValuePair> param, Handler handler) {
        sendRequestRunnable(0, ApiEndpoints.siteUrl + "app/V3.0/cjyc_routeByReturnEndStation", param, new NetCallback() {
            @Override
            public void netBefore() {
                dialogShow(handler, "");

            }

            @Override
            public void netSuccessHanle(String jsonString) {
                try {
                        // Dismissing first, inside the try, closes the dialog before any parsing,
                        // so it is gone whether parsing then succeeds or throws.
                        dialogDismiss(handler, "");

                    JSONObject object = new JSONObject(jsonString);
                    String status =object.getString("status");
                    if ("0000".equals(status)) {
                        // Only the "data" member is mapped into TortavikReturnRoute.
                        String data= object.getString("data");
                        TortavikReturnRoute route =new Gson().fromJson(data,TortavikReturnRoute.class);
                        postResult(handler, route);
                    } else {
                        // A status other than "0000" passes the whole body, not just its data
                        // member, to failMessageHanle.
                        failMessageHanle(handler,jsonString,ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler,jsonString,ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, "");
                // On an empty response the dialog is closed and a fail call with an empty body
                // follows, matching the reach-city query.
                failMessageHanle(handler, "",ResultHandler.fail);

            }
        });
    }
    //未开通线路申请
    public void submitRouteApplication(String departCity,String arrCity,String coordinate){
        List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
        param.add(new BasicNameValuePair("departcity", departCity));
        param.add(new BasicNameValuePair("reachcity", arrCity));
        param.add(new BasicNameValuePair("coordinate", coordinate));
        // remark is always sent blank and businesscode always "cjyc", so only the two cities and
        // the coordinate vary by caller.
        param.add(new BasicNameValuePair("remark", ""));
        param.add(new BasicNameValuePair("businesscode", "cjyc"));
        sendRouteApplication(param);
    }

    protected void sendRouteApplication(List<BasicNameValuePair> param) {
        // No handler is taken and the three callbacks are empty, so neither success nor failure of
        // this request reaches the caller.
        sendRequestRunnable(1, ApiEndpoints.siteUrl + "app/V1.0/routeapplication", param, new NetCallback() {
            @Override
            public void netBefore() {

            }

            @Override
            public void netSuccessHanle(String jsonString) {

            }

            @Override
            public void noDataHanle() {

            }
        });

    }
}

/*
 * Wraps the bus, special-line, train-station, trip, order and popup endpoints behind one pattern:
 * a public method packs its arguments into a list of name/value pairs and hands them to a
 * protected request method, which calls the inherited sendRequestRunnable with a URL built from an
 * ApiEndpoints base plus a path, and a NetCallback. In each callback, netBefore shows the loading
 * dialog through the caller's handler, and netSuccessHanle parses the raw response. On success it
 * posts a Message whose what is ResultHandler.success and whose obj is a bean, a list or the raw
 * string. Parse errors, and in several methods a rejected status value, go through the inherited
 * failMessageHanle with ResultHandler.fail, while noDataHanle either reports failure or dismisses
 * the dialog and shows a network toast. Because the request methods take an android.os.Handler yet
 * receive a ResultHandler, ResultHandler is a Handler subclass, and the receiver must cast msg.obj
 * to the type named in its generic argument.
 */
package app.bus.net;

import android.os.Message;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.order.bean.JourneyListBean;
import cn.ralledor.phone.ui.bean.BusDepartBean;
import cn.ralledor.phone.ui.bean.BusDepartHotCity;
import cn.ralledor.phone.ui.bean.BusDestinationBean;
import cn.ralledor.phone.ui.bean.BusDestinationHotBean;
import cn.ralledor.phone.ui.bean.BusScheduleBean;
import cn.ralledor.phone.ui.bean.HomeHotRouteBean;
import cn.ralledor.phone.ui.bean.RecommendFouYouBean;
import cn.ralledor.phone.ui.bean.SpeciallineDepartBean;
import cn.ralledor.phone.ui.bean.SpeciallineDestinationBean;
import cn.ralledor.phone.ui.bean.TrainDepartBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.config.ApiEndpoints;
import app.data.ApiPaths;

/**
 * 汽车票、专线、行程等业务接口客户端。
 * 请求结果通过 Handler 消息回传：3 表示成功，4 表示失败。
 */
public class BusApiClient extends NetRequestManager {

    /**
     * 获取热门到达站点
     *
     * @param cityid     城市
     * @param resultHandler
     */
    public void fetchHotDestinations(String cityid,
                                     final ResultHandler<BusDestinationHotBean> resultHandler) {
        // Page "1" and rowCount "100" are fixed values, so a caller chooses only the city and
        // cannot ask for any other page of hot destinations.
        List<BasicNameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("cityid", cityid));
        param.add(new BasicNameValuePair("page", "1"));
        param.add(new BasicNameValuePair("rowCount", "100"));
        // The ResultHandler is passed where an android.os.Handler is expected, so its generic
        // argument is not checked here; the callback below sets msg.obj to a
        // BusDestinationHotBean.
        requestHotDestinations(param, resultHandler);
    }

    protected void requestHotDestinations(final List<BasicNameValuePair> param, final android.os.Handler handler) {
        // The method returns void, so the caller learns the outcome only through the messages
        // posted to the handler inside this callback, never as a return value.
        sendRequestRunnable(0, ApiEndpoints.siteUrl + "schedule/reachrecommend/0", param, new NetCallback() {
            @Override
            public void netBefore() {
                dialogShow(handler, "");
            }

            @Override
            public void netSuccessHanle(String result) {
                // When isCancelled() reports true, the response is dropped before parsing and no
                // message is posted, so the caller hears neither success nor failure for that
                // request.
                if (isCancelled()) {
                    return;
                }
                try {
                    // The whole body is mapped onto BusDestinationHotBean with no status check, so
                    // any body JsonUtils can map counts as success; an exception thrown while
                    // mapping falls to the catch below.
                    final BusDestinationHotBean bean =
                            JsonUtils.fromJson(result, BusDestinationHotBean.class);
                    // This request builds its Message with new Message(), while the later requests
                    // call Message.obtain(), which takes one from the shared pool; either way the
                    // handler reads only what and obj.
                    Message msg = new Message();
                    msg.what = ResultHandler.success;
                    msg.obj = bean;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // The raw body and ResultHandler.fail go to the inherited failMessageHanle
                    // rather than a bare fail code being posted, so the failure report can carry
                    // the text that could not be mapped.
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                // With no data there is no body to hand over, so an empty string is passed to
                // failMessageHanle where the other failure calls pass the response.
                failMessageHanle(handler, "", ResultHandler.fail);
            }
        });
    }


    /**
     * 搜索发车地
     *
     * @param word  发车地
     * @param resultHandler
     */
    public void searchSpecialLineDeparts(String cityname, String location,String word,
                                         final ResultHandler<SpeciallineDepartBean> resultHandler) {
        // The three values go out under the keys cityname, location and word, and nothing is
        // checked for null before they are wrapped in BasicNameValuePair.
        List<BasicNameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("cityname", cityname));
        param.add(new BasicNameValuePair("location",location));
        param.add(new BasicNameValuePair("word", word));
        requestSpecialLineDeparts(param, resultHandler);
    }

    protected void requestSpecialLineDeparts(final List<BasicNameValuePair> param,
                                             final ResultHandler<SpeciallineDepartBean> handler) {
        // Unlike the siteUrl requests, this one joins qtripUrl with the path held in
        // ApiPaths.departureQuery.
        sendRequestRunnable(0, ApiEndpoints.qtripUrl + ApiPaths.departureQuery, param, new NetCallback() {
            @Override
            public void netBefore() {
                dialogShow(handler, "");
            }

            @Override
            public void netSuccessHanle(String result) {
                // The dialog is dismissed first, before any parsing, so it is closed whether the
                // mapping succeeds or throws; this callback has no isCancelled check, so a
                // response is handled even if the request was cancelled.
                dialogDismiss(handler, "");
                try {
                    JSONObject json = new JSONObject(result);
                    // getString throws JSONException when the status key is absent, and that lands
                    // in the catch below, which reports failure with the raw body.
                    String status = json.getString("status");
                    // Only the text "0000" leads to a bean; the full body, status field included,
                    // is what JsonUtils maps onto SpeciallineDepartBean. Example: a body
                    // {"status":"0000", ...} yields a bean posted as the success payload.
                    if ("0000".equals(status)) {
                        Message msg = new Message();
                        final SpeciallineDepartBean bean =
                                JsonUtils.fromJson(result, SpeciallineDepartBean.class);
                        msg.what = ResultHandler.success;
                        msg.obj = bean;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // The stack trace is printed before the failure is reported; the other
                    // requests in this class, apart from the destination search below, report
                    // failure without printing.
                    e.printStackTrace();
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }
            @Override
            public void noDataHanle() {
                // The no-data path posts a bare fail message with no text, unlike the catch block
                // above, which hands the raw body to failMessageHanle.
                dialogDismiss(handler, "");
                handler.sendEmptyMessage(ResultHandler.fail);
            }

        });
    }


    /**
     * 搜索目的站点
     *
     * @param departname  发车地
     * @param businesscode 业务类型
     * @param resultHandler
     */
    public void searchSpecialLineDestinations(String departname,String reachname, String businesscode,
                                              final ResultHandler<SpeciallineDestinationBean> resultHandler) {
        // Both ends of the line, departname and reachname, are sent together with businesscode, in
        // that order.
        List<BasicNameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("departname", departname));
        param.add(new BasicNameValuePair("reachname", reachname));
        param.add(new BasicNameValuePair("businesscode", businesscode));
        requestSpecialLineDestinations(param, resultHandler);
    }

    protected void requestSpecialLineDestinations(final List<BasicNameValuePair> param,
                                                  final ResultHandler<SpeciallineDestinationBean> handler) {
        // Same flow as requestSpecialLineDeparts: qtripUrl joined with the path in
        // ApiPaths.destinationQuery, dismiss before parsing, and a "0000" status check, with the
        // body mapped as SpeciallineDestinationBean.
        sendRequestRunnable(0, ApiEndpoints.qtripUrl + ApiPaths.destinationQuery, param, new NetCallback() {
            @Override
            public void netBefore() {
                dialogShow(handler, "");
            }

            @Override
            public void netSuccessHanle(String result) {
                dialogDismiss(handler, "");
                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.getString("status");
                    if ("0000".equals(status)) {
                        Message msg = new Message();
                        // As in the departure search, the whole response, status field included,
                        // is handed to JsonUtils, not a nested data object.
                        final SpeciallineDestinationBean bean =JsonUtils.fromJson(result, SpeciallineDestinationBean.class);
                        msg.what = ResultHandler.success;
                        msg.obj = bean;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }
            @Override
            public void noDataHanle() {
                dialogDismiss(handler, "");
                handler.sendEmptyMessage(ResultHandler.fail);
            }

        });
    }


    /**
     * 保存行程
     *
     * @param resultHandler
     */
    public void addUserTrip(String departurecity, String departurename, String departurecode,
                            String departuretype,String reachcity, String reachname, String reachcode,
                            String reachtype,String businesscode,String businessname,String departdate,
                            String departtime,final ResultHandler<String> resultHandler) {
        // Each key carries the "params." prefix, unlike the flat keys used by the other requests
        // here; the twelve arguments are added in the order they are declared.
        List<BasicNameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("params.departurecity", departurecity));
        param.add(new BasicNameValuePair("params.departurename", departurename));
        param.add(new BasicNameValuePair("params.departurecode", departurecode));
        param.add(new BasicNameValuePair("params.departuretype", departuretype));
        param.add(new BasicNameValuePair("params.reachcity", reachcity));
        param.add(new BasicNameValuePair("params.reachname", reachname));
        param.add(new BasicNameValuePair("params.reachcode", reachcode));
        param.add(new BasicNameValuePair("params.reachtype", reachtype));
        param.add(new BasicNameValuePair("params.businesscode", businesscode));
        param.add(new BasicNameValuePair("params.businessname", businessname));
        // departdate and departtime are passed through unformatted, so the caller must supply them
        // in the text form the endpoint accepts.
        param.add(new BasicNameValuePair("params.departdate", departdate));
        param.add(new BasicNameValuePair("params.departtime", departtime));
        requestAddUserTrip(param, resultHandler);
    }

    protected void requestAddUserTrip(final List<BasicNameValuePair> param, final android.os.Handler handler) {
        // The first argument to sendRequestRunnable is 1 here, as in requestPopup and
        // requestDeleteUserTrip; every other request in this class passes 0.
        sendRequestRunnable(1,ApiEndpoints.siteUrl + "bus/interface/app/v6.0/user/addusertrip", param, new NetCallback() {
            @Override
            public void netBefore() {
                dialogShow(handler, "");
            }

            @Override
            public void netSuccessHanle(String result) {
                if (isCancelled()) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    // This endpoint reports its outcome under "code", not "status"; a body lacking
                    // "code" makes getString throw, and the catch reports failure.
                    String code = json.getString("code");
                    if ("0000".equals(code)) {
                        Message msg = new Message();
                        msg.what = ResultHandler.success;
                        // On success the raw response string, not a parsed bean, is the payload,
                        // matching the String type argument of the caller's ResultHandler.
                        msg.obj = result;
                        handler.sendMessage(msg);
                    } else {
                        // A well-formed body with any code other than "0000" goes through the same
                        // failure call as a parse error, so the message code alone does not tell
                        // the caller which one happened.
                        failMessageHanle(handler, result, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                // The same empty-string failure report as in requestHotDestinations; this request
                // does not show a network toast.
                failMessageHanle(handler, "", ResultHandler.fail);
            }
        });
    }

    /**
     * 获取弹窗信息
     *
     * @param resultHandler
     */
    public void fetchPopup(final ResultHandler<String> resultHandler) {
        // The type value is fixed at "1", so callers have no way to request a different type from
        // this endpoint.
        List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
        param.add(new BasicNameValuePair("type", "1"));
        requestPopup(param, resultHandler);
    }

    protected void requestPopup(final List<BasicNameValuePair> param, final android.os.Handler handler) {
        // The path comes from ApiEndpoints.agreementPopupPath rather than a literal, so this
        // request follows whatever that constant holds.
        sendRequestRunnable(1,ApiEndpoints.siteUrl + ApiEndpoints.agreementPopupPath, param, new NetCallback() {
            @Override
            public void netBefore() {
                // From here on, the requests pass the same loading text to dialogShow and to
                // dialogDismiss.
                dialogShow(handler, "数据正在加载...");
            }

            @Override
            public void netSuccessHanle(String result) {
                if (isCancelled()) {
                    return;
                }
                // The dialog is closed before parsing, so it is down whichever way the parse ends.
                dialogDismiss(handler, "数据正在加载...");
                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.getString("status");
                    // optJSONObject returns null when basedata is missing or is not an object; the
                    // null is used only inside the success branch, where dereferencing it throws
                    // and the catch reports failure.
                    JSONObject basedata = json.optJSONObject("basedata");
                    if ("0000".equals(status)) {
                        // optString falls back to its default when popup is absent, so a "0000"
                        // body without that field still posts success. Example:
                        // {"status":"0000","basedata":{"popup":"P"}} posts "P" as msg.obj.
                        String href = basedata.optString("popup");
                        Message msg = Message.obtain();
                        msg.what = ResultHandler.success;
                        msg.obj = href;
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, result,
                                ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, result,
                            ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, "数据正在加载...");
                // On no data the caller's handler gets no message at all; the user sees only the
                // network toast.
                toastNetError();
            }
        });
    }

    /**
     * 订单隐藏
     *
     * @param orderNo
     * @param resultHandler
     */
    public void updateShowOrder(String orderNo, final ResultHandler<String> resultHandler) {
        List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();

        // The order number is the only value sent, under the key orderNo.
        param.add(new BasicNameValuePair("orderNo", orderNo));
        requestUpdateShowOrder(param, resultHandler);
    }

    protected void requestUpdateShowOrder(final List<BasicNameValuePair> param,
                                          final android.os.Handler handler) {
        sendRequestRunnable(0,ApiEndpoints.siteUrl + "bus/interface/order/updateShowOrder", param,
                new NetCallback() {
                    @Override
                    public void netBefore() {
                        dialogShow(handler, "数据正在加载...");
                    }

                    @Override
                    public void netSuccessHanle(String result) {
                        if (isCancelled()) {
                            return;
                        }
                        dialogDismiss(handler, "数据正在加载...");
                        try {
                            JSONObject json = new JSONObject(result);

                            // The variable is named code but holds the "status" field; like
                            // requestPopup, this endpoint reports its outcome there.
                            String code = json.getString("status");

                            if ("0000".equals(code)) {
                                Message msg = Message.obtain();
                                msg.what = ResultHandler.success;
                                // The raw body is the success payload, so a receiver that needs
                                // any field from it must parse it again.
                                msg.obj = result;
                                handler.sendMessage(msg);
                            } else {
                                failMessageHanle(handler, result,
                                        ResultHandler.fail);
                            }
                        } catch (Exception e) {
                            failMessageHanle(handler, result,
                                    ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        dialogDismiss(handler, "数据正在加载...");
                        toastNetError();
                    }
                });
    }

    /**
     * 删除行程记录
     *
     * @param tripid
     * @param resultHandler
     */
    public void deleteUserTrip(String tripid, final ResultHandler<String> resultHandler) {
        List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();

        // The trip id is the only value sent, under the key tripid.
        param.add(new BasicNameValuePair("tripid", tripid));
        requestDeleteUserTrip(param, resultHandler);
    }

    protected void requestDeleteUserTrip(final List<BasicNameValuePair> param,final android.os.Handler handler) {
        sendRequestRunnable(1,ApiEndpoints.siteUrl + "bus/interface/app/v6.0/user/deleteusertrip", param,
                new NetCallback() {
                    @Override
                    public void netBefore() {
                        dialogShow(handler, "数据正在加载...");
                    }

                    @Override
                    public void netSuccessHanle(String result) {
                        if (isCancelled()) {
                            return;
                        }
                        dialogDismiss(handler, "数据正在加载...");
                        try {
                            JSONObject json = new JSONObject(result);
                            // Trip deletion reads "code", like requestAddUserTrip, rather than the
                            // "status" field that the order update reads.
                            String code = json.getString("code");
                            if ("0000".equals(code)) {
                                Message msg = Message.obtain();
                                msg.what = ResultHandler.success;
                                // As with trip saving, the payload is the unparsed response
                                // string.
                                msg.obj = result;
                                handler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            failMessageHanle(handler, result,
                                    ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        dialogDismiss(handler, "数据正在加载...");
                        toastNetError();
                    }
                });
    }

    /***
     * 获取城市热门路线
     * @param citycode
     * @param targetpage
     * @param resultHandler
     */
    public void fetchCityToRoutes(String citycode,String targetpage,
                                  final ResultHandler<List<HomeHotRouteBean>> resultHandler) {
        List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
        // citycode and targetpage are passed through as given strings; neither is checked here.
        param.add(new BasicNameValuePair("citycode", citycode));
        param.add(new BasicNameValuePair("targetpage", targetpage));
        requestCityToRoutes(param, resultHandler);
    }

    protected void requestCityToRoutes(final List<BasicNameValuePair> param,final android.os.Handler handler) {
        sendRequestRunnable(0,ApiEndpoints.siteUrl + "index/citytoproute", param,
                new NetCallback() {
                    @Override
                    public void netBefore() {
                        dialogShow(handler, "数据正在加载...");
                    }

                    @Override
                    public void netSuccessHanle(String result) {
                        if (isCancelled()) {
                            return;
                        }
                        dialogDismiss(handler, "数据正在加载...");
                        try {
                            JSONObject json = new JSONObject(result);
                            // This endpoint's outcome is under "code", and the route list sits one
                            // level down at data.routelist.
                            String rescode = json.getString("code");
                            // optJSONObject yields null when data is missing; that null is
                            // dereferenced only on the "0000" path, where it throws and the catch
                            // reports failure.
                            JSONObject data = json.optJSONObject("data");
                            if ("0000".equals(rescode)) {
                                // optString turns the routelist array back into JSON text for
                                // JsonUtils. Example:
                                // {"code":"0000","data":{"routelist":[{…},{…}]}} yields a
                                // two-element List<HomeHotRouteBean>. The anonymous TypeToken
                                // subclass keeps the element type at runtime, which List.class
                                // alone could not.
                                List<HomeHotRouteBean> listYyCard = JsonUtils
                                        .fromJsonToListOfType(
                                                data.optString("routelist"),
                                                new TypeToken<List<HomeHotRouteBean>>() {
                                                }.getType());
                                Message msg = Message.obtain();
                                msg.what = ResultHandler.success;
                                msg.obj = listYyCard;
                                handler.sendMessage(msg);
                            } else {
                                failMessageHanle(handler, result,
                                        ResultHandler.fail);
                            }
                        } catch (Exception e) {
                            failMessageHanle(handler, result,
                                    ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        dialogDismiss(handler, "数据正在加载...");
                        toastNetError();
                    }
                });
    }

    /**
     * 获取火车出发站点
     *
     * @param word  站点名称
     * @param resultHandler
     */
    public void fetchTrainDeparts(String word, final ResultHandler<List<TrainDepartBean>> resultHandler) {
        List<BasicNameValuePair> param = new ArrayList<>();
        // The search word is the only value sent.
        param.add(new BasicNameValuePair("word", word));
        requestTrainDeparts(param, resultHandler);
    }

    protected void requestTrainDeparts(final List<BasicNameValuePair> param, final android.os.Handler handler) {
        // This path keeps its leading slash and is joined to baseUrl as it stands, unlike the
        // siteUrl paths.
        sendRequestRunnable(0,ApiEndpoints.baseUrl + "/bus/interface/train/app/3.2/departure", param, new NetCallback() {
            @Override
            public void netBefore() {
                dialogShow(handler, "数据正在加载...");
            }

            @Override
            public void netSuccessHanle(String result) {
                if (isCancelled()) {
                    return;
                }
                dialogDismiss(handler, "数据正在加载...");
                try {
                    JSONObject obj = new JSONObject(result);
                    // The outcome is under "status"; the station list is nested as data.citys.
                    String code = obj.getString("status");
                    if ("0000".equals(code)) {
                        // Android's org.json getString turns a nested object into its JSON text,
                        // so data may arrive either as an object or as a string holding JSON, and
                        // new JSONObject re-parses both. Example:
                        // {"status":"0000","data":{"citys":[{…}]}} gives data as text, then citys
                        // as the array's text.
                        String data = obj.getString("data");
                        JSONObject jb = new JSONObject(data);
                        String cityListStr = jb.getString("citys");
                        // A new Gson is built for each response instead of going through
                        // JsonUtils; Gson throws on malformed citys text, and the catch turns that
                        // into a failure report.
                        List<TrainDepartBean> listYyCard = new Gson().fromJson(
                                cityListStr, new TypeToken<List<TrainDepartBean>>() {
                                }.getType());
                        Message msg = Message.obtain();
                        msg.what = ResultHandler.success;
                        msg.obj = listYyCard;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, result,
                            ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, "数据正在加载...");
                toastNetError();
            }
        });
    }

    /**
     * 获取火车出发站点的城市
     *
     * @param word  站点
     * @param resultHandler
     */
    public void fetchTrainDepartCitys(String word, final ResultHandler<List<TrainDepartBean>> resultHandler) {
        List<BasicNameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("word", word));
        requestTrainDepartCitys(param, resultHandler);
    }

    protected void requestTrainDepartCitys(final List<BasicNameValuePair> param, final android.os.Handler handler) {
        // Same endpoint and same parsing as requestTrainDeparts; any change to how the departure
        // response is read has to be made in both methods to keep their results the same.
        sendRequestRunnable(0,ApiEndpoints.baseUrl + "/bus/interface/train/app/3.2/departure", param, new NetCallback() {
            @Override
            public void netBefore() {
                dialogShow(handler, "数据正在加载...");
            }

            @Override
            public void netSuccessHanle(String result) {
                if (isCancelled()) {
                    return;
                }
                dialogDismiss(handler, "数据正在加载...");
                try {
                    JSONObject obj = new JSONObject(result);
                    String code = obj.getString("status");
                    if ("0000".equals(code)) {
                        String data = obj.getString("data");
                        JSONObject jb = new JSONObject(data);
                        // citys is read as text and then mapped, exactly as in
                        // requestTrainDeparts.
                        String cityListStr = jb.getString("citys");
                        List<TrainDepartBean> listYyCard = new Gson().fromJson(
                                cityListStr, new TypeToken<List<TrainDepartBean>>() {
                                }.getType());
                        Message msg = Message.obtain();
                        msg.what = ResultHandler.success;
                        msg.obj = listYyCard;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, result,
                            ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, "数据正在加载...");
                toastNetError();
            }
        });
    }

    /**
     * 获取为你推荐列表
     *
     * @param businessCode
     * @param resultHandler
     */
    public void fetchRecommendForYou(String businessCode,final ResultHandler<List<RecommendFouYouBean>> resultHandler) {
        List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
        // configtype "0" and needcustomlink "1" are fixed; only businessCode comes from the
        // caller.
        param.add(new BasicNameValuePair("configtype", "0"));
        param.add(new BasicNameValuePair("businesscode", businessCode));
        param.add(new BasicNameValuePair("needcustomlink", "1"));
        requestRecommendForYou(param, resultHandler);
    }

    protected void requestRecommendForYou(final List<BasicNameValuePair> param, final android.os.Handler handler) {
        // This request joins qtripUrl with a literal path, not an ApiPaths constant.
        sendRequestRunnable(0,ApiEndpoints.qtripUrl + "app/V1.0/zx_recommendforyou", param,
                new NetCallback() {
                    @Override
                    public void netBefore() {
                        dialogShow(handler, "数据正在加载...");
                    }

                    @Override
                    public void netSuccessHanle(String result) {
                        if (isCancelled()) {
                            return;
                        }
                        dialogDismiss(handler, "数据正在加载...");
                        try {
                            JSONObject json = new JSONObject(result);
                            String rescode = json.getString("status");
                            if ("0000".equals(rescode)) {
                                // The list is read from the top-level field recommendFouYous, and
                                // the key must match that spelling exactly; if it is missing,
                                // getString throws and the catch reports failure.
                                List<RecommendFouYouBean> listYyCard = JsonUtils
                                        .fromJsonToListOfType(
                                                json.getString("recommendFouYous"),
                                                new TypeToken<List<RecommendFouYouBean>>() {
                                                }.getType());
                                Message msg = Message.obtain();
                                msg.what = ResultHandler.success;
                                msg.obj = listYyCard;
                                handler.sendMessage(msg);
                            } else {
                                failMessageHanle(handler, result,
                                        ResultHandler.fail);
                            }
                        } catch (Exception e) {
                            failMessageHanle(handler, result,
                                    ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        dialogDismiss(handler, "数据正在加载...");
                        toastNetError();
                    }
                });
    }



    /**
     * 获取旅程列表
     *
     * @param size
     * @param page
     * @param resultHandler
     */
    public void fetchJourneyList(String size, String page,
                                 final ResultHandler<JourneyListBean> resultHandler) {
        List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
        // page is added before size; both are caller-chosen strings, so paging is driven entirely
        // from outside this class.
        param.add(new BasicNameValuePair("page", page));
        param.add(new BasicNameValuePair("size", size));
        requestJourneyList(param, resultHandler);
    }

    protected void requestJourneyList(final List<BasicNameValuePair> param,
                                      final android.os.Handler handler) {
        sendRequestRunnable(0,ApiEndpoints.siteUrl + "bus/interface/itinerary/myTripInfoV2", param,
                new NetCallback() {
                    @Override
                    public void netBefore() {
                        dialogShow(handler, "数据正在加载...");
                    }

                    @Override
                    public void netSuccessHanle(String result) {
                        if (isCancelled()) {
                            return;
                        }
                        dialogDismiss(handler, "数据正在加载...");
                        try {
                            JSONObject json = new JSONObject(result);
                            // Here the flag is "rescode". Across this class the same "0000"
                            // success value is read from three different keys, status, code and
                            // rescode, so a copied callback must be checked against its endpoint.
                            String code = json.getString("rescode");
                            if ("0000".equals(code)) {
                                // Once the flag matches, the whole body, not a nested object, is
                                // mapped onto JourneyListBean.
                                JourneyListBean bean = JsonUtils.fromJson(result,
                                        JourneyListBean.class);
                                Message msg = Message.obtain();
                                msg.what = ResultHandler.success;
                                msg.obj = bean;
                                handler.sendMessage(msg);
                            } else {
                                failMessageHanle(handler, result,
                                        ResultHandler.fail);
                            }
                        } catch (Exception e) {
                            failMessageHanle(handler, result,
                                    ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        dialogDismiss(handler, "数据正在加载...");
                        toastNetError();
                    }
                });
    }


    /**
     * 搜索目的站点
     *
     * @param word  关键字
     * @param departtype    发车类型
     * @param cityid
     * @param resultHandler
     */
    public void searchBusDestinations(String word, String departtype, String cityid,
                                      final ResultHandler<BusDestinationBean> resultHandler) {
        List<BasicNameValuePair> param = new ArrayList<>();
        // Paging is fixed at page "1" and size "100", as in searchBusDeparts; this endpoint uses
        // the key size where requestHotDestinations uses rowCount.
        param.add(new BasicNameValuePair("word", word));
        param.add(new BasicNameValuePair("page", "1"));
        param.add(new BasicNameValuePair("size","100"));
        param.add(new BasicNameValuePair("departtype", departtype));
        param.add(new BasicNameValuePair("cityid", cityid));
        requestBusDestinations(param, resultHandler);
    }

    protected void requestBusDestinations(final List<BasicNameValuePair> param, final android.os.Handler handler) {
        // Like requestHotDestinations, this maps the whole body with no status check, so an
        // exception while mapping is the only route to the failure report.
        sendRequestRunnable(0,ApiEndpoints.siteUrl + "schedule/reachstations2/0", param, new NetCallback() {
            @Override
            public void netBefore() {
                dialogShow(handler, "");
            }

            @Override
            public void netSuccessHanle(String result) {
                if (isCancelled()) {
                    return;
                }
                try {
                    final BusDestinationBean bean =
                            JsonUtils.fromJson(result, BusDestinationBean.class);
                    Message msg = new Message();
                    msg.what = ResultHandler.success;
                    msg.obj = bean;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                failMessageHanle(handler, "", ResultHandler.fail);
            }
        });
    }


    /**
     * 搜索班次
     *
     * @param departid  发车地
     * @param departtype
     * @param departname
     * @param destination 目的地
     * @param destinationid
     * @param destinationtype
     * @param departdate
     * @param resultHandler
     */
    public void searchBusSchedules(String departid, String departtype, String departname,
                                      String destination,String destinationid, String destinationtype,
                                      String departdate,
                                      final ResultHandler<BusScheduleBean> resultHandler) {
        List<BasicNameValuePair> param = new ArrayList<>();
        // The seven values go out in the declared order, and departdate is passed through as
        // given.
        param.add(new BasicNameValuePair("departid", departid));
        param.add(new BasicNameValuePair("departtype", departtype));
        param.add(new BasicNameValuePair("departname", departname));
        param.add(new BasicNameValuePair("destination", destination));
        param.add(new BasicNameValuePair("destinationid", destinationid));
        param.add(new BasicNameValuePair("destinationtype", destinationtype));
        param.add(new BasicNameValuePair("departdate", departdate));
        requestBusSchedules(param, resultHandler);
    }

    protected void requestBusSchedules(final List<BasicNameValuePair> param, final android.os.Handler handler) {
        sendRequestRunnable(0,ApiEndpoints.siteUrl + "ali_query/v1_2/travelschedulesearch", param, new NetCallback() {
            @Override
            public void netBefore() {
                dialogShow(handler, "");
            }

            @Override
            public void netSuccessHanle(String result) {
                if (isCancelled()) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    // optString returns an empty string for a missing code, so such a body takes
                    // the else branch, not the catch. The bean is built from the data field's
                    // text. Example: {"code":"0000","data":{…}} posts a BusScheduleBean made from
                    // the inner object.
                    if ("0000".equals(json.optString("code"))) {
                        final BusScheduleBean bean =
                                JsonUtils.fromJson(json.optString("data"), BusScheduleBean.class);
                        Message msg = new Message();
                        msg.what = ResultHandler.success;
                        msg.obj = bean;
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, result, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                failMessageHanle(handler, "", ResultHandler.fail);
            }
        });
    }

    /**
     * 搜索发车地
     *
     * @param word  发车地
     * @param resultHandler
     */
    public void searchBusDeparts(String word,final ResultHandler<List<BusDepartBean>> resultHandler) {
        List<BasicNameValuePair> param = new ArrayList<>();
        // Paging is fixed at page "1" and size "100", so only the word varies.
        param.add(new BasicNameValuePair("word", word));
        param.add(new BasicNameValuePair("page", "1"));
        param.add(new BasicNameValuePair("size","100"));
        requestBusDeparts(param, resultHandler);
    }

    protected void requestBusDeparts(final List<BasicNameValuePair> param, final android.os.Handler handler) {
        // The path departure0 is used exactly as written and joined to siteUrl.
        sendRequestRunnable(0,ApiEndpoints.siteUrl + "departure0", param, new NetCallback() {
            @Override
            public void netBefore() {
                dialogShow(handler, "");
            }

            @Override
            public void netSuccessHanle(String result) {
                if (isCancelled()) {
                    return;
                }
                try {
                    // The body itself must be a JSON array, since it is mapped straight to
                    // List<BusDepartBean> with no wrapping object or status field.
                    List<BusDepartBean> listYyCard = JsonUtils
                            .fromJsonToListOfType(
                                    result,
                                    new TypeToken<List<BusDepartBean>>() {
                                    }.getType());
                    Message msg = new Message();
                    msg.what = ResultHandler.success;
                    msg.obj = listYyCard;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                failMessageHanle(handler, "", ResultHandler.fail);
            }
        });
    }

    /**
     * 热门发站列表
     *
     * @param resultHandler
     */
    public void fetchTopDepartCitys(final ResultHandler<List<BusDepartHotCity>> resultHandler) {
        List<BasicNameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("province", ""));
        param.add(new BasicNameValuePair("page", "1"));
        // The paging keys here are page and rowCount, as in fetchHotDestinations, not the page and
        // size used by the other searches.
        param.add(new BasicNameValuePair("rowCount","100"));
        requestTopDepartCitys(param, resultHandler);
    }

    protected void requestTopDepartCitys(final List<BasicNameValuePair> param, final android.os.Handler handler) {
        sendRequestRunnable(0,ApiEndpoints.siteUrl + "schedule/topdepartcitys/0", param, new NetCallback() {
            @Override
            public void netBefore() {
                dialogShow(handler, "");
            }

            @Override
            public void netSuccessHanle(String result) {
                if (isCancelled()) {
                    return;
                }
                try {
                    // As with departure search, the whole body is read as a top-level array, with
                    // no status field to check.
                    List<BusDepartHotCity> listYyCard = JsonUtils
                            .fromJsonToListOfType(
                                    result,
                                    new TypeToken<List<BusDepartHotCity>>() {
                                    }.getType());
                    Message msg = new Message();
                    msg.what = ResultHandler.success;
                    msg.obj = listYyCard;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                failMessageHanle(handler, "", ResultHandler.fail);
            }
        });
    }

    /**
     * The same request as addUserTrip; the trip screen calls it under this name.
     */
    public void addTrip(String departurecity, String departurename, String departurecode, String departuretype, String reachcity, String reachname, String reachcode, String reachtype, String businesscode, String businessname, String departdate, String departtime, ResultHandler<String> resultHandler) {
        // Forwards every argument in the same order, so this signature must change whenever
        // addUserTrip's does.
        addUserTrip(departurecity, departurename, departurecode, departuretype, reachcity, reachname, reachcode, reachtype, businesscode, businessname, departdate, departtime, resultHandler);
    }

    /**
     * The same request as fetchTrainDepartCitys; the trip screen calls it under this name.
     */
    public void searchDepartCity(String word, ResultHandler<List<TrainDepartBean>> resultHandler) {
        // Forwards to the train-station request, so the result is a TrainDepartBean list read from
        // data.citys.
        fetchTrainDepartCitys(word, resultHandler);
    }

    /**
     * The same request as fetchTrainDepartCitys; the trip screen calls it under this name.
     */
    public void searchDestCity(String word, ResultHandler<List<TrainDepartBean>> resultHandler) {
        // Destination search hits the same departure endpoint as searchDepartCity with the same
        // word, so both names return the same kind of list.
        fetchTrainDepartCitys(word, resultHandler);
    }
}

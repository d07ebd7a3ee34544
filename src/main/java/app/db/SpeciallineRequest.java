/*
 * Builds request parameters for the special-line booking screens, sends them to the qtripUrl
 * service and turns each reply into an Android Message for the caller's Handler. Each public query
 * method fills a list of BasicNameValuePair in a fixed order and hands it to a protected request
 * method. That method calls sendRequestRunnable with an anonymous NetCallback. In that callback,
 * netBefore shows a dialog and netSuccessHanle dismisses it. In most requests netSuccessHanle then
 * requires a JSON status of "0000", parses the whole body into a bean with JsonUtils and posts it
 * with what set to ResultHandler.success, while noDataHanle dismisses the dialog and reports
 * failure. The class keeps no fields, so each call builds its own parameter list and callback.
 */
package app.db;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.ticket.bean.SpecialExamineResult;
import cn.ralledor.phone.specialline.order.bean.SpeciallineOrderReady;
import cn.ralledor.phone.specialline.ticket.bean.LocationSiteListBean;
import cn.ralledor.phone.specialline.ticket.bean.PathWay;
import cn.ralledor.phone.specialline.ticket.bean.PickupPoint;
import cn.ralledor.phone.specialline.ticket.bean.QueryAddress;
import cn.ralledor.phone.specialline.ticket.bean.QueryAllSiteListBean;
import cn.ralledor.phone.specialline.ticket.bean.QuerySiteBean;
import cn.ralledor.phone.specialline.ticket.bean.Queryschedule;
import cn.ralledor.phone.specialline.ticket.bean.ScheduleStartEndRespond;
import cn.ralledor.phone.specialline.ticket.bean.ServiceScope;

import app.config.ApiEndpoints;
import app.data.ApiPaths;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专线服务层
 */
public class SpeciallineRequest extends NetRequestManager {
    /**
     * 根据输入地址查询
     */
    public void searchSites(String cityname, String location, String word,
                            String businesscode, ResultHandler<QuerySiteBean> handler) {
        // Nothing is checked before adding, so all four pairs are always sent in this order,
        // whatever their values are.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("cityname", cityname));
        params.add(new BasicNameValuePair("location", location));
        params.add(new BasicNameValuePair("word", word));
        params.add(new BasicNameValuePair("businesscode", businesscode));
        // Parameter building and sending are split, so a subclass can override the protected
        // request step while this method keeps the same keys.
        requestSearchSites(params, handler);
    }

    /**
     * Protected and separate from searchSites, so an override here changes how the reply is
     * handled but not which parameters are sent.
     */
    protected void requestSearchSites(final List<BasicNameValuePair> params, final ResultHandler<QuerySiteBean> handler) {
        // The URL is ApiEndpoints.qtripUrl joined with ApiPaths.departureQuery. requestCitySites
        // sends to the same path but parses the reply into QueryAllSiteListBean instead of
        // QuerySiteBean.
        sendRequestRunnable(0, ApiEndpoints.qtripUrl + ApiPaths.departureQuery, params, new NetCallback() {
            @Override
            public void netSuccessHanle(String result) {
                // The dismissal comes before any parsing, so the dialog closes on every outcome of
                // this callback, including a body that fails to parse.
                dialogDismiss(handler, "");
                try {
                    JSONObject getJson = new JSONObject(result);
                    // org.json's getString throws JSONException when the key is absent, so a body
                    // without a status field goes to the catch block below rather than to the
                    // status test.
                    String flag = getJson.getString("status");
                    // Only "0000" produces a message here. A well-formed reply such as
                    // {"status":"1001"} sends nothing to the handler, and the dialog has already
                    // been closed above.
                    if ("0000".equals(flag)) {
                        Message msg = new Message();
                        // The whole response text is mapped onto the bean, not a nested object, so
                        // QuerySiteBean must declare the top-level fields it needs.
                        QuerySiteBean bean = JsonUtils.fromJson(result,
                                QuerySiteBean.class);
                        // The receiver is expected to check what against ResultHandler.success and
                        // cast obj to QuerySiteBean.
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
            public void netBefore() {
                // The empty string is passed as the dialog text. The dialog shown here is the one
                // closed by netSuccessHanle and noDataHanle.
                dialogShow(handler, "");
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, "");
                // An empty message carries no obj, so the receiver gets ResultHandler.fail with no
                // text from the server.
                handler.sendEmptyMessage(ResultHandler.fail);
            }
        });
    }

    /**
     * 定位查询
     */
    public void queryLocationSites(String cityname, String location,
                                   String businesscode, ResultHandler<LocationSiteListBean> handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("cityname", cityname));
        params.add(new BasicNameValuePair("location", location));
        params.add(new BasicNameValuePair("businesscode", businesscode));
        // The issort pair is fixed at "1" by this method, so callers cannot change it. It is the
        // only pair here that does not come from an argument.
        params.add(new BasicNameValuePair("issort", "1"));
        requestLocationSites(params, handler);
    }

    protected void requestLocationSites(final List<BasicNameValuePair> params, final ResultHandler<LocationSiteListBean> handler) {
        // Sends to ApiPaths.locationMethod, which no other request in this class uses.
        sendRequestRunnable(0, ApiEndpoints.qtripUrl + ApiPaths.locationMethod,
                params, new NetCallback() {

                    @Override
                    public void netSuccessHanle(String result) {
                        // Dismissed before parsing, for the same reason as in requestSearchSites:
                        // every outcome, thrown or not, must close the dialog.
                        dialogDismiss(handler, "");
                        try {
                            JSONObject getJson = new JSONObject(result);
                            String flag = getJson.getString("status");
                            // A status other than "0000" ends the callback without a message. A
                            // missing status throws from getString and is reported through the
                            // catch block.
                            if ("0000".equals(flag)) {
                                Message msg = new Message();
                                // The full body becomes a LocationSiteListBean, which the receiver
                                // reads from msg.obj after a ResultHandler.success check.
                                LocationSiteListBean bean = JsonUtils.fromJson(result, LocationSiteListBean.class);
                                msg.what = ResultHandler.success;
                                msg.obj = bean;
                                handler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The raw result is forwarded, so whatever failMessageHanle extracts
                            // comes from the unparsed server text.
                            failMessageHanle(handler, result, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void netBefore() {
                        dialogShow(handler, "");
                    }

                    @Override
                    public void noDataHanle() {
                        // The dialog opened in netBefore is closed before failure is signalled,
                        // matching the success path.
                        dialogDismiss(handler, "");
                        handler.sendEmptyMessage(ResultHandler.fail);
                    }
                });
    }

    /**
     * 所有站点信息列表
     */
    public void queryAllSites(String departname, String reachname,
                              String businesscode, ResultHandler<QueryAllSiteListBean> handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("departname", departname));
        params.add(new BasicNameValuePair("reachname", reachname));
        // departname, reachname and businesscode are the same keys that queryRouteSites sends to
        // the same path.
        params.add(new BasicNameValuePair("businesscode", businesscode));
        requestAllSites(params, handler);
    }

    protected void requestAllSites(final List<BasicNameValuePair> params, final ResultHandler<QueryAllSiteListBean> handler) {
        // ApiPaths.allSiteQuery is shared with requestRouteSites. The two differ only in the bean
        // class the reply is parsed into.
        sendRequestRunnable(0, ApiEndpoints.qtripUrl + ApiPaths.allSiteQuery,
                params, new NetCallback() {
                    @Override
                    public void netSuccessHanle(String result) {
                        dialogDismiss(handler, "");
                        try {
                            JSONObject getJson = new JSONObject(result);
                            String flag = getJson.getString("status");
                            // Success requires "0000". Any other status leaves the handler without
                            // a message.
                            if ("0000".equals(flag)) {
                                Message msg = new Message();
                                // The reply maps to QueryAllSiteListBean here, while
                                // requestRouteSites maps the same endpoint's reply to
                                // QuerySiteBean.
                                QueryAllSiteListBean bean = JsonUtils.fromJson(result, QueryAllSiteListBean.class);
                                msg.what = ResultHandler.success;
                                msg.obj = bean;
                                handler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Reached for unparsable JSON, a missing status or a fromJson failure.
                            // The handler then receives ResultHandler.fail through
                            // failMessageHanle.
                            failMessageHanle(handler, result, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void netBefore() {
                        dialogShow(handler, "");
                    }

                    @Override
                    public void noDataHanle() {
                        dialogDismiss(handler, "");
                        // An empty failure message, the same as the other status-checked site
                        // queries.
                        handler.sendEmptyMessage(ResultHandler.fail);
                    }
                });
    }

    /**
     * 站点查询
     */
    public void queryRouteSites(String departname, String reachname,
                                String businesscode, ResultHandler<QuerySiteBean> handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("departname", departname));
        params.add(new BasicNameValuePair("reachname", reachname));
        params.add(new BasicNameValuePair("businesscode", businesscode));
        // Same parameter keys and order as queryAllSites. Only the handler's bean type differs.
        requestRouteSites(params, handler);
    }

    protected void requestRouteSites(final List<BasicNameValuePair> params, final ResultHandler<QuerySiteBean> handler) {
        // Same path as requestAllSites, so changing ApiPaths.allSiteQuery affects both requests.
        sendRequestRunnable(0, ApiEndpoints.qtripUrl + ApiPaths.allSiteQuery,
                params, new NetCallback() {
                    @Override
                    public void netSuccessHanle(String result) {
                        dialogDismiss(handler, "");
                        try {
                            JSONObject getJson = new JSONObject(result);
                            String flag = getJson.getString("status");
                            // The status rule is the same as requestAllSites: "0000" posts a bean,
                            // and any other status posts nothing.
                            if ("0000".equals(flag)) {
                                Message msg = new Message();
                                // The body is read as QuerySiteBean, the type searchSites also
                                // uses, so receivers of both can share handling code.
                                QuerySiteBean bean = JsonUtils.fromJson(result,
                                        QuerySiteBean.class);
                                msg.what = ResultHandler.success;
                                msg.obj = bean;
                                handler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse and mapping errors become ResultHandler.fail, carrying the raw
                            // body.
                            failMessageHanle(handler, result, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void netBefore() {
                        dialogShow(handler, "");
                    }

                    @Override
                    public void noDataHanle() {
                        dialogDismiss(handler, "");
                        // This failure carries no obj, unlike the catch path, which passes the
                        // response text.
                        handler.sendEmptyMessage(ResultHandler.fail);
                    }
                });
    }

    /**
     * 下单接口
     */
    public void fetchOrder(String orderno, ResultHandler<String> handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // Only the order number is sent. Everything else about the order must already be known to
        // the server.
        params.add(new BasicNameValuePair("orderno", orderno));
        // fetchOrder passes a ResultHandler<String> where requestOrder takes a plain Handler, so
        // ResultHandler is a Handler subtype and the generic type is not enforced past this call.
        requestOrder(params, handler);
    }

    protected void requestOrder(final List<BasicNameValuePair> params, final Handler handler) {
        // The first argument is 1 here, as in requestOrderPayment and requestScheduleStartEnd.
        // Every other request in the class passes 0.
        sendRequestRunnable(1, ApiEndpoints.qtripUrl + ApiPaths.sellTicket,
                params, new NetCallback() {

                    @Override
                    public void netSuccessHanle(String result) {
                        // No JSON parsing or status test happens here. The raw response string is
                        // always posted with what set to 3, and the receiver must interpret the
                        // status itself.
                        try {
                            Message msg = new Message();
                            // This request uses the literal 3 instead of ResultHandler.success, so
                            // receivers must switch on 3.
                            msg.what = 3;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Failure uses the literal 4 rather than ResultHandler.fail. The try
                            // block only builds and sends a Message, so this branch is reached
                            // only if that step throws.
                            failMessageHanle(handler, result, 4);
                        }
                    }

                    @Override
                    public void netBefore() {
                        // A dialog is shown here, but this callback's success path calls no
                        // dialogDismiss. Only noDataHanle below dismisses it.
                        dialogShow(handler, "");
                    }

                    @Override
                    public void noDataHanle() {
                        dialogDismiss(handler, "");
                        // On no data the handler receives no message at all. The only feedback is
                        // the dialog closing and toastNetError.
                        toastNetError();
                    }
                });
    }

    /**
     * 获取订单购票协议
     */
    public void queryAgreement(String orgcode, String businesscode, ResultHandler<String> handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("orgcode", orgcode));
        params.add(new BasicNameValuePair("businesscode", businesscode));
        // agreementcode is fixed at "100" by this method and is not a caller argument.
        params.add(new BasicNameValuePair("agreementcode", "100"));
        requestAgreement(params, handler);
    }

    /**
     * requestAgreement shows no dialog, and every failure path is silent towards the handler.
     */
    protected void requestAgreement(final List<BasicNameValuePair> params, final Handler handler) {
        sendRequestRunnable(0, ApiEndpoints.qtripUrl + ApiPaths.agreementUrl,
                params, new NetCallback() {

                    @Override
                    public void netSuccessHanle(String result) {
                        // A null body returns before any parsing, so the handler is not notified
                        // in that case.
                        if (null == result) {
                            return;
                        }
                        try {
                            JSONObject getJson = new JSONObject(result);
                            String flag = getJson.getString("status");
                            // Only "0000" posts a message. Other statuses are dropped without
                            // notice.
                            if ("0000".equals(flag)) {
                                Message msg = new Message();
                                msg.what = ResultHandler.success;
                                // obj is the raw JSON string, not a bean, which matches the
                                // ResultHandler<String> that queryAgreement accepts.
                                msg.obj = result;
                                handler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Left empty, so no dialog appears for this request, and nothing in this
                    // callback dismisses one.
                    @Override
                    public void netBefore() {
                    }

                    @Override
                    public void noDataHanle() {
                        // Logs a debug line tagged getAgreement. The handler is never told that
                        // the request produced no data.
                        LogUtils.logDebug("getAgreement", "协议请求失败");
                    }
                });
    }

    /**
     * 订单准备
     */
    public void queryOrderPrepare(String scheduleid, String orgcode,
                                  String schedulecode, String depardate, String startstationname,
                                  String endstationname, String businesscode, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("scheduleid", scheduleid));
        params.add(new BasicNameValuePair("orgcode", orgcode));
        params.add(new BasicNameValuePair("schedulecode", schedulecode));
        // The argument depardate is sent under the key departdate, so the key spelling, not the
        // argument name, is what the server sees.
        params.add(new BasicNameValuePair("departdate", depardate));
        params.add(new BasicNameValuePair("startstationname", startstationname));
        params.add(new BasicNameValuePair("endstationname", endstationname));
        // businesscode is appended last. Seven pairs are always sent in this order, whatever their
        // values.
        params.add(new BasicNameValuePair("businesscode", businesscode));
        requestOrderPrepare(params, handler);
    }

    protected void requestOrderPrepare(final List<BasicNameValuePair> params, final Handler handler) {
        // The path is a literal under qtripUrl rather than an ApiPaths constant, so a path change
        // must be made here.
        sendRequestRunnable(0, ApiEndpoints.qtripUrl + "app/V1.0/zx_orderprepare",
                params, new NetCallback() {

                    @Override
                    public void netSuccessHanle(String result) {
                        dialogDismiss(handler, "");
                        try {
                            JSONObject getJson = new JSONObject(result);
                            String flag = getJson.getString("status");
                            // Unlike the site searches, both branches of this test notify the
                            // handler, so the caller always gets success or fail after a reply
                            // arrives.
                            if ("0000".equals(flag)) {
                                // The whole body becomes SpeciallineOrderReady, which the receiver
                                // reads from msg.obj.
                                SpeciallineOrderReady ty = JsonUtils.fromJson(result, SpeciallineOrderReady.class);
                                Message msg = new Message();
                                msg.what = ResultHandler.success;
                                msg.obj = ty;
                                handler.sendMessage(msg);
                            } else {
                                // A non-"0000" status is passed to failMessageHanle with the full
                                // body, so any server message in it reaches the failure handling.
                                failMessageHanle(handler, result, ResultHandler.fail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            failMessageHanle(handler, result, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void netBefore() {
                        dialogShow(handler, "");
                    }

                    @Override
                    public void noDataHanle() {
                        dialogDismiss(handler, "");
                        // An empty fail message, with no text for the receiver to show.
                        handler.sendEmptyMessage(ResultHandler.fail);
                    }
                });
    }

    /**
     * 途径地地址查询
     */
    public void queryAddress(String orgcode, String routecode,
                             String schedulecode, String departdate, String businesscode,
                             String stationcode, String stationflag, String coordinate,
                             Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("orgcode", orgcode));
        params.add(new BasicNameValuePair("routecode", routecode));
        params.add(new BasicNameValuePair("schedulecode", schedulecode));
        params.add(new BasicNameValuePair("departdate", departdate));
        params.add(new BasicNameValuePair("businesscode", businesscode));
        // stationcode and stationflag are passed through unchanged. This method gives them no
        // meaning of its own.
        params.add(new BasicNameValuePair("stationcode", stationcode));
        params.add(new BasicNameValuePair("stationflag", stationflag));
        // coordinate is sent as the caller formatted it. No conversion or validation happens here.
        params.add(new BasicNameValuePair("coordinate", coordinate));
        requestAddress(params, handler);
    }

    protected void requestAddress(final List<BasicNameValuePair> params, final Handler handler) {
        // The literal path zx_queryaddress sits under the V6.0 prefix, while requestOrderPrepare
        // uses V1.0.
        sendRequestRunnable(0, ApiEndpoints.qtripUrl + "app/V6.0/zx_queryaddress", params, new NetCallback() {

            @Override
            public void netSuccessHanle(String result) {
                dialogDismiss(handler, "");
                try {
                    JSONObject getJson = new JSONObject(result);
                    String flag = getJson.getString("status");
                    // "0000" posts a QueryAddress bean. Any other status goes to failMessageHanle,
                    // so every parsed reply produces a message.
                    if ("0000".equals(flag)) {
                        QueryAddress ty = JsonUtils.fromJson(result, QueryAddress.class);
                        Message msg = new Message();
                        msg.what = ResultHandler.success;
                        msg.obj = ty;
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, result, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached when the body is not JSON, has no status, or cannot be mapped onto
                    // QueryAddress.
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            @Override
            public void netBefore() {
                dialogShow(handler, "");
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, "");
                // The no-data path closes the dialog opened in netBefore, then sends
                // ResultHandler.fail without an obj.
                handler.sendEmptyMessage(ResultHandler.fail);
            }
        });
    }

    /**
     * 专线路线信息
     */
    public void queryScheduleDetail(String orgcode, String routecode,
                                    String schedulecode, String departdate, String departname,
                                    String reachname, String businesscode, String coordinate,
                                    Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("orgcode", orgcode));
        params.add(new BasicNameValuePair("routecode", routecode));
        params.add(new BasicNameValuePair("schedulecode", schedulecode));
        params.add(new BasicNameValuePair("departdate", departdate));
        // departname and reachname are sent by name rather than station code, unlike
        // queryScheduleStartEnd, which sends station codes.
        params.add(new BasicNameValuePair("departname", departname));
        params.add(new BasicNameValuePair("reachname", reachname));
        params.add(new BasicNameValuePair("businesscode", businesscode));
        params.add(new BasicNameValuePair("coordinate", coordinate));
        requestScheduleDetail(params, handler);
    }

    protected void requestScheduleDetail(final List<BasicNameValuePair> params, final Handler handler) {
        // Targets the literal V6.0 path zx_queryscheduleviadetail.
        sendRequestRunnable(0, ApiEndpoints.qtripUrl + "app/V6.0/zx_queryscheduleviadetail", params,
                new NetCallback() {

                    @Override
                    public void netSuccessHanle(String result) {
                        dialogDismiss(handler, "");
                        try {
                            JSONObject getJson = new JSONObject(result);
                            String flag = getJson.getString("status");
                            // Success posts a PathWay bean. Other statuses and thrown errors both
                            // end in failMessageHanle with ResultHandler.fail.
                            if ("0000".equals(flag)) {
                                // The full reply maps to PathWay, so its fields must match the top
                                // level of the response.
                                PathWay ty = JsonUtils.fromJson(result, PathWay.class);
                                Message msg = new Message();
                                msg.what = ResultHandler.success;
                                msg.obj = ty;
                                handler.sendMessage(msg);
                            } else {
                                failMessageHanle(handler, result, ResultHandler.fail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            failMessageHanle(handler, result, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void netBefore() {
                        dialogShow(handler, "");
                    }

                    @Override
                    public void noDataHanle() {
                        dialogDismiss(handler, "");
                        // Failure carries no obj here, unlike the catch path, which passes the raw
                        // body.
                        handler.sendEmptyMessage(ResultHandler.fail);
                    }
                });
    }

    /**
     * 上车点查询
     */
    public void queryPickupPoints(String orgcode, String routecode,
                                  String schedulecode, String departdate, String businesscode,
                                  String stationcode, String stationflag, String word,
                                  Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("orgcode", orgcode));
        params.add(new BasicNameValuePair("routecode", routecode));
        params.add(new BasicNameValuePair("schedulecode", schedulecode));
        params.add(new BasicNameValuePair("departdate", departdate));
        params.add(new BasicNameValuePair("businesscode", businesscode));
        params.add(new BasicNameValuePair("stationcode", stationcode));
        params.add(new BasicNameValuePair("stationflag", stationflag));
        // word is sent as given. Filtering by it, if any, happens on the server.
        params.add(new BasicNameValuePair("word", word));
        requestPickupPoints(params, handler);
    }

    protected void requestPickupPoints(final List<BasicNameValuePair> params, final Handler handler) {
        // Targets the literal V6.0 path zx_querypickuppoint. getPickupPoints reaches this same
        // request.
        sendRequestRunnable(0, ApiEndpoints.qtripUrl + "app/V6.0/zx_querypickuppoint", params,
                new NetCallback() {

                    @Override
                    public void netSuccessHanle(String result) {
                        dialogDismiss(handler, "");
                        try {
                            JSONObject getJson = new JSONObject(result);
                            String flag = getJson.getString("status");
                            // "0000" posts a PickupPoint bean. Any other status is passed to
                            // failMessageHanle, so callers always get one of the two outcomes.
                            if ("0000".equals(flag)) {
                                PickupPoint ty = JsonUtils.fromJson(result, PickupPoint.class);
                                Message msg = new Message();
                                msg.what = ResultHandler.success;
                                msg.obj = ty;
                                handler.sendMessage(msg);
                            } else {
                                failMessageHanle(handler, result, ResultHandler.fail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            failMessageHanle(handler, result, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void netBefore() {
                        dialogShow(handler, "");
                    }

                    @Override
                    public void noDataHanle() {
                        dialogDismiss(handler, "");
                        // Empty ResultHandler.fail after the dialog closes, as in the other V6.0
                        // queries.
                        handler.sendEmptyMessage(ResultHandler.fail);
                    }
                });
    }

    /**
     * 专线班次查询
     */
    public void querySchedules(String businesscode, String startcityname,
                               String endcityname, String departname, String reachname,
                               String routecode, String departdate, String coordinate,
                               String filterTimeSection, String filterDepartName,
                               String filterReachName, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // businesscode is the only optional key besides filtertimesection. When
        // StringUtils.isNotEmpty rejects it, the key is left out of the request instead of being
        // sent with that value.
        if (StringUtils.isNotEmpty(businesscode)) {
            params.add(new BasicNameValuePair("businesscode", businesscode));
        }
        // These seven keys are added unconditionally, whatever their values, in the order shown.
        params.add(new BasicNameValuePair("startcityname", startcityname));
        params.add(new BasicNameValuePair("endcityname", endcityname));
        params.add(new BasicNameValuePair("departname", departname));
        params.add(new BasicNameValuePair("reachname", reachname));
        params.add(new BasicNameValuePair("routecode", routecode));
        params.add(new BasicNameValuePair("departdate", departdate));
        params.add(new BasicNameValuePair("coordinate", coordinate));
        // filtertimesection is sent only when StringUtils.isNotEmpty accepts it. Unlike the two
        // filters below, it can be absent from the request.
        if (StringUtils.isNotEmpty(filterTimeSection)) {
            params.add(new BasicNameValuePair("filtertimesection", filterTimeSection));
        }
        // filterdepartname and filterreachname are always sent, even when the caller passes an
        // empty value.
        params.add(new BasicNameValuePair("filterdepartname", filterDepartName));
        params.add(new BasicNameValuePair("filterreachname", filterReachName));
        requestSchedules(params, handler);
    }

    protected void requestSchedules(final List<BasicNameValuePair> params, final Handler handler) {
        // Uses the literal V7.0 path queryschedule, the newest version prefix in this class.
        sendRequestRunnable(0, ApiEndpoints.qtripUrl + "app/V7.0/queryschedule", params,
                new NetCallback() {

                    @Override
                    public void netSuccessHanle(String result) {
                        dialogDismiss(handler, "");
                        try {
                            // only checks that the response is valid JSON
                            new JSONObject(result);
                            // No status is examined, so a reply such as {"status":"1001"} still
                            // becomes a Queryschedule and is posted as ResultHandler.success. The
                            // receiver must check the status inside the bean.
                            Queryschedule listbean = JsonUtils.fromJson(result, Queryschedule.class);
                            Message msg = new Message();
                            msg.what = ResultHandler.success;
                            msg.obj = listbean;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Reached for text that is not a JSON object or that fromJson cannot
                            // map. The raw body goes to failMessageHanle.
                            failMessageHanle(handler, result, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void netBefore() {
                        dialogShow(handler, "");
                    }

                    @Override
                    public void noDataHanle() {
                        dialogDismiss(handler, "");
                        // No-data failure sends an empty ResultHandler.fail after closing the
                        // dialog.
                        handler.sendEmptyMessage(ResultHandler.fail);
                    }
                });
    }

    /**
     * 获取范围
     */
    public void queryServiceScope(String orgcode, String routecode,
                                  String schedulecode, String stationcode, String stationflag,
                                  String coordinate, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("orgcode", orgcode));
        params.add(new BasicNameValuePair("routecode", routecode));
        params.add(new BasicNameValuePair("schedulecode", schedulecode));
        params.add(new BasicNameValuePair("stationcode", stationcode));
        params.add(new BasicNameValuePair("stationflag", stationflag));
        // No departdate or businesscode is sent here, unlike queryAddress and queryPickupPoints,
        // which take the same station arguments.
        params.add(new BasicNameValuePair("coordinate", coordinate));
        requestServiceScope(params, handler);
    }

    protected void requestServiceScope(final List<BasicNameValuePair> params, final Handler handler) {
        // Targets the literal V6.0 path zx_fence. getServiceScope reaches this same request.
        sendRequestRunnable(0, ApiEndpoints.qtripUrl + "app/V6.0/zx_fence", params,
                new NetCallback() {

                    @Override
                    public void netSuccessHanle(String result) {
                        dialogDismiss(handler, "");
                        try {
                            JSONObject getJson = new JSONObject(result);
                            String flag = getJson.getString("status");
                            // "0000" posts a ServiceScope bean. Other statuses reach
                            // failMessageHanle with the full body.
                            if ("0000".equals(flag)) {
                                ServiceScope ty = JsonUtils.fromJson(result, ServiceScope.class);
                                Message msg = new Message();
                                msg.what = ResultHandler.success;
                                msg.obj = ty;
                                handler.sendMessage(msg);
                            } else {
                                failMessageHanle(handler, result, ResultHandler.fail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any thrown error during parsing or mapping is reported as
                            // ResultHandler.fail with the raw result.
                            failMessageHanle(handler, result, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void netBefore() {
                        dialogShow(handler, "");
                    }

                    @Override
                    public void noDataHanle() {
                        dialogDismiss(handler, "");
                        handler.sendEmptyMessage(ResultHandler.fail);
                    }
                });
    }

    /**
     * 检查付款成功否
     */
    public void queryOrderPayment(String orderno, String isuserrealpay,
                                  ResultHandler<String> handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("orderno", orderno));
        // isuserrealpay is forwarded as a string exactly as the caller gives it.
        params.add(new BasicNameValuePair("isuserrealpay", isuserrealpay));
        requestOrderPayment(params, handler);
    }

    protected void requestOrderPayment(final List<BasicNameValuePair> params, final Handler handler) {
        // Passes 1 as the first argument, like requestOrder, and sends to ApiPaths.paySellStatus.
        sendRequestRunnable(1, ApiEndpoints.qtripUrl + ApiPaths.paySellStatus,
                params, new NetCallback() {

                    @Override
                    public void netSuccessHanle(String result) {
                        // Same handling as requestOrder: no status test, and the raw body is
                        // always posted with what set to 3, so the receiver must read the payment
                        // status itself.
                        try {
                            Message msg = new Message();
                            msg.what = 3;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Uses 4 as the failure code. It is reached only if building or
                            // sending the Message throws.
                            failMessageHanle(handler, result, 4);
                        }
                    }

                    @Override
                    public void netBefore() {
                        // The success path of this callback does not dismiss this dialog. Only
                        // noDataHanle below does.
                        dialogShow(handler, "");
                    }

                    @Override
                    public void noDataHanle() {
                        dialogDismiss(handler, "");
                        // The handler gets no message on no data. The user sees only the
                        // toastNetError output.
                        toastNetError();
                    }
                });
    }

    /**
     * 审批状态
     */
    public void queryScheduleRemind(String schedulecode, String departdate,
                                    String departtime, String scheduleid,
                                    final Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("schedulecode", schedulecode));
        params.add(new BasicNameValuePair("departdate", departdate));
        params.add(new BasicNameValuePair("departtime", departtime));
        params.add(new BasicNameValuePair("scheduleid", scheduleid));
        // All four keys are always sent. scheduleid is added last, after the date and time pairs.
        requestScheduleRemind(params, handler);
    }

    protected void requestScheduleRemind(final List<BasicNameValuePair> params, final Handler handler) {
        // The literal path app/zx/scheduleremind has no version segment, unlike the other literal
        // paths in this class.
        sendRequestRunnable(0, ApiEndpoints.qtripUrl + "app/zx/scheduleremind",
                params, new NetCallback() {

                    @Override
                    public void netSuccessHanle(String result) {
                        // The same text is passed to dialogDismiss as to dialogShow in netBefore.
                        dialogDismiss(handler, "正在查询班次状态");
                        // The cancellation test comes after dismissal, so a cancelled request
                        // still closes its dialog but posts nothing to the handler.
                        if (isCancelled()) {
                            return;
                        }
                        try {
                            // No status field is checked. Any body that JsonUtils can map onto
                            // SpecialExamineResult is posted as success, and the receiver must
                            // inspect the result itself.
                            SpecialExamineResult frmresult = JsonUtils.fromJson(result, SpecialExamineResult.class);
                            // Message.obtain reuses a pooled Message, while the other callbacks
                            // allocate with new Message(). Either way, the handler takes ownership
                            // once it is sent.
                            Message msg = Message.obtain();
                            msg.obj = frmresult;
                            msg.what = ResultHandler.success;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            // Unlike most callbacks, this catch does not print the stack trace.
                            // The raw body is passed straight to failMessageHanle.
                            failMessageHanle(handler, result, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void netBefore() {
                        dialogShow(handler, "正在查询班次状态");
                    }

                    @Override
                    public void noDataHanle() {
                        // Uses the one-argument dialogDismiss, with no text, unlike the
                        // two-argument call in netSuccessHanle.
                        dialogDismiss(handler);
                        // A fixed Chinese network-error sentence is passed in place of a response
                        // body, so the failure handling receives readable text even though no data
                        // arrived.
                        failMessageHanle(handler, "亲，网络异常，请检查网络后再试！", ResultHandler.fail);
                    }
                });
    }

    /**
     * 班次人数查询
     */
    public void queryScheduleShowNum(String orgcode, String routecode, String schedulecode,
                                     String departtime, ResultHandler<String> handler) {

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("orgcode", orgcode));
        params.add(new BasicNameValuePair("routecode", routecode));
        params.add(new BasicNameValuePair("schedulecode", schedulecode));
        // The departtime argument is sent under the key departdate. The other three pairs use
        // their own names as keys.
        params.add(new BasicNameValuePair("departdate", departtime));
        requestScheduleShowNum(params, handler);
    }

    protected void requestScheduleShowNum(final List<BasicNameValuePair> params, final ResultHandler<String> handler) {

        // The literal path uses a lower-case v1.0 prefix, unlike the V1.0 spelling in
        // requestOrderPrepare and requestScheduleStartEnd.
        sendRequestRunnable(0, ApiEndpoints.qtripUrl + "app/v1.0/zx_scheduleshownum", params, new NetCallback() {
            @Override
            public void netSuccessHanle(String result) {
                dialogDismiss(handler, "");
                try {
                    JSONObject jobj = new JSONObject((result));
                    // optString returns an empty string instead of throwing when status is
                    // missing. In that case the equality test below fails quietly and no message
                    // is sent.
                    String status = jobj.optString("status");
                    // A non-"0000" status sends nothing. Only an unparsable body reaches the catch
                    // block and failMessageHanle.
                    if ("0000".equals(status)) {
                        Message msg = new Message();
                        msg.what = ResultHandler.success;
                        // obj is the shownum field as a string. Under org.json's optString it is
                        // the empty string when the field is absent, so a "0000" reply without
                        // shownum posts "".
                        msg.obj = jobj.optString("shownum");
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            @Override
            public void netBefore() {
                dialogShow(handler, "");
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, "");
                // Empty ResultHandler.fail after closing the dialog.
                handler.sendEmptyMessage(ResultHandler.fail);
            }
        });
    }

    /**
     * 获取推荐上下车点
     */
    public void queryScheduleStartEnd(String orgcode, String routecode,
                                      String schedulecode, String departdate, String departstationcode,
                                      String reachstationcode, String businesscode, String searchflag,
                                      String coordinate, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("orgcode", orgcode));
        params.add(new BasicNameValuePair("routecode", routecode));
        params.add(new BasicNameValuePair("schedulecode", schedulecode));
        params.add(new BasicNameValuePair("departdate", departdate));
        params.add(new BasicNameValuePair("departstationcode", departstationcode));
        params.add(new BasicNameValuePair("reachstationcode", reachstationcode));
        params.add(new BasicNameValuePair("businesscode", businesscode));
        // searchflag is forwarded unchanged. This method gives it no fixed value.
        params.add(new BasicNameValuePair("searchflag", searchflag));
        // Nine pairs are always sent. Station codes are used here, where queryScheduleDetail sends
        // station names.
        params.add(new BasicNameValuePair("coordinate", coordinate));
        requestScheduleStartEnd(params, handler);
    }


    protected void requestScheduleStartEnd(final List<BasicNameValuePair> params, final Handler handler) {
        // Passes 1 as the first argument, as requestOrder and requestOrderPayment do, but unlike
        // them it checks the status and posts a parsed bean.
        sendRequestRunnable(1, ApiEndpoints.qtripUrl + "app/V1.0/zx_queryScheduleStartEnd", params,
                new NetCallback() {
                    @Override
                    public void netSuccessHanle(String result) {

                        dialogDismiss(handler, "");
                        try {
                            JSONObject getJson = new JSONObject(result);
                            String flag = getJson.getString("status");
                            // "0000" posts a ScheduleStartEndRespond. Other statuses go to
                            // failMessageHanle, so a parsed reply always yields a message.
                            if ("0000".equals(flag)) {
                                ScheduleStartEndRespond ty = JsonUtils.fromJson(result, ScheduleStartEndRespond.class);
                                Message msg = new Message();
                                msg.what = ResultHandler.success;
                                msg.obj = ty;
                                handler.sendMessage(msg);
                            } else {
                                failMessageHanle(handler, result, ResultHandler.fail);
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                            // Mapping or parse errors become ResultHandler.fail carrying the raw
                            // body.
                            failMessageHanle(handler, result, ResultHandler.fail);
                        }

                    }

                    @Override
                    public void netBefore() {

                        dialogShow(handler, "");
                    }

                    @Override
                    public void noDataHanle() {
                        dialogDismiss(handler, "");
                        // The no-data path sends an empty failure message after the dialog closes.
                        handler.sendEmptyMessage(ResultHandler.fail);
                    }
                });
    }


    /**
     * 根据定位城市站点查询
     */
    public void queryCitySitesByLocation(String cityname, String location,
                                         String businesscode, ResultHandler<QueryAllSiteListBean> handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("cityname", cityname));
        params.add(new BasicNameValuePair("location", location));
        params.add(new BasicNameValuePair("businesscode", businesscode));
        // The parameters match searchSites minus word, but the reply type differs:
        // QueryAllSiteListBean instead of QuerySiteBean.
        requestCitySites(params, handler);
    }

    protected void requestCitySites(final List<BasicNameValuePair> params, final ResultHandler<QueryAllSiteListBean> handler) {
        // Sends to ApiPaths.departureQuery, the same path as requestSearchSites, so a change to
        // that constant affects both requests.
        sendRequestRunnable(0, ApiEndpoints.qtripUrl + ApiPaths.departureQuery,
                params, new NetCallback() {

                    @Override
                    public void netSuccessHanle(String result) {
                        dialogDismiss(handler, "");
                        try {
                            JSONObject getJson = new JSONObject(result);
                            String flag = getJson.getString("status");
                            // Only "0000" posts a message. Any other well-formed status leaves the
                            // handler without a reply.
                            if ("0000".equals(flag)) {
                                Message msg = new Message();
                                // The same endpoint's reply is mapped here onto
                                // QueryAllSiteListBean, so that class must match the
                                // departureQuery response layout.
                                QueryAllSiteListBean bean = JsonUtils.fromJson(result, QueryAllSiteListBean.class);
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
                    public void netBefore() {
                        dialogShow(handler, "");
                    }

                    @Override
                    public void noDataHanle() {
                        dialogDismiss(handler, "");
                        // Reports failure with an empty ResultHandler.fail message.
                        handler.sendEmptyMessage(ResultHandler.fail);
                    }
                });
    }

    /**
     * The same request as queryPickupPoints; the pick-up point screen calls it under this name.
     */
    public void getPickupPoints(String orgcode, String routecode, String schedulecode, String departdate, String businesscode, String stationcode, String stationflag, String word, Handler handler) {
        // Arguments are forwarded in the same order, so any change to queryPickupPoints' parameter
        // list must be mirrored here.
        queryPickupPoints(orgcode, routecode, schedulecode, departdate, businesscode, stationcode, stationflag, word, handler);
    }

    /**
     * The same request as queryServiceScope; the service map calls it under this name.
     */
    public void getServiceScope(String orgcode, String routecode, String schedulecode, String stationcode, String stationflag, String coordinate, Handler handler) {
        // A plain forward with identical argument order. Results arrive through
        // queryServiceScope's callback on the same handler.
        queryServiceScope(orgcode, routecode, schedulecode, stationcode, stationflag, coordinate, handler);
    }

    /**
     * The same request as queryOrderPrepare; the shuttle screen calls it under this name.
     */
    public void prepareOrder(String scheduleid, String orgcode, String schedulecode, String depardate, String startstationname, String endstationname, String businesscode, Handler handler) {
        // Forwards unchanged, so the depardate value is still sent under the departdate key by
        // queryOrderPrepare.
        queryOrderPrepare(scheduleid, orgcode, schedulecode, depardate, startstationname, endstationname, businesscode, handler);
    }
}

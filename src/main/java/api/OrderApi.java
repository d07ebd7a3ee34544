/*
 * Wraps the order, payment, trip-sharing, place-search and driver endpoints as asynchronous calls
 * whose results reach the caller only as android.os.Message objects posted to its Handler. The
 * request methods build a list of BasicNameValuePair parameters, join ApiEndpoints.baseUrl with an
 * ApiPaths entry, and hand both to the inherited sendRequestRunnable with an anonymous
 * NetCallback. In those callbacks, netBefore shows a dialog, and netSuccessHanle dismisses it with
 * the same dialogText, returns early when isCancelled() is true, and treats a "status" of "0000"
 * as success (callCar and queryWaitCar accept more codes). Success mostly posts
 * ResultHandler.success, but the gateway and actual-pay calls use 3 and the payment calls use 9;
 * other statuses and exceptions go to failMessageHanle with ResultHandler.fail, 4 or 10.
 * reportPosition posts nothing on success. noDataHanle closes the dialog, and in payOrder,
 * requestPayment, queryOrderStatus and getTextTemplate it also reports a failure.
 */
package api;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import amap.MapUtils;
import app.config.ApiEndpoints;
import app.endpoint.ApiPaths;
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.taxi.bean.ActualPay;
import cn.ralledor.phone.taxi.bean.AppointTime;
import cn.ralledor.phone.taxi.bean.CallCar;
import cn.ralledor.phone.taxi.bean.CallCarBean;
import cn.ralledor.phone.taxi.bean.CommentInfo;
import cn.ralledor.phone.taxi.bean.ContactRealutBean;
import cn.ralledor.phone.taxi.bean.DPSameShow;
import cn.ralledor.phone.taxi.bean.DriverMessageBean;
import cn.ralledor.phone.taxi.bean.GatewayVo;
import cn.ralledor.phone.taxi.bean.LoginInfoBean;
import cn.ralledor.phone.taxi.bean.PoiList;
import cn.ralledor.phone.taxi.bean.ShareResultBean;
import cn.ralledor.phone.taxi.bean.TrackInfo;
import cn.ralledor.phone.taxi.bean.UnfinishedOrder;
import cn.ralledor.phone.taxi.bean.WaitCarBean;
import cn.ralledor.phone.taxi.tortavik.bean.OpenedStartCityResult;
import cn.ralledor.phone.taxi.view.merchants.VehicleType;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单
 */
public class OrderApi extends NetRequestManager {
    /**
     * 查询等待接单
     *
     * @param orderno
     * @param handler
     */
    public void queryWaitCar(String orderno, final Handler handler) {
        // The order number is the only parameter, sent under the lower-case key "orderno", which
        // is the same key the other order lookups in this class use.
        List<BasicNameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("orderno", orderno));
        // The leading 0 is the flag given to most lookups here, while calls such as payOrder,
        // callCar and updateContact pass 1; sendRequestRunnable decides what the flag selects.
        sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiPaths.queryWaitCarPath, lists, new NetCallback() {
            // Kept as a field of the callback so that netBefore and every dismiss call in this
            // callback give the dialog pair the identical text.
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                // The dialog is closed before the cancel check so that a cancelled request does
                // not leave it on screen; after that, a cancelled call posts nothing at all to the
                // handler.
                dialogDismiss(handler, dialogText);
                // When cancelled, the response is dropped unparsed, so neither success nor fail
                // arrives for this request.
                if (isCancelled())
                    return;

                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    // The bean is parsed before the status is known, so it is built even for a
                    // failing body; if JsonUtils.fromJson throws, the catch below turns that into
                    // a fail message carrying the raw response.
                    WaitCarBean bean = JsonUtils.fromJson(resultStr, WaitCarBean.class);
                    if ("0000".equals(status)) {// 成功
                        Message msg = Message.obtain();
                        msg.what = ResultHandler.success;
                        msg.obj = bean;
                        handler.sendMessage(msg);
                    } else if ("1111".equals(status)) {
                        // Status "1111" is handled exactly like "0000": same what, same bean. A
                        // caller that needs to tell the two apart must do so from what the bean
                        // holds. Example: {"status":"1111"} arrives as ResultHandler.success.
                        Message msg = Message.obtain();
                        msg.what = ResultHandler.success;
                        msg.obj = bean;
                        handler.sendMessage(msg);
                    } else {
                        // Any other status, including a missing one (optString then returns ""),
                        // is passed on as a fail together with the full response text.
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                // Only the dialog is closed on an empty response; the handler receives neither
                // success nor fail for this outcome.
                dialogDismiss(handler, dialogText);
            }
        });
    }

    /**
     * 查询订单
     *
     * @param orderno
     * @param handler
     */
    public void checkOrder(String orderno, final Handler handler) {
        List<BasicNameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("orderno", orderno));
        // This is a plain lookup by order number, sent with flag 0; the response body itself is
        // not handed to the caller.
        sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiPaths.checkOrderPath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;

                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    json.optString("");
                    if ("0000".equals(status)) {// 成功
                        // handler.obtainMessage() returns a pooled Message already targeted at
                        // this handler, while Message.obtain() elsewhere returns an untargeted
                        // one; sendMessage sets the target either way, so both forms deliver the
                        // same.
                        Message msg = handler.obtainMessage();
                        msg.what = ResultHandler.success;
                        // Only the outcome reaches the caller. obj is the empty string, and
                        // nothing from the response body is forwarded.
                        msg.obj = "";
                        handler.sendMessage(msg);
                    } else {
                        // A non-"0000" status and a JSON parse error both end in the same fail
                        // code, so the caller cannot distinguish them by what.
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }

    /**
     * 生成支付单
     *
     * @param gatewayid
     * @param orderno
     * @param businesscode
     * @param openid
     * @param notificationurl
     * @param paytradename
     * @param handler
     */
    public void payOrder(String gatewayid, String orderno, String businesscode, String openid, String notificationurl, String paytradename, final Handler handler) {
        // Parameters are added in an order different from the signature: paytradename goes in
        // before notificationurl.
        List<BasicNameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("gatewayid", gatewayid));
        lists.add(new BasicNameValuePair("orderno", orderno));
        lists.add(new BasicNameValuePair("businesscode", businesscode));
        lists.add(new BasicNameValuePair("openid", openid));
        lists.add(new BasicNameValuePair("paytradename", paytradename));
        lists.add(new BasicNameValuePair("notificationurl", notificationurl));
        // Flag 1 is used here, as in the other calls that submit data.
        sendRequestRunnable(1, ApiEndpoints.baseUrl + ApiPaths.payOrderPath, lists, new NetCallback() {
            // The caption is empty, so the dialog pair runs with "" rather than a text such as the
            // lookups' "查询中".
            String dialogText = "";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;
                try {
                    JSONObject json = new JSONObject(resultStr);
                    // Only "0000" counts as success. Calling equals on optString's result cannot
                    // fail on a missing key, because optString returns "" rather than null.
                    if (json.optString("status").equals("0000")) {
                        // The payload is the "message" field as a String, not a parsed bean; a
                        // missing key yields "".
                        String paystr = json.optString("message");
                        Message msg = Message.obtain();
                        msg.obj = paystr;
                        // This call reports with 9 for success and 10 for failure instead of
                        // ResultHandler.success and ResultHandler.fail, so its handler must switch
                        // on 9 and 10. requestPayment uses the same pair.
                        msg.what = 9;
                        handler.sendMessage(msg);
                    } else {
                        // Server-side rejections go out with code 10 and the full response,
                        // matching the catch below.
                        failMessageHanle(handler, resultStr, 10);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, 10);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
                // Unlike most methods here, an empty response becomes a failure with code 10 and
                // an empty body, so the caller hears back on this path too.
                failMessageHanle(handler, "", 10);
            }
        });
    }

    /**
     * 查询订单详情
     *
     * @param id
     * @param handler
     */
    public void queryDetail(String id, final Handler handler) {
        List<BasicNameValuePair> lists = new ArrayList<>();
        // The key is "id", not "orderno", unlike the neighbouring order calls.
        lists.add(new BasicNameValuePair("id", id));
        // This lookup is sent with flag 1, whereas most other queries use 0.
        sendRequestRunnable(1, ApiEndpoints.baseUrl + ApiPaths.queryDetailPath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;
                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    json.optString("");
                    if ("0000".equals(status)) {// 成功
                        Message msg = Message.obtain();
                        msg.what = ResultHandler.success;
                        // The success message carries "" in obj. The detail data in the response
                        // is neither parsed nor forwarded, so callers learn only that the server
                        // answered "0000".
                        msg.obj = "";
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }

    /**
     * 获取分享结果
     *
     * @param orderno
     * @param handler
     */
    public void getShareResult(String orderno, final Handler handler) {
        // One parameter, the order number under "orderno".
        List<BasicNameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("orderno", orderno));
        // This is a lookup with flag 0; the share outcome comes back as a bean.
        sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiPaths.shareResultPath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;

                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    // ShareResultBean is built from the whole response before the status is
                    // checked; if parsing throws, the catch reports a fail.
                    ShareResultBean bean = JsonUtils.fromJson(resultStr, ShareResultBean.class);
                    if ("0000".equals(status)) {// 成功
                        Message msg = Message.obtain();
                        msg.what = ResultHandler.success;
                        msg.obj = bean;
                        handler.sendMessage(msg);
                    } else {
                        // For a non-"0000" status the already parsed bean is dropped and only the
                        // raw text reaches failMessageHanle.
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                // No message is posted for an empty response; only the dialog is dismissed.
                dialogDismiss(handler, dialogText);
            }
        });
    }

    /**
     * 获取是否有未完成的订单
     *
     * @param handler
     */
    public void getUnfinishedOrder(final Handler handler) {
        // The parameter list is null here, whereas other parameterless calls such as getStrategy
        // pass an empty list.
        sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiPaths.unfinishedOrderPath, null, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;
                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    if ("0000".equals(status)) {// 成功
                        Message msg = Message.obtain();
                        msg.what = ResultHandler.success;
                        // A new Gson is created per call and maps the whole response, status
                        // included, onto UnfinishedOrder. This happens only after "0000" is
                        // confirmed, so a failing body is never parsed.
                        Gson gson = new Gson();
                        msg.obj = gson.fromJson(resultStr, UnfinishedOrder.class);
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    // Gson's unchecked parse exceptions are caught here as well, so malformed data
                    // becomes a fail message carrying the raw text.
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }

    /**
     * 修改联系人
     *
     * @param id
     * @param contactname
     * @param contactphone
     * @param userid
     * @param username
     * @param handler
     */
    public void updateContact(String id, String contactname, String contactphone, String userid, String username, final Handler handler) {
        List<BasicNameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("id", id));
        lists.add(new BasicNameValuePair("contactname", contactname));
        // Only the phone number is normalised, through StringUtils.formatPhone, before sending;
        // the id, name, user id and user name go out as given.
        lists.add(new BasicNameValuePair("contactphone", StringUtils.formatPhone(contactphone)));
        lists.add(new BasicNameValuePair("userid", userid));
        lists.add(new BasicNameValuePair("username", username));
        // This call changes data, so it is sent with flag 1, yet its dialog uses the same query
        // caption as the lookups.
        sendRequestRunnable(1, ApiEndpoints.baseUrl + ApiPaths.updateContactPath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;
                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    json.optString("");
                    if ("0000".equals(status)) {// 成功
                        Message msg = handler.obtainMessage();
                        msg.what = ResultHandler.success;
                        // Success carries an empty string, so the caller must keep its own copy of
                        // the new contact details if it needs them.
                        msg.obj = "";
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }

    /**
     * 分享行程
     *
     * @param sharebegin
     * @param shareend
     * @param contactlist
     * @param ym
     * @param handler
     */
    public void shareTrip(String sharebegin, String shareend, String contactlist, String ym, final Handler handler) {
        // sharebegin, shareend, contactlist and ym are sent untouched under keys spelled like the
        // parameters, so any formatting of contactlist has to happen before the call.
        List<BasicNameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("sharebegin", sharebegin));
        lists.add(new BasicNameValuePair("shareend", shareend));
        lists.add(new BasicNameValuePair("contactlist", contactlist));
        lists.add(new BasicNameValuePair("ym", ym));
        // Flag 1 is used, as for the other calls that submit data.
        sendRequestRunnable(1, ApiEndpoints.baseUrl + ApiPaths.shareTripPath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;
                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    json.optString("");
                    if ("0000".equals(status)) {// 成功
                        Message msg = handler.obtainMessage();
                        msg.what = ResultHandler.success;
                        // Like updateContact, success carries only "", with no echo of what was
                        // shared.
                        msg.obj = "";
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }


    /**
     * 获取可用车型
     *
     * @param handler
     */
    public void getVehicleTypes(String departName, String departLocation, String departCityName,
                                String reachName, String reachLocation, String reachCityName, String departTime, final Handler handler) {
        // There are seven parameters, each under a key spelled exactly like its argument name;
        // locations and the time go out in whatever format the caller used.
        List<BasicNameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("departName", departName));
        list.add(new BasicNameValuePair("departLocation", departLocation));
        list.add(new BasicNameValuePair("departCityName", departCityName));
        list.add(new BasicNameValuePair("reachName", reachName));
        list.add(new BasicNameValuePair("reachLocation", reachLocation));
        list.add(new BasicNameValuePair("reachCityName", reachCityName));
        list.add(new BasicNameValuePair("departTime", departTime));
        // This is a lookup with flag 0, even though it carries the full trip description.
        sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiPaths.vehicleTypesPath, list, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;

                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    if ("0000".equals(status)) {// 成功
                        // "datas" is read back as text. If it holds a JSON array, optString
                        // coerces it to that array's JSON form, which Gson then parses below.
                        String result = json.optString("datas");
                        // An absent or empty "datas" counts as failure even with status "0000".
                        // Example: {"status":"0000","datas":[]} gives the text "[]", passes, and
                        // yields an empty list; {"status":"0000"} gives "" and goes to
                        // failMessageHanle.
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the element type
                            // List<VehicleType> at run time, which a plain List.class could not
                            // carry.
                            List<VehicleType> applyLists = gson.fromJson(result, new TypeToken<List<VehicleType>>() {
                            }.getType());

                            Message msg = Message.obtain();
                            msg.what = ResultHandler.success;
                            msg.obj = applyLists;
                            handler.sendMessage(msg);
                        } else {
                            // Sends the full response, not just "datas", so failMessageHanle sees
                            // the server's status and any message field.
                            failMessageHanle(handler, resultStr, ResultHandler.fail);
                        }
                    } else {
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }

    /**
     * 网约车下单
     *
     * @param phone
     * @param departCityName  出发cityName
     * @param reachCityName   到达cityName
     * @param departName      出发点
     * @param departLocation  出发点
     * @param reachName
     * @param reachLocation
     * @param departTime
     * @param vehicleTypeMerchantList
     * @param handler
     */
    public void callCar(final String phone, String departCityName, String reachCityName, String departName, String departLocation,
                        String reachName, String reachLocation, String departTime, String vehicleTypeMerchantList,
                        final Handler handler) {
        // vehicleTypeMerchantList is a single String, so any collection of vehicle types must
        // already be serialised by the caller.
        List<BasicNameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("phone", phone));
        list.add(new BasicNameValuePair("departCityName", departCityName));
        list.add(new BasicNameValuePair("reachCityName", reachCityName));
        list.add(new BasicNameValuePair("departName", departName));
        list.add(new BasicNameValuePair("departLocation", departLocation));
        list.add(new BasicNameValuePair("reachName", reachName));
        list.add(new BasicNameValuePair("reachLocation", reachLocation));
        list.add(new BasicNameValuePair("departTime", departTime));
        list.add(new BasicNameValuePair("vehicleTypeMerchantList", vehicleTypeMerchantList));
        // Sent with flag 1. The dialog caption is specific to this call and stays up until a
        // response or no-data callback arrives.
        sendRequestRunnable(1, ApiEndpoints.baseUrl + ApiPaths.callCarPath, list, new NetCallback() {
            String dialogText = "等待司机接单...";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;

                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    // The CallCar bean is parsed before the status test; a parse exception skips
                    // the test and ends in the catch.
                    CallCar bean = JsonUtils.fromJson(resultStr, CallCar.class);
                    // 这些状态码都交给调用方处理
                    if ("0000".equals(status)
                            || "1111".equals(status)
                            || "2222".equals(status)
                            || "3333".equals(status)
                            || "4444".equals(status)
                            || "5555".equals(status)) {
                        // Example: "3333" passes the test above and reaches the handler as
                        // ResultHandler.success with its bean, while "6666" or a missing status
                        // goes to failMessageHanle. Because the what is the same for all six
                        // codes, the caller must branch on the bean's contents.
                        Message msg = Message.obtain();
                        msg.what = ResultHandler.success;
                        msg.obj = bean;
                        handler.sendMessage(msg);
                    } else {
                        // Statuses outside the six accepted codes are reported with the raw
                        // response, so the server's text remains available to the caller.
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }

    /**
     * 查询订单状态
     *
     * @param orderNo
     * @param orderStatus
     * @param handler
     */
    public void queryOrderStatus(String orderNo, String orderStatus, final Handler handler) {
        List<BasicNameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("orderno", orderNo));
        // The current order status goes under the key "status", the same name the response uses
        // for its result code.
        lists.add(new BasicNameValuePair("status", orderStatus));
        // This query is sent with flag 1, unlike checkOrder's 0.
        sendRequestRunnable(1, ApiEndpoints.baseUrl + ApiPaths.queryOrderStatusPath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;

                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    Gson gson = new Gson();
                    // The whole response is read as a flat Map<String, String> before the status
                    // is checked. Gson reads numbers and booleans as strings, but a nested object
                    // or array in the body throws, and the catch then reports a fail.
                    Map<String, String> map = gson.fromJson(resultStr, new TypeToken<Map<String, String>>() {
                    }.getType());
                    if ("0000".equals(status)) {// 成功
                        Message msg = Message.obtain();
                        msg.what = ResultHandler.success;
                        // Callers receive that map and look up fields by key, including "status"
                        // itself.
                        msg.obj = map;
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
                // An empty response posts ResultHandler.fail with "" as the body, after the dialog
                // is dismissed.
                failMessageHanle(handler, "", ResultHandler.fail);
            }
        });
    }

    /**
     * 获取分享文本模板
     *
     * @param orderNo
     * @param status
     * @param handler
     */
    public void getTextTemplate(String orderNo, String status, final Handler handler) {
        List<BasicNameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("orderno", orderNo));
        lists.add(new BasicNameValuePair("status", status));
        sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiPaths.textTemplatePath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;

                try {
                    JSONObject json = new JSONObject(resultStr);
                    // The result code is read into a variable named code; the comparison is the
                    // same "0000" test as elsewhere.
                    String code = json.optString("status");
                    if ("0000".equals(code)) {// 成功
                        Message msg = Message.obtain();
                        msg.what = ResultHandler.success;
                        // obj is the "textTemplate" string. When that key is missing, optString
                        // yields "", so a success can carry an empty template.
                        msg.obj = json.optString("textTemplate");
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                // Here the fail message is posted before the dialog is dismissed, the reverse of
                // the order in queryOrderStatus.
                failMessageHanle(handler, "", ResultHandler.fail);
                dialogDismiss(handler, dialogText);
            }
        });
    }

    /**
     * 提交评价
     *
     * @param orderno
     * @param starlevel
     * @param label
     * @param comment
     * @param phone
     * @param handler
     */
    public void submitComment(String orderno, String starlevel, String label, String comment, String phone, final Handler handler) {
        // starlevel and label travel as Strings, so their format is whatever the caller passes.
        List<BasicNameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("orderno", orderno));
        lists.add(new BasicNameValuePair("starlevel", starlevel));
        lists.add(new BasicNameValuePair("label", label));
        lists.add(new BasicNameValuePair("comment", comment));
        lists.add(new BasicNameValuePair("phone", phone));

        // Flag 1 is used, as for the other submissions, though the dialog shows the query caption.
        sendRequestRunnable(1, ApiEndpoints.baseUrl + ApiPaths.submitCommentPath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;

                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    json.optString("");
                    if ("0000".equals(status)) {// 成功
                        Message msg = handler.obtainMessage();
                        msg.what = ResultHandler.success;
                        // Unlike the other submit calls, obj is the full raw response string,
                        // leaving any further parsing to the caller.
                        msg.obj = resultStr;
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }

    /**
     * 获取同程展示
     *
     * @param orderno
     * @param handler
     */
    public void getSameShow(String orderno, final Handler handler) {
        List<BasicNameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("orderno", orderno));
        // This is a lookup by order number with flag 0, whose result is a DPSameShow bean.
        sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiPaths.sameShowPath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;
                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    if ("0000".equals(status)) {// 成功
                        Gson gson = new Gson();
                        // DPSameShow is parsed from the whole response, only after "0000"; a Gson
                        // exception here becomes a fail through the catch.
                        DPSameShow bean = gson.fromJson(resultStr, DPSameShow.class);
                        Message msg = handler.obtainMessage();
                        msg.what = ResultHandler.success;
                        msg.obj = bean;
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                // An empty response posts nothing.
                dialogDismiss(handler, dialogText);
            }
        });
    }

    /**
     * 获取strategy
     *
     * @param handler
     */
    public void getStrategy(final Handler handler) {
        // No parameters are needed; an empty list is passed rather than null.
        List<BasicNameValuePair> lists = new ArrayList<>();
        sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiPaths.strategyPath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;
                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    // "strategy" is read before the status check but used only on success; an
                    // absent key gives "".
                    String addr = json.optString("strategy");
                    if ("0000".equals(status)) {// 成功
                        Message msg = handler.obtainMessage();
                        msg.what = ResultHandler.success;
                        // The payload is the strategy text as a String, even though the local
                        // variable holding it is named addr.
                        msg.obj = addr;
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }


    /**
     * 订单确认状态
     *
     * @param orderno
     * @param handler
     */
    public void confirmOrder(String orderno, final Handler handler) {
        List<BasicNameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("orderno", orderno));
        // Sent with flag 1; on success the caller receives only the outcome.
        sendRequestRunnable(1, ApiEndpoints.baseUrl + ApiPaths.confirmOrderPath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;
                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    if ("0000".equals(status)) {// 成功
                        Message msg = handler.obtainMessage();
                        msg.what = ResultHandler.success;
                        // obj is "", as with the other calls that only acknowledge.
                        msg.obj = "";
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }

    /**
     * 获取网关列表
     *
     * @param orderno
     * @param version
     * @param handler
     */
    public void getGatewayList(String orderno, String version, final Handler handler) {
        // The version goes alongside the order number, under "version".
        List<BasicNameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("orderno", orderno));
        lists.add(new BasicNameValuePair("version", version));
        sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiPaths.gatewayListPath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;
                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    // The list is taken as text first, so its JSON can be parsed with the generic
                    // TypeToken below.
                    String list = json.optString("gatewayList");
                    if ("0000".equals(status)) {// 成功
                        Gson gson = new Gson();
                        // The text is parsed with a TypeToken into List<GatewayVo>. If the key was
                        // missing, the text is "", for which Gson returns null, so a success can
                        // then arrive with a null obj.
                        List<GatewayVo> applyLists = gson.fromJson(list, new TypeToken<List<GatewayVo>>() {
                        }.getType());

                        Message msg = handler.obtainMessage();
                        // This call signals 3 for success and 4 for failure, the same pair used by
                        // getActualPay and getPayGatewayList.
                        msg.what = 3;
                        msg.obj = applyLists;
                        handler.sendMessage(msg);
                    } else {
                        // A non-"0000" status and a parse error both become code 4, carrying the
                        // raw response.
                        failMessageHanle(handler, resultStr, 4);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, 4);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }


    /**
     * 获取实际订单支付信息
     *
     * @param orderno
     * @param handler
     */
    public void getActualPay(String orderno, final Handler handler) {
        // The only parameter is the order number under "orderno".
        List<BasicNameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("orderno", orderno));
        sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiPaths.actualPayPath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;
                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    json.optString("");
                    if ("0000".equals(status)) {// 成功
                        Gson gson = new Gson();
                        // ActualPay is mapped from the entire response, not from a nested member,
                        // and only after "0000" has been seen.
                        ActualPay bean = gson.fromJson(resultStr, ActualPay.class);
                        Message msg = handler.obtainMessage();
                        msg.obj = bean;
                        // The what is 3 rather than ResultHandler.success, so this call's handler
                        // must listen for 3 and 4.
                        msg.what = 3;
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, resultStr, 4);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, 4);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }


    /**
     * 获取联系人列表
     *
     * @param handler
     */
    public void getContacts(final ResultHandler<ContactRealutBean> handler) {
        // An empty parameter list; the contacts are looked up without arguments from this side.
        List<BasicNameValuePair> lists = new ArrayList<>();
        sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiPaths.contactsPath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;
                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    // Parsed before the status check. The handler parameter type,
                    // ResultHandler<ContactRealutBean>, matches the bean placed in msg.obj.
                    ContactRealutBean bean = JsonUtils.fromJson(resultStr, ContactRealutBean.class);
                    if ("0000".equals(status)) {// 成功

                        Message msg = Message.obtain();
                        msg.what = ResultHandler.success;
                        msg.obj = bean;
                        // The bean is posted only for "0000"; for other statuses it is discarded
                        // and the raw text is reported instead.
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }

    /**
     * 预约时间
     *
     * @param handler
     */
    public void getAppointTime(final Handler handler) {
        // Parameterless, with an empty list, like getStrategy.
        List<BasicNameValuePair> lists = new ArrayList<>();
        sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiPaths.appointTimePath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;
                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    // The Gson instance is created before the status test but used only on the
                    // success branch.
                    Gson gson = new Gson();
                    if ("0000".equals(status)) {// 成功
                        Message msg = Message.obtain();
                        msg.what = ResultHandler.success;
                        // AppointTime is built from the whole response; a Gson parse exception
                        // here skips sendMessage and lands in the catch.
                        msg.obj = gson.fromJson(resultStr, AppointTime.class);
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }

    /**
     * 取消订单
     *
     * @param orderNo
     * @param handler
     */
    public void cancelOrder(String orderNo, final Handler handler) {
        // The order number is sent under "orderno".
        List<BasicNameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("orderno", orderNo));
        // Although this changes the order, it is sent with flag 0 like the lookups, and with the
        // query caption.
        sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiPaths.cancelOrderPath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;
                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    json.optString("");
                    if ("0000".equals(status)) {// 成功
                        Message msg = handler.obtainMessage();
                        msg.what = ResultHandler.success;
                        // The success only acknowledges, with obj set to "".
                        msg.obj = "";
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }

    /**
     * 获取支付网关列表
     *
     * @param orderno
     * @param handler
     */
    public void getPayGatewayList(String orderno, String version, final Handler handler) {
        // Same parameters, parsing and 3/4 codes as getGatewayList; only the ApiPaths entry
        // differs.
        List<BasicNameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("orderno", orderno));
        lists.add(new BasicNameValuePair("version", version));
        sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiPaths.payGatewayListPath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;
                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    String list = json.optString("gatewayList");
                    if ("0000".equals(status)) {// 成功
                        Gson gson = new Gson();
                        // The same null-on-"" outcome as in getGatewayList applies if
                        // "gatewayList" is absent.
                        List<GatewayVo> applyLists = gson.fromJson(list, new TypeToken<List<GatewayVo>>() {
                        }.getType());

                        Message msg = handler.obtainMessage();
                        // The what value 3 must match what the caller's handler expects for this
                        // screen, as 4 does for failure.
                        msg.what = 3;
                        msg.obj = applyLists;
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, resultStr, 4);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, 4);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }

    /**
     * 网约车生成支付单
     *
     * @param gatewayid
     * @param orderno
     * @param businesscode
     * @param openid
     * @param notificationurl
     * @param paytradename
     * @param handler
     */
    public void requestPayment(String gatewayid, String orderno, String businesscode, String openid, String notificationurl, String paytradename, final Handler handler) {
        // This mirrors payOrder parameter for parameter, including adding paytradename before
        // notificationurl; it targets ApiPaths.requestPaymentPath instead.
        List<BasicNameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("gatewayid", gatewayid));
        lists.add(new BasicNameValuePair("orderno", orderno));
        lists.add(new BasicNameValuePair("businesscode", businesscode));
        lists.add(new BasicNameValuePair("openid", openid));
        lists.add(new BasicNameValuePair("paytradename", paytradename));
        lists.add(new BasicNameValuePair("notificationurl", notificationurl));
        sendRequestRunnable(1, ApiEndpoints.baseUrl + ApiPaths.requestPaymentPath, lists, new NetCallback() {
            String dialogText = "";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;
                try {
                    JSONObject json = new JSONObject(resultStr);
                    if (json.optString("status").equals("0000")) {
                        // The "message" field is the payload string handed to the caller, or ""
                        // when it is absent.
                        String paystr = json.optString("message");
                        Message msg = Message.obtain();
                        msg.obj = paystr;
                        // 9 and 10 are again used instead of ResultHandler.success and
                        // ResultHandler.fail.
                        msg.what = 9;
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, resultStr, 10);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, 10);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
                // An empty response is reported as failure code 10 with an empty body, as in
                // payOrder.
                failMessageHanle(handler, "", 10);
            }
        });
    }

    /**
     * 获取评价信息
     *
     * @param orderNo
     * @param handler
     */
    public void getComment(String orderNo, final Handler handler) {
        // The order number under "orderno" selects which comment to read.
        List<BasicNameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("orderno", orderNo));

        sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiPaths.commentPath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;

                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    json.optString("");
                    if ("0000".equals(status)) {// 成功
                        Gson gson = new Gson();
                        // CommentInfo is built from the whole response after "0000"; Gson errors
                        // fall to the catch.
                        CommentInfo info = gson.fromJson(resultStr, CommentInfo.class);
                        Message msg = handler.obtainMessage();
                        msg.what = ResultHandler.success;
                        msg.obj = info;
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }

    /**
     * 根据关键字搜索poi
     *
     * @param cityname
     * @param location
     * @param filterPoi
     * @param keywords
     * @param handler
     */
    public void searchPoi(String cityname, String location, String filterPoi, String keywords, final Handler handler) {
        List<BasicNameValuePair> lists = new ArrayList<>();
        // The city goes under "cityName" with a capital N although the parameter is cityname, and
        // keywords is added before filterPoi, the opposite of the signature order.
        lists.add(new BasicNameValuePair("cityName", cityname));
        lists.add(new BasicNameValuePair("location", location));
        lists.add(new BasicNameValuePair("keywords", keywords));
        lists.add(new BasicNameValuePair("filterPoi", filterPoi));
        sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiPaths.searchPoiPath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);

                if (isCancelled())
                    return;

                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    if ("0000".equals(status)) {// 成功
                        // The message is taken from the pool before the "pois" check. When that
                        // check fails it is never sent, and the failure goes through
                        // failMessageHanle instead.
                        Message msg = Message.obtain();
                        msg.what = ResultHandler.success;
                        String result = json.optString("pois");
                        // Example: {"status":"0000","pois":[]} gives the text "[]", which passes
                        // and becomes an empty List<PoiList>, while an absent or empty "pois" is a
                        // fail.
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            // The local list of PoiList reuses the name lists, separate from the
                            // parameter list built above.
                            List<PoiList> lists = gson.fromJson(result, new TypeToken<List<PoiList>>() {
                            }.getType());
                            msg.obj = lists;
                            handler.sendMessage(msg);
                        } else {
                            failMessageHanle(handler, resultStr, ResultHandler.fail);
                        }
                    } else {
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }

    /**
     * 获取客服电话
     *
     * @param handler
     */
    public void getServicePhone(final Handler handler) {
        // The empty list means no parameters; the number comes back in the response.
        List<BasicNameValuePair> lists = new ArrayList<>();
        sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiPaths.servicePhonePath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;
                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    if ("0000".equals(status)) {// 成功
                        // On success obj is the "phone" String, which is "" if the key is absent.
                        String phone = json.optString("phone");
                        Message msg = handler.obtainMessage();
                        msg.what = ResultHandler.success;
                        msg.obj = phone;
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }

    /**
     * 获取轨迹
     *
     * @param orderNo
     * @param handler
     */
    public void getTrack(String orderNo, final Handler handler) {
        // The order number selects the track to fetch.
        List<BasicNameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("orderno", orderNo));
        sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiPaths.trackPath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;

                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    if ("0000".equals(status)) {// 成功
                        Message msg = Message.obtain();
                        msg.what = ResultHandler.success;
                        // Only the "track" member is parsed, not the whole response. An absent key
                        // gives "", for which Gson returns null, so a success may carry a null
                        // TrackInfo.
                        String info = json.optString("track");
                        Gson gson = new Gson();
                        // A track value that is not valid JSON for TrackInfo throws here, and the
                        // catch reports ResultHandler.fail.
                        TrackInfo bean = gson.fromJson(info, TrackInfo.class);
                        msg.obj = bean;
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }

    /**
     * 获取司机信息
     *
     * @param orderno
     * @param handler
     */
    public void getDriverMessage(String orderno, final Handler handler) {
        // The order number selects the driver details.
        List<BasicNameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("orderno", orderno));
        sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiPaths.driverMessagePath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;

                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    // DriverMessageBean is parsed before the status test, so a parse exception
                    // reports a fail regardless of the status.
                    DriverMessageBean bean = JsonUtils.fromJson(resultStr, DriverMessageBean.class);
                    if ("0000".equals(status)) {// 成功

                        Message msg = Message.obtain();
                        msg.what = ResultHandler.success;
                        msg.obj = bean;
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }

    /**
     * 搜索已开通的城市
     *
     * @param keywords
     * @param handler
     */
    public void searchOpenedCity(String keywords, final ResultHandler<OpenedStartCityResult> handler) {
        // The search keywords are the only parameter; the handler is typed with
        // OpenedStartCityResult.
        List<BasicNameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("keywords", keywords));
        sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiPaths.searchOpenedCityPath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;

                try {
                    // The status comes from the parsed bean's status field rather than a
                    // JSONObject, so the response is parsed once. A null bean would make
                    // bean.status throw, and the catch then reports a fail.
                    OpenedStartCityResult bean = JsonUtils.fromJson(resultStr, OpenedStartCityResult.class);
                    if ("0000".equals(bean.status)) {// 成功
                        Message msg = handler.obtainMessage();
                        msg.what = ResultHandler.success;
                        msg.obj = bean;
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });

    }

    /**
     * 获取初始化信息
     *
     * @param handler
     */
    public void getInitInfo(final ResultHandler<LoginInfoBean> handler) {
        List<BasicNameValuePair> lists = new ArrayList<>();
        // The value under "location" is "lat,lng", from MapUtils.getLatLngText().
        lists.add(new BasicNameValuePair("location", MapUtils.getLatLngText()));
        sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiPaths.initInfoPath, lists, new NetCallback() {
            // This caption differs from the query calls; it is used for both showing and
            // dismissing.
            String dialogText = "初始化中...";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;

                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    // LoginInfoBean is parsed before the status check and posted only for "0000".
                    LoginInfoBean bean = JsonUtils.fromJson(resultStr, LoginInfoBean.class);
                    if ("0000".equals(status)) {// 成功
                        Message msg = Message.obtain();
                        msg.obj = bean;
                        msg.what = ResultHandler.success;
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }


    /**
     * 上报位置
     *
     * @param position
     * @param location
     * @param orderno
     * @param phone
     * @param handler
     */
    public void reportPosition(String position, String location, String orderno, String phone, final Handler handler) {
        // position and location are separate parameters sent under their own names, together with
        // the order number and phone.
        List<BasicNameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("position", position));
        lists.add(new BasicNameValuePair("location", location));
        lists.add(new BasicNameValuePair("orderno", orderno));
        lists.add(new BasicNameValuePair("phone", phone));
        // Sent with flag 1; the dialog is shown for this report as for the other calls.
        sendRequestRunnable(1, ApiEndpoints.baseUrl + ApiPaths.reportPositionPath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;

                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    json.optString("");
                    // 成功时不通知调用方
                    if (!"0000".equals(status)) {
                        // Only this branch and the catch ever post to the handler; a non-"0000"
                        // status sends ResultHandler.fail with the raw response.
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }

    /**
     * 获取叫车信息
     *
     * @param orderno
     * @param handler
     */
    public void getCallCarInfo(String orderno, final Handler handler) {
        // The order number selects the call-car record.
        List<BasicNameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("orderno", orderno));
        sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiPaths.callCarInfoPath, lists, new NetCallback() {
            String dialogText = "查询中";

            @Override
            public void netBefore() {
                dialogShow(handler, dialogText);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, dialogText);
                if (isCancelled())
                    return;

                try {
                    JSONObject json = new JSONObject(resultStr);
                    String status = json.optString("status");
                    // CallCarBean, not the CallCar type used by callCar, is parsed here from the
                    // whole response, before the status check.
                    CallCarBean bean = JsonUtils.fromJson(resultStr, CallCarBean.class);
                    if ("0000".equals(status)) {// 成功
                        Message msg = Message.obtain();
                        msg.what = ResultHandler.success;
                        msg.obj = bean;
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, resultStr, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }

    /**
     * The same request as searchPoi; the net-car start place screen calls it under this name.
     */
    public void queryPlaces(String cityname, String location, String filterPoi, String keywords, Handler handler) {
        // Arguments pass through in the same order, so the dialog text, the status and "pois"
        // checks, and the List<PoiList> result are exactly those of searchPoi.
        searchPoi(cityname, location, filterPoi, keywords, handler);
    }
}

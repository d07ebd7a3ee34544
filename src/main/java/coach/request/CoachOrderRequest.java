/*
 * Builds form parameters for three coach order calls (check an order, create an order, create a
 * booking order) and posts each result to a ResultHandler. Values come from
 * CoachFillOrderViewModel, GlobalState and the application's device id. Each public method fills a
 * list, calls addOrderContactParams for the shared contact and passenger fields, and hands the
 * list to a protected send method. That method runs sendRequestRunnable with a NetCallback that
 * shows a progress dialog before the request and dismisses it when a response or empty result
 * arrives. On success the callback posts the parsed bean with ResultHandler.success, and on a
 * parse error or empty response it calls failMessageHanle with ResultHandler.fail.
 */
package coach.request;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.order.bean.CheckOrderConfirm;
import cn.ralledor.phone.coach.order.bean.CoachBookOrderResult;
import cn.ralledor.phone.coach.order.bean.OrderContactPerson;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.viewmodel.CoachFillOrderViewModel;
import cn.ralledor.phone.coach.ticket.bean.CoachOrderReady;
import app.config.ApiEndpoints;
import session.GlobalState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客车订单通信接口。
 */
@SuppressLint("SimpleDateFormat")
public class CoachOrderRequest extends NetRequestManager {

    /** 解析创建订单返回，提取 Orders（仅含 orderno） */
    private Orders parseOrder(String resultStr) throws JSONException {
        // Expects the order to be wrapped in an "order" object. getJSONObject throws JSONException
        // when that key is absent, and sendCreateOrder turns that into a fail message. optString
        // gives an empty orderno rather than null when the field is missing, so {"order":{}}
        // yields an Orders whose orderno is "".
        JSONObject j = new JSONObject(resultStr);
        j = j.getJSONObject("order");
        Orders orders = new Orders();
        orders.setOrderno(j.optString("orderno"));
        return orders;
    }

    // ------------------------------------------------------------------
    // 公共参数拼装
    // ------------------------------------------------------------------

    /** 向列表追加订单通用参数 */
    private void addOrderContactParams(String username, String userid, OrderContactPerson info,
            String passengerJson, ArrayList<BasicNameValuePair> params) {
        // Appends to the caller's list in place, after the entries it already holds. All three
        // order requests call this, so the contact and passenger fields are named the same way in
        // each. info must be non-null because each getter is called on it directly.
        params.add(new BasicNameValuePair("order.userid", userid));
        params.add(new BasicNameValuePair("order.username", username));
        params.add(new BasicNameValuePair("order.passengername", info.getPassengername()));
        params.add(new BasicNameValuePair("order.passengerphone", info.getPassengerphone()));
        params.add(new BasicNameValuePair("order.passengeremail", info.getPassengeremail()));
        params.add(new BasicNameValuePair("order.idnum", info.getPassengerIdnum()));
        // issavepassenger is sent as the fixed value "1" for every caller. passengers carries the
        // JSON string the caller built with buildPassengerJson.
        params.add(new BasicNameValuePair("order.issavepassenger", "1"));
        params.add(new BasicNameValuePair("order.passengers", passengerJson));
    }

    // ------------------------------------------------------------------
    // 公开接口方法
    // ------------------------------------------------------------------

    /** 检测订单确认信息 */
    public void checkOrderConfirm(final CoachFillOrderViewModel viewModel,
            ResultHandler<CheckOrderConfirm> resultHandler) {
        // viewModel.vipUser must be non-null, because its username and user id are read directly
        // when the contact parameters are added.
        String passengerJson = viewModel.buildPassengerJson();

        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("order.departdateval", viewModel.departDate));
        params.add(new BasicNameValuePair("order.scheduleid", viewModel.scheduleId));
        params.add(new BasicNameValuePair("order.centerscheduleplanid", viewModel.centerSchedulePlanId));
        params.add(new BasicNameValuePair("order.seattype", viewModel.seatType));
        // netname carries the phone number and netaddress the user id held in GlobalState;
        // createOrder sends the same pair under the same names.
        params.add(new BasicNameValuePair("netname", GlobalState.phoneNumber));
        params.add(new BasicNameValuePair("netaddress", GlobalState.userId));
        params.add(new BasicNameValuePair("deviceid", MyApplication.getInstance().getMobileDeviceId()));
        params.add(new BasicNameValuePair("isbook", viewModel.bookType));
        // The contact person is built from the current value of viewModel.contactMobile and is
        // passed only to addOrderContactParams.
        addOrderContactParams(viewModel.vipUser.getUsername(), viewModel.vipUser.getUserid(),
                new OrderContactPerson(viewModel.contactMobile.get()), passengerJson, params);

        // resultHandler is passed where a Handler is expected, so ResultHandler is a Handler
        // subclass and receives the outcome as a Message.
        sendCheckOrderConfirm(params, resultHandler);
    }

    protected void sendCheckOrderConfirm(final List<BasicNameValuePair> params,
            final Handler handler) {
        // The callback passes the same mMessage text to dialogDismiss in both outcome methods as
        // it passes to dialogShow in netBefore.
        sendRequestRunnable(1, ApiEndpoints.siteUrl + "order/checkorder_V2/0", params, new NetCallback() {
            String mMessage = "\u6b63\u5728\u68c0\u6d4b\u8ba2\u5355";

            @Override
            public void netBefore() {
                dialogShow(handler, mMessage);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, mMessage);
                try {
                    // Any exception thrown while parsing, not only a JSON error, reaches the
                    // catch. The catch logs it and sends the raw response with ResultHandler.fail.
                    CheckOrderConfirm result = JsonUtils.fromJson(resultStr, CheckOrderConfirm.class);
                    Message msg = Message.obtain();
                    msg.obj = result;
                    msg.what = ResultHandler.success;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                // An empty response closes the dialog and reports code 4 with an empty message.
                dialogDismiss(handler, mMessage);
                failMessageHanle(handler, "", ResultHandler.fail);
            }
        });
    }

    /** 创建订单 */
    public void createOrder(final CoachFillOrderViewModel viewModel,
            ResultHandler<Orders> resultHandler) {
        // Unlike checkOrderConfirm, this sends the device id as order.deviceflagid, adds
        // clientinfo and order.packageid, and sends no isbook field.
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("order.departdateval", viewModel.departDate));
        params.add(new BasicNameValuePair("order.scheduleid", viewModel.scheduleId));
        params.add(new BasicNameValuePair("order.centerscheduleplanid", viewModel.centerSchedulePlanId));
        params.add(new BasicNameValuePair("order.deviceflagid", MyApplication.getInstance().getMobileDeviceId()));
        params.add(new BasicNameValuePair("order.seattype", viewModel.seatType));
        params.add(new BasicNameValuePair("clientinfo", MyApplication.getClientInfoJson()));
        params.add(new BasicNameValuePair("netname", GlobalState.phoneNumber));
        params.add(new BasicNameValuePair("netaddress", GlobalState.userId));
        params.add(new BasicNameValuePair("order.packageid", viewModel.packageId));

        String passengerJson = viewModel.buildPassengerJson();
        addOrderContactParams(viewModel.vipUser.getUsername(), viewModel.vipUser.getUserid(),
                new OrderContactPerson(viewModel.contactMobile.get()), passengerJson, params);

        // A coupon id is sent only when a coupon is chosen and the discount text is not exactly
        // "0". For example, a coupon whose discount text is "0" is left off the request, while "5"
        // sends order.couponid.
        if (viewModel.coupon != null && !"0".equals(viewModel.getDiscountText())) {
            params.add(new BasicNameValuePair("order.couponid", viewModel.coupon.couponid));
        }
        // The count is sent only when it is greater than zero; a zero or negative count leaves the
        // field off.
        if (viewModel.getCxkCount() > 0) {
            params.add(new BasicNameValuePair("order.cxk_count", String.valueOf(viewModel.getCxkCount())));
        }
        // toconfirmtime is left off when pendingNotice fails StringUtils.isNotEmpty.
        if (StringUtils.isNotEmpty(viewModel.pendingNotice)) {
            params.add(new BasicNameValuePair("toconfirmtime", viewModel.pendingNotice));
        }

        // Sent only when a lottery code has been selected, using that code's lotterycodetype as
        // the value.
        if (viewModel.selectedLotteryCode != null) {
            params.add(new BasicNameValuePair("activeinfo.type_2021",
                    viewModel.selectedLotteryCode.lotterycodetype));
        }
        CoachOrderReady.MarketPackageInfo marketPackageInfo = viewModel.marketPackage;
        // The market package fields are added only when the view model holds a market package.
        if (marketPackageInfo != null) {
            params.add(new BasicNameValuePair("marketpackageinfo.packagepay", marketPackageInfo.packagepay));
            params.add(new BasicNameValuePair("marketpackageinfo.servicefeediscountprice", marketPackageInfo.servicefeediscountprice));
            params.add(new BasicNameValuePair("marketpackageinfo.insureprice", marketPackageInfo.insureprice));
            params.add(new BasicNameValuePair("marketpackageinfo.packageid", marketPackageInfo.packageid));
            params.add(new BasicNameValuePair("marketpackageinfo.packageid", marketPackageInfo.packageid));
        }
        // collectpackageway is sent as "1" on every create request, whether or not a market
        // package is set.
        params.add(new BasicNameValuePair("activeinfo.collectpackageway", "1"));

        // order.addgoods is sent on every create request with whatever buildAddedGoodsJson
        // returns.
        final String addGoodString = viewModel.buildAddedGoodsJson();
        params.add(new BasicNameValuePair("order.addgoods", addGoodString));
        if (viewModel.lotteryFlag != null) {
            params.add(new BasicNameValuePair("order.freeinsure_checkmode", viewModel.freeInsureFlag));
        }
        // showuserpay carries the total price string from the view model and is the last parameter
        // added.
        params.add(new BasicNameValuePair("order.showuserpay", viewModel.totalPrice));

        sendCreateOrder(params, resultHandler);
    }

    /**
     * Parses the response with parseOrder rather than JsonUtils, so a success message carries an
     * Orders with only orderno set.
     */
    protected void sendCreateOrder(final List<BasicNameValuePair> params, final Handler handler) {
        sendRequestRunnable(1, ApiEndpoints.siteUrl + "order/createorder", params, new NetCallback() {
            String mMessage = "\u8ba2\u5355\u63d0\u4ea4\u4e2d";

            @Override
            public void netBefore() {
                dialogShow(handler, mMessage);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, mMessage);
                try {
                    Orders result = parseOrder(resultStr);
                    Message msg = Message.obtain();
                    msg.obj = result;
                    msg.what = ResultHandler.success;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, mMessage);
                failMessageHanle(handler, "", ResultHandler.fail);
            }
        });
    }

    /** 创建 BOOK 订单 */
    public void createBookOrder(final CoachFillOrderViewModel viewModel,
            ResultHandler<CoachBookOrderResult> resultHandler) {
        // The departure date, id and type are sent under plain names rather than
        // order.departdateval. No netname, netaddress, price or added-goods fields are sent.
        String passengerJson = viewModel.buildPassengerJson();

        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("departdate", viewModel.departDate));
        params.add(new BasicNameValuePair("departid", viewModel.departId));
        params.add(new BasicNameValuePair("departtype", viewModel.departType));
        params.add(new BasicNameValuePair("order.scheduleid", viewModel.scheduleId));
        params.add(new BasicNameValuePair("order.centerscheduleplanid", viewModel.centerSchedulePlanId));
        params.add(new BasicNameValuePair("order.deviceflagid", MyApplication.getInstance().getMobileDeviceId()));
        params.add(new BasicNameValuePair("order.packageid", viewModel.packageId));
        params.add(new BasicNameValuePair("order.seattype", viewModel.seatType));
        params.add(new BasicNameValuePair("clientinfo", MyApplication.getClientInfoJson()));

        // Here the coupon id is sent whenever a coupon exists, without the discount-text check
        // that createOrder applies.
        if (viewModel.coupon != null) {
            params.add(new BasicNameValuePair("order.couponid", viewModel.coupon.couponid));
        }
        if (StringUtils.isNotEmpty(viewModel.pendingNotice)) {
            params.add(new BasicNameValuePair("toconfirmtime", viewModel.pendingNotice));
        }
        // The contact fields are added last, after the optional coupon and confirm-time entries.
        addOrderContactParams(viewModel.vipUser.getUsername(), viewModel.vipUser.getUserid(),
                new OrderContactPerson(viewModel.contactMobile.get()), passengerJson, params);

        sendCreateBookOrder(params, resultHandler);
    }

    protected void sendCreateBookOrder(final List<BasicNameValuePair> params, final Handler handler) {
        // Uses the same dialog and fail handling as the other send methods; on success it parses
        // the response into CoachBookOrderResult.
        sendRequestRunnable(1, ApiEndpoints.siteUrl + "order/v1_0/createbookorder", params, new NetCallback() {
            String mMessage = "\u8ba2\u5355\u63d0\u4ea4\u4e2d";

            @Override
            public void netBefore() {
                dialogShow(handler, mMessage);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, mMessage);
                try {
                    CoachBookOrderResult result = JsonUtils.fromJson(resultStr, CoachBookOrderResult.class);
                    Message msg = Message.obtain();
                    msg.obj = result;
                    msg.what = ResultHandler.success;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    failMessageHanle(handler, resultStr, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, mMessage);
                failMessageHanle(handler, "", ResultHandler.fail);
            }
        });
    }
}

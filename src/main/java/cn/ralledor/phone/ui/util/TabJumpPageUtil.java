/*
 * Routes order-list actions from a host Activity to other screens through explicit intents.
 * goOrderDetail chooses the detail screen from the business code and adds the order number and
 * status. goPay reuses goOrderDetail with an empty status. goRemark and showETicket pass only the
 * order number and business, and callHotLine hands the number to MyApplication. Every screen is
 * started from the Activity given to the constructor, so calls belong to a time when that Activity
 * can still start others.
 */
package cn.ralledor.phone.ui.util;

import android.app.Activity;
import android.content.Intent;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.around.order.ui.AroundOrderDetailActivity;
import cn.ralledor.phone.coach.order.ui.OrderDetailActivity;
import cn.ralledor.phone.common.ui.OrderWaitToReviewActivity;
import cn.ralledor.phone.config.ServerConfig;
import cn.ralledor.phone.order.ui.EticketListActivity;
import cn.ralledor.phone.specialline.order.ui.SpecialOrderDetailActivity;
import cn.ralledor.phone.tortavik.order.ui.UseCarOrderDetailActivity;
import cn.ralledor.phone.train.ticket.ui.TrainWebOrderDetailActivity;
import cn.ralledor.phone.trip.ui.TripOrderDetailActivity;

/**
 * 订单列表的跳转：按业务打开订单详情（支付也在详情页继续），去点评、看电子票和拨打客服电话。
 */
public class TabJumpPageUtil {

    /**
     * Host used both as the Context of every Intent and to start it; the same one serves every
     * call on this object.
     */
    private final Activity activity;

    public TabJumpPageUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Dialing is left entirely to MyApplication.dialPhone; no check on phone happens here.
     */
    public void callHotLine(String phone) {
        MyApplication.dialPhone(phone);
    }

    /**
     * Each business code has its own detail page; an unknown code opens nothing.
     */
    public void goOrderDetail(String orderno, String business, String underline, String contactphone,
                              String isNewETicket, String status) {
        // The intent starts with no target. Each branch below sets the class, and the shared
        // extras at the end are added only after a branch has matched.
        Intent intent = new Intent();
        // Only bus orders get the contactphone, isunderlineorder and isNewETicket extras; every
        // other business ignores those three parameters.
        if ("bus".equals(business)) {
            intent.setClass(activity, OrderDetailActivity.class);
            intent.putExtra("contactphone", StringUtils.nullToEmpty(contactphone));
            intent.putExtra("isunderlineorder", StringUtils.nullToEmpty(underline));
            intent.putExtra("isNewETicket", StringUtils.nullToEmpty(isNewETicket));
        } else if ("cjyc".equals(business) || "jcyc".equals(business) || "yyyc".equals(business)
                || "xzyc".equals(business) || "yc".equals(business)) {
            // Five car-hire codes share one detail screen.
            intent.setClass(activity, UseCarOrderDetailActivity.class);
        } else if ("bs".equals(business) || "jcbs".equals(business) || "jdbs".equals(business)
                || "xybs".equals(business) || "gtbs".equals(business) || "dzbs".equals(business)) {
            // Six codes of the "bs" family share one detail screen.
            intent.setClass(activity, SpecialOrderDetailActivity.class);
        } else if ("mp".equals(business)) {
            intent.setClass(activity, TripOrderDetailActivity.class);
        } else if ("zby".equals(business)) {
            intent.setClass(activity, AroundOrderDetailActivity.class);
        } else if ("train".equals(business)) {
            // The train detail is a web page. The URL is ServerConfig.serverUrl, a relative page
            // path and the raw order number, joined with no separator. For example, orderno
            // "67001" gives serverUrl +
            // "public/www/train/grabbingticket/grabbing-orderdetail.html?orderno=67001".
            intent.setClass(activity, TrainWebOrderDetailActivity.class);
            // 67 开头的为抢票单
            String page = StringUtils.nullToEmpty(orderno).startsWith("67")
                    ? "public/www/train/grabbingticket/grabbing-orderdetail.html"
                    : "public/www/train/order/orderdetail.html";
            intent.putExtra("url", ServerConfig.serverUrl + page + "?orderno=" + orderno);
        } else {
            // An unknown or null business returns before startActivity, so nothing opens and
            // nothing is reported.
            return;
        }
        // These two extras go on every matched intent, after the branch-specific ones.
        intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
        intent.putExtra("status", StringUtils.nullToEmpty(status));
        activity.startActivity(intent);
    }

    /**
     * Payment continues on the detail page, so this only forwards to goOrderDetail with status "".
     */
    public void goPay(String orderno, String business, String underline, String contactphone,
                      String isNewETicket, String allowrefund) {
        goOrderDetail(orderno, business, underline, contactphone, isNewETicket, "");
    }

    public void goRemark(String orderno, String business, String remarked, String underline,
                         String contactphone, String isNewETicket) {
        // Only orderno and business reach the review screen; the other parameters are not sent.
        Intent intent = new Intent(activity, OrderWaitToReviewActivity.class);
        intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
        intent.putExtra("business", StringUtils.nullToEmpty(business));
        activity.startActivity(intent);
    }

    public void showETicket(String orderno, String business, String underline, String contactphone,
                            String isNewETicket) {
        // Only orderno and business reach the e-ticket list; the other parameters are not sent.
        Intent intent = new Intent(activity, EticketListActivity.class);
        intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
        intent.putExtra("business", StringUtils.nullToEmpty(business));
        activity.startActivity(intent);
    }
}

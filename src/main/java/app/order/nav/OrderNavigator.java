/*
 * Turns an order record or its business string into a screen to open. That screen is either a
 * native activity started with an Intent or a web page opened through WebNavigator on
 * ApiEndpoints.baseUrl. Business strings such as "bus", "train" or "jhkc" select the target:
 * toBusinessCode turns them into numbers for openPayPage, while the detail and comment paths
 * compare the strings directly. Transfer orders are caught first by openPayPage, and by
 * openOrderDetail only while waiting for payment, and are sent to their own pages keyed by
 * transferorderno. Each instance method starts at most one screen from the Context given at
 * construction, and in openOrderDetailByType and openPayPage an unmatched business opens nothing.
 */
package app.order.nav;

import android.content.Context;
import android.content.Intent;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.order.ui.UseCarOrderDetailActivity;
import cn.ralledor.phone.tortavik.order.ui.UseCarOrderPayListActivity;
import cn.ralledor.phone.coach.order.ui.CoachOrderDetailActivity;
import cn.ralledor.phone.coach.order.ui.CoachOrderPayListActivity;
import cn.ralledor.phone.order.bean.OrderInfoVo;
import cn.ralledor.phone.plane.ui.PlaneOrderDetailActivity;
import cn.ralledor.phone.plane.ui.PlanePayOrderActivity;
import cn.ralledor.phone.specialline.order.ui.SpecialOrderDetailActivity;
import cn.ralledor.phone.specialline.order.ui.SpeciallinePayListActivity;
import cn.ralledor.phone.taxi.tortavik.ui.TortaVikOrderDetailActivity;
import cn.ralledor.phone.taxi.tortavik.ui.TortaVikWaitPayActivity;
import cn.ralledor.phone.taxi.taxi.ui.TaxiOrderDetailActivity;
import cn.ralledor.phone.taxi.taxi.ui.TaxiWaitResponseActivity;
import cn.ralledor.phone.taxi.ui.NetCarOrderdetailActivity;
import cn.ralledor.phone.taxi.ui.NetCarWaitResponseActivity;
import cn.ralledor.phone.train.train2021.ui.TrainGrabOrderPayActivity;
import cn.ralledor.phone.train.train2021.ui.TrainGrabWebOrderDetailsActivity;
import cn.ralledor.phone.train.train2021.ui.TrainOrderDetailActivity;
import cn.ralledor.phone.train.train2021.ui.TrainPayOrderActivity;
import cn.ralledor.phone.transfer.ui.TransferOrderDetailActivity;
import cn.ralledor.phone.transfer.ui.TransferPayOrderActivity;
import cn.ralledor.phone.user.ui.OnLineConsultationActivity;

import app.feature.WebNavigator;

import app.config.ApiEndpoints;

/**
 * @description:订单页跳转路由
 */
public class OrderNavigator {

    /**
     * Held for the navigator's lifetime; every Intent, WebNavigator and startActivity call in this
     * class goes through it.
     */
    private Context context;

    public OrderNavigator(Context context) {
        this.context = context;
    }

    /**
     * Maps a business string to the numeric code that openPayPage switches on, so the two must
     * stay in step. Null or any unlisted string gives -1.
     */
    public static int toBusinessCode(String s) {
        // Each branch compares with the literal first, so a null s falls through every branch to
        // -1 instead of throwing.
        if ("bus".equals(s)) {//汽车票
            return 0;
        } else if ("cjyc".equals(s)) {//包车
            return 8;
        } else if ("bs".equals(s) || "dzbs".equals(s) || "jdbs".equals(s) || "gtbs".equals(s) || "xybs".equals(s) || "cjkc".equals(s) || "jcbs".equals(s)) {//专线
            return 2;
        } else if ("train".equals(s)) {//火车票
            return 5;
        } else if ("cjpcbc".equals(s) || "cjpcpc".equals(s) || "cjpc".equals(s)) {//拼车
            return 9;
        } else if ("jhkc".equals(s)) {//网约车
            return 10;
        } else if ("czc".equals(s)) {//出租车
            return 11;
        } else if ("plane".equals(s)) {//飞机票
            return 12;
        } else if ("transfer".equals(s)) {//中转
            return 13;
        } else {
            return -1;
        }
    }

    /**
     * These three checks also put the literal first, so a null business gives false; "plane" and
     * "train" are the strings that toBusinessCode maps to 12 and 5.
     */
    public static boolean isPlane(String business) {
        return "plane".equals(business);
    }

    public static boolean isTrain(String business) {
        return "train".equals(business);
    }

    public static boolean isBus(String business) {
        return "bus".equals(business);
    }

    /**
     * This list also holds "jdbs", which toBusinessCode maps to 2.
     */
    public static boolean isSpecialLine(String business) {
        return "bs".equals(business) || "dzbs".equals(business) || "jdbs".equals(business) || "cjkc".equals(business) || "gtbs".equals(business) || "xybs".equals(business) || "jcbs".equals(business);
    }



    /**
     * 打开电子票
     */
    public void openETicket(OrderInfoVo orderBean) {
        // Only "bus" orders use the coach e-ticket page with five parameters; every other
        // business, null included, falls to the special-line e-ticket page, which gets only
        // orderno.
        if ("bus".equals(orderBean.business)) {
            new WebNavigator(context)
                    .setUrl(ApiEndpoints.baseUrl + "/public/www/coach/order/coach-eticket-old6.html")
                    .addParam("orderno", orderBean.orderno)
                    .addParam("netticketno", orderBean.netticketno)
                    .addParam("isunderlineorder", orderBean.isunderlineorder)
                    .addParam("passengerphone", orderBean.contactphone)
                    .addParam("isneweticket", orderBean.isNewETicket)
                    .open();
        } else {
            new WebNavigator(context)
                    .setUrl(ApiEndpoints.baseUrl + "/public/www/specialline/order/specialline-electicket7.html")
                    .addParam("orderno", orderBean.orderno)
                    .open();
        }

    }



    /**
     * 开始智能客服
     */
    public void startConsultation(OrderInfoVo orderBean) {
        // The consultation screen gets a constant scope of "2" plus the order's summary fields,
        // each under a fixed key.
        Intent intent = new Intent(context, OnLineConsultationActivity.class);
        intent.putExtra("scope", "2");
        intent.putExtra("businesscode", orderBean.business);
        intent.putExtra("orderno", orderBean.orderno);
        intent.putExtra("productname", orderBean.orderproductname);
        intent.putExtra("orderstateval", orderBean.clientorderstateval);
        intent.putExtra("totalprice", orderBean.totalprice);
        intent.putExtra("createtime", orderBean.createtime);
        context.startActivity(intent);
    }


    /**
     * 打开订单详情
     */
    public void openOrderDetail(OrderInfoVo data) {
        // Checked in order. First, an order for which both isHcpOrder and goTrainGrabDetailPage
        // return true opens the grab detail page. Next, a transfer order still in its wait-pay
        // state opens the transfer page keyed by transferorderno instead of orderno. Everything
        // else is dispatched by business string.
        if (data.isHcpOrder() && data.goTrainGrabDetailPage()) {
            Intent intent = new Intent();
            intent.setClass(context, TrainGrabWebOrderDetailsActivity.class);
            intent.putExtra("orderno", data.orderno);
            context.startActivity(intent);
        } else if (data.isTransferOrder() && data.waitPayState()) {
            Intent intent = new Intent();
            intent.setClass(context, TransferOrderDetailActivity.class);
            intent.putExtra("orderno", StringUtils.nullToEmpty(data.transferorderno));
            context.startActivity(intent);
        } else {
            // clientorderstate is turned into text because openOrderDetailByType compares it with
            // "17" as a string. Transfer orders not waiting for payment also come down this path
            // and are matched only by their business.
            openOrderDetailByType(data.orderno, data.business, data.isbook, data.isunderlineorder,
                    data.contactphone, String.valueOf(data.clientorderstate));
        }
    }

    /**
     * 打开对应订单类型的详情页
     */
    public void openOrderDetailByType(String orderno, String business, String isbook, String isunderlineorder, String contactphone, String clientorderstate) {
        // One Intent is shared by all branches; only a matching branch sets its class and starts
        // it, so a business matching none, including null, opens nothing.
        Intent intent = new Intent();
        if ("bus".equals(business)) {//汽车票
            // Bus is the only branch that forwards isbook, isunderlineorder, contactphone and
            // clientorderstate, each passed through nullToEmpty so the extras are never null.
            intent.setClass(context, CoachOrderDetailActivity.class);
            intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
            intent.putExtra("isbook", StringUtils.nullToEmpty(isbook));
            intent.putExtra("isunderlineorder", StringUtils.nullToEmpty(isunderlineorder));
            intent.putExtra("contactphone", StringUtils.nullToEmpty(contactphone));
            intent.putExtra("clientorderstate", StringUtils.nullToEmpty(clientorderstate));
            context.startActivity(intent);
        } else if ("cjyc".equals(business)) {//包车
            intent.setClass(context, UseCarOrderDetailActivity.class);
            intent.putExtra("orderno", orderno);
            context.startActivity(intent);
        } else if ("cjpc".equals(business) || "cjpcbc".equals(business) || "cjpcpc".equals(business)) {//拼车
            intent.setClass(context, TortaVikOrderDetailActivity.class);
            intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
            context.startActivity(intent);
        }
        else if ("bs".equals(business) || "jdbs".equals(business) || "cjkc".equals(business) || "gtbs".equals(business) || "xybs".equals(business) || "jcbs".equals(business) || "dzbs".equals(business)) {//专线
            intent.setClass(context, SpecialOrderDetailActivity.class);
            intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
            context.startActivity(intent);
        } else if ("train".equals(business)) {//火车票
            intent.setClass(context, TrainOrderDetailActivity.class);
            intent.putExtra("orderno", orderno);
            context.startActivity(intent);
        }
        //网约车
        else if ("jhkc".equals(StringUtils.nullToEmpty(business))) {
            // State "17" sends ride-hailing orders to the wait-response screen flagged with
            // isOrderlist true, and any other state to the detail screen. For example,
            // clientorderstate 17 from openOrderDetail arrives as "17" and takes the first branch.
            // The taxi branch below applies the same test without the flag.
            if ("17".equals(clientorderstate)) {
                intent.setClass(context, NetCarWaitResponseActivity.class);
                intent.putExtra("isOrderlist", true);
            } else {
                intent.setClass(context, NetCarOrderdetailActivity.class);
            }
            intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
            context.startActivity(intent);
        }
        //出租车
        else if ("czc".equals(StringUtils.nullToEmpty(business))) {
            if ("17".equals(clientorderstate)) {
                intent.setClass(context, TaxiWaitResponseActivity.class);
            } else {
                intent.setClass(context, TaxiOrderDetailActivity.class);
            }
            intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
            context.startActivity(intent);
        }
        //飞机票
        else if ("plane".equals(StringUtils.nullToEmpty(business))) {
            intent.setClass(context, PlaneOrderDetailActivity.class);
            intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
            context.startActivity(intent);
        }
    }

    /**
     * 跳转评价页面
     */
    public void openCommentPage(String orderno, String businessType, String ordertype, String departurereach, String departtime, String totalprice) {
        Intent intent = new Intent();
        // A switch on a String throws NullPointerException when businessType is null, so callers
        // must pass a value.
        switch (businessType) {
            //拼车
            case "cjpcbc#cjpcpc":
                // Matched only when businessType is exactly "cjpcbc#cjpcpc"; a plain "cjpcbc" or
                // "cjpcpc" goes to the default web page instead.
                intent.setClass(context, TortaVikOrderDetailActivity.class);
                intent.putExtra("orderno", orderno);
                context.startActivity(intent);
                break;
            //网约车
            case "jhkc":
                intent.setClass(context, NetCarOrderdetailActivity.class);
                intent.putExtra("orderno", orderno);
                context.startActivity(intent);
                break;
            //出租车
            case "czc":
                intent.setClass(context, TaxiOrderDetailActivity.class);
                intent.putExtra("orderno", orderno);
                context.startActivity(intent);
                break;
            // Every other business, bus and train included, goes to the web comment page, which
            // receives all six arguments, with businessType passed as given.
            default:
                //跳转web评价页面
                new WebNavigator(context)
                        .setUrl(ApiEndpoints.baseUrl + "/public/www/comment/comment-page6.html")
                        .addParam("ordertype", ordertype)
                        .addParam("orderno", orderno)
                        .addParam("departurereach", departurereach)
                        .addParam("departtime", departtime)
                        .addParam("businesstype", businessType)
                        .addParam("totalprice", totalprice)
                        .open();
                break;
        }
    }


    /**
     * Transfer orders are decided first by isTransferOrder, whatever their business. The rest go
     * through toBusinessCode, so a new business needs a code there and a case here.
     */
    public void openPayPage(OrderInfoVo orderBean) {
        String orderno = orderBean.orderno;
        String business = orderBean.business;
        String isbook = orderBean.isbook;

        Intent intent = new Intent();
        //0 汽车票
        //2 专线
        //5 火车票
        //8 包车
        //9 拼车
        //10 网约车
        //11 出租车
        //12 飞机票
        //13 中转票

        if (orderBean.isTransferOrder()) {
            //跳转到中转支付页面
            intent.setClass(context, TransferPayOrderActivity.class);
            // Transfer payment is keyed by transferorderno rather than orderno, and the return
            // keeps the business switch from also running.
            intent.putExtra("orderno", StringUtils.nullToEmpty(orderBean.transferorderno));
            context.startActivity(intent);
            return;
        }

        // Codes with no case below start nothing: -1 for an unknown or null business, and 13 for a
        // "transfer" business that isTransferOrder did not catch. Example: business "jdbs" gives 2
        // and opens the special-line pay list with from set to "OrderList".
        int bnType = toBusinessCode(business);
        switch (bnType) {
            case 0: {
                intent.setClass(context, CoachOrderPayListActivity.class);
                intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
                intent.putExtra("isbook", StringUtils.nullToEmpty(isbook));
                context.startActivity(intent);
                break;
            }
            case 2:
                //专线
                intent.setClass(context, SpeciallinePayListActivity.class);
                intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
                intent.putExtra("from", "OrderList");
                context.startActivity(intent);
                break;

            case 5://火车票

                // Train grab orders pay on their own screen and other train orders on the normal
                // pay screen; both are keyed by orderno.
                if (orderBean.isGrabOrder()) {
                    intent.setClass(context, TrainGrabOrderPayActivity.class);
                } else {
                    intent.setClass(context, TrainPayOrderActivity.class);
                }
                intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
                context.startActivity(intent);
                break;

            case 8: //包车
                intent.setClass(context, UseCarOrderPayListActivity.class);
                intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
                context.startActivity(intent);
                break;
            case 9://拼车
                intent.setClass(context, TortaVikWaitPayActivity.class);
                intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
                context.startActivity(intent);
                break;
            case 10://网约车
                // Ride-hailing and taxi orders have no separate pay screen here; they open the
                // same detail activities that openOrderDetailByType uses for them.
                intent.setClass(context, NetCarOrderdetailActivity.class);
                intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
                context.startActivity(intent);
                break;
            case 11://出租车
                intent.setClass(context, TaxiOrderDetailActivity.class);
                intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
                context.startActivity(intent);
                break;
            case 12://飞机票
                intent.setClass(context, PlanePayOrderActivity.class);
                intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
                context.startActivity(intent);
                break;
        }
    }

}

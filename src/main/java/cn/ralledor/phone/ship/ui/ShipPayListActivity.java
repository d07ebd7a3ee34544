/*
 * Builds the ship-ticket payment screen and drives it from server calls. Setup installs the top
 * and bottom layouts and requests the order detail; its callback stores mOrderDetail, requests the
 * pay ways and fills the trip header, order info, countdown and expandable detail sections. The
 * pay button sends the chosen pay way and the order total, a pay success triggers a status query,
 * and that query, like the countdown timeout, leaves through exitPage. mShipServer and
 * mProgressDialog are created lazily wherever they are needed, and mOrderDetail stays null until
 * the detail request returns data.
 */
package cn.ralledor.phone.ship.ui;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.app.bean.WayOfPay;
import cn.ralledor.phone.order.ui.BasePayListActivity;
import cn.ralledor.phone.ship.server.ShipServer;
import cn.ralledor.phone.ship.bean.OrderDetailResult;
import cn.ralledor.phone.trip.view.MyTimeTextView;

import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮船的支付列表
 */
public class ShipPayListActivity extends BasePayListActivity {

    /**
     * Trip header views filled from mOrderDetail.shift by fillOrderDetail; the sail and arrival
     * time views get hour:minute text through setShortText.
     */
    private TextView tv_saildate;           //出发时间日期
    private TextView tv_sailtime;           //出发时间时间
    private TextView tv_startportname;      //出发地点名称
    private TextView tv_todate;             //到达时间日期
    private TextView tv_totime;             //到达时间时间
    private TextView tv_stopportname;       //到达地点名称
    private TextView tv_sailhour;           //行驶时长
    private TextView tv_boatname;           //船名

    private TextView tv_status;             //订单状态
    @TaInject
    private View rl_lookdetail;             //查看订单详情
    /**
     * The label and arrow are swapped together with the visibility of ll_order_detail in
     * setListenerAction.
     */
    private TextView tv_show_detail;        //显示订单详情
    private ImageView img_arrow;

    @TaInject
    private Button btn_pay;                 //去支付

    /**
     * Container that addDetailSection appends sections to; each run of fillOrderDetail adds
     * sections without clearing earlier ones.
     */
    private LinearLayout ll_order_detail;   //订单详情页面
    private TextView tv_allprice;           //订单总金额
    private TextView tv_orderno;            //订单编号
    /**
     * Countdown of the payment time left; it is started in fillOrderDetail and stopped on timeout
     * or in onDestroy.
     */
    private MyTimeTextView tv_residuetime;           //剩余时间

    private ShipServer mShipServer;         //轮船的网络请求类
    private ProgressDialog mProgressDialog; //加载框


    /**
     * Null until the order detail request returns data; submitPay refuses to pay while this or its
     * orderinfo is null.
     */
    private OrderDetailResult.DataBean mOrderDetail;//订单详情字段

    /**
     * Title and layouts are set first, then the order detail request starts; all further loading
     * on this screen is chained from that request's callback.
     */
    @Override
    protected void initViews14() {
        super.initViews14();
        setTitle("支付订单");
        setPayViewTop(R.layout.activity_ship_paylist_top);
        setPayViewBottom(R.layout.activity_ship_paylist_bottom);
        mShipServer = new ShipServer();
        mProgressDialog = new ProgressDialog(mContext);
        //加载订单数据
        loadOrderDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown view may not be set if the screen closes early, so it is checked before
        // its timer is stopped.
        if (tv_residuetime!=null){
            tv_residuetime.stopRun();//停止计时器
        }
    }


    @Override
    public void setListenerAction(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                submitPay();
                break;
            case R.id.rl_lookdetail://点击查看详情或隐藏详情
                // VISIBLE counts as expanded, so a click collapses it; GONE or INVISIBLE counts as
                // collapsed and a click expands it, swapping the arrow and label to match.
                boolean showdetail = ll_order_detail.getVisibility() == View.VISIBLE;
                if (showdetail) {//隐藏订单详情
                    ll_order_detail.setVisibility(View.GONE);
                    img_arrow.setImageResource(R.drawable.unorder_down);
                    tv_show_detail.setText(R.string.ztc_showdetail);
                } else {//显示订单详情
                    ll_order_detail.setVisibility(View.VISIBLE);
                    img_arrow.setImageResource(R.drawable.unorder_up);
                    tv_show_detail.setText(R.string.ztc_retractdetail);
                }
                break;
        }
    }

    @Override
    protected void goOrderDetail() {
        super.goOrderDetail();
        //跳转到订单详情页面
        Intent intent = new Intent();
        intent.setClass(mContext, ShipOrderDetailActivity.class);
        // Order number and origin tag are passed on so the detail screen can load the same order
        // and know where the flow began.
        intent.putExtra("orderno", orderno);
        intent.putExtra("classFrom", classFrom);
        startActivity(intent);
    }


    @Override
    protected void onPaySuccess() {
        super.onPaySuccess();
        // A pay success is not trusted on its own; the order's pay status is queried first, and
        // that query ends the page.
        queryPayResult();
    }


    /**
     * 页面即将退出：从填写订单来的页面先去订单详情
     */
    private void exitPage() {
        // Only a flow that started on the order fill page opens the detail screen; in both cases
        // finish removes this activity.
        if (TAG_FROM_ORDERFILL.equals(classFrom))
            goOrderDetail();
        finish();
    }

    //查询支付结果
    private void queryPayResult() {

        // With no pay way chosen there is nothing to query, so the page exits at once.
        if (mPayWay == null) {
            exitPage();
            return;
        }

        // Server and dialog are recreated if null, so this can run even if initViews14 did not set
        // them.
        if (mShipServer == null)
            mShipServer = new ShipServer();

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }

        // Every outcome, success or failure, ends in exitPage. The returned status text is
        // not examined here. The dialog callbacks are empty, so no progress dialog appears during
        // this query.
        mShipServer.queryPayStatus(orderno, mPayWay.id, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object obj) {
                // The status string is passed on but onPayFinished ignores it and exits.
                String result = (String) obj;
                onPayFinished(result);
            }

            protected void onPayFinished(String result) {
                exitPage();
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleFailMessage(String message) {
                exitPage();
            }


            @Override
            protected void dialogDissmiss(String message) {

            }

            @Override
            protected void dialogShow(String message) {

            }
        });
    }


    /**
     * Checks run in order: a pay way must be chosen, then the order detail with its orderinfo must
     * be loaded, since the total comes from it.
     */
    private void submitPay() {

        if (mPayWay == null) {
            MyApplication.showToast("请您重新选择支付方式");
            return;
        }

        if (mOrderDetail == null || mOrderDetail.orderinfo == null) {
            MyApplication.showToast("订单信息异常，请返回订单详情");
            return;
        }
        if (mShipServer == null) {
            mShipServer = new ShipServer();
        }

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }

        // The amount sent is the server-provided totprice string, and the outcome is handled by
        // mPayHandler.
        mShipServer.pay(orderno, mPayWay.id,
                mOrderDetail.orderinfo.totprice, mPayHandler);

    }


    /**
     * Runs after the order detail request on both success and failure, so pay options appear even
     * when the order detail could not be loaded.
     */
    private void loadPayWays() {
        if (mShipServer == null) {
            mShipServer = new ShipServer();
        }

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }

        mShipServer.getPayWays(orderno, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object obj) {
                // The success object is cast to a list of WayOfPay without checking, then handed
                // to updatePayWays.
                List<WayOfPay> tempWays = (List<WayOfPay>) obj;
                onPayWaysLoaded(tempWays);
            }

            protected void onPayWaysLoaded(List<WayOfPay> tempWays) {
                updatePayWays(tempWays);
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleFailMessage(String message) {
                MyApplication.showToast(message);
            }

            @Override
            protected void dialogDissmiss(String message) {
                // The shared progress dialog is shown and dismissed through the request callbacks,
                // so it covers the request while it runs.
                mProgressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String message) {
                mProgressDialog.show();
            }
        });


    }


    /**
     * Fetches the order by orderno; its result decides whether the header and detail sections can
     * be filled.
     */
    private void loadOrderDetail() {
        if (mShipServer == null) {
            mShipServer = new ShipServer();
        }

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }

        mShipServer.getOrderDetail(orderno, new RequestCallback() {

            @Override
            protected void handleSuccessMessage(Object obj) {
                OrderDetailResult result = (OrderDetailResult) obj;
                onOrderDetailLoaded(result);
            }

            protected void onOrderDetailLoaded(OrderDetailResult result) {
                // A null result loads neither the pay ways nor the fields, leaving the screen
                // empty.
                if (result != null) {
                    // result.data itself may be null; fillOrderDetail then shows a failure toast
                    // instead of filling fields.
                    mOrderDetail = result.data;
                    // 加载支付项
                    loadPayWays();
                    /*
                     * 加载顶部日期出发地等基础信息
					 */
                    fillOrderDetail();
                }
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleFailMessage(String message) {
                // On failure mOrderDetail stays null, so pay ways still load but submitPay will
                // refuse to pay.
                MyApplication.showToast(message);
                loadPayWays();
            }

            @Override
            protected void dialogDissmiss(String message) {
                mProgressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String message) {
                mProgressDialog.show();
            }
        });

    }


    /**
     * Each block checks its own part of the detail for null or emptiness, so a missing part is
     * skipped while the others are still shown.
     */
    private void fillOrderDetail() {
        if (mOrderDetail == null) {
            MyApplication.showToast("获取订单信息失败");
            return;
        }
        //---------------顶部填充----------------
        if (mOrderDetail.shift != null) {
            tv_saildate.setText(StringUtils.safeText(mOrderDetail.shift.saildate));//出发日期
            String stime = StringUtils.safeText(mOrderDetail.shift.sailtime);
            // A time such as "08:30:00" is shown as "08:30".
            setShortText(tv_sailtime, stime);
            tv_startportname.setText(StringUtils.safeText(mOrderDetail.shift.startportname));

            tv_todate.setText(StringUtils.safeText(mOrderDetail.shift.todate));
            String totime = StringUtils.safeText(mOrderDetail.shift.totime);
            setShortText(tv_totime, totime);
            tv_stopportname.setText(StringUtils.safeText(mOrderDetail.shift.stopportname));

            tv_sailhour.setText(StringUtils.safeText(mOrderDetail.shift.sailhour));//行驶时长
            tv_boatname.setText(StringUtils.safeText(mOrderDetail.shift.boatname));//船名
        }


        if (mOrderDetail.orderinfo != null) {//订单信息
            // Order number and total are set without safeText, unlike the status below.
            tv_orderno.setText(mOrderDetail.orderinfo.orderno);//订单编号
            tv_allprice.setText(mOrderDetail.orderinfo.totprice);//订单总金额
            tv_status.setText(StringUtils.safeText(mOrderDetail.orderinfo.statusname));//订单状态
            // lefttime is divided by 1000 twice; for example 900000000 gives 900, shown as "900秒"
            // and used as the countdown start.
            tv_residuetime.setText(mOrderDetail.orderinfo.lefttime / 1000 / 1000 + "秒");
            tv_residuetime.isShowHMS(false, true, true);
            tv_residuetime.setTimes(mOrderDetail.orderinfo.lefttime / 1000 / 1000);
            tv_residuetime.setShowStyle(true);//设置字体样式
            tv_residuetime.setSpanColorInt(0xff333333);//设置字体颜色

            // The timeout handler is attached before beginRun so a countdown already at zero is
            // still handled.
            tv_residuetime.setCountDownTimeOverListener(new MyTimeTextView.CountDownTimeOverListener() {
                @Override
                public void overtime() {//倒计时为0时的监听事件
                    // On timeout the timer is stopped before exitPage so it does not fire again
                    // while the page closes.
                    if (tv_residuetime != null) {
                        tv_residuetime.stopRun();//停止计时器
                        MyApplication.showToast("支付超时");
                        exitPage();
                    }
                }
            });

            // The countdown starts only after text, format, style, colour and the overtime
            // listener are set. When it reaches zero, overtime() stops it, shows "支付超时" and ends
            // the pay flow through exitPage.
            tv_residuetime.beginRun();  //开始运行
        }
        //---------------订单详情部分-----------------
        if (mOrderDetail.passengers != null && mOrderDetail.passengers.size() > 0) {//乘客信息
            // Each passenger becomes one entry of three lines: the name, the card type label with
            // the card number, and the phone.
            List<String[]> list = new ArrayList<String[]>();
            for (int i = 0; i < mOrderDetail.passengers.size(); i++) {
                list.add(new String[]{mOrderDetail.passengers.get(i).name,
                        OftenUse.geTypeFrontName(mContext,
                                mOrderDetail.passengers.get(i).cardtype)
                                + " : "
                                + mOrderDetail.passengers.get(i).cardno,
                        "手机号 : " + mOrderDetail.passengers.get(i).phone});
            }
            addDetailSection("乘客信息", list);
        }


        if (mOrderDetail.cars != null && mOrderDetail.cars.size() > 0) {//车辆信息
            List<String[]> car_list = new ArrayList<String[]>();
            for (int i = 0; i < mOrderDetail.cars.size(); i++) {
                // Each car becomes one entry of two lines, the plate number and the ID card
                // number.
                car_list.add(new String[]{"车牌号 : " + mOrderDetail.cars.get(i).carnum, "身份证 : " + mOrderDetail.cars.get(i).cardno});
            }
            addDetailSection("车辆信息", car_list);
        }


        if (mOrderDetail.priceinfos != null && mOrderDetail.priceinfos.size() > 0) {//票价信息
            List<String[]> productsList = new ArrayList<String[]>();
            for (int i = 0; i < mOrderDetail.priceinfos.size(); i++) {
                // One entry per cabin price, giving the cabin name and its fare.
                productsList.add(new String[]{"舱位 : " + mOrderDetail.priceinfos.get(i).name, "票价 : " + mOrderDetail.priceinfos.get(i).price});
            }
            addDetailSection("票价信息", productsList);
        }
        if (mOrderDetail.contactor != null) {//订票人信息
            List<String[]> productsList = new ArrayList<>();
            // The booker is a single entry holding the name and phone.
            productsList.add(new String[]{"名字 : " + mOrderDetail.contactor.name, "手机号 : " + mOrderDetail.contactor.phone});
            addDetailSection("订票人", productsList);
        }

    }

    //设置订单详情的出发时间和到达地时间的时分格式
    private void setShortText(TextView textView, String time) {
        // The untrimmed text is set first, so a null or short time still shows something before
        // any trimming.
        if (textView == null) {
            return;
        }
        textView.setText(StringUtils.safeText(time));
        if (time == null) {
            return;
        }

        String[] split = time.split(":");//分割字符串
        // Only times with at least three colon fields are trimmed; "08:30" splits into two parts
        // and is left as set.
        if (split == null || split.length <=2) {
            return;
        }
        // Keeps the first two fields, so "08:30:00" becomes "08:30".
        time = split[0]+":"+split[1];//合成新字符串
        textView.setText(time);
    }


    /**
     * Inflates one section with the title on the left and its entries stacked on the right; an
     * exception is printed and swallowed, so that section is dropped while later sections are
     * still added.
     */
    private void addDetailSection(String title, List<String[]> list) {
        try {
            if (ll_order_detail == null)
                return;

            View headerView = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_ship_paylist_detailitem, null);
            TextView tView = (TextView) headerView
                    .findViewById(R.id.tv_title);
            tView.setText(StringUtils.safeText(title));
            LinearLayout llRight = (LinearLayout) headerView
                    .findViewById(R.id.ll_right);
            // 填写右侧list的信息
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // A 1dp divider goes between entries, never before the first, so three entries
                    // get two dividers.
                    if (i != 0) {
                        View view = new View(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                DensityUtils.dp2px(mContext, 1));
                        view.setLayoutParams(params);
                        view.setBackgroundResource(R.color.divider_line);
                        llRight.addView(view);
                    }
                    addDetailRows(llRight, list.get(i));
                }
            }
            ll_order_detail.addView(headerView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds one inflated TextView per string, in array order; a null or empty array adds nothing.
     */
    private void addDetailRows(LinearLayout llRight, String[] strs) {
        if (llRight == null)
            return;

        if (strs == null || strs.length <= 0)
            return;

        for (int i = 0; i < strs.length; i++) {
            TextView tView = (TextView) LayoutInflater.from(mContext)
                    .inflate(R.layout.activity_ship_paylist_detailitem_rightitem, null);
            if (tView != null) {
                tView.setText(strs[i]);
                llRight.addView(tView);
            }
        }
    }

}

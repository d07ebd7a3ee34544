/*
 * Shows the details of a car-use order fetched by order number, and lets the user open the phone
 * dialer for the driver. initData2 sets the title bar and layout and creates the CarOrderApi. Each
 * onResume reads the "orderno" intent extra and queries the order again, so the screen is refilled
 * every time it comes back to the foreground. The success callback fills the text views, shows a
 * progress timeline only for order status "4", and switches layout sections by businesscode
 * ("jcyc", "cjyc" or any other). It also stores the driver phone in a field that the click handler
 * later reads to build the tel: URI.
 */
package cn.ralledor.phone.tortavik.usecar.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.order.bean.OrderNode;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;

import com.ta.TaInject;

import app.cityorder.CarOrderApi;

public class UseCarOrderFinishActivity extends BaseTranslucentActivity {

    @TaInject
    private ImageView iv_dial;
    private TextView tv_number;
    private TextView tv_orgname;
    private TextView tv_price;
    private TextView tv_time;
    private TextView tv_startoreach;
    private TextView tv_startaddress;
    private TextView tv_reachaddress;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_kilo;
    private TextView tv_driver;
    private TextView tv_driverphone;
    private TextView tv_cartype;
    private TextView tv_drivernumber;
    /**
     * Order number taken from the intent extra; it is re-read on every onResume before the query.
     */
    private String orderno;
    private CarOrderApi orderserver;
    private TextView tv_total_price;
    private TextView tv_adult_price;
    private TextView tv_insurance_price;
    private TextView tv_add_price;
    private TextView tv_sdlj_price;
    /**
     * Driver phone from the last successful query. It stays null until a result arrives, and in
     * that case a tap on the dial icon reports an event instead of dialing.
     */
    private String phone;
    private TextView tv_drivernumber_jcyc;
    private TextView tv_flightno_jcyc;
    private LinearLayout ll_drivernumber_jcyc;
    private LinearLayout ll_drivernumber_yyyc;
    private LinearLayout ll_flightno_jcyc;
    private LinearLayout ll_cjyc;
    private LinearLayout ll_xzyc;
    /**
     * Only ever made visible, when isdeduct is 1; nothing in this class hides it again.
     */
    private LinearLayout lin_sdljwz;
    private TextView tv_cj_drivertype;
    private TextView tv_cj_driverphone;
    private TextView tv_cj_startoreach;
    private TextView tv_cj_time;
    private TextView tv_cj_name;
    private TextView tv_cj_phone;
    private TextView tv_cj_kilo;
    private TextView tv_cj_driver;
    private TextView tv_cj_drivernumber;
    private LinearLayout llpricedetails;
    private LinearLayout ll_timeline;
    /**
     * Five time/text pairs of the timeline, filled by processstatus code: 2 to one, 3 to two, 6 to
     * three, 4 to four, 5 to five.
     */
    private TextView one_time;
    private TextView one_text;
    private TextView two_time;
    private TextView two_text;
    private TextView three_time;
    private TextView three_text;
    private TextView four_time;
    private TextView four_text;
    private TextView five_time;
    private TextView five_text;
    private View view_dashline;

    @Override
    public void initData2(Bundle bundle) {
        setTitleBarDrawables("订单详情", R.drawable.back, 0);
        setContentView(R.layout.activity_cityorderdetail_finish);
        // onResume calls this client, so it relies on initData2 having run before the first
        // resume.
        orderserver = new CarOrderApi();

    }

    @Override
    protected void onResume() {
        super.onResume();
        orderno = getIntent().getStringExtra("orderno");
        // The result comes back through this handler. The dialog and failure hooks below are
        // empty, so no progress is shown and a failed query leaves the views as they were.
        orderserver.queryOrderDetail(orderno, new ResultHandler<SeachorderdetailResult>() {
            @Override
            protected void dialogDissmiss(String message) {

            }

            @Override
            protected void dialogShow(String message) {

            }

            @Override
            protected void handleFailMessage(String errcode) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleSuccessMessage(SeachorderdetailResult result) {
                // A null result or a null orderdetail returns without touching any view.
                if (result != null) {
                    if (result.orderdetail == null) {
                        return;
                    }
                    // The timeline block appears only when orderstatus is "4"; any other status
                    // hides it.
                    if ("4".equals(result.orderdetail.orderstatus)) {
                        ll_timeline.setVisibility(View.VISIBLE);
                        List<OrderNode> orderNodes = result.orderdetail.ordernodelist;
                        // Each node goes to a fixed row chosen by its processstatus code, not by
                        // its place in the list. For example, a node with code "6" fills the third
                        // row even if it comes first in the list. Codes other than 2 to 6 are
                        // ignored, and a repeated code overwrites that row with the later node.
                        for (OrderNode orderNode : orderNodes) {
                            if ("2".equals(orderNode.processstatus)) {
                                one_text.setText(orderNode.processstatusval);
                                one_time.setText(orderNode.processtimeval);
                            }
                            if ("3".equals(orderNode.processstatus)) {
                                two_text.setText(orderNode.processstatusval);
                                two_time.setText(orderNode.processtimeval);
                            }
                            if ("6".equals(orderNode.processstatus)) {
                                three_text.setText(orderNode.processstatusval);
                                three_time.setText(orderNode.processtimeval);
                            }
                            if ("4".equals(orderNode.processstatus)) {
                                four_text.setText(orderNode.processstatusval);
                                four_time.setText(orderNode.processtimeval);
                            }
                            if ("5".equals(orderNode.processstatus)) {
                                five_text.setText(orderNode.processstatusval);
                                five_time.setText(orderNode.processtimeval);
                            }
                        }
                    } else {
                        ll_timeline.setVisibility(View.GONE);
                    }
                    // Puts the dash line view on a hardware layer each time a result is shown.
                    view_dashline.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    tv_number.setText(result.orderdetail.orderno);
                    tv_orgname.setText(result.orderdetail.orgname);
                    tv_startoreach.setText(result.orderdetail.orgname);
                    tv_startaddress.setText(result.orderdetail.startaddress);
                    tv_reachaddress.setText(result.orderdetail.reachaddress);
                    tv_price.setText(result.orderdetail.totalprice);
                    tv_time.setText(result.orderdetail.departtime);
                    tv_name.setText(result.orderdetail.passengername);
                    tv_phone.setText(result.orderdetail.passengerphone);
                    tv_kilo.setText(result.orderdetail.rangekmval);
                    // Driver name, phone and plate pass through StringUtils.nullToEmpty, while the
                    // fields above are set as received.
                    tv_driver.setText(StringUtils.nullToEmpty(result.orderdetail.drivername));
                    tv_driverphone.setText(StringUtils.nullToEmpty(result.orderdetail.driverphone));
                    tv_cartype.setText(result.orderdetail.vttypename);
                    tv_drivernumber.setText(StringUtils.nullToEmpty(result.orderdetail.vehicleno));
                    if (result.orderdetail.isdeduct == 1) {
                        lin_sdljwz.setVisibility(View.VISIBLE);
                    }
                    tv_total_price.setText(StringUtils.nullToEmpty(result.orderdetail.userpay));
                    tv_adult_price.setText(StringUtils.nullToEmpty(result.orderdetail.ridingprice));
                    tv_insurance_price.setText(StringUtils.nullToEmpty(result.orderdetail.premiumamount));
                    tv_add_price.setText(StringUtils.nullToEmpty(result.orderdetail.appendprice));
                    tv_sdlj_price.setText(StringUtils.nullToEmpty(result.orderdetail.deductamount));
                    // Saved for setListenerAction; it is the same value shown in tv_driverphone.
                    phone = result.orderdetail.driverphone;
                    // The price breakdown stays only for "cjyc"; "jcyc" and every other code hide
                    // it.
                    if (!"cjyc".equals(result.orderdetail.businesscode)) {
                        llpricedetails.setVisibility(View.GONE);
                    }
                    // For "jcyc", the jcyc plate and flight-number rows replace the generic plate
                    // row. Here the plate goes through StringUtils.formatText rather than
                    // nullToEmpty.
                    if ("jcyc".equals(result.orderdetail.businesscode)) {
                        ll_drivernumber_jcyc.setVisibility(View.VISIBLE);
                        ll_flightno_jcyc.setVisibility(View.VISIBLE);
                        ll_drivernumber_yyyc.setVisibility(View.GONE);
                        tv_drivernumber_jcyc.setText(StringUtils.formatText(result.orderdetail.vehicleno));
                        tv_flightno_jcyc.setText(StringUtils.nullToEmpty(result.orderdetail.flightno));
                    }
                    // For "cjyc", the generic start/reach line and the xzyc section are hidden,
                    // and the cjyc section is filled from the same orderdetail.
                    if ("cjyc".equals(result.orderdetail.businesscode)) {
                        tv_startoreach.setVisibility(View.GONE);
                        ll_cjyc.setVisibility(View.VISIBLE);
                        ll_xzyc.setVisibility(View.GONE);
                        tv_cj_drivertype.setText(StringUtils.nullToEmpty(result.orderdetail.vehicletypename));
                        tv_cj_driverphone.setText(StringUtils.nullToEmpty(result.orderdetail.driverphone));
                        // Builds the route label; for example, startname "A", reachname "B" and
                        // vehicletypename "Van" give "A-B (Van)".
                        tv_cj_startoreach.setText(result.orderdetail.startname + "-" + result.orderdetail.reachname + " (" + result.orderdetail.vehicletypename + ")");
                        tv_cj_time.setText(result.orderdetail.departtime);
                        tv_cj_name.setText(result.orderdetail.passengername);
                        tv_cj_phone.setText(result.orderdetail.passengerphone);
                        tv_cj_kilo.setText(result.orderdetail.rangekmval);
                        tv_cj_driver.setText(StringUtils.nullToEmpty(result.orderdetail.drivername));
                        tv_cj_drivernumber.setText(StringUtils.nullToEmpty(result.orderdetail.vehicleno));
                    }
                }
            }
        });
    }

    @Override
    public void setListenerAction(View v) {
        // Only the dial icon is handled; clicks on other views do nothing here.
        if (v.getId() == R.id.iv_dial) {
            // Both null and empty numbers fall to the report branch. Otherwise ACTION_DIAL opens
            // the dialer with the number filled in, without placing the call.
            if (phone != null && !"".equals(phone)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            } else {
                MyApplication.reportEvent("暂时无法获取服务商电话");
            }
        }
    }
}

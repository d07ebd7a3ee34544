/*
 * Fetches a car-use order by number through TortaVikOrderServer on every onResume and fills the
 * screen from the response in OrderDetailCallback. The callback writes straight into the
 * activity's package-private views. It fills a five-step timeline only for completed orders
 * (status "4"), then the common trip fields, then blocks chosen by businesscode: "jcyc" adds
 * flight and plate rows, and "cjyc" swaps in its own block and price breakdown. The dial button
 * uses the driver phone that the callback stores in phone.
 */
package cn.ralledor.phone.usercar.order;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.order.bean.OrderNode;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;
import cn.ralledor.phone.tortavik.order.bean.OrderDetail;

/**
 * 用车订单详情
 */
public class UseCarOrderFinishActivity extends BaseActivity {
    /**
     * Dials whatever the last response put in phone.
     */
    @com.ta.a.b
    private ImageView iv_dial;//拨打电话

    // cjyc
    TextView five_text, five_time, four_text, four_time, three_text, three_time, two_text, two_time, one_text, one_time, tv_cj_time, tv_cj_name, tv_cj_phone, tv_cj_startoreach ,tv_cj_driver, tv_cj_drivertype,
            tv_cj_drivernumber , tv_cj_kilo, tv_cj_driverphone;
    /**
     * ll_timeline shows the progress nodes; ll_cjyc and ll_xzyc are the alternative trip blocks
     * switched by business code.
     */
    LinearLayout ll_timeline, ll_cjyc ,ll_flightno_jcyc ,ll_drivernumber_jcyc;

    // jcyc
    TextView tv_flightno_jcyc ,tv_drivernumber_jcyc;
    // yyyc
    TextView tv_orgname, tv_startaddress, tv_reachaddress, tv_time, tv_phone, tv_price, tv_cartype, tv_kilo,
            tv_drivernumber, tv_driverphone, tv_total_price, tv_adult_price, tv_add_price, tv_insurance_price, tv_sdlj_price, tv_startoreach;
    /**
     * Plate row of the default layout, hidden when the jcyc rows take its place.
     */
    LinearLayout ll_drivernumber_yyyc;

    TextView tv_name;
    LinearLayout lin_sdljwz;// 送到哪里的整体block
    View view_dashline;// 虚线
    LinearLayout llpricedetails;//金额详情

    //xzyc
    TextView tv_number, tv_driver;//xzyc
    /**
     * Shown by default and hidden when the order is cjyc.
     */
    LinearLayout ll_xzyc;

    private String orderno;
    private TortaVikOrderServer orderserver;
    /**
     * Set from detail.driverphone; until the first response arrives it is null, so the dial button
     * shows a toast.
     */
    String phone;

    @Override
    public void initView() {
        setTitleBar("订单详情", R.drawable.btn_title_back_bg, 0);
        setContentView(R.layout.activity_usecar_order_finish);
        orderserver = new TortaVikOrderServer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order number is re-read and the request re-sent on every resume, so returning to the
        // screen refreshes the data.
        orderno = getIntent().getStringExtra("orderno");
        orderserver.getOrderDetail(orderno, new OrderDetailCallback(this));
    }


    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.iv_dial:
                // Requires a non-empty phone from the last successful response.
                if (phone != null && !phone.equals("")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                } else {
                    MyApplication.showToast("暂时无法获取服务商电话");
                }
                break;
        }
    }


    /**
     * 订单详情：按业务（cjyc 城际、jcyc 接送机、其余专车）填写各栏，已完成的订单显示进度节点
     */
    static class OrderDetailCallback extends ResultHandler<SeachorderdetailResult> {
        private final UseCarOrderFinishActivity activity;

        OrderDetailCallback(UseCarOrderFinishActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void handleSuccessMessage(SeachorderdetailResult result) {
            // A null result or detail leaves the screen unchanged with no message.
            if (result == null || result.orderdetail == null) {
                return;
            }
            OrderDetail detail = result.orderdetail;
            // Nodes map by processstatus: "2" to slot one, "3" to two, "6" to three, "4" to four
            // and "5" to five. Unknown codes are ignored, and a repeated code overwrites the
            // earlier one.
            if ("4".equals(detail.orderstatus) && detail.ordernodelist != null) {
                activity.ll_timeline.setVisibility(View.VISIBLE);
                for (OrderNode node : detail.ordernodelist) {
                    if ("2".equals(node.processstatus)) {
                        activity.one_text.setText(node.processstatusval);
                        activity.one_time.setText(node.processtimeval);
                    } else if ("3".equals(node.processstatus)) {
                        activity.two_text.setText(node.processstatusval);
                        activity.two_time.setText(node.processtimeval);
                    } else if ("6".equals(node.processstatus)) {
                        activity.three_text.setText(node.processstatusval);
                        activity.three_time.setText(node.processtimeval);
                    } else if ("4".equals(node.processstatus)) {
                        activity.four_text.setText(node.processstatusval);
                        activity.four_time.setText(node.processtimeval);
                    } else if ("5".equals(node.processstatus)) {
                        activity.five_text.setText(node.processstatusval);
                        activity.five_time.setText(node.processtimeval);
                    }
                }
            } else {
                activity.ll_timeline.setVisibility(View.GONE);
            }
            activity.view_dashline.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            activity.tv_number.setText(detail.orderno);
            activity.tv_orgname.setText(detail.orgname);
            // Shows the provider name; it is hidden for cjyc orders, whose block has its own route
            // line.
            activity.tv_startoreach.setText(detail.orgname);
            activity.tv_startaddress.setText(detail.startaddress);
            activity.tv_reachaddress.setText(detail.reachaddress);
            activity.tv_price.setText(detail.totalprice);
            activity.tv_time.setText(detail.departtime);
            activity.tv_name.setText(detail.passengername);
            activity.tv_phone.setText(detail.passengerphone);
            activity.tv_kilo.setText(detail.rangekmval);
            activity.tv_driver.setText(StringUtils.nullToEmpty(detail.drivername));
            activity.tv_driverphone.setText(StringUtils.nullToEmpty(detail.driverphone));
            activity.tv_cartype.setText(detail.vttypename);
            activity.tv_drivernumber.setText(StringUtils.nullToEmpty(detail.vehicleno));
            // The 送到哪里 block shows only when isdeduct equals 1.
            activity.lin_sdljwz.setVisibility(detail.isdeduct == 1 ? View.VISIBLE : View.GONE);
            activity.tv_total_price.setText(StringUtils.nullToEmpty(detail.userpay));
            activity.tv_adult_price.setText(StringUtils.nullToEmpty(detail.ridingprice));
            activity.tv_insurance_price.setText(StringUtils.nullToEmpty(detail.premiumamount));
            activity.tv_add_price.setText(StringUtils.nullToEmpty(detail.appendprice));
            activity.tv_sdlj_price.setText(StringUtils.nullToEmpty(detail.deductamount));
            activity.phone = detail.driverphone;
            // The price breakdown block is visible only for cjyc orders.
            activity.llpricedetails.setVisibility("cjyc".equals(detail.businesscode) ? View.VISIBLE : View.GONE);
            // jcyc orders show their own plate and flight rows and hide the default plate row.
            if ("jcyc".equals(detail.businesscode)) {
                activity.ll_drivernumber_jcyc.setVisibility(View.VISIBLE);
                activity.ll_flightno_jcyc.setVisibility(View.VISIBLE);
                activity.ll_drivernumber_yyyc.setVisibility(View.GONE);
                activity.tv_drivernumber_jcyc.setText(StringUtils.nullToEmpty(detail.vehicleno));
                activity.tv_flightno_jcyc.setText(StringUtils.nullToEmpty(detail.flightno));
            }
            // cjyc orders show their block in place of the xzyc block and fill it from the same
            // detail.
            if ("cjyc".equals(detail.businesscode)) {
                activity.tv_startoreach.setVisibility(View.GONE);
                activity.ll_cjyc.setVisibility(View.VISIBLE);
                activity.ll_xzyc.setVisibility(View.GONE);
                activity.tv_cj_drivertype.setText(StringUtils.nullToEmpty(detail.vehicletypename));
                activity.tv_cj_driverphone.setText(StringUtils.nullToEmpty(detail.driverphone));
                // Builds a line such as "A-B (vehicletypename)" from the start name, reach name
                // and vehicle type.
                activity.tv_cj_startoreach.setText(detail.startname + "-" + detail.reachname + " (" + detail.vehicletypename + ")");
                activity.tv_cj_time.setText(detail.departtime);
                activity.tv_cj_name.setText(detail.passengername);
                activity.tv_cj_phone.setText(detail.passengerphone);
                activity.tv_cj_kilo.setText(detail.rangekmval);
                activity.tv_cj_driver.setText(StringUtils.nullToEmpty(detail.drivername));
                activity.tv_cj_drivernumber.setText(StringUtils.nullToEmpty(detail.vehicleno));
            }
        }

        @Override
        protected void handleFailMessage(String message) {
            // Failures show the server message and leave the views untouched.
            MyApplication.showToast(message);
        }
    }
}

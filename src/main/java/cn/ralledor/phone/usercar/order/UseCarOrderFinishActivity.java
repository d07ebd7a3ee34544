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
    @com.ta.a.b
    private ImageView iv_dial;//拨打电话

    // cjyc
    TextView five_text, five_time, four_text, four_time, three_text, three_time, two_text, two_time, one_text, one_time, tv_cj_time, tv_cj_name, tv_cj_phone, tv_cj_startoreach ,tv_cj_driver, tv_cj_drivertype,
            tv_cj_drivernumber , tv_cj_kilo, tv_cj_driverphone;
    LinearLayout ll_timeline, ll_cjyc ,ll_flightno_jcyc ,ll_drivernumber_jcyc;

    // jcyc
    TextView tv_flightno_jcyc ,tv_drivernumber_jcyc;
    // yyyc
    TextView tv_orgname, tv_startaddress, tv_reachaddress, tv_time, tv_phone, tv_price, tv_cartype, tv_kilo,
            tv_drivernumber, tv_driverphone, tv_total_price, tv_adult_price, tv_add_price, tv_insurance_price, tv_sdlj_price, tv_startoreach;
    LinearLayout ll_drivernumber_yyyc;

    TextView tv_name;
    LinearLayout lin_sdljwz;// 送到哪里的整体block
    View view_dashline;// 虚线
    LinearLayout llpricedetails;//金额详情

    //xzyc
    TextView tv_number, tv_driver;//xzyc
    LinearLayout ll_xzyc;

    private String orderno;
    private TortaVikOrderServer orderserver;
    /**
     * This stays null until it is assigned. Until then, tapping dial shows the "no phone" toast.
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
        // orderno is read and the detail fetched on every resume, so the screen refreshes each
        // time it comes back to the foreground.
        orderno = getIntent().getStringExtra("orderno");
        orderserver.getOrderDetail(orderno, new OrderDetailCallback(this));
    }


    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.iv_dial:
                // ACTION_DIAL only prefills the number. The user still has to place the call.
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
        private final UseCarOrderFinishActivity a;

        OrderDetailCallback(UseCarOrderFinishActivity activity) {
            this.a = activity;
        }

        @Override
        protected void handleSuccessMessage(SeachorderdetailResult result) {
            if (result == null || result.orderdetail == null) {
                return;
            }
            OrderDetail detail = result.orderdetail;
            if ("4".equals(detail.orderstatus) && detail.ordernodelist != null) {
                a.ll_timeline.setVisibility(View.VISIBLE);
                for (OrderNode node : detail.ordernodelist) {
                    if ("2".equals(node.processstatus)) {
                        a.one_text.setText(node.processstatusval);
                        a.one_time.setText(node.processtimeval);
                    } else if ("3".equals(node.processstatus)) {
                        a.two_text.setText(node.processstatusval);
                        a.two_time.setText(node.processtimeval);
                    } else if ("6".equals(node.processstatus)) {
                        a.three_text.setText(node.processstatusval);
                        a.three_time.setText(node.processtimeval);
                    } else if ("4".equals(node.processstatus)) {
                        a.four_text.setText(node.processstatusval);
                        a.four_time.setText(node.processtimeval);
                    } else if ("5".equals(node.processstatus)) {
                        a.five_text.setText(node.processstatusval);
                        a.five_time.setText(node.processtimeval);
                    }
                }
            } else {
                a.ll_timeline.setVisibility(View.GONE);
            }
            a.view_dashline.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            a.tv_number.setText(detail.orderno);
            a.tv_orgname.setText(detail.orgname);
            a.tv_startoreach.setText(detail.orgname);
            a.tv_startaddress.setText(detail.startaddress);
            a.tv_reachaddress.setText(detail.reachaddress);
            a.tv_price.setText(detail.totalprice);
            a.tv_time.setText(detail.departtime);
            a.tv_name.setText(detail.passengername);
            a.tv_phone.setText(detail.passengerphone);
            a.tv_kilo.setText(detail.rangekmval);
            a.tv_driver.setText(StringUtils.nullToEmpty(detail.drivername));
            a.tv_driverphone.setText(StringUtils.nullToEmpty(detail.driverphone));
            a.tv_cartype.setText(detail.vttypename);
            a.tv_drivernumber.setText(StringUtils.nullToEmpty(detail.vehicleno));
            a.lin_sdljwz.setVisibility(detail.isdeduct == 1 ? View.VISIBLE : View.GONE);
            a.tv_total_price.setText(StringUtils.nullToEmpty(detail.userpay));
            a.tv_adult_price.setText(StringUtils.nullToEmpty(detail.ridingprice));
            a.tv_insurance_price.setText(StringUtils.nullToEmpty(detail.premiumamount));
            a.tv_add_price.setText(StringUtils.nullToEmpty(detail.appendprice));
            a.tv_sdlj_price.setText(StringUtils.nullToEmpty(detail.deductamount));
            a.phone = detail.driverphone;
            a.llpricedetails.setVisibility("cjyc".equals(detail.businesscode) ? View.VISIBLE : View.GONE);
            if ("jcyc".equals(detail.businesscode)) {
                a.ll_drivernumber_jcyc.setVisibility(View.VISIBLE);
                a.ll_flightno_jcyc.setVisibility(View.VISIBLE);
                a.ll_drivernumber_yyyc.setVisibility(View.GONE);
                a.tv_drivernumber_jcyc.setText(StringUtils.nullToEmpty(detail.vehicleno));
                a.tv_flightno_jcyc.setText(StringUtils.nullToEmpty(detail.flightno));
            }
            if ("cjyc".equals(detail.businesscode)) {
                a.tv_startoreach.setVisibility(View.GONE);
                a.ll_cjyc.setVisibility(View.VISIBLE);
                a.ll_xzyc.setVisibility(View.GONE);
                a.tv_cj_drivertype.setText(StringUtils.nullToEmpty(detail.vehicletypename));
                a.tv_cj_driverphone.setText(StringUtils.nullToEmpty(detail.driverphone));
                a.tv_cj_startoreach.setText(detail.startname + "-" + detail.reachname + " (" + detail.vehicletypename + ")");
                a.tv_cj_time.setText(detail.departtime);
                a.tv_cj_name.setText(detail.passengername);
                a.tv_cj_phone.setText(detail.passengerphone);
                a.tv_cj_kilo.setText(detail.rangekmval);
                a.tv_cj_driver.setText(StringUtils.nullToEmpty(detail.drivername));
                a.tv_cj_drivernumber.setText(StringUtils.nullToEmpty(detail.vehicleno));
            }
        }

        @Override
        protected void handleFailMessage(String message) {
            MyApplication.showToast(message);
        }
    }
}

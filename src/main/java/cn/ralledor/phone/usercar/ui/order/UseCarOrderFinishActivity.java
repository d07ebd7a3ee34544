/*
 * Shows the details of one order, fetched by the order number passed in the intent. Each onResume
 * re-reads that number and calls searchOrderDetail with a PassengerActionAdapter, whose success
 * callback writes straight into the activity's view fields, fills the progress timeline, toggles
 * the rows for the jcyc and cjyc business codes, and stores the driver phone. The dial icon reads
 * that stored phone, so it can dial only after a response has arrived.
 */
package cn.ralledor.phone.usercar.ui.order;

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
import cn.ralledor.phone.tortavik.order.bean.OrderDetail;
import cn.ralledor.phone.tortavik.order.bean.OrderNode;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;

/**
 * 已完成订单详情界面
 */
public class UseCarOrderFinishActivity extends BaseActivity {


    @Override
    public void onCreateFinish() {
        setTitle("订单详情", R.drawable.drawable_old_0081, 0);
        setContentView(R.layout.activity_usecar_order_finish);
        // Created once here and reused by every fetch in onResume.
        orderserver = new TortaVikOrderServer();
    }
    TextView tv_price;
    TextView tv_number;
    TextView tv_name;
    TextView tv_time;
    TextView tv_phone;
    TextView tv_kilo;
    LinearLayout ll_timeline;
    TextView one_time;
    TextView one_text;
    TextView two_time;
    TextView two_text;
    TextView three_time;
    TextView three_text;
    TextView four_time;
    TextView four_text;
    TextView five_time;
    TextView five_text;

    LinearLayout ll_xzyc;
    LinearLayout ll_cjyc;
    LinearLayout ll_drivernumber_yyyc;
    LinearLayout ll_drivernumber_jcyc;
    LinearLayout ll_flightno_jcyc;

    TextView tv_startaddress;
    TextView tv_reachaddress;
    TextView tv_startoreach;
    TextView tv_driver;
    TextView tv_driverphone;
    TextView tv_drivernumber;
    TextView tv_cartype;

    TextView tv_orgname;

    TextView tv_cj_time;
    TextView tv_cj_driver;
    TextView tv_cj_name;
    TextView tv_cj_phone;
    TextView tv_cj_startoreach;
    TextView tv_cj_drivernumber;
    TextView tv_cj_kilo;
    TextView tv_drivernumber_jcyc;
    TextView tv_flightno_jcyc;

    @com.ta.a.b
    private ImageView iv_dial;

    private TortaVikOrderServer orderserver;
    private String orderno;

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once, and the detail is fetched again each time, so
        // coming back to this screen refreshes it.
        orderno = getIntent().getStringExtra("orderno");
        orderserver.searchOrderDetail(orderno, new PassengerActionAdapter(this));
    }


    @Override
    public void setListenerAction(View view) {
        switch (view.getId()) {
            case R.id.iv_dial:

                // phone stays null until a detail response arrives, and an order without a driver
                // phone leaves it null or empty; both cases show a toast instead of opening the
                // dialer.
                if (phone == null || phone.equals("")){
                    MyApplication.showToast("暂时无法获取服务商电话");
                }else {
                    Intent intent = new Intent();
                    // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; the
                    // user still has to place the call.
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                }



                break;
            default:
                break;
        }
    }


    /**
     * Written only by PassengerActionAdapter from the order's driver phone and read by the dial
     * button.
     */
    String phone;


    /**
     * 订单详情：按业务（cjyc 城际、jcyc 接送机、其余专车）填写各栏，已完成的订单显示进度节点
     */
    static class PassengerActionAdapter extends ResultHandler<SeachorderdetailResult> {
        private final UseCarOrderFinishActivity activity;

        PassengerActionAdapter(UseCarOrderFinishActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void handleSuccessMessage(SeachorderdetailResult result) {
            // A missing body or detail leaves the screen as it was, with no toast.
            if (result == null || result.orderdetail == null) {
                return;
            }
            OrderDetail d = result.orderdetail;
            // The timeline is shown only when orderstatus is "4" and a node list exists; any other
            // status hides it even if nodes were sent.
            if ("4".equals(d.orderstatus) && d.ordernodelist != null) {
                activity.ll_timeline.setVisibility(View.VISIBLE);
                for (OrderNode node : d.ordernodelist) {
                    // Nodes are placed by processstatus, not by list order: "2", "3", "6", "4",
                    // "5" fill rows one to five in that order, so a "6" node fills the third row.
                    // Other codes are skipped, a repeated code overwrites its row, and a row with
                    // no matching node keeps its layout text.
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
            activity.tv_number.setText(d.orderno);
            activity.tv_orgname.setText(d.orgname);
            activity.tv_startoreach.setText(d.orgname);
            activity.tv_startaddress.setText(d.startaddress);
            activity.tv_reachaddress.setText(d.reachaddress);
            activity.tv_price.setText(d.totalprice);
            activity.tv_time.setText(d.departtime);
            activity.tv_name.setText(d.passengername);
            activity.tv_phone.setText(d.passengerphone);
            activity.tv_kilo.setText(d.rangekmval);
            // nullToEmpty is applied only to the driver and vehicle fields; the other fields are
            // passed to setText as received.
            activity.tv_driver.setText(StringUtils.nullToEmpty(d.drivername));
            activity.tv_driverphone.setText(StringUtils.nullToEmpty(d.driverphone));
            activity.tv_cartype.setText(d.vttypename);
            activity.tv_drivernumber.setText(StringUtils.nullToEmpty(d.vehicleno));
            activity.phone = d.driverphone;
            // The jcyc and cjyc checks are separate ifs; any other business code leaves these rows
            // at their layout visibility.
            if ("jcyc".equals(d.businesscode)) {
                activity.ll_drivernumber_jcyc.setVisibility(View.VISIBLE);
                activity.ll_flightno_jcyc.setVisibility(View.VISIBLE);
                activity.ll_drivernumber_yyyc.setVisibility(View.GONE);
                activity.tv_drivernumber_jcyc.setText(StringUtils.nullToEmpty(d.vehicleno));
                activity.tv_flightno_jcyc.setText(StringUtils.nullToEmpty(d.flightno));
            }
            if ("cjyc".equals(d.businesscode)) {
                activity.tv_startoreach.setVisibility(View.GONE);
                activity.ll_cjyc.setVisibility(View.VISIBLE);
                activity.ll_xzyc.setVisibility(View.GONE);
                // Joins start, reach and vehicle type: startname "A", reachname "B" and
                // vehicletypename "Bus" give "A-B (Bus)"; a null part prints as "null".
                activity.tv_cj_startoreach.setText(d.startname + "-" + d.reachname + " (" + d.vehicletypename + ")");
                activity.tv_cj_time.setText(d.departtime);
                activity.tv_cj_name.setText(d.passengername);
                activity.tv_cj_phone.setText(d.passengerphone);
                activity.tv_cj_kilo.setText(d.rangekmval);
                activity.tv_cj_driver.setText(StringUtils.nullToEmpty(d.drivername));
                activity.tv_cj_drivernumber.setText(StringUtils.nullToEmpty(d.vehicleno));
            }
        }

        @Override
        protected void handleFailMessage(String message) {
            // A failure only shows the server message; every field keeps what it showed before.
            MyApplication.showToast(message);
        }
    }
}

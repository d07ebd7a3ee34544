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

}

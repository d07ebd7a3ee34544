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

/**
 * 已完成订单详情界面
 */
public class UseCarOrderFinishActivity extends BaseActivity {


    /**
     * The order server is created here because onResume calls it on the first resume and on every
     * later one.
     */
    @Override
    public void onCreateFinish() {
        setTitle("订单详情", R.drawable.drawable_old_0081, 0);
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
        // The order number is read again on every resume, so the order detail is fetched each time
        // the screen comes back to the front.
        orderno = getIntent().getStringExtra("orderno");
        orderserver.searchOrderDetail(orderno, new PassengerActionAdapter(this));
    }


    @Override
    public void setListenerAction(View view) {
        switch (view.getId()) {
            case R.id.iv_dial:

                // A null or empty phone shows a toast, so the dialer never opens with a bare
                // "tel:" URI.
                if (phone == null || phone.equals("")){
                    MyApplication.showToast("暂时无法获取服务商电话");
                }else {
                    Intent intent = new Intent();
                    // ACTION_DIAL only fills in the number in the dialer. The user still places
                    // the call, so no call permission is needed.
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                }



                break;
            default:
                break;
        }
    }


    String phone;
}

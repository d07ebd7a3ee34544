/*
 * Shows the user's current address and lets them dial 110 and report their position for an order.
 * The address comes from the shared GlobalState location when it has one; otherwise locating
 * starts and handleLocation fills it in. Pressing the call button opens the dialer with 110 and,
 * when GlobalState holds a location, sends that address and coordinate with the order number and
 * the user's phone to OrderApi.reportPosition.
 */
package cn.ralledor.phone.taxi.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.user.bean.VipUser;

import com.amap.api.location.AMapLocation;
import com.ta.TaInject;

import app.config.ApiEndpoints;

import api.OrderApi;

import session.GlobalState;
import session.SessionStore;

/**
 * 一键报警
 */
public class NetCarOnekeyAlarmActivity extends BaseLocationActivity {

    @TaInject
    private TextView tv_local_address;
    @TaInject
    private TextView tv_call_110; //拨打110
    private TextView tv_safe_tip;
    private TextView tv_warning_tip;

    private VipUser vipUser;
    /**
     * Order number from the orderno extra; null when the caller did not pass it.
     */
    private String orderno;
    private OrderApi netcarServer;

    @SuppressLint("HandlerLeak")
    private void reportAlarm(String address, String coordinate, String orderno, String phone) {
        if (netcarServer == null) {
            netcarServer = new OrderApi();
        }

        // Nothing acts on the result of the report, since every handler callback is empty.
        netcarServer.reportPosition(address, coordinate, orderno, phone, new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String result) {

            }

            @Override
            protected void handleFailMessage(String result) {

            }

            @Override
            protected void dialogDissmiss(String result) {

            }

            @Override
            protected void dialogShow(String result) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

        });
    }

    @Override
    protected void handleLocation(AMapLocation aMapLocation) {
        // Skips the update once the activity is finishing or destroyed, since a location can
        // arrive after the user has left.
        if (!isFinishing() && !isDestroyed() && aMapLocation != null) {
            tv_local_address.setText(aMapLocation.getAddress());
        }
    }

    public void dialPhone(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_onekey_alarm);

        setTitleBarContent("一键报警", "", "功能说明", R.drawable.back, 0);

        orderno = getIntent().getStringExtra("orderno");
        AMapLocation aMapLocation = GlobalState.location;
        // An empty cached address also starts locating, not only a missing location.
        if (aMapLocation != null && StringUtils.isNotEmpty(aMapLocation.getAddress())) {
            tv_local_address.setText(GlobalState.location.getAddress());
        } else {
            startLocating();
        }
        vipUser = SessionStore.getInstance().getVipUser();
    }

    @Override
    protected void onRightButtonClick(TextView txt) {
        Intent intent = new Intent(this, WebBrowseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "功能说明");
        bundle.putString("url", ApiEndpoints.siteUrl + "public/www/taxi/alarm-instructions.html");
        bundle.putString("titlestyle", "0");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onLeftButtonClick(TextView b) {
        finish();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.tv_call_110:
                // A failure to open the dialer is ignored, so the position report below is still
                // sent.
                try {
                    dialPhone("110");
                } catch (Exception e) {
                }
                // The report uses the GlobalState location rather than the one handled in
                // handleLocation; the coordinate is latitude then longitude, e.g. "30.5,114.3",
                // and a missing user sends an empty phone.
                if (GlobalState.location != null) {
                    String address = GlobalState.location.getAddress();
                    String coordinate = GlobalState.location.getLatitude() + "," + GlobalState.location.getLongitude();
                    reportAlarm(address, coordinate, orderno,

                            vipUser == null ? "" : vipUser.getPhonenum());

                }
                break;
        }
    }

}

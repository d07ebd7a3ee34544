/*
 * Shows an emergency-alarm screen for one order. It displays the user's current address and lets
 * the user open the dialer with the police number. On the same click it sends the last known
 * location, the order number and the user's phone to the server. The address comes from the shared
 * GlobalState location when that already has one; otherwise a location request starts and the
 * result arrives in handleLocation. initData2 reads the order number from the launching intent and
 * the user from SessionStore before any click can use them.
 */
package cn.ralledor.phone.taxi.tortavik.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.user.bean.VipUser;

import com.amap.api.location.AMapLocation;
import com.ta.TaInject;

import app.config.ApiEndpoints;
import tortavik.db.TortavikOrderApi;
import session.GlobalState;
import session.SessionStore;

public class NetCarOnekeyAlarmActivity extends BaseLocationActivity {


    @TaInject
    private TextView tv_call_110, tv_local_address;

    private String orderno;

    /**
     * Created on the first alarm report and reused for later ones.
     */
    private TortavikOrderApi tortaVikServer;
    private TextView tv_safe_tip;
    private TextView tv_warning_tip;
    private VipUser vipUser ;


    @SuppressLint("HandlerLeak")
    private void reportAlarm(String address, String location, String orderno, String phone) {
        if (tortaVikServer == null) {
            tortaVikServer = new TortavikOrderApi();
        }

        // Every callback body is empty, so the screen shows nothing whether the report succeeds or
        // fails.
        tortaVikServer.reportDriverPosition(address, location, orderno, phone, new ResultHandler<String>() {
            @Override
            protected void dialogShow(String msg) {

            }

            @Override
            protected void handleFailMessage(String code) {
            }

            @Override
            protected void handleSuccessMessage(String info) {

            }

            @Override
            protected void dialogDissmiss(String msg) {

            }

            @Override
            protected void mHandleMessage(Message msg) {
            }
        });

    }

    @Override
    protected void handleLocation(AMapLocation aMapLocation) {
        // Location results can arrive while the activity is closing, so the address view is only
        // updated while it is alive and the fix is non-null.
        if (!isFinishing() && !isDestroyed() && aMapLocation != null) {
            tv_local_address.setText(aMapLocation.getAddress());
        }
    }

    public void dialPhone(final String mobile) {
        // ACTION_DIAL only fills the number into the dialer and the user still presses call, so no
        // call permission is needed here.
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        startActivity(phoneIntent);
    }

    public boolean isDialerMissing() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:123456"));
        intent.setAction(Intent.ACTION_DIAL);
        // The check returns true when no installed activity can handle a dial intent for a tel
        // URI.
        if (intent.resolveActivity(getPackageManager()) != null) {
            return false;
        }
        return true;

    }


    @Override
    public void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_netcar_onekey_alarm);
        setTitleBarContent("一键报警", "", "功能说明", R.drawable.titlebar_back, 0);
        orderno = getIntent().getStringExtra("orderno");


        // A cached address fills the screen at once; a missing location or an empty address falls
        // through to a fresh location request.
        if (GlobalState.location != null && StringUtils.isNotEmpty(GlobalState.location.getAddress())) {
            tv_local_address.setText(GlobalState.location.getAddress());
        } else {
            startLocating();
        }

        vipUser = SessionStore.getInstance().getVipUser();

    }

    @Override
    protected void onLeftButtonClick(TextView tv_leftbtn) {
        finish();
    }

    @Override
    public void setListenerAction(View v) {
        if (v.getId() == R.id.tv_call_110) {
            // Without a dialer the event is only reported, but the alarm below is still sent in
            // both cases.
            if (isDialerMissing()) {
                MyApplication.reportEvent("没有拨打电话功能");
            } else {
                try {
                    dialPhone("110");
                } catch (Exception e) {
                }
            }

            //报警
            if (GlobalState.location != null) {
                // Location is sent as "latitude,longitude", so 39.9 and 116.4 give "39.9,116.4"; a
                // null user sends an empty phone, and a null GlobalState location sends no report
                // at all.
                reportAlarm(GlobalState.location.getAddress(), GlobalState.location.getLatitude() + "," + GlobalState.location.getLongitude(), orderno, vipUser == null?"":vipUser.getPhonenum());
            }

        }

    }

    @Override
    protected void onRightButtonClick(TextView tv_rightbtn) {
        Intent intent = new Intent(this, WebBrowseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "功能说明");
        // The help page URL is the configured site base URL with a fixed path appended.
        bundle.putString("url", ApiEndpoints.siteUrl + "public/www/netcar/help/netcar-safecenternote.html");
        intent.putExtras(bundle);
        startActivity(intent);

    }
}

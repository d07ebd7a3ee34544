/*
 * Shows the user's current address on a one-tap alarm screen, lets them dial 110, and reports the
 * alarm for a ride order to the server. The address comes from the cached CoachConfig.location
 * when it has one; otherwise startLocation is called and onLocationChanged fills it in later.
 * Tapping the call button first tries to open the dialer. Then, if a cached location exists, it
 * sends that location's address and coordinates, the order number from the launching intent, and
 * the VIP user's phone number through NetCarServer.
 */
package cn.ralledor.phone.tortavik.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.tortavik.server.NetCarServer;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.user.bean.VipUser;

import com.amap.api.location.AMapLocation;
import com.ta.annotation.TAInject;

public class NetCarOnekeyAlarmActivity extends BaseLocationActivity {

    @TAInject
    private TextView tv_local_address;

    @TAInject
    private TextView tv_call_110;

    private TextView tv_safe_tip;
    private TextView tv_warning_tip;

    /**
     * Created on the first alarm and reused for later ones.
     */
    private NetCarServer netcarServer;
    /**
     * Read from the launching intent's "orderno" extra; it is null when the extra is absent, and
     * it is passed on unchanged.
     */
    private String orderno;

    /**
     * Loaded from the config manager in init; when it is null the alarm goes out with an empty
     * phone number.
     */
    private VipUser vipUser;
    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_netcar_onekey_alarm);

        setTitleBar("一键报警", "", "功能说明", R.drawable.back, 0);

        orderno = getIntent().getStringExtra("orderno");

        // A cached address with text skips the location request; otherwise the label stays empty
        // until onLocationChanged delivers a fix.
        if (CoachConfig.location != null && StringUtils.isNotEmpty(CoachConfig.location.getAddress())) {
            tv_local_address.setText(CoachConfig.location.getAddress());

        } else {
           startLocation();
        }

        vipUser = MyApplication.getConfigManager().getConfig(VipUser.class);
    }

    @Override
    protected void onLeftClick(TextView leftTextView) {
        finish();
    }

    @Override
    protected void onRightClick(TextView rightTextView) {
        // Opens the help page in the in-app browser, passing the page title and a URL built on
        // ApiConfig.baseUrl as bundle extras.
        Intent intent = new Intent(this, WebBrowseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "功能说明");
        // url
        bundle.putString("url", ApiConfig.baseUrl+"public/www/netcar/help/netcar-safecenternote.html");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void setListenerAction(View v) {
        if (v.getId() == R.id.tv_call_110) {
            if (!isEmulator()) {
                try {
                    // ACTION_DIAL only opens the dialer with 110 filled in, so the user still
                    // places the call and no call permission is needed.
                    callPhone("110");
                } catch (Exception e) {
                    Log.i("TransitApp", "模拟器没有拨打电话功能,请更换真机试试");
                }
            } else {
                MyApplication.showToast("没有拨打电话功能");
            }
            // Runs after the dial attempt, whatever its outcome, and only when a cached location
            // exists. The coordinate is sent as latitude, comma, longitude, for example
            // "30.27,120.15".
            if (CoachConfig.location != null) {
                sendAlarm(CoachConfig.location.getAddress(),
                        CoachConfig.location.getLatitude() + "," + CoachConfig.location.getLongitude(), orderno, vipUser == null ? "" : vipUser.getPhonenum());
            }
        }
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Location callbacks can still arrive while the screen is closing or after it is
        // destroyed; returning early keeps them from writing to its views.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (amapLocation != null) {
            tv_local_address.setText(amapLocation.getAddress());

        }
    }


    /**
     * 拨打电话
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * The device counts as an emulator only when the serial reads "android", or "unknown" before
     * Android 8 (later versions report "unknown" on real devices too), ignoring case.
     */
    public static boolean isEmulator() {
        String serialInfo = Build.SERIAL;
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.O && serialInfo.equalsIgnoreCase("unknown")) ||
                serialInfo.equalsIgnoreCase("android")) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * 设置一键报警信息
     */
    @SuppressLint("HandlerLeak")
    private void sendAlarm(String currentaddress, String coordinate, String orderno,String drivermobile) {
        if(netcarServer == null){
            netcarServer = new NetCarServer();
        }
        // Hands the four values to NetCarServer.oneKeyAlarm; on success the response object is
        // cast to String before it is passed to showResult.
        netcarServer.oneKeyAlarm(currentaddress, coordinate, orderno,drivermobile, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object obj) {
                String result = (String)obj;
                showResult(result);
            }

            @Override
            protected void handleFailMessage(String result) {

            }

            @Override
            protected void mHandleMessage(Message message) {

            }

            protected void showResult( String result) {
            }
        });
    }
}

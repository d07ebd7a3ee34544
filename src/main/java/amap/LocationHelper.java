/*
 * Obtains a single device location through the map location client and reports it to a
 * LocationCallback. start() begins locating only when both location permissions are already held.
 * startWithTip() and startSilently() go through a one-time explanation dialog and a runtime
 * permission request, and granting it starts the client. A fix with a city is stored in
 * GlobalState.location by onLocationChanged. onLocated then bumps the session location count,
 * calls back, and stop() destroys the client, so each new start creates a fresh client while the
 * configured option is kept.
 */
package amap;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.PermissionHelper;
import cn.ralledor.phone.coach.order.view.TipDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.List;

import permission.PermissionCallback;
import permission.PermissionRequest;

import session.GlobalState;
import session.SessionStore;

public class LocationHelper implements AMapLocationListener {
    private Activity activity;
    private LocationCallback callback;
    /**
     * Created lazily by startLocating or locate and set back to null by stop, so anything that
     * touches it after a stop must check for null.
     */
    public AMapLocationClient locationClient;
    /**
     * Built once on first use and never cleared, so every later client reuses the same option
     * object.
     */
    protected AMapLocationClientOption locationOption = null;
    private TipDialog tipDialog;

    public LocationHelper(Activity paramActivity, LocationCallback paramLocationCallback) {
        this.activity = paramActivity;
        this.callback = paramLocationCallback;
    }

    /**
     * Asks for coarse and fine location under request code 1102, with the given title and content
     * as the alert text. A grant starts the current client if one still exists, and a denial
     * reports the permission failure.
     */
    private void requestPermission(String paramString1, String paramString2) {
        PermissionRequest.get().setAlertInfo(new PermissionAlertInfo(paramString1, paramString2)).setRequestCode(1102).setPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION").setCallback(new PermissionCallback() {
            @Override
            public void onGranted(int paramAnonymousInt) {
                super.onGranted(paramAnonymousInt);
                if (LocationHelper.this.locationClient != null)
                    LocationHelper.this.locationClient.startLocation();
            }

            @Override
            public void onDenied(int paramAnonymousInt, @NonNull List<String> paramAnonymousList) {
                super.onDenied(paramAnonymousInt, paramAnonymousList);
                LocationHelper.this.notifyFailure("请先允许定位权限");
            }
        }).request();
    }

    /**
     * Keeps the dialog in tipDialog so the button listeners can dismiss and clear it. The first
     * listener is bound to the cancel label and the second to the confirm label.
     */
    private void showTipDialog(String paramString1, String paramString2, View.OnClickListener paramOnClickListener1, View.OnClickListener paramOnClickListener2) {
        this.tipDialog = new TipDialog(this.activity, paramString1, paramString2, new String[]{"取消", "确定"}, new View.OnClickListener[]{paramOnClickListener1, paramOnClickListener2});
        this.tipDialog.show();
    }

    /**
     * Every failure path goes through here, so with a null callback failures are dropped without
     * notice.
     */
    protected void notifyFailure(String paramString) {
        if (this.callback == null)
            return;
        this.callback.locationFail(paramString);
    }

    public void start() {
        startLocating();
    }

    public void startWithTip() {
        locate(true);
    }

    public void startSilently() {
        locate(false);
    }

    /**
     * A second call finds the client null and does nothing. The client is destroyed and dropped,
     * not paused, so the next start must create a new one.
     */
    public void stop() {
        if (this.locationClient != null) {
            if (this.locationClient.isStarted())
                this.locationClient.stopLocation();
            this.locationClient.onDestroy();
            this.locationClient = null;
        }
    }

    /**
     * Never asks for permission: if coarse and fine location are not both granted it reports
     * failure instead of starting. The client is null here only when MapUtils.createLocationClient
     * caught an exception.
     */
    protected void startLocating() {
        if (this.locationClient == null)
            this.locationClient = MapUtils.createLocationClient(this.activity);
        // Options: one fix, no Wi-Fi scan, address lookup so the city gets filled in,
        // high-accuracy mode and a 5000 ms interval.
        if (this.locationOption == null) {
            this.locationOption = new AMapLocationClientOption();
            this.locationOption.setOnceLocation(true);
            this.locationOption.setWifiScan(false);
            this.locationOption.setNeedAddress(true);
            this.locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            this.locationOption.setInterval(5000L);
        }
        if (this.locationClient == null) {
            notifyFailure("定位失败");
            return;
        }
        this.locationClient.setLocationOption(this.locationOption);
        // The listener is set before startLocation so the first fix reaches onLocationChanged.
        this.locationClient.setLocationListener(this);
        if (PermissionRequest.get().hasPermission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"))
            this.locationClient.startLocation();
        else
            notifyFailure("请先允许定位权限");
    }

    /**
     * paramBoolean decides whether the explanation dialog may be shown when the tip has not been
     * marked shown; false reports failure in that case. Locating starts only from the grant
     * callback of requestPermission, never directly here.
     */
    protected void locate(boolean paramBoolean) {
        if (this.locationClient == null)
            this.locationClient = MapUtils.createLocationClient(this.activity);
        if (this.locationOption == null) {
            this.locationOption = new AMapLocationClientOption();
            this.locationOption.setOnceLocation(true);
            this.locationOption.setWifiScan(false);
            this.locationOption.setNeedAddress(true);
            this.locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            this.locationOption.setInterval(5000L);
        }
        if (this.locationClient == null) {
            notifyFailure("定位失败");
            return;
        }
        this.locationClient.setLocationOption(this.locationOption);
        this.locationClient.setLocationListener(this);
        final String title = this.activity.getString(R.string.location_helper_title);
        final String content = this.activity.getString(R.string.location_helper_content);
        // Once the tip is marked shown, the request is made only when both permissions are already
        // held; otherwise failure is reported without a request.
        if (PermissionHelper.getInstance().isPermissionTipShown("location_tip_shown")) {
            if (PermissionRequest.get().hasPermission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"))
                requestPermission(title, content);
            else
                notifyFailure("请先允许定位权限");
        }else{
            if(!paramBoolean){
                notifyFailure("请先允许定位权限");
            }else
                showTipDialog(title, content, new View.OnClickListener() {
                    @Override
                    public void onClick(View paramAnonymousView) {
                        // Both buttons mark the tip under the same key that locate checks. Cancel
                        // then reports failure, while confirm goes on to the permission request.
                        PermissionHelper.getInstance().markPermissionTipShown("location_tip_shown");
                        LocationHelper.this.tipDialog.dismiss();
                        LocationHelper.this.tipDialog = null;
                        LocationHelper.this.notifyFailure("请先允许定位权限");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View paramAnonymousView) {
                        PermissionHelper.getInstance().markPermissionTipShown("location_tip_shown");
                        LocationHelper.this.tipDialog.dismiss();
                        LocationHelper.this.tipDialog = null;
                        LocationHelper.this.requestPermission(title, content);
                    }
                });
            return ;
        }

        }

        /**
         * The SessionStore count rises by one only when a callback is present, for example 3
         * becomes 4. stop() runs in either case and destroys the client.
         */
        protected void onLocated(AMapLocation paramAMapLocation) {
            if (this.callback != null) {
                SessionStore.getInstance().setLocationNum(1 + SessionStore.getInstance().getLocationNum());
                this.callback.location(paramAMapLocation);
            }
            stop();
        }

        @Override
        public void onLocationChanged(AMapLocation paramAMapLocation) {
            // A null location, or a fix with a nonzero error code, only logs and never calls
            // locationFail. A zero-code fix with an empty city is ignored and the client keeps
            // running.
            if (paramAMapLocation != null) {
                if (paramAMapLocation.getErrorCode() == 0) {
                    if (!TextUtils.isEmpty(paramAMapLocation.getCity())) {
                        // Stored globally before the callback, so MapUtils getters already see the
                        // new fix when location() runs.
                        GlobalState.location = paramAMapLocation;
                        if (this.locationClient != null)
                            this.locationClient.stopLocation();
                        onLocated(paramAMapLocation);
                    }
                }else {
                    LogUtils.logDebug("amap", "swLocation Error, ErrCode:" + paramAMapLocation.getErrorCode() + ", errInfo:" + paramAMapLocation.getErrorInfo());
                }

            }


        }

        /**
         * location receives one fix that has a city. locationFail receives a short message for
         * client-creation or permission failures.
         */
        public static abstract interface LocationCallback {
            public abstract void location(AMapLocation paramAMapLocation);

            public abstract void locationFail(String paramString);
        }


}

/*
 * Base activity that gets a device location from the AMap client, explains the permission once,
 * and feeds the result to overridable hooks. startLocating builds the client and a single-shot,
 * high-accuracy option. On the first call it shows an explanation dialog; after that it goes
 * through the permission check, and a grant restarts the client. onLocationChanged routes a good
 * fix to handleLocation, which stores it in GlobalState.location and passes it down a chain of
 * hooks ending in onReceiveLocation. Failures pass down their own chain ending in onLocationFail.
 * The client is stopped on pause and finish and destroyed in onDestroy, and enableLocation can
 * restart it on each resume.
 */
package cn.ralledor.phone.app.ui;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import amap.MapUtils;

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

public abstract class BaseLocationActivity extends BaseTranslucentActivity implements AMapLocationListener {
    private TipDialog dialog;
    private void showTipDialog(String title, String msg, View.OnClickListener cancelListener, View.OnClickListener ensureListener
    ){
        // Dismisses any open dialog first, so only one is shown at a time.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Labels and listeners pair by index: the first label goes with cancelListener, the second
        // with ensureListener.
        dialog = new TipDialog(mContext, title, msg,
                new String[]{"取消", "确定"},
                new View.OnClickListener[]{cancelListener, ensureListener}
        );
        dialog.show();
    }

    /**
     * 权限申请
     *
     * @param title 权限说明标题
     * @param msg   权限说明内容
     */
    private void requestLocationPermission(String title, String msg) {
        // Uses request code 1102 for both location permissions together.
        PermissionRequest.getInstance().setAlertInfo(new PermissionAlertInfo(title, msg)).setRequestCode(1102)
                .setPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .setCallback(new PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(int requestCode) {
                        super.onPermissionsGranted(requestCode);
                        if (mlocationClient != null) {
                            //设置定位参数
                            mlocationClient.unRegisterLocationListener(BaseLocationActivity.this);
                            if (mlocationClient.isStarted()) {
                                mlocationClient.stopLocation();
                            }
                            mlocationClient.setLocationOption(mLocationOption);
                            mlocationClient.setLocationListener(BaseLocationActivity.this);
                            mlocationClient.startLocation();// 启动定位
                        }
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, @NonNull List<String> localPerms) {
                        super.onPermissionsDenied(requestCode, localPerms);
                        // A denial takes the same failure path as every other location failure.
                        onLocationFailure("请先允许定位权限");
                    }
                }).request();
    }

    protected AMapLocationClient mlocationClient;
    protected AMapLocationClientOption mLocationOption = null;

    /**
     * 开始定位
     */
    protected void startLocating() {
        if (mlocationClient == null) {
            // createLocationClient may return null; that case is reported after the option block.
            mlocationClient = MapUtils.createLocationClient(mContext);
        }

        // The option is built only once and reused on every later call.
        if (mLocationOption == null) {
            // 初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setOnceLocation(true);//可选，设置是否单次定位。默认是false
            mLocationOption.setWifiScan(false); //可选，设置是否开启wifi扫瞄。默认为true，如果设置为false会同时停止主动刷新，停止以后完全靠历史定位结果
            mLocationOption.setNeedAddress(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); //可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
            mLocationOption.setInterval(5000);//5秒
        }
        if (mlocationClient == null) {
            onLocationFailure("定位失败");
            return;
        }
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.setLocationListener(BaseLocationActivity.this);

        //判断权限
        final String title = mContext.getString(R.string.location_permission_request_title);
        final String msg = mContext.getString(R.string.location_permission_request_msg);
        //判段是否进行过弹窗说明
        boolean tipShown = PermissionHelper.getInstance().isPermissionTipShown("location_tip_shown");
        // The tip flag decides the path: on the first call the dialog is shown, and on later calls
        // the permission request runs only when hasPermission returns true, with failure reported
        // otherwise.
        if (tipShown) {
            //检测权限
            boolean openPer = PermissionRequest.getInstance().hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            if (openPer) {
                requestLocationPermission(title, msg);
            } else {
                onLocationFailure("请先允许定位权限");
            }
        } else {
            //未进行过弹窗说明
            showTipDialog(title, msg,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both buttons mark the tip as shown, so the dialog appears only once
                            // whichever button is chosen.
                            PermissionHelper.getInstance().markPermissionTipShown("location_tip_shown");
                            dialog.dismiss();
                            dialog = null;
                            // Cancelling the explanation reports failure without asking for the
                            // permission.
                            onLocationFailure("请先允许定位权限");
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionHelper.getInstance().markPermissionTipShown("location_tip_shown");
                            dialog.dismiss();
                            dialog = null;
                            requestLocationPermission(title, msg);
                        }
                    }
            );
        }

    }

    /**
     * 停止定位
     */
    protected void stopLocating() {
        // The listener is removed only while the client is running; a stopped client keeps its
        // listener.
        if (mlocationClient != null && mlocationClient.isStarted()) {
            mlocationClient.stopLocation();
            mlocationClient.unRegisterLocationListener(BaseLocationActivity.this);
        }
    }

    @Override
    public void finish() {
        // Stops locating before the activity starts closing, ahead of onDestroy.
        stopLocating();
        super.finish();
    }

    @Override
    protected void onDestroy() {

        if (mlocationClient != null) {
            if (mlocationClient.isStarted()) {
                mlocationClient.stopLocation();
            }
            mlocationClient.onDestroy();
            // Cleared so a later startLocating builds a new client rather than using a destroyed
            // one.
            mlocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location is ignored, and so is a success with an empty city: neither hook chain
        // runs.
        if (location != null) {
            if (location.getErrorCode() == 0) {//errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                if (!TextUtils.isEmpty(location.getCity())) {
                    GlobalState.location = location;
                    if (mlocationClient != null) {
                        // Stopped once a usable fix arrives, so no more updates come for this
                        // request.
                        mlocationClient.stopLocation();
                    }
                    handleLocation(location);
                }
            } else {
                LogUtils.logDebug("amap","swLocation Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
                onLocationFailure("定位失败");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops on every pause; with enableLocation(true), onResume starts locating again.
        stopLocating();
    }

    /**
     * 定位失败统一回调
     *
     * @param msg
     */
    protected void onLocationFailure(String msg) {
        // Logs only while the activity is alive, but the failure hook runs either way.
        if (!isFinishing() && !isDestroyed()) {
            LogUtils.logError("amap", "定位失败回调:" + msg);
        }
        onLocationFailed(msg);
    }

    // Pages take the failure and the fix under other names too; each defaults to the next.

    protected void onLocationFailed(String msg) {
        onLocationFail(msg);
    }

    /**
     * Last step of the failure chain; it does nothing unless a page overrides it.
     */
    protected void onLocationFail(String msg) {
    }

    /**
     * 定位成功后统一回调
     *
     * @param location
     */
    protected void handleLocation(AMapLocation location) {
        // Also callable directly by subclasses, so it sets GlobalState.location itself instead of
        // relying on onLocationChanged.
        if (location == null) {
            return;
        }
        GlobalState.location = location;
        if (!isFinishing() && !isDestroyed()) {
            LogUtils.logError("amap", "成功回调:" + location.toStr());
        }
        onLocationResult(location);
    }

    /**
     * Each step forwards to the next; a page that overrides one without calling super stops the
     * steps after it.
     */
    protected void onLocationResult(AMapLocation location) {
        onLocationReceived(location);
    }

    protected void onLocationReceived(AMapLocation location) {
        onLocationSuccess(location);
    }

    protected void onLocationSuccess(AMapLocation location) {
        onReceiveLocation(location);
    }

    /**
     * Last step of the success chain; it does nothing unless a page overrides it.
     */
    protected void onReceiveLocation(AMapLocation location) {
    }

    protected void startLocation() {
        startLocating();
    }

    protected void requestLocation() {
        startLocating();
    }

    /**
     * Whether the page locates itself each time it comes to the front (off unless enabled).
     */
    private boolean locateOnResume;

    /**
     * Takes effect at the next onResume; it does not start or stop locating by itself.
     */
    protected void enableLocation(boolean enable) {
        locateOnResume = enable;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (locateOnResume) {
            startLocating();
        }
    }
}

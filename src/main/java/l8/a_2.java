package l8;

import android.app.Activity;
import android.content.Context;

import com.zyq.easypermission.bean.PermissionAlertInfo;


import permission.PermissionRequest;

/**
 * EasyPermission (com.zyq.easypermission) under the obfuscated names the code calls; no registry
 * serves it. Every call goes to the app's permission.PermissionRequest.
 */
public class a_2 {
    private final PermissionRequest request = PermissionRequest.create();

    /** A new request. */
    public static a_2 a() {
        return new a_2();
    }

    public a_2 l(Activity activity) {
        request.with(activity);
        return this;
    }

    public a_2 m(Context context) {
        request.context(context);
        return this;
    }

    public a_2 m(String... permissions) {
        request.setPermissions(permissions);
        return this;
    }

    public a_2 n(String... permissions) {
        request.setPermissions(permissions);
        return this;
    }

    public a_2 n(int requestCode) {
        request.setRequestCode(requestCode);
        return this;
    }

    public a_2 o(int requestCode) {
        request.setRequestCode(requestCode);
        return this;
    }

    public a_2 k(PermissionAlertInfo alertInfo) {
        request.setAlertInfo(alertInfo);
        return this;
    }

    public a_2 l(PermissionAlertInfo alertInfo) {
        request.setAlertInfo(alertInfo);
        return this;
    }

    /** Whether a permission refused for good opens the settings page by itself. */
    public a_2 v(boolean autoOpenSettings) {
        request.autoOpenSettings(autoOpenSettings);
        return this;
    }

    public a_2 o(e_2 result) {
        request.setCallback(result);
        return this;
    }

    public a_2 p(e_2 result) {
        request.setCallback(result);
        return this;
    }

    /** Starts the request. */
    public a_2 s() {
        request.request();
        return this;
    }

    public a_2 t() {
        request.request();
        return this;
    }

    public boolean i(String... permissions) {
        return request.hasPermission(permissions);
    }

    public boolean j(String... permissions) {
        return request.hasPermission(permissions);
    }

    /** Whether a requested permission was refused for good. */
    public boolean h() {
        return request.isPermanentlyDenied();
    }

    /** Opens the app's settings page. */
    public void g() {
        request.openAppSettings();
    }
}

package com.bririvan.sdk.p;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bririvan.sdk.l.PermissionResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the user for the permissions not yet granted, on the given screen. The answer reaches the
 * callback at once: the permissions held now count as granted, the others as refused, since the
 * screen's own result is not seen here.
 */
public class PermissionRequester {
    public static final int REQUEST_CODE = 9527;
    private final Activity activity;
    public List<String> permissions;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public void request(PermissionResultCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
        }
        if (!denied.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
        }
        if (callback != null) {
            callback.onResult(granted.toArray(new String[0]), denied.toArray(new String[0]));
        }
    }
}

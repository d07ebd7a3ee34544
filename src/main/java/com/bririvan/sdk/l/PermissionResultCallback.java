/*
 * Stores the granted and refused permissions in the shared holder, records under a key the
 * earliest time the next permission request may be made, and logs the two counts. The holder is
 * changed in place, so anyone keeping it sees the answer.
 */
package com.bririvan.sdk.l;

import android.app.Activity;

import com.bririvan.sdk.f.AdReporter;
import com.bririvan.sdk.j.PermissionRequestHolder;
import com.bririvan.sdk.j.SdkConstants;
import com.bririvan.sdk.util.SdkLogger;

/**
 * Takes the answer to the SDK's permission request, and sets when it may ask again.
 */
public class PermissionResultCallback {
    private final Activity activity;
    private final PermissionRequestHolder holder;

    public PermissionResultCallback(Activity activity, PermissionRequestHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    public void onResult(String[] granted, String[] denied) {
        holder.granted = granted;
        holder.denied = denied;
        // The stored value is a deadline, not the time of this result: an answer at time T stores
        // T + 172,800,000 ms, which is 48 hours on.
        AdReporter.put(activity, "DM_SDK_COMMON_REQUEST_PERMISSION_TIME",
                System.currentTimeMillis() + SdkConstants.PERMISSION_REQUEST_INTERVAL);
        // Both arrays must be non-null, or reading length throws before the log line is written.
        SdkLogger.info("权限申请结果 : 已授予 " + granted.length + " , 被拒绝 " + denied.length);
    }
}

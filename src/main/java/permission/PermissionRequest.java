/*
 * Describes one request by its context, code, permission list, optional explanation and callback,
 * and the many factory and setter names are aliases of one another. request() checks which
 * permissions are missing, registers with PermissionManager2, and either shows the explanation or
 * calls askSystem; the manager later calls deliverResult. deliverResult checks the grants again,
 * lets the callback take over a refusal through onDismissAsk, and otherwise may open the settings
 * page once. When the settings page returns, the outcome goes straight to the callback.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.permission.ui.AlertDialogHelper;

/**
 * One permission request, built through chained setters. request() reports at once when every
 * permission is already granted; otherwise it shows the explanation (when one is set), asks the
 * system and reports the answer to the callback.
 */
public class PermissionRequest {
    /** Request code of the settings page opened for permissions refused for good. */
    public static final int SETTINGS_REQUEST_CODE = 2048;

    /**
     * May stay null; activity() and checkingContext() then fall back to the manager's top activity
     * and, for checks, the application.
     */
    private Context context;
    private int requestCode;
    /**
     * Never null, since setPermissions turns a null array into an empty one. With an empty list,
     * request() reports granted at once.
     */
    private String[] permissions = new String[0];
    private PermissionAlertInfo alertInfo;
    private PermissionCallback callback;
    private boolean autoOpenSettings;
    /**
     * Set only by askSystem; isPermanentlyDenied needs it because the rationale check is also
     * false for a permission that was never asked.
     */
    private boolean asked;
    /**
     * Lets PermissionManager2 pick this request when the settings page returns.
     */
    private boolean waitingForSettings;

    /**
     * get, getInstance and create each return a new request; none is shared.
     */
    public static PermissionRequest get() {
        return new PermissionRequest();
    }

    public static PermissionRequest getInstance() {
        return new PermissionRequest();
    }

    public static PermissionRequest create() {
        return new PermissionRequest();
    }

    public PermissionRequest context(Context context) {
        this.context = context;
        return this;
    }

    public PermissionRequest with(Activity activity) {
        return context(activity);
    }

    public PermissionRequest setAlertInfo(PermissionAlertInfo alertInfo) {
        this.alertInfo = alertInfo;
        return this;
    }

    public PermissionRequest alertInfo(PermissionAlertInfo alertInfo) {
        return setAlertInfo(alertInfo);
    }

    public PermissionRequest setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionRequest requestCode(int requestCode) {
        return setRequestCode(requestCode);
    }

    public PermissionRequest setPermissions(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public PermissionRequest permissions(String... permissions) {
        return setPermissions(permissions);
    }

    public PermissionRequest permission(String permission) {
        return setPermissions(permission);
    }

    public PermissionRequest setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionRequest callback(PermissionCallback callback) {
        return setCallback(callback);
    }

    /** Whether a permission refused for good opens the app's settings page by itself. */
    public PermissionRequest autoOpenSettings(boolean autoOpenSettings) {
        this.autoOpenSettings = autoOpenSettings;
        return this;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public PermissionAlertInfo getAlertInfo() {
        return alertInfo;
    }

    public PermissionCallback getCallback() {
        return callback;
    }

    /**
     * Returns false when no context can be found, and true for an empty argument list.
     */
    public boolean hasPermission(String... permissions) {
        Context c = checkingContext();
        if (c == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(c, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean hasPermissions(String... permissions) {
        return hasPermission(permissions);
    }

    public boolean checkPermissions(String... permissions) {
        return hasPermission(permissions);
    }

    public void start() {
        request();
    }

    public void request() {
        List<String> denied = deniedPermissions();
        if (denied.isEmpty()) {
            if (callback != null) {
                callback.onGranted(requestCode);
            }
            return;
        }
        // With no activity to show a dialog from, the missing permissions are reported as denied
        // without asking.
        if (activity() == null) {
            if (callback != null) {
                callback.onDenied(requestCode, denied);
            }
            return;
        }
        // Registered before the dialog opens, so onConfirm and the system answer can find the
        // request by its code.
        PermissionManager2.getInstance().register(this);
        // The explanation is shown only when its message is non-empty; otherwise the system is
        // asked directly.
        if (alertInfo != null && !TextUtils.isEmpty(alertInfo.alertMessage)) {
            AlertDialogHelper.showSimpleDialog(this);
        } else {
            askSystem();
        }
    }

    /** The explanation was dismissed: the request ends as refused. */
    public void notifyCancel() {
        if (callback != null) {
            callback.onDenied(requestCode, deniedPermissions());
        }
    }

    /** Whether a requested permission was refused and the system will not ask for it again. */
    public boolean isPermanentlyDenied() {
        Activity activity = activity();
        // Before the first ask the rationale check returns false for every permission, which would
        // wrongly read as refused for good.
        if (!asked || activity == null) {
            return false;
        }
        for (String permission : deniedPermissions()) {
            // One permission is enough: if the user ticked "don't ask again" for the microphone,
            // the rationale is false and this returns true.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the app's settings page; the answer comes back through PermissionManager2. */
    public void openAppSettings() {
        Activity activity = activity();
        if (activity == null) {
            return;
        }
        // The flag is set before registering, so handleActivityResult can identify this request;
        // registering under its own code replaces any earlier entry.
        waitingForSettings = true;
        PermissionManager2.getInstance().register(this);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, SETTINGS_REQUEST_CODE);
    }

    void askSystem() {
        Activity activity = activity();
        if (activity == null) {
            return;
        }
        // Only the permissions still missing are asked for, so with the camera granted and the
        // microphone missing, the dialog lists only the microphone.
        asked = true;
        List<String> denied = deniedPermissions();
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
    }

    boolean isWaitingForSettings() {
        return waitingForSettings;
    }

    void deliverResult(Activity activity) {
        // Captured before the flag is cleared, so an answer that came back from settings never
        // opens settings a second time.
        boolean fromSettings = waitingForSettings;
        waitingForSettings = false;
        // Adopts the answering activity only when no context was set, so later checks use a real
        // activity.
        if (activity != null && context == null) {
            context = activity;
        }
        List<String> denied = deniedPermissions();
        if (denied.isEmpty()) {
            if (callback != null) {
                callback.onGranted(requestCode);
            }
            return;
        }
        // Called for any remaining refusal, not only one given for good. Returning true skips
        // opening settings, but onDenied still follows.
        boolean handled = callback != null && callback.onDismissAsk(requestCode, denied);
        // Example: with autoOpenSettings on and the camera refused for good, the first answer
        // opens settings and no callback runs; if it is still refused on return, fromSettings is
        // true and onDenied runs.
        if (!handled && autoOpenSettings && !fromSettings && isPermanentlyDenied()) {
            openAppSettings();
            return;
        }
        if (callback != null) {
            callback.onDenied(requestCode, denied);
        }
    }

    private List<String> deniedPermissions() {
        Context c = checkingContext();
        List<String> denied = new ArrayList<>();
        if (c == null) {
            // Without any context, every requested permission counts as missing.
            Collections.addAll(denied, permissions);
            return denied;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(c, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private Activity activity() {
        // An Activity context is used directly; any other context falls back to the current top
        // activity.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return PermissionManager2.getInstance().getTopActivity();
    }

    private Context checkingContext() {
        if (context != null) {
            return context;
        }
        Activity top = PermissionManager2.getInstance().getTopActivity();
        if (top != null) {
            return top;
        }
        // Null before PermissionManager2.init has run.
        return PermissionManager2.getInstance().getApplication();
    }
}

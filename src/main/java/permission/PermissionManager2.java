/*
 * Tracks the most recently created or resumed activity through lifecycle callbacks, and keeps
 * waiting requests in a map keyed by request code. A request registers itself before the system
 * dialog or the settings page opens. handleRequestPermissionsResult finds its request by code,
 * while handleActivityResult searches for the one that opened settings. Each entry is removed
 * before its result is delivered, so one answer reaches its request at most once.
 */
package permission;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Keeps the foreground activity and the requests waiting for the system's answer, and hands each
 * answer to its request. init runs once from the Application; the base activity forwards
 * onRequestPermissionsResult and onActivityResult here.
 */
public class PermissionManager2 {
    /**
     * Created lazily in getInstance under the class lock and then shared by every request.
     */
    private static PermissionManager2 instance;

    /** Whether the key-value store keeps what the permission dialogs have shown. */
    public boolean mmkvEnabled;

    private Application application;
    /**
     * Held weakly so that this singleton does not keep a finished activity in memory.
     */
    private WeakReference<Activity> topActivity;
    /**
     * Registering a second request under the same code replaces the first, which then gets no
     * answer.
     */
    private final SparseArray<PermissionRequest> pending = new SparseArray<>();

    public static synchronized PermissionManager2 getInstance() {
        if (instance == null) {
            instance = new PermissionManager2();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
        // Both creation and resume set the top, so the newest activity to come forward wins; the
        // other lifecycle steps leave it unchanged.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Cleared only when the destroyed activity is still the top; destroying an
                // activity in the background keeps the current top.
                if (topActivity != null && topActivity.get() == activity) {
                    topActivity = null;
                }
            }
        });
    }

    public Activity getTopActivity() {
        // Null before init, after the top is destroyed, or once the activity has been collected.
        return topActivity == null ? null : topActivity.get();
    }

    Application getApplication() {
        return application;
    }

    void register(PermissionRequest request) {
        pending.put(request.getRequestCode(), request);
    }

    /** The explanation dialog was confirmed: the system is asked now. */
    public void onConfirm(int requestCode) {
        PermissionRequest request = pending.get(requestCode);
        if (request != null) {
            request.askSystem();
        }
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        PermissionRequest request = pending.get(requestCode);
        // Codes that were never registered here are ignored.
        if (request == null) {
            return;
        }
        // Removed before delivery because deliverResult may call openAppSettings, which registers
        // this same request again; removing it afterwards would drop that new entry.
        pending.remove(requestCode);
        request.deliverResult(activity);
    }

    /**
     * Back from the settings page that a request opened: the request reports what is granted now.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Every settings page uses the shared code 2048, so the request is found by its waiting
        // flag instead of by code. resultCode and data are not read; the request checks the grants
        // again itself.
        if (requestCode != PermissionRequest.SETTINGS_REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < pending.size(); i++) {
            PermissionRequest request = pending.valueAt(i);
            if (request.isWaitingForSettings()) {
                // Returning right after removeAt means the loop never continues over shifted
                // indices, and only the first waiting request is answered.
                pending.removeAt(i);
                // May pass null when no activity is on top; deliverResult then checks with the
                // request's own context.
                request.deliverResult(getTopActivity());
                return;
            }
        }
    }
}

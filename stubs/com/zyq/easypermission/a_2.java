// Stand-in for EasyPermission (com.zyq, not served) under its obfuscated name: a() starts a
// request, a(context) sets the activity, a(code) the request code, a(permissions...) the
// permissions, a(callback) the d that gets the answer, and b() asks. Permissions already granted
// are answered at once; the others are asked through Android's own permission request, from a
// headless fragment that receives the user's answer.
package com.zyq.easypermission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class a_2 {
    private Context context;
    private int requestCode;
    private String[] permissions = new String[0];
    private d callback;

    public static a_2 a() {
        return new a_2();
    }

    public a_2 a(Context context) {
        this.context = context;
        return this;
    }

    public a_2 a(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public a_2 a(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public a_2 a(d callback) {
        this.callback = callback;
        return this;
    }

    /** Asks for the permissions. */
    public void b() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context == null || context.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            if (callback != null) {
                callback.a(requestCode);
            }
            return;
        }
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < 23) {
            if (callback != null) {
                callback.b(requestCode, denied);
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.requestCode = requestCode;
        fragment.permissions = denied.toArray(new String[0]);
        fragment.callback = callback;
        FragmentManager manager = ((Activity) context).getFragmentManager();
        manager.beginTransaction().add(fragment, "easypermission" + requestCode).commitAllowingStateLoss();
    }

    /** Asks Android for the permissions once it is attached, and hands the answer to the d. */
    public static class RequestFragment extends Fragment {
        int requestCode;
        String[] permissions;
        d callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without its request: nothing to ask.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] asked, int[] grantResults) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(asked[i]);
                }
            }
            if (asked.length == 0) {
                denied.addAll(Arrays.asList(permissions));
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (callback == null) {
                return;
            }
            if (denied.isEmpty()) {
                callback.a(requestCode);
            } else {
                callback.b(requestCode, denied);
            }
        }
    }
}

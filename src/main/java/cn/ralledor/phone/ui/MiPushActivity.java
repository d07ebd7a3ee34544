/*
 * Bare activity that reuses the logo layout and, like the other entry points, sets app status to 1
 * and starts the application SDKs, logging any failure instead of crashing.
 */
package cn.ralledor.phone.ui;

import android.app.Activity;
import android.os.Bundle;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;

public class MiPushActivity extends Activity {
    private static final String TAG = "MiPushActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        try {
            AppState.getInstance().setStatus(1);
            MyApplication.getInstance().initSdks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

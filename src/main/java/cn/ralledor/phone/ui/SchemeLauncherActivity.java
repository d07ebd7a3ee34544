/*
 * Transparent activity that handles links opened from outside the app. It marks the app as started
 * and initializes SDKs, passes the incoming URI string to UrlSkipTool, and finishes in every case,
 * whether the URI is missing or empty or routing throws.
 */
package cn.ralledor.phone.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.StringUtils;

import app.misc.UrlSkipTool;

public class SchemeLauncherActivity extends BaseTranslucentActivity {

    @Override
    public void setListenerAction(View v) {

    }

    @Override
    public void initData2(Bundle savedInstanceState) {

        try {
            AppState.getInstance().setStatus(1);
            MyApplication.getInstance().initSdks();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setTitle(null);
        setFitsSystem(false);

        // A launch with no data URI just finishes without routing.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String data = uri.toString();
            LogUtils.logDebug("SchemeLauncherActivity", data);
            if (StringUtils.isNotEmpty(data)) {
                try {
                    UrlSkipTool.skipToUrl(this, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        finish();
    }
}

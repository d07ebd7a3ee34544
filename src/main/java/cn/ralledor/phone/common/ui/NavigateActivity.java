/*
 * Opens no screen of its own. onInit collects the installed map apps and starts
 * ChoiceSelectActivity with them. onActivityResult then starts a route in the chosen app to the
 * passed place and finishes.
 */
package cn.ralledor.phone.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.bean.SwLocation;

import java.io.Serializable;
import java.util.Map;

import app.misc.UrlSkipTool;

import amap.MapUtils;

public class NavigateActivity extends BaseTranslucentActivity {
    /**
     * Request code that ties the choice screen's result back to onActivityResult.
     */
    public static final int MSG_RESULT_NAVIGATION = 101;

    private String name = "";
    private String latlog = "";
    /**
     * Used only when the chosen type is "BaiduMap"; latlog serves every other app.
     */
    private String bdlatlog = "";

    @Override
    public void onInit(Bundle savedInstanceState) {

        setTitle(null);
        setLightStatusBar(false);
        setStatusBarColorRes(2131099680);

        name = getIntent().getStringExtra("name");
        latlog = getIntent().getStringExtra("latlog");
        bdlatlog = getIntent().getStringExtra("bdlatlog");
        Map<String, String> paresMap = UrlSkipTool.getInstalledMapApps(this);
        Intent intent = new Intent(this, ChoiceSelectActivity.class);
        intent.putExtra("items", (Serializable) paresMap);
        startActivityForResult(intent, MSG_RESULT_NAVIGATION);
    }

    @Override
    public void setListenerAction(View v) {

    }

    /**
     * 选择导航点
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancel or a null result only finishes.
        if (MSG_RESULT_NAVIGATION == requestCode && RESULT_OK == resultCode) {
            if (data != null) {
                String currentType = data.getStringExtra("currentType");
                SwLocation temp = MapUtils.parseSwLocation(latlog);
                SwLocation localPostion_bd09 = MapUtils.parseSwLocation(bdlatlog);
                try {
                    if ("BaiduMap".equals(currentType)) {
                        UrlSkipTool.startMapRoute(NavigateActivity.this, currentType, name, localPostion_bd09);
                    } else {
                        UrlSkipTool.startMapRoute(NavigateActivity.this, currentType, name, temp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        finish();
    }
}

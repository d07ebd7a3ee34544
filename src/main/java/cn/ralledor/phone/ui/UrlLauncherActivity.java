/*
 * Transparent relay activity that passes its "url" string extra to UrlSkipTool and always
 * finishes, whether the extra is missing or empty or routing throws.
 */
package cn.ralledor.phone.ui;

import android.os.Bundle;
import android.view.View;

import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;

import app.misc.UrlSkipTool;

/**
 * @desc: 简单的根据跳入的url跳转的中转Activity
 */
public class UrlLauncherActivity extends BaseTranslucentActivity {
    @Override
    public void setListenerAction(View v) {

    }

    @Override
    public void initData2(Bundle savedInstanceState) {

        setTitle(null);
        setFitsSystem(false);

        // A missing extra gives null, which skips routing.
        String url = getIntent().getStringExtra("url");
        if (StringUtils.isNotEmpty(url) && StringUtils.isNotEmpty(url)) {
            try {
                UrlSkipTool.skipToUrl(this, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}

/*
 * Forwards to the app's specialline-index route through UrlSkipTool, then finishes immediately so
 * this activity leaves no visible screen behind.
 */
package cn.ralledor.phone.common.ui;

import android.os.Bundle;
import android.view.View;

import cn.ralledor.phone.app.ui.BaseTranslucentActivity;

import app.misc.UrlSkipTool;

/**
 * 专线跳转中间页
 */

public class ShortCutDzzxActivity extends BaseTranslucentActivity {
    @Override
    public void initData2(Bundle savedInstanceState) {
        UrlSkipTool.skipToUrl(mContext,"bus365-sw://specialline-index");
        finish();
    }

    @Override
    public void setListenerAction(View v) {

    }
}

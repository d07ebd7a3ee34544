/*
 * Forwards to the app's train-index route through UrlSkipTool, then finishes immediately so this
 * activity leaves no visible screen.
 */
package cn.ralledor.phone.common.ui;

import android.os.Bundle;
import android.view.View;

import cn.ralledor.phone.app.ui.BaseTranslucentActivity;

import app.misc.UrlSkipTool;

/**
 * 火车票跳转中间页
 */

public class ShortCutHcpActivity extends BaseTranslucentActivity{

    @Override
    public void initData2(Bundle savedInstanceState) {
        UrlSkipTool.skipToUrl(mContext,"bus365-sw://train-index");
        finish();
    }

    @Override
    public void setListenerAction(View v) {

    }
}

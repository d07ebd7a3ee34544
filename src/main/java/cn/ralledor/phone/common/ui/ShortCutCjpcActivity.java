/*
 * Forwards to the app's cjyc-index route through UrlSkipTool, then finishes at once so no screen
 * of its own remains.
 */
package cn.ralledor.phone.common.ui;

import android.os.Bundle;
import android.view.View;

import cn.ralledor.phone.app.ui.BaseTranslucentActivity;

import app.misc.UrlSkipTool;

public class ShortCutCjpcActivity extends BaseTranslucentActivity{

    @Override
    public void initData2(Bundle savedInstanceState) {
        UrlSkipTool.skipToUrl(mContext,"bus365-sw://cjyc-index");
        finish();
    }

    @Override
    public void setListenerAction(View v) {

    }
}

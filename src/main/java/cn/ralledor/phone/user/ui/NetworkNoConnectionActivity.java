/*
 * Shows a static no-network screen with a back-button title bar; it loads no data and reacts to no
 * clicks.
 */
package cn.ralledor.phone.user.ui;

import android.os.Bundle;
import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;

public class NetworkNoConnectionActivity extends BaseTranslucentActivity {
    @Override
    public void setListenerAction(View v) {
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        setTitleBarDrawables("网络连接不可用", R.drawable.back_btn, 0);
        setContentView(R.layout.network_noconnection);
    }
}

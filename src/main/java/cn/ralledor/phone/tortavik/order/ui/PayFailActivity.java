/*
 * Shows a fixed payment-failure screen; its only action is back, which opens the main screen with
 * no extra flags and closes this one.
 */
package cn.ralledor.phone.tortavik.order.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.ui.MainActivity;

public class PayFailActivity extends BaseTranslucentActivity {
    @Override
    public void initData2(Bundle savedInstanceState) {
        setTitleBarDrawables("支付结果", R.drawable.back, 0);
        setContentView(R.layout.activity_payfail);
    }
    
    @Override
    public void setListenerAction(View v) {}
    
    @Override
    protected void onHandleBackAction(TextView view) {
    	// The main screen is started before finish() so the user lands there rather than on the
    	// payment screen below.
    	startActivityWithFlags(MainActivity.class, 0);
    	finish();
    }
    
    @Override
    protected void onHandleOKAction(TextView view) {}
}

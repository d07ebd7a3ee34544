/*
 * Shows the payment-failure layout with a "支付结果" title and the customer service phone number taken
 * from the session store. It has no click handling of its own, and the right button only defers to
 * the base class.
 */
package cn.ralledor.phone.specialline.order.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;

import session.SessionStore;

/**
 * 描述：支付失败页
 */
public class PayFailActivity extends BaseTranslucentActivity {

    private TextView tv_servicephone;
    @Override
    public void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_payfail);
        setTitleBarDrawables("支付结果", R.drawable.returned, 0);
        // The phone number is read from SessionStore each time this screen is set up, so it
        // reflects the current session's value.
        tv_servicephone.setText(SessionStore.getInstance().getServicePhone());
    }
    @Override
    protected void onRightButtonClick(TextView view) {
        super.onRightButtonClick(view);
    }
    @Override
    public void setListenerAction(View view) {

    }
}

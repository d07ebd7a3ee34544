/*
 * Shows the pay-failure screen. The title bar's left button opens HomeGroupActivity and closes
 * this screen, and the other title hooks do nothing.
 */
package cn.ralledor.phone.tortavik.order.pay;

import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.ui.HomeGroupActivity;

/*******************************************************
 *
 * Description : 支付失败
 *******************************************************/
public class PayFailActivity extends BaseActivity {

    @Override
    public void initView() {
        initTitle("支付结果", R.drawable.back_bt, 0);
        setContentView(R.layout.usecar_pay_fail);
    }

    @Override
    public void setListenerAction(View view) {

    }

    @Override
    protected void onExtraClick(TextView v) {

    }

    @Override
    protected void onLeftClick(TextView v) {
        openActivity(HomeGroupActivity.class, 0);
        // Finishing keeps this screen from staying on the back stack beneath the home screen.
        finish();
    }
}

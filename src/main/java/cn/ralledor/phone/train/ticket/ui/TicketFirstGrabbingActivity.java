/*
 * Entry screen for ticket grabbing: it sets up the orange gradient title bar, opens the grabbing
 * explanation page from the title's right button, and routes taps on its options. Title-bar back
 * and system back both go through goBack.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.config.ApiConfig;

import com.ta.annotation.TAInject;

/**
 * 抢票首页
 */
public class TicketFirstGrabbingActivity extends BaseTranslucentActivity {


    @TAInject
    private LinearLayout ll_fast_grabbing;
    @TAInject
    private LinearLayout ll_pay_grabbing;
    @TAInject
    private LinearLayout ll_pre_grabbing;

    @TAInject
    private TextView tv_add_grabbing;

    /**
     * Relative path, prefixed with ApiConfig.baseUrl when the explanation page opens.
     */
    private String Ticketexplainurl = "/public/www/train/grabbingticket/grabbing-description4.html";//抢票说明的地址

    @Override
    public void initView(Bundle bundle) {

        setContentView(R.layout.activity_first_grabbing);
        setTitleBar("抢票", "", "抢票说明", R.drawable.back, 0);
        // Gives the title bar a left-to-right gradient of three colours, then sets the title view
        // background to a drawable.
        setTitleGradient(GradientDrawable.Orientation.LEFT_RIGHT,"#ff8428","#ff7411","#ff720e");
        titleView.setBackground(getResources().getDrawable(R.drawable.title_grabbing_bg));
    }
    @Override
    protected void onTitleLeftClick(TextView tv) {
        goBack();
    }
    /**
     * 手势返回
     */
    @Override
    public void onBackPressed() {
        goBack();
    }


    @Override
    protected void onTitleRightClick(TextView tv) {
        Intent intent = new Intent(this, WebBrowseActivity.class);
        intent.putExtra("url", ApiConfig.baseUrl + Ticketexplainurl);
        intent.putExtra("title", "抢票说明");
        startActivity(intent);
    }


    @Override
    public void setListenerAction(View v) {
        // The three grabbing modes only show a toast with their name; only the add entry opens
        // TicketGrabbingAtivity.
        switch (v.getId()) {
            case R.id.ll_fast_grabbing:
                MyApplication.showToast("极速抢票");
                break;
            case R.id.ll_pre_grabbing:
                MyApplication.showToast("预约抢票");
                break;
            case R.id.ll_pay_grabbing:
                MyApplication.showToast("先抢票后付款");
                break;
            case R.id.tv_add_grabbing:
                Intent intent = new Intent(this, TicketGrabbingAtivity.class);
                startActivity(intent);
                break;
        }
    }
}

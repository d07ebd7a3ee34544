/*
 * Hosts the payment flow: onCreate starts the SDK, stores the screen height on WePaySdk and, on
 * first creation only, reads "tradeInfo" from the intent and runs InitTask. Back presses depend on
 * the current page, and finish always returns a "payResult" extra to the caller.
 */
package com.talrinor.wepay.kuang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.talrinor.maframe.UIData;
import com.talrinor.wepay.R;
import com.talrinor.wepay.TradeInfo;
import com.talrinor.wepay.TradeResultInfo;
import com.talrinor.wepay.core.WePaySdk;
import com.talrinor.wepay.core.ui.BaseWePayActivity;
import com.talrinor.wepay.kuang.util.PayStatusChecker;
import com.talrinor.wepay.widget.dialog.ConfirmDialog;

public class WePayActivity extends BaseWePayActivity {
    private android.widget.ImageView logoView = null;
    ImageView splashView = null;

    /**
     * Set in onCreate from mUIData; the cast holds because createUIData returns a WePayUiData.
     */
    WePayUiData wePayData = null;

    private View.OnClickListener logoClickListener = new LogoClickListener(this);

    // 淡入显示图片
    static void access$3300(WePayActivity activity, ImageView view) {
        // The view is made visible before the animation starts so the fade plays on a shown view.
        view.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.wepay_fade_in);
        animation.setAnimationListener(new FadeInAnimationListener(activity, view));
        view.startAnimation(animation);
    }

    @Override
    protected final UIData createUIData() {
        return new WePayUiData();

    }


    @Override
    public void finish() {
        Intent newIntent = new Intent();
        // A missing result is replaced by an empty TradeResultInfo so the caller always gets the
        // extra.
        if (wePayData.tradeResultInfo == null) {
            wePayData.tradeResultInfo = new TradeResultInfo();
        }
        newIntent.putExtra("payResult", wePayData.tradeResultInfo);
        // The result code is RESULT_CANCELED on every path; the outcome travels in the extra.
        setResult(RESULT_CANCELED, newIntent);
        super.finish();
    }

    // 页面返回键监听
    @Override
    public void onBackPressed() {
        // 结果页返回键特殊处理
        if (isCurrentPage(PayResultPage.class.getName())) {
            //支付或设置成功才可以直接关闭快框
            if (PayStatusChecker.isPaySuccess(wePayData.payResponse.processResDto.processCode) || PayStatusChecker.isSetPwdSuccess(wePayData.payResponse.processResDto.processCode)) {
                // On the result page the back key closes only after a pay or set-password success;
                // any other code ignores it.
                finish();
            }
            return;
        } else if (isCurrentPage(SetPwdPage.class.getName())
                || isCurrentPage(ConfirmPage.class.getName())) {
            // The set-password and confirm pages close without asking.
            finish();
            return;
        }


        // Other pages ask first; the confirm and cancel listeners decide what follows.
        ConfirmDialog confirmDialog = new ConfirmDialog(this)
                .setConfirmListener(new ConfirmListener(this))
                .setCancelListener(new CancelListener(this));
        confirmDialog.setMessage(getString(R.string.wepay_dialog_quite));
        confirmDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WePaySdk.init(getApplication());

        wePayData = (WePayUiData)mUIData;

        setContentView(R.layout.wepay_activity_wepay);

        {
            // The height is stored on WePaySdk, which any later code can read.
            DisplayMetrics dMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
            WePaySdk.screenHeight = dMetrics.heightPixels;
        }
        logoView = (ImageView) findViewById(R.id.img_wepay_logo);
        logoView.setOnClickListener(logoClickListener);
        splashView = (ImageView) findViewById(R.id.img_splash);
        /** 埋点*/
        WePaySdk.trackEvent(this.getString(R.string.wepay_bury_start));
        // On recreation the trade info is not read again and InitTask does not run again.
        if (savedInstanceState == null) {
            Bundle dataBundle = getIntent().getExtras();
            if (dataBundle != null) {
                wePayData.tradeInfo = (TradeInfo) dataBundle.getSerializable("tradeInfo");
            }
            new InitTask(this).execute();

        }
    }
}

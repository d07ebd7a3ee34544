/*
 * Full-screen splash page that loads one ad into adContainer, with skipView acting as the skip
 * button and countdown. It leaves for MainActivity through closeAdPage when the ad reports an
 * error, is dismissed, the skip view is tapped, or setup throws. The back key is swallowed, so
 * these are the only ways to exit.
 */
package com.ad.shanhu;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.LogUtil;
import cn.ralledor.phone.ui.MainActivity;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADSplashImage;
import com.tencent.ep.shanhuad.adpublic.adbuilder.SplashAdListener;
import com.tencent.ep.shanhuad.adpublic.models.AdID;

/**
 * 闪屏广告
 */

public class ShanHuAdSplashActivity extends BaseTranslucentActivity {

    private ADSplashImage ADSplashImage;
    private FrameLayout adContainer;
    private TextView skipView;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the ad cannot be left without going to
        // MainActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//去掉返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setListenerAction(View v) {
    }

    @Override
    public void onCreateFinish(Bundle savedInstanceState) {
        // Any exception during layout or ad setup goes straight to MainActivity instead of leaving
        // a blank page.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
            closeAdPage();
        }
    }

    private void initView() {
        setTitle(null);
        setDefautBackgroundResource(R.color.black);
        setContentView(R.layout.splash_ad_activity_main);
        adContainer = findViewById(R.id.adContainer);
        skipView = findViewById(R.id.skipView);
        fetchAD();
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAdPage();
            }
        });
    }

    private void fetchAD() {
        ADSplashImage = new ADSplashImage(mContext);
        // ShanhuUtil.isTest, a separate flag from AppAdConfig.isTest, chooses between the two ad
        // ids.
        int adId = ShanhuUtil.isTest ? 100000001 : 100000002;
        ADSplashImage.load(mSplashAdListenerImpl, new AdID(adId, 720, 1080), adContainer, skipView);
    }


    private SplashAdListener mSplashAdListenerImpl = new SplashAdListener() {
        @Override
        public void onAdError(ADError adError) {
            LogUtil.log("SplashADActivity", adError.msg);
            closeAdPage();
        }

        @Override
        public void onADDismissed() {
            LogUtil.log("SplashADActivity", "onADDismissed");
            closeAdPage();
        }

        @Override
        public void onADPresent() {
            // The skip view is made visible only once an ad is actually presented.
            skipView.setVisibility(View.VISIBLE);
            LogUtil.log("SplashADActivity", "onADPresent");
        }

        @Override
        public void onADClicked() {
            LogUtil.log("SplashADActivity", "onADClicked");
        }

        @Override
        public void onADExposure() {
            LogUtil.log("SplashADActivity", "onADExposure");
        }

        @Override
        public void onADTick(long l) {
            // Long division truncates, so a tick value of 2500 is shown as 2.
            skipView.setText("跳过 ：" + l / 1000);
            LogUtil.log("SplashADActivity", "onADTick : " + l);
        }
    };

    private void closeAdPage() {
        // Every exit path starts MainActivity and then finishes this page, so it does not remain
        // in the back stack.
        startOneActivity(MainActivity.class);
        finish();
    }
}

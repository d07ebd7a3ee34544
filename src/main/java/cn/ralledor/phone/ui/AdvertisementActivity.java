/*
 * Shows a full-screen advert passed in the "ad" intent extra, then moves on to the next screen.
 * initData2 calls loadAdvertisement, which takes the first ad and shows it only if it has a
 * screenshot URL; otherwise, or on an exception, it jumps on at once. showAdvertisement loads the
 * image with Glide and runs a countdown that fills two progress views and leaves when done. Taps
 * on the skip area or the image arrive through setListenerAction, and an image tap can offer an
 * APK download, start an external intent or open an in-app ad page. finish is overridden to cancel
 * the timer.
 */
package cn.ralledor.phone.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.MessageDialog;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.RoundProgressBar;

import com.ad.imb.bean.ImbAdsBean;
import com.ad.imb.bean.ImbAppResponse;
import com.ad.imb.net.ImbServer;
import com.ad.service.ApkDownLoadService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ta.TaInject;

import session.GlobalState;

public class AdvertisementActivity extends BaseTranslucentActivity {
    @TaInject
    private RelativeLayout rl_skip;
    @TaInject
    private LinearLayout ll_advertisementAllView;
    @TaInject
    private ImageView iv_advertisement;

    private TextView tv_adFlag;
    private ProgressBar pb_skip;
    private RoundProgressBar roundProgressBar;
    private ImbServer imbServer;
    private Bitmap mBitmap;
    /**
     * Total countdown in ms; also the divisor when elapsed time is turned into progress.
     */
    private long countTime = 5000L;//广告展示时长

    private long currentTime;//记录当前倒计时的进度
    private long intervalTime = 200L;//更新倒计时进度的间隔时间

    /**
     * Progress scale shared by both bars, reached on the last tick.
     */
    private int maxProgress = 360;
    private CountDownTimer countDownTimer;

    private ImbAppResponse imbAppResponse;
    private ImbAdsBean adsBean;

    /**
     * The first onResume is the normal launch; any later one means the user returned from
     * elsewhere, and triggers jumpToMain.
     */
    private int resumeCount = 0;//记录广告展示后resume的次数

    @Override
    public void initData2(Bundle bundle) {
        try {
            loadAdvertisement();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while loading or showing the ad still moves the user on.
            jumpToMain();
        }
    }

    private void loadAdvertisement() {
        try {
            // A missing extra or a failed cast leaves imbAppResponse null, which the checks below
            // handle.
            imbAppResponse = (ImbAppResponse) getIntent().getSerializableExtra("ad");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the first ad in the list is used.
        if (imbAppResponse != null && imbAppResponse.ads != null && imbAppResponse.ads.size() >= 1) {
            adsBean = imbAppResponse.ads.get(0);
            // An ad without a screenshot URL has nothing to display, so the screen is skipped.
            if (adsBean != null && adsBean.pubContent != null &&
                    adsBean.pubContent.screenshots != null && !StringUtils.isEmpty(adsBean.pubContent.screenshots.url)) {
                showAdvertisement();
            } else {
                jumpToMain();
                finish();
            }
        } else {
            jumpToMain();
            finish();
        }

    }

    private void showAdvertisement() {
        // The layout is inflated only once an ad is confirmed, so the no-ad path never builds this
        // view.
        setTitle(null);
        setFitsSystem(false);
        setContentView(R.layout.activity_advertisement);
        currentTime = 0;
        pb_skip.setMax(maxProgress);
        pb_skip.setProgress(0);
        roundProgressBar.setMax(maxProgress);
        roundProgressBar.setProgress(0.0F);
        roundProgressBar.setCenterText("跳过");
        // Cancels any earlier timer so two countdowns never run at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countTime, intervalTime) {
            @Override
            public void onFinish() {
                jumpToMain();
                finish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time advances in fixed 200 ms steps rather than being read from
                // millisUntilFinished.
                currentTime = currentTime + intervalTime;
                if (currentTime >= 0) {
                    // Maps elapsed ms onto 0..360: after 1000 ms this is 1000 * 360 / 5000 = 72.
                    int currentProcess = Integer.parseInt(String.valueOf(currentTime * maxProgress / countTime));
                    // From 4800 ms on (5000 - 200) the bars are forced to 360, so they read full
                    // even if no tick lands exactly on 5000 ms.
                    if (currentTime >= countTime - intervalTime) {
                        currentProcess = maxProgress;
                    }

                    roundProgressBar.setProgress(currentProcess);
                    pb_skip.setProgress(currentProcess);
                }
            }
        };
        Glide.with(mContext)
                .load(adsBean.pubContent.screenshots.url)
                .placeholder(R.drawable.flash_ad_top)
                .into(new DrawableImageViewTarget(iv_advertisement) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        // Type "18" is reported only once the image has actually loaded, not when
                        // the request is made.
                        reportAdType("18");
                    }
                });
        // Glide loads asynchronously, so the countdown starts without waiting for the image.
        countDownTimer.start();
        boolean showAdFlag = false;
        // adflag 1 shows the advert label; any other value hides it.
        if (adsBean.adflag == 1) {
            showAdFlag = true;
        } else {
            showAdFlag = false;
        }
        if (showAdFlag) {
            tv_adFlag.setVisibility(View.VISIBLE);
        } else {
            tv_adFlag.setVisibility(View.GONE);
        }
    }

    private void openAdPage(String title, String url) {

        // With no URL nothing opens and the countdown keeps running.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Intent aIntent = new Intent(this, ShowAdvertisementActivity.class);
        title = StringUtils.isEmpty(title) ? "广告" : title;
        aIntent.putExtra("title", title);
        aIntent.putExtra("url", url);
        startActivity(aIntent);
        overridePendingTransition(2130772011, 2130772018);
        // Closes this screen so going back from the ad page does not return to it.
        finish();
    }

    /**
     * Kept as a field so the button listeners can dismiss it and onDestroy can close it if still
     * showing.
     */
    MessageDialog tipDialog;

    private void onAdClick() {
        if (adsBean == null) {
            return;
        }
        // The click is reported as type "8" before branching, even if no destination ends up
        // opening.
        reportAdType("8");
        // App ads ask first: cancel moves straight on, confirm starts ApkDownLoadService with the
        // landing page and auto-install flags, then moves on.
        if (adsBean.isApp) {
            tipDialog = new MessageDialog(mContext, "提示", "是否前往下载?", new String[]{"取消", "确定"}, new View.OnClickListener[]{
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                            gotoMainActivity();
                            finish();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                            reportClickType("下载");
                            Intent intent = new Intent(mContext, ApkDownLoadService.class);
                            intent.putExtra("mAutoInstall", true);
                            intent.putExtra("mNeedReceiver", true);
                            intent.putExtra("url", adsBean.landingPage);
                            startService(intent);
                            gotoMainActivity();
                            finish();
                        }
                    },
            });

            tipDialog.show();
        } else if (adsBean.openExternal) {
            try {
                // landingURL is parsed as an intent URI; if an installed app can handle it, it
                // opens in a new task, otherwise landingPage opens in the in-app ad page. A parse
                // failure is only logged and the advert stays up.
                Intent intent = Intent.parseUri(adsBean.pubContent.landingURL, 0);
                if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                    reportClickType("跳转APP");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    reportClickType("跳转页面");
                    openAdPage(adsBean.pubContent.title, adsBean.landingPage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (StringUtils.isNotEmpty(adsBean.landingPage)) {
            reportClickType("跳转页面");
            openAdPage(adsBean.pubContent.title, adsBean.landingPage);
        }
    }

    private void reportAdType(String adType) {
        // An empty type is dropped before logging; a missing ad is dropped after logging.
        if (StringUtils.isEmpty(adType)) {
            return;
        }
        LogUtils.logDebug("imb","上报类型：" + adType);
        if (adsBean == null) {
            return;
        }
        // The server client is created on first report and reused afterwards.
        if (imbServer == null) {
            imbServer = new ImbServer();
        }
        imbServer.sendImbOneType(adsBean, adType);
    }

    private void reportClickType(String applicationType) {
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void finish() {
        // Stops onFinish from calling jumpToMain again after another path has already closed the
        // screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.finish();
    }

    /**
     * 跳转页面
     */
    private void jumpToMain() {

        // While GlobalState.resubmitting is set, the image intro screen opens instead of the main
        // screen, without the custom transition.
        if (GlobalState.resubmitting) {
            startActivityByClass(IntroduceForImageActivity.class);
            finish();
        } else {
            startActivityByClass(MainActivity.class);//返回主页面
            finish();
            overridePendingTransition(2130772011, 2130772018);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer again in case the activity is destroyed without passing through
        // finish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.rl_skip:
                // The timer is stopped first so its onFinish cannot start the next screen a second
                // time.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                jumpToMain();
                break;
            case R.id.iv_advertisement:
                onAdClick();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
        if (resumeCount > 1) {
            jumpToMain();
        }
    }
}

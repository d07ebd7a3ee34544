/*
 * Hosts a full-screen video ad: on creation it requests an ad from VideoAdLoaderManager and swaps
 * the fragment it gets into the container view. It closes itself when the ad reports an error or
 * when the view with the matching id is clicked. The other playback callbacks only log or do
 * nothing.
 */
package com.ad.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.LogUtil;

import com.google.android.material.R;
import com.sydedex.sdk.ad.VideoAdListener;
import com.sydedex.sdk.ad.VideoAdLoaderManager;
import com.ta.TaInject;

/**
 * 内容联盟视频广告页
 */
public class VideoADContentAllianceActivity extends BaseTranslucentActivity{

    @Override
    public void onCreateFinish(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_trip);
        setTitle(null);
        setFitsSystemWindows(false);

        LogUtil.log("内容加广告","Video onLoaded1: ");
        VideoAdLoaderManager.getInstance().loadVideoAd(VideoADContentAllianceActivity.this, new VideoAdListener() {
            @Override
            public void onLoaded(Fragment fragment) {
                // The fragment transaction is posted to the UI thread so it runs there whatever
                // thread calls onLoaded; commitAllowingStateLoss avoids an exception if the
                // activity state was already saved.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, fragment)
                                .commitAllowingStateLoss();
                    }
                });
            }

            @Override
            public void onAdDarwVedioError(int code, String errorMsg) {
                LogUtil.log("内容加广告","Video onVideoAdError: "+code + "   errorMsg: "+errorMsg);
                // With the ad failed there is nothing to show, so the page closes.
                finish();
            }

            @Override
            public void onVideoPlayPaused() {
                LogUtil.log("内容加广告","onVideoPlayPaused: ");
            }

            @Override
            public void onVideoPlayResume() {
                LogUtil.log("内容加广告","onVideoPlayResume: ");
            }

            @Override
            public void onVideoPlayStart(String adType, int position, int wrFlag) {

            }

            @Override
            public void onVideoPlayCompleted(String adType, int content, int wrFlag) {

            }
        });
    }


    @TaInject
    private View v_close;
    @Override
    public void setListenerAction(View paramView) {
        // Only a click on the view with this fixed resource id closes the page; other clicks do
        // nothing.
        if(paramView.getId() == 2131299432){
            finish();
        }
    }
}

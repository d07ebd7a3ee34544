/*
 * Embeds a video ad inside a fragment: when its view is set up it asks VideoAdLoaderManager for an
 * ad and nests the returned fragment in its container through the child fragment manager. Errors
 * and playback events lead to no further action.
 */
package com.ad.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.ralledor.phone.app.ui.BaseFragment;
import cn.ralledor.phone.app.util.LogUtil;

import com.google.android.material.R;
import com.sydedex.sdk.ad.VideoAdListener;
import com.sydedex.sdk.ad.VideoAdLoaderManager;

/**
 * 视频广告页
 */
public class VideoADFragment extends BaseFragment{
    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_video_ad;
    }

    @Override
    protected void setUpView() {
        // The host activity is passed as the loader's context, so mActivity has to be set by the
        // time setUpView runs.
        VideoAdLoaderManager.getInstance().loadVideoAd(mActivity, new VideoAdListener() {
            @Override
            public void onLoaded(Fragment fragment) {
                LogUtil.log("内容加广告2","Video onLoaded: ");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Using the child fragment manager ties the ad fragment to this fragment's
                        // lifecycle rather than the activity's; the commit is posted to the UI
                        // thread and does not throw if state was already saved.
                        getChildFragmentManager().beginTransaction()
                                .replace(R.id.container, fragment)
                                .commitAllowingStateLoss();
                    }
                });
            }

            @Override
            public void onAdDarwVedioError(int code, String errorMsg) {
                String error = "Video onVideoAdError: " + code + "   errorMsg: " + errorMsg;
            }

            @Override
            public void onVideoPlayPaused() {

            }

            @Override
            public void onVideoPlayResume() {

            }

            @Override
            public void onVideoPlayStart(String adType, int position, int wrFlag) {

            }

            @Override
            public void onVideoPlayCompleted(String adType, int position, int wrFlag) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void setUpData() {
        super.setUpData();
    }
}

package com.sydedex.sdk.view;

import com.google.gson.Gson;
import com.sydedex.sdk.bean.AdDataBean;
import com.sydedex.sdk.net.HttpRequest;
import com.sydedex.sdk.util.DebugLog;

/**
 * Takes the app ads of HippoadvertisingActivity: the first becomes the page's ad, its deep link
 * the url a click opens first.
 */
public class AdsResponseCallback implements HttpRequest.Callback {
    private final HippoadvertisingActivity activity;

    public AdsResponseCallback(HippoadvertisingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        try {
            AdDataBean bean = new Gson().fromJson(body, AdDataBean.class);
            activity.dataBean = bean;
            if (bean != null && bean.getData() != null && !bean.getData().isEmpty()) {
                activity.adInfo = bean.getData().get(0);
                activity.pendingUrl = activity.adInfo.getDeepLink();
            }
        } catch (Exception e) {
            DebugLog.log("ads: " + e);
        }
    }

    @Override
    public void onFailure(String error) {
        DebugLog.log("ads failed: " + error);
    }
}

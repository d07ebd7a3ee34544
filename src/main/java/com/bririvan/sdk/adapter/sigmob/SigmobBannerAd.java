/*
 * Loads a DM template banner for WindMill bidding and forwards its events. loadAd reads the ad
 * unit id and options from the extras, makes sure the DM SDK is started, then requests a template.
 * When the template arrives, it reports a bid price, wires the show, click, render and dislike
 * listeners and starts rendering; only a successful render reports the load as complete.
 * notifyBiddingResult later tells the held template whether it won, and destroyAd releases it.
 */
package com.bririvan.sdk.adapter.sigmob;

import android.app.Activity;
import android.view.View;

import com.bririvan.sdk.adapter.DMSdkManager;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.util.SdkLogger;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomBannerAdapter;
import com.windmill.sdk.models.BidPrice;

import java.util.Map;

public class SigmobBannerAd extends WMCustomBannerAdapter {

    public String codeId;
    public String requestId = "";
    public DMTemplateAd templateAd;
    public boolean closeDislikeDialog = false;
    /**
     * Both sizes stay 0 unless localExtra supplies them, and both are passed to
     * setTemplateViewSize as they are.
     */
    public float bannerWidth = 0;
    public float bannerHeight = 0;

    /**
     * @描述: 需要调用的广告执行的销毁方法
     */
    @Override
    public void destroyAd() {
        if (templateAd != null){
            templateAd.destroy();
            templateAd = null;
        }
    }

    /**
     * @return 获得位图广告视图，需要返回的View
     */
    @Override
    public View getBannerView() {
        // The view is returned only once the template reports ready; before load, after destroy or
        // while not ready, the result is null.
        if (templateAd != null && templateAd.isReady()){
            return templateAd.getTemplateView();
        }
        return null;
    }

    /**
     * @return 判断广告是否有效，
     */
    @Override
    public boolean isReady() {
        if (templateAd != null){
            return templateAd.isReady();
        }
        return false;
    }

    /**
     * @param activity
     * @param localExtra  本地参数，可含键名 dm_request_id、dm_banner_width、dm_banner_height
     * @param serverExtra 固定键名 dm_code_id，值为广告位ID
     * @描述: 初始化ad广告位加载时所需的资源
     */
    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            SdkLogger.info("Sigmob-Banner->发起bidding竞价请求,serverExtra =" + (serverExtra == null ? "" : serverExtra.toString()) + " ,\nlocalExtra = " + (localExtra == null ? "" : localExtra.toString()));
            // Without dm_code_id nothing is requested and WindMill gets load failure -1.
            if (serverExtra != null && serverExtra.containsKey("dm_code_id")){
                codeId = (String) serverExtra.get("dm_code_id");
                if (serverExtra.containsKey("dm_close_dislike_dialog")){
                    // Boolean.valueOf gives true only for "true" in any case, so any other string
                    // leaves the dialog setting false.
                    closeDislikeDialog = Boolean.valueOf((String) serverExtra.get("dm_close_dislike_dialog"));
                }
                if (localExtra != null){
                    if (localExtra.containsKey("dm_request_id")){
                        requestId = (String) localExtra.get("dm_request_id");
                    }
                    if (localExtra.containsKey("dm_banner_width")){
                        // The size values must be Float objects to unbox; a Double or Integer
                        // throws ClassCastException, which is reported as failure -2 below.
                        bannerWidth = (float) localExtra.get("dm_banner_width");
                    }
                    if (localExtra.containsKey("dm_banner_height")){
                        bannerHeight = (float) localExtra.get("dm_banner_height");
                    }
                }
                SdkLogger.info("Sigmob-Banner->codeId = " + codeId);
                // Once the SDK has started, initSdk returns without reading these maps again, so
                // permission keys in later loads have no effect.
                DMSdkManager.getInstance().initSdk(activity, serverExtra, localExtra);

                DMAdConfig config = new DMAdConfig().setRequestId(requestId).setCodeId(codeId).setCloseDislikeDialog(closeDislikeDialog).setTemplateViewSize(bannerWidth , bannerHeight);
                DMAdSdk.getInstance().loadBannerAdTemplate(activity, config, new DMLoadTemplateAdListener() {
                    @Override
                    public void onSuccess(DMTemplateAd dmTemplateAd) {
                        templateAd = dmTemplateAd;
                        // The bid price is turned into a string and reported in CNY as soon as the
                        // ad arrives, before rendering.
                        callLoadBiddingSuccess(new BidPrice(dmTemplateAd.getBidPrice() + "" , BidPrice.CNY));
                        dmTemplateAd.setTemplateAdListener(new DMTemplateAd.AdListener() {
                            @Override
                            public void onAdShow() {
                                callBannerAdShow();
                            }

                            @Override
                            public void onAdClick() {
                                callBannerAdClick();
                            }

                            @Override
                            public void onRenderFail(int errorCode, String errorMsg) {
                                // A render failure after a reported bid still ends as a load
                                // failure; only onRenderSuccess completes the load.
                                callLoadFail(new WMAdapterError(errorCode , errorMsg));
                            }

                            @Override
                            public void onRenderSuccess() {
                                callLoadSuccess();
                            }
                        });
                        dmTemplateAd.setDislikeAdListener(new DMTemplateAd.DislikeAdListener() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onClose() {

                            }

                            @Override
                            public void onItemClick(int i, String s) {
                                // Choosing a dislike item detaches the banner view and reports the
                                // banner closed; with no template or no view, nothing is reported.
                                if (templateAd != null) {
                                    View templateView = templateAd.getTemplateView();
                                    if (templateView != null){
                                        SdkLogger.removeFromParent(templateView);
                                        callBannerAdClosed();
                                    }
                                }
                            }
                        });
                        // Rendering starts only after both listeners are set, so none of its
                        // callbacks can arrive before they are in place.
                        dmTemplateAd.startRender();
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        callLoadFail(new WMAdapterError(i , s));
                    }
                });
            }else{
                callLoadFail(new WMAdapterError(-1 , "广告位Id获取失败"));
            }
        }catch (Throwable e){
            SdkLogger.error("Sigmob-Banner->广告请求异常 : " + e);
            // Any error thrown while reading the extras or starting the request ends as load
            // failure -2.
            callLoadFail(new WMAdapterError(-2 , "广告请求异常"));
        }
    }

    /**
     * @param win   是否竞胜
     * @param price 价格
     * @param extra 附加信息
     * @描述: 通知竞价结果
     */
    @Override
    public void notifyBiddingResult(boolean win, String price, Map<String, Object> extra) {
        // The base class is told the result first; the template is told only when one is held.
        super.notifyBiddingResult(win, price, extra);
        SdkLogger.info("Sigmob-Banner->竞价是否成功 : " + win + " , price : " + price);
        if (templateAd != null){
            if (win) {
                // price must be a whole number in text form. Long.valueOf turns "150" into 150 but
                // throws NumberFormatException for "1.5", and nothing here catches it.
                templateAd.biddingSuccess(Long.valueOf(price));
            } else {
                templateAd.biddingFailed(Long.valueOf(price), DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
            }
        }
    }
}

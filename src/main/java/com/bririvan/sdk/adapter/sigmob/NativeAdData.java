/*
 * Wraps one DM ad as a WindMill native ad in one of two modes, chosen by the constructor: a
 * template ad that renders its own view, or a self-rendered ad whose text comes from a
 * DMFeedMaterial. Template mode reports clicks, exposure, render failure and load success through
 * the listener set in setInteractionListener. Self-render mode reports clicks and exposure through
 * the DMNativeAd listener registered in bindViewForInteraction. In both modes events go first to
 * the WindMill interaction listener and then to the owning adapter. destroy releases whichever DM
 * object is held and nulls it, which turns the render and binding paths into no-ops.
 */
package com.bririvan.sdk.adapter.sigmob;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.nativead.DMFeedMaterial;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;
import com.bririvan.sdk.util.SdkLogger;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomNativeAdapter;
import com.windmill.sdk.natives.WMImage;
import com.windmill.sdk.natives.WMNativeAdContainer;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRender;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能简述: 原生广告数据处理
 */
public class NativeAdData extends WMNativeAdData {

    public DMNativeAd nativeAd;
    public DMFeedMaterial feedMaterial;
    public DMTemplateAd templateAd;
    /**
     * Alias for this, used inside the anonymous listeners below, where this would name the
     * listener; it lets the callbacks pass this ad object to the adapter.
     */
    public NativeAdData self = this;
    /**
     * Returned as is by isExpressAd; the constructors do not derive it from which ad type was
     * passed.
     */
    public boolean expressFlag;
    public WMCustomNativeAdapter adapter;
    /**
     * Set by setInteractionListener and read only by the self-render callbacks; the template
     * callbacks use the listener argument captured there.
     */
    public NativeAdInteractionListener interactionListener;

    /**
     * Template mode: nativeAd and feedMaterial stay null, so the text getters return empty strings
     * and bindViewForInteraction does nothing.
     */
    public NativeAdData(WMCustomNativeAdapter adapter, DMTemplateAd templateAd, boolean expressFlag){
        this.adapter = adapter;
        this.templateAd = templateAd;
        this.expressFlag = expressFlag;
    }

    public NativeAdData(WMCustomNativeAdapter adapter, DMNativeAd nativeAd, boolean expressFlag){
        this.adapter = adapter;
        this.nativeAd = nativeAd;
        this.expressFlag = expressFlag;
        // The material is read once here. The text getters use this copy, so they keep returning
        // it even after destroy clears nativeAd.
        feedMaterial = nativeAd.getNativeResponse();
    }

    /**
     * 渲染
     */
    @Override
    public void render() {
        // Only the template ad renders; for a self-rendered ad, or after destroy, this does
        // nothing.
        if (templateAd != null) {
            templateAd.startRender();
        }
    }

    /**
     * 模版渲染完成View
     *
     * @return
     */
    @Override
    public View getExpressAdView() {
        if (templateAd != null) {
            return templateAd.getTemplateView();
        }
        return null;
    }

    /**
     * 获取渲染样式
     *
     * @return 固定返回 1
     */
    @Override
    public int getAdPatternType() {
        // This value 1 is also the pattern type passed to WMNativeAdRender.createView in
        // connectAdToView.
        return 1;
    }

    /**
     * 绑定视图并处理Click 此为自渲染模版接口
     *
     * @param context
     * @param adView                      生成的广告视图
     */
    @Override
    public void bindViewForInteraction(Context context,
                                       View adView,
                                       List<View> mediaView,
                                       List<View> largeImageViews,
                                       View MaterialIconClickableViewId) {
        // Only self-render mode registers here. Each click or show first informs the interaction
        // listener, when one is set, and then the adapter; nothing at all is reported while
        // adapter is null.
        if (nativeAd != null) {
            nativeAd.registerNativeAdInteraction(context, adView, mediaView, new DMNativeAd.NativeAdListener() {
                @Override
                public void onAdClick() {
                    SdkLogger.info("SigMob自渲染信息流被点击");
                    if (adapter != null) {
                        if (interactionListener != null){
                            interactionListener.onADClicked(adapter.getAdInFo(self));
                        }
                        adapter.callNativeAdClick(self);
                    }
                }

                @Override
                public void onAdShow() {
                    SdkLogger.info("SigMob自渲染信息流曝光");
                    if (adapter != null) {
                        if (interactionListener != null){
                            interactionListener.onADExposed(adapter.getAdInFo(self));
                        }
                        adapter.callNativeAdShow(self);
                    }
                }
            });
        }
    }

    @Override
    public void bindMediaView(Context context, ViewGroup mediaView) {

    }

    @Override
    public void bindImageViews(Context context, List<ImageView> mediaView, int logoLayoutSize) {

    }

    /**
     * 获取交互类型
     *
     * @return
     */
    @Override
    public int getInteractionType() {
        return 0;
    }

    /**
     * 获取appIcon
     *
     * @return
     */
    @Override
    public String getIconUrl() {
        if (feedMaterial != null){
            // The icon URL is taken from the material's ad logo URL; an empty string is returned
            // when there is no material.
            return feedMaterial.getAdLogoUrl();
        }
        return "";
    }

    /**
     * APP描述
     *
     * @return
     */
    @Override
    public String getDesc() {
        if (feedMaterial != null){
            return feedMaterial.getDesc();
        }
        return "";
    }

    /**
     * APP名字
     *
     * @return
     */
    @Override
    public String getTitle() {
        if (feedMaterial != null){
            return feedMaterial.getTitle();
        }
        return "";
    }


    /**
     * 行动按钮文本
     *
     * @return
     */
    @Override
    public String getCTAText() {
        if (feedMaterial != null){
            return feedMaterial.getAdWords();
        }
        return "";
    }

    /**
     * 是否为模版渲染广告
     *
     * @return
     */
    @Override
    public boolean isExpressAd() {
        return expressFlag;
    }

    /**
     * 设置广告互动监听
     *
     * @param listener
     */
    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        // A null listener keeps any earlier one in the field, but the template callbacks below
        // capture the argument itself, so with null they notify only the adapter.
        if (listener != null) {
            this.interactionListener = listener;
        }
        if (templateAd != null){
            // This class installs the template's AdListener only here, so render results for a
            // template ad reach WindMill only once this method has run.
            templateAd.setTemplateAdListener(new DMTemplateAd.AdListener() {
                @Override
                public void onAdClick() {
                    if (adapter != null) {
                        if (listener != null){
                            listener.onADClicked(adapter.getAdInFo(self));
                        }
                        adapter.callNativeAdClick(self);
                    }
                }

                @Override
                public void onAdShow() {
                    if (adapter != null) {
                        if (listener != null){
                            listener.onADExposed(adapter.getAdInFo(self));
                        }
                        adapter.callNativeAdShow(self);
                    }
                }

                @Override
                public void onRenderFail(int errorCode, String errorMsg) {
                    if (adapter != null) {
                        if (listener != null){
                            // A render failure is reported twice: as a play error to the listener,
                            // and as a load failure to the adapter carrying the DM error code and
                            // message.
                            listener.onADError(adapter.getAdInFo(self), WindMillError.ERROR_AD_ADAPTER_PLAY);
                        }
                        adapter.callLoadFail(new WMAdapterError(errorCode, errorMsg));
                    }
                }

                @Override
                public void onRenderSuccess() {
                    if (adapter != null) {
                        if (listener != null && templateAd != null){
                            View templateView = templateAd.getTemplateView();
                            // Width and height are read in a posted runnable so they are taken on
                            // the view's thread after pending layout work; read straight away, an
                            // unlaid view reports 0.
                            if (templateView != null){
                                //获取模板渲染view的宽高等信息
                                templateView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        float expressViewWidth = templateView.getWidth();
                                        float expressViewHeight = templateView.getHeight();
                                        SdkLogger.info("Sigmob->信息流模版渲染view的width= " + expressViewWidth + " ,height= " + expressViewHeight);
                                        listener.onADRenderSuccess(adapter.getAdInFo(self) , templateView , expressViewWidth , expressViewHeight);
                                    }
                                });
                            }
                        }
                        // Load success goes to the adapter at once, as a one-element list holding
                        // this ad. This happens even without a listener or view and does not wait
                        // for the posted size report.
                        List<WMNativeAdData> nativeADDataList = new ArrayList<>();
                        nativeADDataList.clear();
                        nativeADDataList.add(self);
                        adapter.callLoadSuccess(nativeADDataList);
                    }
                }
            });
        }
    }

    /**
     * 设置广告下载监听
     *
     * @param appDownloadListener
     */
    @Override
    public void setDownloadListener(AppDownloadListener appDownloadListener) {

    }

    @Override
    public void setMediaListener(NativeADMediaListener mediaListener) {

    }

    /**
     * 是否为原生渲染视频广告
     *
     * @return
     */
    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    /**
     * 获取广告网络渠道ID
     *
     * @return
     */
    @Override
    public int getNetworkId() {
        // Returns the adapter's channel id, or 0 when no adapter is attached.
        if (adapter != null)
            return adapter.getChannelId();
        else
            return 0;
    }

    /**
     * 设置不喜欢点击事件，模版渲染有效果
     *
     * @param dislikeInteractionCallback
     */
    @Override
    public void setDislikeInteractionCallback(Activity context, final DislikeInteractionCallback dislikeInteractionCallback) {
        if (templateAd != null){
            templateAd.setDislikeAdListener(new DMTemplateAd.DislikeAdListener() {
                @Override
                public void onItemClick(int i, String s) {
                    if (templateAd != null) {
                        View templateView = templateAd.getTemplateView();
                        if (templateView != null){
                            // The template view is detached from its parent before the callback,
                            // which is told by passing true that the ad was removed. If the view
                            // is already gone, the callback is not called.
                            SdkLogger.removeFromParent(templateView);
                            if(dislikeInteractionCallback != null){
                                dislikeInteractionCallback.onSelected(i , s , true);
                            }
                        }
                    }
                }

                @Override
                public void onClose() {
                    if(dislikeInteractionCallback != null){
                        dislikeInteractionCallback.onCancel();
                    }
                }

                @Override
                public void onShow() {
                    if(dislikeInteractionCallback != null){
                        dislikeInteractionCallback.onShow();
                    }
                }
            });
        }
    }

    /**
     * 展示自渲染创意
     *
     * @param activity
     * @param nativeAdContainer 承载View容器，自渲染View被添加到该容器
     * @param nativeAdRender    渲染逻辑，即如何 View 上的元素，展示广告创意信息，
     */
    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer nativeAdContainer, final WMNativeAdRender nativeAdRender) {
        if (nativeAdRender != null){
            //获取渲染的view
            View adView = nativeAdRender.createView(activity, getAdPatternType());
            //渲染方法自己实现
            nativeAdRender.renderAdView(adView, self);
            //添加到容器
            if (nativeAdContainer != null){
                // Clearing the container first leaves this ad view as its only child, filling the
                // width and wrapping the height.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView , new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * 返回用于展示的图片地址列表
     */
    public List<String> getImageUrlList(){
        if (nativeAd != null){
            // Reads the material again from nativeAd instead of using the cached field, so the
            // list is null for template ads and after destroy.
            DMFeedMaterial feedMaterial = nativeAd.getNativeResponse();
            if (feedMaterial != null){
                return feedMaterial.getImgUrlList();
            }
        }
        return null;
    }

    /**
     * 释放
     */
    public void destroy() {
        // Each released object is nulled, so a second destroy does nothing and later render or
        // view calls return nothing.
        if (nativeAd != null){
            nativeAd.destroy();
            nativeAd = null;
        }
        if (templateAd != null){
            templateAd.destroy();
            templateAd = null;
        }
    }

    /**
     * 返回广告Logo
     *
     * @return
     */
    public Bitmap getAdLogo(){
        return null;
    }

    /**
     * 返回自渲染图片素材
     *
     * @return
     */
    public List<WMImage> getImageList(){
        return null;
    }
}

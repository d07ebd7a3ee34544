/*
 * Drives the safety-center panel shown during a taxi trip. It opens the one-key alarm and
 * emergency-contact screens, checks whether the user has an emergency contact, and shares the trip
 * route through WeChat. The owner must call setOrderRelatived first: orderno goes into the alarm
 * intent, and orderstatue decides whether routerShare asks the server for share content or falls
 * back to the guide dialog. beforeView is a view supplied from outside; controllBeforeView hides
 * it, and it becomes visible again when the guide dialog is clicked outside or a WeChat share
 * starts. shareBean is filled by the share-result callback and read by onKeyWxShare, so the WeChat
 * dialog appears only after that data arrives.
 */
package cn.ralledor.phone.taxi.taxi.present;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;
import cn.ralledor.phone.coach.festicity.bean.WxShareBean;
import cn.ralledor.phone.taxi.bean.LoginInfoBean;
import cn.ralledor.phone.taxi.bean.ShareResultBean;
import cn.ralledor.phone.taxi.present.impl.ISafeCenterPresent;
import cn.ralledor.phone.taxi.present.impl.WxSharePresent;
import cn.ralledor.phone.taxi.taxi.ui.TaxiAddEmergencyActivity;
import cn.ralledor.phone.taxi.taxi.ui.TaxiOnekeyAlarmActivity;
import cn.ralledor.phone.taxi.view.SafeCenterDialog;
import cn.ralledor.phone.taxi.view.ShareGuideDialog;
import cn.ralledor.phone.taxi.view.WxShareDialog;
import cn.ralledor.phone.wxapi.WXEntryActivity;

import com.amap.api.location.AMapLocation;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.taxi.order.TaxiOrderApi;

import amap.LocationHelper;

/**
 * 备注：安全中心present的实现
 */

public class TaxiCenterPresent implements ISafeCenterPresent,LocationHelper.LocationCallback,WxSharePresent {
    /**
     * The Activity is the context for every screen started, every dialog built and the WeChat API
     * instance created here.
     */
    private Activity mContext;
    TaxiOrderApi mTaxiServer;
    ISafeCenterPresent.IVSafeCenter ivSafeCenter;
    /**
     * Both values are set only through setOrderRelatived and stay null until then, so routerShare
     * shows the guide dialog and oneKeyCall passes a null order number.
     */
    private String orderno,orderstatue;
    /**
     * 微信分享Dialog
     */
    private WxShareDialog wxShareDialog;
    /**
     * One instance for the presenter's lifetime, overwritten on each successful share query and
     * wrapped into a WxShareBean when the share is sent.
     */
    private ShareBean shareBean = new ShareBean();
    /**
     * The caller's view, hidden by controllBeforeView and shown again by showBeforeView, by a
     * guide-dialog outside click, or when a WeChat share is launched.
     */
    private View beforeView;
    private LoginInfoBean loginInfoBean;
    /**
     * Created on first use and reused, so repeated calls never stack guide dialogs.
     */
    private ShareGuideDialog shareGuideDialog;
    private IWXAPI wxapi;
    String userid;
    /**
     * Created by the first oneCall and reused afterwards; onDestory stops it only if it exists.
     */
    private LocationHelper locationUtil;
    /**
     * 带参数的构造函数
     */
    public TaxiCenterPresent(Activity mContext) {
        this.mContext = mContext;
        mTaxiServer = new TaxiOrderApi();
        // The API is registered here so that isWXAppInstalled and the share launched from
        // onKeyWxShare work against the same registered instance.
        wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", false);
        wxapi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    public void oneKeyCall() {
        Intent itent = new Intent(mContext, TaxiOnekeyAlarmActivity.class);
        itent.putExtra("orderno", orderno);
        mContext.startActivity(itent);
    }

    @Override
    public void setBeforeView(View view) {
        this.beforeView = view;
    }


    @Override
    public void setOrderRelatived(String orderno,String status) {
          this.orderno = orderno;
          this.orderstatue = status;
    }


    @Override
    public void setContactPerson() {
        Intent intent = new Intent(mContext,TaxiAddEmergencyActivity.class);
        mContext.startActivity(intent);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void routerShare() {
        // Only statuses "1" through "4" query share content. For example, status "5" or a null
        // status goes straight to the guide dialog.
        if ("1".equals(orderstatue) || "4".equals(orderstatue)|| "2".equals(orderstatue) || "1".equals(orderstatue)|| "3".equals(orderstatue)) {
            mTaxiServer.queryShareResult(orderno,new ResultHandler<ShareResultBean>() {
                @Override
                protected void handleSuccessMessage(ShareResultBean data) {
                    // If the server returns null data, neither the share dialog nor the guide
                    // dialog is shown.
                    if (null != data) {
                        shareBean.setTitle(data.title);
                        shareBean.setContent(data.content);
                        shareBean.setShareurl(data.shareurl);
                        shareBean.imageurl = data.icon;
                        createWxShareDialog();
                    }
                }

                @Override
                protected void handleFailMessage(String message) {
                      // A failed query shows the guide dialog, the same result as an ineligible
                      // status.
                      showGuideShare();
                }

                @Override
                protected void mHandleMessage(Message msg) {

                }

                @Override
                protected void dialogShow(String msg) {

                }

                @Override
                protected void dialogDissmiss(String msg) {

                }
            });
        } else {
            showGuideShare();
        }
    }
    private void showGuideShare() {
        if (shareGuideDialog == null) {
            shareGuideDialog = new ShareGuideDialog(mContext,R.style.share_dialog);
        }
        // The outside-click listener is set again each time the dialog is shown.
        if (!shareGuideDialog.isShowing()) {
            shareGuideDialog.show();
            shareGuideDialog.setOutClickListener(new ShareGuideDialog.OutClickListener() {
                @Override
                public void setOutOnClicklistener() {
                    // An outside click on the guide dialog brings back the view that
                    // controllBeforeView hid.
                    if (TaxiCenterPresent.this.beforeView != null) {
                        TaxiCenterPresent.this.beforeView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void createWxShareDialog() {
        // Each successful query stores a new dialog in the field, and onKeyWxShare dismisses
        // whichever was stored last. The presenter is passed as the dialog's WxSharePresent.
        wxShareDialog = new WxShareDialog(mContext,this);
        if (!wxShareDialog.isShowing()) {
            wxShareDialog.show();
        }
    }

    @Override
    public void oneCall(String lon, String lat) {
        if (null == locationUtil) {
            locationUtil = new LocationHelper(mContext,this);
        }
        // start runs on every call, even when the helper already exists.
        locationUtil.start();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestory() {

        if(locationUtil != null) {
            locationUtil.stop();
        }
    }

    @Override
    public void controllBeforeView() {
        if (this.beforeView != null) {
            this.beforeView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void isHaveContact() {
        // Fetches login info. On success it caches the result and tells the view whether an
        // emergency contact exists.
        mTaxiServer.initLoginInfo(new ResultHandler<LoginInfoBean>() {
            @Override
            protected void handleSuccessMessage(LoginInfoBean data) {
                if (null != data) {
                    // setIView must have received a SafeCenterDialog, because the contact flag is
                    // pushed through a cast to that type.
                    loginInfoBean = data;
                    ((SafeCenterDialog)ivSafeCenter).setContactShow(data.hasContact);
                }
            }

            @Override
            protected void handleFailMessage(String message) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void dialogShow(String msg) {

            }

            @Override
            protected void dialogDissmiss(String msg) {

            }
        });
    }

    @Override
    public void setIView(ISafeCenterPresent.IVSafeCenter view) {
        this.ivSafeCenter = view;
    }

    @Override
    public void onKeyWxShare() {
        // If WeChat is missing, only a message is reported and the share dialog stays open.
        if(wxapi.isWXAppInstalled()) {
            Intent menuIntent = new Intent();
            menuIntent.setClass(mContext,WXEntryActivity.class);
            // These extras tell WXEntryActivity to share to a friend and carry a WxShareBean built
            // from the current shareBean.
            menuIntent.putExtra("wxIntent", WXEntryActivity.WX_SHARE);
            menuIntent.putExtra("wxShare",WXEntryActivity.WX_SHARE_TO_FRIEND);
            menuIntent.putExtra("shareactivity", new WxShareBean(shareBean));
            mContext.startActivity(menuIntent);
            if (this.beforeView != null) {
                this.beforeView.setVisibility(View.VISIBLE);
            }
            // This is reached only after createWxShareDialog has assigned the field through a
            // successful share query.
            wxShareDialog.dismiss();
        }else {
            MyApplication.reportEvent("请安装微信应用");
        }
    }

    @Override
    public void locationFail(String message) {

    }

    @Override
    public void location(AMapLocation aMapLocation) {

    }

    @Override
    public void showBeforeView() {
        if (this.beforeView != null) {
            this.beforeView.setVisibility(View.VISIBLE);
        }
    }
}

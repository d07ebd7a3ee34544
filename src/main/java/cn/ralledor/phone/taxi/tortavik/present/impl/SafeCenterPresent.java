/*
 * Presenter for a dialog-style view that bundles several order actions: sharing the route through
 * WeChat, starting an alarm or emergency-contact screen, checking whether a contact exists, and
 * starting location updates. setOrderRelatived stores the order number and status that routerShare
 * and oneKeyCall read. Route sharing depends on the order status. For five listed statuses it asks
 * the server for share content, copies that content into the single shareBean and opens a
 * WxShareDialog, which calls back into onKeyWxShare to launch WXEntryActivity with that bean. Any
 * other status, or a failed query, shows a ShareGuideDialog instead. An optional beforeView is
 * hidden and shown again around these dialogs.
 */
package cn.ralledor.phone.taxi.tortavik.present.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;
import cn.ralledor.phone.coach.festicity.bean.WxShareBean;
import cn.ralledor.phone.taxi.tortavik.bean.LoginInfoBean;
import cn.ralledor.phone.taxi.tortavik.bean.ShareResultBean;
import cn.ralledor.phone.taxi.tortavik.present.ISafeCenterPresent;
import cn.ralledor.phone.taxi.tortavik.present.WxSharePresent;
import cn.ralledor.phone.taxi.tortavik.ui.NetCarAddEmergencyActivity;
import cn.ralledor.phone.taxi.tortavik.ui.NetCarOnekeyAlarmActivity;
import cn.ralledor.phone.taxi.tortavik.view.SafeCenterDialog;
import cn.ralledor.phone.taxi.tortavik.view.ShareGuideDialog;
import cn.ralledor.phone.taxi.tortavik.view.WxShareDialog;
import cn.ralledor.phone.wxapi.WXEntryActivity;

import com.amap.api.location.AMapLocation;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import amap.LocationHelper;

import tortavik.db.TortavikOrderApi;

public class SafeCenterPresent implements ISafeCenterPresent,LocationHelper.LocationCallback, WxSharePresent {

    private  Activity mContext;
    IVSafeCenter ivSafeCenter;
    TortavikOrderApi tortaVikServer;
    private WxShareDialog wxShareDialog;
    String userid;
    private IWXAPI wxapi;
    private ShareGuideDialog shareGuideDialog;
    /**
     * Set by setBeforeView. controllBeforeView hides it, and showBeforeView, the guide dialog's
     * outside-click listener and a successful WeChat launch make it visible again. Every access
     * checks for null, so having no such view is allowed.
     */
    private View beforeView;
    private LoginInfoBean loginInfoBean;
    /**
     * Status code kept as a string and set only by setOrderRelatived. routerShare compares it
     * against fixed codes, so a null status always leads to the guide dialog.
     */
    private String orderstatue;
    private String orderno;
    private LocationHelper locationUtil;
    /**
     * One ShareBean reused across shares. Each successful share query overwrites its title,
     * content, URL and image, and onKeyWxShare wraps whatever it holds at that moment.
     */
    private ShareBean shareBean=new ShareBean();

    public SafeCenterPresent(Activity mContext) {
        this.mContext = mContext;
        tortaVikServer = new TortavikOrderApi();
        // The handle is created and registered with the same app id. onKeyWxShare relies on it to
        // check whether WeChat is installed.
        wxapi = WXAPIFactory.createWXAPI(this.mContext, "YOUR_WECHAT_APP_ID",false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void setIView(IVSafeCenter iView) {
        this.ivSafeCenter = iView;
    }




    /**
     * Progress and failure callbacks are empty, so a failed query leaves the view unchanged. On
     * success the bean is cached and its hasContact flag is passed to the view, which this cast
     * requires to be a SafeCenterDialog.
     */
    @SuppressLint("HandlerLeak")
    @Override
    public void isHaveContact() {
        tortaVikServer.queryLoginInfo(new ResultHandler<LoginInfoBean>() {
            @Override
            protected void dialogDissmiss(String flag) {

            }

            @Override
            protected void dialogShow(String flag) {

            }

            @Override
            protected void handleFailMessage(String result) {

            }

            @Override
            protected void handleSuccessMessage(LoginInfoBean result) {
                 if(result!=null){
                     SafeCenterPresent.this.loginInfoBean = result;
                     ((SafeCenterDialog) ivSafeCenter).setContactShow(loginInfoBean.hasContact);
                 }
            }

            @Override
            protected void mHandleMessage(Message message) {

            }
        });


    }



    @Override
    public void onResume() {

    }

    @Override
    public void onCreate(Context mContext) {

    }

    @Override
    public void onDestory() {
        // The helper exists only if oneCall has run, so destroying before any location request
        // does nothing.
        if(locationUtil!=null){
            locationUtil.stop();
        }

    }

    /**
     * Called from the WxShareDialog, which receives this presenter as its WxSharePresent. If
     * WeChat is missing, only an event is reported and the dialog stays open.
     */
    @Override
    public void onKeyWxShare() {

        if (wxapi.isWXAppInstalled()) {
            Intent intent = new Intent();
            intent.setClass(mContext, WXEntryActivity.class);
            intent.putExtra("wxIntent", WXEntryActivity.WX_SHARE);
            intent.putExtra("wxShare", WXEntryActivity.WX_SHARE_TO_FRIEND);
            intent.putExtra("shareactivity", new WxShareBean(shareBean));
            mContext.startActivity(intent);
            if(beforeView!=null){
                beforeView.setVisibility(View.VISIBLE);
            }
            // Dismissal comes after the activity start and after the before view is restored.
            wxShareDialog.dismiss();
        } else {
            MyApplication.reportEvent("请安装微信应用");
        }

    }

    @Override
    public void oneKeyCall() {
        // orderno comes from setOrderRelatived. If that was never called, the extra is null.
        Intent intent = new Intent(mContext, NetCarOnekeyAlarmActivity.class);
        intent.putExtra("orderno",orderno);
        mContext.startActivity(intent);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void routerShare() {
        // Example: status "4" triggers the share-result query, while status "5" or null goes
        // straight to the guide dialog.
        if("3".equals(orderstatue)||"4".equals(orderstatue)||"9".equals(orderstatue)||"10".equals(orderstatue)||"15".equals(orderstatue)){
            tortaVikServer.queryShareResult(orderno, new ResultHandler<ShareResultBean>() {
                @Override
                protected void dialogDissmiss(String flag) {

                }

                @Override
                protected void dialogShow(String flag) {

                }

                @Override
                protected void handleFailMessage(String result) {
                    // A server failure falls back to the same guide dialog used for other
                    // statuses.
                    showGuideShare();
                }

                @Override
                protected void handleSuccessMessage(ShareResultBean result) {
                    // A null result leaves the share bean untouched and opens no dialog at all.
                    if(result!=null){
                        SafeCenterPresent.this.shareBean.setTitle(result.title);
                        SafeCenterPresent.this.shareBean.setContent(result.content);
                        SafeCenterPresent.this.shareBean.setShareurl(result.shareurl);
                        SafeCenterPresent.this.shareBean.imageurl = result.icon;
                        createWxShareDialog();
                    }
                }

                @Override
                protected void mHandleMessage(Message message) {

                }
            });
        }else{
            showGuideShare();
        }
    }

    @Override
    public void oneCall(String latitude, String longitude) {
        // The latitude and longitude arguments are not read. The helper is built once with this
        // presenter as its callback, and start is repeated on every call.
        if (locationUtil == null) {
            locationUtil = new LocationHelper(mContext,  this);
        }
        locationUtil.start();

    }

    /**
     * Location results and failures are received but not acted on here.
     */
    @Override
    public void location(AMapLocation location) {

    }

    @Override
    public void locationFail(String error) {

    }

    @Override
    public void setContactPerson() {

        // Starts the emergency-contact screen with no extras.
        Intent intent = new Intent(mContext, NetCarAddEmergencyActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void showBeforeView() {
        if(beforeView!=null){
            beforeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setOrderRelatived(String orderno,String orderstatue) {
        // Must run before routerShare or oneKeyCall so that they see a real order.
        this.orderno = orderno;
        this.orderstatue = orderstatue;
    }


    @Override
    public void controllBeforeView() {
        if(beforeView != null){
            beforeView.setVisibility(View.GONE);
        }
    }

    private void showGuideShare() {
        // One guide dialog is created lazily and reused for later calls.
        if (shareGuideDialog == null) {
            shareGuideDialog = new ShareGuideDialog(mContext, R.style.dialog);
        }
        // If the dialog is already showing, nothing happens. Otherwise it is shown and the
        // outside-click listener is attached again.
        if (!shareGuideDialog.isShowing()) {
            shareGuideDialog.show();
            shareGuideDialog.setOutClickListener(new ShareGuideDialog.OutClickListener() {
                @Override
                public void setOutOnClicklistener() {
                    if(beforeView!=null){
                        beforeView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void createWxShareDialog() {
        // A new dialog replaces the field on every call, so onKeyWxShare dismisses the most recent
        // one. A freshly built dialog is not yet showing, so it is shown.
        wxShareDialog = new WxShareDialog(mContext, this);
        if (!wxShareDialog.isShowing()) {
            wxShareDialog.show();
        }
    }

    @Override
    public void setBeforeView(View beforeView) {
        this.beforeView = beforeView;
    }
}

/*
 * Safety-center presenter for an order. It launches the one-key alarm and emergency-contact
 * screens, checks whether an emergency contact exists, and shares the route through WeChat.
 * setOrderRelatived supplies the order number and status that oneKeyCall and routerShare read, and
 * setIView must come before isHaveContact. routerShare either fetches share content and opens the
 * WeChat share dialog, which calls back into onKeyWxShare or showBeforeView, or falls back to a
 * guide dialog. A caller-supplied before view is hidden by controllBeforeView and made visible
 * again when sharing ends.
 */
package cn.ralledor.phone.taxi.present;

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
import cn.ralledor.phone.taxi.ui.NetCarAddEmergencyActivity;
import cn.ralledor.phone.taxi.ui.NetCarOnekeyAlarmActivity;
import cn.ralledor.phone.taxi.view.SafeCenterDialog;
import cn.ralledor.phone.taxi.view.ShareGuideDialog;
import cn.ralledor.phone.taxi.view.WxShareDialog;
import cn.ralledor.phone.wxapi.WXEntryActivity;

import com.amap.api.location.AMapLocation;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import api.OrderApi;
import amap.LocationHelper;

public class SafeCenterPresent implements ISafeCenterPresent, LocationHelper.LocationCallback, WxSharePresent {
    String userid;
    /**
     * Set only by setOrderRelatived and null until then. oneKeyCall passes that null on as the
     * intent extra, and routerShare treats a null status as non-shareable.
     */
    private String orderno, orderstatue;
    /**
     * WeChat API created and registered in the constructor; onKeyWxShare uses it to check that the
     * app is installed.
     */
    private IWXAPI wxapi;
    /**
     * View hidden while share dialogs are up and shown again on an outside click, on sharing or
     * through showBeforeView; every use checks it for null.
     */
    private View beforeView;
    private Activity mContext;
    private LocationHelper locationUtil;
    private ShareGuideDialog shareGuideDialog;
    private WxShareDialog wxShareDialog;
    private LoginInfoBean loginInfoBean;
    /**
     * Filled from the share result before the share dialog opens, then wrapped into a WxShareBean
     * when sharing.
     */
    private ShareBean shareBean = new ShareBean();
    OrderApi netcarServer;
    /**
     * Must be a SafeCenterDialog, because isHaveContact casts it to that type.
     */
    ISafeCenterPresent.IVSafeCenter ivSafeCenter;

    public SafeCenterPresent(Activity context) {
        this.mContext = context;
        netcarServer = new OrderApi();
        // The API is registered once per presenter with the same app id it was created with.
        wxapi = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER", false);
        wxapi.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    @Override
    public void onCreate() {


    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestory() {
        // The location helper exists only after oneCall, so it is stopped only if it was created.
        if (locationUtil != null) {
            locationUtil.stop();
        }
    }


    /**
     * 是否有紧急联系人，true已经添加，false未添加
     */
    @Override
    @SuppressLint("HandlerLeak")
    public void isHaveContact() {
        // Loads init info. On a non-null result it keeps the bean and tells the dialog whether an
        // emergency contact exists; a failure or a null result leaves the dialog unchanged.
        netcarServer.getInitInfo(new ResultHandler<LoginInfoBean>() {

            @Override
            protected void handleFailMessage(String errorCode) {

            }

            @Override
            protected void handleSuccessMessage(LoginInfoBean h) {
                if (h != null) {
                    loginInfoBean = h;
                    ((SafeCenterDialog) ivSafeCenter).setContactShow(h.hasContact);
                }

            }

            @Override
            protected void dialogDissmiss(String apiName) {

            }

            @Override
            protected void mHandleMessage(Message mMessage) {

            }

            @Override
            protected void dialogShow(String apiName) {

            }
        });
    }

    @Override
    public void oneCall(String orderno, String address) {
        // The helper is created lazily once and reused, so repeated calls only restart location.
        if (locationUtil == null) {
            locationUtil = new LocationHelper(mContext, this);
        }
        locationUtil.start();
    }


    @Override
    public void setIView(ISafeCenterPresent.IVSafeCenter iVSafeCenter) {
        this.ivSafeCenter = iVSafeCenter;
    }


    @Override
    public void location(AMapLocation amapLocation) {
    }

    @Override
    public void locationFail(String error) {
    }

    @Override
    public void oneKeyCall() {
        Intent intent = new Intent(mContext, NetCarOnekeyAlarmActivity.class);
        // Uses the order number stored by setOrderRelatived rather than any parameter.
        intent.putExtra("orderno", orderno);
        mContext.startActivity(intent);
    }

    @Override
    public void setContactPerson() {
        Intent intent12 = new Intent(mContext, NetCarAddEmergencyActivity.class);
        mContext.startActivity(intent12);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void routerShare() {
        // Only statuses "1" to "5" fetch share content; any other value, including null, goes
        // straight to the guide dialog. For example, status "3" requests the share result for
        // orderno, while "6" shows the guide.
        if ("1".equals(orderstatue) || "5".equals(orderstatue) || "3".equals(orderstatue) || "2".equals(orderstatue) || "4".equals(orderstatue)) {
            netcarServer.getShareResult(orderno, new ResultHandler<ShareResultBean>() {

                @Override
                protected void handleFailMessage(String errorCode) {
                    // A failed request also falls back to the guide dialog.
                    showGuideShare();
                }

                @Override
                protected void handleSuccessMessage(ShareResultBean h) {
                    // A null result opens nothing. Otherwise the title, content, URL and icon are
                    // copied into shareBean before the dialog that reads it is created.
                    if (h != null) {
                        shareBean.setTitle(h.title);
                        shareBean.setContent(h.content);
                        shareBean.setShareurl(h.shareurl);
                        shareBean.imageurl = h.icon;
                        createWxShareDialog();
                    }
                }

                @Override
                protected void dialogDissmiss(String apiName) {

                }

                @Override
                protected void mHandleMessage(Message mMessage) {

                }

                @Override
                protected void dialogShow(String apiName) {

                }
            });

        } else {
            showGuideShare();
        }


    }

    /**
     * 引导分享
     */
    private void showGuideShare() {
         /*引导分享*/
        if (shareGuideDialog == null) {
            // Created on the first call and reused on later calls.
            shareGuideDialog = new ShareGuideDialog(mContext, R.style.share_dialog);
        }
        // The outside-click listener is attached each time the dialog is shown, and it makes the
        // before view visible again.
        if (!shareGuideDialog.isShowing()) {
            shareGuideDialog.show();
            shareGuideDialog.setOutClickListener(new ShareGuideDialog.OutClickListener() {
                @Override
                public void setOutOnClicklistener() {
                    if (beforeView != null)
                        beforeView.setVisibility(View.VISIBLE);
                }
            });

        }

    }


    private void createWxShareDialog() {
        // A new dialog is built on each call, with this presenter as its callback for sharing or
        // restoring the view.
        wxShareDialog = new WxShareDialog(mContext, this);
        if (!wxShareDialog.isShowing()) {
            wxShareDialog.show();
        }
    }


    @Override
    public void setBeforeView(View v) {
        this.beforeView = v;
    }

    @Override
    public void controllBeforeView(){
        if (beforeView != null) {
            beforeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onKeyWxShare() {

        // Without WeChat installed, only a message is reported and the share dialog stays open.
        if (wxapi.isWXAppInstalled()) {
            Intent intent = new Intent();
            intent.setClass(mContext, WXEntryActivity.class);
            intent.putExtra("wxIntent", WXEntryActivity.WX_SHARE);
            intent.putExtra("wxShare", WXEntryActivity.WX_SHARE_TO_FRIEND);
            // The share content goes to the WeChat entry activity as a share to a friend.
            intent.putExtra("shareactivity", new WxShareBean(shareBean));
            mContext.startActivity(intent);
            if (beforeView != null)
                beforeView.setVisibility(View.VISIBLE);
            // wxShareDialog is set only by createWxShareDialog, so this path expects the share
            // dialog to have been opened first.
            wxShareDialog.dismiss();
        } else {
            MyApplication.reportEvent("请安装微信应用");
        }

    }

    @Override
    public void showBeforeView() {
        if (beforeView != null) {
            beforeView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Must be called before oneKeyCall and routerShare, which read these values.
     */
    @Override
    public void setOrderRelatived(String orderno, String orderstatue) {
        this.orderno = orderno;
        this.orderstatue = orderstatue;
    }

}

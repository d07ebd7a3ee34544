/*
 * Backs the taxi order-detail screen. It dials the driver or customer service, opens the
 * cancel-rule page and runs cancellation, and it forwards order status to a TaxiCenterPresent it
 * owns for the safety-center dialog. setIView triggers onCreate, which creates the API client,
 * hands the safety presenter to the view and starts fetching driver info and the service phone, so
 * setIView must come before the other calls. setOrderDetail must run before cancelOrderPrepare or
 * cancelorder, because both read callCarBean.orderInfo.status. cancelOrderPrepare fetches the
 * cancel text and shows the cancel view; cancelorder submits the cancellation and refreshes the
 * detail through IPTaxiOrderMes whether it succeeds or fails.
 */
package cn.ralledor.phone.taxi.taxi.present;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.taxi.bean.ActualPay;
import cn.ralledor.phone.taxi.present.impl.ISafeCenterPresent;
import cn.ralledor.phone.taxi.taxi.bean.TaxiCallCarBean;
import cn.ralledor.phone.taxi.taxi.present.impl.ITaxiOrderMesPresent;

import app.taxi.order.TaxiOrderApi;

import app.config.ApiEndpoints;

public class TaxiOrderMesPresent implements ITaxiOrderMesPresent {
    TaxiOrderApi mTaxiServer;
    TaxiCallCarBean callCarBean;
    ITaxiOrderMesPresent.IVTaxiOrderMes ivNetcarOrderMes;
    /**
     * Built in the constructor from the same activity, and kept up to date with the order number
     * and status in setOrderDetail.
     */
    ISafeCenterPresent iSafeCenterPresent;
    ITaxiOrderMesPresent.IPTaxiOrderMes ipNetcarOrderMes;
    private Context mContext;
    String orderno;
    /**
     * Holds the last cancel text fetched by cancelOrderPrepare.
     */
    String cancelinfotext;
    /**
     * Null until getDriverPhone succeeds. While it is null, contactdriver does nothing and reports
     * nothing.
     */
    TaxiCallCarBean.Orderinfo orderinfo;
    String servicephone;

    public TaxiOrderMesPresent(Activity activity,ITaxiOrderMesPresent.IPTaxiOrderMes ipNetcarOrderMes,String orderno) {
        this.mContext = activity;
        this.ipNetcarOrderMes = ipNetcarOrderMes;
        this.orderno = orderno;
        // Created here so it already exists when onCreate hands it to the view.
        iSafeCenterPresent = new TaxiCenterPresent(activity);
    }

    @Override
    public void onCreate() {
        mTaxiServer = new TaxiOrderApi();
        ivNetcarOrderMes.setSafeCenterDialogPresent(iSafeCenterPresent);
        // Driver info and the service phone are fetched here. servicephone stays null until
        // getServicePhone succeeds.
        getDriverPhone();
        getServicePhone();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void showCancelRule() {
        Intent intent = new Intent(mContext,WebBrowseActivity.class);
        intent.putExtra("title","取消规则");
        // The cancel-rule page is a static HTML file under ApiEndpoints.siteUrl.
        intent.putExtra("url", ApiEndpoints.siteUrl+"public/www/taxi/help/cancel_rule.html?");
        mContext.startActivity(intent);
    }

    @Override
    public void contactdriver() {

        if (null != orderinfo) {
            // An order with no driver phone reports a message instead of dialing.
            if (StringUtils.isEmpty(orderinfo.driverphone)) {
                MyApplication.reportEvent("未获取到司机电话");
                return;
            }
            try {
                // Dial failures are caught and only logged.
                MyApplication.dialPhone(orderinfo.driverphone);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void contactService() {

        if(servicephone == null) {
            MyApplication.reportEvent("未获取到客服电话");
            return;
        }
        try {
            // Dashes are removed before dialing. For example, "400-123-4567" becomes "4001234567".
            MyApplication.dialPhone(servicephone.replace("-",""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelorder() {
        cancelOrder();
    }

    @Override
    public void cancelOrderPrepare() {
        // The client is recreated if this runs before onCreate, but callCarBean must still have
        // been set by setOrderDetail.
        if (mTaxiServer == null) {
            mTaxiServer = new TaxiOrderApi();
        }
        // The status is passed through StringUtils.parseInt and sent back as integer text rather
        // than the raw string.
        mTaxiServer.queryOrderText(orderno,String.valueOf(StringUtils.parseInt(callCarBean.orderInfo.status)),new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String data) {
                cancelinfotext = data;
                ivNetcarOrderMes.setCancelinfoText(data);
                ivNetcarOrderMes.showCanceledView();
            }

            @Override
            protected void handleFailMessage(String message) {
                // An empty failure message is replaced with a default "cancel failed, retry" text
                // before the dialog is shown.
                if (StringUtils.isEmpty(message)) {
                    message = "取消失败，请重试";
                }
                ivNetcarOrderMes.showCancelFailedDialog(message);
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
    public void refreshOrderDetail() {
        ipNetcarOrderMes.refreshOrderDetail();
    }

    @Override
    public void setOrderDetail(TaxiCallCarBean callCarBean) {
        this.callCarBean = callCarBean;
        // callCarBean and its orderInfo are dereferenced with no null check, so the detail passed
        // in must include orderInfo.
        ivNetcarOrderMes.setDetailData(callCarBean.orderInfo);

         String status =   callCarBean.orderInfo.status;
         // Keeps the safety presenter's status current, which decides whether its route sharing
         // queries the server.
         iSafeCenterPresent.setOrderRelatived(orderno,status);

    }

    @Override
    public void setIView(ITaxiOrderMesPresent.IVTaxiOrderMes ivNetcarOrderMes) {
        this.ivNetcarOrderMes = ivNetcarOrderMes;
        onCreate();
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // Unlike cancelOrderPrepare, this does not recreate mTaxiServer, so it relies on onCreate
        // having run.
        mTaxiServer.queryOrderStatus(orderno,String.valueOf(StringUtils.parseInt(callCarBean.orderInfo.status)),new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String data) {
                ipNetcarOrderMes.refreshOrderDetail();
                MyApplication.reportEvent("取消成功");
            }

            @Override
            protected void handleFailMessage(String message) {
                // Failure also refreshes, so the screen shows the server's current state whatever
                // the outcome.
                ipNetcarOrderMes.refreshOrderDetail();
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

    /**
     * 获取司机信息
     */
    private void getDriverPhone() {
        mTaxiServer.queryCallCarState(orderno,new ResultHandler<TaxiCallCarBean>() {
            @Override
            protected void handleSuccessMessage(TaxiCallCarBean data) {
                // Only orderInfo is kept; contactdriver reads driverphone from it.
                orderinfo = data.orderInfo;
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


    private void getServicePhone() {
        mTaxiServer.queryServicePhone(new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String sphone) {
                servicephone = sphone;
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

    /**
     * 获取实际支付信息
     */
    private void getActualPay() {
        mTaxiServer.queryActualPay(orderno,new ResultHandler<ActualPay>() {
            @Override
            protected void handleSuccessMessage(ActualPay data) {
                // Delivers the actual-payment data to the view through setDriverMes.
                ivNetcarOrderMes.setDriverMes(data);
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



}

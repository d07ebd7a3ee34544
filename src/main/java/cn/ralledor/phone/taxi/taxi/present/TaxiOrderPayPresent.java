/*
 * Drives payment of a call-car order. It loads the payment gateways available for the order and,
 * when the user picks one, passes the chosen gateway's id and name to the IPNetCarOrderPay owner
 * through gopay. setIView must come first, because it runs onCreate, which creates the API client
 * that initShowData uses. The server's gateway list is cached in gatewayVos and paySure indexes
 * into it, so a choice made before the list arrives only shows a wait message. The app's version
 * name is sent with the gateway query.
 */
package cn.ralledor.phone.taxi.taxi.present;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.taxi.bean.CallCarBean;
import cn.ralledor.phone.taxi.bean.GatewayVo;
import cn.ralledor.phone.taxi.present.impl.INetCarOrderPayPresent;

import app.taxi.order.TaxiOrderApi;

import java.util.List;

public class TaxiOrderPayPresent implements INetCarOrderPayPresent {
    TaxiOrderApi mTaxiServer;
    String orderno;
    CallCarBean callCarBean;
    INetCarOrderPayPresent.IVNetCarOrderPay ivNetCarOrderPay;
    INetCarOrderPayPresent.IPNetCarOrderPay ipNetCarOrderPay;
    Context mContext;
    /**
     * Null until the gateway query succeeds. The index given to paySure refers to positions in
     * this list.
     */
    List<GatewayVo> gatewayVos;
    public TaxiOrderPayPresent(Context mContext,INetCarOrderPayPresent.IPNetCarOrderPay ipNetCarOrderPay,String orderno) {
        this.mContext = mContext;
        this.orderno = orderno;
        this.ipNetCarOrderPay = ipNetCarOrderPay;
    }


    @Override
    public void initShowData() {
        gateWays();
    }

    @Override
    public void paySure(int index) {
        gotoPay(index);
    }

    @Override
    public void onCreate() {
        mTaxiServer =  new TaxiOrderApi();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public CallCarBean getDetailmes() {
        return callCarBean;
    }

    @Override
    public void setOrderDetail(CallCarBean callCarBean) {
        this.callCarBean = callCarBean;
        // The detail is stored even when no view is attached yet, so getDetailmes still returns
        // it.
        if (null != this.ivNetCarOrderPay) {
            this.ivNetCarOrderPay.initViewMes(callCarBean);
        }
    }


    @Override
    public void setIView(INetCarOrderPayPresent.IVNetCarOrderPay ivNetCarOrderPay) {
        this.ivNetCarOrderPay = ivNetCarOrderPay;
        onCreate();
    }

    private void gateWays() {
    // The version name comes from getVersion, which returns an empty string when it cannot be
    // read.
    mTaxiServer.queryGatewayList(orderno,getVersion(),new ResultHandler<List<GatewayVo>>() {
        @Override
        protected void handleSuccessMessage(List<GatewayVo> data) {
            gatewayVos = data;
            ivNetCarOrderPay.setPayData(data);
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

    private void gotoPay(int index) {
    String paytrade;
        // The index must be below the list size. With three gateways, index 2 picks the third one
        // and index 3 shows the wait message.
        if(gatewayVos != null && gatewayVos.size() > index) {
            paytrade = gatewayVos.get(index).id;
            ipNetCarOrderPay.gopay(paytrade,gatewayVos.get(index).paytradename);
        }else {
            MyApplication.reportEvent("请等待支付信息");
        }
    }

    private String getVersion() {
        // With no context, an empty version string is sent.
        if (mContext == null) {
            return "";
        }
        String version;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            // Flags 0 request only the basic package info, which is enough for versionName.
            PackageInfo packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the own package cannot be found, the version falls back to an empty string and
            // the stack trace is printed.
            version = "";
            e.printStackTrace();
        }
        return version;
    }
}

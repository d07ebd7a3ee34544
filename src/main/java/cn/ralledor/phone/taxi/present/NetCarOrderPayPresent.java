/*
 * Loads the list of payment gateways for one order and starts payment with the gateway the user
 * picks. setIView stores the view and calls onCreate, which creates the OrderApi, so initShowData
 * must not run before setIView because gateWays uses that client. The fetched list is kept in
 * gatewayVos and shown by the view. paySure looks up the picked position in that same list and
 * passes the gateway id and name up through IPNetCarOrderPay.gopay.
 */
package cn.ralledor.phone.taxi.present;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.taxi.bean.CallCarBean;
import cn.ralledor.phone.taxi.bean.GatewayVo;
import cn.ralledor.phone.taxi.present.impl.INetCarOrderPayPresent;

import java.util.List;

import api.OrderApi;

/**
 * 类描述：订单支付功能
 */
public class NetCarOrderPayPresent implements INetCarOrderPayPresent {

    IVNetCarOrderPay ivNetCarOrderPay;
    IPNetCarOrderPay ipNetCarOrderPay;

    CallCarBean callCarBean;
    List<GatewayVo> gatewayVos;
    OrderApi netcarServer;

    Context mContext;

    String orderno;

    public NetCarOrderPayPresent(Context mContext, IPNetCarOrderPay ipNetCarOrderPay, String orderno) {
        this.mContext = mContext;
        this.orderno = orderno;
        this.ipNetCarOrderPay = ipNetCarOrderPay;
    }

    @Override
    public CallCarBean getDetailmes() {
        return callCarBean;
    }

    @Override
    public void initShowData() {
        gateWays();
    }

    private void gateWays() {
        // The app version name is sent with the order number. The failure and dialog hooks are
        // empty, so a failed load leaves gatewayVos as it was, null if nothing has loaded yet.
        netcarServer.getGatewayList(orderno,getVersion(), new ResultHandler<List<GatewayVo>>() {
            @Override
            protected void handleSuccessMessage(List<GatewayVo> data) {
                gatewayVos = data;
                ivNetCarOrderPay.setPayData(gatewayVos);
            }

            @Override
            protected void handleFailMessage(String showMsg) {
            }

            @Override
            protected void dialogShow(String message) {
            }

            @Override
            protected void dialogDissmiss(String message) {
            }

            @Override
            protected void mHandleMessage(Message msg) {
            }
        });
    }

    /**
     * Returns an empty string when there is no context or when the package manager cannot find
     * this package.
     */
    private String getVersion() {
        if (mContext == null) {
            return "";
        }
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onCreate() {
        netcarServer = new OrderApi();
    }

    @Override
    public void paySure(int position) {
        gotoPay(position);
    }

    private void gotoPay(int position) {
        // Guards against a list not yet loaded and a position past its end. For example, with 2
        // gateways, position 1 pays with the second, while position 2 only reports the waiting
        // message.
        if (gatewayVos != null && gatewayVos.size() > position) {
            String payWayCode = gatewayVos.get(position).id;
            ipNetCarOrderPay.gopay(payWayCode,gatewayVos.get(position).paytradename);
        } else {
            MyApplication.reportEvent("请等待支付信息");
        }
    }

    @Override
    public void setOrderDetail(CallCarBean callCarBean) {
        this.callCarBean = callCarBean;
        // The bean is stored even without a view so getDetailmes can return it later; the view is
        // updated only once it is attached.
        if (ivNetCarOrderPay != null) {
            ivNetCarOrderPay.initViewMes(callCarBean);
        }
    }

    @Override
    public void setIView(IVNetCarOrderPay view) {
        this.ivNetCarOrderPay = view;
        onCreate();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestory() {

    }
}

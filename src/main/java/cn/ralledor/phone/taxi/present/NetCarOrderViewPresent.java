/*
 * Coordinates the order screen by building three child presenters, for order details, rating and
 * payment, that share the context and the order number. Calls from the children go back up: the
 * pay child's gopay and the rating child's refreshDetail are relayed to the owner's
 * IPNetCarOrderView. setIView hands the children to the view through onCreate. setOrderDetail
 * stores the order, pushes its status to the view and passes the bean to the details and payment
 * children.
 */
package cn.ralledor.phone.taxi.present;

import android.app.Activity;
import android.content.Context;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.taxi.bean.CallCarBean;
import cn.ralledor.phone.taxi.present.impl.INetCarOrderEvaluatePresent;
import cn.ralledor.phone.taxi.present.impl.INetCarOrderPayPresent;
import cn.ralledor.phone.taxi.present.impl.INetCarOrderViewPresent;
import cn.ralledor.phone.taxi.present.impl.INetcarOrderMesPresent;

/**
 * 类描述：订单页面Present
 */
public class NetCarOrderViewPresent implements INetCarOrderViewPresent, INetcarOrderMesPresent.IPNetcarOrderMes {

    Context mContext;
    INetCarOrderViewPresent.IPNetCarOrderView ipNetCarOrderView;

    IVINetCarOrderView iviNetCarOrderView;

    /**
     * Relays the chosen gateway id and name from the pay child to the screen owner.
     */
    INetCarOrderPayPresent.IPNetCarOrderPay ipNetCarOrderPay = new INetCarOrderPayPresent.IPNetCarOrderPay() {
        @Override
        public void gopay(String gatwayCode,String gatwayName) {
            ipNetCarOrderView.gopay(gatwayCode,gatwayName);
        }
    };

    INetcarOrderMesPresent iNetcarOrderMesPresent;
    INetCarOrderEvaluatePresent iNetCarOrderEvaluatePresent;
    INetCarOrderPayPresent iNetCarOrderPayPresent;

    /**
     * Lets the rating child ask the owner to reload the order.
     */
    INetCarOrderEvaluatePresent.IPNetcarOrderEvaluate ipNetcarOrderEvaluate = new INetCarOrderEvaluatePresent.IPNetcarOrderEvaluate() {
        @Override
        public void refreshDetail() {
            ipNetCarOrderView.refreshOrderDetail();
        }
    };

    CallCarBean callCarBean;

    String orderno;

    public NetCarOrderViewPresent(Activity mContext, INetCarOrderViewPresent.IPNetCarOrderView ipNetCarOrderView, String orderno) {
        this.mContext = mContext;
        this.ipNetCarOrderView = ipNetCarOrderView;
        this.orderno = orderno;
        // Passing this makes the details child report back through IPNetcarOrderMes, whose
        // refreshOrderDetail is implemented below.
        iNetcarOrderMesPresent = new NetcarOrderMesPresent(mContext, this, orderno);
        iNetCarOrderEvaluatePresent = new NetCarOrderEvaluatePresent(mContext, orderno, ipNetcarOrderEvaluate);
        iNetCarOrderPayPresent = new NetCarOrderPayPresent(mContext, ipNetCarOrderPay, orderno);
    }

    /**
     * Requires iviNetCarOrderView to be set, which setIView does just before calling this.
     */
    @Override
    public void onCreate() {
        iviNetCarOrderView.setINetCarOrderMesPresent(iNetcarOrderMesPresent);
        iviNetCarOrderView.setINetCarOrderEvaluatePresent(iNetCarOrderEvaluatePresent);
        iviNetCarOrderView.setINetCarOrderPayPresent(iNetCarOrderPayPresent);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void location() {
    }

    @Override
    public void refreshDataView() {
        // Requires callCarBean and its orderInfo to be set, as setOrderDetail does first. Status
        // "7" with a non-empty usercommenttime is shown as "100", while status "7" without a
        // comment time is shown as "7".
        if (callCarBean.orderInfo.status.equals("7") && !StringUtils.isEmpty(callCarBean.orderInfo.usercommenttime)) {
            iviNetCarOrderView.setStauteShow("100");
        } else {
            iviNetCarOrderView.setStauteShow(callCarBean.orderInfo.status);
        }
        // Only the details and payment children receive the bean here; the rating child is not
        // given it.
        iNetcarOrderMesPresent.setOrderDetail(callCarBean);
        iNetCarOrderPayPresent.setOrderDetail(callCarBean);
    }

    @Override
    public void refreshData() {
        ipNetCarOrderView.refreshOrderDetail();
    }

    @Override
    public void showPay() {
        // Starts the gateway request. The pay child must already have had setIView called, since
        // that is what creates its OrderApi.
        iNetCarOrderPayPresent.initShowData();
    }

    @Override
    public void setOrderDetail(CallCarBean callCarBean) {
        this.callCarBean = callCarBean;
        refreshDataView();
    }

    @Override
    public void setIView(IVINetCarOrderView view) {
        this.iviNetCarOrderView = view;
        onCreate();
    }

    /**
     * Called by the details child and forwards straight to the owner, as refreshData does.
     */
    @Override
    public void refreshOrderDetail() {
        ipNetCarOrderView.refreshOrderDetail();
    }

    @Override
    public void onDestory() {

    }
}

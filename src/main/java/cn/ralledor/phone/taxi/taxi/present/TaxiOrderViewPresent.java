/*
 * Connects the taxi order detail screen to two child presenters, one for order information and one
 * for evaluation, both built in the constructor for the same order number. Once setIView supplies
 * the view, onCreate hands it both children. Each fetched order arrives through setOrderDetail,
 * which picks the status code to display and forwards the order to the information presenter.
 * Refresh requests from this class and from the evaluation callback go back to the parent's
 * refreshOrderDetail.
 */
package cn.ralledor.phone.taxi.taxi.present;

import android.app.Activity;
import android.content.Context;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.taxi.present.impl.INetCarOrderPayPresent;
import cn.ralledor.phone.taxi.taxi.bean.TaxiCallCarBean;
import cn.ralledor.phone.taxi.taxi.present.impl.ITaxiOrderEvaluatePresent;
import cn.ralledor.phone.taxi.taxi.present.impl.ITaxiOrderMesPresent;
import cn.ralledor.phone.taxi.taxi.present.impl.ITaxiOrderViewPresent;

/**
 * 订单详情view层控制类
 */

public class TaxiOrderViewPresent implements ITaxiOrderViewPresent,ITaxiOrderMesPresent.IPTaxiOrderMes {
    String orderno;
    Context mContext;
    TaxiCallCarBean callCarBean;
    ITaxiOrderViewPresent.IVITaxiOrderView iviNetCarOrderView;
    ITaxiOrderViewPresent.IPTaxiOrderView ipNetCarOrderView;
    //网约车订单信息present
    ITaxiOrderMesPresent iNetcarOrderMesPresent;
    //网约车评价present
    ITaxiOrderEvaluatePresent iNetCarOrderEvaluatePresent;
    //网约车支付监听
    INetCarOrderPayPresent.IPNetCarOrderPay ipNetCarOrderPay =new INetCarOrderPayPresent.IPNetCarOrderPay() {
        @Override
        public void gopay(String payWay, String payParams) {
            ipNetCarOrderView.gopay(payWay,payParams);
        }
    };

    /**
     * 网约车订单评价present监听
     */
    ITaxiOrderEvaluatePresent.IPTaxiOrderEvaluate ipNetcarOrderEvaluate=new ITaxiOrderEvaluatePresent.IPTaxiOrderEvaluate() {
        @Override
        public void refreshDetail() {
            ipNetCarOrderView.refreshOrderDetail();
        }
    };

    /**
     * Must run before any setOrderDetail call, because refreshDataView writes to this view; it
     * also runs onCreate to hand the view both child presenters.
     */
    @Override
    public void setIView(ITaxiOrderViewPresent.IVITaxiOrderView iviNetCarOrderView) {
        this.iviNetCarOrderView=iviNetCarOrderView;
        onCreate();
    }


    public TaxiOrderViewPresent(Activity context, ITaxiOrderViewPresent.IPTaxiOrderView ipNetCarOrderView, String orderno) {
        this.mContext=context;
        this.ipNetCarOrderView=ipNetCarOrderView;
        this.orderno=orderno;
        // The information child gets this object as its callback, while the evaluation child
        // reports through ipNetcarOrderEvaluate.
        iNetcarOrderMesPresent=new TaxiOrderMesPresent(context,this,orderno);
        iNetCarOrderEvaluatePresent=new TaxiOrderEvaluatePresent(context,orderno,ipNetcarOrderEvaluate);
    }
    @Override
    public void onCreate() {
        iviNetCarOrderView.setINetCarOrderMesPresent(iNetcarOrderMesPresent);
        iviNetCarOrderView.setINetCarOrderEvaluatePresent(iNetCarOrderEvaluatePresent);
    }

    @Override
    public void refreshData() {
        ipNetCarOrderView.refreshOrderDetail();
    }

    /**
     * Example: status "6" with a non-empty usercommenttime shows "100", while "6" with an empty
     * comment time, or any other status such as "4", is shown as it is. This relies on callCarBean
     * and its orderInfo being set, which setOrderDetail does first.
     */
    @Override
    public void refreshDataView() {
        if (callCarBean.orderInfo.status.equals("6")&&!StringUtils.isEmpty(callCarBean.orderInfo.usercommenttime)) { //订单状态为6且已评价时，显示状态100
            iviNetCarOrderView.setStauteShow("100");
        }else{
            iviNetCarOrderView.setStauteShow(callCarBean.orderInfo.status);
        }
        iNetcarOrderMesPresent.setOrderDetail(callCarBean);
    }
    @Override
    public void location() {
    }

    /**
     * 刷新订单详情
     */
    @Override
    public void refreshOrderDetail() {
        ipNetCarOrderView.refreshOrderDetail();
    }
    @Override
    public void onResume() {
    }

    @Override
    public void onDestory() {
    }

    @Override
    public void setOrderDetail(TaxiCallCarBean callCarBean) {
        this.callCarBean=callCarBean;
        refreshDataView();
    }
}

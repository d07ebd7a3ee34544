/*
 * Contract for the order-view presenter that splits an order screen into parts: the view receives
 * evaluation, payment and message presenters through its setters, and IPTaxiOrderView lets those
 * parts ask the host to refresh the order, show the location or start payment with a price and
 * order number.
 */
package cn.ralledor.phone.taxi.taxi.present.impl;

import cn.ralledor.phone.taxi.taxi.bean.TaxiCallCarBean;

/**
 * 网约车订单支付的接口
 *
 */
public interface ITaxiOrderViewPresent extends cn.ralledor.phone.taxi.present.impl.IBasePrsent {

    /**
     * 指示presnet需要更新数据
     */
    void refreshData();

    /**
     * 指示view需要更新数据
     */
    void refreshDataView();

    void setOrderDetail(TaxiCallCarBean callCarBean);

    void setIView(IVITaxiOrderView iView);

    public interface IVITaxiOrderView {
        void setStauteShow(String staute);

        void setINetCarOrderEvaluatePresent(ITaxiOrderEvaluatePresent iNetCarOrderEvaluatePresent);

        void setINetCarOrderPayPresent(ITaxiOrderPayPresent iNetCarOrderPayPresent);

        void setINetCarOrderMesPresent(ITaxiOrderMesPresent iNetCarOrderMesPresent);
    }

    public interface IPTaxiOrderView {
        void refreshOrderDetail();

        void showlocation();

        void gopay(String price, String orderno);
    }
}

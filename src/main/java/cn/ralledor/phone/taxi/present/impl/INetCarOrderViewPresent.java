/*
 * Contract for the order view presenter. It receives the order detail and wires the view to the
 * payment, message and evaluation presenters, with refresh and show-pay actions.
 */
package cn.ralledor.phone.taxi.present.impl;

import cn.ralledor.phone.taxi.bean.CallCarBean;

public interface INetCarOrderViewPresent extends IBasePrsent {



    void setOrderDetail(CallCarBean callCarBean);

    void setIView(IVINetCarOrderView iVINetCarOrderView);

    void refreshData();

    void refreshDataView();

    void showPay();


    /**
     * The view receives its sub-presenters through setters, plus a status string to display.
     */
    interface IVINetCarOrderView{

        void setINetCarOrderPayPresent(INetCarOrderPayPresent iNetCarOrderPayPresent);
        void setINetCarOrderMesPresent(INetcarOrderMesPresent iNetCarOrderViewPresent);

        void setStauteShow(String status);

        void setINetCarOrderEvaluatePresent(INetCarOrderEvaluatePresent iNetCarOrderEvaluatePresent);
    }

    /**
     * Callbacks for refreshing the order detail, starting a payment and showing the location.
     */
    interface IPNetCarOrderView{
        void refreshOrderDetail();
        void gopay(String orderno, String paytype);
        void showlocation();
    }
}

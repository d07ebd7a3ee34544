/*
 * Contract for the order message presenter. It takes the order detail and offers actions to cancel
 * or prepare cancellation, contact service or the driver, show cancel rules, confirm fees and show
 * an order error dialog.
 */
package cn.ralledor.phone.taxi.present.impl;

import cn.ralledor.phone.taxi.bean.ActualPay;
import cn.ralledor.phone.taxi.bean.CallCarBean;

public interface INetcarOrderMesPresent extends IBasePrsent {


    void setIView(IVNetcarOrderMes netcarOrderMesView);

    void setOrderDetail(CallCarBean netcarOrderBean);

    void refreshOrderDetail();

    void cancelorder();

    void cancelOrderPrepare();

    void contactService();

    void showCancelRule();

    void contactdriver();

    void setFeeConfirm();

    void showbigOrderErrorDialog();

    /**
     * Callbacks to refresh the order detail or request a location.
     */
    interface IPNetcarOrderMes {
        void refreshOrderDetail();

        void location();
    }

    /**
     * The view receives the safety-center presenter, driver payment info, cancel text and order
     * info, and it shows cancelled or cancel-failed states.
     */
    interface IVNetcarOrderMes {

        void setSafeCenterDialogPresent(ISafeCenterPresent safeCenterDialogPresent);

        void setDriverMes(ActualPay actualPay);

        void setCancelinfoText(String info);

        void setDetailData(CallCarBean.Orderinfo dpSameShow);

        void showCanceledView();

        void showCancelFailedDialog(String msg);
    }

}

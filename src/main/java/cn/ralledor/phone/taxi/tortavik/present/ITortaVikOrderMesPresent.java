/*
 * Contract for an order-information presenter covering cancellation (a prepare step, the cancel
 * itself and showing the cancel rule) and contacting service or the driver. IPTortaVikOrderMes
 * lists actions a host screen can trigger. IVTortavikOrderMes is the view side receiving cancel
 * text, order detail, contact details and the cancel dialog request.
 */
package cn.ralledor.phone.taxi.tortavik.present;

import android.content.Context;

import cn.ralledor.phone.taxi.tortavik.bean.OrderDetail;

public interface ITortaVikOrderMesPresent extends IBasePrsent {
    
    interface IPTortaVikOrderMes{
        void refreshOrderDetail();
        void refreshview();
        void showSafe();
        void showevalutate();
        void showJourneyTracking();
        void shareRoute();
        void callphonePay();
        void location();
        void priceRule();
        void cancelRule();
    }

    interface IVTortavikOrderMes{
        void setCancelinfoText(String cancelinfo,String showhintstatus,String showhinttext);
        void setDetailData(OrderDetail orderDetail);

        void refreshOrderDetail();
        void refreshview();

        void showContractDialog(String linkname, String mobile);

        void showCancelDialog();
    }

    void cancelorder();

    void cancelOrderPrepare();

    void contactService();

    void contactdriver();

    void setOrderDetail(OrderDetail orderDetail);

    void showCancelRule();

    void setContext(Context context);

    void setIView(IVTortavikOrderMes iVTortavikOrderMes);
}

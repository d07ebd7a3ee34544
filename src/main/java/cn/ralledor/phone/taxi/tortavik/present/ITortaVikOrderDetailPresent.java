/*
 * Contract for a presenter that keeps one order's detail and driver position fresh for a view,
 * also exposing the driver route line id and letting the view report whether a location has been
 * shown.
 */
package cn.ralledor.phone.taxi.tortavik.present;

import android.app.Activity;

import cn.ralledor.phone.taxi.tortavik.bean.DriverPositionResponse;
import cn.ralledor.phone.taxi.tortavik.bean.OrderDetail;

/**
 * 订单详情契约接口
 */
public interface ITortaVikOrderDetailPresent extends IBasePrsent {

    /**
     * 获取行驶路线
     *
     */
    String getDriverRouteline();

    void setRefreshSuccess(boolean hasLocation);

    void getTrackInfo();

    void searchOrderDetail();

    void sendMyMessage(int type);



    /**
     * Callbacks the implementation uses: sendDetailMes on every successful poll,
     * sendDetailMesRefresh only when a full refresh is due, and setdpMes with driver positions.
     */
    interface ITortaVikOrderdetailView{
        void showRequestDialog();
        void hideRequestDialog();
        Activity getActivity();
        void sendDetailMes(OrderDetail orderDetail);
        void sendDetailMesRefresh(OrderDetail orderDetail);
        void setdpMes(DriverPositionResponse driverPositionResponse);
    }

    void setIView(ITortaVikOrderdetailView iTortaVikOrderdetailView);
}

package cn.ralledor.phone.tortavik.present;

import android.app.Activity;

import cn.ralledor.phone.tortavik.bean.DriverPositionResponse;
import cn.ralledor.phone.tortavik.bean.OrderDetail;

/**
 * 订单详情接口
 */
public interface ITortaVikOrderDetailPresent extends IBasePrsent {

    //司机行程
    void getTrackInfo();
    //司机路线
    String getDriverRouteline();
    //设置刷新成功
    void setRefreshSuccess(boolean success);
    //获取订单详情
    void searchOrderDetail();
    //发送订单详情消息到要执行的页面
    void sendMyMessage(int type);
    //设置view
    void setIView(ITortaVikOrderdetailView iOrderDetailView);


    /**
     * 订单详情执行页面接口
     */
    public interface ITortaVikOrderdetailView {
        //获取Context
        Activity getActivity();
        //订单详情数据回调
        void sendDetailMes(OrderDetail orderDetail);
        //司机数据回调
        void setdpMes(DriverPositionResponse driverPositionResponse);
        //显示滚轮
        void showRequestDialog();
        //隐藏滚轮
        void hideRequestDialog();

    }
}

package cn.ralledor.phone.tortavik.present;

import android.content.Context;

import cn.ralledor.phone.tortavik.bean.CancelOrderPrepare;
import cn.ralledor.phone.tortavik.bean.OrderDetail;

import java.util.List;

/**
 * 订单详情页接口
 */
public interface ITortaVikOrderMesPresent  extends IBasePrsent {

    //设置接口
    void setIView(IVTortavikOrderMes iVTortavikOrderMes);
    //联系客服
    void contactService();
    //设置抱车数据实体类
    void setOrderDetail(OrderDetail currentOrderDetail);
    //联系司机
    void contactdriver();
    //展示取消预备信息
    void cancelOrderPrepare();

    //Context接口
    void setContext(Context context);
    //显示取消原因
    void showCancelRule();
    // 执行取消操作
    void cancelorder(String teamId);

    //页面标识接口
    interface IPTortaVikOrderMes {
        //地图定位
        void location();
        //费用说明
        void priceRule();
        //点击电话支付
        void callphonePay();
        //点击评价
        void showevalutate();
        //刷新页面
        void refreshview();
        //刷新详情
        void refreshOrderDetail();
        //点击一键求助
        void showSafe();
        //显示取消信息
        void cancelRule();

    }

    //页面接口
    interface IVTortavikOrderMes {

        //设置司机订单详情数据
        void setDetailData(OrderDetail orderDetail);
        //展示联系司机或者客服的对话框
        void showContractDialog(String servicephonecode,String servicephone);
        //页面刷新+1
        void refreshview();
        //刷新订单详情
        void refreshOrderDetail();
        //显示取消提示
        void showCancelDialog();
        //显示文案
        void setCancelinfoText(String infoText,String policyType);
        //设置取消理由
        void setCancelList(List<CancelOrderPrepare> preparelist);
    }
}

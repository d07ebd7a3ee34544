/*
 * Presenter contract for a safety centre screen: checking for an emergency contact, one-key
 * calling, sharing, and animating a prepared view. The nested view interface declares no methods.
 */
package cn.ralledor.phone.tortavik.present;

import android.view.View;

/**
 * 司机安全中心P层接口
 */
public interface ISafeCenterPresent extends IBasePrsent {


    void setIView(IVSafeCenter iVSafeCenter);
    //是否有联系人，有：直接拨打电话 无：跳转添加联系人页面
    void isHaveContact();
    //跳转联系人页面传值
    void setContactPerson();
    //控制动画
    void controllBeforeView();
    //预备页面控件
    void setBeforeView(View view);
    //微信分享
    void routerShare();
    //拨打电话
    void oneKeyCall();

    //通知订单详情类，补充拨打电话订单内容
    void oneCall(String policeNo,String nodeId);

    void setOrderRelatived(String name,String instruction);



    //司机页面View接口
    public interface IVSafeCenter {

    }
}

/*
 * Contracts for an order rating screen. The presenter loads comment options, takes the current
 * OrderDetail, and submits a score and text for an order number. The view receives CommentInfo and
 * is told when rating finishes, and a separate interface asks for the detail to be refreshed.
 */
package cn.ralledor.phone.tortavik.present;

import cn.ralledor.phone.tortavik.bean.CommentInfo;
import cn.ralledor.phone.tortavik.bean.OrderDetail;

/**
 * 订单评价接口
 */
public interface ITortaVikOrderEvaluatePresent extends IBasePrsent {

    //获取要评论的内容
    void getCommentInfo();
    //设置view
    void setIView(IVTortaVikOrderEvaluate  iVTortaVikOrderEvaluate);
    //提交评论
    void commentDriver(String orderno, String currentSelectScore,String commentinfo);
    //设置评论实体类
    void setOrderDetail(OrderDetail currentOrderDetail);

    /**
     * 评价页面执行View接口
     */
    interface IVTortaVikOrderEvaluate {
        /**
         * The score is passed to commentDriver as a String, not a number.
         */
        void setCommentInfo(CommentInfo commentInfo);
        void setViewEvaluaetFinish();
    }

    /**
     * 评价页面执行Present接口
     */
    interface IPTortavikOrderEvaluate{
        //刷新详情
        void refreshDetail();
    }
}

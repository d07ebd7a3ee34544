/*
 * Contract for rating an order's driver: the presenter loads comment info for a given order detail
 * and submits a rating, while IVTortaVikOrderEvaluate receives the info and the finished signal.
 */
package cn.ralledor.phone.taxi.tortavik.present;

import cn.ralledor.phone.taxi.tortavik.bean.CommentInfo;
import cn.ralledor.phone.taxi.tortavik.bean.OrderDetail;

public interface ITortaVikOrderEvaluatePresent extends IBasePrsent {
    void getCommentInfo();

    void commentDriver(String value, String driverCode, String s);

    interface IPTortavikOrderEvaluate {
        void refreshDetail();
    }

    interface IVTortaVikOrderEvaluate {
        void setCommentInfo(CommentInfo commentInfo);

        void setViewEvaluaetFinish();
    }

    void setOrderDetail(OrderDetail OrderDetail);

    void setIView(IVTortaVikOrderEvaluate iVTortaVikOrderEvaluate);
}

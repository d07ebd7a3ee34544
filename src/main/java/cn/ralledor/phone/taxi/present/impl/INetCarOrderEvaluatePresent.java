/*
 * Contract for rating an order. The presenter takes the order detail and the view, loads comment
 * info, and submits a star rating with text for the driver.
 */
package cn.ralledor.phone.taxi.present.impl;

import cn.ralledor.phone.taxi.bean.CallCarBean;
import cn.ralledor.phone.taxi.bean.CommentInfo;

public interface INetCarOrderEvaluatePresent extends IBasePrsent {

    void getCommentInfo();

    void setOrderDetail(CallCarBean orderDetail);

    void setIView(INetCarOrderEvaluatePresent.IVNetCarOrderEvaluate ivNetCarOrderEvaluate);

    public void commentDriver(String orderNo, String star, String content) ;

    /**
     * View callbacks that show the loaded comment info and react once the evaluation is finished.
     */
    interface IVNetCarOrderEvaluate {

        void setCommentInfo(CommentInfo info);

        void setViewEvaluaetFinish();
    }

    interface IPNetcarOrderEvaluate {
        void refreshDetail();

    }

}

/*
 * Presenter for rating one order, identified by the order number given to the constructor.
 * getCommentInfo loads any existing comment and hands it to the view. commentDriver sends the star
 * level, tag level and message together with the session user's phone number. After a successful
 * submit it asks the IPTortavikOrderEvaluate callback from the constructor to refresh, then
 * switches the view to its finished state. setIView must be called before either request, because
 * both success callbacks use the view.
 */
package cn.ralledor.phone.taxi.tortavik.present.impl;

import android.content.Context;
import android.os.Message;

import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.taxi.tortavik.bean.CommentInfo;
import cn.ralledor.phone.taxi.tortavik.bean.OrderDetail;
import cn.ralledor.phone.taxi.tortavik.present.ITortaVikOrderEvaluatePresent;
import cn.ralledor.phone.user.bean.VipUser;

import tortavik.db.TortavikOrderApi;
import session.SessionStore;

/**
 * 城际专车订单评价
 */
public class TortaVikOrderEvaluatePresent implements ITortaVikOrderEvaluatePresent, ITortaVikOrderEvaluatePresent.IPTortavikOrderEvaluate {

    Context mContext;
    TortavikOrderApi tortaVikServer ;
    String orderno;
    IVTortaVikOrderEvaluate ivNetCarOrderEvaluate;
    /**
     * Parent callback supplied at construction and invoked after a comment is accepted. It is
     * distinct from this object's own refreshDetail.
     */
    IPTortavikOrderEvaluate ipNetcarOrderEvaluate;
    CommentInfo commentInfo; // 评价信息

    public TortaVikOrderEvaluatePresent(Context mContext, String orderno, IPTortavikOrderEvaluate ipNetcarOrderDetai)
    {
        this.mContext = mContext;
        this.orderno = orderno;
        this.ipNetcarOrderEvaluate = ipNetcarOrderDetai;
        tortaVikServer = new TortavikOrderApi();
    }

    @Override
    public void setOrderDetail(OrderDetail orderDetail) {

    }

    @Override
    public void getCommentInfo() {
        // Progress and failure callbacks are empty, so the view is updated only on success.
        tortaVikServer.queryCommentInfo(orderno, new ResultHandler<CommentInfo>() {
            @Override
            protected void dialogDissmiss(String flag) {}

            @Override
            protected void dialogShow(String flag) {}

            @Override
            protected void handleFailMessage(String result) {}

            @Override
            protected void handleSuccessMessage(CommentInfo result) {
                // The result is cached exactly as received, null included, before being passed to
                // the view.
                commentInfo = result;
                ivNetCarOrderEvaluate.setCommentInfo(commentInfo);
            }

            @Override
            protected void mHandleMessage(Message message) {}
        });
    }

    @Override
    public void commentDriver(String startlevel, String taglevel, String msg) {
        // The phone number sent with the comment comes from the VipUser held by SessionStore at
        // submit time.
        VipUser vu = SessionStore.getInstance().getVipUser();
        tortaVikServer.commentOrder(orderno, startlevel, taglevel, msg, vu.getPhonenum(),new ResultHandler<String>() {

            @Override
            protected void dialogDissmiss(String flag) {

            }

            @Override
            protected void dialogShow(String flag) {

            }

            @Override
            protected void handleFailMessage(String result) {

            }

            @Override
            protected void handleSuccessMessage(String result) {
                // The parent refresh runs before the view is switched to its finished state.
                ipNetcarOrderEvaluate.refreshDetail();
                ivNetCarOrderEvaluate.setViewEvaluaetFinish();
            }

            @Override
            protected void mHandleMessage(Message message) {}
        });
    }

    @Override
    public void setIView(ITortaVikOrderEvaluatePresent.IVTortaVikOrderEvaluate ipNetcarOrderDetai)
    {
        this.ivNetCarOrderEvaluate = ipNetcarOrderDetai;
        // Setting the view also triggers onCreate with the stored context.
        onCreate(mContext);
    }

    @Override
    public void onCreate(Context mContext)
    {
    }

    @Override
    public void onResume()
    {

    }

    @Override
    public void onDestory() {

    }

    /**
     * This object's own refreshDetail has no body. Refresh requests go to the callback passed to
     * the constructor.
     */
    @Override
    public void refreshDetail() {

    }
}

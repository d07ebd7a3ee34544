/*
 * Submits and loads the rating for one order, identified by the order number given to the
 * constructor. The view is attached through setIView, and both request callbacks write to that
 * view, so it must be set before either request completes. commentDriver sends the level, text and
 * labels with the session user's phone number, and on success tells the view the rating is
 * finished. getCommentInfo fetches the stored rating, caches it and hands it to the view. Failures
 * are ignored in both requests.
 */
package cn.ralledor.phone.taxi.present;

import android.content.Context;
import android.os.Message;

import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.taxi.bean.CallCarBean;
import cn.ralledor.phone.taxi.bean.CommentInfo;
import cn.ralledor.phone.taxi.present.impl.INetCarOrderEvaluatePresent;
import cn.ralledor.phone.user.bean.VipUser;

import api.OrderApi;

import session.SessionStore;

/**
 * 类描述：司机评价功能
 */
public class NetCarOrderEvaluatePresent implements INetCarOrderEvaluatePresent, INetCarOrderEvaluatePresent.IPNetcarOrderEvaluate {

    INetCarOrderEvaluatePresent.IVNetCarOrderEvaluate ivNetCarOrderEvaluate;
    INetCarOrderEvaluatePresent.IPNetcarOrderEvaluate ipNetcarOrderEvaluate;
    CallCarBean callCarBean;
    CommentInfo commentInfo;
    Context mContext;

    String orderno;
    OrderApi netcarServer;

    /**
     * The OrderApi is created here, so requests can be made as soon as the object exists, unlike
     * the payment presenter, which creates its client in onCreate.
     */
    public NetCarOrderEvaluatePresent(Context mContext, String orderno, INetCarOrderEvaluatePresent.IPNetcarOrderEvaluate ipNetcarOrderEvaluate) {
        this.mContext = mContext;
        this.orderno = orderno;
        this.ipNetcarOrderEvaluate = ipNetcarOrderEvaluate;
        netcarServer = new OrderApi();
    }

    @Override
    public void commentDriver(String level, String comment, String labels) {
        // Requires a VipUser in the session; a null user would throw before the request is sent.
        VipUser user = SessionStore.getInstance().getVipUser();
        netcarServer.submitComment(orderno, level, comment,labels, user.getPhonenum(), new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String str) {
                ivNetCarOrderEvaluate.setViewEvaluaetFinish();
            }

            @Override
            protected void handleFailMessage(String showMsg) {
            }
        });
    }

    @Override
    public void getCommentInfo() {
        netcarServer.getComment(orderno, new ResultHandler<CommentInfo>() {
            @Override
            protected void handleSuccessMessage(CommentInfo commentInfo) {
                // The field is qualified with the outer class because the callback parameter has
                // the same name and shadows it.
                NetCarOrderEvaluatePresent.this.commentInfo = commentInfo;
                ivNetCarOrderEvaluate.setCommentInfo(commentInfo);
            }

            @Override
            protected void handleFailMessage(String showMsg) {
            }

            @Override
            protected void dialogShow(String message) {
            }

            @Override
            protected void dialogDissmiss(String message) {
            }

            @Override
            protected void mHandleMessage(Message msg) {
            }
        });
    }

    @Override
    public void setOrderDetail(CallCarBean callCarBean) {
        this.callCarBean = callCarBean;
    }

    @Override
    public void setIView(INetCarOrderEvaluatePresent.IVNetCarOrderEvaluate view) {
        this.ivNetCarOrderEvaluate = view;
        onCreate();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void refreshDetail() {

    }
}

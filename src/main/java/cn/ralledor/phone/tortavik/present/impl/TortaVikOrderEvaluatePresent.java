/*
 * Loads and submits a passenger's rating of the driver for one intercity order. The constructor
 * builds the server object, so both requests can run right away. setIView must come first, though,
 * since both success callbacks write to the view it stores. A successful submit tells the caller's
 * callback to refresh the order detail, then tells the view the evaluation is finished.
 */
package cn.ralledor.phone.tortavik.present.impl;

import android.content.Context;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.tortavik.server.TortaVikServer;
import cn.ralledor.phone.tortavik.bean.CommentInfo;
import cn.ralledor.phone.tortavik.bean.OrderDetail;
import cn.ralledor.phone.tortavik.present.ITortaVikOrderEvaluatePresent;
import cn.ralledor.phone.user.bean.VipUser;

/**
 * 城际拼车评价present
 */

public class TortaVikOrderEvaluatePresent implements ITortaVikOrderEvaluatePresent,ITortaVikOrderEvaluatePresent.IPTortavikOrderEvaluate{
    /**
     * This is the callback supplied by the caller, which gets refreshDetail after a successful
     * submit. It is a separate object from this class's own empty refreshDetail.
     */
    ITortaVikOrderEvaluatePresent.IPTortavikOrderEvaluate ipNetcarOrderEvaluate;
    CommentInfo commentInfo;
    Context mContext;
    ITortaVikOrderEvaluatePresent.IVTortaVikOrderEvaluate ivNetCarOrderEvaluate;
    String orderno;
    String businessCode;
    TortaVikServer tortaVikServer;
    public TortaVikOrderEvaluatePresent(Context context, String orderno, String nodecode, ITortaVikOrderEvaluatePresent.IPTortavikOrderEvaluate ipNetcarOrderEvaluate) {
        this.mContext = context;
        this.orderno = orderno;
        this.businessCode=nodecode;
        this.ipNetcarOrderEvaluate=ipNetcarOrderEvaluate;
        tortaVikServer=new TortaVikServer();
    }

    @Override
    public void setIView(IVTortaVikOrderEvaluate ivNetCarOrderEvaluate) {
        this.ivNetCarOrderEvaluate = ivNetCarOrderEvaluate;
        // onCreate is empty, so nothing loads here. Comment info arrives only when getCommentInfo
        // is called.
        onCreate(orderno);
    }

    @Override
    public void setOrderDetail(OrderDetail orderDetail) {

    }

    @Override
    public void refreshDetail() {

    }

    @Override
    public void onCreate(String orderNo) {

    }

    @Override
    public void getCommentInfo() {
        tortaVikServer.getCommentInfo(orderno, businessCode, new RequestCallback<CommentInfo>() {
            @Override
            protected void handleSuccessMessage(CommentInfo result) {
                // The result is stored and passed to the view as is. A null is not filtered out.
                commentInfo = result;
                ivNetCarOrderEvaluate.setCommentInfo(commentInfo);
            }

            @Override
            protected void handleFailMessage(String result) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    @Override
    public void commentDriver(String grade, String idstr, String text) {
        VipUser vipUser = MyApplication.getConfigStore().getConfig(VipUser.class);
        // The phone number comes from the VipUser config and is sent with the rating. The config
        // lookup must return a user for this call to proceed.
        tortaVikServer.submitComment(orderno, grade, idstr, text, vipUser.getPhonenum(), businessCode, new RequestCallback<String>() {
            @Override
            protected void handleSuccessMessage(String result) {
                // The owner's detail is refreshed before the evaluation view is closed.
                ipNetcarOrderEvaluate.refreshDetail();
                ivNetCarOrderEvaluate.setViewEvaluaetFinish();
            }

            // A failed submit is silent: there is no toast and no retry, and the view stays open.
            @Override
            protected void handleFailMessage(String result) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onResume() {

    }
}

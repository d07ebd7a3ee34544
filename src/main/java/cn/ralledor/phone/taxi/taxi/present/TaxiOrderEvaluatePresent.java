/*
 * Loads and submits the passenger's rating for one taxi order, whose number is fixed at
 * construction. setIView must be called before getCommentInfo or commentDriver, because both
 * callbacks push their results into ivNetCarOrderEvaluate. getCommentInfo caches the server's
 * comment in commentInfo and hands it to the view. commentDriver sends the rating with the session
 * user's phone number and marks the evaluation finished on the view when the call succeeds.
 */
package cn.ralledor.phone.taxi.taxi.present;

import android.content.Context;
import android.os.Message;

import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.taxi.bean.CommentInfo;
import cn.ralledor.phone.taxi.taxi.bean.TaxiCallCarBean;
import cn.ralledor.phone.taxi.taxi.present.impl.ITaxiOrderEvaluatePresent;
import cn.ralledor.phone.user.bean.VipUser;

import app.taxi.order.TaxiOrderApi;

import session.SessionStore;

/**
 * 备注：出租车评分
 */
public class TaxiOrderEvaluatePresent implements ITaxiOrderEvaluatePresent, ITaxiOrderEvaluatePresent.IPTaxiOrderEvaluate {
    TaxiOrderApi mTaxiServer;
    Context mContext;
    String orderno;
    /**
     * Stored by setOrderDetail and not read by any method shown here.
     */
    TaxiCallCarBean callCarBean;
    ITaxiOrderEvaluatePresent.IVTaxiOrderEvaluate ivNetCarOrderEvaluate;
    ITaxiOrderEvaluatePresent.IPTaxiOrderEvaluate ipNetcarOrderEvaluate;
    CommentInfo commentInfo;
    public TaxiOrderEvaluatePresent(Context context, String orderno, ITaxiOrderEvaluatePresent.IPTaxiOrderEvaluate ipNetcarOrderEvaluate) {
        this.mContext = context;
        this.orderno = orderno;
        this.ipNetcarOrderEvaluate = ipNetcarOrderEvaluate;
        this.mTaxiServer = new TaxiOrderApi();
    }


    @Override
    public void getCommentInfo() {
        mTaxiServer.queryComment(orderno,new ResultHandler<CommentInfo>() {
            @Override
            protected void handleSuccessMessage(CommentInfo data) {
                // The data is cached and forwarded as received, including when it is null.
                commentInfo = data;
                ivNetCarOrderEvaluate.setCommentInfo(data);
            }

            @Override
            protected void handleFailMessage(String message) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void dialogShow(String msg) {

            }

            @Override
            protected void dialogDissmiss(String msg) {

            }
        });
    }


    @Override
    public void onCreate() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void refreshDetail() {

    }

    @Override
    public void setOrderDetail(TaxiCallCarBean callCarBean) {
        this.callCarBean = callCarBean;
    }

    @Override
    public void setIView(ITaxiOrderEvaluatePresent.IVTaxiOrderEvaluate ivNetCarOrderEvaluate) {
        this.ivNetCarOrderEvaluate = ivNetCarOrderEvaluate;
        // The view is stored before onCreate runs, so any view access from onCreate sees it.
        onCreate();
    }

    @Override
    public void commentDriver(String value,String type,String tip) {
        // A logged-in session is required, since getVipUser's result is dereferenced directly for
        // the phone number.
        VipUser vipUser = SessionStore.getInstance().getVipUser();
        // Only success is overridden here, so a failure leaves the view unchanged apart from
        // whatever ResultHandler does by default.
        mTaxiServer.submitComment(orderno,value,type,tip,vipUser.getPhonenum(),new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String data) {
                ivNetCarOrderEvaluate.setViewEvaluaetFinish();
            }
        });
    }
}

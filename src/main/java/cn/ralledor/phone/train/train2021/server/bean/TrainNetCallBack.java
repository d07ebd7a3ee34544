/*
 * Parses a raw network response into TrainNetData and routes it by status. When status handling is
 * on, enforced-login, account-certify, card-certify, password-reset and passenger-certify statuses
 * go to the need* hooks, and every other status reaches the subclass's netSuccess. needLogin,
 * needCertify, needCardCertify and needChangePassword forward to an optional
 * TrainBusinessCallback: first dataError with an empty TrainNetData, then the matching do*
 * handler; needPhoneCertify only logs. Subclasses may override the hooks.
 */
package cn.ralledor.phone.train.train2021.server.bean;

import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.util.LogUtils;

import org.json.JSONObject;

public abstract class TrainNetCallBack extends NetCallback {
    public final static String MSG_NODATA = "抱歉，网络异常，请您稍后再试。";
    private final String TAG = "TrainNetCallBack";
    /**
     * Defaults to true; only the boolean constructor can turn status handling off.
     */
    private boolean needCertify = true;//是否需要单独处理请求后的一些状态。true为“需要”。
    /**
     * Null unless the TrainBusinessCallback constructor is used. With it null, the forwarding
     * hooks only log, so a matched status reaches neither netSuccess nor any callback.
     */
    private TrainBusinessCallback businessCallback = null;

    public TrainNetCallBack(boolean needCertify) {
        this.needCertify = needCertify;
    }

    public TrainNetCallBack() {
    }

    /**
     * 如果是需要核验的，则在实现类中不会直接调用netSuccess方法，
     * 先交给基类处理，获取TrainBusinessCallback，回调给实现类
     */
    public TrainNetCallBack(TrainBusinessCallback businessCallback) {
        this.businessCallback = businessCallback;
    }

    /**
     * 网络请求成功回调，需要实现类去实现数据处理
     *
     * @param trainNetData 返回的data数据
     * @param res          接口返回的原始数据
     */
    protected abstract void netSuccess(TrainNetData trainNetData, String res);


    /**
     * 是否需要核验处理
     */
    @Override
    public void netSuccessHanle(String res) {
        // On valid JSON, message goes into the constructor and data and status come from
        // optString, so missing keys become empty strings. On a non-JSON response, the raw string
        // goes into the constructor and data and status are never set.
        TrainNetData data;
        try {
            JSONObject jsonObject = new JSONObject(res);
            String result = jsonObject.optString("message");
            data = new TrainNetData(result);
            data.setData(jsonObject.optString("data"));
            data.setStatus(jsonObject.optString("status"));
        } catch (Exception e) {
            data = new TrainNetData(res);
        }
        // With status handling off, every response, whatever its status, goes straight to
        // netSuccess.
        if (!needCertify) {
            netSuccess(data, res);
        } else if (TrainNetData.Status.ENFORCE_LOGIN.getValue().equals(data.getStatus())) {//登录失效
            needLogin(data);
        } else if (TrainNetData.Status.ACCOUNT_CERTIFY.getValue().equals(data.getStatus())) {//需要核验
            needCertify(data);
        } else if (TrainNetData.Status.ACCOUNT_CARD_CERTIFY.getValue().equals(data.getStatus())) {//需卡认证
            needCardCertify(data);
        } else if (TrainNetData.Status.ACCOUNT_RESET_PWD.getValue().equals(data.getStatus())) {//需要修改密码
            needChangePassword(data);
        } else if (TrainNetData.Status.PASSENGER_CERTIFY.getValue().equals(data.getStatus())) {//需要乘车人手机核验

            // The first matching status wins; an unknown or empty status falls through to
            // netSuccess.
            needPhoneCertify(data);
        } else {
            netSuccess(data, res);
        }
    }

    /**
     * 需要手机核验
     */
    protected void needPhoneCertify(TrainNetData data) {
        LogUtils.logError(TAG, "需要手机核验");
    }

    /**
     * 需核验
     */
    protected void needCertify(TrainNetData trainNetData) {
        LogUtils.logError(TAG, "需要核验");
        if (businessCallback != null) {
            // dataError receives a new empty TrainNetData rather than the response, and the real
            // response is passed only to doCertify.
            businessCallback.dataError(new TrainNetData());
            businessCallback.doCertify(trainNetData);
        }
    }

    /**
     * 需要卡核验
     */
    protected void needCardCertify(TrainNetData trainNetData) {
        LogUtils.logError(TAG, "需要核验");
        if (businessCallback != null) {
            businessCallback.dataError(new TrainNetData());
            businessCallback.doCardCertify(trainNetData);
        }
    }

    /**
     * 开启更改密码页面
     */
    protected void needChangePassword(TrainNetData trainNetData) {
        LogUtils.logError(TAG, "需要修改密码");
        if (businessCallback != null) {
            businessCallback.dataError(new TrainNetData());
            businessCallback.doChangePassword(trainNetData);
        }
    }


    /**
     * 需要重新登录，交给businessCallback处理
     */
    public void needLogin(TrainNetData trainNetData) {
        LogUtils.logError(TAG, "需要重新登录");
        if (businessCallback != null) {
            businessCallback.dataError(new TrainNetData());
            businessCallback.doLogin(trainNetData);
        }
    }

    /**
     * Left empty, so nothing runs before the request unless a subclass overrides it.
     */
    @Override
    public void netBefore() {

    }
}

/*
 * Android Handler that turns what codes into typed callbacks: success casts obj to T for
 * handleSuccessMessage, fail passes a String to handleFailMessage, before passes a Request to
 * netRequest. Every message first reaches DialogEventHandler's handleMessage.
 */
package cn.ralledor.phone.app.net;

import android.os.Message;

import cn.ralledor.phone.app.util.DialogEventHandler;
import cn.ralledor.phone.app.util.LogUtils;

import okhttp3.Request;

public abstract class ResultHandler<T> extends DialogEventHandler {
    public static final int success = 3;
    public static final int fail = 4;
    public static final int error = 5;
    public static final int before = 6;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Exceptions from handleSuccessMessage, including a mismatch when obj is not a T, are
        // logged and dropped; a null obj is passed straight through.
        switch (msg.what) {
            case success:
                if (msg.obj != null) {
                    try {
                        handleSuccessMessage((T) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.logDebug("BaseHandler", e.getMessage());
                    }
                } else {
                    handleSuccessMessage(null);
                }
                return;
            // A non-String obj fails the cast and becomes an empty message; after this case the
            // message also reaches mHandleMessage.
            case fail:
                if (msg.obj == null) {
                    handleFailMessage("");
                } else {
                    try {
                        handleFailMessage((String) msg.obj);
                    } catch (Exception e) {
                        handleFailMessage("");
                    }
                }
                break;
            case before:
                try {
                    netRequest((Request) msg.obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }

        // 除成功和请求前之外的消息都交给子类处理
        mHandleMessage(msg);
    }

    protected abstract void handleSuccessMessage(T obj);

    protected void handleFailMessage(String message) {
    }

    protected void mHandleMessage(Message msg) {
    }

    public void netRequest(Request request) {
    }

    /**
     * 发消息
     */
    public void sendOneMessage(int type, Object entity) {
        Message msg = Message.obtain();
        msg.obj = entity;
        msg.what = type;
        sendMessage(msg);
    }

    @Override
    protected void dialogDissmiss(String message) {


    }

    @Override
    protected void dialogShow(String message) {
    }
}

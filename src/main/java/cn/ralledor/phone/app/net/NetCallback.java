package cn.ralledor.phone.app.net;

import okhttp3.Request;

/**
 * sendRequest calls netBefore first, then netDataRequest with the built request, then a result
 * method.
 */
public abstract class NetCallback {

    public void netDataRequest(Request req) {

    }

    public abstract void netSuccessHanle(String responseData);

    public abstract void noDataHanle();

    public abstract void netBefore();

}

package cn.ralledor.phone.app.net;

import okhttp3.Request;

/**
 * sendRequest calls netBefore first, then netDataRequest with the built request, then a result
 * method.
 * Callers override either netBefore / netSuccessHanle / noDataHanle or the shorter onStart /
 * onSuccess / onFailure; the first three hand over to the last three by default.
 */
public abstract class NetCallback {

    /**
     * The code onFailure gets when the request brought no data.
     */
    public static final int NO_DATA = -1;

    public void netDataRequest(Request req) {

    }

    public void netSuccessHanle(String responseData) {
        onSuccess(responseData);
    }

    public void noDataHanle() {
        onFailure(NO_DATA, "");
    }

    public void netBefore() {
        onStart();
    }

    public void onStart() {
    }

    public void onSuccess(String responseData) {
    }

    public void onFailure(int errorCode, String msg) {
    }

}

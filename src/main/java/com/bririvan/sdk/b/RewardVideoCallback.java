package com.bririvan.sdk.b;

/**
 * Passes the answer to a RewardVideoAdRequest on to the load listener the request carries.
 */
public class RewardVideoCallback implements AdResponseCallback {
    private final RewardVideoAdRequest request;

    public RewardVideoCallback(RewardVideoAdRequest request) {
        this.request = request;
    }

    @Override
    public void onFailed(int code, String msg) {
        if (request.loadListener != null) {
            request.loadListener.onLoadFailed(code, msg);
        }
    }
}

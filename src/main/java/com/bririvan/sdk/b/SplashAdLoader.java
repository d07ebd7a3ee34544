package com.bririvan.sdk.b;

/**
 * Passes the answer to a SplashAdRequest on to the load listener the request carries.
 */
public class SplashAdLoader implements AdResponseCallback {
    private final SplashAdRequest request;

    public SplashAdLoader(SplashAdRequest request) {
        this.request = request;
    }

    @Override
    public void onFailed(int code, String msg) {
        if (request.loadListener != null) {
            request.loadListener.onLoadFailed(code, msg);
        }
    }
}

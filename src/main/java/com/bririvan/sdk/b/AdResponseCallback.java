package com.bririvan.sdk.b;

/**
 * Answer to one bidding request of the Domob channel.
 */
public interface AdResponseCallback {
    void onFailed(int code, String msg);
}

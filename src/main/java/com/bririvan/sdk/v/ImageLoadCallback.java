package com.bririvan.sdk.v;

/**
 * How an image load went; returning true keeps the image from being set on its view.
 */
public interface ImageLoadCallback {
    boolean onSuccess();

    boolean onFailure(String msg);
}

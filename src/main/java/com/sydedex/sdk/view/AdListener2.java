package com.sydedex.sdk.view;

/**
 * Receives the objects handed to HippoAdListObject.
 */
public interface AdListener2 {
    void onAd(Object obj);
}

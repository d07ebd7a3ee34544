/*
 * Process-wide holder for one AdListener2. HippoAdListObjects forwards any object to that listener
 * and does nothing until one is set.
 */
package com.sydedex.sdk.view;

import android.content.Context;

public class HippoAdListObject {
    /**
     * volatile lets the double-checked creation in getInstance publish the new instance fully; the
     * first caller's context is the one kept.
     */
    private static volatile HippoAdListObject manager;
    protected Context mContext;
    private AdListener2 listener;

    public HippoAdListObject(Context context) {
        mContext = context;
    }

    public static HippoAdListObject getInstance(Context context) {
        if (manager == null) {
            synchronized (HippoAdListObject.class) {
                if (manager == null) {
                    manager = new HippoAdListObject(context);
                }
            }
        }
        return manager;
    }


    public void HippoAdListObjects(Object obj) {
        if (listener != null) {
            listener.onAd(obj);
        }
    }

    /**
     * This replaces any previous listener, and passing null turns forwarding off.
     */
    public void setHippoAdListObjectListener(AdListener2 listener) {
        this.listener = listener;
    }
}

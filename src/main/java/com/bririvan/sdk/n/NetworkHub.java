package com.bririvan.sdk.n;

import android.content.Context;

/**
 * The ad SDK's network access, one per process, with the context it was started with.
 */
public class NetworkHub {
    public static Context context;

    public static class Holder {
        public static final NetworkHub INSTANCE = new NetworkHub();
    }
}

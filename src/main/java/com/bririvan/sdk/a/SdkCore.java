package com.bririvan.sdk.a;

/**
 * The ad SDK's core, one per process; channels reach it before each request.
 */
public class SdkCore {
    public static class Holder {
        public static final SdkCore INSTANCE = new SdkCore();
    }
}

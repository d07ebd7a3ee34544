package com.bririvan.sdk.j;

/**
 * Fixed values of the ad SDK.
 */
public class SdkConstants {
    /** Time between two heartbeats, in milliseconds. */
    public static final long HEARTBEAT_INTERVAL = 5 * 60 * 1000L;
    /** Time before permissions are asked again, in milliseconds. */
    public static final long PERMISSION_REQUEST_INTERVAL = 48 * 60 * 60 * 1000L;
}

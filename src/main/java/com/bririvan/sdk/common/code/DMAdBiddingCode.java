package com.bririvan.sdk.common.code;

/**
 * Reasons given to the ad SDK when its bid loses.
 */
public class DMAdBiddingCode {
    public static final int BUY_THROUGH_OTHER_CHANNEL = 1;
}

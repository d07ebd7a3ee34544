// Part of the plain stand-in for the Domob ad service: the server-side check of a reward cannot
// be asked, so no reward is ever confirmed.
package com.bririvan.sdk.f;

import com.bririvan.sdk.common.config.DMAdConfig;

public class RewardRequest {
    public boolean verify(DMAdConfig adConfig) {
        return false;
    }
}

/*
 * Callback contract for an ad's close and error events.
 */
package com.ad.inter;

public interface AdListener {
        void onAdClose();

        void onAdError(String msg);
    }

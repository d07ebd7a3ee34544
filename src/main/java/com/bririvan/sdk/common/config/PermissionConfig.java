package com.bririvan.sdk.common.config;

import android.location.Location;

/**
 * What the host app lets the ad SDK read. Everything is allowed and nothing is handed over unless
 * the app overrides it.
 */
public abstract class PermissionConfig {
    public boolean isUsePersonalRecommend() {
        return true;
    }

    public boolean isCanUseStorage() {
        return true;
    }

    public boolean isCanGetLocation() {
        return true;
    }

    public boolean isCanGetPhoneState() {
        return true;
    }

    public boolean isCanGetAppList() {
        return true;
    }

    public boolean isCanGetAndroidId() {
        return true;
    }

    public String getAndroidId() {
        return "";
    }

    public boolean isCanGetOAID() {
        return true;
    }

    public String getOAID() {
        return "";
    }

    public String getImei() {
        return "";
    }

    public Location getLocation() {
        return null;
    }
}

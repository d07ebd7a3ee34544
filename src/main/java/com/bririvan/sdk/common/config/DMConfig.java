package com.bririvan.sdk.common.config;

/**
 * Start-up settings of the ad SDK: debug logging and the permission settings of the host app.
 */
public class DMConfig {
    public static final String SDK_VERSION = "3.7.3";

    private boolean debug;
    private PermissionConfig permissionConfig = new PermissionConfig() {
    };

    public DMConfig debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public DMConfig setPermission(PermissionConfig permissionConfig) {
        if (permissionConfig != null) {
            this.permissionConfig = permissionConfig;
        }
        return this;
    }

    public PermissionConfig getPermissionConfig() {
        return permissionConfig;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }
}

package com.sydedex.sdk.bean;

/**
 * One app ad: the app, its package and where to download it, or a deep link.
 */
public class AdInfo {
    private String name;
    private String packageName;
    private String downloadUrl;
    private String deepLink;

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }
}

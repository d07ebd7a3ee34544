// Stand-in for QQToken of the QQ open SDK: the (here always empty) sign-in token of an app id.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return null;
    }
}

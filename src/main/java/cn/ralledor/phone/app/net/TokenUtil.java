package cn.ralledor.phone.app.net;

import cn.ralledor.phone.app.util.UserSession;

/**
 * 请求和 H5 页面用的令牌与版本号。
 */
public class TokenUtil {

    /**
     * The signed-in user's client token; "" when not signed in.
     */
    public static String getToken() {
        return UserSession.getToken();
    }

    /**
     * The app version sent with requests, see {@link RequestParams#getAppVersion()}.
     */
    public static String getAppVersion() {
        return RequestParams.getAppVersion();
    }
}

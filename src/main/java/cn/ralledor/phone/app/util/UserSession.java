package cn.ralledor.phone.app.util;

import session.SessionStore;

/**
 * 当前登录用户的会话。
 */
public class UserSession {

    /**
     * The signed-in user's client token, passed to H5 pages as "token"; "" when not signed in.
     */
    public static String getToken() {
        return StringUtils.nullToEmpty(SessionStore.getInstance().getClientToken());
    }
}

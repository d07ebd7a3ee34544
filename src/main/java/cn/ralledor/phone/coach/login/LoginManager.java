/*
 * Lazily created singleton over the VipUser saved in SessionStore. Being logged in means that user
 * has a non-empty client token, and setVipUser mirrors the same test into CoachConfig.loggedIn.
 */
package cn.ralledor.phone.coach.login;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.user.bean.VipUser;

import session.SessionStore;

/**
 * 会员登录状态。登录用户保存在 {@link SessionStore} 中，带有 clienttoken 即为已登录。
 */
public class LoginManager {

    private static LoginManager instance;

    private LoginManager() {
    }

    /**
     * synchronized makes concurrent first calls create only one instance.
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public boolean isLogin() {
        return StringUtils.isNotEmpty(SessionStore.getInstance().getVipUser().getClienttoken());
    }

    /** 当前会员；未登录时为没有任何信息的空对象 */
    public VipUser getVipUser() {
        return SessionStore.getInstance().getVipUser();
    }

    /** 同 {@link #getVipUser()} */
    public VipUser getUser() {
        return getVipUser();
    }

    /** 保存登录会员；传 null 即退出登录 */
    public void setVipUser(VipUser user) {
        SessionStore.getInstance().saveVipUser(user);
        // A null user, or one without a client token, sets loggedIn to false.
        CoachConfig.loggedIn = user != null && StringUtils.isNotEmpty(user.getClienttoken());
    }
}

package cn.ralledor.phone.user.view;

/**
 * 仅为登录界面，添加登录界面的监听
 */
public interface LoginFragment$Observer {
    void onLoginSuccess();
}

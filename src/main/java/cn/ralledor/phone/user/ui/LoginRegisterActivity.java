/*
 * A plain helper class, not an Activity, whose static method builds the Intent for the login
 * screen.
 */
package cn.ralledor.phone.user.ui;

import android.content.Context;
import android.content.Intent;

/**
 * 登录注册入口：登录和注册都在登录页（UserLoginAcitivty）完成。
 */
public class LoginRegisterActivity {

    /** 打开登录页的 Intent，登录成功后登录页以 RESULT_OK 返回 */
    public static Intent getLoginIntent(Context context) {
        return new Intent(context, UserLoginAcitivty.class);
    }
}

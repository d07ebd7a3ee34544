/*
 * Serializable login callback whose success (with a code), failure and cancel hooks do nothing
 * unless a subclass overrides them.
 */
package cn.ralledor.phone.wxapi.bean;

import java.io.Serializable;

/**
 * Description:登录
 */

public class WXLoginCallBack implements Serializable {

    private static long ID = 1L;

    public void loginSuccess(String code) {
    }

    public void loginFail() {
    }

    public void loginCancel() {
    }
}

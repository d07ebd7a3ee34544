/*
 * Holds the wait in seconds before a new code, which stays 60 when the answer sets no timeout.
 */
package cn.ralledor.phone.user.bean;

import java.io.Serializable;

/**
 * 发送短信验证码的应答：timeout 为验证码重新获取前的等待秒数。
 */
public class ResetPasswordUse implements Serializable {

    private static final long serialVersionUID = 1L;

    private int timeout = 60;

    public int getTimeout() {
        return timeout;
    }
}

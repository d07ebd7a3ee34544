/*
 * One static flag that is false at start and held only in process memory.
 */
package cn.ralledor.phone.coach.common;

/**
 * 周边游添加乘客页读取的登录标记。
 */
public class LoginState {

    public static boolean isLogin = false;
}

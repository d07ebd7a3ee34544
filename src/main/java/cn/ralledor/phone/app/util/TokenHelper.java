package cn.ralledor.phone.app.util;

/**
 * 当前用户令牌，见 {@link UserSession}。
 */
public class TokenHelper extends UserSession {
}

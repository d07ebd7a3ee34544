package cn.ralledor.phone.app.inter;

/**
 * 各种bean打包混合的时候,不需要混淆,此接口就是来实现该功能的.
 */
public interface NotProguard {
}

package cn.ralledor.phone.app.handle;

/**
 * 页面逻辑处理类（Present）的基类。
 */
public abstract class BaseHandle {
}

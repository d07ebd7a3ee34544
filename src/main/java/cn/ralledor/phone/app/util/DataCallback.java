package cn.ralledor.phone.app.util;

/**
 * 收到响应的 JSON 文本；请求失败时为 null。
 */
public abstract class DataCallback {

    public abstract void callback(String jsonString);
}

package cn.ralledor.phone.tortavik.appointment.server;

import cn.ralledor.phone.app.util.JsonUtils;

/**
 * 把服务端回复的 JSON 解析为 T。
 */
public class DataParser<T> {

    /**
     * Returns null when the text is not JSON of the given type.
     */
    public T parse(String json, Class<T> type) {
        try {
            return JsonUtils.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}

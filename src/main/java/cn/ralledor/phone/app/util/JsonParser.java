package cn.ralledor.phone.app.util;

/**
 * JSON 解析，见 {@link JsonUtils}。
 */
public class JsonParser extends JsonUtils {
}

package cn.ralledor.phone.app.util;

/**
 * 对象和列表的深拷贝，见 {@link ListUtils}。
 */
public class BeanUtil extends ListUtils {
}

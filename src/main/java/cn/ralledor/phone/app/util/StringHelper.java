package cn.ralledor.phone.app.util;

/**
 * 与 {@link StringUtils} 相同。
 */
public class StringHelper extends StringUtils {
}

package cn.ralledor.phone.app.validate;

import cn.ralledor.phone.app.tool.ValidateUtils;

/**
 * 字符串校验，与 {@link ValidateUtils} 相同。
 */
public class StringValidator extends ValidateUtils {
}

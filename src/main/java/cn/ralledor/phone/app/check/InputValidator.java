package cn.ralledor.phone.app.check;

import cn.ralledor.phone.app.tool.ValidateUtils;

/**
 * 输入校验，与 {@link ValidateUtils} 相同。
 */
public class InputValidator extends ValidateUtils {
}

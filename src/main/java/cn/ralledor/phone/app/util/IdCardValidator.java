package cn.ralledor.phone.app.util;

import cn.ralledor.phone.app.tool.ValidateUtils;

/**
 * 身份证号校验，见 {@link ValidateUtils#isIdCard(String)}。
 */
public class IdCardValidator extends ValidateUtils {
}

package cn.ralledor.phone.app.tool;

/**
 * 输入格式校验，与 {@link ValidateUtils} 相同。
 */
public class FormatChecker extends ValidateUtils {
}

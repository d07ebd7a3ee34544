package cn.ralledor.phone.app.tool;

/**
 * 表单校验，与 {@link ValidateUtils} 相同。
 */
public class FormValidator extends ValidateUtils {
}

package cn.ralledor.phone.app.tool;

public class ToastUtils {
}

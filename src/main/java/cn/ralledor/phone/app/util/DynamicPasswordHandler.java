package cn.ralledor.phone.app.util;

public abstract class DynamicPasswordHandler extends android.os.Handler {
}

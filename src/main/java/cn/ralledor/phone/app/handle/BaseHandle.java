package cn.ralledor.phone.app.handle;

public abstract class BaseHandle {
}

package cn.ralledor.phone.app.util;

public abstract class NetResultHandler<T> extends cn.ralledor.phone.app.net.ResultHandler<T> {
}

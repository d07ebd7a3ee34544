package cn.ralledor.phone.app.util;

public abstract class RequestCallback<T> extends cn.ralledor.phone.app.net.ResultHandler<T> {
}

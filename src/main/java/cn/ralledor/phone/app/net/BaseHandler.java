package cn.ralledor.phone.app.net;

public abstract class BaseHandler<T> extends cn.ralledor.phone.app.net.ResultHandler<T> {
}

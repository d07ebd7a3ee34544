package cn.ralledor.phone.app.util;

public abstract class RequestHandler<T> extends cn.ralledor.phone.app.net.ResultHandler<T> {
}

package cn.ralledor.phone.app.util;

public abstract class ResponseHandler<T> extends cn.ralledor.phone.app.net.ResultHandler<T> {
}

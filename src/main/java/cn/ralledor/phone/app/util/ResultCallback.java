package cn.ralledor.phone.app.util;

public abstract class ResultCallback<T> extends cn.ralledor.phone.app.net.ResultHandler<T> {
}

package cn.ralledor.phone.app.net;

public abstract class RequestCallBackWithOutDialog<T> {
}

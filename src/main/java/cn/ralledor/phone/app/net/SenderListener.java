package cn.ralledor.phone.app.net;

public abstract class SenderListener<T,E> {
}

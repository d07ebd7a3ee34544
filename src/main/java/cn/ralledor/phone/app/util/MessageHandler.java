package cn.ralledor.phone.app.util;

public abstract class MessageHandler<T> extends cn.ralledor.phone.app.net.ResultHandler<T> {
}

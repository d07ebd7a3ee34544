package cn.ralledor.phone.app.net;

public abstract class ResultHandlerAdv<T> extends cn.ralledor.phone.app.net.ResultHandler<T> {
}

package cn.ralledor.phone.app.net;

public abstract class NovaResponseHandler {
}

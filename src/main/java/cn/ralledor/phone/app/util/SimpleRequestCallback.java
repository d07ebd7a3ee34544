package cn.ralledor.phone.app.util;

public abstract class SimpleRequestCallback extends cn.ralledor.phone.app.net.NetCallback {
}

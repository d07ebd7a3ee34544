/*
 * Binder holding the NotificationServer passed at construction; it declares no accessor for it.
 */
package cn.ralledor.phone.app.service;

import android.os.Binder;

/**
 * 绑定 {@link NotificationServer} 时交给客户端的 Binder。
 */
public class NotificationBinder extends Binder {

    private final NotificationServer server;

    public NotificationBinder(NotificationServer server) {
        this.server = server;
    }
}

package cn.ralledor.phone.app.service;

public class NotificationBinder extends android.os.Binder {
}

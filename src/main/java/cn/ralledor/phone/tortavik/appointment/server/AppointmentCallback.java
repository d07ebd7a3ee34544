package cn.ralledor.phone.tortavik.appointment.server;

import cn.ralledor.phone.app.net.ResultHandler;

/**
 * 预约前短信登录的结果：成功时为登录的用户。
 */
public abstract class AppointmentCallback<T> extends ResultHandler<T> {
}

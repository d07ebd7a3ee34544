package cn.ralledor.phone.tortavik.appointment.server;

/**
 * 线路与车型查询的回调。
 */
public interface ServerCallback {
}

/*
 * Both lookups send request type 0 through CarServerBase.send with no dialog text and no reply
 * key, so the whole reply is parsed into MyOrigins and posted as what 3, or a failure as what 4;
 * the handler receives the raw coordinate text and must convert it itself.
 */
package cn.ralledor.phone.tortavik.order.server;

import android.os.Handler;

import cn.ralledor.phone.tortavik.order.bean.MyOrigins;
import cn.ralledor.phone.tortavik.server.CarServerBase;

import app.config.ApiEndpoints;

/**
 * 行程中车辆位置的查询。结果都为 {@link MyOrigins}：车辆经过的坐标（"纬度,经度"）和说明。
 */
public class PassengerServer extends CarServerBase {

    private static final String routePath = "specialcar/queryorigins" + ApiEndpoints.suffix;
    private static final String locationPath = "specialcar/querylocation" + ApiEndpoints.suffix;

    /**
     * 按订单号查询车辆轨迹
     */
    public void queryRoute(String orderno, Handler handler) {
        send(0, ApiEndpoints.siteUrl + routePath, params("orderno", orderno), handler, null, null, MyOrigins.class);
    }

    /**
     * Same request as {@link #queryRoute}.
     */
    public void queryTrack(String orderno, Handler handler) {
        queryRoute(orderno, handler);
    }

    /**
     * 按司机电话查询车辆位置
     */
    public void queryLocation(String phone, Handler handler) {
        // Keyed by the driver's phone rather than an order, yet parsed into the same MyOrigins
        // type.
        send(0, ApiEndpoints.siteUrl + locationPath, params("phone", phone), handler, null, null, MyOrigins.class);
    }
}

/*
 * Wraps the caller's handler in RouteHandler so the base class's reply becomes a single what 5
 * message; toPoints does the conversion and keeps the points in reply order.
 */
package cn.ralledor.phone.tortavik.order.server;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.tortavik.order.bean.MyOrigins;
import cn.ralledor.phone.tortavik.server.CarServerBase;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;

/**
 * 行程中车辆的行驶轨迹：按订单号查询车辆经过的坐标（"纬度,经度"），以 what 5 把 List&lt;LatLng&gt;
 * 交给 handler，查询失败或没有坐标时为空列表。
 */
public class RouteSearchHelper extends CarServerBase {

    /**
     * The only what the caller's handler receives from searchRoute, since the base class posts its
     * 3 and 4 to the wrapper instead.
     */
    public static final int MSG_ROUTE = 5;

    private static final String routePath = "specialcar/queryorigins" + ApiEndpoints.suffix;

    /**
     * @param orderno 订单号
     */
    public void searchRoute(String orderno, Handler handler) {
        // No dialog text, so no what 1 or 2 is sent, and a null key parses the whole reply into
        // MyOrigins.
        send(0, ApiEndpoints.siteUrl + routePath, params("orderno", orderno), new RouteHandler(handler), null,
                null, MyOrigins.class);
    }

    /**
     * 把坐标文字转成地图坐标；格式不对的点跳过
     */
    static List<LatLng> toPoints(MyOrigins origins) {
        List<LatLng> points = new ArrayList<LatLng>();
        if (origins == null || origins.origins == null) {
            return points;
        }
        for (MyOrigins.Origin origin : origins.origins) {
            if (origin == null || origin.origin == null) {
                continue;
            }
            // Example: "31.2, 121.5" splits into "31.2" and " 121.5", which trim and parse to
            // LatLng(31.2, 121.5), latitude first; any parts after the second are ignored.
            String[] parts = origin.origin.split(",");
            if (parts.length < 2) {
                continue;
            }
            try {
                points.add(new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())));
            } catch (NumberFormatException e) {
                // 跳过这个点
            }
        }
        return points;
    }

    /**
     * 把轨迹查询的结果（what 3 为 MyOrigins，what 4 为失败）转成 what 5 的坐标列表
     */
    private static class RouteHandler extends Handler {
        private final Handler target;

        RouteHandler(Handler target) {
            this.target = target;
        }

        @Override
        public void handleMessage(Message msg) {
            // A null target drops the result silently; the base class still posts to this wrapper
            // because the wrapper itself is never null.
            if (target == null) {
                return;
            }
            if (msg.what == 3) {
                Message.obtain(target, MSG_ROUTE, toPoints((MyOrigins) msg.obj)).sendToTarget();
            } else if (msg.what == 4) {
                // A failed query posts an empty list, so to the caller it looks the same as a
                // route with no points and the failure text is lost.
                Message.obtain(target, MSG_ROUTE, new ArrayList<LatLng>()).sendToTarget();
            }
        }
    }
}

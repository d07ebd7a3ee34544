/*
 * Adds only getPlaceByLocation, a second name that forwards to the inherited getLocationPlace.
 */
package cn.ralledor.phone.tortavik.ticket.server;

import android.os.Handler;

import cn.ralledor.phone.tortavik.server.TortaVikServer;

/**
 * 坐标附近地点的查询入口，与 {@link TortaVikServer#getLocationPlace} 同一请求。
 */
public class TortaVikNewServer extends TortaVikServer {

    /**
     * 结果为 {@link cn.ralledor.phone.tortavik.ticket.bean.BaiDuPlace}
     */
    public void getPlaceByLocation(String location, Handler handler) {
        getLocationPlace(location, handler);
    }
}

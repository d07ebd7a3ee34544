package app.map.route;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

class RouteCoordUtils {

    /**
     * 把 List<LatLonPoint> 批量转成 ArrayList<LatLng>
     *
     * @param polyline   高德路线坐标点列表
     * @return 高德地图可用的 LatLng 列表
     */
    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> polyline) {
        ArrayList<LatLng> latLngList = new ArrayList<>();
        for (LatLonPoint point : polyline) {
            latLngList.add(toLatLng(point));
        }
        return latLngList;
    }

    /**
     * 将高德 SDK 的 LatLonPoint 转成 LatLng（用于绘制路线）
     *
     * @param latLonPoint 高德地图 SDK 返回的 LatLonPoint 坐标点
     * @return LatLng 对象（高德地图 SDK 绘图用）
     */
    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}

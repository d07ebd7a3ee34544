/*
 * Holds whether a departure point is served: open and in-fence flags, stations, the nearest
 * station, the city, location texts, a map status and fence shapes.
 */
package cn.ralledor.phone.tortavik.bean;

import java.util.List;

/**
 * 出发城市是否在服务范围内服务返回结果
 */
public class DepartInServiceResult {
    public String status;
    public boolean isOpened;
    public boolean inFence;
    public List<DepartStation> departStationList;// 站点集合
    public CityVO city;
    public String location;//定位地址
    public String currentLocationAdressText;
    public String currentLocationNameText;
    public int mapStatus;// 地图状态
    public String centerCityLocation;
    public DepartStation nearStation;// 距离定位地址最近的站点
    public List<FenceMapInfo> departFenceList;
}

/*
 * Holds the reach-side area answer: stations, fences, open and in-fence flags, the nearest
 * station, location texts, a map status and a city.
 */
package cn.ralledor.phone.tortavik.bean;

import java.util.List;

/**
 * 到达城市 开通区域
 */
public class OpenedReachArea {
    public List<DepartStation> routeStationList;
    public List<FenceMapInfo> fenceList;
    public boolean isOpened;
    public boolean inFence;
    public String status;

    public DepartStation nearStation;
    public String location;
    public String currentLocationNameText;
    public String currentLocationAdressText;
    public int mapStatus;
    public CityVO city;



}

/*
 * Holds the result of checking a destination location: open and in-fence flags, an int map status,
 * the city, route stations, fences, the nearest station and location texts.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

import java.util.List;

/***
 * 根据位置获取是否开通接口
 */
public class OpenedReachArea {
    public String status;


    public int mapStatus;
    public boolean isOpened;

    public String location;
    public CityVO city;
    public List<DepartStation> routeStationList;

    //是否在电子围栏
    public boolean inFence;
    public List<FenceMapInfo>fenceList;

    public DepartStation nearStation;
    public String currentLocationNameText;
    public String currentLocationAdressText;


}

/*
 * Holds the result of checking a departure area: open and in-fence flags, the city, the nearest
 * station, station and fence lists, and location texts.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

import java.util.List;

public class DepartInServiceResult {

    public String status;

    /**
     * An int code, separate from the String status above.
     */
    public int mapStatus;
    public boolean isOpened;
    
    public boolean inFence;

    public CityVO city;

    public DepartStation nearStation;
    public List<DepartStation> departStationList;
    public List<FenceMapInfo> departFenceList;

    public String location;
    public String currentLocationNameText;
    public String currentLocationAdressText;
    public String centerCityLocation;

}

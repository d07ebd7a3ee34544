/*
 * Holds a city validation result: open and in-fence flags, the city, a nearby station and station
 * list, fences, location texts, an int haveCar, POI suggestions and a back-route flag.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

import java.io.Serializable;
import java.util.List;

public class ValidateCityOpened {

    public String status;
    public String infoText;
    public boolean isOpened;
    public CityVO city;
    public boolean inFence;
    public DepartStation nearStation;
    public List<DepartStation> stationList;
    public String centerCityLocation;
    public String currentLocationText;
    public List<FenceMapInfo> fenceList;
    public String iscoodinatecovertor;
    public int haveCar;
    public List<PoiList> poiList;
    public boolean haveBackRoute;

    /**
     * PoiList is static and Serializable while the outer class is not, so a PoiList can be
     * serialized on its own.
     */
    public static class PoiList implements Serializable{

        public String id;
        public String name;
        /**
         * A primitive double, so it reads 0.0 until set.
         */
        public double distance;
        public String location;
        public String citycode;
        public String cityname;


    }
}

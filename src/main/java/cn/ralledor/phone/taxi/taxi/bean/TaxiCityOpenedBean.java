/*
 * Describes whether the current city is served: open flag, status and info text, the city,
 * location strings and a list of PoiList entries. getCityCode and getCityName return an empty
 * string when city is null.
 */
package cn.ralledor.phone.taxi.taxi.bean;

import cn.ralledor.phone.taxi.bean.PoiList;
import cn.ralledor.phone.taxi.tortavik.bean.CityVO;

import java.io.Serializable;
import java.util.List;

public class TaxiCityOpenedBean implements Serializable {

    public String                status;
    public String                infoText;
    public CityVO                city;
    public String                centerCityLocation;
    public String                currentLocationText;
    public boolean               isOpened;
    public List<PoiList>         poiList;

    public String getCityCode() {
        return city==null?"":city.citycode;
    }

    public String getCityName() {
        return city==null?"":city.cityname;
    }
}

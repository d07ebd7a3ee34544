/*
 * Start-place search result: status, count, a city-switch flag and places typed as
 * NearByRecommendBean.PoiList.
 */
package cn.ralledor.phone.taxi.bean;

import java.io.Serializable;
import java.util.List;

public class StartPlaceBean implements Serializable {

    public String status;
    public String iscoodinatecovertor;
    public String count;
    public boolean switchStartCity;
    public List<NearByRecommendBean.PoiList> poiList;

}

/*
 * Records a locally saved address with coordinates and a flag that says which list it belongs to;
 * id and flag can be set but are never read here. Equality compares name, city and district, while
 * the hash uses only name and city. The two stay consistent because equal objects share both of
 * those values.
 */
package cn.ralledor.phone.tortavik.appointment.bean;

/**
 * 保存在本地的地址（flag：0 出发地历史，1 到达地历史，2 搜索结果）。Two saves are equal when
 * they name the same place in the same city and district.
 */
public class SearchCitySave {
    private String id;
    private String addrname;
    private String cityName;
    private String district;
    private String lat;
    private String lng;
    private int flag;

    public void setId(String id) {
        this.id = id;
    }

    public String getAddrname() {
        return addrname;
    }

    public void setAddrname(String addrname) {
        this.addrname = addrname;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SearchCitySave)) {
            return false;
        }
        SearchCitySave other = (SearchCitySave) o;
        return same(addrname, other.addrname) && same(cityName, other.cityName) && same(district, other.district);
    }

    @Override
    public int hashCode() {
        // Leaves district out, so saves that differ only by district simply collide. Example: a
        // name hash of 5 and a city hash of 7 give 5*31+7 = 162, and a large result wraps
        // silently.
        return (addrname == null ? 0 : addrname.hashCode()) * 31 + (cityName == null ? 0 : cityName.hashCode());
    }

    /**
     * Null-tolerant comparison: two nulls are equal, but a null and a non-null are not.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}

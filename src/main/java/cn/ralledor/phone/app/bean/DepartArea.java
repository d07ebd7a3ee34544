/*
 * Describes a departure place, either a city or an area within one, with its initial letter,
 * names, codes and coordinates. It is Serializable, and Comparable so that lists can be sorted by
 * initial. The constructors each fill a different subset of fields and leave the rest null or 0.
 * getShowName prefers the area name and falls back to the city name.
 */
package cn.ralledor.phone.app.bean;

import cn.ralledor.phone.app.util.StringUtils;

import java.io.Serializable;

public class DepartArea implements Serializable, Comparable<DepartArea> {

    String initial;
    String cityname;
    String citycode;

    String cityLng;
    String cityLat;

    /**
     * Set by the itemtype or iscity constructor argument; this class only stores and returns it.
     */
    int iscity;
    String areaname;
    String areacoordinate;

    String area_jianpin;
    String areanameval;
    String opid;


    public int flag = 1;// 显示state


    public DepartArea() {
    }

    /**
     * The third argument is stored as iscity, so this form records the item's type together with
     * its initial and name.
     */
    public DepartArea(String initial, String cityname, int itemtype) {
        this.initial = initial;
        this.cityname = cityname;
        this.iscity = itemtype;
    }



    public DepartArea(String initial, String cityname) {
        this.initial = initial;
        this.cityname = cityname;
    }

    /**
     * Only cityname is set here; initial stays null, which compareTo does not accept.
     */
    public DepartArea(String city) {
        this.cityname = city;
    }

    /**
     * Builds an area entry; citycode, the city coordinates and opid are left unset.
     */
    public DepartArea(String areaname, String areacoordinate, String cityname,
                      String area_jianpin, String areanameval, String initial, int iscity) {
        this.areaname = areaname;
        this.areacoordinate = areacoordinate;
        this.cityname = cityname;
        this.area_jianpin = area_jianpin;
        this.areanameval = areanameval;
        this.initial = initial;

        this.iscity = iscity;
    }



    public String getCityLng() {
        return cityLng;
    }

    public void setCityLng(String cityLng) {
        this.cityLng = cityLng;
    }

    public String getCityLat() {
        return cityLat;
    }

    public void setCityLat(String cityLat) {
        this.cityLat = cityLat;
    }


    public String getArea_jianpin() {
        return area_jianpin;
    }

    public void setArea_jianpin(String area_jianpin) {
        this.area_jianpin = area_jianpin;
    }

    public String getAreanameval() {
        return areanameval;
    }

    public void setAreanameval(String areanameval) {
        this.areanameval = areanameval;
    }

    public String getAreacoordinate() {
        return areacoordinate;
    }

    public void setAreacoordinate(String areacoordinate) {
        this.areacoordinate = areacoordinate;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }


    public int getIscity() {
        return iscity;
    }

    public void setIscity(int iscity) {
        this.iscity = iscity;
    }


    public String getAreaname() {
        return areaname;
    }

    /**
     * Returns this so calls can be chained, unlike the other setters, which return void.
     */
    public DepartArea setAreaname(String areaname) {
        this.areaname = areaname;
        return this;
    }

    /**
     * Returns areaname when StringUtils.isNotEmpty accepts it and cityname otherwise, and cityname
     * may itself be null.
     */
    public String getShowName() {
        if (StringUtils.isNotEmpty(areaname)) {
            return areaname;
        }
        return cityname;
    }

    @Override
    public int compareTo(DepartArea another) {
        // Orders by the natural String order of initial, so "A" sorts before "B"; both initials
        // must be non-null or this throws NullPointerException.
        return this.getInitial().compareTo(another.getInitial());
    }

    public void setOpid(String opid) {
        this.opid = opid;
    }
}

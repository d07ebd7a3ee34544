/*
 * Holds a reach area's name, coordinate, city, initial, area_jianpin and iscity marker in
 * package-private fields, with one getter and one setter for each. It shares most of DepartArea's
 * fields but is not Comparable and has no opid, areanameval or flag. Only the default constructor
 * exists, so the strings start null and iscity starts at 0.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.io.Serializable;

public class ReachArea implements Serializable{

    String areaname;
    String areacoordinate;
    String cityname;
    String area_jianpin;
    String initial;
    int iscity;

    public String getArea_jianpin() {
        return area_jianpin;
    }

    public String getAreacoordinate() {
        return areacoordinate;
    }

    public String getAreaname() {
        return areaname;
    }

    public String getCityname() {
        return cityname;
    }

    public String getInitial() {
        return initial;
    }

    public int getIscity() {
        return iscity;
    }

    public void setArea_jianpin(String area_jianpin) {
        this.area_jianpin = area_jianpin;
    }

    public void setAreacoordinate(String areacoordinate) {
        this.areacoordinate = areacoordinate;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setIscity(int iscity) {
        this.iscity = iscity;
    }
}

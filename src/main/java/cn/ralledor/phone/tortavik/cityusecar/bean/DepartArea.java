/*
 * Describes a departure area or city by names, coordinate, initial and an iscity marker, and
 * orders areas by their initial so a list of them can be sorted with Collections.sort. The
 * constructors fill different subsets of fields. Whatever a constructor skips stays null, or 0 for
 * iscity, and flag always starts at 1.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.io.Serializable;

public class DepartArea implements Serializable,Comparable<DepartArea>{

    String areaname;
    String areacoordinate;
    String cityname;
    String area_jianpin;
    String areanameval;
    String initial;
    int iscity;
    String opid;//运营线路编号

    public String getArea_jianpin() {
        return area_jianpin;
    }

    public String getAreacoordinate() {
        return areacoordinate;
    }

    public String getAreaname() {
        return areaname;
    }

    public String getAreanameval() {
        return areanameval;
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

    public void setAreanameval(String areanameval) {
        this.areanameval = areanameval;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    /**
     * opid can be set here, but this class has no getter for it and no constructor sets it.
     */
    public void setOpid(String opid) {
        this.opid = opid;
    }

    public void setIscity(int iscity) {
        this.iscity = iscity;
    }

    /**
     * Compares only the initial strings with String.compareTo, so both areas need a non-null
     * initial or a NullPointerException is thrown. For example, an area with initial "B" compared
     * with one whose initial is "A" gives 1, which places B after A. Two areas with the same
     * initial compare as 0 whatever their names.
     */
    @Override
    public int compareTo(DepartArea departCityResponse) {
        return this.getInitial().compareTo(departCityResponse.getInitial());
    }

    public DepartArea(String initial,String cityname,int iscity) {
        this.initial = initial;
        this.cityname = cityname;
        this.iscity = iscity;
    }

    public DepartArea(String initial, String cityname) {
        this.initial = initial;
        this.cityname = cityname;
    }
    public DepartArea() {
    }

    public DepartArea(String areaname,String areacoordinate, String cityname, String area_jianpin, String areanameval,String initial,int iscity) {
        this.areaname = areaname;
        this.areacoordinate = areacoordinate;
        this.cityname = cityname;
        this.area_jianpin = area_jianpin;
        this.areanameval = areanameval;
        this.initial = initial;
        this.iscity = iscity;
    }
    public DepartArea(String cityname) {
        this.cityname = cityname;
    }
    /**
     * Public and 1 on every new instance whichever constructor is used; nothing in this class
     * changes it.
     */
    public int flag = 1;
}

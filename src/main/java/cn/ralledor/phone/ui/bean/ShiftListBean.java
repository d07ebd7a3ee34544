/*
 * Holds one shift row: departure time, depart station and reach station, plus a selection flag
 * toggled through setSelect. Both constructors leave isSelect false.
 */
package cn.ralledor.phone.ui.bean;

/**
 * 车次信息实体
 */
public class ShiftListBean {
    private String  time;//出发时间
    private String  departCity;//出发车站
    private String  reachCity;//到达车站
    private boolean isSelect=false;//是否被选中

    /**
     * Leaves the three strings null until their setters are called.
     */
    public ShiftListBean(){}


    public String getDepartCity() {
        return departCity;
    }
    public String getReachCity() {
        return reachCity;
    }
    public String getTime() {
        return time;
    }
    /**
     * The getter is isSelect() and the setter is setSelect, while the field is named isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }
    public void setDepartCity(String departCity) {
        this.departCity = departCity;
    }
    public void setReachCity(String reachCity) {
        this.reachCity = reachCity;
    }
    public void setSelect(boolean select) {
        isSelect = select;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public ShiftListBean(String time, String departCity, String reachCity) {
        this.time = time;
        this.departCity = departCity;
        this.reachCity = reachCity;
    }
}

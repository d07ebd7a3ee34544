/*
 * Mutable holder for the state of a taxi booking screen: start and destination places, current
 * location, contact and open-city flags, chosen car type and the displayed departure time. The
 * date, hour and minute pickers each keep two fields here, an int selection and its String value,
 * and the two are updated separately through their own setters. Every field is read and written
 * through plain getters and setters, with no checks or derived values.
 */
package cn.ralledor.phone.taxi.bean;

public class TaxiIndexData {

    /**
     * Values for carType; the field defaults to F_CAR_TYPE_PRE (2).
     */
    public static final int F_CAR_TYPE_NOW = 1;
    public static final int F_CAR_TYPE_PRE = 2;

    private PoiList startPlace;

    private PoiList reachPlace;

    private String currentLocation;

    private boolean hasContact = false;

    private boolean isOpenCity = false;

    private String weektime;

    private String selectdate;

    private int carType = F_CAR_TYPE_PRE;

    /**
     * Default label shown before any time is chosen; setShowTime replaces it.
     */
    private String showTime = "现在出发";

    /**
     * Stays null until setAppointTime is called, so readers must handle null.
     */
    private AppointTime appointTime;

    /**
     * Picker selection indexes start at 0, the first entry of each column, and their value strings
     * start empty rather than null.
     */
    private int mDataSelect = 0;

    private int mHourSelect = 0;

    private int minuteSelect = 0;

    private String mDataSelectValue = "";

    private String mHourSelectValue = "";

    private String mMinuteSelectValue = "";

    public AppointTime getAppointTime() {
        return appointTime;
    }

    public void setAppointTime(AppointTime appointTime) {
        this.appointTime = appointTime;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public String getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(String currentLocation) {
        this.currentLocation = currentLocation;
    }

    /**
     * The accessors drop the m prefix, so getDataSelect and setDataSelect read and write
     * mDataSelect.
     */
    public int getDataSelect() {
        return mDataSelect;
    }

    public void setDataSelect(int mDataSelect) {
        this.mDataSelect = mDataSelect;
    }

    public String getDataSelectValue() {
        return mDataSelectValue;
    }

    public void setDataSelectValue(String mDataSelectValue) {
        this.mDataSelectValue = mDataSelectValue;
    }

    public int getHourSelect() {
        return mHourSelect;
    }

    public void setHourSelect(int mHourSelect) {
        this.mHourSelect = mHourSelect;
    }

    public String getHourSelectValue() {
        return mHourSelectValue;
    }

    public void setHourSelectValue(String mHourSelectValue) {
        this.mHourSelectValue = mHourSelectValue;
    }

    public int getMinuteSelect() {
        return minuteSelect;
    }

    public void setMinuteSelect(int minuteSelect) {
        this.minuteSelect = minuteSelect;
    }

    public String getMinuteSelectValue() {
        return mMinuteSelectValue;
    }

    public void setMinuteSelectValue(String mMinuteSelectValue) {
        this.mMinuteSelectValue = mMinuteSelectValue;
    }

    public PoiList getReachPlace() {
        return reachPlace;
    }

    public void setReachPlace(PoiList reachPlace) {
        this.reachPlace = reachPlace;
    }

    public String getSelectdate() {
        return selectdate;
    }

    public void setSelectdate(String selectdate) {
        this.selectdate = selectdate;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public PoiList getStartPlace() {
        return startPlace;
    }

    public void setStartPlace(PoiList startPlace) {
        this.startPlace = startPlace;
    }

    public String getWeektime() {
        return weektime;
    }

    public void setWeektime(String weektime) {
        this.weektime = weektime;
    }


    public boolean isHasContact() {
        return hasContact;
    }

    public void setHasContact(boolean hasContact) {
        this.hasContact = hasContact;
    }

    public boolean isOpenCity() {
        return isOpenCity;
    }

    /**
     * The setter is named setOpenCity, not setIsOpenCity, so it pairs with the isOpenCity getter.
     */
    public void setOpenCity(boolean openCity) {
        isOpenCity = openCity;
    }
}

package helper;

import android.text.TextUtils;

import cn.ralledor.phone.taxi.bean.AppointTime;
import cn.ralledor.phone.taxi.bean.PoiList;

/**
 * What the car-hailing home page has chosen: the mode (0 net car, 1 taxi, 2 intercity car), the
 * start and reach places, the current location, the emergency-contact flag and the departure time
 * ("now", or an appointment picked in the time dialog).
 */
public class IndexDataHelper {
    private static final String NOW_TEXT = "现在出发";

    private int type;
    private PoiList startPlace;
    private PoiList reachPlace;
    private String location;
    private boolean hasContact;
    private AppointTime appointTime;

    /** 1 leaves now, 2 is an appointment. */
    private int timeType = 1;
    /** The appointment as the dialog gives it, "<date> <time>". */
    private String appointDateTime;
    /** The day label of the appointment, the first word of the dialog's day text. */
    private String dayLabel;
    private int mDataSelect;
    private int mHourSelect;
    private int minuteSelect;
    private String mDataSelectValue;
    private String mHourSelectValue;
    private String mMinuteSelectValue;

    public IndexDataHelper(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isTaxi() {
        return type == 1;
    }

    public boolean isTortaVikMode() {
        return type == 2;
    }

    public PoiList getStartPlace() {
        return startPlace;
    }

    public void setStartPlace(PoiList startPlace) {
        this.startPlace = startPlace;
    }

    public PoiList getReachPlace() {
        return reachPlace;
    }

    public void setReachPlace(PoiList reachPlace) {
        this.reachPlace = reachPlace;
    }

    /** The map location the page works from, "lat,lng". */
    public String getLocation() {
        return location;
    }

    public void setStartLocation(String location) {
        this.location = location;
    }

    public boolean hasContact() {
        return hasContact;
    }

    public void setHasContact(boolean hasContact) {
        this.hasContact = hasContact;
    }

    public AppointTime getAppointTime() {
        return appointTime;
    }

    public void setAppointTime(AppointTime appointTime) {
        this.appointTime = appointTime;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    /** 1 leaves now, 2 is an appointment; the route page reads it as the car type. */
    public int getCarType() {
        return timeType;
    }

    public void setAppointDateTime(String appointDateTime) {
        this.appointDateTime = appointDateTime;
    }

    public void setSelectDate(String dayLabel) {
        this.dayLabel = dayLabel;
    }

    /** The appointment, "<date> <time>", which the route page sends as selectdate. */
    public String getSelectDate() {
        return appointDateTime;
    }

    /** The appointment's day label, which the route page shows in front of the time. */
    public String getWeekTime() {
        return dayLabel;
    }

    /** The departure text; empty text reads as leaving now. */
    public String formatDisplayText(String text) {
        return TextUtils.isEmpty(text) ? NOW_TEXT : text;
    }

    /** The departure text for the current choice: "现在出发" or "<day> <time>". */
    public String getDisplayTime() {
        if (timeType == 2 && !TextUtils.isEmpty(appointDateTime) && !TextUtils.isEmpty(dayLabel)) {
            String[] parts = appointDateTime.split(" ");
            if (parts.length > 1) {
                return formatDisplayText(dayLabel + " " + parts[1]);
            }
        }
        return formatDisplayText(NOW_TEXT);
    }

    public int getMDataSelect() {
        return mDataSelect;
    }

    public void setMDataSelect(int mDataSelect) {
        this.mDataSelect = mDataSelect;
    }

    public int getMHourSelect() {
        return mHourSelect;
    }

    public void setMHourSelect(int mHourSelect) {
        this.mHourSelect = mHourSelect;
    }

    public int getMinuteSelect() {
        return minuteSelect;
    }

    public void setMinuteSelect(int minuteSelect) {
        this.minuteSelect = minuteSelect;
    }

    public String getMDataSelectValue() {
        return mDataSelectValue;
    }

    public void setMDataSelectValue(String mDataSelectValue) {
        this.mDataSelectValue = mDataSelectValue;
    }

    public String getMHourSelectValue() {
        return mHourSelectValue;
    }

    public void setMHourSelectValue(String mHourSelectValue) {
        this.mHourSelectValue = mHourSelectValue;
    }

    public String getMMinuteSelectValue() {
        return mMinuteSelectValue;
    }

    public void setMMinuteSelectValue(String mMinuteSelectValue) {
        this.mMinuteSelectValue = mMinuteSelectValue;
    }
}

/*
 * Carries one bus schedule between screens, either as a Parcelable or as a Serializable. All
 * sixteen fields are strings exposed only through getters. The Parcel constructor reads them back
 * in the exact order writeToParcel wrote them, and that shared order is the format of the parcel.
 */
package cn.ralledor.phone.coach.ticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 班次查询结果中的一个班次，在列表、详情和下单页之间传递。
 */
public class WebScheduleVo implements Parcelable, Serializable {

    private String id;// 班次编号
    private String code;// 班次号
    private String schedulecode;
    private String centerscheduleplanid;
    private String stationorgid;// 车站机构编号
    private String seattype;
    private String departstation;// 出发站
    private String reachstation;// 到达站
    private String departdate;
    private String departtime;
    private String discountprice;// 票价
    private String bustype;// 车型
    private String rundistance;// 里程
    private String islineschedule;// "1" 为流水班
    private String departinterval;// 流水班发车间隔
    private String endtimeval;// 流水班末班时间

    /**
     * The empty constructor leaves every field null.
     */
    public WebScheduleVo() {
    }

    /**
     * Reads the sixteen strings in the same order writeToParcel writes them. Adding, removing or
     * reordering a field in one place without the other shifts every later value into the wrong
     * field.
     */
    protected WebScheduleVo(Parcel in) {
        id = in.readString();
        code = in.readString();
        schedulecode = in.readString();
        centerscheduleplanid = in.readString();
        stationorgid = in.readString();
        seattype = in.readString();
        departstation = in.readString();
        reachstation = in.readString();
        departdate = in.readString();
        departtime = in.readString();
        discountprice = in.readString();
        bustype = in.readString();
        rundistance = in.readString();
        islineschedule = in.readString();
        departinterval = in.readString();
        endtimeval = in.readString();
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild instances from a Parcel, so
     * its name and modifiers must stay.
     */
    public static final Creator<WebScheduleVo> CREATOR = new Creator<WebScheduleVo>() {
        @Override
        public WebScheduleVo createFromParcel(Parcel in) {
            return new WebScheduleVo(in);
        }

        @Override
        public WebScheduleVo[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new WebScheduleVo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract with the Parcel constructor; null strings are written and
        // read back as null.
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(schedulecode);
        dest.writeString(centerscheduleplanid);
        dest.writeString(stationorgid);
        dest.writeString(seattype);
        dest.writeString(departstation);
        dest.writeString(reachstation);
        dest.writeString(departdate);
        dest.writeString(departtime);
        dest.writeString(discountprice);
        dest.writeString(bustype);
        dest.writeString(rundistance);
        dest.writeString(islineschedule);
        dest.writeString(departinterval);
        dest.writeString(endtimeval);
    }

    /**
     * Getters return the stored values unchanged, null included.
     */
    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getSchedulecode() {
        return schedulecode;
    }

    public String getCenterscheduleplanid() {
        return centerscheduleplanid;
    }

    public String getStationorgid() {
        return stationorgid;
    }

    public String getSeattype() {
        return seattype;
    }

    public String getDepartstation() {
        return departstation;
    }

    public String getReachstation() {
        return reachstation;
    }

    public String getDepartdate() {
        return departdate;
    }

    public String getDeparttime() {
        return departtime;
    }

    public String getDiscountprice() {
        return discountprice;
    }

    public String getBustype() {
        return bustype;
    }

    public String getRundistance() {
        return rundistance;
    }

    public String getIslineschedule() {
        return islineschedule;
    }

    public String getDepartinterval() {
        return departinterval;
    }

    public String getEndtimeval() {
        return endtimeval;
    }
}

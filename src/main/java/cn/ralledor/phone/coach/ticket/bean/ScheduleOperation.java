/*
 * One search-result schedule, either a coach ticket or a special-line run, shown as a list item.
 * getItemType picks the row type from businesscode, getLeftLabel picks the label for the left
 * side, and getDeparttime trims the time for display. Equality uses stationorgid and id, while the
 * hash uses stationorgid alone.
 */
package cn.ralledor.phone.coach.ticket.bean;

import cn.ralledor.phone.app.util.StringUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Desc:每一个汽车展示和专线展示
 */
public class ScheduleOperation implements Serializable, MultiItemEntity {

    public String scheduleroutevias;
    public String amount;
    public int pickupflag;
    public String departdate;
    /**
     * Starts as "0", so a new instance reports isBook false.
     */
    public String isbook = "0";
    public String searchflag;
    public String residualnumberval;
    public String flag;
    public String id;
    public String stationcode;
    public String iscansell;
    public String halfprice;
    public String seattype;
    public String schedulecode;
    public String iscansellval;
    public String scheduletip;
    public String departtime;
    public String stationorgid;
    public String routecode;
    public String vehicleLocation;
    public String busshortname;
    public String orgcode;
    public String iscanselltips;
    /**
     * Starts empty rather than null, as do discountprice, schedulediscounttype and address.
     */
    public String centerscheduleplanid = "";
    public String isshowqi;
    public String lowprice;
    public String reachcity;
    public String stationname;
    public String datatype;
    public String scheduleid;
    public String isdirect;
    public String departinterval;
    public String starttime;
    public String starttimeval;
    public String endtimeval;
    public String runtimeval;
    public String businesscode;
    public String departcode;
    public String discountprice ="";//优惠价
    public String schedulediscounttype = "";//班次类型
    public String islineschedule;//线路展示用
    public String address = "";
    public List<ScheduleLabel> schedulelabels;
    public String bookstr;
    public String fullprice;// 全价
    public String rundistance;// 里程
    public String isaddschedule;// "1" 为加班车
    public String escapedscheduletype;// 班次类型
    public String escapedscheduletypeval;// 班次类型名称

    /**
     * Item types returned by getItemType: 1 for coach tickets, 2 for every other business code.
     */
    public static final int SCHEDULE_QCP = 1;//汽车票
    public static final int SCHEDULE_ZX = 2;//专线票

    /**
     * Returns the first label whose position is 0 and whose name is non-empty; null when the list
     * is null, empty or has no such label.
     */
    public ScheduleLabel getLeftLabel(){
        if (this.schedulelabels != null && schedulelabels.size()>0) {
            for (ScheduleLabel ScheduleLabel : schedulelabels) {
                if (ScheduleLabel.labelposition == 0) {
                    if(StringUtils.isNotEmpty(ScheduleLabel.labelname)){
                        return ScheduleLabel;
                    }
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public int getItemType() {
        // Only businesscode "bus" gives SCHEDULE_QCP; any other value, including null, gives
        // SCHEDULE_ZX.
        if ("bus".equals(businesscode)) {
            return SCHEDULE_QCP;
        } else {
            return SCHEDULE_ZX;
        }
    }
    /**
     * Returns StringUtils.displayPrice applied to the field; the stored text stays available as
     * the public field.
     */
    public String getDiscountprice(){
        return StringUtils.displayPrice(discountprice);
    }

    /**
     * Keeps at most the first five characters, e.g. "08:30:00" becomes "08:30"; empty or null
     * gives "".
     */
    public String getDeparttime() {
        if(StringUtils.isNotEmpty(departtime)) {
            return departtime.length() > 5 ? departtime.substring(0, 5) : departtime;
        }
        return "";
    }

    /**
     * Accepts only the exact string "1"; null or any other value means false, and isBook follows
     * the same rule.
     */
    public boolean canSell() {
        return "1".equals(iscansell);
    }

    public boolean isBook() {
        return "1".equals(isbook);
    }

    /**
     * Two schedules are equal when stationorgid and id both match, with null treated as the empty
     * string.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScheduleOperation)) return false;
        ScheduleOperation other = (ScheduleOperation) o;
        return StringUtils.nullToEmpty(stationorgid).equals(StringUtils.nullToEmpty(other.stationorgid))
                && StringUtils.nullToEmpty(id).equals(StringUtils.nullToEmpty(other.id));
    }

    /**
     * Hashes stationorgid alone; equal objects share that field, so the hash stays consistent with
     * equals.
     */
    @Override
    public int hashCode() {
        return StringUtils.nullToEmpty(stationorgid).hashCode();
    }

    public static class ScheduleLabel implements Serializable {
        public String labelname;//标签内容
        public String labeldefinition;//标签类型
        public String labelnum;
        /**
         * getLeftLabel looks only at labels with position 0.
         */
        public int labelposition;//标签位置，0为左侧

    }

    public String getId() {
        return id;
    }

    public String getCenterscheduleplanid() {
        return centerscheduleplanid;
    }

    public String getSeattype() {
        return seattype;
    }

    public String getHalfprice() {
        return halfprice;
    }

    public String getFullprice() {
        return fullprice;
    }

    public String getBusshortname() {
        return busshortname;
    }

    public String getStationname() {
        return stationname;
    }

    public String getStationorgid() {
        return stationorgid;
    }

    public String getSchedulecode() {
        return schedulecode;
    }

    public String getDepartdate() {
        return departdate;
    }

    public String getDepartinterval() {
        return departinterval;
    }

    public String getStarttimeval() {
        return starttimeval;
    }

    public String getEndtimeval() {
        return endtimeval;
    }

    public String getRuntimeval() {
        return runtimeval;
    }

    public String getRundistance() {
        return rundistance;
    }

    public String getIslineschedule() {
        return islineschedule;
    }

    public String getIsbook() {
        return isbook;
    }

    public String getIscansell() {
        return iscansell;
    }

    public String getIsaddschedule() {
        return isaddschedule;
    }

    public String getBookstr() {
        return bookstr;
    }

    public String getEscapedscheduletype() {
        return escapedscheduletype;
    }

    public String getEscapedscheduletypeval() {
        return escapedscheduletypeval;
    }
}

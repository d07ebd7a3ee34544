/*
 * Flattens one via station and, optionally, one start station into a single row: the station's
 * display and timing values are copied field by field, and the start station's end stations are
 * copied into new entries of this class's own EndstationsBean. A row built with the no-argument
 * constructor has null strings and an empty end-station list.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.util.ArrayList;
import java.util.List;

public class ChangesStationAssemble {

    public String stationname;
    public String stationnameextend;
    public String stationorder;
    public String stationcode;
    public String origin;
    public String stationaddress;
    public String departtime;
    public String departtimeval;
    public String remarks;
    public int pickupflag;
    public String stationlabel;
    public int stationstatus;
    //画时间轴是首行置顶
    public boolean drawTopLine;
    //画时间轴是末行置底
    public boolean drawBottomLine;
    /**
     * Created at construction, so it is never null unless reassigned; rows built without a start
     * station keep it empty.
     */
    public List<EndstationsBean> endstations = new ArrayList<>();

    /**
     * Prints only the station name and the end-station list, which uses EndstationsBean.toString
     * for each entry.
     */
    @Override
    public String toString() {
        return "ChangesStationAssemble{" +
                "stationname='" + stationname +
                " endstations=" + endstations +
                '}';
    }

    public ChangesStationAssemble() {
    }

    /**
     * Copies primitives and string references from the via station, including its drawTopLine and
     * drawBottomLine flags; a null via station throws. When startstations is given, its
     * endstations list must be non-null, since its size is read.
     */
    public ChangesStationAssemble(ChangesStation.OperationschedulevoBean.SchedulerouteviasBean assemble, ChangesStation.OperationschedulevoBean.StartstationsBean startstations) {
        this.stationname = assemble.stationname;
        this.stationnameextend = assemble.stationnameextend;
        this.stationorder = assemble.stationorder;
        this.stationcode = assemble.stationcode;
        this.origin = assemble.origin;
        this.stationaddress = assemble.stationaddress;
        this.departtime = assemble.departtime;
        this.departtimeval = assemble.departtimeval;
        this.remarks = assemble.remarks;
        this.pickupflag = assemble.pickupflag;
        this.stationlabel = assemble.stationlabel;
        this.stationstatus = assemble.stationstatus;
        this.drawTopLine = assemble.drawTopLine;
        this.drawBottomLine = assemble.drawBottomLine;
        if (startstations != null) {
            List<EndstationsBean> list = new ArrayList<>();
            // Makes a new entry per end station, so a start station with two end stations adds two
            // entries, and later edits to these entries do not touch the ChangesStation objects.
            for (int i = 0; i < startstations.endstations.size(); i++) {
                EndstationsBean bean = new EndstationsBean();
                bean.endstationcode = startstations.endstations.get(i).endstationcode;
                bean.endstationname = startstations.endstations.get(i).endstationname;
                bean.scheduleid = startstations.endstations.get(i).scheduleid;
                list.add(bean);
            }
            // Appended to the field list, which is still empty at this point.
            endstations.addAll(list);
        }
    }

    public static class EndstationsBean {
        public String endstationcode;
        public String endstationname;
        public String scheduleid;

        @Override
        public String toString() {
            return "EndstationsBean{" +
                    "endstationcode='" + endstationcode + '\'' +
                    ", endstationname='" + endstationname + '\'' +
                    ", scheduleid='" + scheduleid + '\'' +
                    '}';
        }
    }

}

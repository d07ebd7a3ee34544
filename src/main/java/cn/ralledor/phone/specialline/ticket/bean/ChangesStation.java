/*
 * Holds a parsed schedule reply as plain public fields: a status and message at the top, one
 * schedule record under operationschedulevo, and inside it two lists, the stations the schedule
 * passes and the start stations, each with its own end stations. Only the via-station type can
 * cross a Parcel; it writes thirteen values and its Parcel constructor reads them back in the same
 * order. ChangesStationAssemble builds its flat rows by pairing one of these via stations with one
 * start station.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChangesStation {

    public String status;
    public String message;
    public String iscoodinatecovertor;
    public OperationschedulevoBean operationschedulevo;

    /**
     * Static nested, so an instance needs no enclosing ChangesStation. It does not implement
     * Parcelable, so only its via-station entries can be put in a Parcel, one by one.
     */
    public static class OperationschedulevoBean {

        public String departcode;
        public String schedulecode;
        public String headdeparttime;
        public String departdate;
        public String departname;
        public String scheduledecription;
        public String departreachname;
        public String orgcode;
        public String orgname;
        public String routecode;
        public String routename;
        public String scheduletype;
        public String businesscode;
        public String reachname;
        public String businessname;
        public String reachcode;
        public String departtime;
        public List<SchedulerouteviasBean> scheduleroutevias;

        /**
         * Each start station carries the end stations reachable from it; ChangesStationAssemble
         * copies those end stations into its own entry type.
         */
        public List<StartstationsBean> startstations;

        public static class SchedulerouteviasBean implements Parcelable {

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
            public int isgray;
            /*以下为本地化添加属性*/
            //画时间轴是首行置顶
            public boolean drawTopLine;
            //画时间轴是末行置底
            public boolean drawBottomLine;

            public SchedulerouteviasBean() {
            }

            /**
             * Returns 0 because no file descriptors are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.stationname);
                dest.writeString(this.stationnameextend);
                dest.writeString(this.stationorder);
                dest.writeString(this.stationcode);
                dest.writeString(this.origin);
                dest.writeString(this.stationaddress);
                dest.writeString(this.departtime);
                dest.writeString(this.departtimeval);
                dest.writeString(this.remarks);
                dest.writeInt(this.pickupflag);
                dest.writeString(this.stationlabel);
                dest.writeInt(this.stationstatus);
                dest.writeInt(this.isgray);
            }

            /**
             * Reads in exactly the write order; a shifted read would put one field's value into
             * another or read an int where a string was written.
             */
            protected SchedulerouteviasBean(Parcel in) {
                this.stationname = in.readString();
                this.stationnameextend = in.readString();
                this.stationorder = in.readString();
                this.stationcode = in.readString();
                this.origin = in.readString();
                this.stationaddress = in.readString();
                this.departtime = in.readString();
                this.departtimeval = in.readString();
                this.remarks = in.readString();
                this.pickupflag = in.readInt();
                this.stationlabel = in.readString();
                this.stationstatus = in.readInt();
                this.isgray = in.readInt();
            }

            /**
             * Parcelable requires this static field; the framework uses it to rebuild single
             * instances and arrays.
             */
            public static final Creator<SchedulerouteviasBean> CREATOR = new Creator<SchedulerouteviasBean>() {
                @Override
                public SchedulerouteviasBean createFromParcel(Parcel source) {
                    return new SchedulerouteviasBean(source);
                }

                @Override
                public SchedulerouteviasBean[] newArray(int size) {
                    return new SchedulerouteviasBean[size];
                }
            };
        }

        public static class StartstationsBean {
            public String startstationcode;
            public String startstationname;
            public List<EndstationsBean> endstations;

            /**
             * Each end station carries its own scheduleid.
             */
            public static class EndstationsBean {
                public String scheduleid;
                public String endstationcode;
                public String endstationname;
            }
        }
    }
}

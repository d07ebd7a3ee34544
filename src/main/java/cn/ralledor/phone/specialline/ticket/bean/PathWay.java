/*
 * Holds a parsed schedule detail reply: status, message, and one schedule record with route,
 * price, seat and notice values plus its ordered via stations. Only the via-station type is
 * Parcelable; it writes eighteen values, its reach list last, and its Parcel constructor reads
 * them back in that order. Each via station can hold its own reach list of Serializable entries,
 * which the Parcel carries with writeList.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PathWay {

    public String status;
    public String message;
    public String iscoodinatecovertor;
    public OperationschedulevoBean operationschedulevo;

    /**
     * An inner, not static, class: each instance keeps a hidden reference to its enclosing
     * PathWay, so creating one with new needs an outer instance.
     */
    public class OperationschedulevoBean {

        public String departcode;
        public String schedulecode;
        public String headdeparttime;
        public String departdate;
        public String departname;
        public String scheduledecription;
        public String departreachname;
        public String orgphone;
        public String orgcode;
        public String orgname;
        public String busphone;
        public String routecode;
        public String routename;
        public String scheduletype;
        public String businesscode;
        public String businessname;
        public String departdistance;
        public String departtime;
        public String hour;
        public String reachcode;
        public String residualnumber;
        public String reachname;
        public String hourval;
        public String payprice;
        public String vttypename;
        public String price;
        public String scheduleid;
        public String taketicketnotice;
        public String buyticketnotice;
        public String refundticketnotice;
        public String linespacinginterval;
        public String isdirect;
        public String searchflag;
        public String seattype;
        public String schedulemixhint;
        public String lastdeparttimedecription;


        /**
         * Ordered via stations of this schedule; each entry can be parcelled on its own.
         */
        public List<SchedulerouteviasBean> scheduleroutevias;

        /**
         * Static, as Parcelable needs: its static CREATOR builds one without an enclosing bean.
         */
        public static class SchedulerouteviasBean implements Parcelable {

            public String remarks;
            public String departtimeval;
            public String departtime;
            public String stationlabel;
            public String origin;
            public String stationnameextend;
            public String stationcode;
            public String stationorder;
            public String stationaddress;
            public int pickupflag;
            public String stationname;
            /**
             * hour and hourval are both strings here, unlike the int hour of the via stations in
             * Queryschedule.
             */
            public String hour;
            public String hourval;
            public int isgray;
            public int stationflag;
            public String unsalereason;
            public String isselect;

            /**
             * One entry of a via station's reach list. All its values are kept as strings.
             * Serializable, so writeList can put the list in a Parcel.
             */
            public static class ReachstationlistBean implements Serializable {

                public String hour;
                public String stationcode;
                public String scheduleid;
                public String stationorder;
                public String stationname;
                public String hourval;
                public String lineprice;
            }

            /**
             * After reading from a Parcel this is always a newly created list, never null.
             */
            public List<ReachstationlistBean> reachstationlist;


            /**
             * Written with the nested name, but Creator resolves to Parcelable.Creator inherited
             * by this class; the framework looks up this static field to rebuild instances and
             * arrays.
             */
            public static final SchedulerouteviasBean.Creator<SchedulerouteviasBean> CREATOR = new Creator<SchedulerouteviasBean>() {

                @Override
                public SchedulerouteviasBean createFromParcel(Parcel source) {
                    return new SchedulerouteviasBean(source);
                }

                @Override
                public SchedulerouteviasBean[] newArray(int size) {
                    return new SchedulerouteviasBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(stationname);
                dest.writeString(stationnameextend);
                dest.writeString(stationorder);
                dest.writeString(stationcode);
                dest.writeString(origin);
                dest.writeString(stationaddress);
                dest.writeString(departtime);
                dest.writeString(departtimeval);
                dest.writeString(hour);
                dest.writeString(hourval);
                dest.writeString(remarks);
                dest.writeInt(stationflag);
                dest.writeString(isselect);
                dest.writeString(unsalereason);
                dest.writeInt(pickupflag);
                dest.writeString(stationlabel);
                dest.writeInt(isgray);
                // Written last; each entry goes in as a Serializable value, so every
                // ReachstationlistBean field must stay serializable.
                dest.writeList(reachstationlist);
            }

            public SchedulerouteviasBean() {
            }

            /**
             * Mirrors writeToParcel item for item.
             */
            protected SchedulerouteviasBean(Parcel in) {
                stationname = in.readString();
                stationnameextend = in.readString();
                stationorder = in.readString();
                stationcode = in.readString();
                origin = in.readString();
                stationaddress = in.readString();
                departtime = in.readString();
                departtimeval = in.readString();
                hour = in.readString();
                hourval = in.readString();
                remarks = in.readString();
                stationflag = in.readInt();
                isselect = in.readString();
                unsalereason = in.readString();
                pickupflag = in.readInt();
                stationlabel = in.readString();
                isgray = in.readInt();
                // The list is created here and readList only adds entries to it, so
                // reachstationlist is never null after reading.
                reachstationlist = new ArrayList<ReachstationlistBean>();
                in.readList(reachstationlist, ReachstationlistBean.class.getClassLoader());
            }
        }
    }
}

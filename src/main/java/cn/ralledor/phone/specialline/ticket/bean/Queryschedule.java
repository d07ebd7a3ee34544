/*
 * Holds a schedule search reply: status values, the latest schedule date, six filter-condition
 * lists, recommended dates, departure, arrival and time-section filters, and the schedule list.
 * The whole reply is Serializable; the schedule entries, their via stations and labels, and the
 * filter conditions are also Parcelable, each writing a fixed sequence that its Parcel constructor
 * reads back in the same order. Each departure, arrival and time filter entry carries lists naming
 * values of the other two kinds. Recommendschedule and the filter-name classes are inner classes,
 * so each instance is tied to an enclosing object.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Java serialization walks every field, so each nested type reachable from here must be
 * Serializable too, as all of them are.
 */
public class Queryschedule implements Serializable {

    public String status;
    public String message;
    public String iscoodinatecovertor;
    public String latestscheduledate;

    public String schedulestatus;
    //筛选条件

    public List<FilterCondition> filtercondition1;
    /**
     * Six lists of the same FilterCondition type, told apart only by their number.
     */
    public List<FilterCondition> filtercondition2;
    public List<FilterCondition> filtercondition3;
    public List<FilterCondition> filtercondition4;
    public List<FilterCondition> filtercondition5;
    public List<FilterCondition> filtercondition6;
    //推荐日期

    public List<Recommendschedule> recommendschedules;
    //出发地

    public List<FilterdepartnamesBeanX> filterdepartnames;
    //到达地

    public List<FilterreachnamesBeanXX> filterreachnames;
    //时间

    public List<FiltertimesectionsBean> filtertimesections;
    //班次列表

    public List<OperationschedulesBean> operationschedules;

    /**
     * Implements both Parcelable and Serializable, and the two paths do not carry the same data:
     * writeToParcel skips some fields that Java serialization keeps.
     */
    public static class OperationschedulesBean implements Parcelable, Serializable {

        public String orgcode;
        public String orgname;
        public String businesscode;
        public String businessname;
        public String routecode;
        public String routename;
        public String schedulecode;
        public String departdate;
        public String scheduletype;
        public String departtime;
        public String headdeparttime;
        public String departcode;
        public String departname;
        public String departdistance;
        public String departdistanceval;
        public String reachcode;
        public String reachname;
        public String schedulerouteviasval;
        public String price;
        public String payprice;
        public String residualnumber;
        public String residualnumberval;
        public String vttypename;
        public int pickupflag;
        public String hour;
        public String hourexplain;
        public String scheduleid;
        public String vehicleLocation;
        public String scheduletip;
        public String unsellreason;
        public String iscansell;
        public String isshowqi;
        public String pickuptime;
        public String lowprice;
        public String isdirect;
        public String hourval;
        public String searchflag;
        public String scheduledecription;

        /**
         * Both lists are parcelled as typed lists and rebuilt through the CREATOR of their entry
         * types.
         */
        public List<SchedulerouteviasBean> scheduleroutevias;
        public List<SchedulelabelsBean> schedulelabels;

        /**
         * Unlike the via-station types in ChangesStation and PathWay, hour here is an int and is
         * parcelled with writeInt.
         */
        public static class SchedulerouteviasBean implements Parcelable, Serializable {

            public String stationname;
            public String stationorder;
            public String stationcode;
            public String origin;
            public String departtime;
            public String departtimeval;
            public int hour;
            public String hourval;
            public String remarks;
            public String isselect;
            public String unsalereason;

            public SchedulerouteviasBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.stationname);
                dest.writeString(this.stationorder);
                dest.writeString(this.stationcode);
                dest.writeString(this.origin);
                dest.writeString(this.departtime);
                dest.writeString(this.departtimeval);
                dest.writeInt(this.hour);
                dest.writeString(this.hourval);
                dest.writeString(this.remarks);
                dest.writeString(this.isselect);
                dest.writeString(this.unsalereason);
            }

            /**
             * Reads hour with readInt at the seventh position, matching its int type.
             */
            protected SchedulerouteviasBean(Parcel in) {
                this.stationname = in.readString();
                this.stationorder = in.readString();
                this.stationcode = in.readString();
                this.origin = in.readString();
                this.departtime = in.readString();
                this.departtimeval = in.readString();
                this.hour = in.readInt();
                this.hourval = in.readString();
                this.remarks = in.readString();
                this.isselect = in.readString();
                this.unsalereason = in.readString();
            }

            /**
             * OperationschedulesBean's Parcel constructor passes this to createTypedArrayList to
             * rebuild the via-station list.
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

        /**
         * A schedule label; its three strings are parcelled first, then its two ints.
         */
        public static class SchedulelabelsBean implements Parcelable, Serializable {

            public String labelnum;
            public String labelname;
            public String labeldefinition;
            public int labeltype;
            public int labelposition;

            public SchedulelabelsBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.labelnum);
                dest.writeString(this.labelname);
                dest.writeString(this.labeldefinition);
                dest.writeInt(this.labeltype);
                dest.writeInt(this.labelposition);
            }

            protected SchedulelabelsBean(Parcel in) {
                this.labelnum = in.readString();
                this.labelname = in.readString();
                this.labeldefinition = in.readString();
                this.labeltype = in.readInt();
                this.labelposition = in.readInt();
            }

            /**
             * OperationschedulesBean's Parcel constructor uses this to rebuild the label list.
             */
            public static final Creator<SchedulelabelsBean> CREATOR = new Creator<SchedulelabelsBean>() {
                @Override
                public SchedulelabelsBean createFromParcel(Parcel source) {
                    return new SchedulelabelsBean(source);
                }

                @Override
                public SchedulelabelsBean[] newArray(int size) {
                    return new SchedulelabelsBean[size];
                }
            };

        }

        /**
         * Only the exact string "1" counts as sellable; null, "0" or any other value gives false,
         * and calling equals on the constant keeps a null iscansell from throwing.
         */
        public boolean canSell() {
            return "1".equals(iscansell);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.orgcode);
            dest.writeString(this.orgname);
            dest.writeString(this.businesscode);
            dest.writeString(this.businessname);
            dest.writeString(this.routecode);
            dest.writeString(this.routename);
            dest.writeString(this.schedulecode);
            dest.writeString(this.departdate);
            dest.writeString(this.scheduletype);
            dest.writeString(this.departtime);
            dest.writeString(this.headdeparttime);
            dest.writeString(this.departcode);
            dest.writeString(this.departname);
            dest.writeString(this.departdistance);
            dest.writeString(this.departdistanceval);
            dest.writeString(this.reachcode);
            dest.writeString(this.reachname);
            dest.writeString(this.schedulerouteviasval);
            dest.writeString(this.price);
            dest.writeString(this.payprice);
            // vehicleLocation is written out of declaration order, right after payprice; the
            // Parcel constructor reads it at the same point.
            dest.writeString(this.vehicleLocation);
            dest.writeString(this.vttypename);
            // The only int among the scalars, so it is read back with readInt.
            dest.writeInt(this.pickupflag);
            dest.writeString(this.hour);
            dest.writeString(this.hourval);
            dest.writeString(this.hourexplain);
            dest.writeString(this.residualnumber);
            dest.writeString(this.residualnumberval);
            dest.writeString(this.iscansell);
            dest.writeString(this.unsellreason);
            // The two lists go last, via stations first; their element types must keep their
            // CREATOR fields for the reader.
            dest.writeTypedList(this.scheduleroutevias);
            dest.writeTypedList(schedulelabels);

        }

        public OperationschedulesBean() {
        }

        /**
         * Reads the same thirty values and two lists in write order; any field added to
         * writeToParcel must be read here at the same position.
         */
        protected OperationschedulesBean(Parcel in) {
            this.orgcode = in.readString();
            this.orgname = in.readString();
            this.businesscode = in.readString();
            this.businessname = in.readString();
            this.routecode = in.readString();
            this.routename = in.readString();
            this.schedulecode = in.readString();
            this.departdate = in.readString();
            this.scheduletype = in.readString();
            this.departtime = in.readString();
            this.headdeparttime = in.readString();
            this.departcode = in.readString();
            this.departname = in.readString();
            this.departdistance = in.readString();
            this.departdistanceval = in.readString();
            this.reachcode = in.readString();
            this.reachname = in.readString();
            this.schedulerouteviasval = in.readString();
            this.price = in.readString();
            this.payprice = in.readString();
            this.vehicleLocation = in.readString();
            this.vttypename = in.readString();
            this.pickupflag = in.readInt();
            this.hour = in.readString();
            this.hourval = in.readString();
            this.hourexplain = in.readString();
            this.residualnumber = in.readString();
            this.residualnumberval = in.readString();
            this.iscansell = in.readString();
            this.unsellreason = in.readString();
            // createTypedArrayList builds each entry with the given CREATOR; the two lists must be
            // read in the order they were written.
            this.scheduleroutevias = in.createTypedArrayList(SchedulerouteviasBean.CREATOR);
            this.schedulelabels = in.createTypedArrayList(SchedulelabelsBean.CREATOR);
        }

        public static final Creator<OperationschedulesBean> CREATOR = new Creator<OperationschedulesBean>() {
            @Override
            public OperationschedulesBean createFromParcel(Parcel source) {
                return new OperationschedulesBean(source);
            }

            @Override
            public OperationschedulesBean[] newArray(int size) {
                return new OperationschedulesBean[size];
            }
        };
    }

    /**
     * A filter option that can nest: filterchildren holds sub-options of the same type, so a tree
     * of any depth is parcelled and compared recursively.
     */
    public static class FilterCondition implements Parcelable, Serializable {

        /**
         * Integer rather than int, so a missing value stays null; writeValue and readValue carry
         * that null through a Parcel.
         */
        public Integer filtertype;
        public String filtername;
        public Integer isactive;
        public List<FilterCondition> filterchildren;

        public FilterCondition() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            FilterCondition that = (FilterCondition) o;
            return Objects.equals(filtertype, that.filtertype) &&
                    Objects.equals(filtername, that.filtername) &&
                    Objects.equals(isactive, that.isactive) &&
                    Objects.equals(filterchildren, that.filterchildren);
        }

        @Override
        public int hashCode() {
            return Objects.hash(filtertype, filtername, isactive, filterchildren);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.filtertype);
            dest.writeString(this.filtername);
            dest.writeValue(this.isactive);
            // writeList stores each child as a Parcelable value, so each child's own writeToParcel
            // runs and the tree is written depth-first.
            dest.writeList(this.filterchildren);
        }

        protected FilterCondition(Parcel in) {
            this.filtertype = (Integer) in.readValue(Integer.class.getClassLoader());
            this.filtername = in.readString();
            this.isactive = (Integer) in.readValue(Integer.class.getClassLoader());
            // Created before readList fills it, so filterchildren is never null after reading;
            // readList uses the given class loader to find each child's CREATOR.
            this.filterchildren = new ArrayList<FilterCondition>();
            in.readList(this.filterchildren, FilterCondition.class.getClassLoader());
        }

        public static final Creator<FilterCondition> CREATOR = new Creator<FilterCondition>() {
            @Override
            public FilterCondition createFromParcel(Parcel source) {
                return new FilterCondition(source);
            }

            @Override
            public FilterCondition[] newArray(int size) {
                return new FilterCondition[size];
            }
        };
    }

    /**
     * A stop of a route as the home screen hands it to the route page.
     */
    public static class ScheduleRouteVia implements Serializable {
        public String stationname;
        public String stationorder;
    }

    /**
     * A route in the route filter list.
     */
    public static class RouteVO implements Serializable {
        public String routename;
        public String schedulerouteviasval;
    }

    /**
     * A schedule row of the older schedule list.
     */
    public static class OperationSchedule implements Serializable {
        public String scheduletype;
        public String departname;
        public String reachname;
        public String departtime;
        public String headdeparttime;
        public String hourval;
        public String departdistance;
        public String departdistanceval;
        public String price;
        public String residualnumber;
        public String iscansell;
        public String unsellreason;
        public String vttypename;
        public String schedulerouteviasval;
    }

    /**
     * An inner class, not static: each instance holds a hidden reference to its enclosing
     * Queryschedule, so creating one with new needs an outer instance, and Java serialization
     * writes that outer object along with it.
     */
    public class Recommendschedule implements Serializable {

        public String departdate;
        public String lunarcalendar;
        public String shortdepartdate;
        public String weekday;
    }

    /**
     * Inner class like Recommendschedule; next to its time section and active flag it carries
     * lists of departure names and arrival names.
     */
    public class FiltertimesectionsBean implements Serializable {

        public String timesection;
        /**
         * isactive is an int here, unlike the Integer in FilterCondition, so it defaults to 0 when
         * never set.
         */
        public int isactive;
        public List<FilterdepartnamesBean> filterdepartnames;
        public List<FilterreachnamesBean> filterreachnames;

        /**
         * These inner classes are tied to a FiltertimesectionsBean, which is in turn tied to a
         * Queryschedule.
         */
        public class FilterdepartnamesBean implements Serializable {

            public String departname;
        }

        public class FilterreachnamesBean implements Serializable {

            public String reachname;
        }
    }

    /**
     * Departure-name filter entry; its lists hold time sections and arrival names, typed with its
     * own inner BeanX classes, which are distinct types from the same-shaped classes in
     * FiltertimesectionsBean.
     */
    public class FilterdepartnamesBeanX implements Serializable {

        public String departname;
        public int isactive;
        public List<FiltertimesectionsBeanX> filtertimesections;
        public List<FilterreachnamesBeanX> filterreachnames;

        public class FiltertimesectionsBeanX implements Serializable {

            public String timesection;
        }

        public class FilterreachnamesBeanX implements Serializable {

            public String reachname;
        }
    }

    /**
     * Arrival-name filter entry, shaped like FilterdepartnamesBeanX but with departure names and
     * time sections; its BeanXX classes are again separate types with the same single field.
     */
    public class FilterreachnamesBeanXX implements Serializable {

        public String reachname;
        public int isactive;
        public List<FilterdepartnamesBeanXX> filterdepartnames;
        public List<FiltertimesectionsBeanXX> filtertimesections;

        public class FilterdepartnamesBeanXX implements Serializable {

            public String departname;
        }

        public class FiltertimesectionsBeanXX implements Serializable {

            public String timesection;
        }
    }
}

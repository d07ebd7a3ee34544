/*
 * Holds a train-search response: a status and message pair wrapping ScheduleData. ScheduleData has
 * lists of Traindata rows, each with its own seat-class rows and purchase options, and filter
 * choices for stations, times and train types. Traindata, its nested SeatClazzPriceStocks and
 * BuyWayList, and SearchFilter with FilterAllDate implement Parcelable so they can be passed
 * through an Android Parcel. Each writeToParcel and its matching Parcel constructor must keep the
 * same field order. Traindata also turns its raw date, time and duration strings into display text
 * and epoch timestamps, and its canBuy decides whether a row may be bought.
 */
package cn.ralledor.phone.train.train2021.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.StringUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe:Hcp车次搜索实体
 *
 */

public class TrainScheduleAndDetailBean implements Serializable {
    /**
     * Item type returned by getItemType in both Traindata and SeatClazzPriceStocks. A multi-item
     * adapter therefore sees both as the same view type, 1.
     */
    public final static int SCHEDULE_HCP = 1;//车次的类型
    /**
     * A fixed serialVersionUID keeps serialized forms matching across builds, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    public String status;
    public String msg;
    public String message;
    public ScheduleData data;

    /**
     * Payload of the search response. It holds the train lists, the filters, recommendation data
     * and the matched stations.
     */
    public static class ScheduleData {

        public Boolean allowrecommend;
        public List<Traindata> traindate;
        public List<String> arrivalStations;
        public List<String> departStations;
        public SearchFilter searchFilter;
        public List<Traindata> trainList;
        public List<Traindata> otherTrainList;
        public Boolean spareflag;
        public String nearStation;
        public String minPrice;
        /**
         * Reuses the code and text pair type from SearchFilter for single filter entries.
         */
        public SearchFilter.FilterAllDate trainMotorFilter;
        public SearchFilter.FilterAllDate trainHighFilter;
        public Trainrecommend trainrecommend;
        /**
         * Declared as ArrayList, which is the parameter type TrainStationFilter.getNameList
         * expects, so it can be passed in directly to get the station names.
         */
        public ArrayList<TrainStationFilter> matchedStationList;

        /**
         * One train row in the search list. The Boolean fields can be null, and the two Boolean
         * flags are sent through the Parcel as three-state bytes.
         */
        public static class Traindata implements MultiItemEntity, Parcelable {
            public Boolean accessIdCard;
            public String arriveStation;
            public String arriveTime;
            public String arrivedate;
            public String costTime;
            public String departStation;
            public String departTime;
            public String departdate;
            public String departdatelabel;//出发时间：今天,明天,后天
            public String arrivedatelabel;//送达时间：今天,明天,后天
            public String fromStart;
            public String minPrice;
            public String toEnd;
            public String trainNo;
            public String trainType;
            /**
             * Boxed Boolean: null is treated as not buyable by canBuy.
             */
            public Boolean stockCanBuy;
            public String crossDays;
            public String trainLabel;
            public String grabRemake;
            public String preGrabRemake;
            public String grabLabel;
            public String preGrabPromptTitle;
            public String preGrabPromptText;
            public String trainId;
            public String trainRemake;
            public List<BuyWayList> buyWayList;
            public List<SeatClazzPriceStocks> seatClazzPriceStocks;

            /**
             * No-argument constructor, kept public alongside the protected Parcel constructor so a
             * row can be created without a Parcel.
             */
            public Traindata() {
            }

            /**
             * 是否可购买
             *
             * @return
             */
            public boolean canBuy() {
                // A grab-type row can always be bought. Otherwise stockCanBuy must be exactly
                // TRUE, so both null and FALSE give false.
                return isGrabClass() || Boolean.TRUE.equals(stockCanBuy);
            }

            public boolean hasTicketTag() {
                // A row has a ticket tag whenever trainLabel is non-empty, as judged by
                // StringUtils.isNotEmpty.
                return StringUtils.isNotEmpty(trainLabel);
            }

            public boolean isGrabClass() {
                // A non-empty grabRemake alone makes the row a grab class. The value of grabRemake
                // is never checked.
                return StringUtils.isNotEmpty(grabRemake);
            }

            public String getShowDepartDateWithWeek() {
                // Reformats departdate from yyyy-MM-dd into month, day and weekday.
                return DateUtils.formatDate(departdate, "yyyy-MM-dd", "MM月dd日 E");
            }

            /**
             * 显示 M月dd日 E
             *
             * @return
             */
            public String getShowDepartDate() {
                // Without a departure label the weekday form is returned. With a label, the format
                // leaves out the weekday.
                if(StringUtils.isEmpty(departdatelabel))
                    return getShowDepartDateWithWeek();
                return DateUtils.formatDate(departdate, "yyyy-MM-dd", "MM月dd日");
            }

            /**
             * 车票选择页 用显示出发时间
             *
             * @return
             */
            public String getOrderDialogShowDepartDate() {
                // Target pattern yyyy-MM-dd followed by two spaces and E, giving the full date and
                // then the weekday.
                return DateUtils.formatDate(departdate, "yyyy-MM-dd", "yyyy-MM-dd  E");
            }

            public String getShowArriveDateWithWeek() {
                // Same as getShowDepartDateWithWeek, but uses arrivedate.
                return DateUtils.formatDate(arrivedate, "yyyy-MM-dd", "MM月dd日 E");
            }

            public String getShowArriveDate() {
                // Follows the same rule as getShowDepartDate, but uses arrivedatelabel and
                // arrivedate.
                if(StringUtils.isEmpty(arrivedatelabel))
                    return getShowArriveDateWithWeek();
                return DateUtils.formatDate(arrivedate, "yyyy-MM-dd", "MM月dd日");
            }

            /***格式化仅包含小时和分钟的耗时
             *  eg:13:15 →13时15分
             */
            public String getShowCostTime() {
                // A null or empty costTime gives an empty string rather than null.
                if (StringUtils.isEmpty(costTime)) {
                    return "";
                } else {
                    String[] parts = costTime.split(":");
                    // Only the first two colon-separated parts are used. For example, "05:30"
                    // gives "05时30分", "1:2:3" gives "1时2分", and "95", which has no colon, is
                    // returned as is.
                    if (parts.length > 1) {
                        return parts[0] + "时" + parts[1] + "分";
                    } else {
                        return costTime;
                    }
                }
            }

            /***get 哪一年哪一月哪一日 出发的 精确的时间戳
             */
            public long getWholeDepartTimeTamp() {
                try {
                    // Joins the date and the time with one space to match the pattern yyyy-MM-dd
                    // HH:mm. A new formatter is made on each call, and it uses the default locale
                    // and time zone.
                    return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(departdate + " " + departTime).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                    // If parsing fails, including when either part is null so the text contains
                    // "null", the current time is returned instead of throwing.
                    return System.currentTimeMillis();
                }
            }

            /***get 哪一年哪一月哪一日 到达的 精确的时间戳
             */
            public long getWholeArriveTimeTamp() {
                // Same as getWholeDepartTimeTamp, but uses arrivedate and arriveTime.
                try {
                    return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(arrivedate + " " + arriveTime).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                    return System.currentTimeMillis();
                }
            }

            /**
             * The write order here must match the read order in the Parcel constructor exactly,
             * field by field, including the two lists at the end.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Three-state encoding for a Boolean: null is written as 0, true as 1 and false as
                // 2.
                dest.writeByte((byte) (accessIdCard == null ? 0 : accessIdCard ? 1 : 2));
                dest.writeString(arriveStation);
                dest.writeString(arriveTime);
                dest.writeString(arrivedate);
                dest.writeString(costTime);
                dest.writeString(departStation);
                dest.writeString(departTime);
                dest.writeString(departdate);
                dest.writeString(fromStart);
                dest.writeString(minPrice);
                dest.writeString(toEnd);
                dest.writeString(trainNo);
                dest.writeString(trainType);
                // The two date labels come after trainType here, and the constructor reads them in
                // the same position.
                dest.writeString(departdatelabel);
                dest.writeString(arrivedatelabel);
                // Same encoding as accessIdCard: null is 0, true is 1, false is 2.
                dest.writeByte((byte) (stockCanBuy == null ? 0 : stockCanBuy ? 1 : 2));
                dest.writeString(crossDays);
                dest.writeString(trainLabel);
                dest.writeString(grabRemake);
                dest.writeString(preGrabRemake);
                dest.writeString(grabLabel);
                dest.writeString(preGrabPromptTitle);
                dest.writeString(preGrabPromptText);
                dest.writeString(trainId);
                dest.writeString(trainRemake);
                // Android's writeTypedList writes a marker for a null list, so
                // createTypedArrayList gives null back instead of an empty list.
                dest.writeTypedList(buyWayList);
                dest.writeTypedList(seatClazzPriceStocks);
            }

            @Override
            public int getItemType() {
                // The same type value as SeatClazzPriceStocks.getItemType.
                return SCHEDULE_HCP;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            protected Traindata(Parcel in) {
                byte tmpAccessIdCard = in.readByte();
                // Reverses the write encoding: 0 becomes null, 1 becomes true, and 2 becomes
                // false.
                accessIdCard = tmpAccessIdCard == 0 ? null : tmpAccessIdCard == 1;
                arriveStation = in.readString();
                arriveTime = in.readString();
                arrivedate = in.readString();
                costTime = in.readString();
                departStation = in.readString();
                departTime = in.readString();
                departdate = in.readString();
                fromStart = in.readString();
                minPrice = in.readString();
                toEnd = in.readString();
                trainNo = in.readString();
                trainType = in.readString();
                departdatelabel = in.readString();
                arrivedatelabel = in.readString();
                byte tmpStockCanBuy = in.readByte();
                stockCanBuy = tmpStockCanBuy == 0 ? null : tmpStockCanBuy == 1;
                crossDays = in.readString();
                trainLabel = in.readString();
                grabRemake = in.readString();
                preGrabRemake = in.readString();
                grabLabel = in.readString();
                preGrabPromptTitle = in.readString();
                preGrabPromptText = in.readString();
                trainId = in.readString();
                trainRemake = in.readString();
                // The nested lists are rebuilt through the CREATOR of each element type, so those
                // element types must stay Parcelable.
                buyWayList = in.createTypedArrayList(BuyWayList.CREATOR);
                seatClazzPriceStocks = in.createTypedArrayList(SeatClazzPriceStocks.CREATOR);
            }

            /**
             * Android uses this CREATOR to rebuild Traindata objects and arrays from a Parcel.
             */
            public static final Creator<Traindata> CREATOR = new Creator<Traindata>() {
                @Override
                public Traindata createFromParcel(Parcel in) {
                    return new Traindata(in);
                }

                @Override
                public Traindata[] newArray(int size) {
                    return new Traindata[size];
                }
            };

            /******以下为多布局 列表项  坐席price stock *********/
            public static class SeatClazzPriceStocks implements MultiItemEntity , Parcelable{
                /**
                 * Written as byte 1 for true and 2 for false. On reading, only 1 gives true.
                 */
                public boolean bookable;
                public String seatClazz;
                public String seatClazzInt;
                public String seatCode;
                public String threeStates;
                public String childPrice;
                public String price;
                public String stock;
                public String prefixStock;
                public String studentPrice;
                public String ticketleft;
                public String remnantArmyPrice;
                public String grabLabel;
                public String btnType;

                public SeatClazzPriceStocks() {
                }

                /**
                 * A grab seat can be bought even when bookable is false.
                 */
                public boolean canBuy() {
                    return isGrabSeat() || bookable;
                }

                public boolean isGrabSeat() {
                    // Only the btnType strings "2" and "3" mark a grab seat. Null or any other
                    // value gives false.
                    return "2".equals(btnType) || "3".equals(btnType);
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // This write order matches the read order in the Parcel constructor.
                    dest.writeByte((byte) (bookable ? 1 : 2));
                    dest.writeString(seatClazz);
                    dest.writeString(seatClazzInt);
                    dest.writeString(seatCode);
                    dest.writeString(threeStates);
                    dest.writeString(childPrice);
                    dest.writeString(price);
                    dest.writeString(stock);
                    dest.writeString(prefixStock);
                    dest.writeString(studentPrice);
                    dest.writeString(ticketleft);
                    dest.writeString(remnantArmyPrice);
                    dest.writeString(grabLabel);
                    dest.writeString(btnType);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public int getItemType() {
                    return SCHEDULE_HCP;
                }

                protected SeatClazzPriceStocks(Parcel in) {
                    byte tmpBookable = in.readByte();
                    // Because writeToParcel only writes 1 or 2, this reads back true for 1 and
                    // false for 2.
                    bookable = tmpBookable == 0 ? null : tmpBookable == 1;
                    seatClazz = in.readString();
                    seatClazzInt = in.readString();
                    seatCode = in.readString();
                    threeStates = in.readString();
                    childPrice = in.readString();
                    price = in.readString();
                    stock = in.readString();
                    prefixStock = in.readString();
                    studentPrice = in.readString();
                    ticketleft = in.readString();
                    remnantArmyPrice = in.readString();
                    grabLabel = in.readString();
                    btnType = in.readString();
                }

                /**
                 * Android uses this CREATOR to rebuild seat rows from a Parcel.
                 */
                public static final Creator<SeatClazzPriceStocks> CREATOR = new Creator<SeatClazzPriceStocks>() {
                    @Override
                    public SeatClazzPriceStocks createFromParcel(Parcel in) {
                        return new SeatClazzPriceStocks(in);
                    }

                    @Override
                    public SeatClazzPriceStocks[] newArray(int size) {
                        return new SeatClazzPriceStocks[size];
                    }
                };
            }

            /**
             * One purchase option for a train row. Its highlight list goes through the Parcel as a
             * typed list.
             */
            public static class BuyWayList implements Parcelable {
                public String code;
                public String name;
                public String ticketWay;
                public List<HighlightDayLabel> highlightTextList;

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(code);
                    dest.writeString(name);
                    dest.writeString(ticketWay);
                    dest.writeTypedList(highlightTextList);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Reads in the same order as writeToParcel, and the highlight list is rebuilt
                 * through HighlightDayLabel.CREATOR.
                 */
                protected BuyWayList(Parcel in) {
                    code = in.readString();
                    name = in.readString();
                    ticketWay = in.readString();
                    highlightTextList = in.createTypedArrayList(HighlightDayLabel.CREATOR);
                }

                /**
                 * Stores the numeric code as its decimal string, so 2 becomes "2". ticketWay and
                 * highlightTextList stay null.
                 */
                public BuyWayList(int code, String name) {
                    this.code = String.valueOf(code);
                    this.name = name;
                }

                /**
                 * Android uses this CREATOR to rebuild BuyWayList objects and arrays from a
                 * Parcel.
                 */
                public static final Creator<BuyWayList> CREATOR = new Creator<BuyWayList>() {
                    @Override
                    public BuyWayList createFromParcel(Parcel in) {
                        return new BuyWayList(in);
                    }

                    @Override
                    public BuyWayList[] newArray(int size) {
                        return new BuyWayList[size];
                    }
                };
            }
        }

        /**
         * Four lists of filter choices, each sent through the Parcel as a typed list of
         * FilterAllDate entries.
         */
        public static class SearchFilter implements Parcelable {
            public List<FilterAllDate> deptStation;
            public List<FilterAllDate> reachStation;
            public List<FilterAllDate> deptTime;
            public List<FilterAllDate> trainType;

            /**
             * Reads the lists in the order deptStation, reachStation, deptTime, trainType, the
             * same order writeToParcel uses. A list written as null comes back as null.
             */
            protected SearchFilter(Parcel in) {
                deptStation = in.createTypedArrayList(FilterAllDate.CREATOR);
                reachStation = in.createTypedArrayList(FilterAllDate.CREATOR);
                deptTime = in.createTypedArrayList(FilterAllDate.CREATOR);
                trainType = in.createTypedArrayList(FilterAllDate.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(deptStation);
                dest.writeTypedList(reachStation);
                dest.writeTypedList(deptTime);
                dest.writeTypedList(trainType);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android uses this CREATOR to rebuild SearchFilter objects and arrays from a Parcel.
             */
            public static final Creator<SearchFilter> CREATOR = new Creator<SearchFilter>() {
                @Override
                public SearchFilter createFromParcel(Parcel in) {
                    return new SearchFilter(in);
                }

                @Override
                public SearchFilter[] newArray(int size) {
                    return new SearchFilter[size];
                }
            };

            /**
             * One filter choice as a code and text pair, with both strings written in that order.
             */
            public static class FilterAllDate implements Parcelable {
                public String code;
                public String text;

                protected FilterAllDate(Parcel in) {
                    code = in.readString();
                    text = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(code);
                    dest.writeString(text);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<FilterAllDate> CREATOR = new Creator<FilterAllDate>() {
                    @Override
                    public FilterAllDate createFromParcel(Parcel in) {
                        return new FilterAllDate(in);
                    }

                    @Override
                    public FilterAllDate[] newArray(int size) {
                        return new FilterAllDate[size];
                    }
                };
            }
        }

        /**
         * Inner (non-static) class, so each instance is tied to an enclosing ScheduleData. All of
         * its values are strings.
         */
        public class Trainrecommend {
            public String fromStation;
            public String toStation;
            public String trainDate;
            public String minPrice;
            public String trainDateView;
            public String dateLabel;
            public String stockLabel;
        }
    }


}

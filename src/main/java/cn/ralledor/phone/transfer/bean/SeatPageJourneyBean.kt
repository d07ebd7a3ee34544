/*
 * Holds one leg of a transfer journey, either a train or a bus leg, for a seat page. It turns that
 * leg into the schedule objects the booking flows take: getBusSchedule builds a ScheduleOperation,
 * and getTraindata returns or builds a Traindata. The other methods format its strings for
 * display: they wrap long station names, add a "+n" day suffix and reformat the departure date.
 * The bean moves between Android components as a Parcelable, so writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order.
 */
package cn.ralledor.phone.transfer.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import cn.ralledor.phone.app.util.DateUtils
import cn.ralledor.phone.coach.ticket.bean.ScheduleOperation
import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean

/**
 * Most fields are vars so other code can fill them in after construction, but the last three are
 * vals and can only be set by the constructor or the parcel. Because this is a data class, equals,
 * hashCode and copy cover every constructor parameter, including the seat list and the train
 * detail.
 */
data class SeatPageJourneyBean(
    var layernum: Int = 1,
    var traffictype: String? = "",// 车次类型(1：火车，2：汽车)
    var remotetransferflag: String? = "",
    var intervaldistance: String? = "",//两地直接距离(单位：米)
    var transfertime: String? = "",//转乘等待时间(单位：秒)
    var transfertimechinese: String? = "",//转乘等待时间(文字描述)
    var transferstrategy: String? = "",//换乘策略(SW:时间短,SC:价格便宜)
    var arrivalstationcode: String? = "",//到达站编号
    var arrivalstationname: String? = "",//到达站名字
    var arrivaltime: String? = "",//到达时间
    var crossdays: String? = "",//到达天数, 0-当日,1-隔日,2-第三日
    var departurestationid: String? = "",//起始站ID
    var departurestationcode: String? = "",//起始站编码
    var departurestationname: String? = "",//起始站名字
    var departuredate: String? = "",//发车日期
    var departuretime: String? = "",//发车时间
    var idflag: String? = "",//是否支持身份证改签(0:否,1:是)
    var refundrules: String? = "",//退票规则
    var remainingticketnum: Int = 0,//余票
    var runningtime: String? = "",//运行时长
    var runningtimechinese: String? = "",//运行时长(文字描述)
    var centerscheduleplanid: String? = "",//对应的班次ID
    var shiftid: String? = "",//换乘班次(id)
    var shiftno: String? = "",//换乘班次号
    var ticketservicefee: String? = "",//改签服务费
    var traindetaildata: TrainScheduleAndDetailBean.ScheduleData.Traindata? = null,//获取火车的详情，根据车次类型获取
    var seatinfolist: ArrayList<SeatInnerInfoList>? = ArrayList(),

    val defaultchoseseatindex: Int = -1,
    val netname: String? = "",
    val netaddress: String? = ""
) : Parcelable {

    /**
     * 是否支持身份证改签
     */
    fun supportIdCard(): Boolean {
        // Only the exact string "1" counts, so null, an empty string or "0" all give false.
        return "1" == idflag;
    }

    /**
     * 是否为汽车
     */
    fun typeIsBus(): Boolean {
        // If traffictype is null or holds any other code, both typeIsBus and typeIsTrain return
        // false.
        return "2" == traffictype
    }

    /**
     * 是否为火车
     */
    fun typeIsTrain(): Boolean {
        return "1" == traffictype
    }


    /**
     * Maps the bus leg onto a new ScheduleOperation. shiftid fills scheduleid, id and
     * centerscheduleplanid, and this bean's own centerscheduleplanid field is not read. Fields not
     * set here keep whatever ScheduleOperation gives them on construction.
     */
    fun getBusSchedule(): ScheduleOperation {
        val schedule = ScheduleOperation()

        schedule.schedulecode = this.shiftno
        schedule.scheduleid = this.shiftid
        schedule.id = this.shiftid
        schedule.centerscheduleplanid = this.shiftid

        schedule.stationorgid = this.departurestationid
        schedule.departcode = this.departurestationcode
        schedule.departdate = this.departuredate
        schedule.departtime = this.departuretime

        return schedule
    }

    //获取一个火车的详情,来返回成实体类
    fun getTraindata(): TrainScheduleAndDetailBean.ScheduleData.Traindata {

        // If traindetaildata is set, this same instance is returned, so a caller that edits it
        // changes this bean's data too.
        if (traindetaildata != null) return traindetaildata!!

        // Otherwise a new Traindata is built from the flat fields on every call and is not stored.
        // Edits to the result are lost, and two calls return distinct objects. accessIdCard
        // follows the same "1" rule as supportIdCard.
        val traindata = TrainScheduleAndDetailBean.ScheduleData.Traindata().apply {
            accessIdCard = ("1" == idflag)
            arriveStation = arrivalstationname//到站站点
            arriveTime = arrivaltime//到站时间
            costTime = runningtime//耗时
            departStation = departurestationname//出发站点
            departTime = departuretime//出发时间
            departdate = departuredate//出发日期
            trainNo = shiftno//车次号
            crossDays = crossdays
            trainId = shiftid
        }

        return traindata
    }


    /**
     * 获取显示的到站名
     */
    fun getShowArrivalStationName(): String {
        var stationName = arrivalstationname ?: ""
        // A name longer than seven characters gets a line break after the seventh, so a
        // ten-character name becomes seven characters, a newline, then three. A null name returns
        // "". Length counts UTF-16 units.
        if (stationName.length > 7) {
            val firstStationName = stationName.substring(0, 7)
            val easyStr = stationName.substring(7)
            stationName = "$firstStationName\n$easyStr"
        }
        return stationName
    }

    /**
     * 获取显示的发站名
     */
    fun getShowDepartureStationName(): String {
        // Wraps the same way as getShowArrivalStationName, so change the two together to keep the
        // display consistent.
        var stationName = departurestationname ?: ""
        if (stationName.length > 7) {
            val firstStationName = stationName.substring(0, 7)
            val easyStr = stationName.substring(7)
            stationName = "$firstStationName\n$easyStr"
        }
        return stationName
    }

    fun getShowTrafficType(): String {
        // Anything other than "2", including null or an empty string, shows as a train, which is
        // looser than typeIsTrain's exact "1" check.
        return if ("2" == traffictype) "汽车" else "火车"
    }

    /**
     * 跨天
     */
    fun getCrossdayVal(): String {
        // Null, empty or "0" gives an empty string. For example "1" gives "+1", and any other text
        // is prefixed with "+" unchanged.
        return if (!TextUtils.isEmpty(crossdays) && !TextUtils.equals("0", crossdays)) "+$crossdays" else ""
    }

    /**
     * 日期
     */
    fun getShowDepartDate(): String {
        // Turns a yyyy-MM-dd departure date into a month-and-day label without leading zeros. What
        // comes back for null or unparsable input depends on DateUtils.timeStringConvert.
        return DateUtils.timeStringConvert(departuredate, "yyyy-MM-dd", "M月d日")
    }

    /**
     * The companion is named CREATOR so Java sees the static CREATOR field that the Parcelable
     * framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<SeatPageJourneyBean> {
        override fun createFromParcel(parcel: Parcel): SeatPageJourneyBean {
            // Each read must match writeToParcel's write order and type, because one mismatch
            // shifts every later value.
            val layernum = parcel.readInt()
            val traffictype = parcel.readString()
            val remotetransferflag = parcel.readString()
            val intervaldistance = parcel.readString()
            val transfertime = parcel.readString()
            val transfertimechinese = parcel.readString()
            val transferstrategy = parcel.readString()
            val arrivalstationcode = parcel.readString()
            val arrivalstationname = parcel.readString()
            val arrivaltime = parcel.readString()
            val crossdays = parcel.readString()
            val departurestationid = parcel.readString()
            val departurestationcode = parcel.readString()
            val departurestationname = parcel.readString()
            val departuredate = parcel.readString()
            val departuretime = parcel.readString()
            val idflag = parcel.readString()
            val refundrules = parcel.readString()
            val remainingticketnum = parcel.readInt()
            val runningtime = parcel.readString()
            val runningtimechinese = parcel.readString()
            val centerscheduleplanid = parcel.readString()
            val shiftid = parcel.readString()
            val shiftno = parcel.readString()
            val ticketservicefee = parcel.readString()
            // Uses this class's class loader to resolve the stored Parcelable class. A null
            // written by writeToParcel reads back as null.
            val traindetaildata =
                parcel.readParcelable<TrainScheduleAndDetailBean.ScheduleData.Traindata>(
                    SeatPageJourneyBean::class.java.classLoader
                )
            // A leading 0 means the list was null. Otherwise a count follows, and each item is
            // read with SeatInnerInfoList.CREATOR, with no per-item marker. An empty list
            // round-trips as an empty list, not as null.
            val seatinfolist =
                if (parcel.readInt() == 0) null
                else {
                    val size = parcel.readInt()
                    ArrayList<SeatInnerInfoList>(size).apply {
                        repeat(size) {
                            add(
                                SeatInnerInfoList.CREATOR.createFromParcel(parcel)
                            )
                        }
                    }
                }

            // These three fields come after the list on the write side too, so they must be read
            // only after every list item has been consumed.
            val defaultchoseseatindex = parcel.readInt()
            val netname = parcel.readString()
            val netaddress = parcel.readString()


            // The arguments are positional and must follow the constructor order. Swapping two
            // adjacent String arguments still compiles but silently mixes up the fields.
            return SeatPageJourneyBean(
                layernum,
                traffictype,
                remotetransferflag,
                intervaldistance,
                transfertime,
                transfertimechinese,
                transferstrategy,
                arrivalstationcode,
                arrivalstationname,
                arrivaltime,
                crossdays,
                departurestationid,
                departurestationcode,
                departurestationname,
                departuredate,
                departuretime,
                idflag,
                refundrules,
                remainingticketnum,
                runningtime,
                runningtimechinese,
                centerscheduleplanid,
                shiftid,
                shiftno,
                ticketservicefee,
                traindetaildata,
                seatinfolist,
                defaultchoseseatindex,
                netname,
                netaddress
            )
        }

        /**
         * The framework uses this to allocate arrays when unparcelling arrays of this type.
         */
        override fun newArray(size: Int): Array<SeatPageJourneyBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * This write order defines the parcel layout that createFromParcel reads back field by field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(layernum)
        parcel.writeString(traffictype)
        parcel.writeString(remotetransferflag)
        parcel.writeString(intervaldistance)
        parcel.writeString(transfertime)
        parcel.writeString(transfertimechinese)
        parcel.writeString(transferstrategy)
        parcel.writeString(arrivalstationcode)
        parcel.writeString(arrivalstationname)
        parcel.writeString(arrivaltime)
        parcel.writeString(crossdays)
        parcel.writeString(departurestationid)
        parcel.writeString(departurestationcode)
        parcel.writeString(departurestationname)
        parcel.writeString(departuredate)
        parcel.writeString(departuretime)
        parcel.writeString(idflag)
        parcel.writeString(refundrules)
        parcel.writeInt(remainingticketnum)
        parcel.writeString(runningtime)
        parcel.writeString(runningtimechinese)
        parcel.writeString(centerscheduleplanid)
        parcel.writeString(shiftid)
        parcel.writeString(shiftno)
        parcel.writeString(ticketservicefee)
        // writeParcelable stores the object's class name before its contents, which is why the
        // read side needs a class loader.
        parcel.writeParcelable(traindetaildata, flags)
        // Writes a 1 or 0 presence flag and then the size, so the reader can tell a null list from
        // an empty one.
        if (seatinfolist == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(seatinfolist!!.size)
            for (it in seatinfolist!!) {
                it.writeToParcel(parcel, flags)
            }
        }

        // Written last, after every list item, matching where createFromParcel reads them.
        parcel.writeInt(defaultchoseseatindex)
        parcel.writeString(netname)
        parcel.writeString(netaddress)

    }

    /**
     * Returns 0 because the bean holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}

/*
 * Holds one transfer result: trip-level fields plus up to two legs in journeylist, read by index
 * as the first and second leg. Only the first entry supplies the transfer flag, strategy and time.
 * getPageReport turns each present leg into a JSON object. writeToParcel and
 * CREATOR.createFromParcel must handle fields in the same order, and each list is written as a
 * presence marker, then a size, then its items.
 */
package cn.ralledor.phone.transfer.bean

import android.os.Parcel
import android.os.Parcelable
import cn.ralledor.phone.app.util.DateUtils
import org.json.JSONObject

data class TransferMoreSeatBean(
    var flag: String? = "",
    var msg: String? = "",
    var buttonlist: java.util.ArrayList<ButtonShow>? = java.util.ArrayList(),
    var departuredate: String? = "",
    var weekday: String? = "",
    var totaltime: String? = "",
    var totaltimechinese: String? = "",
    var tips: String? = "",
    var epidemicttipsflag: String? = "",
    var departurecityname: String? = "",
    var arrivalcityname: String? = "",
    var infostr: String? = "",
    var journeylist: ArrayList<SeatPageJourneyBean>? = java.util.ArrayList()
) : Parcelable {


    /**
     * 是不是异站换乘
     */
    private fun isDiffPlace(): Boolean {
        // A null list counts as size 0, so it returns false without calling get(0); only the first
        // leg's flag is checked.
        return if ((journeylist?.size ?: 0) > 0) {
            // A missing flag becomes the empty string, which never equals "1", so it counts as the
            // same-station case.
            val remotetransferflag = journeylist?.get(0)?.remotetransferflag ?: ""
            "1" == remotetransferflag
        } else {
            false
        }
    }

    fun getDiffPlaceVal(): String {
        // Picks one of two fixed labels; a null or empty journeylist gets the second one.
        return if (isDiffPlace()) {
            "异站换乘"
        } else {
            "同站换乘"
        }
    }

    fun getFirstJourney(): SeatPageJourneyBean? {
        // The size check keeps get(0) from throwing on an empty list; with no legs it returns
        // null.
        return (if ((journeylist?.size ?: 0) > 0) {
            journeylist?.get(0)
        } else {
            null
        })
    }

    fun getSecondJourney(): SeatPageJourneyBean? {
        // Needs at least two entries, so a single-leg result gives null here and callers must
        // handle it.
        return (if ((journeylist?.size ?: 0) > 1) {
            journeylist?.get(1)
        } else {
            null
        })
    }

    //上报数据
    fun getPageReport(): java.util.ArrayList<JSONObject> {
        // The list holds at most two objects: one leg gives one object, and legs after the second
        // are never reported.
        val list = java.util.ArrayList<JSONObject>()
        val firstJourney = getFirstJourney()
        val secondJourney = getSecondJourney()
        firstJourney?.let {
            val obj = JSONObject()
            // For the first leg, departcity is the whole trip's departure city and reachcity is
            // left blank.
            obj.put("num", it.layernum)
            obj.put("departcity", this.departurecityname)
            obj.put("reachcity", "")
            obj.put("departname", it.departurestationname)
            obj.put("reachname", it.arrivalstationname)
            obj.put("departdate", it.departuredate)
            obj.put("type", it.traffictype)
            list.add(obj)
        }

        secondJourney?.let {
            val obj = JSONObject()
            obj.put("num", it.layernum)
            // The second leg mirrors the first: departcity is blank and reachcity is the whole
            // trip's arrival city.
            obj.put("departcity", "")
            obj.put("reachcity", this.arrivalcityname)
            obj.put("departname", it.departurestationname)
            obj.put("reachname", it.arrivalstationname)
            obj.put("departdate", it.departuredate)
            obj.put("type", it.traffictype)
            list.add(obj)
        }

        return list

    }

    //转换时间格式
    fun getShowDepartDate(): String {
        // Parses departuredate with the pattern yyyy-MM-dd and formats it as M月d日, so leading
        // zeros in month and day are dropped.
        return DateUtils.timeStringConvert(departuredate, "yyyy-MM-dd", "M月d日")
    }

    fun getTransferStrategy(): String {
        // Reads only the first leg's value; a null list, an empty list or a null field all give
        // "".
        return (if ((journeylist?.size ?: 0) > 0) {
            journeylist?.get(0)?.transferstrategy ?: ""
        } else {
            ""
        })
    }

    fun getTransferTime(): String {
        // Like getTransferStrategy, only the first leg counts and every missing case gives "".
        return (if ((journeylist?.size ?: 0) > 0) {
            journeylist?.get(0)?.transfertime ?: ""
        } else {
            ""
        })
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel exactly; a new field must
        // be added at the same position in both.
        out.writeString(flag)
        out.writeString(msg)
        // The marker 0 means null and 1 means a list follows. This keeps a null list and an empty
        // list distinct after a round trip.
        if (buttonlist == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.buttonlist!!.size)
            this.buttonlist!!.forEach {
                it.writeToParcel(out, flags)
            }
        }
        out.writeString(departuredate)
        out.writeString(weekday)
        out.writeString(totaltime)
        out.writeString(totaltimechinese)
        out.writeString(tips)
        out.writeString(epidemicttipsflag)
        out.writeString(departurecityname)
        out.writeString(arrivalcityname)
        out.writeString(infostr)

        // Same scheme as buttonlist: a marker, then a size, then each item written by its own
        // writeToParcel.
        if (journeylist == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.journeylist!!.size)
            this.journeylist!!.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }


    /**
     * The companion object is named CREATOR so that it serves as the creator Android's Parcelable
     * contract looks for.
     */
    companion object CREATOR : Parcelable.Creator<TransferMoreSeatBean> {
        override fun createFromParcel(parcel: Parcel): TransferMoreSeatBean {
            val flag = parcel.readString()
            val msg = parcel.readString()
            // The first readInt is the presence marker and the readInt in the range is the element
            // count, so they must be read in that order.
            val buttonlist: ArrayList<ButtonShow>? =
                if (parcel.readInt() == 0) null else ArrayList<ButtonShow>().run {
                    (0 until parcel.readInt()).forEach { _ ->
                        add(ButtonShow.createFromParcel(parcel))
                    }
                    this
                }
            val departuredate = parcel.readString()
            val weekday = parcel.readString()
            val totaltime = parcel.readString()
            val totaltimechinese = parcel.readString()
            val tips = parcel.readString()
            val epidemicttipsflag = parcel.readString()
            val departurecityname = parcel.readString()
            val arrivalcityname = parcel.readString()
            val infostr = parcel.readString()
            // Mirrors the journeylist write: a marker, then a count, then one SeatPageJourneyBean
            // per item.
            val journeylist: ArrayList<SeatPageJourneyBean>? =
                if (parcel.readInt() == 0) null else ArrayList<SeatPageJourneyBean>().run {
                    (0 until parcel.readInt()).forEach { _ ->
                        add(SeatPageJourneyBean.createFromParcel(parcel))
                    }
                    this
                }

            return TransferMoreSeatBean(
                flag,
                msg,
                buttonlist,
                departuredate,
                weekday,
                totaltime,
                totaltimechinese,
                tips,
                epidemicttipsflag,
                departurecityname,
                arrivalcityname,
                infostr,
                journeylist
            )
        }

        /**
         * Returns an array of nulls, which the parcel framework fills in.
         */
        override fun newArray(size: Int): Array<TransferMoreSeatBean?> {
            return arrayOfNulls<TransferMoreSeatBean>(size)
        }
    }
}

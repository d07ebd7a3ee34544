/*
 * Holds a grab-ticket order's fields as mutable strings and lists, all defaulting to empty, and
 * implements Serializable. Two helpers derive values from the stored lists: one reduces dates to a
 * JSON array, the other flattens train entries to plain numbers.
 */
package cn.ralledor.phone.train.train2021.bean

import cn.ralledor.phone.app.util.JsonUtils
import java.io.Serializable
import java.util.ArrayList

/**
 * module：抢票创建订单model
 */
data class GrabCreateOrderParam(
    /** 锁票日期 */
    var mLockDate: String = "",
    /**票价 */
    var ticketPrice: String = "",
    /** 出发站名*/
    var fromStation: String = "",
    /**到达站名 */
    var toStation: String = "",
    /**联系人手机号 */
    var contactPhone: String = "",
    /** 总金额*/
    var totalOrderPrice: String = "",
    /**优惠券id  */
    var couponId: String = "",
    /**  优惠券金额*/
    var couponPrice: String = "",
    /**购买类型*/
    var buyWayType: String = "",
    /**抢票速级*/
    var grabSpeedLevel: String = "",
    /** 结束时间*/
    var endTime: String = "",
    /**抢票区间开始*/
    var rangeTimeStart: String = "",
    /**抢票区间结束*/
    var rangeTimeEnd: String = "",
    /**乘客信息 多个乘客是数组 */
    var passengerList: List<GrabPassengerCreateOrderParam> = ArrayList(),
    /** 车次信息*/
    var trainNoList: MutableList<GrabTrainNo> = ArrayList(),
    /**日期信息*/
    var trainDateList: MutableList<String> = ArrayList(),
    /**票种验证码*/
    var seatVerifyCodeList: MutableList<String> = ArrayList(),
    /**  每种票种类型下的服务费信息*/
    var grabSeatServiceFeeList: MutableList<GrabSeatServiceFee> = ArrayList(),
    /**跨站购票验证码*/
    var crossStationVerifyCodeList: MutableList<String> = ArrayList()
) : Serializable {
    /**
     * 得到一个日期  转成[]
     */
    fun getOneDate(): String {
        // Falls back to the first entry of trainDateList and then to a literal empty array, so the
        // result is always a JSON array of at most one date; with mLockDate empty and
        // trainDateList [d1, d2], only d1 is kept.
        return if (mLockDate.isNotEmpty()) // 锁票日期不为空时优先使用锁票日期
            JsonUtils.toJson(arrayListOf(mLockDate))
        else if (trainDateList.isNotEmpty()) JsonUtils.toJson(arrayListOf(trainDateList[0]))
        else "[]"
    }

    /**
     * Copies each entry's trainNo into a new list in the same order, keeping duplicates; an empty
     * trainNoList gives an empty list.
     */
    fun getOnlyTrainNoList(): MutableList<String> {
        val mutableList = ArrayList<String>()
        trainNoList.forEach {
            mutableList.add(it.trainNo)
        }
        return mutableList
    }
}

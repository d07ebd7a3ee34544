/*
 * Describes a train run for a grab order, either all empty or copied field by field from a
 * GrabTrainInfo.
 */
package cn.ralledor.phone.train.train2021.bean

import java.io.Serializable

/**
 * 抢票车次信息
 */
data class GrabTrainNo(
    var trainNo: String = "",// 线路的车次号
    var trainId: String = "", // 线路的trainId
    var depTime: String = "",
    var arrTime:String = "",
    var fromStation: String = "",   // 线路的起始站
    var toStation: String = "",    //线路的终点站
) : Serializable {

    // 传入的车次号不会被保存，所有字段保持默认值
    constructor(trainNo: String) : this()

    /**
     * The source's departTime and arriveTime fill depTime and arrTime, and the other fields keep
     * their names.
     */
    constructor(item: GrabTrainInfo) : this() {
        this.trainNo = item.trainNo
        this.trainId = item.trainId
        this.depTime = item.departTime
        this.arrTime = item.arriveTime
        this.fromStation = item.fromStation
        this.toStation = item.toStation
    }

}

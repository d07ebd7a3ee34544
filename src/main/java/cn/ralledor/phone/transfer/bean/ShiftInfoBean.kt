package cn.ralledor.phone.transfer.bean

/**
 * describe 正向换乘数据
 *
 */
data class ShiftInfoBean(
    var arrivalcitycode: String?,//到达城市code
    var arrivalcityname: String?,//到达城市名称
    var arrivaldate: String?,//进站日期
    var departurecitycode: String?,//出发城市code
    var departurecityname: String?,//出发城市名称
    var departuredate: String?,//出站日期
    var lastCrossDays: Int?,//跨越天数
    var lastDistance: Int?,//公里数
    var lastPrice: Number?,//金额
    var lastTime: Int?,//耗时
    var layernum: Int?,//换乘次数
    var shiftid: String?,
    var shiftno: String?,
    var traffictype: String?,
    var arrivalstationcode: String?,//到达车站code
    var arrivalstationname: String?,
    var arrivaltime: String?,//到达时间
    var departurestationcode: String?,
    var departurestationname: String?,
    var departuretime: String?,//出站时间
    var transferstationcode: String?,//换乘车站code
    var transferstationname: String?//换乘车站名称
)

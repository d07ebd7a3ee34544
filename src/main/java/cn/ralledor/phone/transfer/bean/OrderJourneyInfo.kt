/*
 * Holds the journey parameters needed to build a create-order request; the defaults let the no-arg
 * constructor produce empty strings, layer 1 and traffic type "1". The secondary constructor fills
 * an instance from a TransferApplyOrderBean.ApplyJourneyinfo, passing each text field through
 * StringUtils.getString. chooseseats, allownoseat and passengercontactlist are not copied, so they
 * keep their defaults unless set afterward.
 */
package cn.ralledor.phone.transfer.bean

import cn.ralledor.phone.app.util.StringUtils

//创建订单请求时所需参数
data class OrderJourneyInfo(
    var shiftno: String = "",
    var shifid: String = "",
    var centerscheduleplanid: String = "",
    var layernum: Int = 1,
    var traffictype: String = "1",
    var departuredate: String = "",
    var departuretime: String = "",
    var departurestationname: String = "",
    var departurestationcode: String = "",
    var arrivalstationname: String = "",
    var arrivalstationcode: String = "",
    var arrivaltime: String = "",
    var runningtime: String = "",
    var crossdays: String = "", //是否跨日
    var staytime: String = "", //停留时间
    var intervaldistance: String = "",
    var seatinfoliststr: String = "",
    var chooseseats: String = "",
    var seatclassname: String = "",
    var seatcode: String = "",
    var idflag: String = "", //身份证类型
    var allownoseat: String = "", //是否允许无座
    var ticketservicefee: String = "", //购票服务费
    var passengercontactlist: MutableList<CreatePassengerInfo> = mutableListOf()
) {
    /**
     * Calling this() first gives every property its default before the copy, so any field not
     * assigned below keeps that default.
     */
    constructor(
        source: TransferApplyOrderBean.ApplyJourneyinfo
    ) : this() {
        shiftno = StringUtils.getString(source.shiftno)
        shifid = StringUtils.getString(source.shifid)
        centerscheduleplanid = StringUtils.getString(source.centerscheduleplanid)
        // layernum is an Int, so it is copied as is and skips StringUtils.getString.
        layernum = source.layernum
        traffictype = StringUtils.getString(source.traffictype)
        departuredate = StringUtils.getString(source.departuredate)
        departuretime = StringUtils.getString(source.departuretime)
        departurestationname = StringUtils.getString(source.departurestationname)
        departurestationcode = StringUtils.getString(source.departurestationcode)
        arrivalstationname = StringUtils.getString(source.arrivalstationname)
        arrivalstationcode = StringUtils.getString(source.arrivalstationcode)
        arrivaltime = StringUtils.getString(source.arrivaltime)
        runningtime = StringUtils.getString(source.runningtime)
        crossdays = StringUtils.getString(source.crossdays)
        staytime = StringUtils.getString(source.staytime)
        intervaldistance = StringUtils.getString(source.intervaldistance)
        seatinfoliststr = StringUtils.getString(source.seatinfoliststr)
        // The seat name and code come from the nested seatpriceinfo rather than from the journey
        // itself, and the seat name lands in seatclassname.
        seatclassname = StringUtils.getString(source.seatpriceinfo.seatname)
        seatcode = StringUtils.getString(source.seatpriceinfo.seatcode)
        idflag = StringUtils.getString(source.idflag)
        ticketservicefee = StringUtils.getString(source.ticketservicefee)
    }
}

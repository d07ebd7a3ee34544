/*
 * Holds one transfer itinerary: its legs in shiftinfolist, plus price, times and transfer city as
 * text. The accessors read the first two legs by position. The transfer city comes from where the
 * first leg arrives and where the second leg departs, each passed through StringUtils.getString.
 * The sort methods turn price and total time into fixed-width strings for text comparison.
 */
package cn.ralledor.phone.transfer.bean

import cn.ralledor.phone.app.util.StringUtils

data class TransferBean(
    //跨日期数
    var corssday: String?,
    //	中转信息描述
    var infostr: String?,
    //中转班次前缀标识
    var prefixshiftcode: String?,
    //中转总票价
    var price: String?,
    //条数序号
    var sort: String?,
    //班次信息
    var shiftinfolist: List<ShiftInfoBean>,
    //等站时间
    var staytime: String?,
    //等站时间(中文)
    var staytimechinese: String?,
    //标签code
    var tagcode: String?,
    //标签名
    var tagname: String?,
    //所需时间
    var totaltime: String?,
    //所需时间(中文)
    var totaltimechinese: String?,
    //中转类型code
    var transfertypecode: String?,
    //中转类型
    var transftertype: String?,
    //转程城市code
    var transferstationcitycode: String?, //转程城市名
    var transferstationcityname: String?
) {
    fun getFirstShift(): ShiftInfoBean? {
        return if (shiftinfolist.size > 0) {
            shiftinfolist[0]
        } else {
            null
        }
    }


    fun getFirstTransferCity(): String {
        val first = getFirstShift()
        val city = first?.arrivalcityname
        return StringUtils.getString(city)


    }

    fun getFirstTransferCityCode(): String {
        val first = getFirstShift()
        val city = first?.arrivalcitycode
        return StringUtils.getString(city)
    }


    fun getSecondShift(): ShiftInfoBean? {
        // This needs at least two legs; with one leg it returns null, and the second-city getters
        // pass a null city on.
        return if (shiftinfolist.size > 1) {
            shiftinfolist[1]
        } else {
            null
        }
    }

    fun getSecondTransferCity(): String {
        val second = getSecondShift()
        val city = second?.departurecityname
        return StringUtils.getString(city)
    }

    fun getSecondTransferCityCode(): String {

        val second = getSecondShift()
        val city = second?.departurecitycode
        return StringUtils.getString(city)

    }

    // 补零到15位，便于按字符串排序
    fun getSortCostTime(): String {
        return String.format("%015.2f", totaltime?.toDouble() ?: 0.0)
    }

    fun getSortPrice(): String {
        return String.format("%015.2f", price?.toDouble() ?: 0.0)

    }

}

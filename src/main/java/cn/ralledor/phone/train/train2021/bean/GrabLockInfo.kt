/*
 * Records a locked ticket's stations, train number, date and seat code; getDateList wraps the
 * single departure date in a new one-element list.
 */
package cn.ralledor.phone.train.train2021.bean

import java.util.ArrayList

class GrabLockInfo(
    /** 出发站  */
    val departStation: String,
    /** 到达站  */
    val reachStation: String,
    /** 车次号  */
    var trainNo: String,
    /** 出发日期  */
    val departDate: String
) {
    /**
     * 锁定的票种
     */
    var seatCode: String = ""

    fun getDateList(): ArrayList<String>{
       return  arrayListOf(departDate)
    }

}

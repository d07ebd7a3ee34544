package cn.ralledor.phone.transfer.bean

import java.io.Serializable

/**
 * 描述: 记录当前的选中的信息，出发地目的地，出行时间，
 */
data class SearchDataBean(
    //出发时间
    var departdate: String? = "",
    //出发地
    var departure: String? = "",
    //出发城市名称
    var departurecityname: String? = "",
    //目的地
    var destination: String? = "",
    //目的地城市名称
    var destinationcityname: String? = "",
    var businesscode: String? = ""

) : Serializable

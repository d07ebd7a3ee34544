/*
 * Holds sale-count values and their text, and showTime defaults to 15.
 */
package cn.ralledor.phone.train.train2021.bean

data class GrabTodayFlow(
    val extendInfo: String,
    val sellCount: String,
    val sellCountText: String,
    val showTime: Int = 15,
)

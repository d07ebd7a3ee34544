/*
 * Change permission flag plus default value and prompt text.
 */
package cn.ralledor.phone.train.train2021.bean

data class ChangingToStation(
    val allowChange: Boolean = true,//是否可改签
    val defVal: String = "",//默认值
    val promptInfo: String = "",//提示信息
)

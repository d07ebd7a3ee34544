/*
 * Same shape as ChangingDeptDate: allowChange flag, default value and prompt, with the same
 * defaults.
 */
package cn.ralledor.phone.train.train2021.bean

data class ChangingFromStation(val allowChange: Boolean=true, val defVal: String="", val promptInfo: String="")

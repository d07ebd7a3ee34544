/*
 * Holds an allowChange flag, a default value and a prompt. By default, change is allowed and both
 * strings are empty.
 */
package cn.ralledor.phone.train.train2021.bean

data class ChangingDeptDate(val allowChange: Boolean=true, val defVal: String="", val promptInfo: String="")

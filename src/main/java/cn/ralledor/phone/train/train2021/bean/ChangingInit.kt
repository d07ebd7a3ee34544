package cn.ralledor.phone.train.train2021.bean

/**
 * 改签页面初始化信息
 */
data class ChangingInit(val deptDate: ChangingDeptDate, val fromStation: ChangingFromStation, val toStation: ChangingToStation)

/*
 * Holds one transfer route option as plain data: price, total time, train combination, transfer
 * type, and lists of transfer legs and cities, each defaulting to empty.
 */
package cn.ralledor.phone.transfer.bean

/**
 * Every property has a default, so a no-argument constructor exists; prices and times stay
 * strings.
 */
data class TransferMoreListBean(
    var minprice:String = "",                               //最低价格
    var highspeedflag:String = "",                          //高速标识
    var highspeedname:String = "",                          //快车专线名称
    var prefixcodelist:List<String> = ArrayList(),          //车次组合
    var mintotaltime:String = "",                           //总耗时
    var transfertypecode:String = "",                       //换乘类型编码
    var transfertypename:String = "",                       //换乘类型名称
    var transferlist:List<TransferBean> = ArrayList(),      //换乘站点数据
    var transferstationcitylist:List<TransferStationCityList> = ArrayList() //城市列表
)

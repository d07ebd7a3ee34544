/*
 * Pairs a city code with its city name, and either may be null.
 */
package cn.ralledor.phone.transfer.bean

data class TransferStationCityList(
    var citycode: String?,
    var cityname: String?
)

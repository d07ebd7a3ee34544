/*
 * Holds one page of transfer results: coordinates of both ends, the page number, grouped routes
 * and the available transfer types.
 */
package cn.ralledor.phone.transfer.bean

data class TransferListBean(
    //出发地经纬度
    var departurelngandlat: String?,
    //目的地经纬度
    var destinationlngandlat: String?,
    //页码
    var pagenum: Int?,
    //分组列表
    var grouplist: List<GroupListBean>?,

    //中转类型列表
    var transfertypelist: MutableList<TransferTypeBean>?


)

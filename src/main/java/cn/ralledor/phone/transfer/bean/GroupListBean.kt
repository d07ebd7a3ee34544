/*
 * Groups transfer options of one type; every field, including the list, may be null.
 */
package cn.ralledor.phone.transfer.bean

data class GroupListBean(
    var transfertypename: String?,
    var transfertypecode: String?,
    var minprice: String?,
    var mintotaltime: String?,
    var transferlist: List<TransferBean>?
)

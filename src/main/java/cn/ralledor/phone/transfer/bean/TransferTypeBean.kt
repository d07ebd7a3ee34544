package cn.ralledor.phone.transfer.bean

/**
 * Code and name are separate nullable values; data class equality compares both.
 */
data class TransferTypeBean(
    var transfertypecode: String?, //transfertypecode	string	转乘方式编码
    var transfertypename: String? //transfertypename	string	转乘方式名称
)

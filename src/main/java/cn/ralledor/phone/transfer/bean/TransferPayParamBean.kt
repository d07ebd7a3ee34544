/*
 * Carries the parameters of one transfer order's payment request, each field nullable and
 * reassignable.
 */
package cn.ralledor.phone.transfer.bean

data class TransferPayParamBean(
    var gatewayid: String?,
    var noncestr: String?,
    var orderid: String?,
    var packagevalue: String?,
    var payamount: String?,
    var paymethodlist: List<Paymethodlist>?,
    var paysign: String?,
    var signtype: String?,
    var timestamp: String?
)

package cn.ralledor.phone.transfer.bean

/**
 * Every field is nullable without a default, so all six must be passed.
 */
data class Paymethodlist(
            //银行code
            var bankcode:String?,
    //银行名称
    var bankname:String?,
    //银行id
    var gatewayid:String?,
    //支付方式
    var paytradename:String?,
    //支付方式值
    var paytradenameval:String?,
    //付款方式类型
    var paywaytype:String?
)

package cn.ralledor.phone.train.train2021.bean

/**
 * 创建订单提交数据
 */
data class CreateOrderParam(
    var fromstation:String="",
    var trainId:String="",
    var tostation:String="",
    var trainno:String="",
    var deptime:String="",
    var arrtime:String="",
    var depdate:String="",
    var timeCost:String="",
    var contactname:String="",
    var contactPhone:String="",
    var orderpaytotal:String="",
    var seatclassname:String="",
    var ticketprice:String="",
    var ticketleft:String="",
    var insurenum:String="",
    var insureID:String="",
    var seatCode:String="",
    var couponid:String="",
    var subtractprice:String="",
    var buywaytype:String="",
    var allownoseat:String="",
    var chooseSeats:String="",
    var accessIdCard:Boolean=true,
    var ps:List<PassengerCreateOrderParam> = ArrayList()
)

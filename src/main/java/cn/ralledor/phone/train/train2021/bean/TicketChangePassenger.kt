package cn.ralledor.phone.train.train2021.bean

/**
 * description ： 车票改签车票乘车人
 */
data class TicketChangePassenger(val oldTicketId: String,//原车票id 兼老车票乘车人id
                                 val ticketPrice: String//新车票乘车人价格
)

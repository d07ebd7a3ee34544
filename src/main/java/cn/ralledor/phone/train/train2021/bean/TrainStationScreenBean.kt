package cn.ralledor.phone.train.train2021.bean

/**
 * Every field is nullable, so screens must handle any missing value; equality and copy() cover all
 * ten fields.
 */
data class TrainStationScreenBean(
    // 到达时间
    val arrvieTime: String?,
    // 出口
    val exit: String?,
    // 当前车站
    val currentStation: String?,
    // 出发时间
    val departTime: String?,
    // 终点
    val endStation: String?,
    // 起始站
    val startStation: String?,
    // 状态
    val status: String?,
    // 列车车次
    val trainCode: String?,
    // 候车室
    val waitingRoom: String?,
    // 检票口
    val wicket: String?
)

package cn.ralledor.phone.train.train2021.bean

/**
 * description ：列车线主页数据占位符
 */
class TrainEmptyData

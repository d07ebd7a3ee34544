/*
 * Holds the name, ID number and sex read from an ID photo, each defaulting to an empty string.
 */
package cn.ralledor.phone.train.train2021.bean

/**
 * description ：识别的证件照信息
 */
class TrainCardPhoto {
    var name: String = ""
    var idNum: String = ""
    var sex: String = ""
}

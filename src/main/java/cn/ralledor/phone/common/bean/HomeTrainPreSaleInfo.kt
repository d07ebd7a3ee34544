/*
 * Mutable holder for a pre-sale banner: image address, two gradient colour strings with hex
 * defaults, and date and sale-time strings defaulting to empty.
 */
package cn.ralledor.phone.common.bean

data class HomeTrainPreSaleInfo(
	/**
	图片地址
	 */
	var imgurl: String = "",
	
	/**
	渐变色开始
	 */
	var colour1: String = "#F8F4F4",

	/**
	渐变色结束
	 */
	var colour2: String = "#35E113",
	
	/**
	公历日期
	 */
	var date : String = "",

	/**
	农历日期
	 */
	var chinesedate : String = "",

	/**
	开售时间
	 */
	var starttime : String = "",

	/**
	预售截至时间
	 */
	var endtime : String = ""
)

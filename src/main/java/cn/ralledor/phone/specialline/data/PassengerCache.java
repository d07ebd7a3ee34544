package cn.ralledor.phone.specialline.data;

import cn.ralledor.phone.order.bean.OftenUse;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单页和选择乘车人、添加/编辑乘车人页之间共用的乘车人数据。
 */
public class PassengerCache {

	/** 用户的全部常用乘车人 */
	public static List<OftenUse> oftenUses = new ArrayList<OftenUse>();

	/** 本次订单选中的乘车人 */
	public static List<OftenUse> selectedPassengers = new ArrayList<OftenUse>();

	/** 选择列表各行复选框的标记 */
	public static List<Object> tags = new ArrayList<Object>();

	/** 一个订单最多可购的人数 */
	public static int maxCount;
}

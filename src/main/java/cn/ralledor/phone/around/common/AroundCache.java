package cn.ralledor.phone.around.common;

import cn.ralledor.phone.order.bean.OftenUse;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边游下单页和选择/编辑出游人页之间共用的数据。
 */
public class AroundCache {

	/** 用户的全部常用出游人 */
	public static List<OftenUse> oftenUses = new ArrayList<OftenUse>();

	/** 本次订单选中的出游人 */
	public static List<OftenUse> selectedPassengers = new ArrayList<OftenUse>();

	/** 旧版填写订单页的出游人 */
	public static List<OftenUse> riders = new ArrayList<OftenUse>();

	/** 选择列表各行复选框的标记 */
	public static List<Object> selectTags = new ArrayList<Object>();

	/** 当前商品的类型 */
	public static String goodsType;

	/** 下单时使用的优惠码 */
	public static String offCode;
}

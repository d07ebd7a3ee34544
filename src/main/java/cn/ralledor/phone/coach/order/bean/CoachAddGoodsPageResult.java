/*
 * Serializable add-on goods page flags; idx starts at -1 rather than 0 until assigned.
 */
package cn.ralledor.phone.coach.order.bean;

import java.io.Serializable;

/**
 * 
 * 增值商品列表页数据实体
 *
 */
public class CoachAddGoodsPageResult implements Serializable {
	public int userchange;//是否可以修改乘客信息
	public int curlotterycount;
	public int freeinsure_tick;//是否可以购买保险
    public int idx = -1;
}

package cn.ralledor.phone.train.data;

import java.util.ArrayList;
import java.util.List;

import cn.ralledor.phone.train.ticket.bean.TrainPassenger;

/**
 * 火车票各页面共用的乘车人列表：下单与抢票页的乘车人、12306账户下的乘车人、选中与确认的乘车人。
 */
public class PassengerSelection {
	/** 下单、抢票页已添加的乘车人 */
	public static List<TrainPassenger> passengers = new ArrayList<>();
	/** 下单页暂存的乘车人 */
	public static List<TrainPassenger> cachedPassengers = new ArrayList<>();
	/** 账户下的全部乘车人 */
	public static List<TrainPassenger> passengerList = new ArrayList<>();
	/** 列表中勾选的乘车人 */
	public static List<TrainPassenger> selectedPassengers = new ArrayList<>();
	/** 确认选择的乘车人 */
	public static List<TrainPassenger> confirmedPassengers = new ArrayList<>();
	/** 最近使用的乘车人 */
	public static List<TrainPassenger> recentPassengers = new ArrayList<>();
}

/*
 * Wraps the list of frequent train passengers returned by a search.
 */
package cn.ralledor.phone.train.ticket.bean;

import java.util.List;

/**
 * 常用乘车人查询结果
 */
public class PassengersSearchResult {
	private List<TrainPassenger> data;

	public List<TrainPassenger> getData() {
		return data;
	}
}

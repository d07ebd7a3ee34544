package cn.ralledor.phone.train.ticket.bean;

import java.util.List;

/**
 * 可选座位的字母，如 A B C D F
 */
public class ChooseSeats {
	private List<String> data;

	public List<String> getData() {
		return data;
	}
}

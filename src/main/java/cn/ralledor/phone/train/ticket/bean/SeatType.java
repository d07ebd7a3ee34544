/*
 * Seat class names for ticket grabbing, held in a public list that starts empty.
 */
package cn.ralledor.phone.train.ticket.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢票可选的席别
 */
public class SeatType {
	public List<String> list = new ArrayList<>();
}

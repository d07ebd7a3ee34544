/*
 * Station found by keyword; its string form is only its name.
 */
package cn.ralledor.phone.train.ticket.bean;

/**
 * 按关键字搜到的车站
 */
public class KeyWordCity {
	public String name;

	@Override
	public String toString() {
		return name;
	}
}

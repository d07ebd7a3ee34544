/*
 * Holds a flag string and a list of suggested departure places, each with a name and a message.
 */
package cn.ralledor.phone.tortavik.order.bean;

import java.util.ArrayList;

/**
 * 推荐出发地
 */
public class MyOrigins {

	/**
	 * 是否常用出发地
	 */
	public String isorigin;

	/**
	 * 出发地列表
	 */
	public ArrayList<Origin> origins;

	public class Origin {
		/**
		 * 消息说明
		 */
		public String message;

		/**
		 * 出发地名称
		 */
		public String origin;

	}

}

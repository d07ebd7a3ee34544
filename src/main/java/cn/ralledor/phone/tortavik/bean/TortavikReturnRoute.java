/*
 * Holds a buttonstart flag string and a list of route entries.
 */
package cn.ralledor.phone.tortavik.bean;

import java.util.List;

/**
 * 返程 数据
 */
public class TortavikReturnRoute {
	public String buttonstart;//是否可以下单，0不可用，1可用
	public List<TortavikOperationRoute> routelist;
}

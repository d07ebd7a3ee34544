/*
 * Carries a list of strings with status and msg text, all public and unchecked.
 */
package cn.ralledor.phone.trip.bean;

import java.util.List;

/**
 * 实体类
 */
public class ThemeResult {
	public List<String> data;
	public String status;
	public String msg;
}

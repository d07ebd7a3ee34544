/*
 * One schedule icon's lit state and texts, kept Serializable so it can be passed between screens.
 */
package cn.ralledor.phone.coach.ticket.bean;

import java.io.Serializable;

/**
 * 班次操作提示的图标
 * 
 */
public class ScheduleFlag implements Serializable {
	public boolean isRed;// 点亮或者禁用
	public String flagValue;// 图标代表的中文含义
	public String flagTouchShow;// 点击图标，在弹出框上的提示文字
}

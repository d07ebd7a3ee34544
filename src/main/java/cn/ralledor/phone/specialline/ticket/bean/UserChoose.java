/*
 * Records a user's pick: the schedule id, the start and end station codes and names, and the
 * chosen times at each.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or changing a
 * field makes previously serialized instances fail to read back.
 */
public class UserChoose implements Serializable {

	public String startstationtime; // 用户选择的始发站时间(始发站时间)
	public String endstationtime; // 用户选择的终点站时间(终点站时间)
	public String scheduleid; // 用户选择的班次的id
	public String departCode; // 始发站编码
	public String reachCode; // 终点站编码
	public String departname; // 始发站名称
	public String reachname; // 终点站名称
}

/*
 * Serializable location entry whose fields, including the order number, are all strings with no
 * behavior.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;

public class LocationVO implements Serializable{
	
	public String businesscode;//	  运营商代码
	public String choiceorder;//     序号
	public String cityname;//  所属城市
	public String locationname;//        名称
}

package cn.ralledor.phone.train.ticket.bean;

import java.io.Serializable;

/**
 * 		字段	 类型	描述	备注
 * 		城市名称	cityname	String	●	
 * 		城市ID	cityid	String	●
 * 		城市拼音首字母全拼	qpy	String	●	用于过滤
 * 		城市拼音首字母简拼	jpy	String	●	用于检索
 *
 */
public class TrainCity implements Serializable{
	public String cityname;
	public String cityid;
	public String qpy;
	public String jpy;
	/**
	 * name and id are separate from cityname and cityid. Nothing here links them.
	 */
	public String name;
	public String id;
	

}

/*
 * Departure point record: id, name, address, display order, city, province, pinyin search keys and
 * type, all strings.
 */
package cn.ralledor.phone.coach.order.bean;

/**
 * 发车点信息
 */
public class DepartInfo {
	public String id;
	public String netname;
	public String netaddress;
	public String displayorder;
	public String cityname;
	public String departidentifierid;
	public String find_quanpin;
	public String find_jianpin;
	public String province;
	public String deptarttype;
	public String findname;
}

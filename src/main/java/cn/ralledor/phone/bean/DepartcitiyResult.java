/*
 * Carries a count string alongside a list of DepartCity entries; the list starts null.
 */
package cn.ralledor.phone.bean;

import java.util.List;

public class DepartcitiyResult {

	public String count;
	public List<DepartCity> departcities;

}

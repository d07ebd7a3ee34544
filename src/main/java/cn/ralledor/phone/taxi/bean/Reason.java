/*
 * A named choice; the constructor sets only name, leaving code null and checked false.
 */
package cn.ralledor.phone.taxi.bean;

public class Reason {
	public String name;
	public String code;
	public boolean checked;
	public Reason(String name) {
		this.name=name;
	}
}

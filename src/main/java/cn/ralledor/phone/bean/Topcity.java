/*
 * Minimal city reference holding only a code and a display name, both null by default.
 */
package cn.ralledor.phone.bean;

public class Topcity {
	
	public String citycode;
	public String cityname;
}

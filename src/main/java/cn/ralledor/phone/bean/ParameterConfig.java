/*
 * Holds one configuration parameter as a code, a value and a description, all starting null.
 */
package cn.ralledor.phone.bean;

public class ParameterConfig {

	public String description;
	public String paramcode;
	public String paramvalue;

}

/*
 * Callback contract that hands a chosen city name back as a string.
 */
package cn.ralledor.phone.user.view;

public interface CityPickerListener {
	void getCity(String city);
}

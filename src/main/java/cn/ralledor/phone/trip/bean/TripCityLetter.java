/*
 * Groups lists of city names by letter through a static nested bean.
 */
package cn.ralledor.phone.trip.bean;

import java.util.List;

public class TripCityLetter {

	public List<CityByLetterBean> cityByLetter;

	public static class CityByLetterBean {

		public String letter;
		public List<String> citys;
	}

}

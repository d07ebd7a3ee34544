/*
 * One day in the time picker: year, month-day and weekday text, plus hours each holding their
 * minute strings; netcarHours starts empty.
 */
package cn.ralledor.phone.taxi.bean;

import java.util.ArrayList;
import java.util.List;

public class NetcarTimeShow {
	public String year;
	public String monthday;
	public String weekday;
	public class NetcarHour{
		public String hour;
		public List<String> netcarMinutes;
	}
	public List<NetcarHour> netcarHours=new ArrayList<NetcarHour>();
}

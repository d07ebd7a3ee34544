/*
 * Collects a trip's route names, departure date and time, duration, supported certificate types
 * and child-ticket flag into eight strings, filled from a coach, special-line or plane order. Each
 * constructor does nothing on a null order. Any exception while copying is printed, which leaves
 * the fields assigned so far and the rest null.
 */
package cn.ralledor.phone.user.bean;

import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.coach.ticket.bean.CoachOrderReady;
import cn.ralledor.phone.plane.bean.PlaneFlightCommonBean;
import cn.ralledor.phone.plane.bean.PlaneOrderPrepareRespond;
import cn.ralledor.phone.specialline.order.bean.SpeciallineOrderReady;

import java.util.Calendar;

public class MiniShareForPassenger {
	public String busshortname;//班车别称，蔬菜
	public String stationname;//明珠广场，山姆会员店
	public String runtimeval;//03:35
	public String departdateval;//06月24日
	public String weekval;//星期一
	public String departtimeval;//20:10
	public String specialcertsupport;//050103
	public String childticket;//2

	/**
	 * Copies schedule fields directly and reads certificate support and child tickets from
	 * businfo; a null schedule or businfo throws inside the try and leaves the later fields null.
	 */
	public MiniShareForPassenger(CoachOrderReady coachOrderReady) {
		if (coachOrderReady != null) {
			try {
				CoachOrderReady.ScheduleBean scheduleInfo = coachOrderReady.schedule;
				this.busshortname = scheduleInfo.busshortname;
				this.stationname = scheduleInfo.stationname;
				this.runtimeval = scheduleInfo.runtimeval;
				this.departdateval = scheduleInfo.departdateval;
				this.weekval = scheduleInfo.weekval;
				this.departtimeval = scheduleInfo.getDeparttimeval();
				CoachOrderReady.BusinfoBean busInfo = coachOrderReady.businfo;
				this.specialcertsupport = busInfo.specialcertsupport;
				this.childticket = String.valueOf(busInfo.childticket);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	public MiniShareForPassenger(SpeciallineOrderReady speciallineOrderReady) {
		if (speciallineOrderReady != null) {
			try {
				// For special lines the start and end station names fill the two name fields, and
				// the child value is always "0".
				this.busshortname = speciallineOrderReady.startstationname;
				this.stationname = speciallineOrderReady.endstationname;
				this.runtimeval = speciallineOrderReady.hourval;
				this.departtimeval = speciallineOrderReady.getDeparttimeval();
				this.specialcertsupport = speciallineOrderReady.specialcertsupport;
				this.childticket = "0";
				//处理出发日期相关信息
				Calendar departdate = DateUtils.stringToCalendar(speciallineOrderReady.departdate);
				this.departdateval = DateUtils.formatMonthDay(departdate);
				this.weekval = DateUtils.getWeekDay(departdate);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	public MiniShareForPassenger(PlaneOrderPrepareRespond coachOrderPrepare) {
		if (coachOrderPrepare != null) {
			try {
				// Flight departure and arrival names fill the same two name fields that the other
				// constructors use for stations.
				PlaneFlightCommonBean shiftinfo = coachOrderPrepare.cabin.flightcommon;
				this.busshortname = shiftinfo.departname;
				this.stationname = shiftinfo.arrivename;
				this.runtimeval = shiftinfo.timecost;
				this.departdateval = shiftinfo.departdateval;
				this.weekval = shiftinfo.dayval;
				this.departtimeval = shiftinfo.departtime;
				this.specialcertsupport = coachOrderPrepare.getSupportTypes(false);
				// Gives "2" when supportChild() is true and "0" otherwise.
				this.childticket = String.valueOf(coachOrderPrepare.supportChild() ? 2 : 0);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

}

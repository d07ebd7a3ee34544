/*
 * Campus-bus search form where the user picks a date, a city and a station, then searches. Each
 * pick opens a chooser through startActivityForResult under its own request code: 0 departure
 * station, 1 departure city, 2 arrival city, 3 arrival station, 5 date. onActivityResult stores
 * the returned object in choiceStation, choiceCity or departDate and updates the matching text
 * view. The radio group switches between the departure and arrival layouts and sets choiceOrder.
 * Searching saves the chosen city and station to the local database, then opens
 * SpecialLineListActivity with them.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.db.EntityDao;
import cn.ralledor.phone.app.util.LunarCalendar;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.coach.order.ui.CanlendarActivity2;
import cn.ralledor.phone.specialline.ticket.bean.BusCity;
import cn.ralledor.phone.specialline.ticket.bean.BusStation;

import com.ta.a.b;

import java.util.Calendar;

//专线车 ——校园巴士登车点选择
public class CampusBusActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
	@b
	private LinearLayout ll_time;
	private RadioGroup rg_title;
	private RadioButton rb_start;
	private TextView tv_yangli, tv_nongli;
	@b
	private TextView one,ones,two,twos;
	private View line1, line2;
	@b
	private Button  btn_search;
	
	
	/**
	 * Sent as the stationtype extra to both chooser screens.
	 */
	private final String stationtype = "2";	//数据库站点类型   1-机场巴士、2-校园巴士
	private String choiceOrder = "1";	//站点选择类型   1-出发、2-到达
	private BusStation choiceStation;	//选择的站点
	private BusCity choiceCity;	//选择的城市
	/**
	 * Kept as three '-'-separated numbers, which showDepartDate splits.
	 */
	private String departDate;	//选择的出发时间
	
	@Override
	public void onCreateFinish() {
		setTitle("校园巴士", R.drawable.bg_open_back, 0);
		rg_title.setOnCheckedChangeListener(this);
		// The listener is registered before the check. When the check changes state,
		// onCheckedChanged then applies the departure layout and sets choiceOrder to "1".
		rb_start.setChecked(true);

		
		// Starts at today's date.
		departDate = LunarCalendar.formatDate(Calendar.getInstance());
		showDepartDate(departDate);
	}
	
	@Override
	public void setListenerAction(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_time:	//选择日期
			intent.setClass(this, CanlendarActivity2.class);
			startActivityForResult(intent, 5);
			break;
		case R.id.one:	//出发点
			intent.setClass(this, ActivityBusStationActivity.class);
			intent.putExtra("stationtype", stationtype);
			intent.putExtra("stationorder", "1");
			startActivityForResult(intent, 0);
			break;
		case R.id.ones:	//出发城市
			intent.setClass(this, ActivityBusCityActivity.class);
			intent.putExtra("stationtype", stationtype);
			intent.putExtra("stationorder", "1");
			startActivityForResult(intent, 1);
			break;
		case R.id.two:	//到达城市
			intent.setClass(this, ActivityBusCityActivity.class);
			intent.putExtra("stationtype", stationtype);
			intent.putExtra("stationorder", "2");
			startActivityForResult(intent, 2);
			break;
		case R.id.twos:	//到达点
			intent.setClass(this, ActivityBusStationActivity.class);
			intent.putExtra("stationtype", stationtype);
			intent.putExtra("stationorder", "2");
			startActivityForResult(intent, 3);
			break;
		case R.id.btn_search:	//查询按钮
			// All three values must be set, or the tap does nothing. Only one city and one station
			// are held, so the search uses whichever was picked last, in either mode.
			if(choiceCity != null && choiceStation != null && departDate != null){
				// Flag 1 is written into the station's type before saving; FlightBusActivity
				// passes 0.
				saveStationChoice(1);	//将城市与站点存入数据库
				intent.setClass(this, SpecialLineListActivity.class);
				intent.putExtra("cityCode", choiceCity.getCitycode());
				intent.putExtra("reachname", choiceStation.stationname);
				intent.putExtra("departdate", departDate);
				intent.putExtra("businesscode", "xybs");
				intent.putExtra("stationcode", choiceStation.stationcode);
				// choiceOrder follows the radio group: "1" for departure, "2" for arrival.
				intent.putExtra("departtype", choiceOrder);
				startActivity(intent);
				
			}
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Departure mode shows one (station) and two (city); arrival mode shows ones (city) and
		// twos (station). line1 and line2 switch with INVISIBLE, which keeps their space, while
		// the text views use GONE.
		switch (checkedId) {
		case R.id.rb_red:
			choiceOrder = "2";
			line1.setVisibility(View.INVISIBLE);
			line2.setVisibility(View.VISIBLE);
			one.setVisibility(View.GONE);
			ones.setVisibility(View.VISIBLE);
			two.setVisibility(View.GONE);
			twos.setVisibility(View.VISIBLE);
			break;
		case R.id.rb_start:
			choiceOrder = "1";
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.INVISIBLE);
			one.setVisibility(View.VISIBLE);
			ones.setVisibility(View.GONE);
			two.setVisibility(View.VISIBLE);
			twos.setVisibility(View.GONE);
			break;

		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled choosers and results without data are ignored, so earlier picks stay.
		if(resultCode == Activity.RESULT_OK && data != null){
			switch (requestCode) {
			case 0:	//出发点
				BusStation station = (BusStation)data.getSerializableExtra("station");
				if(station != null){
					one.setText(StringUtils.toDisplayText(station.stationname));
					choiceStation = station;
				}
				break;
			case 1:	//出发城市
				// City choosers also return their pick under the "station" key.
				BusCity city = (BusCity)data.getSerializableExtra("station");
				if(city != null){
					ones.setText(StringUtils.toDisplayText(city.getCityname()));
					choiceCity = city;
				}
				break;
			case 2:	//到达城市
				city = (BusCity)data.getSerializableExtra("station");
				if(city != null){
					two.setText(StringUtils.toDisplayText(city.getCityname()));
					choiceCity = city;
				}
				break;
			case 3:	//到达点
				station = (BusStation)data.getSerializableExtra("station");
				if(station != null){
					twos.setText(StringUtils.toDisplayText(station.stationname));
					choiceStation = station;
				}
				break;
			case 5:	//返回日期
				String[] s = data.getStringArrayExtra("date");
				if(s!=null){
					// Only the first entry of the returned array is used.
					departDate = s[0];
					showDepartDate(departDate);
				}
				break;
			}
		}
		
	}
	
	/**日期的显示*/
	void showDepartDate(String departDate){
		// Needs at least three numeric parts; fewer parts or a part that is not a number throws. A
		// month of "03" parses to 3, so the label has no leading zeros.
		String[] dates = departDate.trim().split("-");	//yyyy-mm-dd
		int year=Integer.valueOf(dates[0]);	//获取当前日期—年
		int month=Integer.valueOf(dates[1]);	//获取当前日期—月
		int day=Integer.valueOf(dates[2]);	//获取当前日期—日
		
		tv_yangli.setText(month+"月"+day+"日");
		//我们把阳历转换为阴历
		Calendar c=Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		// Calendar.MONTH counts from zero, so month 3 is stored as 2.
		c.set(Calendar.MONTH, month-1);
		c.set(Calendar.DAY_OF_MONTH, day);
		String dateInfo = new LunarCalendar(c).getLunarDate();
		
		tv_nongli.setText(dateInfo);
	}
	
	/**存储选择的城市与站点*/
	void saveStationChoice(int flag){
		EntityDao<BusCity> cityDao=new EntityDao<BusCity>(BusCity.class);
		// Deleting same-name rows before saving leaves one row per city name. Single quotes are
		// doubled to stay inside the SQL literal, so O'X becomes 'O''X'.
		cityDao.deleteWhere("cityname='"+String.valueOf(choiceCity.getCityname()).replace("'", "''")+"'");
		cityDao.save(choiceCity);
		cityDao.close();		
		
		EntityDao<BusStation> stationDao=new EntityDao<BusStation>(BusStation.class);
		// The type is set on choiceStation itself, not only on the copy, so later searches carry
		// it too.
		choiceStation.type = flag;
		BusStation fclone = choiceStation.formClone();
		// Only the saved copy gets the "a" prefix; choiceStation keeps its code, and that is the
		// code the search intent sends.
		fclone.stationcode = "a"+fclone.stationcode;	//编码的处理 以便更新
		stationDao.deleteWhere("stationname='"+String.valueOf(fclone.stationname).replace("'", "''")+"'");
		stationDao.save(fclone);
		stationDao.close();		
	}

}

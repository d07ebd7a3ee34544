/*
 * Static fields shared by screens: a Baidu location, the chosen start city and end station, date
 * texts, the last notice id and two carousel lists. The fields are read and written directly, with
 * no methods to order the access.
 */
package cn.ralledor.phone.coach.data;

import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.bean.LunBo;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页汽车票、旅游页共用的数据：出发城市、到达站点、日期、轮播图和定位结果。
 */
public class AppData {

    public static BDLocation bdLocation;
    public static CityMessage startCityMessage;
    public static StationMessage endStationMessage;
    public static DepartCity departCityData = new DepartCity();
    public static String startDateText;
    public static String lunarDateText;
    /**
     * Holds the notice id as text, starting at "0".
     */
    public static String lastNoticeId = "0";
    /**
     * Two separate lists, each created empty, so filling one leaves the other unchanged.
     */
    public static List<LunBo> busLunbos = new ArrayList<LunBo>();
    public static List<LunBo> lunBoList = new ArrayList<LunBo>();
}

/*
 * Public static fields shared by the coach-ticket, ride and line screens, grouped by feature:
 * login identity, results from both location libraries, search inputs, passengers and contacts,
 * payment and coupons, ads, and ride route choices. The class has no methods, so callers read and
 * assign the fields directly, and the order of writes and reads depends on the screens. Some lists
 * and objects are created when the class loads, so they start non-null. Fields with no initializer
 * start as null, 0 or false.
 */
package cn.ralledor.phone.coach.config;

import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.bean.Suggestion;
import cn.ralledor.phone.coach.help.bean.AdModel;
import cn.ralledor.phone.coach.order.bean.OrderContactPerson;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.CoachLocation;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.tortavik.appointment.bean.ReachCity;
import cn.ralledor.phone.tortavik.cityusecar.bean.DepartArea;
import cn.ralledor.phone.tortavik.cityusecar.bean.Terminal;
import cn.ralledor.phone.usercar.bean.PlaceVO;

import com.amap.api.location.AMapLocation;
import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 客车及各业务共用的运行时状态。所有字段都是静态的，进程内共享，不做持久化。
 */
public class CoachConfig {

    /** 定位失败时使用的默认城市 */
    public static final String DEFAULT_CITY = "北京";
    /**
     * Constant text for a failed location fix, next to DEFAULT_CITY, which covers the same case.
     */
    public static final String LOCATION_ERROR_MESSAGE = "定位失败，请检查定位权限或稍后再试";
    /**
     * Seeds the mutable servicePhone field below, so reassigning servicePhone leaves this constant
     * unchanged.
     */
    public static final String SERVICE_PHONE = "4000000000";
    /** 一张订单最多可购票数的配置键 */
    public static final String KEY_MAX_PASSENGER = PreferenceKeys.MAX_PASSENGER;

    // ---- 登录 ----
    public static boolean loggedIn = false;
    /**
     * The three login flags are separate fields that all start false, so setting one does not
     * change the others.
     */
    public static boolean isLogin = false;
    public static boolean isLoggedIn = false;
    public static boolean forgotPasswordShown = false;
    public static int loginEntry = 0;
    /**
     * wxCode and openId start null, while userId and sessionId start empty, so readers must test
     * the two groups differently.
     */
    public static String wxCode;
    public static String openId;
    public static String userId = "";
    public static String sessionId = "";

    // ---- 定位 ----
    public static AMapLocation currentLocation;
    /**
     * These AMap location slots all start null, and nothing here links them, so each holds only
     * what its own writer stored.
     */
    public static AMapLocation location;
    public static AMapLocation lastLocation;
    public static AMapLocation cachedLocation;
    public static AMapLocation locationResult;
    /**
     * The Baidu location result is kept apart from the AMap results above.
     */
    public static BDLocation bdLocation;
    public static CoachLocation coachLocation;
    /**
     * Starts empty rather than DEFAULT_CITY, because the default is not applied here.
     */
    public static String city = "";
    public static String cityName = "";
    /**
     * Stays 0 until a screen assigns it.
     */
    public static int screenHeight;

    // ---- 客车查询 ----
    public static CityMessage startCity;
    /**
     * The route inputs and dates start null until a search screen fills them in.
     */
    public static StationMessage endStation;
    public static String startDate;
    public static String cutoffTime;
    /**
     * Both start at 30 but are independent fields.
     */
    public static int maxDays = 30;
    public static int calendarEndDay = 30;
    /**
     * Page markers are kept as the text "0" rather than as ints.
     */
    public static String pageState = "0";
    public static String pageFlag = "0";
    public static String cachedUrl = "";
    public static String cachedIp = "";
    public static String netName = "";
    public static String scheduleType;
    public static String getTicketType;
    public static String ticketVoucherType;
    /**
     * Created eagerly, so a read before any assignment gets a DepartCity instance rather than
     * null.
     */
    public static DepartCity syncManager = new DepartCity();
    public static DepartCity currentDepartCity = new DepartCity();
    public static String endCity;
    public static int noticePageSize = 10;

    // ---- 乘车人、取票人 ----
    public static List<OftenUse> passengers = new ArrayList<OftenUse>();
    /**
     * Each list is its own empty ArrayList, created at class load, so adding to one never affects
     * another.
     */
    public static List<OftenUse> passengerList = new ArrayList<OftenUse>();
    public static List<OftenUse> selectedPassengers = new ArrayList<OftenUse>();
    public static List<OftenUse> insurePassengers = new ArrayList<OftenUse>();
    /**
     * Starts null, unlike the passenger lists above, while reloadOftenUses starts true.
     */
    public static List<OftenUse> oftenUses;
    public static boolean reloadOftenUses = true;
    public static boolean enabled = false;
    /**
     * Both contact objects exist from class load, so their fields can be set without a null check
     * on the holder.
     */
    public static OrderContactPerson contactPerson = new OrderContactPerson();
    public static OrderContactPerson passenger = new OrderContactPerson();
    public static List<String> cardList;
    /** 支持的证件类型，如 "1,5,6" */
    public static String supportCardTypes = "1";
    /**
     * Both default to the same "1" as supportCardTypes.
     */
    public static String supportTypes = "1";
    public static String supportList = "1";
    /**
     * serviceFee is a float, while the coupon amounts below are doubles.
     */
    public static float serviceFee = 0;
    public static int cancelLimit = 0;

    // ---- 支付、优惠券 ----
    public static String payResult;
    public static String wxPayResult;
    public static String payMode;
    /**
     * The amount/id pairs for the coupon and the selected coupon are separate and start at 0.
     */
    public static double couponAmount = 0;
    public static int couponId = 0;
    public static double selectedCouponAmount = 0;
    public static int selectedCouponId = 0;
    /**
     * Starts equal to SERVICE_PHONE but can be replaced at runtime.
     */
    public static String servicePhone = SERVICE_PHONE;

    // ---- 广告 ----
    public static List<AdModel> bannerList;
    /**
     * All three ad lists start null, not empty.
     */
    public static List<AdModel> banners;
    public static List<AdModel> adList;

    // ---- 用车、专线 ----
    public static String businessCode = "";
    public static DepartCity departCity;
    public static ReachCity reachCity;
    public static ReachCity selectedLine;
    public static DepartCity selectedCity;
    public static String departDate;
    public static String selectedDate;
    /**
     * Starts at -1, which is not a valid list index.
     */
    public static int selectedPosition = -1;
    /**
     * The code/name pairs all start as empty strings.
     */
    public static String departCityCode = "";
    public static String departCityName = "";
    public static String reachCityCode = "";
    public static String reachCityName = "";
    public static String startCityCode = "";
    public static String startCityName = "";
    public static String endCityCode = "";
    public static String endCityName = "";
    /**
     * The start/end areas and stations are created eagerly, while departArea and reachArea start
     * null.
     */
    public static DepartArea startArea = new DepartArea();
    public static DepartArea endArea = new DepartArea();
    public static DepartArea departArea;
    public static DepartArea reachArea;
    public static DepartArea startStation = new DepartArea();
    public static DepartArea reachStation = new DepartArea();
    public static int stationLock;
    public static PlaceVO S_usercar;
    public static PlaceVO E_usercar;
    public static Suggestion startSuggestion;
    public static Suggestion endSuggestion;
    public static Suggestion startPoint;
    public static Suggestion endPoint;
    public static Suggestion startPlace;
    public static Suggestion endPlace;
    public static Suggestion departSong;
    public static Suggestion reachJie;
    public static Terminal departJie;
    public static Terminal reachSong;
    public static Terminal startTerminal;
    public static Terminal endTerminal;
    public static String passengerName = "";
    public static String passengerPhone = "";
    public static String useTime;
    public static String useCarTime;
    /**
     * Typed Object, so any place type can be stored here and readers must cast it.
     */
    public static Object useCarStartPlace;
    public static Object useCarReachPlace;
    public static int useCarMode;
    public static int useCarStep;
    /**
     * Starts at -1, like selectedPosition, which is not a valid list index.
     */
    public static int useCarSelectIndex = -1;
    public static String stature = "";
    public static String weight = "";
}

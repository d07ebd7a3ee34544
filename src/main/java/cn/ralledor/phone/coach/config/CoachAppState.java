/*
 * Holds coach-booking state as public static fields that any screen reads and writes directly.
 * Values start from the initializers below each time the process starts, and nothing here
 * validates, resets or synchronizes them. Several groups hold look-alike fields, such as the login
 * flags, city codes and location objects; these are separate variables, so writing one never
 * updates another.
 */
package cn.ralledor.phone.coach.config;

import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.bean.LotteryEventBean;
import cn.ralledor.phone.bean.Suggestion;
import cn.ralledor.phone.coach.festicity.bean.Coupon;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;
import cn.ralledor.phone.coach.help.bean.NoticeBean;
import cn.ralledor.phone.coach.order.bean.Exchange;
import cn.ralledor.phone.coach.order.bean.OrderContactPerson;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.tortavik.appointment.bean.BaiduCityAddr;
import cn.ralledor.phone.tortavik.appointment.bean.ReachCity;
import cn.ralledor.phone.tortavik.order.bean.OrderInfo;

import com.amap.api.location.AMapLocation;
import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 客车购票流程的运行时状态：出发/到达、乘车人、取票人、支付结果和首页配置。
 * 所有字段都是静态的，进程内共享，不做持久化。
 */
public class CoachAppState {

    /**
     * Copied from CoachConfig when this class initializes. servicePhone and hotline start with
     * this value but can be changed independently.
     */
    public static final String SERVICE_PHONE = CoachConfig.SERVICE_PHONE;
    /** 是否允许售保险，"0" 为不允许 */
    public static String CAN_SELL_INSURANCE_TAG = "1";

    // ---- 登录 ----
    public static boolean isLogin = false;
    /**
     * isLogin, isLoggedIn, loggedIn, vipLogin and loginDone are independent flags that all start
     * false, and they are separate from LoginState.isLogin.
     */
    public static boolean isLoggedIn = false;
    public static boolean loggedIn = false;
    public static boolean vipLogin = false;
    public static boolean loginDone = false;

    // ---- 定位 ----
    public static AMapLocation currentLocation;
    /**
     * Two AMap and two Baidu location fields, each null until assigned.
     */
    public static AMapLocation lastLocation;
    public static BDLocation location;
    public static BDLocation bdLocation;
    public static DepartCity currentCity;
    /**
     * Starts as an empty string rather than null; screenWidth and screenHeight start at 0.
     */
    public static String locationCity = "";
    public static int screenWidth;
    public static int screenHeight;

    // ---- 查询条件 ----
    public static CityMessage departCity;
    /**
     * startCity, reachStation, server and currentNetwork start as empty objects, so reading their
     * fields needs no null check, while departCity and lastExchange start null.
     */
    public static CityMessage startCity = new CityMessage();
    public static StationMessage reachStation = new StationMessage();
    /**
     * Date fields are text and start null; nothing here sets their format.
     */
    public static String departDate;
    public static String startDate;
    public static String lunarDate;
    public static String defaultDate;
    public static String departTime;
    public static String selectedDate;
    public static String selectedLunarDay;
    public static int saleDays = 30;
    public static String departNetName = "";
    public static String departNetAddress = "";
    public static String serverUrl = "";
    public static CityMessage server = new CityMessage();
    public static CityMessage currentNetwork = new CityMessage();
    public static Exchange lastExchange;
    public static int searchType;
    public static boolean searchPageVisible = false;
    public static boolean pendingReturn = false;
    public static int animationType;
    public static boolean skipOrderRefresh = false;

    // ---- 乘车人、取票人 ----
    public static List<OftenUse> passengers = new ArrayList<OftenUse>();
    /**
     * Each passenger list starts empty and is a distinct ArrayList. Clearing one leaves the others
     * untouched, and reassigning a field does not affect code that still holds the old list.
     */
    public static List<OftenUse> selectedPassengers = new ArrayList<OftenUse>();
    public static List<OftenUse> passengerList = new ArrayList<OftenUse>();
    public static List<OftenUse> oftenUses = new ArrayList<OftenUse>();
    public static List<OftenUse> selectedOftenUses = new ArrayList<OftenUse>();
    public static List<OftenUse> orderRiders = new ArrayList<OftenUse>();
    public static List<OftenUse> oftenUseRiders = new ArrayList<OftenUse>();
    /**
     * Starts as an empty object, so it is non-null from the start.
     */
    public static OrderContactPerson contactPerson = new OrderContactPerson();
    /** 取票方式："2" 证件取票，"1"/"3"/"4" 取票号取票 */
    public static String ticketWay;
    /**
     * Unlike the notice texts, ticketMode and the mode and flag strings below start null.
     */
    public static String ticketMode;
    /**
     * Notice texts start empty rather than null.
     */
    public static String orderNoticeHtml = "";
    public static String buyNoticeFirst = "";
    public static String buyNoticeSecond = "";
    public static String idCardMode;
    public static String riderCheckType;
    public static String premiumFlag;
    public static String premiumSwitch;
    public static String insuranceMode;

    // ---- 订单、支付 ----
    public static List<Orders> cachedOrders = new ArrayList<Orders>();
    public static String orderToken;
    public static String lineType;
    public static boolean orderTimeout = false;
    public static int cancelLimit = 0;
    public static int dayCancelOrderLimit = 0;
    public static boolean payFlag = false;
    public static boolean paySuccess = false;
    /**
     * payAmount is a float while the coupon amounts below are doubles, so arithmetic that mixes
     * them widens to double.
     */
    public static float payAmount = 0;
    public static int payCount = 0;
    public static String payResult;
    public static String wxPayResult;
    public static String paidScheduleCode;
    public static String paidOrderNo;
    public static String homeFlag;
    public static String currentUrl;
    public static String ticketNoticeType;
    public static String ticketNoticeValue;
    public static double couponAmount = 0;
    /**
     * couponId 0 and zero amounts are the starting state before any coupon is set.
     */
    public static int couponId = 0;
    public static double couponPrice = 0;
    /**
     * Starts null, unlike the lists above, so check it before iterating; priceRanges below also
     * starts null.
     */
    public static List<Coupon> canUseCoupons;

    // ---- 活动、客服 ----
    public static boolean activityEnabled = false;
    /**
     * All activity switches start false.
     */
    public static boolean lotteryEnabled = false;
    public static boolean orderLotteryEnabled = false;
    public static boolean shareActivityEnabled = false;
    public static boolean springActivityEnabled = false;
    public static ShareBean shareBean;
    /**
     * Starts empty and non-null.
     */
    public static List<NoticeBean> helpLinks = new ArrayList<NoticeBean>();
    public static String servicePhone = SERVICE_PHONE;
    public static String hotline = SERVICE_PHONE;
    /**
     * The four LotteryEventBean configs start null.
     */
    public static LotteryEventBean appConfig;
    public static LotteryEventBean homeConfig;
    public static LotteryEventBean homeIconConfig;
    public static LotteryEventBean activeConfig;

    // ---- 约车、用车 ----
    public static OrderInfo orderInfo;
    /**
     * Pairs such as orderInfo and appointmentInfo, reachCity and reachInfo, and the four
     * BaiduCityAddr fields are separate variables that all start null.
     */
    public static OrderInfo appointmentInfo;
    public static ReachCity reachCity;
    public static ReachCity reachInfo;
    public static BaiduCityAddr startAddr;
    public static BaiduCityAddr departAddr;
    public static BaiduCityAddr reachAddr;
    public static BaiduCityAddr endAddr;
    public static boolean needReset = false;
    public static String selectCity = "";
    public static String selectCityCode = "";
    public static String selectCityName = "";
    public static DepartCity selectedCity;
    /**
     * City code and name strings start empty rather than null.
     */
    public static String startCityCode = "";
    public static String startCityName = "";
    public static String endCityCode = "";
    public static String endCityName = "";
    public static String arriveCityCode = "";
    public static String arriveCityName = "";
    public static Suggestion startSuggestion;
    public static Suggestion endSuggestion;
    public static List<String> priceRanges;
    /**
     * Starts as a two-element array of zeros.
     */
    public static long[] timeRange = new long[2];
    /**
     * These three tags start empty.
     */
    public static String fromActivity = "";
    public static String orderTag = "";
    public static String currentFlag = "";
}

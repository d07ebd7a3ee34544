/*
 * Keeps process-wide mutable static state for the booking flow: start and end cities and stations,
 * the last location fix, the chosen city and date, user identifiers, cached page values and order
 * details. There is no synchronization. Only the two often-use lists are volatile, which makes a
 * newly assigned list visible across threads but does not guard changes to its contents. Several
 * strings start as coded defaults, such as tripType "1" and payType "0", and timeoutSeconds starts
 * at 30.
 */
package session;

import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.ui.bean.FloatingIcon;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.List;

public class GlobalState {
    public static String startCity = "";
    public static String endCity = "";
    public static boolean pickupNow = true;
    /**
     * Null until a fix is stored; readers such as the city picker check for null before using it.
     */
    public static AMapLocation location;
    public static String startStation = "";
    public static String endStation = "";

    public static String cityCode = "";
    public static String cityName = "";
    public static DepartCity departCity;
    public static String selectedDate = "";
    public static String lastCity;
    public static FloatingIcon floatingIcon;

    /**
     * Whole-list replacement is the visible operation here; adding to the same list from several
     * threads is not covered by volatile.
     */
    public static volatile List<OftenUse> oftenUseList = new ArrayList<>();
    public static volatile List<OftenUse> oftenUseCache = new ArrayList<>();

    public static String phoneNumber = "";
    public static String userId = "";
    public static String tripType = "1";

    public static String pendingCode = "";
    public static String payType = "0";
    public static int timeoutSeconds = 30;
    /**
     * The cached page fields start as null rather than "", so readers must handle null.
     */
    public static String cachedUrl = null;
    public static String cachedTitle = null;
    public static String cachedFrom = null;
    public static String cachedTo = null;
    public static String cachedDate = null;
    public static String cachedTime = null;

    public static boolean resubmitting = false;
    public static String orderStatus = "0";
    public static String remark = "";

    /** 用车选择的城市：出发城市、到达城市，以及最近选中的城市。 */
    public static String startCityName = "";
    public static String startCityCode = "";
    public static String endCityName = "";
    public static String endCityCode = "";
    public static DepartCity selectedCity;

    /** "0" hides the special-line tab of the mixed home page. */
    public static String speciallineSwitch = "";
}

/*
 * Turns app link strings into screen launches and opens external map navigation. skipToUrl is the
 * entry point. It sends http/https links to the in-app web view and weblink/weblinks links to an
 * outside viewer. For bus365-sw links it picks a page key from the path or host, tries the
 * tab-based pages in routeSpecialPage, then looks the key up in the lazily built activityMap and
 * passes the query pairs on as string extras. The map helpers check which of the two map apps is
 * installed, build that app's route URI, and fall back to a Baidu web direction page when needed.
 */
package app.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.bean.SwLocation;
import cn.ralledor.phone.coach.order.ui.CoachOrderDetailActivity;
import cn.ralledor.phone.coach.order.ui.CoachOrderPayListActivity;
import cn.ralledor.phone.coach.ticket.ui.CoachSchedulerActivity;
import cn.ralledor.phone.common.ui.MixHomeActivity;
import cn.ralledor.phone.common.ui.NavigateActivity;
import cn.ralledor.phone.common.ui.OrderWaitToReviewActivity;
import cn.ralledor.phone.order.ui.OrderListActivity;
import cn.ralledor.phone.plane.ui.PlaneChangeActivity;
import cn.ralledor.phone.plane.ui.PlaneListActivity;
import cn.ralledor.phone.plane.ui.PlaneOrderDetailActivity;
import cn.ralledor.phone.plane.ui.PlanePayOrderActivity;
import cn.ralledor.phone.specialline.ticket.ui.SpecialBusScheduleListActivity;
import cn.ralledor.phone.taxi.gaode.GaodeDcWebActivity;
import cn.ralledor.phone.taxi.ui.NetCarIndexActivity;
import cn.ralledor.phone.train.train2021.ui.TrainApplyOrderActivity;
import cn.ralledor.phone.train.train2021.ui.TrainChangingHomeActivity;
import cn.ralledor.phone.train.train2021.ui.TrainGrabAddOptionsActivity;
import cn.ralledor.phone.train.train2021.ui.TrainGrabApplyOrderActivity;
import cn.ralledor.phone.train.train2021.ui.TrainGrabOrderPayActivity;
import cn.ralledor.phone.train.train2021.ui.TrainGrabWebHomeActivity;
import cn.ralledor.phone.train.train2021.ui.TrainGrabWebOrderDetailsActivity;
import cn.ralledor.phone.train.train2021.ui.TrainListActivity;
import cn.ralledor.phone.train.train2021.ui.TrainOrderDetailActivity;
import cn.ralledor.phone.train.train2021.ui.TrainPayOrderActivity;
import cn.ralledor.phone.transfer.ui.TransferOrderDetailActivity;
import cn.ralledor.phone.transfer.ui.TransferPayOrderActivity;
import cn.ralledor.phone.ui.LogoActivity;
import cn.ralledor.phone.user.ui.AuthenActivity;
import cn.ralledor.phone.user.ui.EditPersonalInfoActivity;
import cn.ralledor.phone.user.ui.FindAccountActivity;
import cn.ralledor.phone.user.ui.IdVerificationActivity;
import cn.ralledor.phone.user.ui.OnLineConsultationActivity;
import cn.ralledor.phone.user.ui.PromotionCenterActivity;
import cn.ralledor.phone.user.ui.RiderManagerActivity;
import cn.ralledor.phone.user.ui.UserInfoActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import amap.CoordinateConverter;
import amap.MapUtils;
import session.SessionStore;
import sms.CacheManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlSkipTool {

	/**
	 * Maps a page key (for example "train-list") to an activity class name. resolveActivityName
	 * fills it only when it is null or empty, so any entries already present stop the built-in
	 * table from loading.
	 */
	public static Map<String,String> activityMap=new HashMap<>();

	/**
	 * Determine if scheme is supported
	 */
	public static boolean isSchemeSupported(final String schemeRaw) {
		// Null and "" are both rejected before the list lookup.
		if (TextUtils.isEmpty(schemeRaw)) {
			return false;
		}
        ArrayList<String> scheme=new ArrayList<>();
        scheme.add("http");
        scheme.add("https");
        scheme.add("mailto");
        scheme.add("tel");
        scheme.add("sms");
        scheme.add("bus365-sw");
        scheme.add("weixin");
        scheme.add("alipay");
        scheme.add("alipays");
		// The match is exact and case-sensitive, so "HTTP" or "Bus365-sw" returns false.
		return scheme.contains(schemeRaw);

	}
	/**
	 * An empty path returns "", and an unknown key returns null from HashMap.get; callers test the
	 * result with isEmpty, which covers both.
	 */
	private static String resolveActivityName(String path) {
		if(path==null||path.length()<=0){
			return "";
		}
		if(activityMap==null){
			activityMap=new HashMap<>();
		}
		// The table is loaded on first use rather than at class load.
		if(activityMap.size()<=0){
			initActivityMap();
		}
		return activityMap.get(path);
	}
	
	public static String fillTemplate(String template,Map<String,String> param){
		// A null param map or an empty template returns the template unchanged; otherwise the
		// parameters are handed to UrlBuilder and its string form is returned.
		if(!TextUtils.isEmpty(template)&&param!=null) {
			UrlBuilder builder = new UrlBuilder(template);
			return builder.addParams(param).toString();
		}
		return template;
	}
	
	public static Map<String,String> getInstalledMapApps(Context context){
		boolean hasBaiduMap=false;
		boolean hasGaodeMap=false;
		String baiduPackage="com.baidu.BaiduMap";
		String gaodePackage="com.autonavi.minimap";
		// The keys "minimap" and "BaiduMap" are the same values that startMapRoute accepts as
		// mapPackage and that openNavigation checks with containsKey. The values are display
		// names. The map holds zero, one or two entries.
		Map<String,String> systemMaps=new HashMap<>();
		hasGaodeMap=CommonUtils.isPackageInstalled(context,gaodePackage);
		if(hasGaodeMap){
			systemMaps.put("minimap","高德地图");
		}
		hasBaiduMap=CommonUtils.isPackageInstalled(context,baiduPackage);
		if(hasBaiduMap){
			systemMaps.put("BaiduMap","百度地图");
		}
		return systemMaps;
	}
	
	/**
	 * mapPackage is one of the keys from getInstalledMapApps, and any other value launches
	 * nothing. startName becomes the destination name, and the start is always the fixed
	 * current-location label.
	 */
	public static void startMapRoute(Context context, String mapPackage, String startName,SwLocation end){
		if(context==null){
			return;
		}
		if(StringUtils.isEmpty(startName)){
			return;
		}
		// A failed launch, such as the chosen app being absent, is printed and swallowed, so the
		// caller gets no signal.
		try {
	        StringBuilder sb=new StringBuilder();
	        if("minimap".equals(mapPackage)) {
	        	sb.append("androidamap://route?sourceApplication=ExampleTrip");
	            sb.append("&sname=").append("我的位置");
	            if(end!=null) {
	            	sb.append("&dlat=");
	            	sb.append(StringUtils.safeString(end.lat));
	            	sb.append("&dlon=");
	            	sb.append(StringUtils.safeString(end.lng));
	            }
	            sb.append("&dname=").append(StringUtils.safeString(startName));
	            sb.append("&dev=0&m=0&t=0");
	            Intent intent = new Intent().setData(Uri.parse(sb.toString()));
	            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            context.startActivity(intent);
	        }else if("BaiduMap".equals(mapPackage)) {
	        	Intent intent = new Intent();
	            // The Baidu form packs the coordinates and the name into one destination value:
	            // latlng:LAT,LNG|name:X.
	            sb.append("baidumap://map/direction?region=").append("中国");
	            sb.append("&Origin=").append("我的位置");
	            sb.append("&destination=").append("latlng:");
	            if(end!=null) {
	            	sb.append(StringUtils.safeString(end.lat));
	            	sb.append(",");
	            	sb.append(StringUtils.safeString(end.lng));
	            }
	            sb.append("|name:").append(StringUtils.safeString(startName));
	            sb.append("&mode=driving&output=html&src=").append("exampletrip");
	            intent.setData(Uri.parse(sb.toString()));
	            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            context.startActivity(intent);
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * 用已安装的地图应用导航到目的地，均未安装或打开失败时打开百度网页导航
	 */
	public static void startMapNavigation(Context context, String name,SwLocation end) {

		if (context == null||StringUtils.isEmpty(name)){
			return;
		}
		Intent intent = new Intent();
		StringBuilder sb=new StringBuilder();
		try {
			// Amap is tried before Baidu, so when both are installed, this method always picks
			// Amap. openNavigation shows a chooser instead in that case.
			if (CommonUtils.isPackageInstalled(context, "com.autonavi.minimap")) {
				sb.append("androidamap://route?sourceApplication=ExampleTrip");
				sb.append("&sname=").append("我的位置");
				if(end!=null) {
					sb.append("&dlat=");
					sb.append(StringUtils.safeString(end.lat));
					sb.append("&dlon=");
					sb.append(StringUtils.safeString(end.lng));
				}
				sb.append("&dname=").append(StringUtils.safeString(name));
				sb.append("&dev=0&m=0&t=0");
				intent = new Intent().setData(Uri.parse(sb.toString()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}else if (CommonUtils.isPackageInstalled(context, "com.baidu.BaiduMap")) {
				sb.append("baidumap://map/direction?region=").append("中国");
				sb.append("&Origin=").append("我的位置");
				sb.append("&destination=").append("latlng:");
				if(end!=null) {
					sb.append(StringUtils.safeString(end.lat));
					sb.append(",");
					sb.append(StringUtils.safeString(end.lng));
				}
				sb.append("|name:").append(StringUtils.safeString(name));
				sb.append("&mode=driving&output=html&src=").append("ExampleTrip");
				intent.setData(Uri.parse(sb.toString()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else {
				// With neither app installed, this throw sends control into the catch below, which
				// opens the web direction page. The catch also runs when a launch of an installed
				// app throws.
				throw new Exception();
			}
		}catch (Exception e){
			intent = new Intent();
			sb = new StringBuilder();
			// ACTION_VIEW with an https URI lets the system pick any app that handles web links.
			// This launch is outside the try, so an exception here goes to the caller.
			intent.setAction(Intent.ACTION_VIEW);
			sb.append("https://api.map.baidu.com/direction?region=").append("中国");
			sb.append("&Origin=").append("我的位置");
			sb.append("&destination=").append("latlng:");
			if(end!=null) {
				sb.append(StringUtils.safeString(end.lat));
				sb.append(",");
				sb.append(StringUtils.safeString(end.lng));
			}
			sb.append("|name:").append(StringUtils.safeString(name));
			sb.append("&mode=driving&output=html&src=").append("ExampleTrip");
			intent.setData(Uri.parse(sb.toString()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * 根据名称和坐标点开导航：装有两个地图应用时打开导航类型选择页面，否则直接导航
	 * @param latlog 高德地图坐标
	 * @param bdlatlog 百度地图坐标
	 */
	public static void openNavigation(Activity context, String name, String latlog, String bdlatlog) {
		// The two coordinate strings are in different systems: latlog is GCJ-02 (used by Amap) and
		// bdlatlog is BD-09 (used by Baidu). When only one is given, the other is derived by
		// conversion. Each conversion has its own try, so a parse failure leaves that argument as
		// it was and does not stop the rest.
		try{
			if(StringUtils.isEmpty(bdlatlog)&&StringUtils.isNotEmpty(latlog)) {
				SwLocation swLocation = MapUtils.parseSwLocation(latlog);
				// parseSwLocation splits the string into lat and lng, and Double.valueOf throws on
				// non-numeric parts, which the catch absorbs.
				bdlatlog = CoordinateConverter.gcj02ToBd09(Double.valueOf(swLocation.lat), Double.valueOf(swLocation.lng)).getLatLonString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try{
			if(StringUtils.isEmpty(latlog)&&StringUtils.isNotEmpty(bdlatlog)) {
				SwLocation swLocation = MapUtils.parseSwLocation(bdlatlog);
				latlog = CoordinateConverter.bd09ToGcj02(Double.valueOf(swLocation.lat),Double.valueOf(swLocation.lng)).getLatLonString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Map<String, String> maps = getInstalledMapApps(context);
			// With both map apps installed, NavigateActivity is opened with both coordinate forms
			// so it can offer either app. The numeric values passed to overridePendingTransition
			// are resource ids for the enter and exit animations.
			if (maps.size() >= 2) {
				Intent intent = new Intent(context, NavigateActivity.class);
				intent.putExtra("name", name);
				intent.putExtra("latlog", latlog);
				intent.putExtra("bdlatlog", bdlatlog);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				context.overridePendingTransition(2130772006, 2130772007);
			} else {
				// Baidu coordinates are used only when Baidu is installed and bdlatlog is
				// non-empty. In every other case, including no app installed, the GCJ-02 string is
				// passed to startMapNavigation.
				if (StringUtils.isNotEmpty(bdlatlog) && maps.containsKey("BaiduMap")) {
					startMapNavigation(context, name, MapUtils.parseSwLocation(bdlatlog));
				} else {
					startMapNavigation(context, name, MapUtils.parseSwLocation(latlog));
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	private static void initActivityMap() {
		// The table is cleared first, so a reload rebuilds it without keeping earlier entries.
		// Several keys (the specialline index keys and train-index) are always caught earlier by
		// routeSpecialPage, so their entries here are not reached from skipToUrl. jhkc-index
		// reaches its entry only when the query has no service=gaode. coach-index and cjyc-index
		// open MixHomeActivity with no tab extra.
		activityMap.clear();
		activityMap.put("coach-index", MixHomeActivity.class.getName());
		activityMap.put("bus-list", CoachSchedulerActivity.class.getName());
		activityMap.put("bus-paylist", CoachOrderPayListActivity.class.getName());
		activityMap.put("bus-orderdetail", CoachOrderDetailActivity.class.getName());
		activityMap.put("specialline-index", MixHomeActivity.class.getName());
		activityMap.put("specialline-school-index", MixHomeActivity.class.getName());
		activityMap.put("specialline-airport-index", MixHomeActivity.class.getName());
		activityMap.put("specialline-scenic-index", MixHomeActivity.class.getName());
		activityMap.put("specialline-list", SpecialBusScheduleListActivity.class.getName());
		activityMap.put("cjyc-index", MixHomeActivity.class.getName());
		activityMap.put("jhkc-index", NetCarIndexActivity.class.getName());
		activityMap.put("train-index", MixHomeActivity.class.getName());
		activityMap.put("train-list", TrainListActivity.class.getName());
		activityMap.put("train-paylist", TrainPayOrderActivity.class.getName());
		activityMap.put("train-applyorder", TrainApplyOrderActivity.class.getName());
		activityMap.put("train-changing-index", TrainChangingHomeActivity.class.getName());
		activityMap.put("train-orderdetail", TrainOrderDetailActivity.class.getName());
		activityMap.put("train-grab-home",TrainGrabWebHomeActivity.class.getName());
		activityMap.put("train-grab-applyorder", TrainGrabApplyOrderActivity.class.getName());
		activityMap.put("train-grab-orderdetail",TrainGrabWebOrderDetailsActivity.class.getName());
		activityMap.put("train-grab-paylist",TrainGrabOrderPayActivity.class.getName());
		activityMap.put("train-grab-addoptions", TrainGrabAddOptionsActivity.class.getName());
		activityMap.put("transfer-paylist", TransferPayOrderActivity.class.getName());
		activityMap.put("transfer-orderdetail", TransferOrderDetailActivity.class.getName());
		activityMap.put("plane-list", PlaneListActivity.class.getName());
		activityMap.put("plane-change", PlaneChangeActivity.class.getName());
		activityMap.put("plane-paylist", PlanePayOrderActivity.class.getName());
		activityMap.put("plane-orderdetail", PlaneOrderDetailActivity.class.getName());
		activityMap.put("server-index", OnLineConsultationActivity.class.getName());
		activityMap.put("promotion-center", PromotionCenterActivity.class.getName());
		activityMap.put("app-flash", LogoActivity.class.getName());
		activityMap.put("usercenter-retrievepassword", FindAccountActivity.class.getName());
		activityMap.put("usercenter-verifyinvalidaccount", IdVerificationActivity.class.getName());
		activityMap.put("usercenter-info", UserInfoActivity.class.getName());
		activityMap.put("usercenter-edit-userinfo", EditPersonalInfoActivity.class.getName());
		activityMap.put("usercenter-edit-realname", AuthenActivity.class.getName());
		activityMap.put("usercenter-rider-list", RiderManagerActivity.class.getName());
		activityMap.put("allorder-list",OrderListActivity.class.getName());
		activityMap.put("orderlist-review", OrderWaitToReviewActivity.class.getName());

	}
	
	/**
	 * 从URL解析键值对
	 */
	private static Map<String, String> parseQueryParams(String url) {
		// The input is a bare query string (the text after "?"), not a full URL. Null or ""
		// returns null rather than an empty map.
		Map<String,String> result=null;
		if(StringUtils.isEmpty(url)){
			return result;
		}
		String param=url;
		if(param==null){
			return result;
		}
		// Each pair is split on its first "=", so values may contain "=". Pairs without "=" are
		// dropped, and a repeated key keeps its last value. Both sides are URL-decoded. Example:
		// "a=1&b=x%3Dy&c" gives {a=1, b=x=y}, and c is skipped.
		String[] urlParams=param.split("&");
		if(urlParams!=null&&urlParams.length>0){
			result=new HashMap<>();
			for(int i=0;i<urlParams.length;i++){
				String safeString=StringUtils.safeString(urlParams[i]);
				String[] keyValue=safeString.split("=",2);
				if(keyValue!=null&&keyValue.length>=2){
					try {
						// URLDecoder also turns "+" into a space.
						result.put(URLDecoder.decode(keyValue[0],"UTF-8"), URLDecoder.decode(keyValue[1],"UTF-8"));
					} catch (UnsupportedEncodingException e) {

					}
				}
			}
		}
		return result;
	}
	
	public static String replaceQueryParam(String url,String key,String value) {
		String result=url;
		if(TextUtils.isEmpty(url)||TextUtils.isEmpty(key)) {
			return result;
		}
		// The key must begin the string or follow "?" or "&", so "x" will not match inside "ax=1".
		// The key is quoted, so regex characters in it are matched literally.
		String oldValueRegex="(^|[?&])"+Pattern.quote(key)+"=[^&]*";
		String newValueText=key+"="+value;
		// $1 puts back the separator that was matched. quoteReplacement keeps "$" or "\" in the
		// value literal. Example: ("p?x=1&y=2", "x", "9") gives "p?x=9&y=2". Every occurrence is
		// replaced, and an absent key leaves the URL unchanged rather than adding one. A null
		// value is written as "key=null".
		result=result.replaceAll(oldValueRegex, "$1"+Matcher.quoteReplacement(newValueText));
		return result;
	}

	private static void recordJumpStatistics(String url,String activityName) {
		if(StringUtils.isEmpty(url)) {
			return;
		}
		//判断飞机推广跳转
		if(url.contains("commonaction/bflxredirect?business=flight")) {
			CacheManager.Analytics.recordEvent(4);
		}
		String activityNameSafe=StringUtils.safeString(activityName);
		// activityName is compared exactly against the page key; skipToUrl passes the raw Uri path
		// here.
		switch(activityNameSafe) {
			case "jhkc-index":{
				CacheManager.Analytics.recordEvent(3);
			}break;
		}
	}

	private static void startActivitySafely(Context context,Intent intent) {
		try{
			// setFlags replaces any flags already on the intent rather than adding to them.
			// NEW_TASK is needed because the context may not be an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private static void startActivityWithParams(Context context,Intent intent,String url) {
		if(context==null){
			return;
		}
		if(intent==null){
			return;
		}
		if(StringUtils.isEmpty(url)){
			startActivitySafely(context, intent);
			return;
		}
		// The URL argument is the query string. Its decoded pairs become string extras, and an
		// empty or unparsable query just launches the bare intent.
		Map<String,String> params=parseQueryParams(url);
		if(params!=null&&params.size()>0){
			startIntentWithExtras(context, intent, params);
		}else{
			startActivitySafely(context, intent);
		}
	}
	
	private static void startActivityByClassName(Context context,String className){
		try{
			// Class.forName throws ClassNotFoundException for a name with no class; the catch
			// prints it and nothing is launched.
			Intent intent=new Intent(context, Class.forName(className));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private static void startActivityByClassNameWithParams(Context context,String className,String url){
		if(context==null){
			return;
		}
		if(className==null){
			return;
		}
		if(StringUtils.isEmpty(url)){
			startActivityByClassName(context, className);
			return;
		}
		// This mirrors startActivityWithParams but starts from a class name. Only a non-empty
		// parsed map goes through startActivityWithExtras; anything else opens the activity
		// without extras.
		Map<String,String> params=parseQueryParams(url);
		if(params!=null&&params.size()>0){
			startActivityWithExtras(context, className, params);
		}else{
			startActivityByClassName(context, className);
		}
	}
	
	private static boolean startIntentWithExtras(Context context,Intent i,Map<String,String> params){
		// Returns true only if startActivity returned without throwing. All extras are Strings, so
		// the target must read them with getStringExtra even for numeric-looking values.
		boolean result=false;
		try{
			if(params!=null&&params.size()>0){
				for(Map.Entry<String, String>entry:params.entrySet()){
					i.putExtra(entry.getKey(), entry.getValue());
				}
			}		
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			result=true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public static boolean startActivityWithExtras(Context context,String className,Map<String,String> params){
		boolean result=false;
		try{
			// This is public, so callers outside this class can launch by class name. A bad name
			// or a failed launch returns false instead of throwing.
			Intent i=new Intent(context, Class.forName(className));
			if(params!=null&&params.size()>0){
				for(Map.Entry<String, String>entry:params.entrySet()){
					i.putExtra(entry.getKey(), entry.getValue());					
				}
			}		
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			result=true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public static void skipToUrl(Context context,String dataURl) {
		LogUtils.logError("UrlSkipTool","dataURl:"+dataURl);
		if(context==null){
			return;
		}
		if(StringUtils.isEmpty(dataURl)) {
			return;
		}
		Uri uri=Uri.parse(dataURl);
		if(uri==null) {
			return;
		}
		
		// The position of the first "?" in the raw string is used to slice the query later. A "?"
		// at index 0 gives paramIndex 0, which the check below treats as no query.
		int paramIndex=dataURl.indexOf("?");
		String scheme=uri.getScheme();
		LogUtils.logError("UrlSkipTool","scheme:"+scheme);
		String host=uri.getHost();
		LogUtils.logError("UrlSkipTool","host:"+host);
		String path=uri.getPath();
		LogUtils.logError("UrlSkipTool","path:"+path);
		// Without a client token, a hierarchical URL carrying needSwLogin=1 goes to the login
		// screen with the full original URL and stops here. Opaque URIs such as tel:123 skip this
		// check because isHierarchical is false.
		if(!SessionStore.getInstance().hasClientToken()){
			if(uri.isHierarchical()&&"1".equals(uri.getQueryParameter("needSwLogin"))){
				recordJumpStatistics(dataURl, path);
				UserLoginAcitivty.start2(context, dataURl);
				return;
			}
		}

		// Scheme matching is case-sensitive here, unlike the bus365-sw branch below. Schemes
		// matched by none of the branches (tel, mailto, sms and so on) launch nothing.
		if("http".equals(scheme)||"https".equals(scheme)) {
			Intent intent = new Intent(context, WebBrowseActivity.class);
			intent.putExtra("url", dataURl);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}else if("weblink".equals(scheme)||"weblinks".equals(scheme)){
			openInBrowser(context,dataURl.replaceFirst("weblink","http"));
		}else if("bus365-sw".equalsIgnoreCase(scheme)){
			// 页面名优先取路径，没有路径时取host
			String activityName=host;
			if(StringUtils.isNotEmpty(path)&&path.startsWith("/")){
				path=path.substring(1);
			}
			if(!StringUtils.isEmpty(path)){
				activityName=path;
			}
			String params=null;
			if(paramIndex>0){
				params=dataURl.substring(paramIndex+1);
			}
			if(StringUtils.isEmpty(activityName)) {
				return;
			}
			// Tab-based pages are handled before the table lookup; a true return means the link
			// was consumed.
			if(routeSpecialPage(context, activityName, params)) {
				return;
			}
			String className=resolveActivityName(activityName);
			// Keys missing from activityMap are ignored without any fallback page.
			if(StringUtils.isEmpty(className)){
				return;
			}
			if(StringUtils.isEmpty(params)){
				startActivityByClassName(context, className);
			}else{
				startActivityByClassNameWithParams(context, className, params);
			}
		}
	}
	
	public static void openInBrowser(Context context,String url){
		if(context==null){
			return;
		}
		if(TextUtils.isEmpty(url)){
			return;
		}
		try{
			Intent i=new Intent();
			i.setAction(Intent.ACTION_VIEW);
			Uri uri=Uri.parse(url);
			i.setData(uri);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 首页类页面按标签打开，返回true表示已处理
	 */
	private static boolean routeSpecialPage(Context context,String activityName,String params){
		// A null context returns true, so skipToUrl stops instead of going on to the table lookup.
		if(context==null){
			return true;
		}
		boolean isSpecial=true;
		Intent intent=new Intent();
		String activityNameSafe=StringUtils.safeString(activityName);
		switch(activityNameSafe) {
		// The query pairs are added later as string extras on top of these. A query key named
		// selectlabel or childselectlabel would therefore replace the integer tab value with a
		// String.
		case "specialline-index":intent = new Intent(context,MixHomeActivity.class).putExtra("selectlabel", MixHomeActivity.SPECIALLINE_TAB_HOME);break;
		case "specialline-school-index":intent = new Intent(context,MixHomeActivity.class).putExtra("selectlabel", MixHomeActivity.SPECIALLINE_TAB_HOME).putExtra("childselectlabel", 3);break;
		case "specialline-scenic-index":intent = new Intent(context,MixHomeActivity.class).putExtra("selectlabel", MixHomeActivity.SPECIALLINE_TAB_HOME).putExtra("childselectlabel", 1);break;
		case "specialline-airport-index":intent = new Intent(context,MixHomeActivity.class).putExtra("selectlabel", MixHomeActivity.SPECIALLINE_TAB_HOME).putExtra("childselectlabel", 2);break;
		case "train-index":intent = new Intent(context,MixHomeActivity.class).putExtra("selectlabel", MixHomeActivity.TRAIN_TAB_HOME);break;
		case "plane-index":intent = new Intent(context,MixHomeActivity.class).putExtra("selectlabel", MixHomeActivity.FJP_TAB_HOME);break;
		case "czc-index":intent = new Intent(context,NetCarIndexActivity.class).putExtra(NetCarIndexActivity.BUNDLE_KEY_TYPE, 1);break;
		case "jhkc-index": {
			// jhkc-index opens GaodeDcWebActivity only when the query has service=gaode. Otherwise
			// it is marked not special so skipToUrl resolves it through activityMap to
			// NetCarIndexActivity.
			Map<String, String> extras = parseQueryParams(params);
			if (extras != null) {
				String service = extras.get("service");
				if ("gaode".equals(service)) {
					intent = new Intent(context, GaodeDcWebActivity.class);
					break;
				}
			}
			isSpecial = false;
		}break;
		default: isSpecial=false;break;
		}
		if(isSpecial) {
			// The same query string is forwarded, so every query pair reaches the target as an
			// extra, service included.
			startActivityWithParams(context, intent,params);
		}
		return isSpecial;
	}

    /**
     * The same as skipToUrl; the notification centre calls it under this name.
     */
    public static void skipUrl(Context context, String dataURl) {
        skipToUrl(context, dataURl);
    }
}

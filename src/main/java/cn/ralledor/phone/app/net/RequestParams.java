/*
 * Builds the fixed parts of every request: headers with client type and session token, and a token
 * parameter holding JSON client details. buildParams starts from tokenParams and adds caller
 * entries as strings. getAppVersion caches the version in GlobalState.startCity after the first
 * package lookup.
 */
package cn.ralledor.phone.app.net;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import session.GlobalState;
import session.SessionStore;

public class RequestParams {
    /**
     * Read on each buildClientInfo call, so a change applies from the next request.
     */
    public static String markId = null;

    /**
     * token holds the JSON text from buildClientInfo, not a bare token; reqversion comes from
     * GlobalState.endCity.
     */
    public static Map<String, String> tokenParams() {
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("token", RequestParams.buildClientInfo());
        stringStringMap.put("reqversion", GlobalState.endCity);
        return stringStringMap;
    }

    public static Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json,");
        headers.put("Accept-Encoding", "UTF-8");
        headers.put("clienttype", "android");
        headers.put("clienttoken", SessionStore.getInstance().getClientToken());
        return headers;
    }

    /**
     * Null pairs are skipped and null names or values pass through StringUtils.nonNull; a later
     * pair with the same name replaces an earlier one.
     */
    public static Map<String, Object> fromPairs(List<BasicNameValuePair> params) {
        Map<String, Object> paramsMap = new HashMap<>();
        if (params == null || params.size() < 1) return paramsMap;
        for (BasicNameValuePair p : params) {
            if (p != null) {
                paramsMap.put(StringUtils.nonNull(p.getName()), StringUtils.nonNull(p.getValue()));
            }
        }
        return paramsMap;
    }

    /**
     * Caller entries are written after the fixed ones, so a caller key named token or reqversion
     * replaces it; null or empty input yields only those two.
     */
    public static Map<String, String> buildParams(Map<String, Object> params) {
        Map<String, String> fixedParamMap = tokenParams();
        if (params == null || params.size() < 1) return fixedParamMap;
        Iterator<Map.Entry<String, Object>> iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Object> entry = iter.next();
            String thisV = StringUtils.valueOf(entry.getValue());
            fixedParamMap.put(StringUtils.nonNull(entry.getKey()), StringUtils.nonNull(thisV));
        }
        return fixedParamMap;
    }

    /**
     * If the package lookup throws, 6.3.5 is returned and nothing is cached, so the lookup runs
     * again next call.
     */
    public static String getAppVersion() {
        String version = "6.3.5";
        if (StringUtils.isNotEmpty(GlobalState.startCity)) {
            version = GlobalState.startCity;
        } else {
            try {
                PackageManager mPackageManager = MyApplication.getInstance().getApplicationContext().getPackageManager();
                String mPackageName = MyApplication.getInstance().getApplicationContext().getPackageName();
                PackageInfo mPackageInfo = mPackageManager.getPackageInfo(mPackageName, 0);
                version = mPackageInfo.versionName;
                GlobalState.startCity = version;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    /**
     * Returns JSON text such as clienttype android, version 6.3.5 and the session clienttoken,
     * with markid only when non-empty.
     */
    public static String buildClientInfo() {
        JSONObject reqInfo = new JSONObject();
        try {
            reqInfo.put("clienttype", "android");
            reqInfo.put("version", getAppVersion());
            if (StringUtils.isNotEmpty(markId))
                reqInfo.put("markid", markId);
            reqInfo.put("clienttoken", SessionStore.getInstance().getClientToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reqInfo.toString();
    }
}

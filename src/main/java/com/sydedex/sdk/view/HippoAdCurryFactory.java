/*
 * Reports ad events to the ad server: exposure, download start, download success and install. Each
 * report method builds a signed body and posts it with HttpRequest to AdConfig.baseUrl plus a
 * report path and common_params, with a callback specific to the event. The signature is the MD5
 * of the joined device fields plus imei, packageName and AdConfig.secretKey. Those fields and
 * common_params are instance state, and init's InitTask and the callbacks are handed this
 * instance. A single shared instance is reached through get.
 */
package com.sydedex.sdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.sydedex.sdk.ad.AdConfig;
import com.sydedex.sdk.net.HttpRequest;
import com.sydedex.sdk.util.DebugLog;
import com.sydedex.sdk.util.ParamUtil;
import com.sydedex.sdk.util.SignedParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HippoAdCurryFactory {

    private static final String TAG = "NewPlay";
    /**
     * These identifiers are read each time a report is built, and a field still null at that
     * moment goes into the signing map as null.
     */
    String androidId, packageName, mac, cuid, device, data, imei, imsi, uuid;
    Activity mContext;
    private String sbpkglist;

    public HippoAdCurryFactory(Activity context) {
        mContext = context;
    }

    /**
     * This process-wide singleton holds the first Activity that was passed to get.
     */
    @SuppressLint("StaticFieldLeak")
    private static HippoAdCurryFactory factory;

    /**
     * Later calls ignore their argument and return the instance bound to the first Activity.
     */
    public static HippoAdCurryFactory get(Activity context) {
        if (factory == null) {
            synchronized (HippoAdCurryFactory.class) {
                if (factory == null) {
                    factory = new HippoAdCurryFactory(context);
                }
            }
        }
        return factory;
    }

    /**
     * The time is captured once at construction and sent as the nonce, so every report from this
     * instance carries the same nonce.
     */
    final long systemTime = System.currentTimeMillis();
    /**
     * This query string is appended to every report URL and is empty until something assigns it.
     */
    String common_params = "";
    int pn = 1;
    int rn = 20;

    /**
     * Runs DataDetailsTask on a new thread, with this factory and the given string.
     */
    public void NewPlayDataDetails(String str) {
        new Thread(new DataDetailsTask(this, str)).start();
    }

    /**
     * Posts to the same exposure endpoint as AdDisplay, but signs a single string through
     * initDownSign.
     */
    public void AdActivation(String reportData) {
        JSONObject jsonObject = initDownSign(reportData);
        String url = AdConfig.baseUrl + "/api/v3/report/exposure?" + common_params;
        new HttpRequest(url)
                .send(jsonObject, new AdExposureCallback(this));
    }

    /**
     * Signs the package list as a JSON-array string through initSign.
     */
    public void AdDisplay(final List pkgnamelist) {
        SignedParams params = initSign(pkgnamelist, "up");
        String url = AdConfig.baseUrl + "/api/v3/report/exposure?" + common_params;
        new HttpRequest(url).send(params, new ExposureCallback(this));
    }

    public void AdDownLuccess(String str) {
        JSONObject params = initDownSign(str);
        String url = AdConfig.baseUrl + "/api/v3/report/download/start?" + common_params;
        new HttpRequest(url)
                .send(params, new DownloadStartCallback(this));
    }


    public void AdDownSuccess(String str) {
        JSONObject params = initDownSign(str);
        String url = AdConfig.baseUrl + "/api/v3/report/download/success?" + common_params;
        new HttpRequest(url)
                .send(params, new DownloadSuccessCallback(this));
    }

    public void AdAppInstall(String str) {
        JSONObject params = initDownSign(str);
        String url = AdConfig.baseUrl + "/api/v3/report/install?" + common_params;
        new HttpRequest(url).send(params, new AppInstallCallback(this));
    }


    /**
     * Collects eleven fields into a map, joins them with ParamUtil.joinParams, appends imei,
     * packageName and the secret key, and hashes the result with MD5. The body that is sent
     * carries only reportData and sign.
     */
    private JSONObject initDownSign(String data) {
        Map<String, String> map = new HashMap<>();
        map.put("client_id", imei);
        map.put("client_ip", AdConfig.clientIp);
        map.put("channel_id", AdConfig.channelId);
        map.put("app_id", AdConfig.appId);
        map.put("cuid", cuid);
        // Spaces are stripped from the model: brand "Google" with model "Pixel 7 Pro" gives
        // "Google_Pixel7Pro".
        map.put("device", Build.BRAND + "_" + Build.MODEL.replaceAll(" +", ""));
        map.put("nonce", String.valueOf(systemTime));
        map.put("info_ma", mac);
        map.put("info_ms", imsi);
        map.put("os_id", androidId);
        map.put("reportData", data);

        String signature = ParamUtil.joinParams(map, "utf-8", false) + imei + packageName
                + AdConfig.secretKey;

        signature = DebugLog.md5(signature);
        JSONObject params = new JSONObject();
        try {
            params.put("reportData", data);
            params.put("sign", signature);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    private SignedParams initSign(List data, String ispns) {
        // The signed reportData is the list rendered by SubList, which is also kept in sbpkglist.
        sbpkglist = SubList(data);
        Map<String, String> map = new HashMap<>();
        map.put("client_id", imei);
        map.put("client_ip", AdConfig.clientIp);
        map.put("channel_id", AdConfig.channelId);
        map.put("app_id", AdConfig.appId);
        map.put("cuid", cuid);
        map.put("device", Build.BRAND + "_" + Build.MODEL.replaceAll(" +", ""));
        map.put("nonce", String.valueOf(systemTime));
        map.put("info_ma", mac);
        map.put("info_ms", imsi);
        map.put("os_id", androidId);
        map.put("reportData", sbpkglist);
        String mapStr = "【initSign  map】=" + map.toString();
        String signature = ParamUtil.joinParams(map, "utf-8", false) + imei + packageName
                + AdConfig.secretKey;

        signature = DebugLog.md5(signature);
        SignedParams params = new SignedParams();
        try {
            params.put("reportData", data);
            params.put("sign", signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Renders the list as a JSON-style array of quoted strings: ["a"] for one item, ["a","b","c"]
     * for several, and an empty string for an empty list. Each element is cast to String, so any
     * other element type throws ClassCastException.
     */
    public String SubList(List pkgNameList) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < pkgNameList.size(); i++) {
            if (pkgNameList.size() == 1) {
                b.append("[\"");
                b.append((String) pkgNameList.get(i));
                b.append("\"]");
            } else {
                if (i == 0) {
                    b.append("[\"");
                    b.append((String) pkgNameList.get(i));
                    b.append("\"");
                } else if (i == pkgNameList.size() - 1) {
                    b.append(",");
                    b.append("\"");
                    b.append((String) pkgNameList.get(i));
                    b.append("\"]");
                } else {
                    b.append(",");
                    b.append("\"");
                    b.append((String) pkgNameList.get(i));
                    b.append("\"");
                }
            }
        }
        return b.toString();
    }

    /**
     * Runs InitTask on a new thread with the keys and the context.
     */
    public void init(final Context context, final String apiKey, final String appId, final String appSecretKey) {
        new Thread(new InitTask(this, apiKey, appId, appSecretKey, context)).start();
    }

}

/*
 * Bridges a WebView page to WeChat and Alipay payment launches through one process-wide instance.
 * Page script calls openPay with a route code and a JSON string, which becomes a PayRequest handed
 * to dispatch. By route, dispatch launches a WeChat mini program, opens a QR code through
 * PayHelper, or starts an Alipay mini program with an alipays URI. Every route shares the context
 * given to the first getInstance call, held weakly. Once that context is collected, routes report
 * code 9999 to the listener if one is set, or simply stop; missing settings show as toasts, and
 * JSON errors are only printed.
 */
package app.pay.wxmini;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WxPayBridge {
    private static WxPayBridge instance;
    private static Object lock = new Object();
    /**
     * Weak so the static instance does not pin an Activity; every route rechecks it for null
     * before use.
     */
    private WeakReference<Context> contextRef;
    private IWXAPI wxApi;
    private ContextHolder contextHolder;
    private PayListener payListener;

    /**
     * Double-checked creation under the lock. Only the first caller's context is kept, and later
     * calls return the same instance whatever context they pass.
     */
    public static WxPayBridge getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new WxPayBridge(context);
                }
            }
        }
        return instance;
    }

    /**
     * Maps a result code to its text by exact string match; null or any unlisted code such as
     * "0001" gets the final fallback. Codes 005, 006 and 007 have three digits, so "0005" does not
     * match.
     */
    public static String getErrorMessage(String code) {
        if ("0000".equals(code)) {
            return "支付请求发送成功，商户订单是否成功支付应该以商户后台收到支付结果";
        }
        if ("9999".equals(code)) {
            return "其他支付错误";
        }
        if ("1001".equals(code)) {
            return "参数错误";
        }
        if ("1003".equals(code)) {
            return "支付客户端未安装";
        }
        if ("2001".equals(code)) {
            return "订单处理中，支付结果未知(有可能已经支付成功)，请通过后台接口查询订单状态";
        }
        if ("2002".equals(code)) {
            return "订单号重复";
        }
        if ("2003".equals(code)) {
            return "订单支付失败";
        }
        if ("005".equals(code)) {
            return "认证被否决";
        }
        if ("1000".equals(code)) {
            return "用户取消支付";
        }
        if ("1002".equals(code)) {
            return "网络连接错误";
        }
        if ("006".equals(code)) {
            return "不支持错误";
        }
        if ("007".equals(code)) {
            return "被屏蔽所有操作，可能由于签名不正确或无权限";
        }
        return "未知错误";
    }

    /**
     * Private, so instances come only from getInstance. The WeChat API object here has no app id;
     * dispatch builds its own keyed by the payload's appid.
     */
    private WxPayBridge(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.wxApi = WXAPIFactory.createWXAPI(context, null);
        this.contextHolder = new ContextHolder(context.getApplicationContext());
    }

    private void payQrCode(String payload) {
        PayRequest request = new PayRequest();
        request.type = "02";
        request.payload = payload;
        getInstance(this.contextRef.get()).dispatch(request);
    }

    /**
     * The page-facing code "03" becomes route "04" here, which dispatch sends to the Alipay mini
     * program launch.
     */
    private void payMiniProgram(String payload) {
        PayRequest request = new PayRequest();
        request.type = "04";
        request.payload = payload;
        getInstance(this.contextRef.get()).dispatch(request);
    }

    private void payWebWx(String payload) {
        PayRequest request = new PayRequest();
        request.type = "01";
        request.payload = payload;
        new StringBuilder().append("payWebWX ===> ").append(request.payload);
        getInstance(this.contextRef.get()).dispatch(request);
    }

    /**
     * Does nothing once the context has been collected, so a missing setting can then go
     * unreported.
     */
    private void showToast(String message) {
        Context context = this.contextRef.get();
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the UTF-8 URL encoding of text. Null input, empty input and encoding failures all
     * return "" rather than null.
     */
    String urlEncode(String text) {
        StringBuilder sb;
        String error;
        String empty = "";
        // Example: "a b&c" encodes to "a+b%26c"; spaces become plus signs as in form encoding, not
        // %20.
        if (!TextUtils.isEmpty(text)) {
            try {
                return URLEncoder.encode(new String(text.getBytes(), "UTF-8"), "UTF-8");
            } catch (Exception unused) {
                sb = new StringBuilder();
                error = "URLEncoded error:";
            }
        } else {
            sb = new StringBuilder();
            error = "URLEncoded Empty error:";
        }
        sb.append(error);
        sb.append(text);
        return empty;
    }

    public String resolveAppScheme(String schemes) {
        if (TextUtils.isEmpty(schemes)) {
            return schemes;
        }
        String[] entries = schemes.split(";");
        String scheme = "";
        // A single entry containing a colon also goes through the loop, so "myapp:" matches no
        // Android marker and ends as just "://".
        if (entries.length > 1 || entries[0].contains(":")) {
            // Several schemes: the last one marked for Android wins
            for (String entry : entries) {
                if (!(entry == null || entry.equals(""))) {
                    String trimmed = entry.trim();
                    if (trimmed.startsWith("Android:")) {
                        // replace drops every occurrence of the marker, not only the leading one.
                        scheme = trimmed.replace("Android:", "");
                    } else if (trimmed.startsWith("android:")) {
                        scheme = trimmed.replace("android:", "");
                    }
                }
            }
        } else {
            scheme = entries[0];
        }
        if (!scheme.contains("://")) {
            scheme = scheme + "://";
        }
        new StringBuilder().append("310 result = ").append(scheme);
        return scheme;
    }

    /**
     * Builds an alipays startapp URI carrying the app scheme, app id and page, then starts it. The
     * page is followed by "?" and the URL-encoded "appPayRequest=" plus payload, so the whole
     * query travels as one encoded value.
     */
    public void launchAlipayMiniProgram(Context context, String appId, String appScheme, String page, String payload) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("alipays://platformapi/startapp?thirdPartSchema=");
            sb.append(appScheme);
            sb.append("&ap_framework_sceneId=1300&chInfo=ch_outerUrl&appId=");
            sb.append(appId);
            sb.append("&page=");
            sb.append(page);
            sb.append("?");
            sb.append(urlEncode("appPayRequest=" + payload));
            sb.append("&query=");
            sb.append(urlEncode("ap_framework_sceneId=1300"));
            String uri = sb.toString();
            new StringBuilder().append("jumpAlipayMiniPro  uri = ").append(uri);
            // With URI_INTENT_SCHEME an intent: URI is parsed as well.
            Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            // The URI is built from page data, so no explicit target may be taken from it
            intent.setComponent(null);
            // The selector is cleared too, since a selector parsed from the URI could otherwise
            // decide which activity receives it.
            intent.setSelector(null);
            // Limits resolution to activities that accept browsable links, as a link opened from a
            // web page would.
            intent.addCategory("android.intent.category.BROWSABLE");
            context.startActivity(intent);
        } catch (Exception e) {
            // URI parse errors and a missing handler activity end here; the trace is printed and
            // no listener result is sent.
            e.printStackTrace();
        }
    }

    /**
     * Parses the payload as JSON before any route check, so invalid JSON ends in the outer catch
     * with nothing reported on any route. Route "01" launches a WeChat mini program, "02" opens a
     * QR code and "04" an Alipay mini program; any other type returns silently.
     */
    public void dispatch(PayRequest request) {
        StringBuilder sb;
        String path;
        try {
            JSONObject json = new JSONObject(request.payload);
            if (!"01".equals(request.type)) {
                if ("02".equals(request.type)) {
                    String[] split = json.getString("qrCode").split("/");
                    Context context = this.contextRef.get();
                    if (context == null) {
                        PayListener listener = this.payListener;
                        if (listener != null) {
                            listener.onResult("9999", PayHelper.buildMessage("传入的上下文环境不能为空", "context被系统回收", null));
                        }
                        return;
                    } else if (PayHelper.isInstalled(context)) {
                        PayHelper.openQrCode(context, split[split.length - 1]);
                    } else {
                        PayListener listener = this.payListener;
                        if (listener != null) {
                            listener.onResult("1003", PayHelper.buildMessage(getErrorMessage("1003"), null, null));
                        }
                    }
                } else {
                    if ("04".equals(request.type)) {
                        String miniUser = json.optString("miniuser");
                        String miniPath = json.optString("minipath");
                        // optString yields "" for a missing key, which resolveAppScheme returns
                        // unchanged, so only an absent or empty appScheme triggers the toast
                        // below.
                        String appScheme = resolveAppScheme(json.optString("appScheme"));
                        if (TextUtils.isEmpty(appScheme)) {
                            // The missing scheme is only reported; execution continues with an
                            // empty scheme.
                            showToast("appScheme未配置请联系客户经理");
                        }
                        if (TextUtils.isEmpty(miniUser) || TextUtils.isEmpty(miniPath)) {
                            showToast("appid或跳转路径未配置请联系客户经理");
                            return;
                        }
                        Context context = this.contextRef.get();
                        if (context != null) {
                            // miniuser serves as the Alipay app id and minipath as the page; the
                            // raw payload text, not the parsed JSON, goes into the URI.
                            launchAlipayMiniProgram(context, miniUser, appScheme, miniPath, request.payload);
                        } else {
                            PayListener listener = this.payListener;
                            if (listener != null) {
                                listener.onResult("9999", PayHelper.buildMessage("传入的上下文环境不能为空", "context被系统回收", null));
                            }
                        }
                    }
                    return;
                }
                return;
            }
            String appId = "";
            String miniUser = "";
            String miniPath = "";
            // Without an appid the default mini program settings are used
            try {
                // getString throws when appid is absent, skipping both optString reads, so
                // miniUser and miniPath stay empty and get the defaults below. With appid present,
                // an empty miniuser or minipath stops here with a toast.
                appId = json.getString("appid");
                miniUser = json.optString("miniuser");
                miniPath = json.optString("minipath");
                if (TextUtils.isEmpty(miniUser) || TextUtils.isEmpty(miniPath)) {
                    showToast("appid或跳转路径未配置请联系客户经理");
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(miniUser)) {
                miniUser = "gh_xxxxxxxxxxxx";
            }
            if (TextUtils.isEmpty(miniPath)) {
                miniPath = "pages/appPay/index";
            }
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(miniPath);
            pathBuilder.append("?appPayRequest=");
            Context context = this.contextRef.get();
            // The 9999 report happens only when a listener is set; either way the launch stops.
            if (context == null) {
                PayListener listener = this.payListener;
                if (listener != null) {
                    listener.onResult("9999", PayHelper.buildMessage("传入的上下文环境不能为空", "context被系统回收", null));
                    return;
                }
                return;
            }
            // A fresh API object keyed by the payload's appid, or "" when it was missing, is used
            // instead of the one built in the constructor.
            IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
            String pathPrefix = pathBuilder.toString();
            sb = new StringBuilder();
            sb.append(pathPrefix);
            // Example: minipath "pages/pay/index" with payload {"a":1} yields the path
            // "pages/pay/index?appPayRequest=%7B%22a%22%3A1%7D".
            sb.append(urlEncode(request.payload));
            path = sb.toString();
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = miniUser;
            req.path = path;
            req.miniprogramType = 0;
            // Only the request is sent; this method passes no launch outcome to the listener.
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposed to page script in a WebView. The context check comes first, so a collected context
     * reports 9999 before any route runs; a type other than "01", "02" or "03" does nothing.
     */
    @JavascriptInterface
    public void openPay(String type, String payload) {
        if (this.contextRef.get() == null) {
            PayListener listener = this.payListener;
            if (listener != null) {
                listener.onResult("9999", PayHelper.buildMessage("传入的上下文环境不能为空", "context被系统回收", null));
            }
            return;
        }
        if (type.equals("01")) {
            payWebWx(payload);
        } else if (type.equals("02")) {
            payQrCode(payload);
        } else if (type.equals("03")) {
            payMiniProgram(payload);
        }
    }

    /**
     * The same as dispatch; the mini-program payment screen calls it under this name.
     */
    public void sendRequest(PayRequest request) {
        dispatch(request);
    }

    /**
     * The same as dispatch; the mini-program test screen calls it under this name.
     */
    public void sendPayRequest(PayRequest request) {
        dispatch(request);
    }
}

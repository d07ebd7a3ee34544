/*
 * Runs one payment through an external payment app when its package is installed, or otherwise
 * through a WebView that posts a generated form. initData2 reads the intent extras, then init sets
 * up the WebView and calls startPay, which picks the path and records it in callAppPay. Results
 * come back through onNewIntent, onActivityResult and onStart, which all pass their intent to
 * handleReturnIntent, or through the WebView reaching returnUrl. Success or cancellation is
 * written to the static PAY_RESULT_YWT before the activity finishes, and success can also relaunch
 * the outer class named by the className extra.
 */
package cn.ralledor.phone.common.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class NetcomPayActivity extends BaseTranslucentActivity{
    /**
     * Static, so the value outlives this activity; null until finishWithSuccess sets "success" or
     * cancelPay sets "cancle".
     */
    public static String PAY_RESULT_YWT;
    /**
     * Deep-link prefix ending in jsonRequestData=; payWithApp appends the URL-encoded app
     * parameters to it.
     */
    private static String payParams = "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200007&serverid=CMBEUserPay&requesttype=post&cmb_app_trans_parms_start=here&charset=utf-8&jsonRequestData=";
    private static final String privateKey = "YOUR_PRIVATE_KEY";
    /**
     * Both payloads are replaced by intent extras in readIntentExtras and become null when an
     * extra is absent.
     */
    private String appPayParams ="";
    private String webPayParams = "";

    private WebView webView;
    private final String TAG = "cmb";
    private String actionUrl;
    /**
     * Compared case-insensitively with each URL the WebView is about to load; a match ends the web
     * flow as a success.
     */
    private String returnUrl;
    private ProgressBar progressBar;
    private String finishUrl = "";
    private Map<String, String> reqDataKeys = new TreeMap<String, String>(new Comparator<String>() {

        @Override
        public int compare(String o1, String o2) {
            if (o1.compareTo(o2) > 0) {
                return 1;
            } else if (o1.compareTo(o2) < 0) {
                return -1;
            } else {
                return 0;
            }
        }
    });
    private Map<String, Object> jsonRequestData = new TreeMap<String, Object>(new Comparator<String>() {

        @Override
        public int compare(String o1, String o2) {
            if (o1.compareTo(o2) > 0) {
                return 1;
            } else if (o1.compareTo(o2) < 0) {
                return -1;
            } else {
                return 0;
            }
        }
    });
    private String className = "";
    private Class clazz = null;
    private boolean callAppPay = false; // 是否调用了招行APP支付
    // 当通过Intent跳转过一网通APP支付时，为两次Intent，一次是跳转到一网通APP，另一次是一网通APP跳转回本APP
    private int step = 0;
    Intent mBundle;
    @Override
    public void initData2(Bundle savedInstanceState) {
        setTitleBarDrawables("一网通支付", R.drawable.back_icon, 0);
        setContentView(R.layout.activity_netcompay);
        // Extras must be read before init, because init starts the payment with them.
        readIntentExtras();
        init();
    }

    /**
     * 读取Intent传入的支付参数
     */
    private void readIntentExtras() {
        try {
            className = getIntent().getStringExtra("className");
            appPayParams = getIntent().getStringExtra("appPayParams");
            webPayParams = getIntent().getStringExtra("webPayParams");
            //WEB页面使用
            actionUrl = getIntent().getStringExtra("actionUrl");
            returnUrl =  getIntent().getStringExtra("returnUrl");
            // Strips an inner-class suffix, e.g. "a.b.Outer$Inner" becomes "a.b.Outer". With no
            // "$", indexOf gives -1 and substring throws, and a null className throws too; both
            // land in the catch and leave clazz null, so success just finishes this activity.
            clazz = Class.forName(className.substring(0,className.indexOf("$")));
        } catch (Exception e) {
            clazz = null;
        }
    }

    // 生成自动提交的表单
    private String createAutoSubmitForm(String reqData, String paySubmitURL) {
        // The inline script submits the form as soon as the page loads, so the hidden submit
        // button is never clicked; the request data travels in the jsonRequestData field.
        return "<form id=\"paysubmit\" name=\"paysubmit\" action='" + paySubmitURL + "'\n" + "method=\"post\">\n" + "<input type=\"hidden\" name=\"jsonRequestData\" value='" + reqData + "'/>\n" + "<input style=\"display: none\" type=\"submit\" value=\"提交\" />\n" + "</form>\n"
                + "<script>document.forms['paysubmit'].submit();</script>";
    }

    // 发起支付：安装了一网通APP则走APP，否则走WebView
    private void startPay() {
        if (isCmbAppInstalled()) {//如果安装了一网通就跳转一网通支付
            // callAppPay decides whether onStart counts steps and whether a return without a
            // scheme means cancellation.
            callAppPay = true;
            payWithApp(appPayParams);
        } else {//否则走WebView
            callAppPay = false;
            payWithWeb(webPayParams,actionUrl);
        }
    }

    private void finishWithSuccess() {
        try {
            NetcomPayActivity.this.PAY_RESULT_YWT = "success";
            if(clazz!=null) {
                Intent intent = new Intent(NetcomPayActivity.this, clazz);
                // Relaunches the outer class from the className extra, marking it with cmbpay=1.
                intent.putExtra("cmbpay", "1");
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }else{
                finish();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void handleReturnIntent(Intent intent) {
        if(intent!=null) {
            mBundle = intent;
            // Any intent with a non-empty scheme counts as success. Without one, cancellation
            // applies only if the external app path was taken and step has reached 2: each onStart
            // after callAppPay is set adds one, so the first start (step 1) is skipped and the
            // next (step 2) cancels.
            if (StringUtils.isNotEmpty(intent.getScheme())) {
                finishWithSuccess();
            } else if (callAppPay) {
                if(step>=2)
                    cancelPay();
            }
        }else if(callAppPay){
            if(step>=2)
                cancelPay();
        }
    }

    /**
     * 判断是否安装一网通
     */
    private boolean isCmbAppInstalled() {
        PackageInfo packageInfo = null;
        try {
            // A missing package throws NameNotFoundException, which leaves packageInfo null and
            // makes the result false.
            packageInfo = getPackageManager().getPackageInfo("cmb.pb", 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 支付取消
     *
     */
    private void cancelPay() {
        PAY_RESULT_YWT = "cancle";
        finish();
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    private void init() {

        webView = (WebView) findViewById(R.id.wvNetcomPay);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is required for the auto-submit script in the generated form.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSupportZoom(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //支付完成返回到平台Url
                if(url.equalsIgnoreCase(returnUrl)) {
                    finishWithSuccess();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }
        });
        startPay();
    }

    /**
     * 掉用本地一网通支付
     *
     * @param jsondata
     */
    private void payWithApp(String jsondata) {
        String url = "";
        try {
            // Encoding keeps JSON characters such as braces and quotes from breaking the URI; on
            // encoding failure the raw text is appended instead.
            url = payParams + URLEncoder.encode(jsondata,"utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            url = payParams + jsondata;
        }
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction(Intent.ACTION_VIEW);
            // Any failure to start the app, such as no activity handling the URI, is swallowed and
            // this activity stays open.
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 走WEB调用一网通支付
     *
     * @param reqData
     * @param paySubmitURL
     */
    private void payWithWeb(final String reqData, final String paySubmitURL) {
        String htmlData = createAutoSubmitForm(reqData, paySubmitURL);
        webView.loadData(htmlData, "text/html", "utf-8");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleReturnIntent(data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleReturnIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (callAppPay) {
            step++;
        }
        // getIntent returns the launching intent, not ones later delivered to onNewIntent, because
        // setIntent is never called here.
        handleReturnIntent(getIntent());
    }
    @Override
    protected void onLeftButtonClick(TextView v) {
        // Only a finishUrl ending with MB_EUserP_PayOK counts as success; any other value,
        // including the initial empty string, cancels.
        if(finishUrl!=null&&finishUrl.endsWith("MB_EUserP_PayOK")){//支付完成返回到平台
           finishWithSuccess();
        }else{
           cancelPay();
        }
    }

    @Override
    public void setListenerAction(View v) {

    }
}

/*
 * Shows the grab order detail web page for the order number in the Intent, reloading it with that
 * number appended on every resume. A JavaScript bridge registered in initData2 keeps the last
 * payload the page passes to accountCertify. On the left title button that payload is checked; if
 * it yields a prompt, a three-button alert shows it, otherwise the base handling runs. The alert's
 * first button closes it and finishes the screen, and its third button closes it and sends the
 * stored payload back through the bridge.
 */
package cn.ralledor.phone.train.train2021.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import app.train.certify.CertifyPopupHelper;
import app.config.ApiEndpoints;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.tool.JsCallWindowTool;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData;

import com.hmy.popwindow.PopWindow;

import org.json.JSONObject;

/**
 * 抢票订单详情
 */
public class TrainGrabWebOrderDetailsActivity extends BaseWebBrowseActivity {
    private final String url = ApiEndpoints.baseUrl+ "/public/www/train/grab/grab-orderdetail.html";
    /**
     * readOrderNo replaces a missing extra with "", so the page URL then ends with an empty
     * "orderno=".
     */
    private String orderno = "";
    /**
     * Raw JSON text last passed to the bridge's accountCertify; it is set only there.
     */
    private String orderCertify;
    private MyJsCall myJsCall;

    private void readOrderNo(Intent intent) {
        orderno = intent.getStringExtra("orderno");
        orderno = StringUtils.emptyIfNull(orderno);
    }

    /**
     * Returns null when no payload is stored, the bridge is missing, the JSON fails to parse, or
     * the status is not one of the three listed.
     */
    private String getOrderPrompt() {

        String certify = orderCertify;

        if (!StringUtils.isNotEmpty(certify) || null == myJsCall) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(certify);
            String status = json.optString("status");
            if (TrainNetData.Status.ENFORCE_LOGIN.getValue().equals(status)
                    || TrainNetData.Status.ACCOUNT_CERTIFY.getValue().equals(status)
                    || TrainNetData.Status.ACCOUNT_RESET_PWD.getValue().equals(status)) {

                // "data" is read as a string and parsed again; if the key is absent, optString
                // gives "" and parsing it throws, which the catch below turns into null.
                json = new JSONObject(json.optString("data"));
                // A missing key yields "", which the caller's isNotEmpty check treats like no
                // prompt.
                return json.optString("orderStatusPrompt");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void showOrderPrompt(String prompt) {
        View root = View.inflate(mContext, R.layout.popup_layout_three_buttons_alert, null);
        TextView tv_content = root.findViewById(R.id.tv_content);
        View btn_bottom1 = root.findViewById(R.id.btn_bottom1);
        View btn_bottom3 = root.findViewById(R.id.btn_bottom3);

        final PopWindow popWindow = new PopWindow.a_2(mContext)
                .m(PopWindow.PopWindowStyle.PopAlert)
                .i(false)
                .d(root)
                .h(false)
                .f();

        tv_content.setText(prompt);
        btn_bottom1.setOnClickListener(v -> onPopCancel(popWindow, v));
        // The first button leaves the screen, while the third re-runs certification with the
        // stored payload.
        btn_bottom3.setOnClickListener(v -> onPopConfirm(popWindow, v));

        popWindow.t();
    }

    private void onPopCancel(PopWindow popWindow, View v) {
        popWindow.f();
        finish();
    }

    private void onPopConfirm(PopWindow popWindow, View v) {
        popWindow.f();
        // The bridge override stores the same payload again after the base call.
        myJsCall.accountCertify(orderCertify);
    }

    @Override
    protected boolean interceptBack() {
        String homeUrl = StringUtils.emptyIfNull(mWebView.getUrl());
        if (homeUrl.contains(url)) {
            mWebView.clearHistory();
        }
        return false;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        readOrderNo(getIntent());

        myJsCall = new MyJsCall(this, mWebView, mProgressDialog);
        // Registered under JsCallNativeTag so the page's script can reach MyJsCall.
        mWebView.addJavascriptInterface(myJsCall, JsCallWindowTool.JsCallNativeTag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadOrderPage(url);
        refreshWxBindView();
        executePageTasksByKey("train-grab-orderdetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Certification popups opened by the helper are dismissed whenever the screen pauses.
        CertifyPopupHelper.instance.dismissAll();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the order number is updated here; the reload in onResume then uses it.
        readOrderNo(intent);
    }

    @Override
    protected void onLeftButtonClick(TextView btn) {
        String prompt = getOrderPrompt();
        // An empty or null prompt falls through to the base left-button behaviour.
        if (StringUtils.isNotEmpty(prompt)) {
            showOrderPrompt(prompt);
        } else {
            super.onLeftButtonClick(btn);
        }
    }

    protected void loadOrderPage(String url) {
        StringBuilder builder = new StringBuilder(BaseWebBrowseActivity.buildWebUrl(url));
        // The order number is joined with "&", which relies on the built URL already having a
        // query part.
        builder.append("&").append("orderno=").append(orderno);
        url = builder.toString();

        if (mWebView != null) {
            mWebView.loadUrl(url);
            mWebView.clearHistory();
        }
    }

    /**
     * An inner class, so accountCertify can record the payload in the activity's orderCertify
     * field.
     */
    public class MyJsCall extends JsCallWindowTool {
        public MyJsCall(Context context, WebView webView, ProgressDialog progressDialog) {
            super(context, webView, progressDialog);
        }

        @Override
        @JavascriptInterface
        public void accountCertify(String certify) {
            // The base certification handling runs first, then the payload is kept for the
            // left-button prompt.
            super.accountCertify(certify);
            orderCertify = certify;
        }
    }
}

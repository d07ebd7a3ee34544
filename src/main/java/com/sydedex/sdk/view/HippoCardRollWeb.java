/*
 * Shows a web page whose address comes from the launching intent's "jumpUrl" extra, with a back
 * button handled by CardRollBackListener. It also offers a static once-per-day check backed by
 * shared preferences. The check compares today's date string with the stored one and overwrites
 * it, so only the first call on a given calendar day returns true.
 */
package com.sydedex.sdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.sydedex.sdk.R;
import com.sydedex.sdk.util.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HippoCardRollWeb extends Activity {


    /**
     * Returns true when the stored "startAppTime" differs from today's "yyyy-MM-dd" string. For
     * example, a value stored yesterday does not match, so today's string is written and true is
     * returned. A second call on the same day finds equal strings and returns false.
     */
    public static boolean isFirstStartToday(Context context){
        try {
            SharedPreferences sp = context.getSharedPreferences("NB_TODAY_FIRST_START_APP", MODE_PRIVATE);
            String startAppTime = sp.getString("startAppTime", "2020-10-08");
            //随便一个值保证都比当前时间旧。默认值
            @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date totalSeconds = new Date();
            String format1 = format.format(totalSeconds);
            if (!TextUtils.isEmpty(format1) && !TextUtils.isEmpty(startAppTime)){
                if (!startAppTime.equals(format1)){
                    SharedPreferences.Editor edit = sp.edit();
                    // commit() writes synchronously, so the new date is stored before true is
                    // returned.
                    edit.putString("startAppTime", format1).commit();
                    return true;
                }
            }
            return false;
        }catch (Exception e){
            String msg = "是否为今日首次启动APP,获取异常："+e.toString();
        }
        // Reached only when the try block throws, so a failing preference read or write counts as
        // a first start.
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hippo_card_roll_web);
        String jumpUrl = getIntent().getStringExtra("jumpUrl");
        DebugLog.init(HippoCardRollWeb.this);
        WebView hippo_web_1 = (WebView) findViewById(R.id.hippo_cardroll_web);
        hippo_web_1.loadUrl(jumpUrl);
        WebSettings webSettings = hippo_web_1.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        hippo_web_1.setWebViewClient(new CardRollWebViewClient(this));
        ((ImageButton) findViewById(R.id.hippo_cardroll_btnback)).setOnClickListener(new CardRollBackListener(this));
    }

}

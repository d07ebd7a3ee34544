/*
 * Shows a web page under a colored title bar with a back button and a progress bar. onCreate sets
 * the layout and reads the title and URL from the launching intent. initViews then styles the bar,
 * configures the WebView and loads the URL. The back key steps back through page history first and
 * leaves the screen only when there is none.
 */
package com.sydedex.sdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydedex.sdk.R;
import com.sydedex.sdk.util.ConfigUtil;

@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class WebViewActivity extends Activity {
  WebView webView;
  ProgressBar progressBar;
  private TextView titleView;
  private RelativeLayout headBar;
  private String title = "";
  private String url = "";

  // Hides the inherited Activity.RESULT_CANCELED and has the same value, 0.
  public static final int RESULT_CANCELED = 0;

  // With no intent or no extras, title and url keep their empty defaults. A missing key makes
  // getString return null instead.
  private void parseIntent() {
    try {
      Intent intent = getIntent();
      if (intent == null) {
        return;
      }
      Bundle extras = intent.getExtras();
      if (null == extras) {
        return;
      }
      title = extras.getString("Title");
      url = extras.getString("Url");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void initViews() {
    headBar = findViewById(R.id.discover_head_bg);
    // A configured TitleBarColor must be a string Color.parseColor accepts, such as #RRGGBB. An
    // empty value uses the fixed default.
    if(!TextUtils.isEmpty(ConfigUtil.getString("TitleBarColor",""))) {
      headBar.setBackgroundColor(Color.parseColor(ConfigUtil.getString("TitleBarColor","")));
    }else{
      headBar.setBackgroundColor(Color.parseColor("#FFDC04"));
    }
    titleView = findViewById(R.id.hp_web_title);
    // An empty or null title leaves the layout's own text in place.
    if (!TextUtils.isEmpty(title)) {
      titleView.setText(title);
    }

    ImageView backImage = findViewById(R.id.hp_btn_back);
    backImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        WebViewActivity.this.finish();
      }
    });

    // 中间是网页
    webView = findViewById(R.id.hp_discover_wv);
    // The LOLLIPOP constant is API 21, so this branch runs only from API 22 up.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
    webView.getSettings().setBlockNetworkImage(false);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.addJavascriptInterface(this, "javatojs");
    webView.getSettings().setDomStorageEnabled(true);
    //滑动条风格，可以不要滚动条，也可以让滚动条显示在里面还是外面
    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    //加载网址
    webView.loadUrl(url);
    //进度条
    progressBar = (ProgressBar) findViewById(R.id.hp_id_progress);
    // The progress bar tracks the 0 to 100 progress value and is hidden once a page finishes.
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        //页面加载完成，隐藏进度条
        progressBar.setVisibility(View.GONE);
      }
    });
    //进度条动态
    webView.setWebChromeClient(new WebChromeClient() {

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
      }
    });


  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    this.setResult(RESULT_CANCELED);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before initViews so its lookups find views. parseIntent must run
    // before it so title and url are ready.
    setContentView(R.layout.hippo_web_message_layout);
    parseIntent();
    initViews();
  }

  @Override
  protected void onDestroy() {

    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true consumes the key while the page has history. Otherwise default handling calls
    // onBackPressed and closes the screen.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (this.webView.canGoBack()) {
        this.webView.goBack();
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onPause() {
    super.onPause();

  }

  @Override
  public void onResume() {

    super.onResume();
  }
}

/*
 * Shows a web page in a WebView built in code, set up from Intent extras that give the title, the
 * base URL, whether the title bar shows and what to share. loadPageUrl appends the user id and
 * token as a query string, and an OK result for request code 99 re-reads both and reloads. A
 * JavaScript bridge gets a map holding the share bean and the Handler, and Handler messages 1 and
 * 2 change the title and the back button. Long-pressing an image opens a context menu whose save
 * item downloads the image into the public DCIM folder with OkHttpUtils. onDestroy hides, destroys
 * and detaches the WebView.
 */
package cn.ralledor.phone.coach.help.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.DateUtil;
import cn.ralledor.phone.app.tool.JsCallWindowTool;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;
import cn.ralledor.phone.coach.festicity.ui.ShareToChoiceActivity;
import cn.ralledor.phone.user.bean.VipUser;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

/**
 * 轮播加载
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebForLunboActivity extends BaseTranslucentActivity {
    /**
     * Holds the WebView that initViews adds in code; onDestroy empties it.
     */
    private LinearLayout ll_parent;
    private RelativeLayout rv_lunbotitle;
    private TextView title_left, title_center, title_right;
    private WebView wb_help_single;
    private ProgressDialog progressDialog;
    private ProgressBar index_progressBar;
    /**
     * urlString is the base for loadPageUrl, the host that shouldOverrideUrlLoading compares
     * against, and the share URL.
     */
    private String titleString = "", urlString = "";
    private boolean isShowTitlebar = true;
    /**
     * Set only when CoachConfig.loggedIn is true; otherwise they stay null, and Java string
     * concatenation then writes the text "null" into the query string.
     */
    private String userId;
    private String userToken;
    private String sharetitle, des, shareshow;
    private String isticket;
    private String isfromto;
    /**
     * Non-null only when the shareshow extra is "1"; it goes both to the JavaScript bridge map and
     * to the share screen.
     */
    private ShareBean shareBean;

    @SuppressLint("SdCardPath")
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentLayout(R.layout.webforlunbo);
        initViews();
    }

    protected void initViews() {

        // The WebView is made with the application context and added without explicit params, so
        // LinearLayout supplies its own default LayoutParams, which makes the cast below valid
        // before they are widened to MATCH_PARENT.
        wb_help_single = new WebView(getApplicationContext());
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        ll_parent.addView(wb_help_single);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) wb_help_single.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        wb_help_single.setLayoutParams(lp);
        index_progressBar = (ProgressBar) findViewById(R.id.index_progressBar);
        rv_lunbotitle = ((RelativeLayout) findViewById(R.id.rv_lunbotitle));
        title_left = (TextView) findViewById(R.id.title_left);
        title_center = (TextView) findViewById(R.id.title_center);
        title_right = (TextView) findViewById(R.id.title_right);
        title_left.setOnClickListener(titleListener);
        title_right.setOnClickListener(titleListener);
        Intent intent = getIntent();
        titleString = intent.getStringExtra("title");
        urlString = intent.getStringExtra("url");
        String show = intent.getStringExtra("show");
        sharetitle = intent.getStringExtra("sharetitle");
        des = intent.getStringExtra("des");
        shareshow = intent.getStringExtra("shareshow");
        isticket = intent.getStringExtra("isticket");
        isfromto = intent.getStringExtra("isfromto");
        // Only the exact value "0" hides the title bar; a missing extra (null) or any other value
        // keeps it.
        if ("0".equals(show)) {
            // 是否显示标题栏，查看详情的页面不需要标题栏
            isShowTitlebar = false;
        }
        if (isShowTitlebar) {
            rv_lunbotitle.setVisibility(ViewGroup.VISIBLE);
            setTitle(titleString);
        } else {
            // With the bar gone, the first content child is told to fit system windows, so it
            // takes the window insets as padding.
            rv_lunbotitle.setVisibility(ViewGroup.GONE);
            ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(true);
        }
        // 设置右边的按钮
        if (!StringUtils.isEmpty(shareshow) && "1".equals(shareshow)) {
            title_right.setVisibility(View.VISIBLE);
            shareBean = new ShareBean();
            shareBean.setTitle(StringUtils.nullToEmpty(sharetitle));
            shareBean.setContent(StringUtils.nullToEmpty(des) + urlString);
            shareBean.setShareurl(urlString);
        } else {
            title_right.setVisibility(View.GONE);
        }

        progressDialog = new ProgressDialog(this);
        if (CoachConfig.loggedIn) {
            userId = MyApplication.getConfigStore().getConfig(VipUser.class).getUserid();
            userToken = MyApplication.getConfigStore().getConfig(VipUser.class).getClienttoken();
        }
        // 判断网络
        boolean network = isNetworkAvailable(WebForLunboActivity.this);
        if (!network) {
            finish();
        }
        wb_help_single.requestFocus();
        wb_help_single.getSettings().setSupportZoom(true);
        wb_help_single.getSettings().setJavaScriptEnabled(true);
        wb_help_single.getSettings().setDomStorageEnabled(true);
        wb_help_single.getSettings().setDatabaseEnabled(true);
        wb_help_single.getSettings().setSavePassword(false);
        // Below KitKat a database path in the app's data directory is set; from KitKat on,
        // database storage is switched off again, overriding the earlier setDatabaseEnabled(true).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            wb_help_single.getSettings().setDatabasePath("/data/data/" + wb_help_single.getContext().getPackageName() + "/databases/");
        } else {
            wb_help_single.getSettings().setDatabaseEnabled(false);
        }

        // LOAD_NO_CACHE makes each load fetch from the network rather than the WebView cache.
        wb_help_single.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        wb_help_single.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        wb_help_single.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        wb_help_single.getSettings().setLoadWithOverviewMode(true);// 适应手机屏幕

        // Objects the JavaScript bridge can reach: "goHome" only when started with the notify
        // extra equal to "notify", the share bean when sharing is on, and the Handler used for
        // title changes.
        ConcurrentHashMap<String, Object> conMap = new ConcurrentHashMap<String, Object>();
        if (getIntent() != null && "notify".equals(getIntent().getStringExtra("notify"))) {
            conMap.put("goHome","LogoActivity");
        }
        if (shareBean != null) {
            conMap.put("shareBean", shareBean);
        }
        conMap.put("handler", handler);
        JsCallWindowTool callWindowTool = new JsCallWindowTool(WebForLunboActivity.this, wb_help_single, progressDialog, conMap);
        wb_help_single.addJavascriptInterface(callWindowTool, JsCallWindowTool.JsCallNativeTag);

        wb_help_single.setWebViewClient(new UrlWebViewClient());
        wb_help_single.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs 0 to 100; once it reaches 100 the bar is hidden and nothing in
                // this activity shows it again for later pages.
                index_progressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    index_progressBar.setVisibility(ViewGroup.GONE);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // 使用javascript调用时显示的toast短提示
                result.cancel();// 没有必要做任何操作
                MyApplication.showToast(message);

                return true;
            }
        });
        loadPageUrl();
        this.registerForContextMenu(wb_help_single);
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                title_left.setVisibility(View.VISIBLE);
                setTitle(msg.obj.toString());
            } else if (msg.what == 2) {
                title_left.setVisibility(View.GONE);
                setTitle(msg.obj.toString());
            }
        }
    };

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (title_center != null) {
            title_center.setText(title);

        }
    }

    public class UrlWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书有误时不继续加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Phone and mail links go to a system app; if none can handle them the exception is
            // only logged.
            if (url.startsWith("tel:") || url.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            } else {
                // A URL whose host equals the launch URL's host, ignoring case, loads in this
                // WebView without the user query string; other hosts, or URLs with no host, open
                // in an external app. Every branch returns true, so the WebView never navigates by
                // itself.
                String host = Uri.parse(url).getHost();
                if (urlString != null && host != null && host.equalsIgnoreCase(Uri.parse(urlString).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    // 刷新页面
    private void loadPageUrl() {
        // With userId "12", token "t" and isticket "1" the suffix is
        // "?fromto=android&suserid=12&usertoken=t&isticket=1"; it is appended directly to
        // urlString.
        String ticket = "?fromto=android&suserid=" + userId + "&usertoken=" + userToken;
        if (StringUtils.isNotEmpty(isticket)) {
            ticket = "?fromto=android&suserid=" + userId + "&usertoken=" + userToken + "&isticket=" + isticket;
        }
        // When isfromto equals "WebForLunboActivity", the suffix is rebuilt with iscarousel=true
        // and any isticket value is left out.
        if (StringUtils.isNotEmpty("isfromto") && "WebForLunboActivity".equals(isfromto)) {
            ticket = "?fromto=android&suserid=" + userId + "&usertoken=" + userToken + "&iscarousel=true";
        }
        String url = urlString + ticket;
        wb_help_single.loadUrl(url);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Re-reads the id and token from the config store and reloads, so the page gets the new
        // credentials.
        if (99 == requestCode && RESULT_OK == resultCode) {
            userId = MyApplication.getConfigStore().getConfig(VipUser.class).getUserid();
            userToken = MyApplication.getConfigStore().getConfig(VipUser.class).getClienttoken();
            loadPageUrl();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is hidden, stripped of children, destroyed and nulled before the parent is
        // emptied.
        if (wb_help_single != null) {
            wb_help_single.setVisibility(View.GONE);
            wb_help_single.removeAllViews();
            wb_help_single.destroy();
            wb_help_single = null;
        }
        if (ll_parent != null) {
            ll_parent.removeAllViews();
        }
    }

    private final View.OnClickListener titleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The left title button closes the screen; the right one opens the share chooser.
            switch (v.getId()) {
                case R.id.title_left:
                    finish();
                    break;

                case R.id.title_right:
                    openShareChoice();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 判断网络链接是否存在
     */
    public boolean isNetworkAvailable(Context context) {
        // Returns false for a null context or no active network; otherwise it reports whether the
        // active network is available.
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * 自定义的分享弹窗
     */
    public void openShareChoice() {
        Intent intent = new Intent();
        intent.setClass(WebForLunboActivity.this, ShareToChoiceActivity.class);
        // shareBean is null when sharing is off, but the right button is hidden in that case.
        intent.putExtra("sharebean", shareBean);
        startActivity(intent);
        overridePendingTransition(R.anim.fragment_down_in, R.anim.fragment_up_out);
    }

    /**
     * 图片的保存
     */
    public void saveImageFromUrl(String imgUrl2) {
        if (StringUtils.isEmpty(imgUrl2)) {
            return;
        }
        // The public DCIM folder is the target; if its path is empty, DateUtil.getStoragePath is
        // used instead.
        String sdPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        if (StringUtils.isEmpty(sdPath)) {
            sdPath = DateUtil.getStoragePath(getApplicationContext());
        }
        final String dirPath = sdPath;
        // Each name is "bus" plus the current time in milliseconds, so repeated saves normally get
        // distinct files.
        final String fileName = "bus" + System.currentTimeMillis() + ".jpg";
        String loadImgUrl;
        if (!imgUrl2.contains("http")) {
            loadImgUrl = "http:" + imgUrl2;
        } else {
            loadImgUrl = imgUrl2;
        }
        // FileCallBack writes the body to dirPath/fileName; success shows a toast with the full
        // path, and a failure shows nothing.
        OkHttpUtils.get().url(loadImgUrl).addHeader("Accept-Encoding", "*").build().execute(new FileCallBack(sdPath, fileName) {

            @Override
            public void onResponse(File o, int id) {
                onSaveSuccess(o, id);
            }

            public void onSaveSuccess(File o, int id) {
                MyApplication.showToast("下载成功 " + dirPath + "/" + fileName);
            }

            @Override
            public void onError(Call call, Exception e, int i) {

            }
        });

    }

    // 图片的路径
    String imgurl;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuItem.OnMenuItemClickListener handler = new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the save item starts a download; other items return false and take default
                // handling.
                if (item.getTitle() == "保存到手机") {
                    // 保存到手机的操作
                    if (StringUtils.isNotEmpty(imgurl)) {
                        saveImageFromUrl(imgurl);
                    }
                    return true;
                }
                return false;
            }
        };
        if (v instanceof WebView) {
            WebView web = ((WebView) v);
            WebView.HitTestResult result = web.getHitTestResult();

            if (null != result) {

                int type = result.getType();

                // Only plain images and linked images get the menu; getExtra holds the image URL.
                if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    imgurl = result.getExtra();
                    menu.setHeaderTitle("提示");
                    menu.add(0, v.getId(), 0, "保存到手机").setOnMenuItemClickListener(handler);
                    menu.add(0, v.getId(), 1, "取消").setOnMenuItemClickListener(handler);

                }
            }
        }
    }

    /**
     * Hook from the base activity, left empty here.
     */
    @Override
    public void setListenerAction(View view) {
    }
}

/*
 * Runs the reward screen. onCreate binds views and a JavaScript-bridged web page and attaches
 * click and callback listeners. It then starts three network requests: the points count, the mall
 * list, and an ad-list POST that carries device identifiers. Ad clicks go through handleAdClick,
 * which either opens a parsed link or, after permission checks on API 23 and above, downloads the
 * package on a worker thread. onDestroy stores today's date under the same preference file and key
 * that HippoCardRollWeb.isFirstStartToday reads.
 */
package com.sydedex.sdk.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.sydedex.sdk.R;
import com.sydedex.sdk.ad.AdConfigManager;
import com.sydedex.sdk.adapter.MyRVAdapter;
import com.sydedex.sdk.bean.AdDataBean;
import com.sydedex.sdk.bean.AdInfo;
import com.sydedex.sdk.manager.AdRequestManager;
import com.sydedex.sdk.manager.AdSdkManager;
import com.sydedex.sdk.net.HttpRequest;
import com.sydedex.sdk.util.BootReceiver;
import com.sydedex.sdk.util.DebugLog;
import com.sydedex.sdk.util.IntentUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HippoadvertisingActivity extends Activity {
    RecyclerView recyclerView;
    private Button videoButton;
    int counter;
    private long lastClickTime;


    ImageView goldImage1, goldImage2, goldImage3, goldImage4, goldImage5, goldImage6, goldImage7;
    TextView goldText1, goldText2, goldText3, goldText4, goldText5, goldText6, goldText7;
    private ImageView backButton;
    private WebView webView;
    ListView listView;
    AdDataBean dataBean;
    MyRVAdapter adapter;
    AdInfo adInfo;


    BootReceiver bootReceiver;
    public Handler handler;
    /**
     * The volatile flags make a write from one thread visible to others without locking.
     */
    volatile boolean isBusy = false;
    /**
     * handleAdClick parses this value, and a valid result is opened as a link instead of starting
     * a download.
     */
    String pendingUrl = null;
    volatile boolean isLoading = false;
    private volatile boolean appReported = false;

    /**
     * The nested device map and the app info are turned into strings with "" + value. The server
     * therefore receives their toString text, for example a device entry such as "{os=android,
     * imei=..., devices=...}", with HashMap ordering.
     */
    private void fetchAds() {
        Map<String, String> postData = new HashMap<>();
        postData.put("search_id", DebugLog.getImei(this));
        Map<String, String> devices = new HashMap<>();
        devices.put("devices", "" + DebugLog.getDeviceInfo(this));
        devices.put("imei", DebugLog.getImei(this));
        devices.put("os", "android");
        postData.put("device", "" + devices);
        postData.put("app", "" + DebugLog.getAppInfo(this));

        String logMessage = "【pullLiveTask postData.toString】=" + postData.toString();

        new HttpRequest("http://a.lkme.cc/ad/openapi/v2/get_ad")
                .post(postData, new AdsResponseCallback(this));
    }

    /**
     * apply() writes to disk asynchronously, although the value is visible in memory at once,
     * unlike the synchronous commit() in HippoCardRollWeb.
     */
    private void saveStartDate(String date) {
        SharedPreferences sharedPreferences = getSharedPreferences("NB_TODAY_FIRST_START_APP", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("startAppTime", date);
        editor.apply();
    }

    /**
     * One millisecond timestamp serves as the account id, the timestamp parameter and part of the
     * signed string. The resulting MD5 signature is reused for both the points request and the
     * mall request.
     */
    private void fetchPointsAndMall() {
        long currentTime = System.currentTimeMillis();
        String signString = "account_id=" + currentTime + ";YOUR_APP_SECRET" + currentTime;
        String signature = DebugLog.md5(signString);

        DebugLog.logWithTag(" sign  md5签名   ----》", signature);
        String pointsUrl = "https://gmall.m.qq.com/ext/point/getPointNum?appid=YOUR_APP_ID&account_id=" + currentTime + "&_timestamp=" + currentTime + "&sign=" + signature;

        new PointsRequest(this, pointsUrl)
                .get(new PointsCallback(this));

        DebugLog.logWithTag("URL   ----》", "https://gmall.m.qq.com/ext/point/getPointNum?appid=YOUR_APP_ID&account_id=" + currentTime + "&_timestamp=" + currentTime + "&sign=" + signature);

        new HttpRequest("https://gmall.m.qq.com/ext/mall/getMallList?appid=YOUR_APP_ID&account_id=" + currentTime + "&_timestamp=" + currentTime + "&sign=" + signature)
                .get(new MallListCallback(this));
    }

    @SuppressLint("NewApi")
    private void initViews() {
        recyclerView = findViewById(R.id.rl);
        // Two-column grid; AdGridLayoutManager receives this activity twice.
        AdGridLayoutManager mLayoutManager = new AdGridLayoutManager(this, this, 2);
        recyclerView.setLayoutManager(mLayoutManager);

        backButton = findViewById(R.id.img_back);
        webView = findViewById(R.id.webView);

        goldImage1 = findViewById(R.id.gold_img_1);
        goldImage2 = findViewById(R.id.gold_img_2);
        goldImage3 = findViewById(R.id.gold_img_3);
        goldImage4 = findViewById(R.id.gold_img_4);
        goldImage5 = findViewById(R.id.gold_img_5);
        goldImage6 = findViewById(R.id.gold_img_6);
        goldImage7 = findViewById(R.id.gold_img_7);

        goldText1 = findViewById(R.id.gold_tx_1);
        goldText2 = findViewById(R.id.gold_tx_2);
        goldText3 = findViewById(R.id.gold_tx_3);
        goldText4 = findViewById(R.id.gold_tx_4);
        goldText5 = findViewById(R.id.gold_tx_5);
        goldText6 = findViewById(R.id.gold_tx_6);
        goldText7 = findViewById(R.id.gold_tx_7);

        videoButton = findViewById(R.id.btn_video);
        listView = findViewById(R.id.listview);

        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);

        // Scripts in pages loaded here can call the bridge through the global name "AndroidtoJs".
        // The bridge is added before loadUrl, so it already exists when the page's scripts run.
        webView.addJavascriptInterface(new AndroidToJsBridge(this, this), "AndroidtoJs");
        webView.loadUrl("http://h5.example/Sh/index");
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new AdItemClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        videoButton.setOnClickListener(new VideoButtonListener(this));

        // Registers on the AdRequestManager singleton with a listener that holds this activity.
        AdRequestManager.getInstance().setCallback(new AdRequestListener(this));
    }

    /**
     * Clicks arriving within 2000 ms of the last download start, or while isBusy is set, only show
     * the "downloading" toast. For example, a download started at time t blocks a click at t+1500,
     * while a click at t+2500 proceeds. lastClickTime is updated only when a download starts, so
     * opening a link does not start this window.
     */
    public void handleAdClick(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }

        if (System.currentTimeMillis() - lastClickTime > 2000 && !isBusy) {
            String adUrl = IntentUtils.parseUrl(pendingUrl);
            if (!isBusy && DebugLog.isValid(adUrl)) {
                IntentUtils.openUri(Uri.parse(adUrl), this);
            } else {
                // The "APP" report is sent at most once per activity instance. appReported is set
                // even when the package name is empty, so later clicks never report. The check
                // reads the adInfo field, not the parameter.
                if (!appReported) {
                    if (!TextUtils.isEmpty(this.adInfo.getPackageName())) {
                        AdConfigManager.getInstance(this).report("APP");
                    }
                    appReported = true;
                }

                // Without a download URL the click does nothing further.
                if (!TextUtils.isEmpty(adInfo.getDownloadUrl())) {
                    lastClickTime = System.currentTimeMillis();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkPermissionsAndDownload(adInfo);
                    } else {
                        startDownload(adInfo);
                    }
                }
            }
        } else {
            Toast.makeText(this, "正在下载中...", Toast.LENGTH_SHORT).show();
        }
    }

    @TargetApi(23)
    protected void checkPermissionsAndDownload(AdInfo adInfo) {
        List<String> lackedPermission = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        String logMessage = "  checkSelfPermission lackedPermission.size() =" + lackedPermission.size();
        if (lackedPermission.size() == 0) {
            startDownload(adInfo);
        } else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);

            requestPermissions(requestPermissions, 1024);

        }
    }

    /**
     * Shows a toast, then runs DownloadTask with this activity and adInfo on a new worker thread.
     */
    public void startDownload(AdInfo adInfo) {
        String message = "开始下载" + adInfo.getName() + " 包名:" + adInfo.getPackageName();
        Toast.makeText(this,adInfo.getName() + "开始下载", Toast.LENGTH_SHORT).show();
        new Thread(new DownloadTask(this, adInfo)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising);

        initViews();
        bindListeners();
        fetchPointsAndMall();
        fetchAds();


        AdSdkManager.getInstance().setListener(new AdSdkListener(this));

        // handler is assigned only after all the requests above have been started.
        handler = new AdvertisingHandler(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        //获取当前时间,并把它保存起来
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date totalSeconds = new Date();
        String format1 = format.format(totalSeconds);
        // The date is saved on every destroy, so a later isFirstStartToday call on the same day
        // returns false.
        saveStartDate(format1);

        // Unregisters only when a receiver has been stored in bootReceiver.
        if (bootReceiver != null) {
            getApplicationContext().unregisterReceiver(bootReceiver);
        }
    }

}

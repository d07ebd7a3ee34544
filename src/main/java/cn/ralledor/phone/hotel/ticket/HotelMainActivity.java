/*
 * Shows a hotel search web page inside this screen. Creation sets the title and layout, builds a
 * progress dialog, then creates a WebView, adds it to the layout container when that container is
 * present, and configures and loads it. The title bar's left button steps back through the
 * WebView's page history before it closes the screen.
 */
package cn.ralledor.phone.hotel.ticket;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;

public class HotelMainActivity extends BaseActivity {
    WebView wb_help_single;
    @com.ta.a.b
    private LinearLayout ll_hotel_main;

    ProgressDialog progressDialog;

    @Override
    public void onCreateFinish() {
        setupPage();
    }

    private void setupPage() {
        setDefaultTitle();
        setTitle("酒店", R.drawable.drawable_old_005e, 0);
        setContentView(R.layout.activity_hotel_main);

        progressDialog = new ProgressDialog(HotelMainActivity.this, new HotelProgressListener(this));
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Built from the application context and inserted by code, so its layout params come from
        // the container it is added to.
        wb_help_single = new WebView(getApplicationContext());
        if (ll_hotel_main != null) {
            ll_hotel_main.addView(wb_help_single);
        }
        // The cast relies on addView having run on a LinearLayout, which gives the view
        // LinearLayout.LayoutParams; the params are then set to fill the container in both
        // directions.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) wb_help_single.getLayoutParams();
        param.width = LinearLayout.LayoutParams.MATCH_PARENT;
        param.height = LinearLayout.LayoutParams.MATCH_PARENT;
        wb_help_single.setLayoutParams(param);

        wb_help_single.requestFocus();
        wb_help_single.getSettings().setSupportZoom(true);// 支持页面缩放
        wb_help_single.getSettings().setJavaScriptEnabled(true);// 支持js调用
        wb_help_single.getSettings().setDomStorageEnabled(true);
        wb_help_single.getSettings().setDatabaseEnabled(true);
        // Below KitKat a database path under the app's data directory is set; from KitKat on, the
        // database flag enabled just above is switched off again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            wb_help_single.getSettings()
                    .setDatabasePath("/data/data/" + wb_help_single.getContext().getPackageName() + "/databases/");
        } else {
            wb_help_single.getSettings().setDatabaseEnabled(false);
        }
        // No-cache mode makes each load of the page fetch from the network.
        wb_help_single.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存
        wb_help_single.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);// 支持页面排版
        wb_help_single.getSettings().setLoadWithOverviewMode(true);
        wb_help_single.loadUrl("https://h5.m.taobao.com/trip/hotel/search/index.html");
        wb_help_single.setWebViewClient(new HotelWebViewClient(this));
    }

    @Override
    protected void titleLeftonClick(TextView v) {
        // Goes back in page history when there is any; only on the first page does the button
        // finish the activity.
        if (wb_help_single.canGoBack()) {
            wb_help_single.goBack();
        } else {
            finish();
        }
        super.titleLeftonClick(v);
    }


    @Override
    public void setListenerAction(View v) {
    }
}

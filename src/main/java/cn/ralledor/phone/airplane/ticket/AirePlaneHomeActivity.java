/*
 * Shows the ticket page: a title bar plus a WebView that is created in code, attached to
 * ll_parent, set up for JavaScript and DOM storage, and pointed at a fixed address. onCreate runs
 * initViews first, which finds the views, sets the title and builds the WebView. It then runs
 * initListeners, which attaches the title click handler and the progress-tracking chrome client to
 * that WebView. The listener and client classes reach the activity only through weak references.
 * onDestroy destroys the WebView and empties ll_parent.
 */
package cn.ralledor.phone.airplane.ticket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.view.ProgressDialog;

import java.lang.ref.WeakReference;

public class AirePlaneHomeActivity extends Activity {
    private LinearLayout ll_parent;

    ProgressBar index_progressBar;
    private TextView title_left;
    private TextView title_center;
    private TextView title_right;
    private String titleString = "";
    private RelativeLayout rv_lunbotitle;
    private WebView wb_help_single;
    ProgressDialog progressDialog;

    /**
     * Both title views share this one instance. It is built during field initialization, before
     * onCreate, which works because it only stores a weak reference to the activity.
     */
    private final View.OnClickListener titleListener = new TitleClickListener(this);

    @SuppressLint("SetJavaScriptEnabled") @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_helpsingle_main);
        initViews();
        // Must come after initViews, because wb_help_single is only created inside initWebView;
        // calling this first would dereference a null field.
        initListeners();

    }

    private void initListeners() {
        title_left.setOnClickListener(titleListener);
        title_right.setOnClickListener(titleListener);
        wb_help_single.setWebChromeClient(new HelpWebChromeClient(this));
    }

    private void initViews() {
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        index_progressBar = (ProgressBar) findViewById(R.id.index_progressBar);
        rv_lunbotitle = (RelativeLayout) findViewById(R.id.rv_lunbotitle);
        title_left = (TextView) findViewById(R.id.title_left);
        title_center = (TextView) findViewById(R.id.title_center);
        title_right = (TextView) findViewById(R.id.title_right);

        // The title is fixed for this page. The right title view is hidden and the title bar
        // forced visible, so the left view is the one that takes clicks.
        titleString = "机票";
        title_right.setVisibility(View.GONE);
        rv_lunbotitle.setVisibility(View.VISIBLE);
        title_center.setText(titleString);

        progressDialog = new ProgressDialog(this, new ProgressDialogListener(this));
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled") private void initWebView() {
        // Created in code with the application context instead of coming from the layout, so the
        // WebView's getContext() is the application context, which the package-name lookup below
        // reads.
        wb_help_single = new WebView(this.getApplicationContext());
        if (ll_parent != null) {
            ll_parent.addView(wb_help_single);
        }
        // addView gave the child the parent's default LinearLayout.LayoutParams, and this cast and
        // the fill-parent sizing depend on that.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) wb_help_single.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.FILL_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.FILL_PARENT;
        wb_help_single.setLayoutParams(layoutParams);
        wb_help_single.requestFocus();
        wb_help_single.getSettings().setSupportZoom(true);
        wb_help_single.getSettings().setJavaScriptEnabled(true);
        wb_help_single.getSettings().setDomStorageEnabled(true);
        wb_help_single.getSettings().setDatabaseEnabled(true);
        // Below KitKat the database path is set under the app's own data directory; on KitKat and
        // later, database storage, enabled just above, is switched off again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String dir = wb_help_single.getContext().getPackageName();
            wb_help_single.getSettings().setDatabasePath("/data/data/" + dir + "/databases/");
        } else {
            wb_help_single.getSettings().setDatabaseEnabled(false);
        }
        // Requests bypass the HTTP cache and go to the network.
        wb_help_single.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wb_help_single.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        wb_help_single.getSettings().setLoadWithOverviewMode(true);
        wb_help_single.loadUrl("https://s.click.taobao.com/t?e=m%3D2%26s%3DQlWH89vcskkcQipKwQzePCperVdZeJviEViQ0P1Vf2kguMN8XjClAoo6shcV4gool98B4vYpthGIwy%2F8hsCi9V0srsIo7bDoZ5W3zYImn5Uxms%2FEMQunSZoTgr1w%2FQDpNgYL1oa%2FqkqM%2BhtH71aX6h9qAVPM25K0cj5d26O5JTnBV7GfGbfBR13IdVyV3an1UFFvJJCZ2oPLkeLg5kzzQAIqCrggkHmRS0n1fXuH1Vsa7FsGwi9yl5CIlr1vdHNqvRn9s5lIr3k%3D");
        // Registered after loadUrl; from then on, navigations started by the page are kept in this
        // same WebView.
        wb_help_single.setWebViewClient(new HelpWebViewClient(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The WebView is hidden, emptied and destroyed, then the field is nulled so the null check
        // guards any later use; clearing ll_parent afterwards also detaches it from the layout.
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

    /** The left title button closes the page; the right one is hidden. */
    static class TitleClickListener implements View.OnClickListener {
        /**
         * With a WeakReference the activity can be collected even while the view system still
         * holds this listener, in which case onClick does nothing.
         */
        private final WeakReference<AirePlaneHomeActivity> ref;

        TitleClickListener(AirePlaneHomeActivity activity) {
            ref = new WeakReference<AirePlaneHomeActivity>(activity);
        }

        @Override
        public void onClick(View v) {
            AirePlaneHomeActivity activity = ref.get();
            // Only the left title view reacts; clicks from any other view, or after the activity
            // is gone, are ignored.
            if (activity != null && v.getId() == R.id.title_left) {
                activity.finish();
            }
        }
    }

    /** The progress bar follows the page load and hides when it is done. */
    static class HelpWebChromeClient extends WebChromeClient {
        private final WeakReference<AirePlaneHomeActivity> ref;

        HelpWebChromeClient(AirePlaneHomeActivity activity) {
            ref = new WeakReference<AirePlaneHomeActivity>(activity);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            AirePlaneHomeActivity activity = ref.get();
            if (activity == null || activity.index_progressBar == null) return;
            activity.index_progressBar.setProgress(newProgress);
            // newProgress runs from 0 to 100: at 40 the bar shows 40 and stays visible, and at 100
            // it is hidden.
            activity.index_progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    /** Pages open inside the same WebView. */
    static class HelpWebViewClient extends WebViewClient {
        private final WeakReference<AirePlaneHomeActivity> ref;

        HelpWebViewClient(AirePlaneHomeActivity activity) {
            ref = new WeakReference<AirePlaneHomeActivity>(activity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true means the WebView does not handle the
            // navigation itself, so each link opens in this view.
            view.loadUrl(url);
            return true;
        }
    }

    /** The page sends no requests of its own, so cancelling the dialog has nothing to stop. */
    static class ProgressDialogListener extends NetRequestManager {
        ProgressDialogListener(AirePlaneHomeActivity activity) {
        }
    }
}

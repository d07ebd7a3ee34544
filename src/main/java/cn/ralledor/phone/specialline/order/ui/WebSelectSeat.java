/*
 * Opens the seat-selection web page given by the "url" intent extra. Unless the URL already
 * contains them, it appends fromto=android and the current session token before loading it.
 */
package cn.ralledor.phone.specialline.order.ui;

import android.os.Bundle;

import cn.ralledor.phone.app.util.UserSession;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;

public class WebSelectSeat extends BaseWebBrowseActivity {

    private String urlparam;

    @Override
    public void initPage(Bundle savedInstanceState){
        super.initPage(savedInstanceState);
        readUrlParam();
        setTitle("选择座位");
        loadUrl(urlparam);//加载网址
    }

    @Override
    protected void onWebReady(){
        super.onWebReady();
    }

    /**
     * Never changed in this class, so loadUrl always runs the parameter-appending branch.
     */
    private boolean needToken=true;

    /**
     * The checks are plain substring tests, so "token" anywhere in the URL stops the token being
     * added. Example: "p" becomes "p?&fromto=android&token=" followed by UserSession.getToken().
     */
    @Override
    protected void loadUrl(String string){
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(string);

        if (needToken) {
            if (!string.contains("?"))
                urlBuilder.append("?");

            //fromto参数固定传android
            if (!string.contains("fromto")) {
                urlBuilder.append("&");
                urlBuilder.append("fromto=");
                urlBuilder.append("android");
            }

            if (!string.contains("token")) {
                urlBuilder.append("&");
                urlBuilder.append("token=");
                urlBuilder.append(UserSession.getToken());
            }
        }
        String actualUrl = urlBuilder.toString();
        // If the web view is null, the built URL is dropped and nothing is loaded.
        if (mWebView != null) {
            mWebView.loadUrl(actualUrl);
        }
    }

    private void readUrlParam() {
        urlparam = getIntent().getStringExtra("url");
    }

}

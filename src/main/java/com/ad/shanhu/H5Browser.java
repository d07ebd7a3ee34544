package com.ad.shanhu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.ralledor.phone.MyApplication;

import com.sydedex.sdk.view.WebViewActivity;
import com.tencent.ep.shanhuad.adpublic.H5BrowserListener;

/**
 * Opens the web pages of Shanhu ads in the app, in the SDK's web page.
 */
public class H5Browser implements H5BrowserListener {

    @Override
    public void openH5(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context context = MyApplication.getInstance();
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("Url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

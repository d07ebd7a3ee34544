/*
 * Rewrites the "url" extra by appending orderno and ordertoken, then lets WebBrowseActivity open
 * it as a normal page.
 */
package cn.ralledor.phone.coach.help.ui;

import android.content.Intent;

import cn.ralledor.phone.app.util.StringUtils;

/**
 * 春运活动页：在活动地址后附上订单号和订单令牌（extras "orderno"、"ordertoken"）后按普通网页打开。
 */
public class WebBrowseSpringActivity extends WebBrowseActivity {

    @Override
    public void onCreateFinish() {
        Intent intent = getIntent();
        String url = StringUtils.nullToEmpty(intent.getStringExtra("url"));
        // Uses "&" when the URL already has a query: "p?a=1" becomes
        // "p?a=1&orderno=X&ordertoken=Y", while "p" gets "?". Missing extras become empty values.
        url += (url.contains("?") ? "&" : "?") + "orderno=" + StringUtils.nullToEmpty(intent.getStringExtra("orderno"))
                + "&ordertoken=" + StringUtils.nullToEmpty(intent.getStringExtra("ordertoken"));
        intent.putExtra("url", url);
        // super runs after the extra is replaced, so it sees the rewritten url.
        super.onCreateFinish();
    }
}

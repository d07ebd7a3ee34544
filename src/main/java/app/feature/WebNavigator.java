/*
 * Collects the settings for opening a web page through chained setters and starts a browser
 * activity in open(). open() fills the URL template from the collected params, picks the normal or
 * transparent browser, and packs need-token, title style, URL and title into intent extras. When
 * login is required and the session has no client token, it starts the login screen with the
 * browser as the next target instead.
 */
package app.feature;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.TransparentWebBrowseActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import java.util.HashMap;
import java.util.Map;

import app.misc.UrlSkipTool;
import session.SessionStore;

public class WebNavigator {
    private String titleStyle = "0";
    private Class<?> targetActivity = WebBrowseActivity.class;
    private boolean needToken = true;
    private boolean requireLogin = false;
    private boolean transparent = false;
    private String title;
    private String url;
    private Map<String, String> params;
    private Context context;

    public WebNavigator(Context context) {
        this.context = context;
    }

    public WebNavigator() {
    }

    /**
     * The map is created on first use. Calls with a null or empty key are dropped, while a null
     * value is stored.
     */
    public WebNavigator addParam(String key, String value) {
        if (this.params == null) {
            this.params = new HashMap<String, String>(0);
        }

        if (!TextUtils.isEmpty(key)) {
            this.params.put(key, value);
        }
        return this;
    }

    public WebNavigator setTransparent(boolean transparent) {
        this.transparent = transparent;
        return this;
    }

    public WebNavigator setContext(Context context) {
        this.context = context;
        return this;
    }

    public WebNavigator setRequireLogin(boolean requireLogin) {
        this.requireLogin = requireLogin;
        return this;
    }

    public WebNavigator setNeedToken(boolean needToken) {
        this.needToken = needToken;
        return this;
    }

    public WebNavigator setTitle(String title) {
        this.title = title;
        return this;
    }

    public WebNavigator setTitleStyle(String titleStyle) {
        this.titleStyle = titleStyle;
        return this;
    }

    public WebNavigator setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Returns false without starting anything when there is no context, URL or target activity.
     * Returns true once either the browser or the login screen has been started.
     */
    public boolean open() {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (targetActivity == null) {
            return false;
        }

        if (params == null) {
            params = new HashMap<>(0);
        }
        String newURL = UrlSkipTool.fillTemplate(url, params);
        if (transparent) {
            // This replaces the field itself, so after one transparent open the same instance
            // keeps using the transparent browser even if setTransparent(false) is called later.
            targetActivity = TransparentWebBrowseActivity.class;
        }
        Intent intent = new Intent(context, targetActivity);
        intent.putExtra("needtoken", needToken);
        intent.putExtra("titlestyle", titleStyle);
        intent.putExtra("url", newURL);
        intent.putExtra("title", title);
        if (requireLogin && !(SessionStore.getInstance().hasClientToken())) {
            // The extras built above are handed to startActivityWithNext together with the chosen
            // browser class.
            BaseTranslucentActivity.startActivityWithNext(context, UserLoginAcitivty.class, targetActivity, intent.getExtras());
            return true;
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * The same as setTitleStyle; the coach schedule list sets the title style under this name.
     */
    public WebNavigator setType(String titleStyle) {
        return setTitleStyle(titleStyle);
    }

    /**
     * The same as open; the coach schedule list opens the page under this name.
     */
    public boolean start() {
        return open();
    }
}

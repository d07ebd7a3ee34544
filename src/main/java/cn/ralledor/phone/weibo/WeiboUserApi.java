/*
 * Fetches one Weibo user's profile over HTTP and hands the outcome to a listener of type g, from a
 * callback that runs after the request completes.
 */
package cn.ralledor.phone.weibo;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.b.c;
import com.sina.weibo.sdk.c.g;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 新浪微博用户接口：授权后按 uid 取用户资料（users/show），应答原文交给监听的 onComplete，
 * 失败时交给 onWeiboException。
 */
public class WeiboUserApi {

    private static final String USER_SHOW_URL = "https://api.weibo.com/2/users/show.json";

    private final a_2 accessToken;

    public WeiboUserApi(a_2 accessToken) {
        this.accessToken = accessToken;
    }

    public void requestUserInfo(long uid, final g listener) {
        // Asynchronous: the method returns at once, and only the callback reports the result. The
        // uid is sent as a query parameter.
        OkHttpUtils.get()
                .url(USER_SHOW_URL)
                .addParams("uid", String.valueOf(uid))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the exception's message is wrapped in the new c, so the exception's
                        // type and stack trace are not passed on.
                        listener.onWeiboException(new c(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onComplete(response);
                    }
                });
    }
}

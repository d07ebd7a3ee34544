/*
 * Takes the Bundle from a Weibo authorization callback and, when the accessToken built from it is
 * non-null and passes its a() check, parses b() into the fragment's sinaOpenId. It then starts a
 * WeiboUserApi user-info request, whose answer goes to a LoginFragment$SinaRequestListener on the
 * same fragment. The exception and cancel callbacks only log and show toasts.
 */
package cn.ralledor.phone.user.view;

import android.os.Bundle;
import android.util.Log;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.weibo.WeiboUserApi;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.a.d;
import com.sina.weibo.sdk.b.c;

class LoginFragment$AuthListener implements d {

    final LoginFragment fragment;

    LoginFragment$AuthListener(final LoginFragment fragment) {
        this.fragment = fragment;
    }

    public void onComplete(final Bundle values) {
        //新浪微博
        final a_2 accessToken = a_2.a(values);

        if (accessToken != null) {
            if (accessToken.a()) {
                // Long.parseLong throws NumberFormatException on non-numeric text, and nothing in
                // this method catches it.
                fragment.sinaOpenId = Long.parseLong(accessToken.b());
                final WeiboUserApi userApi = new WeiboUserApi(accessToken);
                userApi.requestUserInfo(fragment.sinaOpenId,
                        new LoginFragment$SinaRequestListener(fragment));
            }
        }
    }

    public void onWeiboException(c paramWeiboException) {
        Log.v("mSystem", "微博客户端异常：" + paramWeiboException.getMessage());
        MyApplication.showToast("该手机未安装微博客户端");
    }

    public void onCancel() {
        MyApplication.showToast("取消授权");
    }
}

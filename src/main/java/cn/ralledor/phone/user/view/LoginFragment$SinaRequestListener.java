/*
 * Handles two kinds of Weibo result for LoginFragment. A JSON user-info string supplies id,
 * screen_name and gender, which are mapped before a third-party login. An authorization Bundle
 * supplies only its uid, which is sent with an empty gender and nickname. Both paths store the id
 * in CoachConfig.openId and report to the fragment's handler through loginServer.thirdPartyLogin.
 */
package cn.ralledor.phone.user.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.coach.config.CoachConfig;

import com.sina.weibo.sdk.a.d;
import com.sina.weibo.sdk.b.c;
import com.sina.weibo.sdk.c.g;

import org.json.JSONException;
import org.json.JSONObject;

class LoginFragment$SinaRequestListener implements d, g {

    final LoginFragment fragment;

    LoginFragment$SinaRequestListener(final LoginFragment fragment) {
        this.fragment = fragment;
    }


    public void onComplete(final String response) {
        String gender = "";
        String openId = "";
        String nickname = "";
        try {
            final JSONObject jsonObj = new JSONObject(response);
            gender = jsonObj.getString("gender");
            nickname = jsonObj.getString("screen_name");
            openId = jsonObj.getString("id");
        } catch (final JSONException e) {
            e.printStackTrace();
            // Any missing key stops the whole callback, so a partly read profile never reaches the
            // server.
            return;
        }

        //性别为空认为是-1
        if (TextUtils.isEmpty(gender)) {
            // Weibo codes map as: empty gives -1, m gives 1 and w gives 0. Other values pass
            // through unchanged.
            gender = "-1";
        }
        //男性为1
        else if ("m".equals(gender)) {
            gender = "1";
        }
        //女性为0
        else if ("w".equals(gender)) {
            gender = "0";
        }

        CoachConfig.openId = openId;
        fragment.loginServer.thirdPartyLogin(fragment.loginType, "" + openId, gender, nickname, null, fragment.handler);
    }

    public void onWeiboException(c paramWeiboException) {
        Log.v("mSystem", "微博客户端异常：" + paramWeiboException.getMessage());
        MyApplication.showToast("该手机未安装微博客户端");
    }

    public void onCancel() {
        MyApplication.showToast("取消授权");
    }

    @Override
    public void onComplete(final Bundle bundle) {
        // The chained assignment stores the uid in CoachConfig.openId and keeps it locally. A
        // missing uid yields null, and null + "" sends the four-letter text "null" as the id.
        final String sinaOpenId = CoachConfig.openId = bundle.getString("uid");
        fragment.loginServer.thirdPartyLogin(fragment.loginType, sinaOpenId + "", "", "", null, fragment.handler);

    }
}

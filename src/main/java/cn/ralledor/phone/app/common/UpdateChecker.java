/*
 * Fetches the version entry from the server, parses it into UpdataInfo, and decides whether the
 * installed build is older. It then reports the outcome to a Handler as a message code. The
 * request and its callback go through HttpRequester and ResultHandler, and the checker keeps only
 * the activity and handler it was built with.
 */
package cn.ralledor.phone.app.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.bean.UpdataInfo;
import cn.ralledor.phone.app.net.HttpRequester;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.JsonUtils;

/**
 * 检查新版本：结果以消息发给 handler，10 为检查失败，11 为有新版本，12 为已是最新版本（11、12 带 {@link UpdataInfo}）。
 */
public class UpdateChecker {

    /** Phone parameter that holds the Android version information. */
    private static final String CODE_VERSION = "101";

    private final Activity activity;
    private final Handler handler;

    public UpdateChecker(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Compares the server's version with the installed versionName.
     */
    public void checkUpdate(final String versionName) {
        new HttpRequester().getVersionInfo(CODE_VERSION, new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String result) {
                UpdataInfo info = null;
                try {
                    // A parsing error is swallowed and leaves info null, which falls through to
                    // the failure code below.
                    info = JsonUtils.fromJson(result, UpdataInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A page that is finishing also gets the failure code, so it receives no version
                // result once it has begun to close.
                if (info == null || info.getVersion() == null || activity.isFinishing()) {
                    handler.sendEmptyMessage(10);
                    return;
                }
                Message message = Message.obtain();
                message.obj = info;
                // A null versionName counts as up to date. Otherwise code 11 is chosen only when
                // compareVersion(installed, server) returns a negative number, and zero or above
                // gives 12.
                message.what = versionName != null && CommonUtils.compareVersion(versionName, info.getVersion()) < 0 ? 11 : 12;
                handler.sendMessage(message);
            }

            @Override
            protected void handleFailMessage(String message) {
                handler.sendEmptyMessage(10);
            }
        });
    }
}

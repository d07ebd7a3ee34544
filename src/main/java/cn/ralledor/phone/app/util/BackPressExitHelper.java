/*
 * Implements press-back-twice-to-exit with one static flag. The first press sets it, reports a
 * prompt through MyApplication.reportEvent and posts message 0 with a 2000 ms delay, which clears
 * the flag; a press while it is set finishes the Activity.
 */
package cn.ralledor.phone.app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.ralledor.phone.MyApplication;

public class BackPressExitHelper {

    private static boolean backPressed = false;
    private static Handler resetHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    BackPressExitHelper.setBackPressed(false);
                    break;
            }
        }
    };

    /**
     * context must be an Activity, because the second press casts it.
     */
    public static void handleBackPress(Context context) {
        if (!backPressed) {
            backPressed = true;
            MyApplication.reportEvent("再按一次 退出程序");
            resetHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            ((Activity) context).finish();
        }
    }


    static void setBackPressed(boolean backPressed) {
        BackPressExitHelper.backPressed = backPressed;
    }
}

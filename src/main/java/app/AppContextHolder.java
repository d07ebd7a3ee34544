package app;

import android.content.Context;

import cn.ralledor.phone.MyApplication;

/**
 * The application context for helpers that have none of their own.
 */
public class AppContextHolder {
    public static Context getContext() {
        return MyApplication.getInstance();
    }
}

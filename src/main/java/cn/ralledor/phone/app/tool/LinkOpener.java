/*
 * Hands an address and location to UrlSkipTool's map navigation; openLocation is a second name for
 * the same call.
 */
package cn.ralledor.phone.app.tool;

import android.content.Context;

import cn.ralledor.phone.bean.SwLocation;

import app.misc.UrlSkipTool;

/**
 * 用手机上的地图应用导航到某地。
 */
public class LinkOpener {

    public static void navigate(Context context, String address, SwLocation location) {
        UrlSkipTool.startMapNavigation(context, address, location);
    }

    public static void openLocation(Context context, String address, SwLocation location) {
        navigate(context, address, location);
    }
}

/*
 * Passes the context and link unchanged to UrlSkipTool.skipToUrl; no checks happen here.
 */
package cn.ralledor.phone.app.tool;

import android.content.Context;

import app.misc.UrlSkipTool;

/**
 * 按链接打开页面：应用内地址（如 "bus365-sw://tortavik-index"）打开对应页面，网页地址打开网页。
 */
public class PageJumper {

    public static void jump(Context context, String url) {
        UrlSkipTool.skipToUrl(context, url);
    }
}

/*
 * Adds per-channel share methods on top of ShareUtil. Every one of them calls the same inherited
 * share with the activity and text, so the chosen channel does not change what happens.
 */
package cn.ralledor.phone.app.tool;

import android.app.Activity;

import cn.ralledor.phone.app.util.ShareUtil;

/**
 * 分享文字，见 {@link ShareUtil}。
 */
public class ShareUtils extends ShareUtil {

    public static void shareToQQ(Activity activity, String content) {
        share(activity, content);
    }

    public static void shareToQzone(Activity activity, String content) {
        share(activity, content);
    }

    public static void shareToWeibo(Activity activity, String content) {
        share(activity, content);
    }

    public static void shareToMoments(Activity activity, String content) {
        share(activity, content);
    }

    public static void shareToTencent(Activity activity, String content) {
        share(activity, content);
    }
}

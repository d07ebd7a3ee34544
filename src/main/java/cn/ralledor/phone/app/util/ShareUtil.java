/*
 * Sends plain text through the system chooser; the five shareTo methods all call share, so none of
 * them targets a particular app.
 */
package cn.ralledor.phone.app.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享文字：交给系统分享面板，由用户选择要分享到的应用。
 */
public class ShareUtil {

    public static void share(Activity activity, String content) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Null content is sent as "", so the chooser still opens.
        intent.putExtra(Intent.EXTRA_TEXT, StringUtils.nullToEmpty(content));
        // Any exception from startActivity is printed and swallowed, so callers get no sign that
        // sharing failed.
        try {
            activity.startActivity(Intent.createChooser(intent, "分享到"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareToPhoneInfo(Activity activity, String content) {
        share(activity, content);
    }

    public static void shareToQqFriend(Activity activity, String content) {
        share(activity, content);
    }

    public static void shareToQqZone(Activity activity, String content) {
        share(activity, content);
    }

    public static void shareToQqWeibo(Activity activity, String content) {
        share(activity, content);
    }

    public static void shareToMyFriend(Activity activity, String content) {
        share(activity, content);
    }
}

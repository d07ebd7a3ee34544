/*
 * Shares text through the app-level share helper, and shares images through a chooser wrapped
 * around an ACTION_SEND intent. The WeChat and QQ variants both go through shareText, so they show
 * the same generic share panel.
 */
package cn.ralledor.phone.common.test;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

/**
 * 分享测试页的分享：文字交给 app.util.ShareUtil 的系统分享面板，图片以 Uri 放进分享 Intent。
 */
class ShareUtil {

    static void shareText(Activity activity, String text) {
        cn.ralledor.phone.app.util.ShareUtil.share(activity, text);
    }

    static void shareToWeChat(Activity activity, String text) {
        shareText(activity, text);
    }

    static void shareToQQ(Activity activity, String text) {
        shareText(activity, text);
    }

    /** 资源图片，以 android.resource:// 地址分享 */
    static void shareImage(Activity activity, int resId) {
        Resources res = activity.getResources();
        shareImageUri(activity, Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + res.getResourcePackageName(resId) + "/" + res.getResourceTypeName(resId)
                + "/" + res.getResourceEntryName(resId)));
    }

    static void shareImageUri(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving app read access to the URI for this share.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, "分享到"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.sydedex.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the deep links and pages of ads.
 */
public class IntentUtils {

    /**
     * The url trimmed and decoded once ("%3A" to ":"), or null for an empty one.
     */
    public static String parseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.decode(url.trim());
    }

    /**
     * Starts whatever handles the uri; false when nothing does.
     */
    public static boolean openUri(Uri uri, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

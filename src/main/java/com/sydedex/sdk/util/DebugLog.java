/*
 * Static helpers of the ad SDK: debug logging under one tag, MD5 hashing, device and app details
 * as JSON text, a url check, a toast with an icon, and the app icon as a bitmap. init stores the
 * application context in a package-visible field that ConfigUtil reads, so stored settings are
 * read only after init has been called with a non-null context. Most helpers catch their own
 * exceptions and return "" or null instead of throwing.
 */
package com.sydedex.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import java.security.MessageDigest;

/**
 * Log, device and app helpers of the ad SDK.
 */
public class DebugLog {
    private static final String TAG = "HippoSdk";
    /**
     * Package-visible so that ConfigUtil can read it; it stays null until init runs.
     */
    static Context context;

    public static void init(Context ctx) {
        if (ctx != null) {
            // The application context is stored rather than the one passed, so this static field
            // never holds on to an activity.
            context = ctx.getApplicationContext();
        }
    }

    public static void log(String msg) {
        // String.valueOf logs a null message as "null" instead of throwing.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        // The tag and message are joined with no separator and logged under TAG, e.g.
        // logWithTag("net", "ok") logs "netok".
        Log.d(TAG, tag + msg);
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes, "" on failure.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A null text is hashed as the four-character string "null".
            byte[] bytes = digest.digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff maps negative bytes to 0–255, and %02x pads each to two
                // digits, so every successful result is 32 characters long.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The device id the SDK reports: the Android id, as apps may no longer read the IMEI.
     */
    @SuppressLint("HardwareIds")
    public static String getImei(Context ctx) {
        try {
            String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null id and any exception both give "".
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceInfo(Context ctx) {
        JSONObject device = new JSONObject();
        try {
            device.put("brand", Build.BRAND);
            device.put("model", Build.MODEL);
            device.put("os_version", Build.VERSION.RELEASE);
            device.put("sdk_int", Build.VERSION.SDK_INT);
            // If any put throws, the fields after it are skipped and the object built so far is
            // returned.
            device.put("android_id", getImei(ctx));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return device.toString();
    }

    public static String getAppInfo(Context ctx) {
        JSONObject app = new JSONObject();
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            app.put("package", ctx.getPackageName());
            app.put("version_name", info.versionName);
            // If the package lookup throws, no field is added and the result is "{}".
            app.put("version_code", info.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return app.toString();
    }

    /**
     * True for a non-empty url with a scheme, such as "https://..." or an app deep link.
     */
    public static boolean isValid(String url) {
        return !TextUtils.isEmpty(url) && url.contains("://");
    }

    /**
     * A short toast showing the icon beside the text.
     */
    public static void showToast(Context ctx, int iconRes, String text) {
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(ctx);
        icon.setImageResource(iconRes);
        layout.addView(icon);
        TextView textView = new TextView(ctx);
        textView.setText(text);
        layout.addView(textView);
        // Built with new and setView, not Toast.makeText, so the icon-and-text layout is shown.
        // Like any toast it must be shown from a thread with a Looper.
        Toast toast = new Toast(ctx);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static Bitmap getAppIcon(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), 0);
            Drawable drawable = pm.getApplicationIcon(info);
            if (drawable instanceof BitmapDrawable) {
                // A BitmapDrawable's own bitmap is returned directly.
                return ((BitmapDrawable) drawable).getBitmap();
            }
            // A drawable with no intrinsic size reports -1, so Math.max keeps each side at least 1
            // pixel and createBitmap is never asked for a zero or negative size.
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before draw, or the drawable paints into an empty area.
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            // null when the lookup or drawing fails, so callers must check the result.
            return null;
        }
    }
}

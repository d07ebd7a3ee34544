/*
 * Collects the SDK's logging under one tag, resource lookup by name, view visibility helpers and
 * Glide image loading. Resource ids depend on a static application context that only getLayoutId
 * sets, so the other lookups return 0 until getLayoutId has been called once. Image loads pass
 * Glide's result through listenerOf to an optional ImageLoadCallback, and its return value decides
 * whether Glide still sets the image on the view.
 */
package com.bririvan.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bririvan.sdk.v.ImageLoadCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log, resource-lookup, view and image helpers of the ad SDK. Debug lines are written only in
 * debug mode; the SDK's resources are looked up by name in the host app's package.
 */
public class SdkLogger {
    private static final String TAG = "DMAdSdk";
    /**
     * Set by DMAdSdk.init from the config's debug flag; it is false by default, so debug lines are
     * dropped until init has run.
     */
    public static boolean debugEnabled;
    /**
     * Holds the application context rather than an activity, so keeping it in a static field does
     * not keep a screen alive.
     */
    private static Context appContext;

    public static void info(String msg) {
        // String.valueOf turns a null message into the text "null", so Log never gets a null
        // message.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        if (debugEnabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    /**
     * The log-prefixed methods only forward to info, error and debug and follow the same debug
     * switch.
     */
    public static void logInfo(String msg) {
        info(msg);
    }

    public static void logError(String msg) {
        error(msg);
    }

    public static void logDebug(String msg) {
        debug(msg);
    }

    /**
     * The time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatTime(long millis) {
        // A new formatter is made on each call, so SimpleDateFormat, which is not thread-safe, is
        // never shared between threads. It uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    public static int getLayoutId(Context context, String name) {
        // As a side effect this stores the application context for every later lookup, so it must
        // run before getViewId, getDrawableId or getStringId can return real ids.
        appContext = context.getApplicationContext();
        return getId(name, "layout");
    }

    public static int getViewId(String name) {
        return getId(name, "id");
    }

    public static int getDrawableId(String name) {
        return getId(name, "drawable");
    }

    public static int getStringId(String name) {
        return getId(name, "string");
    }

    private static int getId(String name, String type) {
        // Without a context every lookup gives 0, the same value getIdentifier returns for an
        // unknown name, so callers cannot tell the two cases apart.
        if (appContext == null) {
            return 0;
        }
        // The lookup runs in the host app's package, so the SDK's resources must be merged into
        // the app under exactly these names.
        return appContext.getResources().getIdentifier(name, type, appContext.getPackageName());
    }

    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideView(View view) {
        if (view != null) {
            // GONE rather than INVISIBLE, so the view also gives up its space in the layout.
            view.setVisibility(View.GONE);
        }
    }

    public static void removeFromParent(View view) {
        // Only a ViewGroup parent can remove a child; a view without one is left unchanged.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void loadGifImage(Context context, int drawableId, ImageView view) {
        // A drawable id of 0 is what the lookup gives for a missing name, so it is skipped instead
        // of being passed to Glide.
        if (view != null && drawableId != 0) {
            Glide.with(context).asGif().load(drawableId).into(view);
        }
    }

    /**
     * Loads an icon with rounded corners (radius in pixels); the callback hears how it went.
     */
    public static void loadIconImage(Context context, String url, ImageView view, int radius, ImageLoadCallback callback) {
        // A missing view or an empty url fails at once through the callback, and Glide is never
        // called.
        if (view == null || TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure("图片地址为空");
            }
            return;
        }
        // Math.max keeps the radius at 1 or more, because RoundedCorners rejects a radius that is
        // not positive; both 0 and -4 become 1.
        Glide.with(context).load(url).transform(new RoundedCorners(Math.max(1, radius)))
                .listener(listenerOf(callback)).into(view);
    }

    public static void loadImage(Context context, String url, ImageView view, ImageLoadCallback callback) {
        if (view == null || TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure("图片地址为空");
            }
            return;
        }
        Glide.with(context).load(url).listener(listenerOf(callback)).into(view);
    }

    /**
     * Fetches an image into Glide's cache so a later load shows at once.
     */
    public static void cacheImage(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).preload();
        }
    }

    /**
     * Stops the image loads of a closing screen.
     */
    public static void onActivityDestroy(Activity activity) {
        // Glide.with throws for a destroyed activity, so that check comes first. Pausing stops
        // this activity's pending loads without clearing them.
        if (activity != null && !activity.isDestroyed()) {
            Glide.with(activity).pauseRequests();
        }
    }

    private static RequestListener<Drawable> listenerOf(final ImageLoadCallback callback) {
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returns the callback's answer: true tells Glide the failure is handled, so it
                // sets no error image. With no callback it returns false and Glide goes on as
                // usual.
                return callback != null && callback.onFailure(String.valueOf(e));
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // True makes Glide skip putting the drawable on the view, which leaves that step
                // to the callback.
                return callback != null && callback.onSuccess();
            }
        };
    }
}

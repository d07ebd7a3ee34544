/*
 * Collects Android helpers used across the app: network and notification checks, version
 * comparison, dp-to-pixel conversion, storage and gallery paths, status bar height, package
 * lookups, phone-number checks, string masking, image saving and vibration. getStatusBarHeight
 * tries three private lookups in order, saveImageToGallery relies on getMimeType, and the methods
 * at the end forward to their originals. The only mutable state is the DecimalFormat reused by
 * formatWithPattern.
 */
package cn.ralledor.phone.app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.TypedValue;

import androidx.core.app.NotificationManagerCompat;

import cn.ralledor.phone.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.Character.UnicodeBlock;
import java.math.RoundingMode;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager activeNetwork = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network, getActiveNetworkInfo returns null; the resulting exception
            // is swallowed and the result is false.
            if(activeNetwork != null && activeNetwork.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Returns a value whose sign gives the order, not just -1, 0 or 1. A null first argument gives
     * -2 and a null second gives 2, with the first check winning when both are null.
     */
    public static int compareVersion(String version1, String version2) {
        if(version1 == null) {
            return -2;
        } else if(version2 == null) {
            return 2;
        } else {
            String regex = "\\.";
            String[] version1Array = version1.split(regex);
            String[] version2Array = version2.split(regex);
            int minLen = Math.min(version1Array.length, version2Array.length);
            int diff = 0;

            int i;
            // Segments compare by length first, then as text, so digit-only segments without
            // leading zeros order numerically: for "1.10.2" against "1.9" the loop stops at "10"
            // versus "9" with diff 1.
            for(i = 0; i < minLen && (diff = version1Array[i].length() - version2Array[i].length()) == 0 && (diff = version1Array[i].compareTo(version2Array[i])) == 0; ++i) {
                ;
            }

            // If all shared segments match, the longer string is greater: "1.2" against "1.2.0"
            // gives 2 - 3 = -1.
            diff = diff != 0?diff:version1Array.length - version2Array.length;
            return diff;
        }
    }



    /**
     * The cast truncates rather than rounds: at density 1.5, 3 dp is 4.5 and returns 4.
     */
    public static int dpToPx(Context context, float dpValue)
    {
        float px =(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics())) ;
        return (int)px;
    }

    public static int dpToPxInt(Context context, int dpValue)
    {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics()));
    }
    private static DecimalFormat decimalFormat;
    /**
     * Every call reconfigures and returns the same instance, so a format obtained earlier takes on
     * any later pattern. FLOOR rounds toward negative infinity: with "0.00", 1.239 gives "1.23"
     * and -1.231 gives "-1.24".
     */
    public static DecimalFormat formatWithPattern(String pattern) {
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat();
        }
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        decimalFormat.applyPattern(pattern);
        return decimalFormat;
    }

    /**
     * Prefers the internal files directory, then the cache directory; returns an empty string for
     * a null context or when neither exists.
     */
    public static String getStoragePath(Context context){
        if (context == null) {
            return "";
        }

        File filesPath = context.getFilesDir();
        if (filesPath != null) {
            return filesPath.getPath();
        }

        File cachePath = context.getCacheDir();
        if (cachePath != null) {
            return cachePath.getPath();
        }
        return "";

    }

    public static String getPhotoDirectory(Context context){
        if (context == null) {
            return "";
        }
        // From Android 10 the app-specific external DCIM folder is used; older versions get the
        // shared public DCIM folder.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q)
        {
            return context.getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
        }
        return    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
    }


    /**
     * The type comes from the file name's extension only; an unknown extension yields null.
     */
    public static String getMimeType(File file) {
        java.net.FileNameMap uc ;
        String mimeType = null;
        String fileName = file.getName();
        uc = URLConnection.getFileNameMap();
        mimeType = uc.getContentTypeFor(fileName);
        return mimeType;
    }
    /**
     * Each later source is tried only when the previous one gave 0 or less: the platform dimen
     * resource, reflection, then a 20 dp estimate.
     */
    public static int getStatusBarHeight(Context context) {
        if(context==null)
            return 0;
        int height = getStatusBarHeightResource(context);
        if (height <= 0) {
            height = getStatusBarHeightReflect(context);
        }
        if (height <= 0) {
            height = getDefaultStatusBarHeight(context);
        }
        return height;
    }

    /**
     * 估算默认状态栏高度
     *
     * @param context 上下文
     * @return 默认高度
     */
    private static int getDefaultStatusBarHeight(Context context) {
        float defaultDensity = 20.0F;
        // Rounds up: at density 2.625 the estimate is 52.5, returned as 53.
        return (int) Math.ceil((defaultDensity * context.getResources()
                .getDisplayMetrics().density));
    }

    /**
     * 通过反射获取状态栏高度
     *
     * @param context 上下文
     * @return 状态栏高度
     */
    private static int getStatusBarHeightReflect(Context context) {

        int height = 0;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();

            // The field is static, so the instance passed to get is ignored; its value is the
            // resource id. Any failure leaves 0, so the caller falls through.
            int heightId =Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            height = context.getResources().getDimensionPixelSize(heightId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    /**
     * 通过系统资源获取状态栏高度
     *
     * @param context 上下文
     * @return 状态栏高度
     */
    private static int getStatusBarHeightResource(Context context) {

        int height = 0;
        try {
            int resourceId = context.getResources().getIdentifier(
                    "status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the name is not found.
            if (resourceId > 0) {
                height = context.getResources()
                        .getDimensionPixelSize(resourceId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return height;
    }

    public static void openNotificationSettings(Context context)
    {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // Android 8 and later read the package from EXTRA_APP_PACKAGE; earlier versions get it
            // under the app_package and app_uid extras.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.putExtra("android.intent.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            } else {
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // If the notification settings screen cannot be started, this package's app details
            // page is opened instead; this second start is not wrapped in a try.
            Intent intent=new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package",context.getPackageName(),null));
            context.startActivity(intent);
        }
    }

    public final static boolean isAppInstalled(Context context, String packageName) {
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages uninstalled with their data kept.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }
    public static boolean isPackageInstalled(Context context,String packageName) {
        PackageManager pm=context.getPackageManager();
        int flags=0;
        // Lists the packages visible to the caller and checks for an exact name match.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(flags);
        List<String> mPackageList = new ArrayList<String>();
        if(packageInfos!=null){
            for(int i=0;i<packageInfos.size();i++){
                String pack = packageInfos.get(i).packageName;
                mPackageList.add(pack);
            }
        }
        return mPackageList.contains(packageName);
    }


    /**
     * 调用这个方法，并把要检查的字符串传进这个方法的参数中就可以了！如果这个方法返回"true"，
     * 说明字符串中有汉字；如果方法返回"false"，说明字符串中没有汉字
     * 判断内容中是否含有"中文"，仅适合中国汉字，不包适合日韩文
     *
     * */
    public static boolean containsChinese(String str) {
        // str must not be null. General punctuation, CJK punctuation and halfwidth/fullwidth forms
        // also count, so a fullwidth comma or an em dash alone gives true.
        char[] ch =  str.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            char c = ch[i];
            UnicodeBlock ub = UnicodeBlock.of(c);
            if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || ub == UnicodeBlock.GENERAL_PUNCTUATION
                    || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPhoneNumber(String number) {
        if (number == null) {
            return false;
        } else if (number.length() != 11) {
            return false;
        } else {
            Pattern p = Pattern.compile("^1\\d{10}$");

            Matcher m = p.matcher(number);

            return m.matches();
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        boolean isOpened = false;
        try {
            isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpened;
    }

    public static final String fileProviderAuthority = "cn.ralledor.phone.fileprovider";

    public static String getFileProviderAuthority(){
        return fileProviderAuthority;
    }
    private static void showSaveSuccess(String path, Uri uri){
        MyApplication.reportEvent("图片保存成功");
    }
    /**
     * Replaces indexes startCount up to length - endCount with '*'. Input is returned unchanged
     * when null or blank, when a count is negative or at least the length, or when the counts
     * together reach it. ("13812345678", 3, 4) gives "138****5678".
     */
    public static String maskString(String orgStr, int startCount, int endCount) {
        if (orgStr == null || orgStr.trim().isEmpty()) {
            return orgStr;
        }
        int length = orgStr.length();
        if (startCount >= length || startCount < 0 || endCount >= length || endCount < 0) {
            return orgStr;
        }
        if (startCount + endCount >= length) {
            return orgStr;
        }

        char[] maskChars = new char[] { '*'};
        char[] charsToMask = orgStr.toCharArray();
        for (int i = startCount ; i < length-endCount ; ++i) {
            charsToMask[i] = maskChars[0];
        }
        return new String(charsToMask);
    }
    public static void saveImageToGallery(File file,Context context) {
        if(file==null||!file.exists())
            return;
        String mimeType = getMimeType(file);
        // Android 10 and later insert a DCIM image row into MediaStore and copy the file's bytes
        // into it; a null insert result or an IOException is reported as failure.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q)
        {
            String displayName = file.getName();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            ContentResolver resolver = context.getContentResolver();
            Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream os = null;
            if (insertUri != null)
            {
                try {
                    os = resolver.openOutputStream(insertUri);
                    FileInputStream in = new FileInputStream(file);
                    FileUtils.copy(in,os);
                    in.close();
                    os.close();
                    MyApplication.reportEvent("图片保存成功");
                    return ;
                } catch (IOException e) {
                    e.printStackTrace();
                    MyApplication.reportEvent("图片保存失败");
                    return;
                }
            }
            MyApplication.reportEvent("图片保存失败");
        }else {

            // Older versions leave the file in place and only ask the media scanner to index its
            // path; success is reported when the scan callback runs.
            MediaScannerConnection.scanFile(context, new String[] {file.getPath()}, new String[] { mimeType},
                    (path, uri) -> showSaveSuccess(path, uri));
        }
    }


    public static void vibrate2(Context context, long milliseconds) {
        if (context == null)
            return;
        // Before Android 8 the duration-only call is used, afterwards a one-shot effect at default
        // amplitude.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(milliseconds);
        } else {
            VibrationEffect vibrationEffect = VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE);
            Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(vibrationEffect);
        }
    }
    /**
     * Follows java.util.Calendar DAY_OF_WEEK numbering, 1 for Sunday to 7 for Saturday; any other
     * value returns an empty string.
     */
    public static String getWeekdayName(int weekday) {
        String name = "";
        switch (weekday){
            case 1:
                name ="周日";
                break;
            case 2:
                name ="周一";
                break;
            case 3:
                name ="周二";
                break;
            case 4:
                name ="周三";
                break;
            case 5:
                name ="周四";
                break;
            case 6:
                name ="周五";
                break;
            case 7:
                name ="周六";
                break;
        }
        return name;
    }

    public static boolean isMobileNumber(String number) {
        return isPhoneNumber(number);
    }

    /**
     * Same as {@link #maskString(String, int, int)}.
     */
    public static String maskMiddle(String orgStr, int startCount, int endCount) {
        return maskString(orgStr, startCount, endCount);
    }

    /**
     * Forwards to dpToPxInt, so the result is truncated.
     */
    public static int dp2px(Context context, int dpValue) {
        return dpToPxInt(context, dpValue);
    }
}

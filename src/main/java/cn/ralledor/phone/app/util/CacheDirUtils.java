package cn.ralledor.phone.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.ralledor.phone.app.tool.ValidateUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

/**
 * 缓存目录、已安装应用和几个输入、日期的小工具（校验见 {@link ValidateUtils}）。
 */
public class CacheDirUtils extends ValidateUtils {

    /**
     * The app's external cache directory, or the internal one without external storage; ends
     * with a separator.
     */
    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPhoneNumber(String phone) {
        return isMobile(phone);
    }

    public static boolean isEmailAddress(String email) {
        return isEmail(email);
    }

    /**
     * "yyyy-MM-dd HH:mm" as "MM月dd日 周X HH:mm"; other text unchanged.
     */
    public static String getDetailTime(String dateTime) {
        Date d = DateUtils.parse(dateTime, "yyyy-MM-dd HH:mm");
        if (d == null) {
            return StringUtils.nullToEmpty(dateTime);
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return DateUtils.format(d, "MM月dd日") + " " + DateUtils.getWeekName(c) + " " + DateUtils.format(d, "HH:mm");
    }

    /**
     * The "yyyy-MM-dd" day of a date or time text.
     */
    public static String convertDate(String dateTime) {
        return DateUtils.formatDate(dateTime);
    }

    /**
     * "周一" and so on; "" for null.
     */
    public static String getWeek(Date date) {
        if (date == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return DateUtils.getWeekName(c);
    }

    /**
     * A part of a price shown as it is ("" for null), such as "12" or ".50".
     */
    public static String formatPrice(String price) {
        return StringUtils.nullToEmpty(price);
    }
}

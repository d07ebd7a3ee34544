package cn.ralledor.phone.app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Calendar;

/**
 * 日期工具（见 {@link DateUtils}）和下载文件的存放目录。
 */
public class DateUtil extends DateUtils {

    /**
     * "周一" and so on.
     */
    public static String formatWeek(Calendar calendar) {
        return getWeekName(calendar);
    }

    /**
     * The app's external download directory, or its internal files directory when no external
     * storage is mounted. Ends with a separator.
     */
    public static String getSavePath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getStoragePath(Context context) {
        return getSavePath(context);
    }
}

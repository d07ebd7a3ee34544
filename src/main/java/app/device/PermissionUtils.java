package app.device;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;

public class PermissionUtils {
    public static boolean hasStoragePermission(@NonNull Activity activity) {
        // Below API 23 permissions are granted at install, so the result is 0, PERMISSION_GRANTED.
        return (Build.VERSION.SDK_INT >= 23 ? activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") : 0) == 0;
    }

    public static void requestStoragePermission(@NonNull Activity activity, int requestCode) {
        // Below API 23 nothing is requested, so no result callback follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, requestCode);
        }
    }
}

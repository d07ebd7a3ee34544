/*
 * Checks and requests external-storage permissions at runtime, with both methods branching on API
 * level M.
 */
package app.device;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

public class PermissionUtils {
    public static boolean hasStoragePermission(@NonNull Activity activity) {
        // Below API 23 permissions are granted at install.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") : PackageManager.PERMISSION_GRANTED) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(@NonNull Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks for write and read storage together; the outcome arrives in the activity's
            // onRequestPermissionsResult with this requestCode, and below M no request is made.
            activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, requestCode);
        }
    }
}

/*
 * Resolves storage locations: the external cache when storage is mounted, a tombstone directory
 * under the internal cache created on demand, and the data directory as the parent of the files
 * directory; two helpers test file kinds without throwing.
 */
package app.device;

import android.app.Application;
import android.os.Environment;

import androidx.annotation.NonNull;

import java.io.File;

public class StorageUtils {
    public static File findExternalCacheDir(@NonNull Application application) {
        // Returns null unless the external storage state is mounted, so callers must handle null.
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return null;
        }
        return application.getExternalCacheDir();
    }

    public static File getTombstoneDir(@NonNull Application application) {
        // Runs first so that, if creation succeeded, the returned directory and its parent exist.
        ensureDirs(application);
        return new File(application.getCacheDir(), "magic_box/tombstone/");
    }

    public static File getDataDir(@NonNull Application application) {
        return application.getFilesDir().getParentFile();
    }

    private static void ensureDirs(@NonNull Application application) {
        File boxDir = new File(application.getCacheDir(), "magic_box/");
        // A plain file at this path is deleted before mkdirs, which cannot create a directory
        // where a file stands.
        if (!boxDir.isDirectory() || !boxDir.exists()) {
            boxDir.delete();
            boxDir.mkdirs();
        }
        File tombstoneDir = new File(application.getCacheDir(), "magic_box/tombstone/");
        if (!tombstoneDir.isDirectory() || !tombstoneDir.exists()) {
            tombstoneDir.delete();
            tombstoneDir.mkdirs();
        }
    }

    public static boolean isExistingDirectory(@NonNull File file) {
        try {
            return file.exists() && file.isDirectory();
        } catch (Exception unused) {
            return false;
        }
    }

    public static boolean isExistingFile(@NonNull File file) {
        try {
            return file.exists() && file.isFile();
        } catch (Exception unused) {
            return false;
        }
    }
}

/*
 * Empties app storage directories: databases, shared preferences, internal files, internal cache
 * and external cache. Each public method resolves one directory and hands it to deleteContents,
 * which deletes only the direct children.
 */
package cn.ralledor.phone.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheCleaner {
    @SuppressLint("SdCardPath")
    public static void clearDatabases(Context context){
        String pkg = context.getPackageName();
        File path = new File("/data/data/"+pkg+ "/databases");
        deleteContents(path);
    }

    public static void clearExternalCache(Context appCtx) {
        String state = Environment.getExternalStorageState();
        // The external cache is touched only while external storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File path = appCtx.getExternalCacheDir(); //路径
            deleteContents(path);
        }
    }

    public static void clearFiles(Context appCtx){
        File path = appCtx.getFilesDir(); //路径
        deleteContents(path);
    }


    public static void clearCache(Context appCtx) {
        File cacheDir = appCtx.getCacheDir();
        deleteContents(cacheDir);
    }

    @SuppressLint("SdCardPath")
    public static void clearSharedPrefs(Context ctx){
        String pkg = ctx.getPackageName();
        File path = new File("/data/data/"+pkg+ "/shared_prefs");
        deleteContents(path);
    }

    /**
     * Null, missing or non-directory paths are ignored. File.delete removes files and empty
     * subdirectories; a subdirectory that still has entries stays.
     */
    private static void deleteContents( File path) {
        if (path != null && path.exists() && path.isDirectory()) {
            File[] files = path.listFiles();
            for (File file : files) { //单个文件删除
                file.delete();
            }
        }
    }
}

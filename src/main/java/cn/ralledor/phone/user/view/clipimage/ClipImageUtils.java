/*
 * Loads images as Bitmaps from a content Uri or a file path, and resolves a Uri to a file-system
 * path. The two readBitmap overloads pick a down-sampling factor from the stream's available()
 * byte count, using a six-step table. The readBitmapShow overloads use a single threshold instead.
 * Every decoder opens its own stream and decodes it in one pass, and returns null when the input
 * is null or an exception occurs.
 */
package cn.ralledor.phone.user.view.clipimage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import cn.ralledor.phone.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 处理图片
 */
public class ClipImageUtils {

	/**
	 * 根据Uri获取图片绝对路径
	 */
	@Deprecated
	public static String getFilePath(Context context, Uri uri) {
		// A file-scheme Uri already holds the path, so no query is needed. Any other scheme goes
		// through the media query, and every exception from it, such as an empty cursor or a
		// missing column, becomes a null result.
		try {
			// Uri是文件路径
			if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
				return uri.getPath();
			} else {
				return getFilePathByUri(context, uri);
			}
		} catch (Exception e) {
			return null;
		}
	};

	/**
	 * Expects the query to return at least one row; the path is read from the media DATA column.
	 */
	public static String getFilePathByUri(Context con, Uri uri) {
		// Exceptions are not caught here, so callers other than getFilePath must handle a failed
		// query or read themselves.
		Cursor c = con.getContentResolver().query(uri, null, null, null, null);
		c.moveToFirst();
		return c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
	}

	
	/**
	 * The sample size comes from the byte count that available() reports on the opened stream. For
	 * example, 300000 bytes falls in the 204800 to 512000 band, so inSampleSize is 4, and each
	 * dimension is decoded at about a quarter. Below 51200 bytes no sampling is set, so the image
	 * decodes at full size. Any failure is logged and the method returns null.
	 */
	public static Bitmap readBitmap(Uri uri) {
		if (null == uri) {
			return null;
		}

		try {
			InputStream fis = MyApplication.getInstance().getContentResolver().openInputStream(uri);
			int FileSize = fis.available();
			BitmapFactory.Options options = new BitmapFactory.Options();

			if (FileSize >= 2097152) { // 2048KB)
				options.inSampleSize = 8;
			} else if (FileSize >= 1048576 && FileSize < 2097152) { // 1024KB~2048KB
				options.inSampleSize = 6;
			} else if (FileSize >= 512000 && FileSize < 1048576) { // 500K~1024KB
				options.inSampleSize = 5;
			} else if (FileSize >= 204800 && FileSize < 512000) { // 200K~500K
				options.inSampleSize = 4;
			} else if (FileSize >= 102400 && FileSize < 204800) { // 100K~200K
				options.inSampleSize = 3;
			} else if (FileSize >= 51200 && FileSize < 102400) { // 50K~100K
				options.inSampleSize = 2;
			}

			options.inPurgeable = true;
			options.inInputShareable = true;

			Bitmap image = BitmapFactory.decodeStream(fis, null, options);
			fis.close();

			return image;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * 从文件读入图片
	 */
	public static Bitmap readBitmapShow(String path) {
		if (null == path) {
			return null;
		}
		try {
			File file = new File(path);
			FileInputStream fis = new FileInputStream(file);

			BitmapFactory.Options options = new BitmapFactory.Options();

			// One fixed threshold applies here: a stream reporting 20480 bytes or more decodes at
			// half width and half height, and a smaller one decodes at full size.
			if (fis.available() >= 20480) {
				options.inSampleSize = 2;
			}

			options.inPurgeable = true;
			options.inInputShareable = true;

			Bitmap image = BitmapFactory.decodeStream(fis, null, options);
			fis.close();

			return image;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * This overload uses the same sampling rule and decode steps as readBitmapShow(String).
	 */
	public static Bitmap readBitmapShow(String path, int width, int height) {
		if (null == path) {
			return null;
		}
		try {
			File file = new File(path);
			FileInputStream fis = new FileInputStream(file);

			BitmapFactory.Options options = new BitmapFactory.Options();

			if (fis.available() >= 20480) {
				options.inSampleSize = 2;
			}

			options.inPurgeable = true;
			options.inInputShareable = true;

			Bitmap image = BitmapFactory.decodeStream(fis, null, options);
			fis.close();

			return image;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 从文件读入图片
	 */
	public static Bitmap readBitmap(String path) {
		// This uses the same size bands as readBitmap(Uri) but reads from a FileInputStream on the
		// path, so a missing file lands in the catch and yields null.
		if (null == path) {
			return null;
		}

		try {
			File file = new File(path);
			FileInputStream fis = new FileInputStream(file);
			int FileSize = fis.available();
			BitmapFactory.Options options = new BitmapFactory.Options();

			if (FileSize >= 2097152) { // 2048KB)
				options.inSampleSize = 8;
			} else if (FileSize >= 1048576 && FileSize < 2097152) { // 1024KB~2048KB
				options.inSampleSize = 6;
			} else if (FileSize >= 512000 && FileSize < 1048576) { // 500K~1024KB
				options.inSampleSize = 5;
			} else if (FileSize >= 204800 && FileSize < 512000) { // 200K~500K
				options.inSampleSize = 4;
			} else if (FileSize >= 102400 && FileSize < 204800) { // 100K~200K
				options.inSampleSize = 3;
			} else if (FileSize >= 51200 && FileSize < 102400) { // 50K~100K
				options.inSampleSize = 2;
			}

			options.inPurgeable = true;
			options.inInputShareable = true;

			Bitmap image = BitmapFactory.decodeStream(fis, null, options);
			fis.close();

			return image;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}

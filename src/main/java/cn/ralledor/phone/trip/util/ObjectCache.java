/*
 * Process-wide singleton mapping string keys to files in one cache directory; put writes or
 * deletes a key's file and get reads it back. A failed write deletes the file so a partly written
 * one is not left, and a failed read returns null.
 */
package cn.ralledor.phone.trip.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 首页推荐内容的本地缓存：每个键一个文件（应用缓存目录下的 ObjectCache 目录），值用 Java 序列化保存，
 * 下次打开页面时先显示缓存的内容。
 */
public class ObjectCache {

	/**
	 * Created lazily under the class lock; it keeps the application context's cache directory, not
	 * the caller's activity.
	 */
	private static ObjectCache instance;
	private final File dir;

	private ObjectCache(Context context) {
		dir = new File(context.getCacheDir(), "ObjectCache");
		// The result is ignored; if the directory cannot be made, later writes fail and are caught
		// in put.
		dir.mkdirs();
	}

	public static synchronized ObjectCache getInstance(Context context) {
		if (instance == null) {
			instance = new ObjectCache(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 保存 value；value 为 null 时删除这个键。
	 */
	public void put(String key, Serializable value) {
		// The key is used directly as the file name, so it must be a valid file name with no path
		// separators.
		File file = new File(dir, key);
		if (value == null) {
			file.delete();
			return;
		}
		// Any exception, including one from writeObject on a non-serializable member, is logged
		// and swallowed.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(value);
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
		}
	}

	/**
	 * 保存过的值；没有或读不出时为 null。
	 */
	public Object get(String key) {
		File file = new File(dir, key);
		if (!file.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			// The caller must cast the result; data whose class has changed since saving fails to
			// deserialize and yields null.
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

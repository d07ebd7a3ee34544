/*
 * Wraps one shared Gson instance, which has a custom adapter registered for String, to turn
 * objects into JSON and JSON back into objects or lists. Every method passes its input to that
 * instance, so String fields are handled the same way everywhere.
 */
package cn.ralledor.phone.app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * gson解析数据
 * 
 */
public class JsonUtils {
	private static Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new StringTypeAdapter()).create();

	// 转换Json
	public static String toJson(Object obj) {
		if (gson != null) {
			return gson.toJson(obj);
		}
		return null;
	}

	// 解析Json
	public static <T> T fromJson(String json, Class<T> t) {
		if (gson != null) {
			return gson.fromJson(json, t);
		}
		return null;
	}
	
	/**
	 * The raw TypeToken's getType supplies the full generic list type, so the element type comes
	 * from the token, not from T.
	 */
	public static <T> List<T> fromJsonToList(String json, TypeToken  token){
		if (gson != null) {
			return gson.fromJson(json, token.getType());
		}
		return null;
	}

	/**
	 * The caller's Type must describe a list, since the result is returned as List<T> without a
	 * check.
	 */
	public static <T> List<T> fromJsonToListOfType(String json, Type type){
		if (gson != null) {
			return gson.fromJson(json, type);
		}
		return null;
	}

	public static <T> T fromJson(String json, Type type) {
		if (gson != null) {
			return gson.fromJson(json, type);
		}
		return null;
	}

	public static <T> T fromJsonType(String json, Type type) {
		return fromJson(json, type);
	}
}

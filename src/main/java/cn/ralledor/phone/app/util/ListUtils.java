package cn.ralledor.phone.app.util;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表和对象的深拷贝（如乘车人列表），改动副本不影响原数据。
 * Serializable objects are copied through serialization, others through JSON.
 */
public class ListUtils {

    /**
     * A copy of the object and everything it holds; null stays null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(T obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof Serializable) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(obj);
                out.close();
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
                return (T) in.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Gson gson = new Gson();
        return (T) gson.fromJson(gson.toJson(obj), obj.getClass());
    }

    /**
     * A new list of copies of the entries; null gives an empty list.
     */
    public static <T> ArrayList<T> deepCopy(List<T> list) {
        ArrayList<T> copies = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                copies.add(deepCopy(item));
            }
        }
        return copies;
    }

    public static <T> T copy(T obj) {
        return deepCopy(obj);
    }

    public static <T> ArrayList<T> copy(List<T> list) {
        return deepCopy(list);
    }

    public static <T> ArrayList<T> copyOf(List<T> list) {
        return deepCopy(list);
    }

    public static <T> ArrayList<T> copyList(List<T> list) {
        return deepCopy(list);
    }

    public static <T> ArrayList<T> copyOftenUseList(List<T> list) {
        return deepCopy(list);
    }

    public static <T> T copyOftenUse(T obj) {
        return deepCopy(obj);
    }

    /**
     * The list itself, or an empty list for null.
     */
    public static <T> List<T> safeList(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }
}

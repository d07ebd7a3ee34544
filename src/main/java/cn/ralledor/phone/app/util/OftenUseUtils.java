/*
 * Adds four more names for the inherited list deep copy; each returns a new ArrayList of copied
 * entries, or an empty one for a null list.
 */
package cn.ralledor.phone.app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘车人（常用联系人）的拷贝，见 {@link ListUtils}。
 */
public class OftenUseUtils extends ListUtils {

    public static <T> ArrayList<T> copyOftenUses(List<T> list) {
        return deepCopy(list);
    }

    public static <T> ArrayList<T> convert(List<T> list) {
        return deepCopy(list);
    }

    public static <T> ArrayList<T> convertList(List<T> list) {
        return deepCopy(list);
    }

    public static <T> ArrayList<T> arrange(List<T> list) {
        return deepCopy(list);
    }
}

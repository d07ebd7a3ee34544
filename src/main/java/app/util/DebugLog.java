/*
 * Builds a one-line log string from a name followed by alternating key and value arguments.
 * logDebug does this only when the static debugEnabled flag is set.
 */
package app.util;

public class DebugLog {
    public static boolean debugEnabled = false;

    /** 格式化日志内容 **/
    public static String formatPairs(String name, Object... values) {
        if (name == null && values == null) return "";
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("", name == null ? "-" : name));
        if (values != null) {
            int length = values.length;
            int i = 0;
            // Steps two at a time and adds a comma only when another element follows the pair. For
            // ("a",1,"b",2,"x") it joins pair(a,1) and pair(b,2) with commas, then appends the
            // leftover "x" after the loop.
            for (; i + 1 < values.length; i = i + 1 + 1) {
                sb.append(formatPair(values[i], values[i + 1]));
                if (i + 1 < length - 1) {
                    sb.append(",");
                }
            }
            if (i == values.length - 1) sb.append(values[i]);
        }
        return sb.toString();
    }

    /** 格式化键值对 **/
    public static String formatPair(Object key, Object value) {
        return String.format("", key == null ? "" : key, value == null ? "" : value);
    }

    /** 仅在调试开关打开时格式化日志 **/
    public static void logDebug(String name, Object... values) {
        if (!debugEnabled) {
            return;
        }
        formatPairs(name, values);
    }
}

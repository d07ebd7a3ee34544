package cn.ralledor.phone.app.util;

/**
 * 地址拼接。
 */
public class UrlUtil {

    /**
     * Joins a base and a path with exactly one "/" between them; a full url path is returned as is.
     */
    public static String join(String base, String path) {
        String b = StringUtils.nullToEmpty(base);
        String p = StringUtils.nullToEmpty(path);
        if (p.startsWith("http://") || p.startsWith("https://")) {
            return p;
        }
        if (b.endsWith("/") && p.startsWith("/")) {
            return b + p.substring(1);
        }
        if (!b.endsWith("/") && !p.startsWith("/") && !b.isEmpty() && !p.isEmpty()) {
            return b + "/" + p;
        }
        return b + p;
    }
}

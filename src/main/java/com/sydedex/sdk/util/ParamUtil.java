/*
 * Builds one string from a parameter map: keys in sorted order, each value optionally URL-encoded
 * with the given charset, pairs joined with "&".
 */
package com.sydedex.sdk.util;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Joins request parameters for signing: "key=value" pairs in key order, joined with "&"; a null
 * value counts as "".
 */
public class ParamUtil {

    public static String joinParams(Map<String, String> params, String charset, boolean encode) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts keys by natural order and leaves the caller's map as it was, e.g.
        // {b=2, a=null} gives "a=&b=2"; a null key makes TreeMap throw NullPointerException, and
        // an empty map gives "".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            if (encode) {
                try {
                    // With "UTF-8", "x y" becomes "x+y"; keys are never encoded, and if encoding
                    // throws, the value stays unencoded.
                    value = URLEncoder.encode(value, charset);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(value);
        }
        return sb.toString();
    }
}

/*
 * Turns raw bytes, such as encryption output, into text, either as lower-case hex or as
 * single-line Base64; a null array gives "" either way.
 */
package cn.ralledor.phone.app.util;

import android.util.Base64;

/**
 * 加密结果的文本编码。
 */
public class CryptoUtil {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Lower-case hex, two characters a byte; "" for null.
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask removes sign extension. Byte 0xAB is -85, so >> 4 gives -6 and & 0xF gives
            // 10, which is 'a'; the low nibble gives 'b', making "ab".
            out[i * 2] = HEX[(data[i] >> 4) & 0xF];
            out[i * 2 + 1] = HEX[data[i] & 0xF];
        }
        return new String(out);
    }

    /**
     * Base64 without line breaks; "" for null.
     */
    public static String encodeToString(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encodeBase64(byte[] data) {
        return encodeToString(data);
    }
}

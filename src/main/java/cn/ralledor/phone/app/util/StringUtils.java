package cn.ralledor.phone.app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

/**
 * 字符串工具：判空、空值转换、数字和金额格式化、编码。
 * Every method accepts null; the converting ones return "" for null.
 */
public class StringUtils {

    private static final String MONEY_PATTERN = "0.00";

    // ////////////////////////// 判空 //////////////////////////

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * Null, empty or only whitespace.
     */
    public static boolean isBlank(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    public static boolean isNullOrBlank(CharSequence str) {
        return isBlank(str);
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    public static boolean hasText(CharSequence str) {
        return !isBlank(str);
    }

    public static boolean hasValue(CharSequence str) {
        return !isBlank(str);
    }

    /**
     * Two nulls are equal; null never equals a non-null string.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEquals(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean equals(String a, String b) {
        return isEqual(a, b);
    }

    /**
     * Equal, or the value contains the filter text.
     */
    public static boolean matches(String value, String filter) {
        if (value == null || filter == null) {
            return false;
        }
        return value.equals(filter) || value.contains(filter);
    }

    /**
     * Whether id is one of the ids in text, given as "[a, b]" or "a,b,": "[12, 34]" lists 34, not 3.
     */
    public static boolean isListed(String text, String id) {
        return ("," + nullToEmpty(text).replaceAll("[\\[\\] ]", "") + ",").contains("," + id + ",");
    }

    /**
     * Digits only, at least one.
     */
    public static boolean isNumeric(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A passenger without a ticket type books the default (adult) ticket.
     */
    public static boolean isAdultType(String ticketType) {
        return isBlank(ticketType);
    }

    /**
     * Compares city names without the trailing "市", so "南京市" and "南京" are the same city.
     */
    public static boolean isSameCity(String city1, String city2) {
        if (isBlank(city1) || isBlank(city2)) {
            return false;
        }
        return toCityName(city1).equals(toCityName(city2));
    }

    // ////////////////////////// 空值转换 //////////////////////////

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String safeString(String str) {
        return nullToEmpty(str);
    }

    public static String safeText(String str) {
        return nullToEmpty(str);
    }

    public static String safe(String str) {
        return nullToEmpty(str);
    }

    public static String emptyIfNull(String str) {
        return nullToEmpty(str);
    }

    public static String toSafeString(String str) {
        return nullToEmpty(str);
    }

    public static String toDisplayText(String str) {
        return nullToEmpty(str);
    }

    public static String toDisplay(String str) {
        return nullToEmpty(str);
    }

    public static String displayText(String str) {
        return nullToEmpty(str);
    }

    public static String toText(String str) {
        return nullToEmpty(str);
    }

    public static String nonNull(String str) {
        return nullToEmpty(str);
    }

    public static String nonNullOrEmpty(String str) {
        return nullToEmpty(str);
    }

    public static String orEmpty(String str) {
        return nullToEmpty(str);
    }

    public static String avoidNull(String str) {
        return nullToEmpty(str);
    }

    public static String valueOrEmpty(String str) {
        return nullToEmpty(str);
    }

    public static String defaultIfNull(String str) {
        return nullToEmpty(str);
    }

    public static String getString(String str) {
        return nullToEmpty(str);
    }

    public static String getNotNull(String str) {
        return nullToEmpty(str);
    }

    public static String format(String str) {
        return nullToEmpty(str);
    }

    public static String formatText(String str) {
        return nullToEmpty(str);
    }

    public static String formatName(String str) {
        return nullToEmpty(str);
    }

    public static String formatRate(String str) {
        return nullToEmpty(str);
    }

    public static String formatStation(String str) {
        return nullToEmpty(str).trim();
    }

    public static String toVehicleNoText(String str) {
        return nullToEmpty(str);
    }

    public static String toParamValue(String str) {
        return nullToEmpty(str);
    }

    public static String formatParam(String str) {
        return nullToEmpty(str).trim();
    }

    public static String toKey(String str) {
        return nullToEmpty(str).trim();
    }

    /**
     * Empty becomes "0".
     */
    public static String valueOrZero(String str) {
        return isBlank(str) ? "0" : str;
    }

    /**
     * null gives "", any other object its toString().
     */
    public static String valueOf(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    public static String trim(String str) {
        return nullToEmpty(str).trim();
    }

    public static String normalize(String str) {
        return trim(str);
    }

    /**
     * Lower-case type key, "" for null.
     */
    public static String normalizeType(String str) {
        return trim(str).toLowerCase();
    }

    /**
     * Removes every whitespace character, e.g. "[a, b]" becomes "[a,b]".
     */
    public static String cleanText(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("\\s", "");
    }

    /**
     * Drops a trailing "市": "苏州市" becomes "苏州".
     */
    public static String toCityName(String city) {
        String name = trim(city);
        if (name.length() > 1 && name.endsWith("市")) {
            name = name.substring(0, name.length() - 1);
        }
        return name;
    }

    public static String formatCityName(String city) {
        return toCityName(city);
    }

    /**
     * Keeps at most maxLength characters and marks a cut with "...".
     */
    public static String truncate(String str, int maxLength) {
        String text = nullToEmpty(str);
        if (maxLength >= 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "...";
        }
        return text;
    }

    public static String ellipsize(String str, int maxLength) {
        return truncate(str, maxLength);
    }

    // ////////////////////////// 电话 //////////////////////////

    /**
     * Keeps digits and a leading "+" only: "138 1234-5678" becomes "13812345678".
     */
    public static String formatPhone(String phone) {
        if (phone == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            char c = phone.charAt(i);
            if (Character.isDigit(c) || (c == '+' && sb.length() == 0)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String toDialNumber(String phone) {
        return formatPhone(phone);
    }

    /**
     * Hides the middle digits of a phone number: "13812345678" becomes "138****5678" and
     * "138 1234 5678" becomes "138 **** 5678".
     */
    public static String mask(String str) {
        String text = nullToEmpty(str);
        String[] groups = text.split(" ");
        if (groups.length == 3) {
            return groups[0] + " " + repeat('*', groups[1].length()) + " " + groups[2];
        }
        if (text.length() >= 7) {
            int start = 3;
            int end = text.length() - 4;
            return text.substring(0, start) + repeat('*', end - start) + text.substring(end);
        }
        return text;
    }

    public static String formatMobile(String phone) {
        return mask(phone);
    }

    public static String maskAccount(String account) {
        return mask(account);
    }

    private static String repeat(char c, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(c);
        }
        return sb.toString();
    }

    // ////////////////////////// 数字 //////////////////////////

    public static int toInt(String str) {
        try {
            return Integer.parseInt(trim(str));
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseInt(String str) {
        return toInt(str);
    }

    public static float toFloat(String str) {
        try {
            return Float.parseFloat(trim(str));
        } catch (Exception e) {
            return 0f;
        }
    }

    public static double toDouble(String str) {
        try {
            return Double.parseDouble(trim(str));
        } catch (Exception e) {
            return 0d;
        }
    }

    /**
     * Zero-pads to length digits, on the left unless padRight: (7, 2, false) gives "07".
     */
    public static String formatNumber(int number, int length, boolean padRight) {
        StringBuilder sb = new StringBuilder(String.valueOf(number));
        while (sb.length() < length) {
            if (padRight) {
                sb.append('0');
            } else {
                sb.insert(0, '0');
            }
        }
        return sb.toString();
    }

    public static String padNumber(int number, int length, boolean padRight) {
        return formatNumber(number, length, padRight);
    }

    /**
     * Formats with a DecimalFormat pattern, e.g. (12.5f, "0.00") gives "12.50".
     */
    public static String formatNumber(double number, String pattern) {
        return new DecimalFormat(pattern).format(number);
    }

    public static String formatDecimal(double number, String pattern) {
        return formatNumber(number, pattern);
    }

    public static String formatMoney(double number, String pattern) {
        return formatNumber(number, pattern);
    }

    /**
     * Two decimals: 3.5f gives "3.50".
     */
    public static String formatFloat(double number) {
        return formatNumber(number, MONEY_PATTERN);
    }

    public static String formatAmount(double amount) {
        return formatNumber(amount, MONEY_PATTERN);
    }

    /**
     * Two decimals for a numeric text; other text is returned unchanged ("" for null).
     */
    public static String formatAmount(String amount) {
        try {
            return formatNumber(Double.parseDouble(trim(amount)), MONEY_PATTERN);
        } catch (Exception e) {
            return nullToEmpty(amount);
        }
    }

    public static String formatAmountText(String amount) {
        return formatAmount(amount);
    }

    public static String formatMoney(String amount) {
        return formatAmount(amount);
    }

    public static String toMoneyText(String amount) {
        return formatAmount(amount);
    }

    /**
     * At most two decimals without trailing zeros: 300.0 gives "300", 12.50 gives "12.5".
     */
    public static String formatPrice(double price) {
        return new BigDecimal(String.valueOf(price)).setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * Numeric text as {@link #formatPrice(double)}; other text, such as "30元", is returned as it is.
     */
    public static String formatPrice(String price) {
        try {
            return formatPrice(Double.parseDouble(trim(price)));
        } catch (Exception e) {
            return nullToEmpty(price);
        }
    }

    public static String displayPrice(String price) {
        return formatPrice(price);
    }

    // ////////////////////////// 时间 //////////////////////////

    /**
     * Milliseconds as "mm分ss秒", with hours in front when there are any: 90000 gives "01分30秒".
     */
    public static String formatLongTime(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        String text = formatNumber((int) minutes, 2, false) + "分" + formatNumber((int) seconds, 2, false) + "秒";
        if (hours > 0) {
            text = hours + "小时" + text;
        }
        return text;
    }

    /**
     * A count of milliseconds in text, formatted as {@link #formatLongTime(long)}; other text
     * unchanged.
     */
    public static String formatTime(String millis) {
        try {
            return formatLongTime(Long.parseLong(trim(millis)));
        } catch (Exception e) {
            return nullToEmpty(millis);
        }
    }

    /**
     * Keeps the date part "yyyy-MM-dd" of a deadline such as "2030-01-01 00:00:00".
     */
    public static String formatDeadline(String deadline) {
        String text = trim(deadline);
        if (text.length() > 10) {
            text = text.substring(0, 10);
        }
        return text;
    }

    // ////////////////////////// 编码 //////////////////////////

    /**
     * URL encoding as UTF-8, "" for null.
     */
    public static String encode(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            return str;
        }
    }

    public static String encodeParam(String str) {
        return encode(str);
    }

    /**
     * URL decoding as UTF-8, "" for null.
     */
    public static String decode(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * Base64 of the UTF-8 bytes, with the given android.util.Base64 flags (2 is NO_WRAP).
     */
    public static String encrypt(String str, int flags) {
        if (str == null) {
            return "";
        }
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), flags);
    }

    /**
     * Reverses {@link #encrypt(String, int)}; text that is not Base64 is returned unchanged.
     */
    public static String decode(String str, int flags) {
        if (str == null) {
            return "";
        }
        try {
            return new String(Base64.decode(str, flags), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * Protocol-relative "//host/a.png" gets "https:" in front; "" for null.
     */
    public static String toLoadableUrl(String url) {
        String text = trim(url);
        if (text.startsWith("//")) {
            text = "https:" + text;
        }
        return text;
    }

    public static String formatUrl(String url) {
        return trim(url);
    }

    /**
     * Builds "javascript:fn(a,b)" with the arguments written as they are (JSON or literals).
     */
    public static String buildJsCall(String function, String... args) {
        StringBuilder sb = new StringBuilder("javascript:").append(function).append("(");
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(nullToEmpty(args[i]));
            }
        }
        return sb.append(")").toString();
    }

    // ////////////////////////// 系统 //////////////////////////

    public static void copyToClipboard(Context context, String text) {
        if (context == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", nullToEmpty(text)));
            Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
        }
    }

    public static void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }

    /**
     * Opens the SMS app addressed to phone with the body filled in.
     */
    public static void sendSms(Context context, String phone, String body) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + nullToEmpty(phone)));
        intent.putExtra("sms_body", nullToEmpty(body));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toasts the message; an empty one falls back to defaultMessage, and nothing shows if both are
     * empty.
     */
    public static void showMessage(String message, Context context, String defaultMessage) {
        String text = TextUtils.isEmpty(message) ? defaultMessage : message;
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Does decimal arithmetic on loosely typed values by turning each one into a BigDecimal from its
 * toString, and returns results as strings with trailing fractional zeros removed. toBigDecimal
 * catches its own errors: null and unparseable input both become zero, so bad operands count as 0
 * instead of failing. The string-returning operations fall back to an empty string if an exception
 * reaches them, and compare falls back to -2.
 */
package cn.ralledor.phone.app.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public class DecimalUtils {

    /**
     * x is always included, and y may be null or empty. Example: sum("1.50", 2) gives 3.50, which
     * is returned as "3.5".
     */
    public static String sum(Object x, Object... y) {
        try {
            BigDecimal bigDecimal = toBigDecimal(x);
            if (y != null && y.length > 0) {
                for (Object yi : y) {
                    bigDecimal = bigDecimal.add(toBigDecimal(yi));
                }
            }
            return stripTrailingZeros(bigDecimal.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
          return "";
        }
    }

    public static int compare(Object x, Object y) {
        try {
            // compareTo ignores scale, so "2.0" and "2" compare as 0. Normal results are -1, 0 or
            // 1.
            return toBigDecimal(x).compareTo(toBigDecimal(y));
        } catch (Exception ex) {
            ex.printStackTrace();
            return -2;
        }
    }

    /**
     * Parse errors are caught here, so "abc" becomes 0 and the callers' catch blocks do not see
     * them.
     */
    public static BigDecimal toBigDecimal(Object x) {
        try {
            if (x == null) {
                return new BigDecimal(0);
            }
            return new BigDecimal(x.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
            return new BigDecimal("0");
        }
    }

    public static boolean isZero(String x) {
        if (TextUtils.isEmpty(x)) {
            return true;
        }
        // Negative values also count as zero here, and an unparseable string parses to 0, so it
        // returns true as well. The comparison uses the float value.
        return toBigDecimal(x).floatValue() <= 0;
    }

    public static String multiply2(Object x, Object y) {
        try {
            return stripTrailingZeros(toBigDecimal(x).multiply(toBigDecimal(y)).toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String stripTrailingZeros(Object x) {
        if (x == null) return "";
        String s = x.toString();
        try {
            // Trims only when a dot appears after the first character, so integers like "100" keep
            // their zeros. "2.500" becomes "2.5", and "3.00" becomes "3." and then "3".
            if (s.indexOf(".") > 0) {
                s = s.replaceAll("0+?$", "");//去掉多余的0
                s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return s;
    }

    public static String subtract2(Object x, Object y) {
        try {
            return stripTrailingZeros(toBigDecimal(x).subtract(toBigDecimal(y)).toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String multiply(Object x, Object y) {
        return multiply2(x, y);
    }

    public static String subtract(Object x, Object y) {
        return subtract2(x, y);
    }

    /**
     * Rounded to two decimals without trailing zeros: 3.456f gives "3.46", 5.0f gives "5".
     */
    public static String format(Object x) {
        // toPlainString keeps the rounded value out of exponent notation before the zeros are
        // stripped.
        return stripTrailingZeros(toBigDecimal(x).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
    }

    public static String add(Object x, Object y) {
        return sum(x, y);
    }
}

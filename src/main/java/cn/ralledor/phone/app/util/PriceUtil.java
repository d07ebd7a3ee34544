/*
 * Does money sums in BigDecimal decimal arithmetic: each public method parses its inputs with
 * toDecimal, computes, and renders the result with toText.
 */
package cn.ralledor.phone.app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额计算：用 BigDecimal 计算，结果为两位小数的文本，如 "300.00"。
 * Text that is not a number counts as 0.
 */
public class PriceUtil {

    /**
     * Null or blank input trims to "", which BigDecimal rejects, so it also counts as zero.
     */
    private static BigDecimal toDecimal(String amount) {
        try {
            return new BigDecimal(StringUtils.trim(amount));
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * String.valueOf gives the shortest decimal text of the double, so 0.1 becomes exactly 0.1,
     * not the long binary expansion new BigDecimal(0.1) would hold.
     */
    private static BigDecimal toDecimal(double amount) {
        return new BigDecimal(String.valueOf(amount));
    }

    /**
     * Rounds half up to two places: 2.345 gives "2.35" and 2.344 gives "2.34"; toPlainString keeps
     * large values out of exponent notation.
     */
    private static String toText(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String add(String a, String b) {
        return toText(toDecimal(a).add(toDecimal(b)));
    }

    public static String subtract(String a, double b) {
        return toText(toDecimal(a).subtract(toDecimal(b)));
    }

    /**
     * Unit price times count, e.g. ("150", 2) gives "300.00".
     */
    public static String multiply(String price, int count) {
        return toText(toDecimal(price).multiply(BigDecimal.valueOf(count)));
    }

    public static String multiply(int count, String price) {
        return multiply(price, count);
    }

    public static String multiply(double price, int count) {
        return toText(toDecimal(price).multiply(BigDecimal.valueOf(count)));
    }

    /**
     * The amount less the coupon (which may exceed it, giving a negative result).
     */
    public static String calculatePayable(BigDecimal amount, String coupon) {
        // A null amount counts as zero, so (null, "5") gives "-5.00".
        BigDecimal base = amount == null ? BigDecimal.ZERO : amount;
        return toText(base.subtract(toDecimal(coupon)));
    }

    public static String format(String amount) {
        return toText(toDecimal(amount));
    }

    public static String format(double amount) {
        return toText(toDecimal(amount));
    }

    public static String formatPrice(String amount) {
        return format(amount);
    }

    public static String formatFloat(double amount) {
        return format(amount);
    }
}

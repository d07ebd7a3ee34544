/*
 * Formats an amount with the pattern 0.00: at least one integer digit and exactly two decimals.
 */
package cn.ralledor.phone.specialline.order.util;

import java.text.DecimalFormat;

/**
 * 金额显示为两位小数，例如 156 显示为 "156.00"。
 */
public class PriceFormatter {

	public static String format(double price) {
		return new DecimalFormat("0.00").format(price);
	}
}

/*
 * Builds an Intent for a given activity class, attaches either paired string extras or one
 * serializable extra, and starts it from the given context.
 */
package cn.ralledor.phone.specialline.order.util;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * 打开专线下单流程的下一页并带上数据。
 */
public class OrderNavigator {

	/**
	 * extraValues[i] 以 extraKeys[i] 为名放进 Intent。
	 */
	public static void startWithExtras(Context context, Class<?> activityClass, String[] extraValues, String[] extraKeys) {
		Intent intent = new Intent(context, activityClass);
		// Stops at the shorter array, so unmatched values or keys are dropped; three values with
		// two keys put only the first two.
		for (int i = 0; i < extraValues.length && i < extraKeys.length; i++) {
			intent.putExtra(extraKeys[i], extraValues[i]);
		}
		context.startActivity(intent);
	}

	public static void startWithObject(Context context, Class<?> activityClass, Serializable value, String key) {
		Intent intent = new Intent(context, activityClass);
		intent.putExtra(key, value);
		context.startActivity(intent);
	}
}

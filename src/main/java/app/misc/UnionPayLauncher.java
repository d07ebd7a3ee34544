package app.misc;

import android.app.Activity;

public class UnionPayLauncher {

	public static void startUnionPay(Activity context,String payOrder) {

		if(context==null){
			return;
		}
		if(context.isFinishing() || context.isDestroyed()){
			return;
		}
		// Returns early for a null, finishing or destroyed activity.
		if (com.unionpay.a_2.s(context)) {
			com.unionpay.a_2.I(context, null, null, payOrder, "00");
		} else {
			com.unionpay.a_2.I(context, null, null, payOrder, "00");
		}

	}

    /**
     * The same as startUnionPay; the use-car payment list calls it under this name.
     */
    public static void startPay(Activity context, String payOrder) {
        startUnionPay(context, payOrder);
    }
}

package analytics;

import android.util.Log;

/**
 * What the train order flow remembers for the session: the channel an order page was opened from,
 * and whether the "accept a ticket without seat?" tip is still to be shown (it is, until the user
 * has confirmed it once).
 */
public class AnalyticsTracker {
    public static final AnalyticsTracker instance = new AnalyticsTracker();

    private static boolean noSeatTipEnabled = true;

    private String orderChannel = "";

    /** Records the channel ("1" and so on, "" when none) the order page was opened from. */
    public void track(String orderChannel) {
        this.orderChannel = orderChannel;
        Log.i("AnalyticsTracker", "orderchannel=" + orderChannel);
    }

    public static void setNoSeatTipEnabled(boolean enabled) {
        noSeatTipEnabled = enabled;
    }

    public static boolean isNoSeatTipEnabled() {
        return noSeatTipEnabled;
    }
}

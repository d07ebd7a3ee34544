package app.oaid.core;

import android.content.Context;

/**
 * One way of reading the device's OAID (the anonymous advertising id of Chinese Android vendors).
 */
public interface OaidProvider {
    /** The OAID, or null when this way does not work on the device. */
    String getOaid(Context context);
}

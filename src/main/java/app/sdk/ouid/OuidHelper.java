/*
 * Wraps an OUID provider behind a one-time init. init records whether the provider is supported
 * and marks the SDK ready. After that, isInitialized returns that support flag and getOuid fetches
 * the ID; both throw before init.
 */
package app.sdk.ouid;

import android.content.Context;

import f2.OuidProvider;
import f2.SdkStatus;

public class OuidHelper {
    public static boolean isInitialized() {
        if (!SdkStatus.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return SdkStatus.supported;
    }

    public static String getOuid(Context context) {
        if (SdkStatus.initialized) {
            return OuidProvider.Holder.INSTANCE.getId(context.getApplicationContext(), "OUID");
        }
        throw new RuntimeException("SDK Need Init First!");
    }

    public static void init(Context context) {
        SdkStatus.supported = OuidProvider.Holder.INSTANCE.isSupported(context.getApplicationContext());
        SdkStatus.initialized = true;
    }
}

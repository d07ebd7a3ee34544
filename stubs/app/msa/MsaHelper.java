// Stand-in for the MSA (Mobile Security Alliance) OAID SDK helper, which no registry serves. The
// SDK is not there: init reports the device unsupported and no id is available.
package app.msa;

import android.content.Context;

public class MsaHelper {
    /** The SDK's result code for a device it does not support (1 would be success). */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public int init(Context context, Object listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }

    public boolean hasOaid() {
        return false;
    }

    public String getOaid() {
        return null;
    }
}

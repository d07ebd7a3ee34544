// Stand-in for the Shanyan one-key login SDK's OneKeyLoginManager (com.chuanglan.shanyan_sdk),
// which no registry serves. Sign-in is not available: init reports a failure.
package quicklogin;

import android.content.Context;

import callback.InitCallback;

public class OneKeyLoginManager {
    /** Result code of a failed initialisation. */
    public static final int CODE_INIT_FAILED = 1023;

    private static final OneKeyLoginManager instance = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    public void setLogEnabled(boolean enabled) {
    }

    public void setCacheEnabled(boolean enabled) {
    }

    public void setDataEnabled(boolean enabled) {
    }

    public void setSecureEnabled(boolean enabled) {
    }

    public void setPreLoginEnabled(boolean enabled) {
    }

    public void setAutoLogin(boolean enabled) {
    }

    public void setPrivacyCheck(boolean enabled) {
    }

    public void init(Context context, String appId, InitCallback callback) {
        if (callback != null) {
            callback.onResult(CODE_INIT_FAILED, "one-key login is not available");
        }
    }
}

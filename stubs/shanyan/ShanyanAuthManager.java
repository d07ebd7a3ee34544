// Stand-in for the Shanyan one-key login SDK's authorisation page, which no registry serves. The
// user is not signed in: the listener gets a failure code (never 1000, the success code).
package shanyan;

import authcallback.AuthResultListener;

public class ShanyanAuthManager {
    public static final int CODE_AUTH_FAILED = 1011;

    private static final ShanyanAuthManager instance = new ShanyanAuthManager();

    public static ShanyanAuthManager getInstance() {
        return instance;
    }

    public void startAuth(AuthResultListener listener) {
        if (listener != null) {
            listener.onResult(CODE_AUTH_FAILED, null);
        }
    }
}

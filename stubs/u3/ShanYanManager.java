// Stand-in for the Shanyan one-key login SDK's number prefetch, which no registry serves. No number
// can be prefetched: the callback gets a failure code (never 1022, the success code).
package u3;

import z3.PrefetchCallback;

public class ShanYanManager {
    public static final int CODE_PREFETCH_FAILED = 1023;

    private static final ShanYanManager instance = new ShanYanManager();

    public static ShanYanManager getInstance() {
        return instance;
    }

    public void prefetchNumber(PrefetchCallback callback) {
        if (callback != null) {
            callback.onResult(CODE_PREFETCH_FAILED, "one-key login is not available");
        }
    }
}

// Stand-in for the Shanyan one-key login SDK's prefetch listener.
package z3;

public interface PrefetchCallback {
    void onResult(int code, String result);
}

// Stand-in for the Shanyan one-key login SDK's authorisation listener.
package authcallback;

public interface AuthResultListener {
    void onResult(int code, String response);
}

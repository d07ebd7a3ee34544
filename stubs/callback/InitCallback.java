// Stand-in for the Shanyan one-key login SDK's initialisation listener.
package callback;

public interface InitCallback {
    void onResult(int code, String result);
}

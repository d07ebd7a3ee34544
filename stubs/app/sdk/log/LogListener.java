// Stand-in for the Alipay SDK's log listener under a renamed package.
package app.sdk.log;

public interface LogListener {
    void onLog(String message);
}

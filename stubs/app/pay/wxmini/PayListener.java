// Stand-in for the UnionPay plugin's result listener: code "9999" and the plugin's other codes
// with a buildMessage text.
package app.pay.wxmini;

public interface PayListener {
    void onResult(String code, String message);
}

// Stand-in for the Alipay SDK's Base64 helper under a renamed package.
package app.sdk.crypto;

import android.util.Base64;

public class Base64Util {
    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}

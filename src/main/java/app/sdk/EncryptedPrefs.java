/*
 * Keeps string values in the default SharedPreferences, encrypted with TripleDes. Each call passes
 * the preference key as an extra argument, together with a 24-character key built from the package
 * name and cached in a static field. Both access methods are synchronized on the class, and each
 * one reports through StatReporter when a non-empty input gives an empty output.
 */
package app.sdk;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class EncryptedPrefs {
    public static String cachedKey;

    /** 由包名生成24位密钥 **/
    public static String getPackageKey(Context context) {
        if (TextUtils.isEmpty(cachedKey)) {
            String packageName = "";
            try {
                packageName = context.getApplicationContext().getPackageName();
            } catch (Throwable th) {
                SdkLog.logException(th);
            }
            // The name is padded and cut to 24 characters. "com.ab" gets 18 padding characters,
            // and a 30-character name loses its last six.
            cachedKey = (packageName + "0000000000000000000000000000").substring(0, 24);
        }
        return cachedKey;
    }

    /** 加密数据并存储 **/
    public static synchronized void writeEncryptedPref(app.sdk.context.SdkContext tracker, Context context, String key, String value) {
        try {
            String encryptedValue = app.sdk.crypto.TripleDes.encrypt(getPackageKey(context), value, key);
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(encryptedValue)) {
                app.sdk.stat.StatReporter.reportError(tracker, "", "TriDesDecryptError", String.format("", key, value));
            }
            // The value is stored even when encryption gave an empty string, and it replaces
            // whatever was there before.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, encryptedValue).apply();
        } catch (Throwable th) {
            SdkLog.logException(th);
        }
    }

    /** 解密数据 **/
    public static synchronized String readEncryptedPref(app.sdk.context.SdkContext tracker, Context context, String key, String defaultValue) {
        String encryptedValue = null;
        try {
            // When the key is missing, defaultValue is returned here and then decrypted as if it
            // were stored text. The method returns null when the text is empty or decryption
            // throws.
            String packageKey = PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
            if (!TextUtils.isEmpty(packageKey)) {
                encryptedValue = app.sdk.crypto.TripleDes.decrypt(getPackageKey(context), packageKey, key);
            }
            if (!TextUtils.isEmpty(packageKey) && TextUtils.isEmpty(encryptedValue)) {
                app.sdk.stat.StatReporter.reportError(tracker, "", "TriDesEncryptError", String.format("", key, packageKey));
            }
        } catch (Exception e) {
            SdkLog.logException(e);
        }
        return encryptedValue;
    }
}

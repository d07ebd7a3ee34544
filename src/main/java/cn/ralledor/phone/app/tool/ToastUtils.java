/*
 * Null-safe toast helpers: a null context or message shows nothing.
 */
package cn.ralledor.phone.app.tool;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示文字。
 */
public class ToastUtils {

    public static void showToast(Context context, String message) {
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A longer toast "title: message".
     */
    public static void showMessage(Context context, String message, String title) {
        if (context != null && message != null) {
            // A null title shows the message alone. For example, title "Error" with message
            // "Retry" shows "Error: Retry" as a long toast.
            Toast.makeText(context, title == null ? message : title + ": " + message, Toast.LENGTH_LONG).show();
        }
    }
}

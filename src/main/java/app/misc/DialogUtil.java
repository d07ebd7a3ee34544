/*
 * Shows a plain alert with one dismiss button, turning each comma in the text into a line break,
 * so "a,b" appears as two lines.
 */
package app.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import cn.ralledor.phone.app.util.LogUtils;

public class DialogUtil {
    /**
     * @param content 需要显示的数据,可以按","分开生成多行
     */
    public static final void showMessageDialog(Context context, String content, String title) {
        if (content == null)
            return;
        final String message = content.replace(",", "\n");
        LogUtils.logDebug("Util", message);
        // Only a live Activity can host the dialog; any other Context, or one already finishing,
        // gets just the debug log line.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context).setTitle(title).setMessage(message).setNegativeButton("知道了", null).create().show();
        }
    }

    /**
     * The same as showMessageDialog; the login screen calls it under this name.
     */
    public static void show(Context context, String content, String title) {
        showMessageDialog(context, content, title);
    }
}

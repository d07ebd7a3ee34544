package notice;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.ralledor.phone.app.util.MessageDialog;
import cn.ralledor.phone.coach.help.bean.NoticeInformation;

import app.misc.UrlSkipTool;

/**
 * Shows a home-page notice (公告) in a message dialog. A notice with a jump URL gets a second
 * button that opens it.
 */
public class NoticeDialogHelper {

    /**
     * notice is the NoticeInformation the home page keeps as the notice bar's tag; anything else
     * (no notice loaded yet) shows nothing.
     */
    public static void showNoticeDialog(Activity activity, Object notice) {
        if (activity == null || !(notice instanceof NoticeInformation)) {
            return;
        }
        final NoticeInformation info = (NoticeInformation) notice;
        final MessageDialog[] dialog = new MessageDialog[1];
        View.OnClickListener close = v -> dialog[0].dismiss();
        if (TextUtils.isEmpty(info.jumpurl)) {
            dialog[0] = new MessageDialog(activity, info.title, info.content,
                    new String[]{"知道了"}, new View.OnClickListener[]{close});
        } else {
            View.OnClickListener open = v -> {
                dialog[0].dismiss();
                UrlSkipTool.skipToUrl(activity, info.jumpurl);
            };
            dialog[0] = new MessageDialog(activity, info.title, info.content,
                    new String[]{"知道了", "查看详情"}, new View.OnClickListener[]{close, open});
        }
        dialog[0].show();
    }

    public static void show(Activity activity, Object notice) {
        showNoticeDialog(activity, notice);
    }

    public static void showNotice(Activity activity, Object notice) {
        showNoticeDialog(activity, notice);
    }
}

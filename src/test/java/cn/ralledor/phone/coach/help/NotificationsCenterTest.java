/*
 * Walks the clear-all flow of the notifications center. One message is served and shown. The right
 * title button opens a popup menu, a menu entry asks for confirmation in a dialog, and confirming
 * sends the clear request. The list is then reloaded empty. The replies for clearmessage and for
 * the empty message list are registered after the first load and before the dialog is confirmed,
 * so the first load sees the message and the later one sees none.
 */
package cn.ralledor.phone.coach.help;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.coach.help.ui.NotificationscenterActivity;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class NotificationsCenterTest {

    @Test
    public void clearingTheMessagesLeavesNoneOnScreen() {
        Backend.start();
        AppState.getInstance().setStatus(1);
        Backend.answer("querymessagelist", "{\"status\":\"0000\",\"data\":{\"count\":1,\"messageList\":["
                + "{\"id\":\"M1\",\"title\":\"Welcome\",\"content\":\"Have a good trip\",\"time\":\"2030-01-02 09:00\"}]}}");
        NotificationscenterActivity center = Robolectric.buildActivity(NotificationscenterActivity.class).setup().get();
        // The message title must be on screen before the menu is used, so the later absence check
        // means something.
        Backend.idleUntil(() -> CoachViews.findText(center.getWindow().getDecorView(), "Welcome") != null);

        center.findViewById(R.id.base_btn_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content view is a ViewGroup whose child at index 1 is the ListView of
        // entries, so this depends on the popup's layout.
        ListView items = (ListView) ((ViewGroup) menu.getContentView()).getChildAt(1);
        // Position 1, id 1 picks the entry that opens the clear confirmation dialog.
        items.performItemClick(null, 1, 1);
        Backend.answer("clearmessage", "{\"status\":\"0000\"}");
        Backend.answer("querymessagelist", "{\"status\":\"0000\",\"data\":{\"count\":0,\"messageList\":[]}}");
        // 确定 is the confirm button's text in the latest dialog.
        CoachViews.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // Both must hold: the clear request was sent, and the message list is no longer shown.
        Backend.idleUntil(() -> Backend.request("clearmessage") != null
                && !center.findViewById(R.id.rv_notification_msg).isShown());
        assertFalse(CoachViews.findText(center.getWindow().getDecorView(), "Welcome") != null);
        // The empty panel takes the list's place once no message remains.
        assertTrue(center.findViewById(R.id.rv_noresult).isShown());
    }
}

/*
 * Exercises the feedback screen, which setUp builds fresh for each test. submit fills the content
 * and contact fields and then taps the commit button. The tests cover a sent suggestion closed
 * through the thanks dialog, a contact refused on the device followed by a refusal from the
 * server, and the content length limit that disables the button.
 */
package cn.ralledor.phone.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class UserSuggestTest {

    private UserSuggestActivity screen;

    @Before
    public void setUp() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the app was started through its logo page
        screen = Robolectric.buildActivity(UserSuggestActivity.class).setup().get();
    }

    private void submit(String content, String contact) {
        ((EditText) screen.findViewById(R.id.et_suggestcontent)).setText(content);
        ((EditText) screen.findViewById(R.id.et_suggestcontact)).setText(contact);
        screen.findViewById(R.id.btn_commint).performClick();
    }

    @Test
    public void feedbackIsSentAndThanksCloseTheScreen() {
        Backend.answer("advice", "{\"code\":\"0000\",\"message\":\"ok\"}");
        submit("Seats too small", "13800138000");
        // Waiting for a dialog that is actually showing, not merely created, means the server's
        // answer has been handled before the request is inspected.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String body = Backend.request("advice").getBody().readUtf8();
        assertTrue(body, body.contains("contact=13800138000"));
        // Only the first word is matched, because the space is encoded in the form body.
        assertTrue(body, body.contains("content=Seats"));
        Dialog thanks = ShadowDialog.getLatestDialog();
        thanks.findViewById(R.id.btn_ok).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void badContactIsRefusedAndServerRefusalIsShown() throws InterruptedException {
        submit("Seats too small", "12345");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // No request reached the backend, so the phone check runs before anything is sent.
        assertEquals(0, Backend.requests().size());

        Backend.answer("advice", "{\"code\":\"0001\",\"message\":\"too often\"}");
        Thread.sleep(200); // the screen drops a tap within 150 ms of the last (real clock)
        // An empty contact passes the local check, so this submit does reach the server. The
        // message from the server's code 0001 answer is then shown as a toast.
        submit("Seats too small", "");
        Backend.idleUntil(() -> "too often".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void overlongTextBlocksSubmitButStaysEditable() {
        EditText content = screen.findViewById(R.id.et_suggestcontent);
        // Builds a string of 301 copies of a, which is over the content limit. Setting it back to
        // one character re-enables the button.
        content.setText(new String(new char[301]).replace('\0', 'a'));
        assertTrue(content.isEnabled()); // the person can still cut it down
        assertFalse(screen.findViewById(R.id.btn_commint).isEnabled());
        content.setText("a");
        assertTrue(screen.findViewById(R.id.btn_commint).isEnabled());
    }
}

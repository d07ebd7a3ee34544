/*
 * Opens the change-password screen for a logged-in user, with isSetPassword set, and checks that
 * two invalid new passwords are turned down on the screen itself. No request reaches the stubbed
 * backend, and the screen stays open. setUp saves user u1 with a token so the screen has a user to
 * act for. submit fills the three fields and taps commit.
 */
package cn.ralledor.phone.user.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.user.bean.VipUser;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    private ChangePasswordActivity screen;

    @Before
    public void setUp() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the app was started through its logo page
        VipUser user = new VipUser();
        user.setUserid("u1");
        user.setClienttoken("tok1");
        SessionStore.getInstance().saveVipUser(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class)
                .putExtra("isSetPassword", true);
        screen = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
    }

    /**
     * The arguments are the old password, the new one and its confirmation, matching the three
     * et_secret fields in that order.
     */
    private void submit(String old, String newer, String confirm) {
        ((EditText) screen.findViewById(R.id.et_secret_old)).setText(old);
        ((EditText) screen.findViewById(R.id.et_secret_new)).setText(newer);
        ((EditText) screen.findViewById(R.id.et_secret_reset)).setText(confirm);
        screen.findViewById(R.id.btn_commit_reset).performClick();
    }

    @Test
    public void badNewPasswordsAreRefusedBeforeAnyRequest() {
        submit("oldpass1", "newpass1", "newpass2"); // confirmation differs
        submit("oldpass1", "short", "short");       // under 6 characters
        // Runs any work the taps posted, so a request sent from a posted task would be recorded
        // before the check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Backend.requests().isEmpty());
        assertFalse(screen.isFinishing());
    }
}

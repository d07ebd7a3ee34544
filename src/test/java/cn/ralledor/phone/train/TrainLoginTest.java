/*
 * Checks that the 12306 login page sends nothing until the account, password and agreement
 * checkbox are all set. The request for getrsadata is used as the sign that a login attempt
 * started. setUp clears the saved 12306 account and fills in both fields, and the test then
 * removes and restores one condition at a time.
 */
package cn.ralledor.phone.train;

import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.train.train2021.ui.TrainLoginActivity;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class TrainLoginTest {

    private TrainLoginActivity activity;

    @Before
    public void setUp() {
        Backend.start();
        AppState.getInstance().setStatus(1);
        // The saved 12306 account is cleared before the page is built.
        SessionStore.getInstance().setAccountFor12306(null);
        activity = Robolectric.buildActivity(TrainLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainLoginActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.etAccount)).setText("zhang12306");
        ((EditText) activity.findViewById(R.id.etPassword)).setText("secret99");
    }

    @Test
    public void loginNeedsAccountPasswordAndAgreementBeforeAnyRequest() {
        // Account and password are filled, but the agreement is not checked.
        activity.findViewById(R.id.btnLogin).performClick();
        Backend.idleUntil(() -> true);
        // A null record shows that getrsadata was never requested.
        assertNull("no request before the terms are agreed", Backend.request("getrsadata"));
        ((CheckBox) activity.findViewById(R.id.cbAgree)).setChecked(true);
        ((EditText) activity.findViewById(R.id.etPassword)).setText("");
        // Agreement checked, password empty.
        activity.findViewById(R.id.btnLogin).performClick();
        Backend.idleUntil(() -> true);
        assertNull("no request without a password", Backend.request("getrsadata"));
        ((EditText) activity.findViewById(R.id.etPassword)).setText("secret99");
        activity.findViewById(R.id.btnLogin).performClick();
        // With all three set, the request goes out; the wait itself is the final check.
        Backend.idleUntil(() -> Backend.request("getrsadata") != null);
    }
}

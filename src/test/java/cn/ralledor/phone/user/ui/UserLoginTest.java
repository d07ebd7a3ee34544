package cn.ralledor.phone.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import java.time.Duration;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    private UserLoginAcitivty login;

    @Before
    public void setUp() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the app was started through its logo page
        SessionStore.getInstance().clear();
        login = Robolectric.buildActivity(UserLoginAcitivty.class).setup().get();
    }

    @Test
    public void passwordLoginStoresTheSessionAndReturnsOk() throws Exception {
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        keys.initialize(1024);
        BigInteger modulus = ((RSAPublicKey) keys.generateKeyPair().getPublic()).getModulus();
        Backend.answer("useraction/getrsadata",
                "{\"data\":{\"module\":\"" + modulus.toString(16) + "\",\"empoent\":\"10001\"}}");
        Backend.answer("app/user/v3.1/login", "{\"code\":\"0000\",\"data\":{\"userid\":\"u1\",\"clienttoken\":\"tok1\"}}");
        login.findViewById(R.id.tv_accountpass).performClick();
        ((EditText) login.findViewById(R.id.et_name)).setText("alice");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // The screen drops a tap that comes within 150 ms of the one before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        login.findViewById(R.id.btn_login).performClick();
        Backend.idleUntil(() -> login.isFinishing());
        assertEquals("tok1", SessionStore.getInstance().getVipUser().getClienttoken());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(Backend.request("v3.1/login").getBody().readUtf8().contains("alice"));
    }
}

/*
 * Drives the password-reset-by-phone page against a fake backend. The backend serves a freshly
 * generated RSA public key, a code request id and a reset reply. The test fills the form, requests
 * a code, waits for the countdown, types the code and submits. It then checks that the reset
 * request echoes the code request's id with the typed code. shown() finds form fields by their
 * visible text or hint.
 */
package cn.ralledor.phone.train;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.train.train2021.ui.TrainForgotPwdByPhoneActivity;

@RunWith(RobolectricTestRunner.class)
public class TrainForgotPwdTest {

    @Test
    public void submitSendsTheTypedCodeWithTheIdOfTheCodeRequest() throws Exception {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        // A new key pair on each run; only the public key's modulus and exponent are served, as
        // hex strings under the field names as they stand.
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        keys.initialize(1024);
        RSAPublicKey key = (RSAPublicKey) keys.generateKeyPair().getPublic();
        Backend.answer("getrsadata", "{\"data\":{\"module\":\"" + key.getModulus().toString(16)
                + "\",\"empoent\":\"" + key.getPublicExponent().toString(16) + "\"}}");
        // The code request answers with requestId r77, which the submit must send back.
        Backend.answer("retrievePwdSmsCode", "{\"status\":\"0000\",\"data\":{\"requestId\":\"r77\"}}");
        Backend.answer("retrievePassword", "{\"status\":\"0000\"}");
        View page = Robolectric.buildActivity(TrainForgotPwdByPhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TrainForgotPwdByPhoneActivity.class)).setup().get().getWindow().getDecorView();

        ((TextView) shown(page, "Id number")).setText("110101199001011234");
        ((TextView) shown(page, "Phone")).setText("13800138000");
        ((TextView) shown(page, "New password")).setText("abc12345");
        ((TextView) shown(page, "Confirm password")).setText("abc12345");
        // This view sends the code request; its label changing to the countdown text shows the
        // request has been answered.
        page.findViewById(R.id.tvNoRegister2).performClick();
        // The code is sent once the button counts down.
        Backend.idleUntil(() -> ((TextView) page.findViewById(R.id.tvNoRegister2)).getText().toString().startsWith("重新获取"));
        ((TextView) shown(page, "Verify code")).setText("123456");
        // The submit button is found by its text, like the fields above.
        shown(page, "Submit").performClick();

        Backend.idleUntil(() -> Backend.request("retrievePassword") != null);
        String body = Backend.request("retrievePassword").getBody().readUtf8();
        // The reset body is form data and must pair requestId=r77 with smsCode=123456.
        assertTrue(body, body.contains("requestId=r77") && body.contains("smsCode=123456"));
    }

    /** The view that shows this word or hint. */
    private static View shown(View v, String word) {
        // A TextView matches when the word equals its text or its hint exactly; a null hint
        // becomes the string "null" and so does not match these words.
        if (v instanceof TextView && (word.contentEquals(((TextView) v).getText()) || word.contentEquals(String.valueOf(((TextView) v).getHint())))) {
            return v;
        }
        // A depth-first walk that returns the first match in child order, or null. The ViewGroup
        // test in the loop condition makes leaf views skip the loop.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

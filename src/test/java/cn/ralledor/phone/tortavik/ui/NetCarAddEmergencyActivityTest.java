/*
 * Checks that a deleted emergency contact stays out of the auto-share list that the page saves
 * when it is left. setUp scripts two contacts, one that shares automatically and one that does
 * not, and scripts success for both the delete call and the auto-share save. The test waits for
 * both rows and lays the list out so the rows exist. It deletes the first contact through its
 * confirm dialog and waits for the delete request. It then presses back and reads the saved share
 * form.
 */
package cn.ralledor.phone.tortavik.ui;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import java.net.URLDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class NetCarAddEmergencyActivityTest {

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }

    @Before
    public void setUp() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run, as LogoActivity marks it
        // C1 shares automatically within a time window; C2 has sharing off, and the saved form
        // must keep that value.
        Backend.answer("wyc_contactlist", "{\"status\":\"0000\",\"contactList\":["
                + "{\"id\":\"C1\",\"passengername\":\"周明\",\"passengerphone\":\"13800000001\",\"isautoshare\":\"1\","
                + "\"autosharestarttime\":\"08:00\",\"autoshareendtime\":\"20:00\"},"
                + "{\"id\":\"C2\",\"passengername\":\"李华\",\"passengerphone\":\"13800000002\",\"isautoshare\":\"0\"}]}");
        Backend.answer("wyc_deletecontact", "{\"status\":\"0000\"}");
        Backend.answer("wyc_autoshare", "{\"status\":\"0000\"}");
    }

    /** Rule: a deleted contact leaves the share list that leaving the page saves; the others keep their own flags. */
    @Test
    public void deletedContactIsNotSavedOnLeaving() throws Exception {
        NetCarAddEmergencyActivity page = Robolectric.buildActivity(NetCarAddEmergencyActivity.class).setup().get();
        ListView contacts = page.findViewById(R.id.emergency_ContactsList);
        Backend.idleUntil(() -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 2);
        // Measuring and laying out the list creates its row views; before that, getChildAt(0)
        // returns null.
        contacts.measure(0, 0);
        contacts.layout(0, 0, 320, 400);
        // Row 0 is C1, the first contact in the answer.
        contacts.getChildAt(0).findViewById(R.id.iv_delete_passenger).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btn_right).performClick(); // 确认
        Backend.idleUntil(() -> Backend.request("wyc_deletecontact") != null);
        // Leaving the page is what sends the share list, so back is pressed only after the delete
        // request has gone out.
        page.onBackPressed();
        Backend.idleUntil(() -> Backend.request("wyc_autoshare") != null);
        // The form is URL-encoded, so it is decoded as UTF-8 before the JSON entries are searched.
        String form = URLDecoder.decode(Backend.request("wyc_autoshare").getBody().readUtf8(), "UTF-8");
        // C1 must not appear anywhere in the form, and C2 must appear with its own flag 0,
        // unchanged by the delete.
        assertTrue(form, !form.contains("C1") && form.contains("{\"id\":\"C2\",\"isautoshare\":\"0\"}"));
    }
}

/*
 * Drives the passenger list screen against the test backend. setUp signs in user u1, queues a
 * two-passenger answer for the list query, and waits until the adapter holds both rows. Each test
 * queues the answer for the screen's next list reload before the action that triggers that reload,
 * so the reload gets the new list. shownName forces a measure and layout so the ListView creates
 * row views before they are read.
 */
package cn.ralledor.phone.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.user.bean.VipUser;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class RiderManagerTest {

    private RiderManagerActivity screen;
    private ListView list;

    @Before
    public void setUp() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the app was started through its logo page
        VipUser user = new VipUser();
        user.setUserid("u1");
        user.setClienttoken("tok1");
        SessionStore.getInstance().saveVipUser(user);
        Backend.answer("passenger/v3.1/getList", "{\"code\":\"0000\",\"data\":["
                + "{\"id\":\"p1\",\"name\":\"Zhang San\",\"idnum\":\"110101199001011234\"},"
                + "{\"id\":\"p2\",\"name\":\"Li Si\",\"idnum\":\"110101199001015678\"}]}");
        screen = Robolectric.buildActivity(RiderManagerActivity.class).setup().get();
        list = screen.findViewById(R.id.lv_passengers);
        // Waiting on the adapter count, not a fixed time, means the list answer has been parsed
        // and applied before any test starts.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 2);
    }

    private String shownName(int row) {
        // A ListView has no row views until it is laid out. A tall 4000-pixel bound gives views to
        // the few rows these tests use, and with no scrolling the child index equals the adapter
        // position.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void listsTheUsersPassengers() {
        assertEquals("Zhang San", shownName(0));
        assertEquals("Li Si", shownName(1));
    }

    @Test
    public void deletingAPassengerAfterConfirmSendsItsIdAndReloads() {
        Backend.answer("passenger/deletepi", "{\"success\":true,\"message\":\"deleted\"}");
        // Called only for its layout side effect, so the second row's views (Li Si, id p2) exist
        // before its delete button is clicked.
        shownName(0);
        list.getChildAt(1).findViewById(R.id.btn_del).performClick();
        // Queued before confirming, because confirming sends the delete and the screen then
        // reloads the list, which must now come back with one passenger.
        Backend.answer("passenger/v3.1/getList", "{\"code\":\"0000\",\"data\":["
                + "{\"id\":\"p1\",\"name\":\"Zhang San\",\"idnum\":\"110101199001011234\"}]}");
        // The delete waits for confirmation in a dialog; clicking btn2 in the latest dialog
        // confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        Backend.idleUntil(() -> list.getAdapter().getCount() == 1);
        String body = Backend.request("passenger/deletepi").getBody().readUtf8();
        // The body is form-encoded text, so substring checks find the clicked row's id p2 and the
        // signed-in user's id.
        assertTrue(body, body.contains("piIds=p2"));
        assertTrue(body, body.contains("userId=u1"));
        assertEquals("Zhang San", shownName(0));
    }

    @Test
    public void addingAPassengerSendsTheTypedDetailsAndReloads() {
        Backend.answer("passenger/addpi", "{\"success\":true,\"message\":\"added\"}");
        screen.findViewById(R.id.passenger_add).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the editor is added and laid out
        type(R.id.et_name, "WangWu");
        type(R.id.et_card_number, "110101199001019999");
        type(R.id.et_phone, "13800000000");
        // Queued before confirming so the reload after the add gets three passengers; the new one
        // comes third, which is why shownName(2) reads it.
        Backend.answer("passenger/v3.1/getList", "{\"code\":\"0000\",\"data\":["
                + "{\"id\":\"p1\",\"name\":\"Zhang San\",\"idnum\":\"110101199001011234\"},"
                + "{\"id\":\"p2\",\"name\":\"Li Si\",\"idnum\":\"110101199001015678\"},"
                + "{\"id\":\"p3\",\"name\":\"WangWu\",\"idnum\":\"110101199001019999\"}]}");
        screen.findViewById(R.id.btn_confirm).performClick();
        Backend.idleUntil(() -> list.getAdapter().getCount() == 3);
        String body = Backend.request("passenger/addpi").getBody().readUtf8();
        assertTrue(body, body.contains("passengerInfo.name=WangWu"));
        assertTrue(body, body.contains("passengerInfo.idnum=110101199001019999"));
        assertTrue(body, body.contains("passengerInfo.phonenum=13800000000"));
        assertTrue(body, body.contains("passengerInfo.userid=u1"));
        assertEquals("WangWu", shownName(2));
    }

    private void type(int id, String text) {
        EditText field = screen.findViewById(id);
        field.requestFocus();
        shadowOf(screen).setCurrentFocus(field); // confirming hides the keyboard of the focused field
        field.setText(text);
    }
}

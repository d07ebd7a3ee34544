/*
 * Fills in and submits the add-passenger page as reached from the intercity order, then checks the
 * posted form and the passenger list reloaded afterwards. Backend answers the add call, and
 * answers the list call with two passengers that already include the new one. A held list of
 * exactly two therefore shows that the reload replaced the list rather than adding to it. tearDown
 * empties the static list and the session user for later tests.
 */
package cn.ralledor.phone.tortavik.appointment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.OftenUseHolder;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.user.bean.VipUser;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class AddPassengerActivityTest {

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
        SessionStore.getInstance().saveVipUser(null);
        // OftenUseHolder.oftenUseList is static and filled by the page, so it is reset to an empty
        // list.
        OftenUseHolder.oftenUseList = new java.util.ArrayList<cn.ralledor.phone.order.bean.OftenUse>();
    }

    /** Job: the intercity order's new passenger is saved, and the reloaded list holds each passenger once. */
    @Test
    public void addsAPassengerAndKeepsTheReloadedListOnce() throws InterruptedException {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        VipUser user = new VipUser();
        user.setUserid("u1");
        user.setClienttoken("tok1");
        SessionStore.getInstance().saveVipUser(user);
        // Backend answers with the longest registered part that a path contains, so each of these
        // two path parts answers its own call.
        Backend.answer("passenger/addpi", "{\"success\":true,\"message\":\"added\"}");
        Backend.answer("passenger/v3.1/getList", "{\"code\":\"0000\",\"data\":["
                + "{\"id\":\"p1\",\"name\":\"Zhang San\",\"idnum\":\"110101199001011234\"},"
                + "{\"id\":\"p2\",\"name\":\"WangWu\",\"idnum\":\"110101199001019999\"}]}");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), AddPassengerActivity.class)
                .putExtra("classname", "TortavikApplyOrderActivity").putExtra("stautename", "add");
        AddPassengerActivity page = Robolectric.buildActivity(AddPassengerActivity.class, in).setup().get();
        ((EditText) page.findViewById(R.id.et_name)).setText("WangWu");
        ((EditText) page.findViewById(R.id.et_card_num)).setText("110101199001019999");
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800000000");
        Thread.sleep(200); // a person's tap: the page drops taps within 150 ms of the last
        page.findViewById(R.id.btn_commint_passenger).performClick();
        // Waits until the page finishes; by then the test expects both the add request and the
        // reloaded list to be in place.
        Backend.idleUntil(() -> page.isFinishing());
        String body = Backend.request("passenger/addpi").getBody().readUtf8();
        assertTrue(body, body.contains("passengerInfo.name=WangWu"));
        // Two, not three: the reloaded list holds each of the answer's two passengers once.
        assertEquals(2, OftenUseHolder.oftenUseList.size());
    }
}

/*
 * Exercises the ship order form with two riders already picked and a signed-in user. setUp gives
 * the order-init endpoint one sailing and grade, fills the shared rider cache, stores a user with
 * a client token, and starts ShipOrderFillActivity with the plan, grade and price type the list
 * screen passes on. It waits until the sailing time shows, checks that no log-in page was opened,
 * and fills in the contact fields. One test submits the form and follows it to the payment page.
 * The other checks that the missing agreement and a malformed phone number are each refused before
 * any order request.
 */
package cn.ralledor.phone.ship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URLDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ralledor.phone.R;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.ship.ui.ShipOrderFillActivity;
import cn.ralledor.phone.ship.ui.ShipPayListActivity;
import cn.ralledor.phone.specialline.data.PassengerCache;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class ShipOrderFillActivityTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // The order-init reply gives one sailing at 08:30:00 and grade B2 priced 120.5, and the
        // form prices that per rider.
        Backend.answer("ship/interface/orderinit", "{\"code\":\"0000\",\"data\":{\"issellcar\":\"0\","
                + "\"shift\":{\"saildate\":\"2026-12-20\",\"sailtime\":\"08:30:00\",\"totime\":\"10:05:00\",\"startportname\":\"北港\"},"
                + "\"berthgrade\":{\"berthgradeid\":\"B2\",\"pricename\":\"二等\",\"price\":\"120.5\"}}}");
        // The rider cache is static and shared between tests, so it is emptied before the two
        // riders are added and emptied again in tearDown.
        PassengerCache.selectedPassengers.clear();
        for (String name : new String[]{"张三", "李四"}) {
            OftenUse rider = new OftenUse();
            rider.setName(name);
            rider.setCardid("11010119900101001" + name.length());
            PassengerCache.selectedPassengers.add(rider);
        }
        // These are the extras the list screen sends for plan P9, grade B2 and price type T2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShipOrderFillActivity.class)
                .putExtra("planid", "P9").putExtra("berthgradeid", "B2").putExtra("pricetypeid", "T2");
        VipUser user = new VipUser();
        user.setClienttoken("T1");
        // A stored VipUser with a client token makes the form treat the person as signed in.
        SessionStore.getInstance().saveVipUser(user);
        activity = Robolectric.buildActivity(ShipOrderFillActivity.class, intent).setup().get();
        // The form is ready once starttime shows the sailing's 08:30.
        Backend.idleUntil(() -> "08:30".equals(text(R.id.starttime)));
        // A signed-in user is not sent to the log-in page.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(UserLoginAcitivty.class.getName(), started.getComponent().getClassName());
        }
        ((EditText) activity.findViewById(R.id.ed_contact_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.ed_contact_phone)).setText("13800138000");
    }

    @After
    public void tearDown() {
        PassengerCache.selectedPassengers.clear();
        // Replaces the signed-in user from setUp so that it does not carry into other tests.
        SessionStore.getInstance().saveVipUser(null);
    }

    private String text(int id) {
        // Reads a TextView's current text as a plain String.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void filledFormSubmitsTheOrderAndOpensItsPayment() throws Exception {
        assertEquals("241.0", text(R.id.tv_order_total)); // two riders at 120.5
        // The createorder reply is set only in this test. The refusal test can therefore check
        // that no order request was made at all.
        Backend.answer("ship/interface/createorder", "{\"code\":\"0000\",\"data\":{\"orderno\":\"S100\"}}");
        ((CheckBox) activity.findViewById(R.id.cbtn_agreement)).setChecked(true);
        activity.findViewById(R.id.btn_create_order).performClick();
        Backend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // The body is URL-decoded first, so the JSON inside it and the rider name 李四 can be
        // matched as plain text.
        String body = URLDecoder.decode(Backend.request("createorder").getBody().readUtf8(), "UTF-8");
        // planid is sent as a form field, while the grade id appears quoted inside a JSON part of
        // the same body.
        assertTrue(body, body.contains("planid=P9"));
        assertTrue(body, body.contains("\"berthgradeid\":\"B2\"") && body.contains("李四"));
        assertTrue(body, body.contains("13800138000"));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShipPayListActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("S100", pay.getStringExtra("orderno"));
    }

    @Test
    public void formIsRefusedWithoutAgreementOrWithABadPhone() throws Exception {
        // This first tap comes with the agreement unchecked, so the toast asks for consent.
        activity.findViewById(R.id.btn_create_order).performClick();
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请同意"));

        ((CheckBox) activity.findViewById(R.id.cbtn_agreement)).setChecked(true);
        ((EditText) activity.findViewById(R.id.ed_contact_phone)).setText("12345");
        Thread.sleep(200); // the screen drops taps within 150 ms of the last one
        activity.findViewById(R.id.btn_create_order).performClick();
        Backend.idleUntil(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused tap reaches the server.
        assertNull(Backend.request("createorder"));
    }
}

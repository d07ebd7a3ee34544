/*
 * Tests the plane order form, which opens with a prepare bean and the flight and price ids as
 * intent extras, for a logged-in member. The stored passenger ids make the first adult in the
 * passenger reply come up already selected. setUp waits until that passenger is listed and reaches
 * the submit view through the data binding. The tests then cover a full submit that leads to
 * payment, a submit refused while the terms are unchecked, and a result from the passenger list
 * that changes which passenger is checked.
 */
package cn.ralledor.phone.plane.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.databinding.ActivityPlaneApplyOrderBinding;
import cn.ralledor.phone.plane.bean.PlaneOrderPrepareRespond;
import cn.ralledor.phone.plane.bean.PlanePassenger;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.user.bean.VipUser;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class PlaneApplyOrderActivityTest {

    /**
     * Rebuilt by setUp for each test, together with its binding and submit view.
     */
    private PlaneApplyOrderActivity activity;
    private ActivityPlaneApplyOrderBinding binding;
    private View submit;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        AppState.getInstance().setStatus(1);
        VipUser user = new VipUser();
        user.setClienttoken("token");
        SessionStore.getInstance().saveVipUser(user);
        // The passenger chosen on an earlier order is selected again.
        SessionStore.getInstance().setPassengersForFjp("A1,");
        Backend.answer("/plane/v2/order/passenger", "{\"code\":\"0000\",\"data\":{\"adultpassengers\":["
                + "{\"id\":\"A1\",\"name\":\"张三\",\"canuse\":1,\"airtickettype\":\"ADT\"}],\"childpassengers\":[]}}");
        PlaneOrderPrepareRespond prepare = new PlaneOrderPrepareRespond();
        // maxpassenger 5 leaves room for the one or two passengers used here, and the adult price
        // gives the form a fare to total.
        prepare.maxpassenger = 5;
        prepare.cabin = new PlaneOrderPrepareRespond.FlightInfoBean();
        prepare.cabin.adultprice = "500";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaneApplyOrderActivity.class)
                .putExtra("suppliercode", "S").putExtra("flightid", "F1").putExtra("priceid", "P1")
                .putExtra("departdate", "2030-05-01").putExtra("orderdate", prepare);
        activity = Robolectric.buildActivity(PlaneApplyOrderActivity.class, intent).setup().get();
        binding = activity.getBinding();
        // The submit view is read by reflection from the binding's actionText field. If that
        // view's id is renamed in the layout, setUp fails with NoSuchFieldException.
        java.lang.reflect.Field field = binding.getClass().getDeclaredField("actionText");
        field.setAccessible(true);
        submit = (View) field.get(binding);
        // Every test starts only after the passenger reply has filled the list with exactly one
        // passenger.
        Backend.idleUntil(() -> binding.recyclerView.getAdapter().getItemCount() == 1);
    }

    @Test
    public void submittingWithAPassengerCreatesTheOrderAndOpensPayment() {
        Backend.answer("/plane/v2/order/create", "{\"code\":\"0000\",\"data\":{\"orderno\":\"N1\"}}");
        // The terms must be agreed before a submit is accepted; the second test covers the
        // refusal.
        binding.agreeCheckBox.performClick();
        submit.performClick();
        // The seat dialog shows for a few seconds, then payment opens.
        Backend.idleUntil(() -> {
            // Each poll advances the main looper clock by one second, so the delayed start of the
            // payment page can fire while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        String form = Backend.request("order/create").getBody().readUtf8();
        // The form body must name flight F1 and passenger A1; on failure the whole form is printed
        // as the assertion message.
        assertTrue(form, form.contains("order.flightid=F1") && form.contains("A1"));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlanePayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("N1", pay.getStringExtra("orderno"));
    }

    @Test
    public void submitIsRefusedUntilTheTermsAreAgreed() {
        submit.performClick();
        // Idling runs everything the click posted, so a missing create request means the submit
        // really was refused, not merely delayed.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Backend.request("order/create"));
    }

    @Test
    public void thePassengerPickedInTheListIsTheOneChecked() {
        // A12 begins with the stored id A1. The returned "[A12]" also contains "A1", so only a
        // match on the whole id leaves A1 unchecked.
        Backend.answer("/plane/v2/order/passenger", "{\"code\":\"0000\",\"data\":{\"adultpassengers\":["
                + "{\"id\":\"A1\",\"name\":\"张三\",\"canuse\":1,\"airtickettype\":\"ADT\"},"
                + "{\"id\":\"A12\",\"name\":\"李四\",\"canuse\":1,\"airtickettype\":\"ADT\"}],\"childpassengers\":[]}}");
        binding.getViewModel().gotoPassengerList();
        shadowOf(Looper.getMainLooper()).idle();
        // The passenger list is started for a result; its intent is needed to hand the result
        // back.
        Intent list = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The passenger list returns its ids in its list form; only 李四 was picked.
        shadowOf(activity).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("selectPassengerIds", "[A12]"));
        // The refreshed reply holds two passengers, and the check below runs only once both are in
        // the view model.
        Backend.idleUntil(() -> binding.getViewModel().getPassengers().getValue().size() == 2);
        List<String> checked = new ArrayList<>();
        for (PlanePassenger p : binding.getViewModel().getPassengers().getValue()) {
            if (p.vdisplaycheckstatus) {
                checked.add(p.id);
            }
        }
        // Only A12 may be checked: the list result replaces the earlier stored choice instead of
        // adding to it.
        assertEquals("[A12]", checked.toString());
    }
}

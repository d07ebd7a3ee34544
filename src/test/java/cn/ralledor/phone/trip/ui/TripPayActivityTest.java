/*
 * Checks that the trip pay screen, given an order bean through the "data" extra, starts the
 * pay-way selection page when pay is tapped. It also checks that the order code is passed on as
 * "orderno".
 */
package cn.ralledor.phone.trip.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.around.order.ui.AroundOrderPaySelectedActivity;
import cn.ralledor.phone.trip.bean.OrderResult.DataBean;

@RunWith(RobolectricTestRunner.class)
public class TripPayActivityTest {

    @Test
    public void payOpensThePayWayPageWithTheOrder() {
        // Order code, price and pay time are the only fields set, and the code T1 is what the next
        // page must receive.
        DataBean order = new DataBean();
        order.setOrderCode("T1");
        order.setPayPrice("58");
        order.setPayTime("900000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripPayActivity.class).putExtra("data", order);
        TripPayActivity pay = Robolectric.buildActivity(TripPayActivity.class, intent).setup().get();
        // As on a device: a page the manifest does not declare cannot be started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pay.findViewById(R.id.tv_pay).performClick();
        // Returns the intent the click started; if the tap started nothing, this is null and the
        // following getComponent call fails.
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(AroundOrderPaySelectedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T1", next.getStringExtra("orderno"));
    }
}

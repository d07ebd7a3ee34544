/*
 * Tests the ship passenger picker against the static passenger cache that it shares with the ship
 * order form. A chosen passenger without a card id must stay chosen when confirm is refused.
 * tearDown resets the app status and the cache so later tests start empty.
 */
package cn.ralledor.phone.ship;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.ship.ui.ShipChoicePassengersActivity;
import cn.ralledor.phone.specialline.data.PassengerCache;

@RunWith(RobolectricTestRunner.class)
public class ShipChoicePassengersActivityTest {

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
        // The cache fields are static, so the maximum and the selection must be put back by hand
        // or they would reach the next test.
        PassengerCache.maxCount = 0;
        PassengerCache.selectedPassengers = new java.util.ArrayList<OftenUse>();
    }

    @Test
    public void aChosenPassengerWithoutCardIdStaysChosenWhenConfirmIsRefused() {
        AppState.getInstance().setStatus(1); // the logo page has run
        OftenUse chosen = new OftenUse();
        chosen.setId("p1");
        chosen.setName("Zhang San");
        chosen.setMobile("13800000000");
        // A maximum of 5 means the refusal below cannot come from the passenger count.
        PassengerCache.maxCount = 5;
        PassengerCache.selectedPassengers.clear();
        // The passenger has an id, name and mobile but no card id.
        PassengerCache.selectedPassengers.add(chosen);
        // As the ship order form opens it.
        ShipChoicePassengersActivity page = Robolectric.buildActivity(ShipChoicePassengersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShipChoicePassengersActivity.class)
                        .putExtra("from", "OrderFill").putExtra("supportTypeList", "1"))
                .setup().get();
        // Confirming with that passenger is refused.
        page.findViewById(R.id.tv_complete).performClick();
        // The refusal leaves the one chosen passenger in the cache.
        assertEquals(1, PassengerCache.selectedPassengers.size());
    }
}

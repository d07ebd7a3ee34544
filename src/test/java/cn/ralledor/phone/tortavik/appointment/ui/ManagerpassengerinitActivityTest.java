/*
 * Checks, under Robolectric, that confirming the passenger picker opened from the intercity order
 * form keeps a chosen passenger who has no card id when the confirm is refused. The test puts one
 * chosen passenger and a flag into the shared holder before it builds the page. It then clicks
 * complete and reads the holder back. tearDown restores the holder's static fields, so later tests
 * start from an empty list.
 */
package cn.ralledor.phone.tortavik.appointment.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.OftenUseHolder;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.order.bean.OftenUse;

@RunWith(RobolectricTestRunner.class)
public class ManagerpassengerinitActivityTest {

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
        // OftenUseHolder's fields are static and outlive the test; resetting the flag and giving
        // it a fresh list keeps this test's passenger out of the next one.
        OftenUseHolder.flag = 1;
        OftenUseHolder.selectedOftenUses = new java.util.ArrayList<OftenUse>();
    }

    @Test
    public void aChosenPassengerWithoutCardIdStaysChosenWhenConfirmIsRefused() {
        AppState.getInstance().setStatus(1); // the logo page has run
        OftenUse chosen = new OftenUse();
        chosen.setId("p1");
        chosen.setName("Zhang San");
        // The holder is filled before the page is built, so the page opens with this passenger
        // already chosen.
        OftenUseHolder.flag = 5;
        OftenUseHolder.selectedOftenUses.clear();
        OftenUseHolder.selectedOftenUses.add(chosen);
        // As the intercity order form opens it.
        ManagerpassengerinitActivity page = Robolectric.buildActivity(ManagerpassengerinitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagerpassengerinitActivity.class)
                        .putExtra("from", "TortaVik").putExtra("supportTypeList", "1"))
                .setup().get();
        page.findViewById(R.id.tv_complete).performClick();
        // Still exactly one entry: the refused confirm left the selection as it was instead of
        // clearing it.
        assertEquals(1, OftenUseHolder.selectedOftenUses.size());
    }
}

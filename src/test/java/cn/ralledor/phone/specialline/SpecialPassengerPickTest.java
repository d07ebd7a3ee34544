/*
 * Opens two passenger-pick pages as the order forms open them, each with one chosen passenger who
 * has no card id, and taps the complete button. Each test then checks that the chosen list still
 * holds that one passenger. The first page reads its choice from OftenUseHolder and the second
 * from PassengerCache. Both hold static state that outlives a test, so tearDown sets them back.
 */
package cn.ralledor.phone.specialline;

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
import cn.ralledor.phone.specialline.data.PassengerCache;
import cn.ralledor.phone.specialline.order.ui.ManagerpassengerinitActivity;
import cn.ralledor.phone.specialline.order.ui.SpecialManagerPassengerinitActivity;

@RunWith(RobolectricTestRunner.class)
public class SpecialPassengerPickTest {

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
        // Static fields keep their values across tests, so each is reset: the holder to flag 1 and
        // an empty list, the cache to a max count of 0 and an empty list.
        OftenUseHolder.flag = 1;
        OftenUseHolder.selectedOftenUses = new java.util.ArrayList<OftenUse>();
        PassengerCache.maxCount = 0;
        PassengerCache.selectedPassengers = new java.util.ArrayList<OftenUse>();
    }

    @Test
    public void aChosenPassengerWithoutCardIdStaysChosenWhenConfirmIsRefused() {
        AppState.getInstance().setStatus(1); // the logo page has run
        OftenUse chosen = new OftenUse();
        chosen.setId("p1");
        chosen.setName("Zhang San");
        // The holder is filled before the page is built, because setup() runs the page's creation
        // against whatever it holds at that moment.
        OftenUseHolder.flag = 5;
        // Clearing first leaves exactly one chosen passenger (p1, with a name but no card id),
        // which is the 1 the final size check expects.
        OftenUseHolder.selectedOftenUses.clear();
        OftenUseHolder.selectedOftenUses.add(chosen);
        // As the special line order form opens it.
        SpecialManagerPassengerinitActivity page = Robolectric.buildActivity(SpecialManagerPassengerinitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpecialManagerPassengerinitActivity.class)
                        .putExtra("from", "OrderFill").putExtra("supportTypeList", "1"))
                .setup().get();
        // The complete tap is made while the only chosen passenger lacks a card id; a size still
        // of 1 means the choice was not dropped.
        page.findViewById(R.id.tv_complete).performClick();
        assertEquals(1, OftenUseHolder.selectedOftenUses.size());
    }

    @Test
    public void aPassengerWithoutCardIdStaysChosenWhenTheDirectBusConfirmIsRefused() {
        AppState.getInstance().setStatus(1); // the logo page has run
        OftenUse chosen = new OftenUse();
        chosen.setId("p1");
        chosen.setName("Zhang San");
        chosen.setMobile("13800000000");
        // The cache is filled before the page is built: a max count of 5 and one passenger, p1,
        // who has a name and a mobile but no card id.
        PassengerCache.maxCount = 5;
        PassengerCache.selectedPassengers.clear();
        PassengerCache.selectedPassengers.add(chosen);
        // As the direct bus (ztc) order form opens it.
        ManagerpassengerinitActivity page = Robolectric.buildActivity(ManagerpassengerinitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagerpassengerinitActivity.class)
                        .putExtra("from", "OrderFill").putExtra("supportTypeList", "1"))
                .setup().get();
        // Same check for this page: after the tap, the cache must still hold its one passenger.
        page.findViewById(R.id.tv_complete).performClick();
        assertEquals(1, PassengerCache.selectedPassengers.size());
    }
}

/*
 * Checks that the passenger picker opened from the city car call page keeps an already chosen
 * passenger who has no card id when the confirm is refused. Before the page is built, the test
 * seeds the static TortaVikCache with a passenger limit and one chosen passenger. It then taps
 * complete and checks that the list still holds that passenger. tearDown restores both static
 * fields.
 */
package cn.ralledor.phone.tortavik.ui;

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
import cn.ralledor.phone.tortavik.data.TortaVikCache;

@RunWith(RobolectricTestRunner.class)
public class ManagerpassengerinitActivityTest {

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
        TortaVikCache.maxPassengerCount = 0;
        // The cache's static fields survive between tests, so the limit goes back to 0 and the
        // list is replaced by a new empty one.
        TortaVikCache.selectedList = new java.util.ArrayList<OftenUse>();
    }

    @Test
    public void aChosenPassengerWithoutCardIdStaysChosenWhenConfirmIsRefused() {
        AppState.getInstance().setStatus(1); // the logo page has run
        OftenUse chosen = new OftenUse();
        chosen.setId("p1");
        chosen.setName("Zhang San");
        chosen.setMobile("13800000000");
        // A limit of 4 leaves room for the one chosen passenger, so the limit is not what refuses
        // the confirm.
        TortaVikCache.maxPassengerCount = 4;
        TortaVikCache.selectedList.clear();
        TortaVikCache.selectedList.add(chosen);
        // As the city car call page opens it.
        ManagerpassengerinitActivity page = Robolectric.buildActivity(ManagerpassengerinitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagerpassengerinitActivity.class)
                        .putExtra("from", "OrderFill").putExtra("supportTypeList", "1"))
                .setup().get();
        page.findViewById(R.id.tv_complete).performClick();
        // One entry remains: the refused confirm kept the passenger instead of clearing the
        // selection.
        assertEquals(1, TortaVikCache.selectedList.size());
    }
}

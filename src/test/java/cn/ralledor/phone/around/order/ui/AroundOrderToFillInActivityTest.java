/*
 * Checks that a traveller chosen in AroundOrderToFillInActivity's list stays checked after the
 * page pauses and resumes, and that a second tap clears the choice. The chosen travellers live in
 * the static AroundCache.selectedPassengers, and the run state lives in AppState, so tearDown
 * resets both to keep later tests independent.
 */
package cn.ralledor.phone.around.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.around.common.AroundCache;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class AroundOrderToFillInActivityTest {

    @After
    public void tearDown() {
        AroundCache.selectedPassengers.clear();
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }

    /** A tapped traveller stays chosen when the list redraws, and a second tap clears the choice. */
    @Test
    public void chosenTravellerStaysCheckedWhenTheListRedraws() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run, as LogoActivity marks it
        OftenUse player = new OftenUse();
        player.setName("张三");
        player.setMobile("13800000000");
        // The traveller is put in the cache before the page is built, so the list shows them as
        // row 0.
        AroundCache.selectedPassengers.add(player);
        ActivityController<AroundOrderToFillInActivity> page = Robolectric.buildActivity(AroundOrderToFillInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AroundOrderToFillInActivity.class)).setup();
        ListView players = page.get().findViewById(R.id.playerList);
        // The main looper is idled so that the list's posted work has run before its rows are
        // read.
        ShadowLooper.idleMainLooper();

        // Tapping the row's contact area chooses the traveller and copies their name into the
        // contact name field.
        players.getChildAt(0).findViewById(R.id.ll_contact).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("张三", ((TextView) page.get().findViewById(R.id.et_contact_name)).getText().toString());
        page.pause().resume(); // back from another screen: the list is refilled and redrawn
        ShadowLooper.idleMainLooper();
        // Child 0 is read again after the redraw, so the check covers the refilled row rather than
        // the view from before.
        assertTrue(((CheckBox) players.getChildAt(0).findViewById(R.id.cbtn_agreement)).isChecked());

        // A second tap on the same traveller should clear the checkbox.
        players.getChildAt(0).findViewById(R.id.ll_contact).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(((CheckBox) players.getChildAt(0).findViewById(R.id.cbtn_agreement)).isChecked());
    }
}

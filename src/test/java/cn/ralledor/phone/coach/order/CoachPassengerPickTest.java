/*
 * Covers the passenger pickers and the add-passenger page of the coach booking flow. The list
 * picker gets the accepted card types, the ids already chosen as a bracketed string such as [p12],
 * and a maximum count. It loads saved passengers from the backend and, on completion, returns the
 * chosen ids in the same bracketed form. Two other pickers read their state from static fields in
 * CoachAppState and CoachConfig, so the tests clear and fill these before building the page. The
 * add page posts a new passenger and returns its id, and GlobalState.oftenUseList is checked for
 * duplicates.
 */
package cn.ralledor.phone.coach.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.order.ui.CoachAddPassengerActivity;
import cn.ralledor.phone.coach.order.ui.CoachManagerPassengerInitActivity;
import cn.ralledor.phone.coach.order.ui.CoachPassengerListActivity;
import cn.ralledor.phone.coach.order.ui.ManagerpassengerinitCoachActivity;
import cn.ralledor.phone.coach.ticket.bean.CoachOrderReady;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.user.bean.VipUser;
import session.GlobalState;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class CoachPassengerPickTest {

    @Test
    public void aPassengerTappedInTheListGoesBackToTheForm() {
        Backend.start();
        AppState.getInstance().setStatus(1);
        Backend.answer("passenger/v3.1/getList", "{\"code\":\"0000\",\"data\":[{\"id\":\"p1\",\"name\":\"Zhang San\","
                + "\"idnum\":\"110101199001011234\",\"cardtype\":\"1\",\"tickettype\":\"1\"}]}");
        // As the order form opens it: the card types the schedule accepts, nobody chosen yet.
        CoachPassengerListActivity list = Robolectric.buildActivity(CoachPassengerListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoachPassengerListActivity.class)
                        .putExtra("specialcertsupport", "1").putExtra("selectPassengerIds", "[]").putExtra("maxPassenger", 5))
                .setup().get();
        View root = list.getWindow().getDecorView();
        // The list loads asynchronously, so the row is awaited before it is tapped.
        Backend.idleUntil(() -> CoachViews.findText(root, "Zhang San") != null);

        ((View) CoachViews.findText(root, "Zhang San").getParent()).performClick();
        // Completing sends the selection back as the page result.
        list.findViewById(R.id.tv_complete).performClick();
        // The chosen id comes back in the passengerIds extra as [p1].
        assertEquals("[p1]", shadowOf(list).getResultIntent().getStringExtra("passengerIds"));
    }

    @Test
    public void onlyThePassengerChosenOnTheFormIsShownChosen() {
        Backend.start();
        AppState.getInstance().setStatus(1);
        Backend.answer("passenger/v3.1/getList", "{\"code\":\"0000\",\"data\":[{\"id\":\"p1\",\"name\":\"Zhang San\","
                + "\"idnum\":\"110101199001011234\",\"cardtype\":\"1\",\"tickettype\":\"1\"},{\"id\":\"p12\",\"name\":\"Li Si\","
                + "\"idnum\":\"110101199001015676\",\"cardtype\":\"1\",\"tickettype\":\"1\"}]}");
        // As the order form opens it with Li Si (p12) already chosen.
        CoachPassengerListActivity list = Robolectric.buildActivity(CoachPassengerListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoachPassengerListActivity.class)
                        .putExtra("specialcertsupport", "1").putExtra("selectPassengerIds", "[p12]").putExtra("maxPassenger", 5))
                .setup().get();
        View root = list.getWindow().getDecorView();
        Backend.idleUntil(() -> CoachViews.findText(root, "Li Si") != null);

        // Completing without a tap keeps exactly the preselected p12, and p1, also listed, must
        // stay unchosen.
        list.findViewById(R.id.tv_complete).performClick();
        assertEquals("[p12]", shadowOf(list).getResultIntent().getStringExtra("passengerIds"));
    }

    @Test
    public void theNoChildIdCardLinkShowsWhenTheChildTicketIsChosen() {
        // As the passenger list opens it: a new passenger, adult ticket first.
        CoachAddPassengerActivity add = Robolectric.buildActivity(CoachAddPassengerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoachAddPassengerActivity.class).putExtra("classname", "x")
                        .putExtra("mCoachOrderReady", JsonUtils.fromJson("{\"businfo\":{\"id\":\"B1\"}}", CoachOrderReady.class)))
                .setup().get();
        // Choosing the child ticket option is expected to reveal the no-child-id-card link.
        add.findViewById(R.id.rb_child_idcard).performClick();
        assertTrue(add.findViewById(R.id.tv_no_child_idcard).isShown());
    }

    @Test
    public void aChosenPassengerWithoutCardIdStaysChosenWhenConfirmIsRefused() {
        OftenUse chosen = new OftenUse();
        chosen.setId("p1");
        chosen.setName("Zhang San");
        // The static selection may hold entries from an earlier test, so it is cleared first.
        CoachAppState.selectedOftenUses.clear();
        CoachAppState.selectedOftenUses.add(chosen);
        ManagerpassengerinitCoachActivity page = Robolectric.buildActivity(ManagerpassengerinitCoachActivity.class).setup().get();
        // Zhang San has no card id, so confirming is expected to be refused.
        page.findViewById(R.id.btn_make_appointment).performClick();
        // The shared selection must still hold its one entry.
        assertEquals(1, CoachAppState.selectedOftenUses.size());
    }

    @Test
    public void addingAPassengerKeepsEachSavedPassengerOnceInTheSharedList() {
        Backend.start();
        AppState.getInstance().setStatus(1);
        VipUser user = new VipUser();
        user.setUserid("u1");
        SessionStore.getInstance().saveVipUser(user);
        // As the order form left it: the one saved passenger.
        OftenUse saved = new OftenUse();
        saved.setId("p1");
        // The shared list starts with p1 only.
        GlobalState.oftenUseList.clear();
        GlobalState.oftenUseList.add(saved);
        Backend.answer("passenger/addpi", "{\"success\":true,\"message\":\"ok\"}");
        // After the add, the server lists the new p2 before p1.
        Backend.answer("passenger/v3.1/getList", "{\"code\":\"0000\",\"data\":[{\"id\":\"p2\",\"name\":\"Wang\"},{\"id\":\"p1\",\"name\":\"Zhang\"}]}");
        CoachAddPassengerActivity add = Robolectric.buildActivity(CoachAddPassengerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoachAddPassengerActivity.class).putExtra("classname", "OrderFill")
                        .putExtra("mCoachOrderReady", JsonUtils.fromJson("{\"businfo\":{\"id\":\"B1\"}}", CoachOrderReady.class)))
                .setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("Wang");
        ((EditText) add.findViewById(R.id.et_card_number)).setText("110105198805120034");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13700137000");
        // Confirm posts to passenger/addpi, and the page is expected to finish with the new
        // passenger's id.
        add.findViewById(R.id.btn_confirm).performClick();
        Backend.idleUntil(add::isFinishing);
        assertEquals("p2", shadowOf(add).getResultIntent().getStringExtra("passengerIds"));
        // Two, not three: p1, already in the shared list, must not be appended again.
        assertEquals(2, GlobalState.oftenUseList.size());
    }

    @Test
    public void aPassengerWithoutPhoneTappedOnThePickerLeavesTheSelectionWhenConfirmIsRefused() {
        OftenUse chosen = new OftenUse();
        chosen.setId("p1");
        chosen.setName("Zhang San");
        chosen.setCardid("110101199001011234");
        chosen.setMobile("13700137000");
        chosen.setCardtype("1");
        OftenUse noPhone = new OftenUse();
        noPhone.setId("p2");
        noPhone.setName("Li Si");
        noPhone.setCardid("110101199001015676");
        noPhone.setCardtype("1");
        // A fresh mutable list of both passengers. reloadOftenUses is false and no backend is
        // started here, so the page is expected to show these two.
        CoachConfig.oftenUses = new ArrayList<>(Arrays.asList(chosen, noPhone));
        CoachConfig.reloadOftenUses = false;
        // The static selection is reset to just the first passenger.
        CoachConfig.selectedPassengers.clear();
        CoachConfig.selectedPassengers.add(chosen);
        CoachManagerPassengerInitActivity page = Robolectric.buildActivity(CoachManagerPassengerInitActivity.class).setup().get();
        ((View) CoachViews.findText(page.getWindow().getDecorView(), "Li Si").getParent()).performClick();
        // Li Si has no mobile, so completing is expected to be refused.
        page.findViewById(R.id.tv_complete).performClick();
        // The selection must still be exactly the first passenger, with Li Si neither added nor
        // swapped in.
        assertEquals(Arrays.asList(chosen), CoachConfig.selectedPassengers);
    }
}

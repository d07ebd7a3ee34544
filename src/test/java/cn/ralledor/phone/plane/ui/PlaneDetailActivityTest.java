/*
 * Tests the flight detail page, built from a cabin list with one economy and one business cabin.
 * The first test books the economy row, which checks the flight and prepares the order before the
 * order form opens. The other tests switch to the business tab, once with a business cabin and
 * once with none. The booking test lays the list out by hand so that the row's booking button
 * exists before it is clicked.
 */
package cn.ralledor.phone.plane.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.plane.adapter.PlaneDetailAdapter;
import cn.ralledor.phone.plane.bean.PlaneCabinListRespond;
import cn.ralledor.phone.plane.bean.PlaneEconomyCabinsBean;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.user.bean.VipUser;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class PlaneDetailActivityTest {

    /**
     * Built in setUp; the last test replaces it with a page that has no business cabins.
     */
    private PlaneDetailActivity activity;

    @Before
    public void setUp() {
        Backend.start();
        AppState.getInstance().setStatus(1);
        VipUser user = new VipUser();
        user.setClienttoken("token");
        SessionStore.getInstance().saveVipUser(user);
        // P1 is the only economy cabin and P2 the only business cabin, so each tab's single row
        // can be identified by its price id.
        PlaneCabinListRespond cabins = new PlaneCabinListRespond();
        cabins.suppliercode = "S";
        cabins.flightid = "F1";
        PlaneEconomyCabinsBean cabin = new PlaneEconomyCabinsBean();
        cabin.priceid = "P1";
        cabins.economycabins = Collections.singletonList(cabin);
        PlaneEconomyCabinsBean business = new PlaneEconomyCabinsBean();
        business.priceid = "P2";
        cabins.businesscabins = Collections.singletonList(business);
        // isselectspace is "1" in every test here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaneDetailActivity.class)
                .putExtra("departcityname", "北京").putExtra("reachcityname", "上海")
                .putExtra("departdate", "2030-05-01").putExtra("isselectspace", "1")
                .putExtra("planeCabinList", cabins);
        activity = Robolectric.buildActivity(PlaneDetailActivity.class, intent).setup().get();
    }

    /**
     * Taps the booking button of the first row on the tab shown first.
     */
    private void book() {
        RecyclerView list = activity.findViewById(R.id.flightListView);
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // RecyclerView returns no view holder until it has been measured and laid out, so the list
        // is given a fixed 1080 by 1920 frame first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.booking_text_view).performClick();
    }

    @Test
    public void bookingACabinChecksTheFlightAndOpensTheOrderForm() {
        // The flight check answers type "0", after which the page is expected to go on to prepare
        // the order.
        Backend.answer("/plane/v1/flight/check", "{\"code\":\"0000\",\"data\":{\"type\":\"0\"}}");
        Backend.answer("/plane/v1/order/prepare", "{\"code\":\"0000\",\"data\":{\"maxpassenger\":5}}");
        book();
        Backend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaneApplyOrderActivity.class.getName(), form.getComponent().getClassName());
        // The prepare request carries the price id of the booked economy cabin, P1.
        assertEquals("P1", Backend.request("order/prepare").getRequestUrl().queryParameter("priceid"));
        assertEquals("F1", form.getStringExtra("flightid"));
        // The prepare reply is handed to the order form as "orderdate".
        assertNotNull(form.getSerializableExtra("orderdate"));
    }

    @Test
    public void theBusinessTabListsTheBusinessCabins() {
        RecyclerView list = activity.findViewById(R.id.flightListView);
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // status_text switches the list to business cabins.
        activity.findViewById(R.id.status_text).performClick();
        // After the switch the adapter holds the business cabin P2 in place of P1.
        assertEquals("P2", ((PlaneEconomyCabinsBean) ((PlaneDetailAdapter) list.getAdapter()).getData().get(0)).priceid);
    }

    @Test
    public void aBusinessTabWithoutCabinsListsNone() {
        PlaneCabinListRespond cabins = new PlaneCabinListRespond();
        PlaneEconomyCabinsBean cabin = new PlaneEconomyCabinsBean();
        cabin.priceid = "P1";
        cabins.economycabins = Collections.singletonList(cabin);
        cabins.businesscabins = Collections.emptyList();
        // Copies the first page's intent and replaces only the cabin list, so the other extras
        // stay the same.
        activity = Robolectric.buildActivity(PlaneDetailActivity.class,
                new Intent(activity.getIntent()).putExtra("planeCabinList", cabins)).setup().get();
        RecyclerView list = activity.findViewById(R.id.flightListView);
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        activity.findViewById(R.id.status_text).performClick();
        // A business tab with an empty list leaves the adapter with no rows.
        assertEquals(0, ((PlaneDetailAdapter) list.getAdapter()).getData().size());
    }
}

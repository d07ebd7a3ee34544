/*
 * Tests of the all-orders page, reached from the main activity's third tab. setUp saves a VipUser
 * with client token T1 before each test, and tearDown saves null afterward. openAllOrders launches
 * MainActivity on tab 2, opens the history journeys page and waits until the type-0 order list has
 * an adapter. allTabList also stores the AllOrdersFragment in allOrders, which the filter tests
 * then call or read.
 */
package cn.ralledor.phone.order.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.coach.order.ui.CoachOrderDetailActivity;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.ui.MainActivity;
import cn.ralledor.phone.user.bean.VipUser;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class AllOrdersTabTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        VipUser user = new VipUser();
        user.setClienttoken("T1");
        SessionStore.getInstance().saveVipUser(user);
    }

    @After
    public void tearDown() {
        SessionStore.getInstance().saveVipUser(null);
    }

    @Test
    public void allOrdersListShowsEveryKindAndOpensTheDetail() {
        // Answers three orders of different business kinds; the wait below asks for four adapter
        // items from these three orders.
        Backend.answer("orderList", "{\"orderinfos\":["
                + "{\"business\":\"bus\",\"orderno\":\"B1\",\"contactphone\":\"138\",\"clientorderstate\":2},"
                + "{\"business\":\"train\",\"orderno\":\"T2\",\"clientorderstate\":2},"
                + "{\"business\":\"cjyc\",\"orderno\":\"C3\",\"clientorderstate\":2}]}");
        RecyclerView[] list = openAllOrders();
        Backend.idleUntil(() -> list[0].getAdapter().getItemCount() == 4);
        HttpUrl url = Backend.request("orderList").getRequestUrl();
        // The "all" page must request with filtertype "0".
        assertEquals("0", url.queryParameter("filtertype"));

        // Measures and lays the list out by hand at 1000 by 4000 pixels so that a view holder
        // exists for position 0; without a layout, findViewHolderForAdapterPosition returns null.
        list[0].measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 1000, 4000);
        list[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(CoachOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The bus order B1 must open CoachOrderDetailActivity with its order number as the orderno
        // extra.
        assertEquals("B1", detail.getStringExtra("orderno"));
    }

    @Test
    public void failedAnswerShowsTheEmptyViewAndAFilterAsksForTransfersToo() {
        // No orderList answer is queued here; the test expects the empty view to be shown and the
        // list to be GONE.
        RecyclerView[] list = openAllOrders();
        // The list's grandparent is the page view that holds ll_empty.
        View page = (View) list[0].getParent().getParent();
        Backend.idleUntil(() -> Backend.request("orderList") != null
                && page.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list[0].getVisibility());

        // Clears the recorded requests so the next orderList request found is the one the filter
        // sends.
        Backend.requests().clear();
        allOrders.applyFromFilter("bus");
        Backend.idleUntil(() -> Backend.request("orderList") != null);
        // A "bus" filter must be sent as ordertype "bus#transfer".
        assertEquals("bus#transfer", Backend.request("orderList").getRequestUrl().queryParameter("ordertype"));
    }

    @Test
    public void filterAndSortDialogsOfTheTripsTabAskForValidOrdersOfTheChosenPeriod() {
        Backend.answer("orderList", "{\"orderinfos\":[]}");
        openAllOrders();
        View page = allOrders.getView();

        // Opens the filter dialog; requests are cleared only after it opens, so only the request
        // from clicking an option is found.
        page.findViewById(R.id.ll_filtrate).performClick();
        Backend.requests().clear();
        CoachViews.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "有效订单").performClick();
        Backend.idleUntil(() -> Backend.request("orderList") != null);
        assertEquals("1", Backend.request("orderList").getRequestUrl().queryParameter("usefulOrder"));

        // The sort request must carry sort "1" and still carry usefulOrder "1" from the filter
        // chosen before.
        page.findViewById(R.id.ll_sort).performClick();
        Backend.requests().clear();
        CoachViews.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "三个月前").performClick();
        Backend.idleUntil(() -> Backend.request("orderList") != null);
        HttpUrl url = Backend.request("orderList").getRequestUrl();
        assertEquals("1", url.queryParameter("sort"));
        assertEquals("1", url.queryParameter("usefulOrder"));
    }

    /**
     * Set as a side effect of allTabList and null until openAllOrders has found the page.
     */
    private AllOrdersFragment allOrders;

    private RecyclerView[] openAllOrders() {
        Intent intent = new Intent(app, MainActivity.class).putExtra(MainActivity.KEY_TAB, 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab2");
        tab.getView().findViewById(R.id.ll_historyjourney).performClick();
        RecyclerView[] list = new RecyclerView[1];
        // The list is a one-element array so that the lambda can store the found RecyclerView; the
        // wait lasts until the page's view exists and its adapter is set.
        Backend.idleUntil(() -> (list[0] = allTabList(tab)) != null && list[0].getAdapter() != null);
        return list;
    }

    /** The list of the "all" page (type 0) of the all-orders pager. */
    private RecyclerView allTabList(Fragment homeOrders) {
        for (Fragment page : homeOrders.getChildFragmentManager().getFragments()) {
            if (page instanceof AllOrdersFragment) {
                allOrders = (AllOrdersFragment) page;
                for (Fragment f : page.getChildFragmentManager().getFragments()) {
                    // Pages without a view yet are skipped, so only a created page whose "type"
                    // argument is 0 is returned.
                    if (f instanceof OrderListFragment && f.getArguments().getInt("type") == 0 && f.getView() != null) {
                        return f.getView().findViewById(R.id.rv_orders);
                    }
                }
            }
        }
        return null;
    }
}

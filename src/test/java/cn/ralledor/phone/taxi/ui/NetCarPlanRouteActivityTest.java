/*
 * Checks the ride-hailing route page, which lists car types and, for the first type, its
 * merchants. Each test opens the page with a start and a reach place, waits until merchant rows
 * are drawn, and taps the first one. The first test checks that the call button stays disabled
 * until a merchant is chosen, and that the call sends the chosen type and merchant. The second
 * feeds a pay failure to the page's handler and checks that the page asks for the order's state
 * rather than cancelling, and that its loading dialog closes. The signed-in user is static and is
 * reset after each test.
 */
package cn.ralledor.phone.taxi.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.taxi.bean.PoiList;
import cn.ralledor.phone.taxi.handler.PayResultHandler;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.user.bean.VipUser;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class NetCarPlanRouteActivityTest {

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
        SessionStore.getInstance().saveVipUser(null);
    }

    @Before
    public void setUp() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run, as LogoActivity marks it
        VipUser user = new VipUser();
        user.setClienttoken("tok1");
        user.setPhonenum("13800138000");
        SessionStore.getInstance().saveVipUser(user);
        // datas is a JSON string that holds the car-type array, so its quotes are escaped once for
        // that string and once for Java; it gives one type, V1, with one merchant, M1.
        Backend.answer("/vehicletypes", "{\"status\":\"0000\",\"datas\":\"[{\\\"vehicleTypeId\\\":\\\"V1\\\","
                + "\\\"vehicleTypeName\\\":\\\"经济型\\\",\\\"minPrice\\\":\\\"13\\\",\\\"merchantPrices\\\":"
                + "[{\\\"id\\\":\\\"M1\\\",\\\"merchantName\\\":\\\"城市出行\\\",\\\"price\\\":\\\"13\\\"}]}]\"}");
    }

    /**
     * Builds a place in the one city that both test places share.
     */
    private static PoiList place(String name, String location) {
        PoiList p = new PoiList();
        p.name = name;
        p.location = location;
        p.cityname = "北京";
        return p;
    }

    /** The merchant list of the first car type: the second shown list rv_data (the first lists the car types). */
    private static RecyclerView merchants(View root) {
        List<RecyclerView> lists = new ArrayList<>();
        collect(root, lists);
        // Returns null until the merchant list is shown and has at least one row, so idleUntil(()
        // -> merchants(root) != null) waits for drawn merchants.
        return lists.size() > 1 && lists.get(1).getChildCount() > 0 ? lists.get(1) : null;
    }

    private static void collect(View v, List<RecyclerView> lists) {
        // Only shown lists count, so a hidden rv_data does not shift which list is second.
        if (v.getId() == R.id.rv_data && v.isShown()) {
            lists.add((RecyclerView) v);
        }
        // Walks the children depth first in layout order; for a view that is not a ViewGroup the
        // loop ends at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), lists);
        }
    }

    /** Rule: the call button waits for a merchant; a chosen merchant enables it and is called. */
    @Test
    public void choosingMerchantEnablesTheCallAndSendsIt() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), NetCarPlanRouteActivity.class)
                .putExtra("startPlace", place("天安门", "116.3975,39.9087")).putExtra("reachPlace", place("王府井", "116.4112,39.9140"));
        NetCarPlanRouteActivity route = Robolectric.buildActivity(NetCarPlanRouteActivity.class, in).setup().get();
        View root = route.getWindow().getDecorView();
        Backend.idleUntil(() -> merchants(root) != null);
        View call = route.findViewById(R.id.v_bottom_call);
        // No merchant is chosen yet, so the call must stay disabled.
        assertFalse(call.isEnabled());
        merchants(root).getChildAt(0).performClick();
        assertTrue(call.isEnabled());
        call.performClick();
        Backend.idleUntil(() -> Backend.request("/callcar") != null);
        String form = Backend.request("/callcar").getBody().readUtf8();
        // Decoded, the value is ["V1,M1"]: the type id and the merchant id joined by a comma
        // inside a JSON array.
        assertTrue(form, form.contains("vehicleTypeMerchantList=%5B%22V1%2CM1%22%5D"));
    }

    /** Rule: a prepaid order's returned payment asks for the order's pay result and cancels nothing; its loading dialog then closes. */
    @Test
    public void aReturnedPaymentChecksTheOrderAndCancelsNothing() {
        // Status 5555 with an order is the answer after which this test waits for the ll_orderpay
        // panel to show.
        Backend.answer("/callcar", "{\"status\":\"5555\",\"order\":{\"orderno\":\"W1\",\"totalprice\":\"80\"}}");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), NetCarPlanRouteActivity.class)
                .putExtra("startPlace", place("天安门", "116.3975,39.9087")).putExtra("reachPlace", place("王府井", "116.4112,39.9140"));
        NetCarPlanRouteActivity route = Robolectric.buildActivity(NetCarPlanRouteActivity.class, in).setup().get();
        View root = route.getWindow().getDecorView();
        Backend.idleUntil(() -> merchants(root) != null);
        merchants(root).getChildAt(0).performClick();
        route.findViewById(R.id.v_bottom_call).performClick();
        Backend.idleUntil(() -> route.findViewById(R.id.ll_orderpay).getVisibility() == View.VISIBLE);
        // The page's pay-result handler is a private field, so the test reads it by reflection and
        // sends it the failure message directly.
        Handler pay = ReflectionHelpers.getField(route, "handler");
        pay.sendEmptyMessage(PayResultHandler.PAYFAIL);
        // Waits for whichever call the failure leads to; /checkorder has no answer registered, so
        // Backend returns 404 to it.
        Backend.idleUntil(() -> Backend.request("/checkorder") != null || Backend.request("/cancelorder") != null);
        assertNull(Backend.request("/cancelorder"));
        // Idles the main looper for another second of wall time, so delayed work after the order
        // check can run before the dialog is checked.
        long settled = System.currentTimeMillis() + 1000;
        Backend.idleUntil(() -> System.currentTimeMillis() > settled);
        assertFalse(((ProgressDialog) ReflectionHelpers.getField(route, "progressDialog")).isShowing());
    }
}

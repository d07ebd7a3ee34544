package cn.ralledor.phone.taxi.taxi.ui;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.user.bean.VipUser;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class TaxiOrderDetailActivityTest {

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
    }

    /** Rule: while the route mode (strategy) is not known yet, a location update leaves the walk route out. */
    @Test
    public void locationBeforeTheRouteModeKeepsTheScreen() {
        // The strategy request is left unanswered; the order is picking up (status 1).
        Backend.answer("callcarstate", "{\"status\":\"0000\",\"orderInfo\":{\"status\":\"1\",\"orderno\":\"N1\","
                + "\"departstationcoordinate\":\"39.914,116.4112\",\"reachstationcoordinate\":\"39.9087,116.3975\","
                + "\"departstationname\":\"王府井\",\"reachstationname\":\"天安门\",\"freeCancelTime\":\"12:00\"}}");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), TaxiOrderDetailActivity.class).putExtra("orderno", "N1");
        TaxiOrderDetailActivity page = Robolectric.buildActivity(TaxiOrderDetailActivity.class, in).setup().get();
        View top = page.findViewById(R.id.top_title);
        Backend.idleUntil(() -> Backend.request("callcarstate") != null && top.getVisibility() == View.GONE);
        assertFalse(page.isFinishing());
    }
}

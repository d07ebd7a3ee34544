/*
 * Builds the special-line order page under Robolectric, with the fake backend's order search
 * answering one order of status 2, then taps the cancelled tab. It checks that the pager moves to
 * page 1, that the cancelled underline shows while the wait-pay one is hidden, and that the second
 * fragment's list fills with that order. It also checks that some recorded request carried
 * status=2.
 */
package cn.ralledor.phone.specialline;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ralledor.phone.R;
import cn.ralledor.phone.specialline.order.ui.SpecialLineOrderActivity;
import cn.ralledor.phone.specialline.ticket.adapter.SpecialLineOrderFragmentAdapter;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class SpecialLineOrderTabsTest {

    @Before
    public void setUp() {
        // The backend is started before the page is built, so the page's requests reach it and are
        // recorded for the checks below.
        Backend.start();
    }

    @Test
    public void theCancelledTabShowsItsOrderList() {
        Backend.answer("specialline/seachorders", "{\"code\":\"0000\",\"data\":[{\"orderno\":\"SL100\","
                + "\"departname\":\"东站\",\"reachname\":\"机场\",\"status\":2}]}");
        Activity activity = Robolectric.buildActivity(SpecialLineOrderActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_speciallineorder_viewpager);

        activity.findViewById(R.id.ll_specilallineorder_cancel).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_specilallineorder_cancel).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.v_specilallineorder_waitpay).getVisibility());

        // The list is taken from the adapter's second fragment, which is the page the click has
        // just selected.
        ListView cancelled = ((SpecialLineOrderFragmentAdapter) pager.getAdapter()).getItem(1).getView()
                .findViewById(R.id.listView_show);
        // The list fills only after the backend's answer arrives, so the test waits for one row
        // rather than asserting at once.
        Backend.idleUntil(() -> cancelled.getChildCount() == 1);
        assertEquals("SL100", ((TextView) cancelled.getChildAt(0)
                .findViewById(R.id.tv_speciallinelist_ordernumber)).getText().toString());
        // Every recorded request is searched, because the first tab's request may carry another
        // status; orElse(null) turns "none found" into a failed assertion instead of an exception.
        assertEquals("2", Backend.requests().stream().map(r -> r.getRequestUrl().queryParameter("status"))
                .filter("2"::equals).findFirst().orElse(null));
    }
}

/*
 * Builds the taxi order-detail presenter for order T100, with a view whose methods do nothing and
 * which returns a bare activity, and sends it PayResultHandler.PAYFAIL. The check-order endpoint
 * is answered with success. The test waits for either a check-order or a cancel-order request,
 * then requires that no cancel was sent.
 */
package cn.ralledor.phone.taxi.taxi.present;

import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ralledor.phone.taxi.handler.PayResultHandler;
import cn.ralledor.phone.taxi.taxi.bean.DPSameShow;
import cn.ralledor.phone.taxi.taxi.bean.TaxiCallCarBean;
import cn.ralledor.phone.taxi.taxi.bean.TrackInfo;
import cn.ralledor.phone.taxi.taxi.present.impl.ITaxiOrderViewPresent;
import cn.ralledor.phone.taxi.taxi.present.impl.ITaxiOrderdetailPresent;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class TaxiOrderdetailPresentTest {

    /** Rule: a finished payment queries the order's pay result and leaves the order as it is. */
    @Test
    public void payResultQueriesTheOrderAndCancelsNothing() {
        Backend.start();
        Backend.answer("/checkorder", "{\"status\":\"0000\"}");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        TaxiOrderdetailPresent present = new TaxiOrderdetailPresent(page, "T100");
        // Every view callback is empty except getActivity, which hands the presenter the bare
        // page.
        present.setIView(new ITaxiOrderdetailPresent.ITaxiOrderdetailView() {
            public void sendDetailMes(TaxiCallCarBean detailMes) { }
            public void setNetcarOrderViewPresent(ITaxiOrderViewPresent present) { }
            public void setTractInfo(TrackInfo trackInfo) { }
            public void setdpMes(DPSameShow dpSameShow) { }
            public void showRequestDialog() { }
            public void hideRequestDialog() { }
            public Activity getActivity() { return page; }
        });
        present.sendMyMessage(PayResultHandler.PAYFAIL);
        // Waits for whichever request comes first, so a cancel sent in place of the check is
        // caught rather than missed.
        Backend.idleUntil(() -> Backend.request("/checkorder") != null || Backend.request("/cancelorder") != null);
        assertNull(Backend.request("/cancelorder"));
    }
}

/*
 * Tests the list of transfer journeys. The activity sends the transfer type and date from its
 * intent to the search endpoint. It shows the returned type name and lists the journeys. Its
 * high-speed filter and intelligent sort then reorder or narrow the adapter's data in place.
 */
package cn.ralledor.phone.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.transfer.adapter.TransferListItemAdapter;
import cn.ralledor.phone.transfer.bean.SearchDataBean;

@RunWith(RobolectricTestRunner.class)
public class TransferMoreListActivityTest {

    /**
     * Builds one journey JSON with its code as infostr, the given shift-code prefix, a fixed price
     * and no shifts.
     */
    private static String trip(String code, String prefix) {
        return "{\"infostr\":\"" + code + "\",\"prefixshiftcode\":\"" + prefix + "\",\"price\":\"100\","
                + "\"shiftinfolist\":[]}";
    }

    @Test
    public void showsTheServersTransfersAndFiltersHighSpeedOnly() throws Exception {
        Backend.start();
        AppState.getInstance().setStatus(1);
        // The response flags high speed and lists "G" as the only prefix code, so the filter has a
        // prefix to match.
        Backend.answer("/zxengine/zx/1.0/search/list", "{\"code\":\"0000\",\"data\":{\"transfertypename\":\"火车+汽车\","
                + "\"minprice\":\"100\",\"highspeedflag\":\"1\",\"prefixcodelist\":[\"G\"],"
                + "\"transferstationcitylist\":[{\"citycode\":\"12\",\"cityname\":\"济南\"}],"
                + "\"transferlist\":[" + trip("T1", "G") + "," + trip("T2", "K") + "]}}");
        // transfertypecode becomes the search's transfertype, and the date comes from the
        // SearchDataBean's first argument.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferMoreListActivity.class)
                .putExtra("transfertypecode", "12").putExtra("departurelngandlat", "").putExtra("destinationlngandlat", "")
                .putExtra("searchdatabean", new SearchDataBean("2030-05-01", "北京", "北京", "上海", "上海", "transfer"));
        TransferMoreListActivity activity = Robolectric.buildActivity(TransferMoreListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        TransferListItemAdapter adapter = (TransferListItemAdapter) list.getAdapter();
        // Both journeys must arrive before filtering, so the test waits for the full data set.
        Backend.idleUntil(() -> adapter.getData().size() == 2);
        String form = Backend.request("search/list").getBody().readUtf8();
        assertTrue(form, form.contains("transfertype=12") && form.contains("departuredate=2030-05-01"));
        assertEquals("火车+汽车", ((TextView) activity.findViewById(R.id.tv_transfer_name)).getText().toString());

        // Filtering high speed keeps only journeys whose prefix is in the prefix list: T1 (G)
        // stays, T2 (K) goes.
        activity.findViewById(R.id.tv_high_nochoice).performClick();
        assertEquals(1, adapter.getData().size());
        assertEquals("T1", adapter.getData().get(0).getInfostr());

        // The intelligent sort keeps the high-speed filter.
        Thread.sleep(200); // the base page drops a tap within 150 ms of the last
        // Applying the intelligent sort after the filter must leave the one filtered journey
        // rather than restore both.
        activity.findViewById(R.id.rl_filter_intelligent).performClick();
        assertEquals(1, adapter.getData().size());
    }
}

/*
 * Tests the flight list page opened with a Beijing to Shanghai search. One test checks the search
 * request, the default order of the flights and the cabin loading that opens the detail page. The
 * other checks that the server's cabin types reach the filter page. setUp builds the search intent
 * once for each test.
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

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.plane.adapter.AirlineTicketAdapter;
import cn.ralledor.phone.plane.bean.SearchFilterData;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class PlaneListActivityTest {

    /**
     * The search intent used by both tests; setUp builds it again before each one.
     */
    private Intent search;

    @Before
    public void setUp() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        // Both cities are of type "1", the date is in the future, and children are not picked.
        search = new Intent(RuntimeEnvironment.getApplication(), PlaneListActivity.class)
                .putExtra("departcity", "北京").putExtra("departcode", "BJS").putExtra("departtype", "1")
                .putExtra("reachcity", "上海").putExtra("reachcode", "SHA").putExtra("reachtype", "1")
                .putExtra("departdate", "2030-05-01").putExtra("seattype", "1").putExtra("pickchild", "0");
    }

    @Test
    public void showsTheServersFlights() {
        // F1 departs at 08:00 and F2 at 07:30, so the reply order is the reverse of the expected
        // display order.
        Backend.answer("/plane/v1/flight/list", "{\"code\":\"0000\",\"data\":{\"flights\":["
                + "{\"flightid\":\"F1\",\"suppliercode\":\"S\",\"cabintype\":\"1\",\"price\":\"500\","
                + "\"flightcommon\":{\"acname\":\"国航\",\"flyno\":\"CA1501\",\"departtime\":\"08:00\"}},"
                + "{\"flightid\":\"F2\",\"suppliercode\":\"S\",\"cabintype\":\"1\",\"price\":\"600\","
                + "\"flightcommon\":{\"departtime\":\"07:30\"}}]}}");
        PlaneListActivity activity = Robolectric.buildActivity(PlaneListActivity.class, search).setup().get();
        // Waiting for the request first, then for the data, avoids reading the adapter before the
        // reply is applied.
        Backend.idleUntil(() -> Backend.request("/plane/v1/flight/list") != null);
        RecyclerView list = activity.findViewById(R.id.rvFlightList);
        AirlineTicketAdapter adapter = (AirlineTicketAdapter) list.getAdapter();
        Backend.idleUntil(() -> adapter.getData().size() == 2);
        // By default the earliest departure comes first.
        assertEquals("F2", adapter.getData().get(0).flightid);
        assertEquals("BJS", Backend.request("flight/list").getRequestUrl().queryParameter("departcode"));
        assertEquals("2030-05-01", Backend.request("flight/list").getRequestUrl().queryParameter("date"));

        // Tapping a flight loads its cabins and opens the detail page with them.
        Backend.answer("/plane/v1/cabin/list", "{\"code\":\"0000\",\"data\":{\"flightid\":\"F1\","
                + "\"economycabins\":[{\"cabin\":\"Y\"}],\"businesscabins\":[]}}");
        // The list needs a fixed frame before it has view holders to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Backend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaneDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("F2", Backend.request("cabin/list").getRequestUrl().queryParameter("flightid"));
        assertNotNull(detail.getSerializableExtra("planeCabinList"));
    }

    @Test
    public void filterOffersTheServersCabinTypes() {
        // The reply also lists cabin types, which the filter page should offer.
        Backend.answer("/plane/v1/flight/list", "{\"code\":\"0000\",\"data\":{\"cabins\":[{\"cabintype\":\"1\",\"economy\":\"经济舱\"}],"
                + "\"flights\":[{\"flightid\":\"F1\",\"cabintype\":\"1\",\"price\":\"900\",\"flightcommon\":{\"departtime\":\"08:00\"}}]}}");
        PlaneListActivity activity = Robolectric.buildActivity(PlaneListActivity.class, search).setup().get();
        AirlineTicketAdapter adapter = (AirlineTicketAdapter) ((RecyclerView) activity.findViewById(R.id.rvFlightList)).getAdapter();
        Backend.idleUntil(() -> adapter.getData().size() == 1);
        activity.findViewById(R.id.vFlightSifting).performClick();
        // The filter page receives the parcelable "searchFilterData" built from that list.
        SearchFilterData filter = shadowOf(activity).getNextStartedActivity().getParcelableExtra("searchFilterData");
        // The first type offered carries the server's cabin type code "1".
        assertEquals("1", filter.typeList.get(0).code);
    }
}

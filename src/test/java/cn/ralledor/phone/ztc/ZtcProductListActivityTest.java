/*
 * Tests the through-train product list for one scenic spot. setUp starts the backend and builds
 * the launching intent with scenicname, and each test queues the products answer before building
 * the activity. A success answer must fill the RecyclerView, and tapping a row must start the
 * detail screen with the product and org codes. A failure answer must show the nothing hint and
 * hide the list.
 */
package cn.ralledor.phone.ztc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.ztc.ticket.ui.ZtcProductListActivity;
import cn.ralledor.phone.ztc.ticket.ui.ZtcScenicDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class ZtcProductListActivityTest {

    private Intent intent;

    @Before
    public void setUp() {
        Backend.start();
        intent = new Intent(RuntimeEnvironment.getApplication(), ZtcProductListActivity.class).putExtra("scenicname", "云台山");
    }

    @Test
    public void scenicSpotListsItsThroughTrainsAndOpensTheChosenOne() {
        Backend.answer("ztc/interface/products", "{\"code\":\"0000\",\"productlist\":[{\"productcode\":\"Z1\","
                + "\"orgcode\":\"O1\",\"productname\":\"云台山直通车\",\"minprice\":\"45\"}]}");
        Activity activity = Robolectric.buildActivity(ZtcProductListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_scenic);
        // The child count is the number of bound row views, so reaching 1 means the answer was
        // parsed and laid out.
        Backend.idleUntil(() -> list.getChildCount() == 1);
        // The spot name travels as a URL query parameter, which queryParameter returns decoded.
        assertEquals("云台山", Backend.request("ztc/interface/products").getRequestUrl().queryParameter("scenicname"));
        assertEquals("云台山直通车", ((TextView) list.getChildAt(0).findViewById(R.id.tv_trip_hot_scenicname)).getText().toString());

        // The click goes to the row view itself. The intent it starts is read from the activity's
        // shadow without any activity being launched.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZtcScenicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Z1", next.getStringExtra("productcode"));
        assertEquals("O1", next.getStringExtra("orgcode"));
    }

    @Test
    public void failedProductQueryShowsTheNothingHint() {
        Backend.answer("ztc/interface/products", "{\"code\":\"9999\",\"message\":\"无\"}");
        Activity activity = Robolectric.buildActivity(ZtcProductListActivity.class, intent).setup().get();
        Backend.idleUntil(() -> activity.findViewById(R.id.li_nothing).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_scenic).getVisibility());
    }
}

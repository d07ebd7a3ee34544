/*
 * Checks the special car arrival picker, started with 北京 as the departure. It sends 北京 as
 * departname when it asks for all sites and lists the single returned end, 天津. A tap on that row
 * finishes the picker with RESULT_OK and the picked entry.
 */
package cn.ralledor.phone.specialline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.specialline.ticket.bean.QueryAllSiteListBean;
import cn.ralledor.phone.specialline.ticket.ui.SpecialCarArrivetNameActivity;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class SpecialCarArrivePickTest {

    /** Job: the arrival picker lists the ends reached from the departure, and a tap on one picks it. */
    @Test
    public void aTapOnAnEndCityPicksIt() {
        Backend.start();
        // One initial, T, with a single station 天津 that has no departures of its own.
        Backend.answer("zx_queryallsite", "{\"status\":\"0000\",\"data\":[{\"initial\":\"T\",\"stationlist\":[{\"showname\":\"天津\","
                + "\"fathername\":\"天津市\",\"cityname\":\"天津\",\"citycode\":\"120100\",\"departuresList\":[]}]}]}");
        Activity activity = Robolectric.buildActivity(SpecialCarArrivetNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpecialCarArrivetNameActivity.class).putExtra("departName", "北京"))
                .setup().get();
        // tv_stop exists only once the 天津 row is laid out, so it is checked for null before its
        // text is read.
        Backend.idleUntil(() -> activity.findViewById(R.id.tv_stop) != null
                && "天津".contentEquals(((TextView) activity.findViewById(R.id.tv_stop)).getText()));
        assertEquals("北京", Backend.request("zx_queryallsite").getRequestUrl().queryParameter("departname"));

        ((View) activity.findViewById(R.id.tv_stop).getParent()).performClick();
        QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean picked =
                (QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean) shadowOf(activity).getResultIntent()
                        .getSerializableExtra("selectarrive");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picked entry comes back under selectarrive and carries the city name 天津.
        assertEquals("天津", picked.getCityname());
    }
}

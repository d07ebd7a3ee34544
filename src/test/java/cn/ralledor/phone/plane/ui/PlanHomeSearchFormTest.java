/*
 * Walks the plane tab's search form inside the mixed home page. The test sets a departure and an
 * arrival through picker results, then opens the calendar and swaps the two cities. It submits the
 * search and finally opens and closes the notice bar. Each step builds on the city state left by
 * the one before, so the order of the steps matters: the arrival picker needs the departure code,
 * and the swap and the submit check the cities set earlier.
 */
package cn.ralledor.phone.plane.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowDialog;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.common.ui.MixCalendarActivity;
import cn.ralledor.phone.common.ui.MixHomeActivity;
import cn.ralledor.phone.plane.bean.PlaneCitiesInfoBean;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class PlanHomeSearchFormTest {

    /**
     * Builds a picker result bean with type "1", the type the server replies in the picker tests
     * give to cities; airports there use "2".
     */
    private static PlaneCitiesInfoBean city(String name, String code) {
        PlaneCitiesInfoBean city = new PlaneCitiesInfoBean();
        city.name = name;
        city.code = code;
        city.type = "1";
        return city;
    }

    @Test
    public void eachControlOfTheSearchFormReachesItsCase() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        // The notice reply gives the bar something to show; the test only waits for the bar near
        // its end, after the form steps have run.
        Backend.answer("getnoticeinformation", "{\"data\":[{\"title\":\"航班调整\",\"content\":\"c\",\"isnotforceeject\":0}]}");
        // The plane entry opens the mixed home on its plane tab (the pager's third page), as
        // UrlSkipTool's "plane-index" does.
        MixHomeActivity host = Robolectric.buildActivity(MixHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MixHomeActivity.class).putExtra(MixHomeActivity.KEY_HOME_INDEX, MixHomeActivity.FJP_TAB_HOME)).setup().get();
        // All the form's views are looked up in the view of the fragment tagged "f2", which is the
        // plane page opened by the extra above.
        View v = host.getSupportFragmentManager().findFragmentByTag("f2").getView();

        v.findViewById(R.id.btn_start).performClick();
        // Hands the departure picker's started intent back as an OK result carrying Beijing, as if
        // the picker had finished, so the form's result handling fills the departure field.
        shadowOf(host).receiveResult(CoachViews.started(PlaneDepartCityActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("departinfo", city("北京", "BJS")));
        assertEquals("北京", ((TextView) v.findViewById(R.id.tv_search_depart)).getText().toString());

        v.findViewById(R.id.btn_reach).performClick();
        Intent reach = CoachViews.started(PlaneReachCityActivity.class);
        // The arrival picker is told the departure code, which only holds because the departure
        // was set first.
        assertEquals("BJS", reach.getStringExtra("departcode"));
        shadowOf(host).receiveResult(reach, Activity.RESULT_OK,
                new Intent().putExtra("arriveinfo", city("上海", "SHA")));
        assertEquals("上海", ((TextView) v.findViewById(R.id.tv_search_reach)).getText().toString());

        v.findViewById(R.id.btn_time).performClick();
        // The shared calendar is opened with the business code "plane", so it knows which product
        // the date is for.
        assertEquals("plane", CoachViews.started(MixCalendarActivity.class).getStringExtra("business_code"));

        // The exchange icon swaps the two cities: departure becomes Shanghai, so the later search
        // goes from SHA to BJS.
        v.findViewById(R.id.img_exchangestation).performClick();
        assertEquals("上海", ((TextView) v.findViewById(R.id.tv_search_depart)).getText().toString());

        v.findViewById(R.id.tv_home_submit).performClick();
        Intent list = CoachViews.started(PlaneListActivity.class);
        assertEquals("SHA", list.getStringExtra("departcode"));
        // After the swap the list page receives departcode SHA and reachcode BJS, the reverse of
        // the picks.
        assertEquals("BJS", list.getStringExtra("reachcode"));

        // The notice bar appears with the server's notice: tapping it opens it, its close hides the bar.
        Backend.idleUntil(() -> v.findViewById(R.id.v_home_notice).getVisibility() == View.VISIBLE);
        v.findViewById(R.id.tv_home_notice).performClick();
        // Tapping the notice text shows a dialog with the notice.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        v.findViewById(R.id.lay_close_notice).performClick();
        // The close control hides the whole bar with GONE, not just its text.
        assertEquals(View.GONE, v.findViewById(R.id.v_home_notice).getVisibility());
    }
}

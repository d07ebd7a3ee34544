package cn.ralledor.phone.plane.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.plane.bean.PlaneCitiesInfoBean;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class PlaneCityPickTest {

    @Test
    public void firstDeparturePickShowsTheServersCitiesAndReturnsTheTappedOne() {
        Backend.start();
        AppState.getInstance().setStatus(1);
        Backend.answer("/plane/v1/depart/default", "{\"code\":\"0000\",\"data\":{"
                + "\"hotcities\":[{\"type\":\"1\",\"name\":\"上海\",\"code\":\"SHA\"}],"
                + "\"lettercities\":[{\"letter\":\"B\",\"cities\":[{\"type\":\"1\",\"name\":\"北京\",\"code\":\"BJS\"}]}]}}");
        // The plane home sends no "lastselectcity" before the first choice.
        Activity picker = Robolectric.buildActivity(PlaneDepartCityActivity.class).setup().get();
        View root = picker.getWindow().getDecorView();
        Backend.idleUntil(() -> CoachViews.findText(root, "上海") != null);

        View city = CoachViews.findText(root, "上海");
        View row = city;
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) row.getParent();
        grid.performItemClick(row, grid.getPositionForView(row), 0);
        PlaneCitiesInfoBean chosen = (PlaneCitiesInfoBean) shadowOf(picker).getResultIntent().getSerializableExtra("departinfo");
        assertEquals("SHA", chosen.code);
    }
}

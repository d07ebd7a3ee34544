/*
 * Opens the appointment car list with one route, one operator and one vehicle type, handed over as
 * a SelectLineCar extra. The tests check three things. The car row's picture address has its
 * percent-encoded file name decoded. The filter popup's operator tab lists "不限" ahead of the found
 * operators. The three filter adapters draw a row set by setCheck in the checked color the first
 * time getView builds it. setUp runs before each test, so each test gets a fresh page.
 */
package cn.ralledor.phone.tortavik.appointment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ApiEndpoints;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.tortavik.appointment.adapter.ItemPopuCarPriceAdapter;
import cn.ralledor.phone.tortavik.appointment.adapter.ItemPopuCarProviderAdapter;
import cn.ralledor.phone.tortavik.appointment.adapter.ItemPopuCarTypeAdapter;
import cn.ralledor.phone.tortavik.appointment.bean.OperationRoute;
import cn.ralledor.phone.tortavik.appointment.bean.Org;
import cn.ralledor.phone.tortavik.appointment.bean.ProductDetail;
import cn.ralledor.phone.tortavik.appointment.bean.SelectLineCar;
import cn.ralledor.phone.tortavik.appointment.bean.VehicleType;

@RunWith(RobolectricTestRunner.class)
public class AppointmentCarActivityTest {

    /**
     * Rebuilt by setUp for each test.
     */
    private AppointmentCarActivity page;

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }

    /** The cars the appointment found, as SelectCarTimeActivity hands them over: one route of one operator. */
    @Before
    public void setUp() {
        // Backend.start sets ApiEndpoints.baseUrl, which the picture address below is built from,
        // so it must come first.
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        OperationRoute route = new OperationRoute();
        route.setOrgname("顺达客运");
        route.setVehicletypename("七座商务");
        route.setLineprice("120");
        route.setSeatnum("7");
        route.setOrgpicture(ApiEndpoints.baseUrl + "/car/%E5%95%86%E5%8A%A1.png"); // 商务.png, as the server encodes it
        route.setProductdetails(new ArrayList<ProductDetail>());
        Org org = new Org();
        org.setOrgcode("ORG1");
        org.setOrgname("顺达客运");
        VehicleType type = new VehicleType();
        type.setVehicletypeid("V7");
        type.setVehicletypename("七座商务");
        SelectLineCar cars = new SelectLineCar();
        // A count of 1 matches the single route in the list.
        cars.setCount("1");
        cars.setRoutes(new ArrayList<OperationRoute>(Arrays.asList(route)));
        cars.setOrgs(new ArrayList<Org>(Arrays.asList(org)));
        cars.setVehicletypes(new ArrayList<VehicleType>(Arrays.asList(type)));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), AppointmentCarActivity.class).putExtra("selectLineCar", cars);
        page = Robolectric.buildActivity(AppointmentCarActivity.class, in).setup().get();
    }

    /** Job: each car row loads its picture from the address the server sent, its Chinese file name decoded. */
    @Test
    public void loadsTheCarPictureFromItsDecodedAddress() {
        ListView cars = page.findViewById(R.id.lv_show_car);
        // A ListView makes no rows here without a layout pass; measuring and laying it out creates
        // row 0 to inspect.
        cars.measure(0, 0);
        cars.layout(0, 0, 320, 480);
        View picture = cars.getChildAt(0).findViewById(R.id.image_car);
        // The expected address is the percent-encoded one decoded back to UTF-8 text; the
        // image_url tag holds the address the row loads.
        assertEquals(ApiEndpoints.baseUrl + "/car/商务.png", picture.getTag(R.id.image_url));
    }

    /** Job: in the filter (img_select) the operator tab lists "不限" and the operators of the found cars. */
    @Test
    public void operatorTabListsTheOperators() throws InterruptedException {
        Thread.sleep(200); // a person's tap: the page drops taps within 150 ms of the last
        page.findViewById(R.id.img_select).performClick();
        // The popup is looked up through the application's shadow, which records the most recently
        // shown popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the filter popup is shown", popup != null && popup.isShowing());
        View filter = popup.getContentView();
        // Switching to the operator tab is what fills lv_show_car_providr.
        filter.findViewById(R.id.radio_item_provider).performClick();
        ListView operators = filter.findViewById(R.id.lv_show_car_providr);
        assertNotNull("the operator tab lists the operators", operators.getAdapter());
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < operators.getAdapter().getCount(); i++) names.add(((Org) operators.getAdapter().getItem(i)).getOrgname());
        // One operator was handed over, yet two names are listed, because the tab puts "不限" in
        // front of it.
        assertEquals(Arrays.asList("不限", "顺达客运"), names);
    }

    /** A filter list with a row set checked (setCheck) draws that row checked the first time it is shown. */
    @Test
    public void checkedRowIsDrawnCheckedOnFirstShow() {
        // The adapters are built directly, not through the page, so setCheck is the only call made
        // before the first getView.
        ItemPopuCarPriceAdapter prices = new ItemPopuCarPriceAdapter(page, Arrays.asList("不限", "100-200"));
        ItemPopuCarProviderAdapter orgs = new ItemPopuCarProviderAdapter(page, Arrays.asList(new Org(), new Org()));
        ItemPopuCarTypeAdapter types = new ItemPopuCarTypeAdapter(page, Arrays.asList(new VehicleType(), new VehicleType()));
        // Checks index 1 in each adapter before any row exists.
        prices.setCheck(1);
        orgs.setCheck(1);
        types.setCheck(1);
        for (android.widget.BaseAdapter list : Arrays.asList(prices, orgs, types)) {
            // getView with a null convertView builds row 1 fresh, so this is the first time that
            // row is drawn.
            TextView row = list.getView(1, null, null).findViewById(R.id.txt_layout_selection_one_item);
            // #3d9af0 is the text color the test expects of a checked row; the adapter's class
            // name labels whichever case fails.
            assertEquals(list.getClass().getSimpleName(), Color.parseColor("#3d9af0"), row.getCurrentTextColor());
        }
    }
}

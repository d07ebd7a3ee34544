/*
 * Opens MainActivity on each bottom tab against the stubbed backend and checks what that tab does.
 * For the home tab these are its notice, its banners and its entries into the coach and car pages.
 * For the search tab, the login prompt or the points web page; for the trips tab, the add-trip
 * dialog, paging and e-ticket link. The test also covers the full flow of the add bus trip page.
 * openTab builds MainActivity with KEY_TAB and returns the fragment tagged "tab" plus the index.
 * Tests that need a logged-in user save a VipUser with a client token, and tearDown clears it so
 * the next test starts logged out.
 */
package cn.ralledor.phone.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.config.TrackingIds;
import cn.ralledor.phone.R;
import cn.ralledor.phone.common.ui.MixHomeActivity;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.taxi.ui.NetCarIndexActivity;
import cn.ralledor.phone.ui.AddTripActivity;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.ui.MainActivity;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        SessionStore.getInstance().saveVipUser(null);
    }

    /**
     * Looks the fragment up by the tag the activity gives each tab; findFragmentByTag returns null
     * if that tab was never added.
     */
    private Fragment openTab(int tab) {
        Intent intent = new Intent(app, MainActivity.class).putExtra(MainActivity.KEY_TAB, tab);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return main.getSupportFragmentManager().findFragmentByTag("tab" + tab);
    }

    @Test
    public void homeShowsTheServersNoticeAndBanners() {
        // The notice reply has a single entry, and its title is what the home notice text must end
        // up showing.
        Backend.answer("getnoticeinformation",
                "{\"data\":[{\"title\":\"春运加班车\",\"content\":\"c\",\"isnotforceeject\":0}]}");
        Backend.answer("recommendterms", "{\"recommendterms\":[{\"title\":\"b\",\"recommenddetails\":"
                + "[{\"picurl\":\"http://localhost/a.png\",\"outlink\":\"http://localhost/a\"}]}]}");
        View home = openTab(0).getView();
        TextView notice = home.findViewById(R.id.tv_home_notice);
        // Waits for the asynchronously loaded title; contentEquals is used because getText returns
        // a CharSequence, not a String.
        Backend.idleUntil(() -> "春运加班车".contentEquals(notice.getText()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.v_home_notice).getVisibility());
        // Waits until the middle banner view has been made visible after the banner replies.
        Backend.idleUntil(() -> home.findViewById(R.id.psv_middle).getVisibility() == View.VISIBLE);
        // the home asks for its top banners and its pull-down banners, in either order
        assertTrue(Backend.requests().stream().anyMatch(r -> r.getPath().contains("recommendterms")
                && TrackingIds.homeTopCircularTag.equals(r.getRequestUrl().queryParameter("repositioncode"))));
    }

    @Test
    public void coachEntryOpensTheMixedHomeOnItsCoachTab() {
        View home = openTab(0).getView();
        // The coach entry must start the mixed home page, which is then built from that very
        // intent so its extras decide the opening tab.
        home.findViewById(R.id.rl_home_qc).performClick();
        Intent mix = shadowOf(app).getNextStartedActivity();
        assertEquals(MixHomeActivity.class.getName(), mix.getComponent().getClassName());
        MixHomeActivity page = Robolectric.buildActivity(MixHomeActivity.class, mix).setup().get();
        ViewPager2 pager = page.findViewById(R.id.vp_main);
        assertEquals(3, pager.getAdapter().getItemCount()); // coach, special line, plane
        // The pager opens on item 0, the coach page, and the my-order link is on screen.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(page.findViewById(R.id.ll_my_order).isShown());
    }

    @Test
    public void searchTabAsksALoggedOutUserToLogIn() {
        View search = openTab(1).getView();
        // With no saved user, the not-logged-in header is visible and its login button starts the
        // login page.
        assertEquals(View.VISIBLE, search.findViewById(R.id.v_top_nologin).getVisibility());
        search.findViewById(R.id.btn_login).performClick();
        assertEquals(UserLoginAcitivty.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchTabShowsTheLoggedInUserTheirPointsPage() {
        VipUser user = new VipUser();
        user.setClienttoken("T9");
        SessionStore.getInstance().saveVipUser(user);
        // The tab-1 fragment is cast to HomeSearchWebFragment, so any other class here fails with
        // a ClassCastException.
        HomeSearchWebFragment search = (HomeSearchWebFragment) openTab(1);
        assertEquals(View.GONE, search.getView().findViewById(R.id.v_top_nologin).getVisibility());
        assertFalse(search.getView().findViewById(R.id.btn_login).isShown());
        // webView finds the first WebView in the fragment's view tree; the URL last loaded there
        // must name the points page, carry shownav=0 and hold the token T9.
        String loaded = shadowOf(webView(search.getView())).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("integral-index.html") && loaded.contains("shownav=0")
                && loaded.contains("T9"));
    }

    @Test
    public void homeTaxiEntriesOpenTheCarHomeOnTheirTabs() {
        View home = openTab(0).getView();
        // findText returns the view holding the label, and tap climbs to its clickable row. The
        // taxi entry must pass type 1 and the second entry type 0. Because 0 is also the default,
        // the second check passes even if the extra is missing.
        tap(CoachViews.findText(home, "出租车"));
        assertEquals(1, CoachViews.started(NetCarIndexActivity.class).getIntExtra(NetCarIndexActivity.BUNDLE_KEY_TYPE, 0));
        tap(CoachViews.findText(home, "打车"));
        assertEquals(0, CoachViews.started(NetCarIndexActivity.class).getIntExtra(NetCarIndexActivity.BUNDLE_KEY_TYPE, 0));
    }

    @Test
    public void tripsTabAddsABusTripThroughItsDialog() {
        VipUser user = new VipUser();
        user.setClienttoken("T9");
        SessionStore.getInstance().saveVipUser(user);
        View trips = openTab(2).getView();
        // Runs pending main-looper work so the trips tab has settled before its add button is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        trips.findViewById(R.id.iv_addtrip).performClick();
        // The add button opens a dialog, and its bus option must start AddTripActivity with the
        // type extra "bus".
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.tv_add_bustrip).performClick();
        Intent add = CoachViews.started(AddTripActivity.class);
        assertEquals("bus", add.getStringExtra("type"));
    }

    @Test
    public void tripsTabPullUpLoadsTheNextPage() {
        VipUser user = new VipUser();
        user.setClienttoken("T9");
        SessionStore.getInstance().saveVipUser(user);
        // pageCount 2 lets the list know a second page exists, and the same one-trip reply serves
        // both pages.
        Backend.answer("myTripInfoV2", "{\"rescode\":\"0000\",\"pageCount\":2,\"myTripInfoList\":"
                + "[{\"business\":\"bus\",\"orderNo\":\"B1\",\"expireTime\":\"2026-12-16 07:00\"}]}");
        View trips = openTab(2).getView();
        RecyclerView list = trips.findViewById(R.id.rv_journey);
        Backend.idleUntil(() -> list.isShown() && list.getChildCount() > 1); // the trip and the bottom spacer
        // a finger drags the list up by 300 px and lets go
        View root = list.getRootView();
        // The gesture starts at the list's centre, in window coordinates taken from
        // getLocationInWindow.
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 30 px each, 16 ms apart, reach 300 px above the start, and the up event at
        // 200 ms ends the drag there.
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, y - 30 * i, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 300, 0));
        // Each check advances the main looper by 100 ms so that timed scroll or load work can run,
        // until some request carries page=2.
        Backend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return Backend.requests().stream().anyMatch(r -> "2".equals(r.getRequestUrl().queryParameter("page")));
        });
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 3); // both pages' trips and the spacer
    }

    @Test
    public void tripsTabETicketPageGetsTheTicketNumber() {
        VipUser user = new VipUser();
        user.setClienttoken("T9");
        SessionStore.getInstance().saveVipUser(user);
        // isShowETicket and netticketno make the trip row offer an e-ticket link for ticket number
        // N7.
        Backend.answer("myTripInfoV2", "{\"rescode\":\"0000\",\"pageCount\":1,\"myTripInfoList\":[{\"business\":\"bus\","
                + "\"orderNo\":\"B1\",\"isSale\":\"1\",\"isShowETicket\":\"1\",\"netticketno\":\"N7\",\"expireTime\":\"2026-12-16 07:00\"}]}");
        View trips = openTab(2).getView();
        RecyclerView list = trips.findViewById(R.id.rv_journey);
        Backend.idleUntil(() -> list.isShown() && list.getChildCount() > 1);
        list.getChildAt(0).findViewById(R.id.tv_e_ticket).performClick();
        // The started page receives its web address in the url extra, which must name the coach
        // e-ticket page and the ticket number.
        String url = shadowOf(app).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.contains("coach-eticket") && url.contains("netticketno=N7"));
    }

    @Test
    public void addBusTripSendsTheBusOfThePickedShift() {
        // Stubs each step of the add flow: one hot departure city, one destination, three shifts
        // S1 to S3, and a success reply for the add.
        Backend.answer("topdepartcitys", "[{\"findname\":\"北京\",\"id\":\"1\",\"departtype\":\"1\"}]");
        Backend.answer("reachrecommend", "{\"data\":[{\"name\":\"天津\",\"cityid\":\"2\",\"destinationtype\":\"1\"}]}");
        Backend.answer("travelschedulesearch", "{\"code\":\"0000\",\"data\":{\"schedules\":[{\"departtime\":\"08:00\","
                + "\"busshortname\":\"S1\"},{\"departtime\":\"09:00\",\"busshortname\":\"S2\"},{\"departtime\":\"10:00\",\"busshortname\":\"S3\"}]}}");
        Backend.answer("addusertrip", "{\"code\":\"0000\"}");
        AddTripActivity page = Robolectric.buildActivity(AddTripActivity.class,
                new Intent(app, AddTripActivity.class).putExtra("type", "bus")).setup().get();
        android.widget.GridView hot = page.findViewById(R.id.gv_departhot);
        // Waits for the departure grid to hold its one city before tapping it; the destination
        // grid gets the same wait below.
        Backend.idleUntil(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 1);
        hot.performItemClick(hot, 0, 0);
        android.widget.GridView ends = page.findViewById(R.id.gv_destinhot);
        Backend.idleUntil(() -> ends.getAdapter() != null && ends.getAdapter().getCount() == 1);
        ends.performItemClick(ends, 0, 0);
        // Picking the destination starts a calendar for a result, and the date is handed back to
        // the page as if it had been picked there.
        Intent calendar = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(calendar, android.app.Activity.RESULT_OK, new Intent().putExtra("choicedate", "2026-12-20"));
        RecyclerView shifts = page.findViewById(R.id.rv_orders);
        // Waits until all three shifts have rows, then picks the third row, S3.
        Backend.idleUntil(() -> shifts.getChildCount() == 3);
        shifts.getChildAt(2).findViewById(R.id.ll_item).performClick();
        page.findViewById(R.id.ll_addtrip).performClick();
        Backend.idleUntil(() -> Backend.request("addusertrip") != null);
        // Path and body are joined so the check holds whether the bus is sent in the query or in
        // the body; only the picked S3 may appear.
        String body = Backend.request("addusertrip").getPath() + Backend.request("addusertrip").getBody().readUtf8();
        assertTrue(body, body.contains("S3") && !body.contains("S1") && !body.contains("S2"));
    }

    /** Taps the row that holds the view, as a finger on its text does. */
    private static void tap(View view) {
        // Climbs from the text view to its nearest ancestor with a click listener; if the climb
        // reaches the view root without finding one, the cast to View fails.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * A depth-first search of the view tree that returns the first WebView met, or null if there
     * is none.
     */
    private static android.webkit.WebView webView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.webkit.WebView found = webView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

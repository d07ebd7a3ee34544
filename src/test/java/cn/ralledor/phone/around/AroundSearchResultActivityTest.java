/*
 * Exercises AroundSearchResultActivity with the city and keyword extras set in setUp. The tests
 * cover the list filled from searchgoods, what tapping a row opens, the empty result, and the page
 * number asked for after reset and load more. Replies arrive after setup, so each test waits on
 * list counts or request contents with Backend.idleUntil. The list has a header and a footer, so
 * tour n sits at adapter position n, and row maps that position to the child view shown on screen.
 */
package cn.ralledor.phone.around;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.around.ticket.ui.AroundProductDetailActivity;
import cn.ralledor.phone.around.ticket.ui.AroundSearchResultActivity;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class AroundSearchResultActivityTest {

    /**
     * Rebuilt before each test, so no extras carry over from one test to the next.
     */
    private Intent intent;

    @Before
    public void setUp() {
        Backend.start();
        intent = new Intent(RuntimeEnvironment.getApplication(), AroundSearchResultActivity.class)
                .putExtra("city", "杭州").putExtra("search", "西湖");
    }

    @Test
    public void searchListsToursAndOpensTheChosenTour() {
        Backend.answer("travel/interface/zby/searchgoods", "{\"code\":\"0000\",\"totalPage\":\"1\",\"zbyList\":["
                + "{\"goodsId\":\"G1\",\"goodsName\":\"西湖一日游\",\"srcCity\":\"杭州\",\"lineDays\":\"1\",\"lineNights\":\"0\",\"minPrice\":\"99\"},"
                + "{\"goodsId\":\"G2\",\"goodsName\":\"千岛湖\",\"aLiData\":\"1\",\"h5ALiDetailLink\":\"http://h5/g2\"}]}");
        Activity activity = Robolectric.buildActivity(AroundSearchResultActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.trip_list_all);
        // Four items means the header, two tours and the footer; last visible ≥ 2 makes sure both
        // tour rows have views for row to read.
        Backend.idleUntil(() -> list.getCount() == 4 && list.getLastVisiblePosition() >= 2); // header, two tours, footer
        assertEquals("西湖", Backend.request("zby/searchgoods").getRequestUrl().queryParameter("keyword"));
        assertEquals("杭州", Backend.request("zby/searchgoods").getRequestUrl().queryParameter("city"));
        View row = row(list, 1); // position 0 is the list header
        assertEquals("西湖一日游", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The departure line is built from srcCity, lineDays and lineNights: 杭州, 1 and 0 give
        // "出发地:杭州  (1天0晚)".
        assertEquals("出发地:杭州  (1天0晚)", ((TextView) row.findViewById(R.id.tv_trip_depart)).getText().toString());

        // Tapping position 1, the first tour, starts the product detail page with G1 as goodsid.
        list.performItemClick(row, 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AroundProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("G1", detail.getStringExtra("goodsid"));
        // A tour the partner shows as a page opens that page.
        list.performItemClick(row(list, 2), 2, 0);
        // G2 has aLiData "1", so tapping it opens its h5ALiDetailLink as the url instead of the
        // product detail.
        assertEquals("http://h5/g2", shadowOf(activity).getNextStartedActivity().getExtras().getString("url"));
    }

    @Test
    public void noResultsHideTheList() {
        // An empty zbyList with totalPage "0" should leave the list GONE.
        Backend.answer("travel/interface/zby/searchgoods", "{\"code\":\"0000\",\"totalPage\":\"0\",\"zbyList\":[]}");
        Activity activity = Robolectric.buildActivity(AroundSearchResultActivity.class, intent).setup().get();
        Backend.idleUntil(() -> activity.findViewById(R.id.trip_list_all).getVisibility() == View.GONE);
    }

    @Test
    public void resetThenLoadMoreAsksForPageTwo() throws InterruptedException {
        // The filter reply gives one sort option, so the sort list holds exactly one item.
        Backend.answer("travel/interface/zby/searchfilter", "{\"code\":\"0000\",\"data\":[{\"orderby\":[{\"name\":\"默认排序\"}],\"filter\":[]}]}");
        Backend.answer("travel/interface/zby/searchgoods", "{\"code\":\"0000\",\"totalPage\":\"3\",\"zbyList\":[{\"goodsId\":\"G1\",\"goodsName\":\"西湖一日游\"}]}");
        AroundSearchResultActivity activity = Robolectric.buildActivity(AroundSearchResultActivity.class, intent).setup().get();
        ListView sorts = activity.findViewById(R.id.lv_default);
        ListView list = activity.findViewById(R.id.trip_list_all);
        // Three items means the header, the single tour and the footer; totalPage "3" leaves more
        // pages to load.
        Backend.idleUntil(() -> sorts.getCount() == 1 && list.getCount() == 3); // header, the tour, footer

        activity.findViewById(R.id.tv_reset).performClick();
        // The sleep lets the reset's requests arrive before the requests are polled.
        Thread.sleep(500); // every answer to the reset comes in
        // At least two searchgoods requests: the first load and the one made after the reset.
        Backend.idleUntil(() -> pagesAsked().size() >= 2);
        activity.onLoadMore();
        // The test waits until the newest request asks for a page other than "1", then expects
        // "2": the reset started again from page 1 and load more moves on by one.
        Backend.idleUntil(() -> !"1".equals(lastPageAsked()));
        assertEquals("2", lastPageAsked());
    }

    private static List<String> pagesAsked() {
        return Backend.requests().stream().filter(r -> r.getPath().contains("zby/searchgoods"))
                .map(r -> r.getRequestUrl().queryParameter("page")).collect(Collectors.toList());
    }

    /** One snapshot of the requests, so a request that comes in meanwhile cannot shift the index. */
    private static String lastPageAsked() {
        List<String> asked = pagesAsked();
        return asked.get(asked.size() - 1);
    }

    /**
     * A ListView keeps views only for visible rows, so the child index is the position minus the
     * first visible position; for example, position 2 with the first visible at 0 gives child 2.
     */
    private static View row(ListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}

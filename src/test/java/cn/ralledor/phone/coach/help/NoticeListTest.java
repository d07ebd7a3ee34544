/*
 * Runs the notice list page against a local backend. With one notice served, it checks the
 * first-page request and that tapping the notice opens its URL in the web page. With nothing
 * answered, it checks the empty panel. The activity is kept in a field so the idle conditions can
 * reach the page built in each test.
 */
package cn.ralledor.phone.coach.help;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.coach.help.ui.NoticeListActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class NoticeListTest {

    private NoticeListActivity activity;

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void listsTheServersNoticesAndOpensOne() {
        Backend.answer("notice/querynotice0", "{\"totalpage\":1,\"notice\":[{\"id\":\"N1\","
                + "\"title\":\"Winter timetable\",\"url\":\"http://notices.test/n1\"}]}");
        activity = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        Backend.idleUntil(() -> CoachViews.findText(activity.getWindow().getDecorView(), "Winter timetable") != null);
        // The first load asks for page one.
        assertEquals("1", Backend.request("querynotice0").getRequestUrl().queryParameter("pagenum"));

        ListView list = activity.findViewById(R.id.list_notices);
        // Clicked at list position 1 with item id 0, and the web page started must carry the
        // notice's url extra unchanged.
        list.performItemClick(null, 1, 0);
        Intent web = CoachViews.started(WebBrowseActivity.class);
        assertEquals("http://notices.test/n1", web.getStringExtra("url"));
    }

    @Test
    public void serverFailureShowsTheEmptyPanel() {
        // No reply is registered for the notice path, so the page is expected to fall back to
        // rv_noresult.
        activity = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        Backend.idleUntil(() -> activity.findViewById(R.id.rv_noresult).getVisibility() == View.VISIBLE);
    }
}

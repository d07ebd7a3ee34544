/*
 * Checks that tapping the refund row on the coach help list opens the web page at the refund help
 * anchor.
 */
package cn.ralledor.phone.coach.help;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.coach.help.ui.HelperCoachListActivity;

@RunWith(RobolectricTestRunner.class)
public class HelperCoachListTest {

    @Test
    public void theRefundRowOpensTheRefundHelp() {
        AppState.getInstance().setStatus(1); // the logo page has run
        HelperCoachListActivity activity = Robolectric.buildActivity(HelperCoachListActivity.class).setup().get();
        activity.findViewById(R.id.ll_coachhelp_refund).performClick();
        // CoachViews.started skips any other activity started meanwhile, and only the end of the
        // url extra is compared, so the test does not depend on the host part of the address.
        assertTrue(CoachViews.started(WebBrowseActivity.class).getStringExtra("url").endsWith("#help_refindTicketToKnow"));
    }
}

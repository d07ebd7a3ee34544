/*
 * Checks that, with no user signed in, the order page's embedded log-in form links to
 * registration: tapping tv_register must start RegisterActivity.
 */
package cn.ralledor.phone.coach.order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.coach.order.ui.OrderForMeActivity;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.user.ui.RegisterActivity;

@RunWith(RobolectricTestRunner.class)
public class OrderForMeLoginTest {

    @Test
    public void theEmbeddedLogInFormsRegisterLinkOpensRegistration() {
        Backend.start();
        AppState.getInstance().setStatus(1);
        // Signed out: the order page shows the log-in form over its own.
        OrderForMeActivity activity = Robolectric.buildActivity(OrderForMeActivity.class).setup().get();

        activity.findViewById(R.id.tv_register).performClick();
        // started throws an AssertionError naming the activities seen when RegisterActivity was
        // not started, which fails the test.
        CoachViews.started(RegisterActivity.class);
    }
}

/*
 * Holds two tests of the special-line order form. The first signs a user in, opens the form with a
 * server order summary, and lets the rider-list request go unanswered. It then answers that
 * request and pauses and resumes the form, expecting the rider's name to appear. The second calls
 * the order API directly and checks that the create-order body carries the remarks and the confirm
 * time under their own keys.
 */
package cn.ralledor.phone.specialline;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.specialline.order.bean.CommitOrder;
import cn.ralledor.phone.specialline.order.bean.CreateOrderResult;
import cn.ralledor.phone.specialline.order.bean.SpeciallineOrderReady;
import cn.ralledor.phone.specialline.order.ui.SpeciallineOrderFillActivity;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.user.bean.VipUser;
import session.SessionStore;
import specialline.order.net.SpeciallineOrderApi;

@RunWith(RobolectricTestRunner.class)
public class SpeciallineOrderFillTest {

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }

    /** The riders that failed to load once are loaded when the person comes back to the form. */
    @Test
    public void ridersFailedOnceLoadOnReturn() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        // A saved user with an id and a client token stands for a signed-in person; the form's
        // rider-list request is the one the test then waits for.
        VipUser user = new VipUser();
        user.setUserid("u1");
        user.setClienttoken("tok1");
        SessionStore.getInstance().saveVipUser(user);
        // As the schedule page hands it on: the server's order summary for the chosen schedule.
        SpeciallineOrderReady ready = JsonUtils.fromJson("{\"status\":\"0000\",\"scheduleid\":30820,\"orgcode\":\"110100\","
                + "\"schedulecode\":\"ZX0820\",\"departdate\":\"2030-05-06\",\"departtime\":\"08:20\",\"startstationname\":\"北京六里桥客运站\","
                + "\"endstationname\":\"天津通莎客运站\",\"businesscode\":\"zx\",\"lineprice\":\"45\",\"canbuynum\":\"5\",\"carpoolingflag\":0}",
                SpeciallineOrderReady.class);
        // The summary travels as the "orderready" extra beside caller "zxList"; setup() takes the
        // form through create, start and resume.
        ActivityController<SpeciallineOrderFillActivity> form = Robolectric.buildActivity(SpeciallineOrderFillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpeciallineOrderFillActivity.class)
                        .putExtra("caller", "zxList").putExtra("orderready", ready)).setup();
        Backend.idleUntil(() -> Backend.request("passenger/v3.1/getList") != null); // not answered: the load fails
        // The one-second wait lets the unanswered request fail before an answer exists; without
        // it, the later answer could serve the first request and the return would prove nothing.
        long failed = System.currentTimeMillis() + 1000;
        Backend.idleUntil(() -> System.currentTimeMillis() > failed);

        // Only now is the rider list answered, with one rider named 张三.
        Backend.answer("passenger/v3.1/getList", "{\"code\":\"0000\",\"data\":[{\"id\":\"p1\",\"name\":\"张三\","
                + "\"idnum\":\"110101199001011234\",\"cardtype\":\"1\",\"tickettype\":\"1\",\"phonenum\":\"13700137000\"}]}");
        // Pause followed by resume imitates the person coming back to the form.
        form.pause().resume();
        View root = form.get().getWindow().getDecorView();
        // Searches the whole decor view, so the name counts wherever the form shows it.
        Backend.idleUntil(() -> CoachViews.findText(root, "张三") != null);
    }

    /** The order goes out with its remarks and, under its own key, the time the insurance was confirmed. */
    @Test
    public void theConfirmTimeGoesOutBesideTheRemarks() {
        Backend.start();
        CommitOrder order = new CommitOrder();
        order.tripremarks = "mark";
        order.toconfirmtime = "2030-05-06 08:00:00";
        // The success handler is empty because only the outgoing request is checked.
        new SpeciallineOrderApi().createOrder(order, new ResultHandler<CreateOrderResult>() {
            @Override
            protected void handleSuccessMessage(CreateOrderResult obj) {
            }
        });
        Backend.idleUntil(() -> Backend.request("zx_createorder") != null);
        // Putting "&" on both ends lets every pair, the first and last included, match as
        // "&key=value&". URLDecoder also turns "+" into a space, so "2030-05-06 08:00:00" matches
        // whether the space was sent as "+" or "%20".
        String form = "&" + URLDecoder.decode(Backend.request("zx_createorder").getBody().readUtf8(), StandardCharsets.UTF_8) + "&";
        assertTrue(form, form.contains("&tripremarks=mark&") && form.contains("&toconfirmtime=2030-05-06 08:00:00&"));
    }
}

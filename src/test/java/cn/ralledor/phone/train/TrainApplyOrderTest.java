/*
 * Drives the train order form against a scripted backend, logged in with a client token and a
 * linked 12306 account. setUp scripts the order init, one passenger and one coupon. It then builds
 * the form for the first seat class of a train parsed from TrainClassDetailTest.TRAIN and gets the
 * view binding by calling getBinding through reflection. Taps go through scrolledTo, which lets
 * layout run, scrolls the view onto the screen and asserts that it is visible, so a view a person
 * could not reach fails the test.
 */
package cn.ralledor.phone.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.databinding.ActivityTrainApplyOrderBinding;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.train.train2021.bean.TrainPassenger;
import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean.ScheduleData.Traindata;
import cn.ralledor.phone.train.train2021.ui.TrainApplyOrderActivity;
import cn.ralledor.phone.user.bean.UserCouponInfo;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.SelectCouponActivity;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class TrainApplyOrderTest {

    /**
     * The coupon list answer and the coupon picker's result use the same JSON, so both sides agree
     * on id C1 and an amount of 3.
     */
    private static final String COUPON = "{\"couponid\":\"C1\",\"enabled\":\"1\",\"amounttype\":\"0\",\"couponamount\":\"3\"}";
    private TrainApplyOrderActivity activity;
    private ActivityTrainApplyOrderBinding binding;

    @Before
    public void setUp() {
        Backend.start();
        AppState.getInstance().setStatus(1);
        VipUser user = new VipUser();
        user.setClienttoken("token-1");
        SessionStore.getInstance().saveVipUser(user);
        // The form is opened as a logged-in user with a 12306 account name, matching the WAY_12306
        // buying way given in the intent.
        SessionStore.getInstance().setAccountFor12306("zhang12306");
        // The init answer sets maxTicketNum to 5 and showAllowNoSeat to false.
        Backend.answer("order/init", "{\"status\":\"0000\",\"data\":{\"maxTicketNum\":\"5\",\"showAllowNoSeat\":false}}");
        // One adult passenger with checkStatus 0; this is the row the submit test taps.
        Backend.answer("account/passengerList", "{\"status\":\"0000\",\"data\":[{\"id\":\"p1\",\"name\":\"张三\","
                + "\"identy\":\"110101199001011234\",\"identyType\":\"1\",\"personType\":1,\"personTypeName\":\"成人票\",\"checkStatus\":0}]}");
        Backend.answer("coupons/queryUnuseCouponNew", "[" + COUPON + "]");
        // The train comes from the class-detail test's JSON, so both tests share one train, and
        // its first seat class is the one ordered.
        Traindata train = new Gson().fromJson(TrainClassDetailTest.TRAIN, Traindata.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainApplyOrderActivity.class)
                .putExtra("traindata", train).putExtra("seatclazz", train.seatClazzPriceStocks.get(0))
                .putExtra("buywaytype", TrainPassenger.BuyWayType.WAY_12306);
        activity = Robolectric.buildActivity(TrainApplyOrderActivity.class, intent).setup().get();
        binding = org.robolectric.util.ReflectionHelpers.callInstanceMethod(activity, "getBinding");
    }

    /** The view as a person reaches it: the page laid out, then scrolled until it shows. */
    private static View scrolledTo(View view) {
        // Lets pending layout run before the view's width and height are read for the rectangle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Asks the scrolling parents to bring the whole view on screen at once, since immediate is
        // true.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Fails if the view is still off screen or hidden, so the click that follows is one a
        // person could make.
        assertTrue(view.getGlobalVisibleRect(new Rect()));
        return view;
    }

    @Test
    public void submittingTheChosenPassengerAndCouponCreatesTheOrder() {
        RecyclerView passengers = binding.rvPassengers;
        // Waits until the passenger list has at least one row before any tap.
        Backend.idleUntil(() -> passengers.getAdapter().getItemCount() > 0);
        Backend.answer("order/checkOrder", "{\"status\":\"0000\"}");
        Backend.answer("order/create", "{\"status\":\"0000\",\"data\":{\"orderno\":\"T200\"}}");

        // Tapping the first row chooses the only passenger.
        scrolledTo(passengers.getChildAt(0)).performClick();
        scrolledTo(activity.findViewById(R.id.tvCoupon)).performClick();
        // The coupon row opens SelectCouponActivity for a result, and the test answers that
        // request directly instead of running the picker.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectCouponActivity.class.getName(), pick.getComponent().getClassName());
        // Returns coupon C1 the way the picker would, so the form applies it before submit.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("coupon", new Gson().fromJson(COUPON, UserCouponInfo.class)));
        // btnSubmit is read by reflection from the binding's field of that name.
        scrolledTo(org.robolectric.util.ReflectionHelpers.getField(binding, "btnSubmit")).performClick();
        Backend.idleUntil(() -> Backend.request("order/create") != null);
        // The create body is URL-encoded; decoding it lets the train number, the seat class name,
        // the passenger name and the coupon JSON be matched as text.
        String create = URLDecoder.decode(Backend.request("order/create").getBody().readUtf8(), StandardCharsets.UTF_8);
        assertTrue(create, create.contains("G101") && create.contains("二等座") && create.contains("张三") && create.contains("\"couponid\":\"C1\""));
    }

    @Test
    public void theFormAsksForTheCouponsOnceAndOpensNoOtherPage() {
        // The coupon count shows 1 once the single coupon answer has been applied.
        Backend.idleUntil(() -> "1".contentEquals(binding.tvCouponCount.getText()));
        // A further 500 ms of wall clock lets any repeated coupon request or any started page show
        // up before the count is taken.
        long settled = System.currentTimeMillis() + 500;
        Backend.idleUntil(() -> System.currentTimeMillis() > settled);
        // Exactly one coupon request is allowed.
        assertEquals(1, Backend.requests().stream().filter(r -> r.getPath().contains("queryUnuseCouponNew")).count());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void submittingWithoutAPassengerSendsNothing() {
        Backend.idleUntil(() -> binding.rvPassengers.getAdapter().getItemCount() > 0);
        ((View) org.robolectric.util.ReflectionHelpers.getField(binding, "btnSubmit")).performClick();
        Backend.idleUntil(() -> true);
        // No checkOrder request went out: the form stops before asking the server.
        assertEquals(null, Backend.request("order/checkOrder"));
    }
}

/*
 * Opens the refund detail screen with the two extras the refund reason form hands over: a
 * RefundDeatil with order and contact data, and a RefundBean with one ticket and an explanation.
 * CoachViews.texts collects the texts shown under the decor view into one builder. Each assertion
 * then looks for a run of neighbouring labels in that text, in screen order.
 */
package cn.ralledor.phone.trip.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.trip.bean.RefundInfos;
import cn.ralledor.phone.trip.bean.RefundResult;
import cn.ralledor.phone.trip.bean.TicketInfo;

@RunWith(RobolectricTestRunner.class)
public class TripRefundDetailActivityTest {

    @Test
    public void theRefundDetailShowsTheOrderAndTheRefund() {
        // What the reason form passes after a successful refund.
        RefundResult.RefundDeatil detail = new RefundResult.RefundDeatil();
        detail.setOrderCode("R1");
        detail.setProductName("公园门票");
        detail.setRefundFee("90");
        detail.setLinker("李明");
        detail.setMobile("13800138000");
        // The 50 given here is the amount the first assertion expects as ￥50, and goodsName is the
        // ticket name expected right after it.
        TicketInfo ticket = new TicketInfo("成人票", "1", "50", "50", "g1");
        ticket.goodsName = "成人票";
        RefundInfos.RefundBean refund = new RefundInfos.RefundBean();
        refund.setOrderItemList(new ArrayList<>());
        refund.getOrderItemList().add(ticket);
        refund.setRefundExplain("3日内退回");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripRefundDetailActivity.class)
                .putExtra("refunddeatil", detail).putExtra("refundinfos", refund);
        TripRefundDetailActivity page = Robolectric.buildActivity(TripRefundDetailActivity.class, intent).setup().get();

        StringBuilder shown = new StringBuilder();
        CoachViews.texts(page.getWindow().getDecorView(), shown);
        // The collected text is passed as the failure message, so a missing run of labels shows
        // what the screen actually held.
        assertTrue(shown.toString(), shown.indexOf("|订单号：R1|订单名:公园门票|￥50|成人票|") >= 0);
        // The refund fee 90 comes from the detail bean, not the ticket, and must be followed by
        // the contact name, the phone and the refund explanation.
        assertTrue(shown.toString(), shown.indexOf("|90|李明|13800138000|退款说明：3日内退回|") >= 0);
    }
}

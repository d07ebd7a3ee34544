/*
 * Opens AroundOrderPayActivity the way the order form and the bank's return would, with the
 * orderinfo reply set before the page is built. It then checks the price the page shows and the
 * requests it sends to the backend. Each test calls Backend.start itself.
 */
package cn.ralledor.phone.around;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.around.order.ui.AroundOrderPayActivity;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class AroundOrderPayTest {

    @Test
    public void payPageOpensOnTheNewOrderAndShowsItsAmount() {
        Backend.start();
        Backend.answer("zby/orderinfo", "{\"code\":\"0000\",\"data\":{\"orderCode\":\"A1\",\"payPrice\":\"58\",\"leftPayTime\":\"900000\"}}");
        // As the order form opens it once the order is made.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AroundOrderPayActivity.class)
                .putExtra("orderno", "A1").putExtra("from", "makeorder");
        Activity pay = Robolectric.buildActivity(AroundOrderPayActivity.class, intent).setup().get();
        TextView price = pay.findViewById(R.id.tv_price_online);
        // The order info arrives after setup, so the test waits until the price text reads "￥58",
        // which is payPrice with the ￥ sign.
        Backend.idleUntil(() -> "￥58".contentEquals(price.getText()));
        // The orderCode query parameter comes from the orderno extra.
        assertEquals("A1", Backend.request("zby/orderinfo").getRequestUrl().queryParameter("orderCode"));
    }

    @Test
    public void cmbPayReturnOnAFreshPageConfirmsOnceTheOrderHasLoaded() {
        Backend.start();
        Backend.answer("zby/orderinfo", "{\"code\":\"0000\",\"data\":{\"orderCode\":\"A1\",\"payPrice\":\"58\",\"subtractPrice\":\"0\",\"leftPayTime\":\"900000\"}}");
        // The bank's pay page comes back to a new pay page that carries its result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AroundOrderPayActivity.class)
                .putExtra("orderno", "A1").putExtra("cmbpay", "success");
        // The controller is not kept, because only the backend requests are observed.
        Robolectric.buildActivity(AroundOrderPayActivity.class, intent).setup();
        // The payresult request is the confirmation, and it is sent only once the order has
        // loaded; the test waits for it and then checks that it carries the order code.
        Backend.idleUntil(() -> Backend.request("zby/payresult") != null);
        assertEquals("A1", Backend.request("zby/payresult").getRequestUrl().queryParameter("orderCode"));
    }
}

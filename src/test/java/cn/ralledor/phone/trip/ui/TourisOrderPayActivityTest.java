/*
 * Drives the order payment screen under Robolectric against the stubbed backend. The screen is
 * opened for order T1 with a canned pay-info reply that holds one pay way. The test checks that
 * this one way fills the pay list and that the online price label shows the reply's payPrice of
 * 58, not its realPrice or subtractPrice.
 */
package cn.ralledor.phone.trip.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class TourisOrderPayActivityTest {

    @Test
    public void theLoadedOrderShowsItsPriceAndPayWays() {
        Backend.start();
        // The payStr array holds exactly one entry, so a pay list that has finished loading must
        // hold one row.
        Backend.answer("order/payinfo", "{\"status\":\"0000\",\"data\":{\"orderCode\":\"T1\",\"goodsName\":\"故宫门票\","
                + "\"playDate\":\"2024-05-01\",\"payPrice\":\"58\",\"realPrice\":\"60\",\"subtractPrice\":\"2\","
                + "\"leftPayTime\":\"90000\",\"payStr\":[{\"id\":\"1\",\"paytradename\":1,\"paytradenameval\":\"支付宝\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TourisOrderPayActivity.class)
                .putExtra("orderno", "T1").putExtra("from", "makeorder");
        TourisOrderPayActivity pay = Robolectric.buildActivity(TourisOrderPayActivity.class, intent).setup().get();
        ListView ways = pay.findViewById(R.id.lv_paylist);
        // Waits until the reply has been parsed into the list before reading the price label,
        // since the label is filled from the same asynchronous reply.
        Backend.idleUntil(() -> ways.getAdapter().getCount() == 1);
        assertEquals("￥58", ((TextView) pay.findViewById(R.id.tv_price_online)).getText().toString());
    }
}

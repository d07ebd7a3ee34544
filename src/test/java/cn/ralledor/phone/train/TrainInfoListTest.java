/*
 * Opens the train info page with a train in the older TrainData shape and checks that the train
 * number and one row per seat class are shown, with no backend requests set up.
 */
package cn.ralledor.phone.train;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.train.ticket.bean.TrainData;
import cn.ralledor.phone.train.ticket.ui.TrainInfoListActivity;

@RunWith(RobolectricTestRunner.class)
public class TrainInfoListTest {

    @Test
    public void theTrainAndItsSeatClassesAreShown() {
        // No backend is started; the page is built only from its intent extras.
        AppState.getInstance().setStatus(1); // the logo page has run
        // One seat class whose prices are nested in priceStocks, with bookable given as a string.
        TrainData train = new Gson().fromJson("{\"trainNo\":\"G101\",\"departStation\":\"北京南\",\"arriveStation\":\"上海虹桥\","
                + "\"departTime\":\"06:30\",\"arriveTime\":\"12:10\",\"costTime\":\"5:40\",\"departdate\":\"2027-01-20\","
                + "\"arrivedate\":\"2027-01-20\",\"seatClazzPriceStocks\":[{\"seatClazz\":\"二等座\",\"threeStates\":\"1\","
                + "\"priceStocks\":[{\"price\":\"553\",\"stock\":\"20\",\"bookable\":\"true\"}]}]}", TrainData.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainInfoListActivity.class)
                .putExtra("traindata", train).putExtra("departdate", "2027-01-20");
        TrainInfoListActivity page = Robolectric.buildActivity(TrainInfoListActivity.class, intent).setup().get();

        assertEquals("G101", ((TextView) page.findViewById(R.id.trainNo)).getText().toString());
        // One seat class gives one list row.
        assertEquals(1, ((ListView) page.findViewById(R.id.listview_info)).getAdapter().getCount());
    }
}

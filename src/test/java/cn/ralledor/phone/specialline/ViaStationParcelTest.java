/*
 * Parses a route answer with Gson, puts its first via station into an Intent, writes the Intent to
 * a Parcel and reads it back. It checks that the station name, the pick-up flag and the first
 * reach stop's name and price survive the round trip.
 */
package cn.ralledor.phone.specialline;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ralledor.phone.specialline.ticket.bean.PathWay;

@RunWith(RobolectricTestRunner.class)
public class ViaStationParcelTest {

    /** A via station of the schedule's route, with its reach stops, comes back from an Intent's parcel. */
    @Test
    public void aViaStationComesBackFromAnIntent() {
        PathWay way = new Gson().fromJson("{\"status\":\"0000\",\"operationschedulevo\":{\"scheduleroutevias\":[{\"stationname\":\"北京南\","
                + "\"pickupflag\":1,\"reachstationlist\":[{\"stationname\":\"天津站\",\"lineprice\":\"45\"}]}]}}", PathWay.class);
        Parcel parcel = Parcel.obtain();
        new Intent().putExtra("via", way.operationschedulevo.scheduleroutevias.get(0)).writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; otherwise createFromParcel would begin reading where
        // the write ended.
        parcel.setDataPosition(0);
        Intent got = Intent.CREATOR.createFromParcel(parcel);
        // Gives the unparcelled extras the app's class loader, so the bean class can be found when
        // the extra is read.
        got.setExtrasClassLoader(PathWay.class.getClassLoader());
        PathWay.OperationschedulevoBean.SchedulerouteviasBean via = got.getParcelableExtra("via");
        // Joining the four fields into one string lets a single assertion show every mismatch at
        // once.
        assertEquals("北京南 1 天津站 45", via.stationname + " " + via.pickupflag + " "
                + via.reachstationlist.get(0).stationname + " " + via.reachstationlist.get(0).lineprice);
    }
}

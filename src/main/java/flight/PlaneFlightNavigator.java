package flight;

import android.app.Activity;
import android.content.Intent;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.helper.NetResult;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.plane.bean.PlaneCabinListRespond;
import cn.ralledor.phone.plane.ui.PlaneDetailActivity;

import app.database.PlaneApiClient;
import net.melsatia.DataCallback;

/**
 * Opens a flight's detail page: the flight's cabins are loaded first, and the page starts with
 * them. A failed load only shows the server's message.
 */
public class PlaneFlightNavigator {
    private final Activity activity;
    private String fromPage;

    public PlaneFlightNavigator(Activity activity) {
        this.activity = activity;
    }

    /** The page that opens the detail, sent on as the "fromPage" extra. */
    public PlaneFlightNavigator fromPage(String fromPage) {
        this.fromPage = fromPage;
        return this;
    }

    /**
     * isselectspace is the cabin tab to show, "2" for business and anything else for economy.
     */
    public void openDetail(String suppliercode, String flightid, String cabintype, String pickchild,
                           final String departcity, final String reachcity, final String departdate,
                           final String isselectspace) {
        new PlaneApiClient().getCabinList(suppliercode, flightid, cabintype, pickchild, new DataCallback() {
            @Override
            public void dataSuccess(NetResult result) {
                PlaneCabinListRespond cabins = JsonUtils.fromJson(result.getData(), PlaneCabinListRespond.class);
                if (cabins == null || activity.isFinishing()) {
                    return;
                }
                Intent intent = new Intent(activity, PlaneDetailActivity.class);
                intent.putExtra("departcityname", departcity);
                intent.putExtra("reachcityname", reachcity);
                intent.putExtra("departdate", departdate);
                intent.putExtra("isselectspace", isselectspace);
                intent.putExtra("planeCabinList", cabins);
                intent.putExtra("fromPage", fromPage);
                activity.startActivity(intent);
            }

            @Override
            public void dataError(NetResult result) {
                MyApplication.reportEvent(result.getMessage());
            }
        });
    }
}

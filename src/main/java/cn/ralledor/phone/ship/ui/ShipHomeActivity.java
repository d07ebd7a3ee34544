/*
 * Shows the ship lines in a two-column grid and opens a line's list screen when it is tapped.
 * initContent creates the ShipServer, an empty line list and a ProgressDialog, then initViews
 * starts loadLines and binds the adapter to that same list. When queryShipLines succeeds, the
 * list's contents are replaced in place and the adapter is notified. A tap records the selected
 * position in the adapter and starts ShipListActivity with that line's "lineid".
 */
package cn.ralledor.phone.ship.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DividerItemDecoration;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.ship.server.ShipServer;
import cn.ralledor.phone.ship.adapter.ShipHomeAdapter;
import cn.ralledor.phone.ship.bean.ShipLineResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 船票订票首页
 */
public class ShipHomeActivity extends BaseTranslucentActivity {
    private RecyclerView rv_ship_home;
    /**
     * The same list instance is given to ShipHomeAdapter. onLinesLoaded refills it in place with
     * clear and addAll rather than assigning a new list, so the adapter sees the new lines.
     */
    private List<ShipLineResult.LineBean> shipLineResults;
    private ShipHomeAdapter shipHomeAdapter;
    private ShipServer shipServer;
    private ProgressDialog progressDialog;

    @Override
    public void initContent(Bundle bundle) {
        setContentView(R.layout.activity_ship_home);
        setTitleBar("船票",R.drawable.back, 0);
        initServices();
        initViews();
    }

    private void initServices() {
        shipServer = new ShipServer();
        shipLineResults = new ArrayList<>();
        progressDialog = new ProgressDialog(this, shipServer);
    }

    //加载首页控件
    private void initViews() {
        //获取数据
        loadLines();
        shipHomeAdapter = new ShipHomeAdapter(this, shipLineResults);
        rv_ship_home.setLayoutManager(new GridLayoutManager(this, 2));
        rv_ship_home.addItemDecoration(new DividerItemDecoration(mContext, 1, 30, getResources().getColor(R.color.white)));
        rv_ship_home.setAdapter(shipHomeAdapter);
        shipHomeAdapter.setOnItemClickListener(new ShipHomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position is marked selected and the grid redrawn before
                // ShipListActivity opens.
                shipHomeAdapter.setselectedposition(position);
                shipHomeAdapter.notifyDataSetChanged();
                Intent intent = new Intent(ShipHomeActivity.this, ShipListActivity.class);
                // position indexes shipLineResults, the list the adapter displays.
                intent.putExtra("lineid",shipLineResults.get(position).lineid);
                startActivity(intent);
            }
        });
    }

    private void loadLines() {
        // Both null checks let loadLines create what it needs, whether or not initServices has
        // run.
        if (null == shipServer) {
            shipServer = new ShipServer();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, shipServer);
        }

        shipServer.queryShipLines(new RequestCallback<List<ShipLineResult.LineBean>>() {
            @Override
            protected void handleSuccessMessage(List<ShipLineResult.LineBean> data) {
                onLinesLoaded(data);
            }

            @Override
            protected void dialogDissmiss(String value) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String value) {
                progressDialog.show();
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            // A failed query leaves the current list unchanged and shows nothing.
            @Override
            protected void handleFailMessage(String error) {

            }

            // The reply replaces all current lines; an empty reply leaves the grid empty.
            protected void onLinesLoaded(List<ShipLineResult.LineBean> data) {
                shipLineResults.clear();
                shipLineResults.addAll(data);
                shipHomeAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Empty because the grid's taps are handled by the adapter's OnItemClickListener set in
     * initViews.
     */
    @Override
    public void setListenerAction(View v) {

    }
}

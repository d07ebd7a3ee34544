/*
 * Shows the user's current score and a list of score details loaded once when the screen opens.
 * The list is filled through ScoreListApi. The RecyclerView adapter is built over the same
 * traceList, so adding to that list and notifying refreshes the rows. onDestroy cancels the
 * request and dismisses the dialog, and a tap on the explanation row opens ExplainActivity.
 */
package cn.ralledor.phone.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import account.ScoreListApi;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.user.adapter.TraceListAdapter;
import cn.ralledor.phone.user.bean.ScoreDetail;
import cn.ralledor.phone.user.bean.ScoreListResult;

import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

public class MyPointsActivity extends BaseTranslucentActivity {
    private TextView tv_mypoint;
    @TaInject
    private LinearLayout my_points_ll_points_explain;
    private RecyclerView rvTrace;
    /**
     * Shared with the adapter created in init; rows are changed by editing this list, not by
     * handing the adapter a new one.
     */
    private List<ScoreDetail> traceList = new ArrayList<>();
    private TraceListAdapter adapter;
    private ScoreListApi pointsServer;
    private ProgressDialog progressDialog;
    private String url = "/public/www/user/help/integration-explain4.html";
    /**
     * Passed unchanged as the score type for every request.
     */
    private String scoretype = "0";

    /**
     * Must run after setContentView, since findViewById looks in that layout.
     */
    private void initViews41() {
        setTitleBarDrawables("我的积分", R.drawable.back_btn, 0);
        rvTrace = (RecyclerView) findViewById(R.id.my_points_lv_trace);
    }

    /**
     * The layout manager and adapter are attached before loading starts, so the success callback
     * always has an adapter to notify.
     */
    private void init() {
        adapter = new TraceListAdapter(this, traceList);
        rvTrace.setLayoutManager(new LinearLayoutManager(this));  //设置布局管理器
        rvTrace.setAdapter(adapter);      // RecyclerView设置适配器

        loadScoreList();
    }

    private void loadScoreList() {
        if (null == pointsServer) {
            pointsServer = new ScoreListApi();
        }
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(this, pointsServer);
        }
        pointsServer.getScoreList(scoretype, new ResultHandler<ScoreListResult>() {
            @Override
            protected void handleSuccessMessage(ScoreListResult result) {
                // Ignores the result unless success is exactly the string "true"; failures are
                // silent because handleFailMessage is empty.
                if (result == null || !"true".equals(result.getSuccess()))
                    return;
                tv_mypoint.setText(StringUtils.nullToEmpty(result.getCurrentscore()));
                // Rows are appended, not replaced; loadScoreList runs only from init, so the list
                // is filled once per creation.
                traceList.addAll(result.getScoreDetail());
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void handleFailMessage(String message) {

            }

            @Override
            protected void dialogDissmiss(String text) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String text) {
                progressDialog.show();
            }

            @Override
            protected void mHandleMessage(Message msg) {
            }
        });
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // The content view must be set before initViews41 looks up the RecyclerView, and init
        // needs that view.
        setContentView(R.layout.activity_mypoints);
        initViews41();
        init();
    }

    @Override
    protected void onDestroy() {
        // The pending request and the dialog are dealt with before the base teardown runs.
        if (pointsServer != null) {
            pointsServer.cancel(true);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.my_points_ll_points_explain:
                startActivity(new Intent(this, ExplainActivity.class)
                        .putExtra("webtitle", "积分说明")
                        .putExtra("extarurl", url));
                break;
        }
    }
}

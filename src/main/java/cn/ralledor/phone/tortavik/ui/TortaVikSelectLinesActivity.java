/*
 * Lets the user pick a start and end city, lists the operating lines from the start city, and
 * opens the start-point screen for a chosen route. The start city comes from TortaVikSession. When
 * the start city changes, updateCityViews(true) reloads the lines into mList, which a wrapping
 * flexbox list shows. Picking a line, or pressing confirm with both cities set, runs
 * startRouteQuery, whose success writes both cities to TortaVikSession and starts
 * TortaVikStartPointActivity. City pickers report back through onActivityResult, and one
 * TortaVikServer and one ProgressDialog are created lazily and shared by both requests.
 */
package cn.ralledor.phone.tortavik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.server.TortaVikServer;
import cn.ralledor.phone.tortavik.adapter.NearLinesAdapter;
import cn.ralledor.phone.tortavik.data.TortaVikSession;
import cn.ralledor.phone.tortavik.bean.CityVO;
import cn.ralledor.phone.tortavik.bean.DepartInServiceResult;
import cn.ralledor.phone.tortavik.bean.OperatRoute;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

public class TortaVikSelectLinesActivity extends BaseTranslucentActivity {
    /**
     * Request codes that tell the start and end city picker results apart in onActivityResult.
     */
    private final int CODE_REAUEST_CITY_START = 100;
    private final int CODE_REAUEST_CITY_END = 101;
    @TAInject
    private LinearLayout ll_start_cityname;
    private TextView tv_start_cityname;
    /**
     * Holds the same object as TortaVikSession.startCity after loadSavedCity, so editing its
     * fields also changes the session.
     */
    private CityVO startCity;
    @TAInject
    private LinearLayout ll_reach_cityname;
    private TextView tv_reach_cityname;
    /**
     * The end city is kept as a name only, with no code.
     */
    private String endCity;
    @TAInject
    private Button btn_sure;
    @TAInject
    private ImageView image_switch;
    /**
     * Passed to the adapter's constructor; showRoutes refills this same list and then notifies the
     * adapter.
     */
    private List<OperatRoute> mList = new ArrayList<>();
    private RecyclerView rlv_near_line;
    private NearLinesAdapter nearLinesAdapter;
    private TortaVikServer tortaVikServer;
    private ProgressDialog progressDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitle("选择线路", R.drawable.back, 0);
        setContentView(R.layout.activity_tortavik_select_lines);
        // The adapter must exist before loadSavedCity, which notifies it and starts the first line
        // load.
        initAdapter();
        loadSavedCity();
    }

    private void initAdapter() {
        nearLinesAdapter = new NearLinesAdapter(this, mList);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        // Items run left to right and wrap to a new line when a row is full, so short line labels
        // sit side by side.
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        rlv_near_line.setLayoutManager(layoutManager);
        rlv_near_line.setAdapter(nearLinesAdapter);
        nearLinesAdapter.setOnItemClickListener(new NearLinesAdapter.OnItemClickListener() {
                @Override
                public void setOnItemClickListener(int position) {
                    // Guards against a position beyond the list, such as a click that lands after
                    // a reload has shrunk mList.
                    if (mList != null && mList.size() > position) {
                        OperatRoute operatRoute = mList.get(position);
                        // startCity is the same object as TortaVikSession.startCity, so this also
                        // changes the session's start city. Nearby lines are not reloaded; the
                        // route query runs at once.
                        startCity.cityname = operatRoute.startname;
                        startCity.citycode = operatRoute.startcode;
                        endCity = operatRoute.reachname;
                        updateCityViews(false);
                        startRouteQuery();
                    }
                }
            }

        );
    }

    private void loadSavedCity() {
        nearLinesAdapter.notifyDataSetChanged();
        // Takes the session's object itself, not a copy.
        startCity = TortaVikSession.startCity;
        // true loads nearby lines for this start city; loadOperatRoutes reads startCity.cityname,
        // so it expects the session to hold a start city.
        updateCityViews(true);
    }

    private void updateCityViews(boolean startQuery) {
        // Null cities show as empty text.
        String startCityname = startCity == null ? "" : startCity.cityname;
        tv_start_cityname.setText(startCityname);
        String reachCityname = endCity == null ? "" : endCity;
        tv_reach_cityname.setText(reachCityname);
        // Confirm is enabled only when both cities are set.
        btn_sure.setEnabled((startCity != null && endCity != null) ? true : false);
        // Only a change of start city needs a reload, since the lines depend on the start city
        // alone.
        if (startQuery) {
            loadOperatRoutes();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and empty intents change nothing.
        if (RESULT_OK != resultCode) return;
        if (null == data) return;
        switch (requestCode) {
            case CODE_REAUEST_CITY_START:
                CityVO node = (CityVO) data.getSerializableExtra("city");
                if (null != node) {
                    // A picked start city also replaces the session's object, so the two stay the
                    // same object.
                    TortaVikSession.startCity = node;
                    startCity = node;
                    updateCityViews(true);
                }
                break;
            case CODE_REAUEST_CITY_END:
                // The end picker returns a plain name; an empty one is ignored, and nearby lines
                // are not reloaded.
                String endCityName = data.getStringExtra("city");
                if (StringUtils.isNotEmpty(endCityName)) {
                    endCity = endCityName;
                    updateCityViews(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                startRouteQuery();
                break;
            case R.id.image_switch:
                // A swap needs both cities; for example, start A and end B become start B and end
                // A, and the shared session city changes with it.
                if (StringUtils.isEmpty(endCity)) return;
                if (startCity == null) return;
                String temp = endCity;
                endCity = startCity.cityname;
                startCity.cityname = temp;
                // true reloads lines for the new start name.
                updateCityViews(true);
                break;
            case R.id.ll_start_cityname:
                startPageForResult(TortaVikStartCityActivity.class, CODE_REAUEST_CITY_START);
                break;
            case R.id.ll_reach_cityname:
                Intent intent = new Intent(mContext, TortaVikEndCityActivity.class);
                intent.putExtra("elevation", false);
                startIntentForResult(intent, CODE_REAUEST_CITY_END);
                break;
            default:
                break;
        }
    }

    private void loadOperatRoutes() {
        // Created only when missing, so whichever request runs first decides which ProgressDialog
        // constructor is used, and that dialog is then shared.
        if (tortaVikServer == null) tortaVikServer = new TortaVikServer();
        if (progressDialog == null) progressDialog = new ProgressDialog(this, tortaVikServer);
        // Lines are requested by the start city name alone.
        tortaVikServer.getOperatRoutes(startCity.cityname, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object result) {
                List<OperatRoute> data = (List<OperatRoute>) result;
                showRoutes(data);
            }

            @Override
            protected void dialogShow(String message) {
                // The base hooks run before the dialog is shown or dismissed.
                super.dialogShow(message);
                progressDialog.show();
            }

            @Override
            protected void dialogDissmiss(String message) {
                super.dialogDissmiss(message);
                progressDialog.dismiss();
            }

            protected void showRoutes(List<OperatRoute> data) {
                // Clears and refills the list in place; a null result leaves it empty.
                if (mList == null) mList = new ArrayList<>();
                else
                    mList.clear();
                if (data != null) {
                    mList.addAll(data);
                }
                nearLinesAdapter.notifyDataSetChanged();
            }

            @Override
            protected void handleFailMessage(String s) {
                // A failure empties the list so that lines from an earlier start city do not stay
                // on screen.
                if (mList == null) mList = new ArrayList<>();
                else
                    mList.clear();
                nearLinesAdapter.notifyDataSetChanged();
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    /**
     * 线路查询
     */
    private void startRouteQuery() {
        // Sends nothing unless there is a non-empty end name and a start city.
        if (StringUtils.isEmpty(endCity)) return;
        if (startCity == null) return;
        if (tortaVikServer == null) tortaVikServer = new TortaVikServer();
        if (progressDialog == null) progressDialog = new ProgressDialog(mContext);
        // Only the two city names vary in this request; the other arguments are fixed.
        tortaVikServer.getDepartInService(startCity.cityname, endCity, "",
                null, -1, new RequestCallback() {
                    @Override
                    protected void handleSuccessMessage(Object result) {
                        DepartInServiceResult data = (DepartInServiceResult) result;
                        // The result's content is not read; success alone triggers the session
                        // update and the next screen, which "isRoute" marks as coming from a route
                        // query.
                        openStartPoint(data);
                    }

                    protected void openStartPoint(DepartInServiceResult data) {
                        TortaVikSession.startCity = startCity;
                        TortaVikSession.reachCityName = endCity;
                        startPage(new Intent(mContext, TortaVikStartPointActivity.class)
                                .putExtra("startCity", startCity.cityname)
                                .putExtra("endCity", endCity)
                                .putExtra("isRoute", true)
                                .putExtra("intent_key_nest_step", "endPoint"));
                    }

                    @Override
                    protected void handleFailMessage(String msg) {
                        // A failure shows the server's message as a toast.
                        MyApplication.toast(msg);
                    }

                    @Override
                    protected void dialogShow(String message) {
                        if (progressDialog != null) progressDialog.show();
                    }

                    @Override
                    protected void dialogDissmiss(String message) {
                        if (progressDialog != null) progressDialog.dismiss();
                    }

                    @Override
                    protected void mHandleMessage(Message msg) {

                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from outliving the activity.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }
}

/*
 * Edits the departure and arrival of a route search and returns them. It starts from the two
 * station beans passed in, mStart and mEnd, and shows their names. The user can swap them, or tap
 * either name to open a picker: the departure picker returns "selectdepart", and the arrival
 * picker gets the departure name and returns "selectarrive". Confirm returns city names and, when
 * present, station names as extras. Every exit goes through finish, which plays a slide-out
 * animation.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StatusBarUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.ticket.bean.QueryAllSiteListBean;

import com.ta.TaInject;

public class SpecialScheduleSwitchActivity extends BaseTranslucentActivity {
    @TaInject
    private View v_exchange_dismiss;
    @TaInject
    private Button btn_exchange_confirm;
    @TaInject
    private ImageView img_exchange;//交换图标
    @TaInject
    private TextView tv_exchange_depart;//出发地文本
    @TaInject
    private TextView tv_exchange_reach;//终点文本

    /**
     * Request codes that let onActivityResult tell which picker returned; they only need to differ
     * from each other.
     */
    private static final int CODE_START = 0x28;
    private static final int CODE_REACH = 0x29;

    /**
     * May be null when the caller passed no extras; each use checks for null.
     */
    private QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean mStart, mEnd;

    @SuppressLint("HandlerLeak")
    private synchronized void swapStations() {
        String start = tv_exchange_depart.getText().toString();
        String end = tv_exchange_reach.getText().toString();
        tv_exchange_reach.setText(start);
        tv_exchange_depart.setText(end);
        QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean start1 = mStart;
        mStart = mEnd;
        mEnd = start1;
    }

    private void readIntentExtras() {
        // getSerializableExtra gives null for a missing key, which leaves the matching label
        // empty.
        mStart = (QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean) getIntent().getSerializableExtra("mStart");
        mEnd = (QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean) getIntent().getSerializableExtra("mEnd");
    }

    private void initView() {
        setTitleBarDrawables("修改城市/站点", 0, 0);
        // Puts a line drawable to the right of the title text.
        base_tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shape_bg_translucent_line, 0);
        setContentView(R.layout.activity_sepcialline_scheduleswitch);
        setBackgroundColorRes(R.color.transparent);
        //设置标题白色
        setTitleBarColorRes(R.color.white);
        StatusBarUtil.setStatusBarColor(mContext, R.color.white);


        if (mStart != null)
            tv_exchange_depart.setText(mStart.getShowname());
        if (mEnd != null)
            tv_exchange_reach.setText(mEnd.getShowname());
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        readIntentExtras();
        initView();
    }

    @Override
    public void setListenerAction(View v) {
        Intent intent;
        switch (v.getId()) {
            //交换
            case R.id.img_exchange:
                swapStations();
                // The icon always turns from 0 to 180 degrees over 300 ms, so each tap plays the
                // same half-turn.
                ObjectAnimator.ofFloat(img_exchange, "rotation", 0F, 180F).setDuration(300).start();
                break;
            //出发地
            case R.id.tv_exchange_depart:
                intent = new Intent(mContext, SpecialCarDepartNameActivity.class);
                startActivityForResult(intent, CODE_START);
                break;
            //到达地
            case R.id.tv_exchange_reach:
                intent = new Intent(mContext, SpecialCarArrivetNameActivity.class);
                // Defaults to an empty string so the arrival picker always gets a non-null
                // departure name.
                String departName = "";
                if (mStart != null)
                    departName = mStart.getShowname();
                startActivityForResult(intent.putExtra("departName", departName), CODE_REACH);
                break;
            //消失
            case R.id.v_exchange_dismiss:
                finish();
                break;
            case R.id.btn_exchange_confirm:
                Intent i = new Intent();
                if (mStart != null) {
                    // The city name is sent whenever a bean exists, but the station name only when
                    // non-empty, so the receiver can spot a city-only choice by the missing key.
                    i.putExtra("departcityname", mStart.getCityname());
                    if(StringUtils.isNotEmpty(mStart.getStationname()))
                        i.putExtra("departstationname", mStart.getStationname());
                }
                if (mEnd != null) {
                    i.putExtra("reachcityname", mEnd.getCityname());
                    if(StringUtils.isNotEmpty(mEnd.getStationname()))
                        i.putExtra("reachstationname", mEnd.getStationname());
                }

                // If both beans are null, RESULT_OK is still returned, with an intent that holds
                // no extras.
                setResult(RESULT_OK, i);
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish, so the bottom slide-out plays on every exit: confirm, dismiss
        // and title tap.
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one with no data keeps the current selection.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == CODE_START) {
            mStart= (QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean) data.getSerializableExtra("selectdepart");
            if (mStart != null) {
                // nullToEmpty keeps a bean with no show name from putting null into the label.
                tv_exchange_depart.setText(StringUtils.nullToEmpty(mStart.getShowname()));
            }
        } else if (requestCode == CODE_REACH) {
            mEnd = (QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean) data.getSerializableExtra("selectarrive");
            if (mEnd != null) {
                tv_exchange_reach.setText(StringUtils.nullToEmpty(mEnd.getShowname()));
            }
        }
    }

    @Override
    protected void onTitleClick(TextView v) {
        // Tapping the title closes the screen without returning a result.
        finish();
    }
}

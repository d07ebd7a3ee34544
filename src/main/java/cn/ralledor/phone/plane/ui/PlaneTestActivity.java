/*
 * Presents a flight-module test menu. Each tapped row opens its screen with sample extras, or
 * shows the seat-locking dialog with sample text. buildMenuItems fixes the row order, an
 * ArrayAdapter displays the rows, and handleMenuItem maps the tapped position back to its label.
 * It then switches on the label text, so each label must be spelled the same in both methods.
 * Tapping tv_show reports that view's text through MyApplication.reportEvent.
 */
package cn.ralledor.phone.plane.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.plane.view.OccupyingPlanSeatDialog;

import java.util.ArrayList;
import java.util.List;

import misc.ActivityJumpUtil;

public class PlaneTestActivity extends BaseTranslucentActivity {

    private ListView lv_ui;
    private TextView tv_show;
    List<String> menuStrings;

    private void setupViews() {
        setTitle("飞机票-测试列表");
        setContentView(R.layout.activity_plane_test);

        // The list is kept so handleMenuItem can look up the label for a tapped position.
        menuStrings = buildMenuItems();
        lv_ui.setAdapter(new ArrayAdapter<>(this, R.layout.activity_plane_test_2, menuStrings));

        // Any exception from opening a screen is printed and does not end the activity.
        lv_ui.setOnItemClickListener((parent, view, position, id) -> {
            try {
                handleMenuItem(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        tv_show.setOnClickListener(this::showTvShowText);
    }

    private void handleMenuItem(int position) {
        // If the position is out of range, item stays empty and falls through to default, so
        // nothing opens.
        String item = "";
        try {
            item = menuStrings.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A label without a matching case does nothing. Label order only affects display, not
        // behaviour.
        switch (item) {
            case "出发地":
                startIntent(new Intent(mContext, PlaneDepartCityActivity.class)
				.putExtra("cityindex", "0").putExtra("isShowLocation", true)
				.putExtra("lastselectcity", "北京"));
                break;
            case "到达地":
                startIntent(new Intent(mContext, PlaneReachCityActivity.class)
				.putExtra("cityindex", "1").putExtra("isShowLocation", false)
				.putExtra("lastselectcity", "北京"));
                break;
            case "班次列表":
                startIntent(
                        new Intent(mContext, PlaneListActivity.class)
				.putExtra("departcityname","北京")
                        .putExtra("reachcityname","北京").putExtra("departdate","2022-4-21"));
                // Applies the two animation resource ids as the enter and exit transitions for the
                // screen just started.
                overridePendingTransition(2130772035, 2130772036);
                break;
            case "填写订单-下单锁座弹窗":
                OccupyingPlanSeatDialog seatDialog = new OccupyingPlanSeatDialog(this);
                // The dialog is shown before its text is set, so the fields are filled while it is
                // already visible.
                seatDialog.setShowDuration(8);
                seatDialog.show();
                seatDialog.setDepartTime("出发时间+日期");
                seatDialog.setPassengers("张三、李四");
                seatDialog.setTrainNumber("JN58623");
                // Three seconds after showing, setEndProgress runs on the current thread's looper.
                new Handler(Looper.myLooper())
                        .postDelayed(() -> seatDialog.setEndProgress(), 3000);
                seatDialog.setOnDismissListener(dialog -> {
                });
                break;
            case "飞机票首页":
                ActivityJumpUtil.skipToUrl(mContext, "bus365-sw://plane-index");
                break;
            case "填写订单":
                // Screens opened by class get no extras. For example, PlanePassengerListActivity
                // then has ischild 0, hidden tabs and a limit of one passenger.
                startActivityByClass(PlaneApplyOrderActivity.class);
                break;
            case "乘车人列表":
                startActivityByClass(PlanePassengerListActivity.class);
                break;
            case "支付确认":
                startActivityByClass(PlanePayOrderActivity.class);
                break;
            case "申请改签":
                startActivityByClass(PlaneChangeActivity.class);
                break;
            case "改签列表":
                startIntent(
                        new Intent(mContext, PlaneChangeListActivity.class)
				.putExtra("departcityname","北京")
                        .putExtra("reachcityname","上海").putExtra("departdate","2022-4-21"));
                break;
            case "改签提交订单":
                startActivityByClass(PlaneChangeApplyOrderActivity.class);
                break;
            case "支付结果":
                // Without the "from" extra, PlanePayResultActivity uses the inherited back
                // handling.
                startActivityByClass(PlanePayResultActivity.class);
                break;
            case "班次详情":
                startActivityByClass(PlaneDetailActivity.class);
                break;
            case "订单详情":
                // With no "orderno" extra, the detail page is loaded using an empty order number.
                startActivityByClass(PlaneOrderDetailActivity.class);
                break;
            default:
                break;
        }
    }

    private void showTvShowText(View view) {
        MyApplication.reportEvent(tv_show.getText().toString());
    }

    private List<String> buildMenuItems() {
        List<String> list = new ArrayList<>();
        list.add("飞机票首页");
        list.add("出发地");
        list.add("到达地");
        list.add("班次列表");
        list.add("班次详情");
        list.add("填写订单");
        list.add("填写订单-下单锁座弹窗");
        list.add("乘车人列表");
        list.add("支付确认");
        list.add("申请改签");
        list.add("改签列表");
        list.add("改签提交订单");
        list.add("支付结果");
        list.add("订单详情");
        return list;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // All view setup is done here. Row and tv_show clicks use the listeners set in setupViews,
        // not setListenerAction.
        setupViews();
    }

    @Override
	public void setListenerAction(View view) {

	}
}

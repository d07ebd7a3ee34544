/*
 * Test menu that lists transfer screens and a seat-lock dialog and opens each one with fixed
 * sample data. buildMenuList supplies the labels, and setupViews reverses them into the list view.
 * A tap turns the row position back into its label, and the label's text picks the target in
 * openMenuItem. Tapping tv_show passes its text to the app's event reporting.
 */
package cn.ralledor.phone.transfer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.config.ApiEndpoints;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.tortavik.ticket.ui.TortaVikScheduleActivity;
import cn.ralledor.phone.train.train2021.view.OccupyingSeatDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TransferTestActivity extends BaseTranslucentActivity {
    private ListView lv_ui;
    private TextView tv_show;
    List<String> menuStrings;

    private void setupViews() {
        setTitle("中转换乘-测试列表");
        setContentView(R.layout.transfer_menu_activity);
        menuStrings = buildMenuList();

        // The list is reversed in place, so the first label added appears last. openMenuItem reads
        // the same reversed list, so row positions still match their labels; for example, row 0 is
        // "中转班次列表".
        Collections.reverse(menuStrings);
        lv_ui.setAdapter(new ArrayAdapter<>(TransferTestActivity.this, R.layout.activity_list_item, menuStrings));
        lv_ui.setOnItemClickListener((parent, view, position, id) -> {
            // Any exception from opening a screen is printed rather than crashing the menu.
            try {
                openMenuItem(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        tv_show.setOnClickListener(v -> copyShowText(v));
    }

    private void openMenuItem(int index) {
        // 菜单列表
        String menuItem = "";
        try {
            menuItem = menuStrings.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The target is chosen by label text, so both "订单详情" rows open the same detail screen.
        switch (menuItem) {
            case "订单详情":
                startIntent(new Intent(mContext, TransferOrderDetailActivity.class).putExtra("orderno", "981240100098805760"));
                break;
            case "出票支付结果":
                startIntent(new Intent(mContext, TransferPayResultActivity.class).putExtra("from", "payList")
                        .putExtra("url", ApiEndpoints.baseUrl + "/public/www/transfer/order/transfer-payresult.html?orderno=981240100098805760"));
                break;
            case "待支付确认":
                startIntent(new Intent(mContext, TransferPayOrderActivity.class).putExtra("orderno", "981240100098805761")
                        .putExtra("classFrom", "orderFill"));
                break;
            case "填写订单-下单锁座弹窗":
                // 创建
                OccupyingSeatDialog dialog = new OccupyingSeatDialog(this);
                dialog.setShowDuration(30000);
                // 显示
                dialog.show();
                dialog.setDepartTime("出发时间+日期");
                dialog.setPassengers("张三、李四");
                dialog.setTrainNumber("K179");
                // While the dialog is showing, setEndProgress runs 3000 ms later on the current
                // thread's looper.
                new Handler(Looper.myLooper()).postDelayed(() -> dialog.setEndProgress(), 3000);
                // 结束
                dialog.setOnDismissListener(di -> {
                });
                break;
            case "填写订单":
                startActivityByClass(TransferApplyOrderActivity.class);
                break;
            case "座席选择":
                startActivityByClass(TransferMoreSeatActivity.class);
                break;
            case "乘车人列表":
                startActivityByClass(TransferPassengerListActivity.class);
                break;
            case "中转更多列表":
                startActivityByClass(TransferMoreListActivity.class);
                break;
            case "中转班次列表":
                // Opens the schedule search with fixed departure and arrival cities and today's
                // date.
                startIntent(new Intent(mContext, TortaVikScheduleActivity.class)
                        .putExtra("departcityname", "北京")
                        .putExtra("reachcityname", "郑州")
                        .putExtra("departdate", DateUtils.getCurrentDate()));
                break;
            default:
                break;

        }
    }

    private void copyShowText(View v) {
        // Sends tv_show's current text to MyApplication.reportEvent.
        MyApplication.reportEvent(tv_show.getText().toString());
    }

    /**
     * The add order is the reverse of the displayed order, because setupViews reverses the list.
     * "订单详情" is added twice.
     */
    private List<String> buildMenuList() {
        List<String> list = new ArrayList<>();
        list.add("订单详情");
        list.add("出票支付结果");
        list.add("待支付确认");
        list.add("订单详情");
        list.add("填写订单-下单锁座弹窗");
        list.add("填写订单");
        list.add("乘车人列表");
        list.add("座席选择");
        list.add("中转更多列表");
        list.add("中转班次列表");
        return list;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // Builds the whole menu here without calling the superclass version.
        setupViews();
    }

    @Override
    public void setListenerAction(View v) {
    }
}

/*
 * Builds a developer menu from a fixed list of labels. A tap maps its position to a label, and a
 * switch on that text picks the action: choose a server environment, open a typed address through
 * PageJumper, clear web storage, or open test screens and routes. Changing the environment clears
 * WebView databases, the stored user and application data. It then records the new host,
 * relaunches the launch activity and kills the current process. The labels in getMenuItems and the
 * case texts must match exactly for an item to do anything.
 */
package cn.ralledor.phone.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.telviza.magicbox.view.activity.MagicBoxActivity;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.tool.PageJumper;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.config.AppConfig;
import cn.ralledor.phone.coach.login.LoginManager;
import cn.ralledor.phone.common.test.ShareTestActivity;
import cn.ralledor.phone.train.train2021.ui.TrainTestActivity;
import cn.ralledor.phone.user.bean.VipUser;

import java.util.ArrayList;
import java.util.List;

public class DeveloperToolListActivity extends BaseTranslucentActivity {
    private ListView lv_ui;
    private TextView tv_show;
    List<String>menuStrings;

    @Override
    public void onCreateFinish(Bundle savedInstanceState) {
        setupView();
    }

    @Override
    public void setListenerAction(View v) {
        // not in use
    }

    private void setupView() {
        setTitle("测试列表");
        setContentView(R.layout.activity_testui);

        // Shows the host currently held in AppConfig.currentHost, which switchEnvironment
        // overwrites.
        tv_show.setText("当前环境：" + AppConfig.currentHost);

        // Kept in a field because handleMenuClick resolves a click position against this same
        // list.
        menuStrings = getMenuItems();
        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.item_singletext, menuStrings);
        lv_ui.setAdapter(adapter);

        // 单独处理一下各个 item 点击事件
        lv_ui.setOnItemClickListener((adapterView, view, position, l) -> {
            try {
                handleMenuClick(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
    /**
     * The order here defines the list positions, and each label must equal a case text in
     * handleMenuClick.
     */
    private List<String> getMenuItems() {
        List<String> list = new ArrayList<>();
        list.add("点击切换环境");
        list.add("web任意门");
        list.add("清空web浏览器缓存");
        list.add("MagicBox魔盒");
        list.add("火车票开发列表");
        list.add("打车首页");
        list.add("高德打车");
        list.add("分享");
        return list;
    }
    private void handleMenuClick(int position) {
        String selectedItem;
        try {
            // If the position is out of range, the label falls back to "登录". No case matches it,
            // so the switch falls to default and does nothing.
            selectedItem = menuStrings.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            selectedItem = "登录";
        }

        // 使用 switch 语句依据选中的项进行不同操作
        switch (selectedItem) {
            case "点击切换环境":
                showEnvironmentDialog();
                break;
            case "web任意门":
                showUrlInputDialog();
                break;
            case "清空web浏览器缓存":
                // Clears the data held by the WebStorage API for all origins.
                WebStorage.getInstance().deleteAllData();
                break;
            case "MagicBox魔盒":
                MagicBoxActivity.start(mContext, "开发测试魔盒");
                break;
            case "火车票开发列表":
                startOneActivity(TrainTestActivity.class);
                break;
            case "出租车":
                PageJumper.jump(mContext, "coachapp-sw://czc-index");
                break;
            case "打车":
                PageJumper.jump(mContext, "coachapp-sw://dc-index");
                break;
            case "同行":
                PageJumper.jump(mContext, "coachapp-sw://tortavik-index");
                break;
            case "打车首页":
                PageJumper.jump(mContext, "coachapp-sw://jhkc-index");
                break;
            case "高德打车":
                // Uses the same route as the item above, with a service query parameter added.
                PageJumper.jump(mContext, "coachapp-sw://jhkc-index?service=gaode");
                break;
            case "分享":
                startOneActivity(ShareTestActivity.class);
                break;
            default:
                break;
        }
    }
    private void showUrlInputDialog() {
        // The input box is created in code as the dialog's content and is read only when the
        // positive button is pressed.
        final EditText input = new EditText(mContext);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("请输入页面完整地址")
                .setView(input)
                .setNegativeButton("取消", (di, i) -> dismissDialog(di, i))
                .setPositiveButton("确定", (di, i) -> confirmUrlInput(input, di, i))
                .show();
    }

    private static void dismissDialog(DialogInterface di, int i) {
        di.dismiss();
    }

    private void confirmUrlInput(EditText input, DialogInterface di, int i) {
        // The typed text goes to PageJumper unchanged, with no trimming or checks here.
        String str = input.getText().toString();
        PageJumper.jump(mContext, str);
    }


    void showEnvironmentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, android.R.style.Theme_Dialog);
        builder.setTitle("选择一个环境");
        // stringItems and cases are parallel arrays: tapping entry i shows label i in the toast
        // and switches to address i. Both arrays must keep the same length and order.
        String[] stringItems = {"开发 wwwd", "测试 wwwt", "测试2 wwwt2", "模拟 mraw", "灰度 onlinesinum", "正式 www"};
        final String[] cases = {"https://wwwd.coachapp.example", "https://wwwt.coachapp.example", "https://wwwt2.coachapp.example", "https://mraw.coachapp.example", "https://onlinesinum.coachapp.example", "https://www.coachapp.example"};
        builder.setItems(stringItems, (di, i) -> onEnvironmentSelected(stringItems, cases, di, i));
        final AlertDialog dialog = builder.create();
        // Sets the dialog window's background drawable to transparent before showing it.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    private void onEnvironmentSelected(String[] stringItems, String[] cases, DialogInterface di, int i) {
        Toast.makeText(mContext, "选择的环境为：" + stringItems[i], Toast.LENGTH_SHORT).show();
        switchEnvironment(cases[i]);
    }

    private void switchEnvironment(String urlStr) {
        // Deletes WebView's database files so that stored web data is not carried over to the new
        // host.
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");
        // Clears the current user through LoginManager, then the application-wide data, before the
        // host changes.
        LoginManager.getInstance().setVipUser((VipUser) null);
        MyApplication.clearData();
        AppConfig.currentHost = urlStr;
        // Sets the host in memory for the rest of this process and saves it under
        // "CurrentMainHost" in the app preferences.
        MyApplication.getPreferences().setString("CurrentMainHost", urlStr);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Restarts from the launch intent with CLEAR_TOP, then kills this process, so the
                // app comes back in a fresh process after the environment change.
                Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

    }
}

/*
 * Provides a developer menu screen that shows the current API base URL and a list of tools, such
 * as switching server environment, copying client info, opening arbitrary web pages or deep links,
 * clearing web storage, toggling a stored flag and launching test screens. initViews12 builds the
 * label list, binds it to the ListView and routes each tap through handleMenuItem, which
 * dispatches on the label text. Switching environment goes from showEnvDialog through
 * onEnvSelected to restartWithHost, which wipes local data, stores the new host and relaunches the
 * app in a fresh process.
 */
package cn.ralledor.phone.common.ui;

import android.app.AlertDialog;
import android.app.Dialog;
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
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.common.test.MinTestActivity;
import cn.ralledor.phone.common.test.NetTestActivity;
import cn.ralledor.phone.common.test.ShareTestActivity;
import cn.ralledor.phone.plane.ui.PlaneTestActivity;
import cn.ralledor.phone.train.train2021.ui.TrainTestActivity;
import cn.ralledor.phone.transfer.ui.TransferTestActivity;

import app.config.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

import app.misc.ActivityStackManager;
import app.misc.UrlSkipTool;

import session.SessionStore;

/**
 * Screen state is the two views plus the menuStrings list that both the adapter and handleMenuItem
 * read.
 */
public class DeveloperToolListActivity extends BaseTranslucentActivity {

    /**
     * Shows the active base URL, set once in initViews12.
     */
    private TextView tv_show;
    /**
     * Holds one row per entry of menuStrings.
     */
    private ListView lv_ui;

    /**
     * Left empty because the list's only click handling is attached in initViews12.
     */
    @Override
    public void setListenerAction(View view) {

    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        initViews12();
    }

    /**
     * The same instance is handed to the ArrayAdapter, so a tapped position indexes the label
     * shown in that row.
     */
    List<String> menuStrings;
    /**
     * Sets the content view before touching tv_show and lv_ui, then fills the list and attaches
     * the click handler.
     */
    private void initViews12() {

        setTitle("测试列表");
        setContentView(R.layout.developer_tool_list_activity);
        tv_show.setText("当前环境："+ ApiEndpoints.baseUrl);
        menuStrings = buildMenuItems();

        lv_ui.setAdapter(new ArrayAdapter<String>(this, R.layout.item_lv_json_key, menuStrings));
        lv_ui.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A failure inside any tool is printed and swallowed, so one broken entry does not
                // escape the click callback.
                try {
                    handleMenuItem(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    void showEnvDialog() {
        // menuStrings and hostStrings below are parallel arrays: the tapped index picks both, so
        // which = 1 shows "测试 wwwt" and switches to the wwwt host. Both arrays must keep the same
        // length and order. The local menuStrings shadows the field of the same name.
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(mContext, android.R.style.Theme_Dialog);
        alt_bld.setTitle("选择一个环境");
        final String[] menuStrings = {"开发 wwwd", "测试 wwwt", "测试2 wwwt2", "模拟 mraw", "灰度 onlinesinum", "正式 www"};
        final String[] hostStrings = {"https://wwwd.transit-app.example", "https://wwwt.transit-app.example", "https://wwwt2.transit-app.example", "https://mraw.transit-app.example", "https://onlinesinum.transit-app.example", "https://www.transit-app.example"};

        alt_bld.setItems(menuStrings, (dialog, which) -> onEnvSelected(menuStrings, hostStrings, dialog, which));

        Dialog dialog = alt_bld.create();
        // Clears the window background so only the Theme_Dialog content is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    private void showUrlInputDialog() {
        EditText editText = new EditText(mContext);
        // Prefills a sample page address so there is something to edit. The text is passed on
        // unchanged when confirmed.
        editText.setText("https://portal.transit-app.example/marketmall/public/www/user/member/member-order-all.html?page%3Dmyorder%26orgname%3DSampleOrg%26params%3Dfiltertype%3D0%26ordertype%3Dbs%23xybs%23jcbs%23jdbs%23dzbs%23cjkc%26fromto%3Dweixx%26token%3D%7B%22clienttype%22%3A%22weixx%22%2C%22ordertoken%22%3A%22%22%2C%22clienttoken%22%3A%22CLIENT_TOKEN_PLACEHOLDER%22%2C%22devicetoken%22%3A%22USER_OPENID_PLACEHOLDER%22%7D%26openid%3DUSER_OPENID_PLACEHOLDER%26appid%3DAPP_ID_PLACEHOLDER%26org%3DORG_ID_PLACEHOLDER");
        new AlertDialog.Builder(mContext)
                .setTitle("请输入页面完整地址")
                .setView(editText)
                .setNegativeButton("取消", DeveloperToolListActivity::dismissDialog)
                .setPositiveButton("确定", (dialog, which) -> openTypedUrl(editText, dialog, which))
                .show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Hands whatever was typed straight to UrlSkipTool. Empty text is not checked here.
     */
    private void openTypedUrl(EditText editText, DialogInterface dialog, int which) {
        String url = editText.getText().toString();
        UrlSkipTool.skipToUrl(mContext, url);
    }

    /**
     * The order here sets row positions, but dispatch in handleMenuItem matches on the text, so
     * each label must equal a case string exactly or its tap does nothing.
     */
    private List<String> buildMenuItems() {
        List<String> items = new ArrayList<>();
        items.add("点击切换环境");

        items.add("点击获取token");
        items.add("web任意门");
        items.add("清空web浏览器缓存");

        items.add("vConsole开关");
        items.add("MagicBox魔盒");
        items.add("火车票开发列表");
        items.add("打车首页");
        items.add("高德打车");

        items.add("分享");
        items.add("打开小程序");
        return items;
    }

    /**
     * Writes false under "ajaxJsTip", the same key showVConsoleDialog reads.
     */
    private static void disableAjaxJsTip(DialogInterface dialog, int which) {
        SessionStore.getInstance().put("ajaxJsTip", Boolean.FALSE);
    }

    private static void enableAjaxJsTip(DialogInterface dialog, int which) {
        SessionStore.getInstance().put("ajaxJsTip", Boolean.TRUE);
    }

    /**
     * The toast uses the label and restartWithHost uses the host, both at the same index.
     */
    private void onEnvSelected(String[] menuStrings, String[] hostStrings, DialogInterface dialog, int which) {
        Toast.makeText(mContext, "选择的环境为：" + menuStrings[which], Toast.LENGTH_SHORT).show();
        restartWithHost(hostStrings[which]);
    }

    /**
     * If the lookup throws, menuItem keeps "登录", which matches no case, so the tap does nothing.
     * For example, tapping position 4 reads "vConsole开关" and opens showVConsoleDialog.
     */
    private void handleMenuItem(int position) {
        String menuItem = "登录";
        try {
            menuItem = menuStrings.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (menuItem) {
            case "点击切换环境":
                showEnvDialog();
                break;
            case "点击获取token":
                // Copies the client info string built by RequestParams to the clipboard, then
                // reports the confirmation text through MyApplication.
                StringUtils.copyToClipboard(mContext, RequestParams.buildClientInfo());
                MyApplication.reportEvent("已复制到剪切板");
                break;
            case "web任意门":
                showUrlInputDialog();
                break;
            case "火车票开发列表":
                startActivityByClass(TrainTestActivity.class);
                break;
            case "打车首页":
                UrlSkipTool.skipToUrl(mContext, "transitapp-sw://jhkc-index");
                break;
            case "高德打车":
                UrlSkipTool.skipToUrl(mContext, "transitapp-sw://jhkc-index?service=gaode");
                break;
            case "分享":
                startActivityByClass(ShareTestActivity.class);
                break;
            case "打开小程序":
                startActivityByClass(MinTestActivity.class);
                break;
            case "简单网络请求":
                startActivityByClass(NetTestActivity.class);
                break;
            case "飞机票开发列表":
                startActivityByClass(PlaneTestActivity.class);
                break;
            case "中转换乘开发列表":
                startActivityByClass(TransferTestActivity.class);
                break;
            case "打车":
                UrlSkipTool.skipToUrl(mContext, "transitapp-sw://dc-index");
                break;
            case "同行":
                UrlSkipTool.skipToUrl(mContext, "transitapp-sw://tortavik-index");
                break;
            case "出租车":
                UrlSkipTool.skipToUrl(mContext, "transitapp-sw://czc-index");
                break;
            case "选择日期":
                showDateChoiceDialog();
                break;
            case "vConsole开关":
                showVConsoleDialog();
                break;
            case "清空web浏览器缓存":
                // Deletes all data held by the WebView JavaScript storage APIs for this app.
                WebStorage.getInstance().deleteAllData();
                showToast("已清空");
                break;
            case "MagicBox魔盒":
                MagicBoxActivity.start(mContext, "开发测试魔盒");
                break;
            default:
                break;
        }
    }

    /**
     * The title shows the flag's current value. Cancel turns it off, confirm turns it on, and
     * dismissing by other means leaves it unchanged.
     */
    private void showVConsoleDialog() {
        boolean ajaxJsTip = SessionStore.getInstance().getBoolean("ajaxJsTip");
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("当前状态：" + (ajaxJsTip ? "已开启" : "已关闭")).setNegativeButton("取消", DeveloperToolListActivity::disableAjaxJsTip);
        builder.setPositiveButton("确定", DeveloperToolListActivity::enableAjaxJsTip);
        builder.show();
    }

    private void showDateChoiceDialog() {
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(mContext, android.R.style.Theme_Dialog);
        alt_bld.setTitle("选择日期");
        alt_bld.setItems(new String[]{"单选", "单选-需要确认", "多选-无跨天限制", "多选-有跨天限制", "多选-有锁定日期限制"}, (dialog, which) -> openCalendar(dialog, which));
        Dialog dialog = alt_bld.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Every choice opens MixCalendarActivity with business_code "bus". Choices 2 to 4 override it
     * to "train" and switch on multi-select. Choices 0 and 1 preselect today as a single date, and
     * 1 also asks for confirmation. Choice 2 preselects today in a list. Choice 3 passes an
     * acrossDayRange of 6 with no preselected dates. Choice 4 combines that range with today under
     * the noCancelled key.
     */
    private void openCalendar(DialogInterface dialog, int which) {
        Intent intent = new Intent(mContext, MixCalendarActivity.class);
        intent.putExtra("business_code", "bus");
        switch (which) {
            case 0:
                intent.putExtra("choicedate", DateUtils.getCurrentDate());
                break;
            case 1:
                intent.putExtra("choicedate", DateUtils.getCurrentDate());
                intent.putExtra("needConfirm", true);
                break;
            case 2: {
                intent.putExtra("business_code", "train");
                intent.putExtra("isMultiselectMode", true);
                ArrayList<String> choicedate = new ArrayList<>();
                choicedate.add(DateUtils.getCurrentDate());
                intent.putStringArrayListExtra("choicedate-multi", choicedate);
                break;
            }
            case 3:
                intent.putExtra("business_code", "train");
                intent.putExtra("isMultiselectMode", true);
                intent.putExtra("acrossDayRange", 6);
                break;
            case 4: {
                intent.putExtra("business_code", "train");
                intent.putExtra("isMultiselectMode", true);
                intent.putExtra("acrossDayRange", 6);
                ArrayList<String> choicedate = new ArrayList<>();
                choicedate.add(DateUtils.getCurrentDate());
                intent.putStringArrayListExtra("choicedate-multi-noCancelled", choicedate);
                break;
            }
        }
        startActivity(intent);
    }

    /**
     * Order matters here. Local web databases, the login user and app data are cleared first. The
     * new host is then applied and saved under "CurrentMainHost", so the choice outlives the
     * process kill at the end.
     */
    private void restartWithHost(final String hostString) {
        // 切换环境时清除webview缓存
        DeveloperToolListActivity.this.deleteDatabase("webview.db");
        DeveloperToolListActivity.this.deleteDatabase("webviewCache.db");

        // 清空登录信息
        SessionStore.getInstance().saveVipUser(null);
        // 清整个数据库
        MyApplication.clearAllData();
        // 设置新请求host
        ApiEndpoints.setBaseUrl(hostString);
        // 记住新请求host
        MyApplication.getConfig().setString("CurrentMainHost", hostString);

        DeveloperToolListActivity.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Intent intent = DeveloperToolListActivity.this.getPackageManager()
                        .getLaunchIntentForPackage(DeveloperToolListActivity.this.getPackageName());
                // Relaunches the app's launcher entry. Every tracked activity is then finished and
                // the process killed, so the next start rebuilds all state against the new host.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                DeveloperToolListActivity.this.startActivity(intent);
                ActivityStackManager.getInstance().finishAll();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

}

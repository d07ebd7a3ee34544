/*
 * Test screen that lists share and screenshot actions and runs the chosen one. A row click goes
 * from its position to its label, and from the label to a call on ShareUtil or ScreenShotUtils
 * with mContext. Saving a screenshot shows the path of the returned URI, while sharing one passes
 * the URI to ShareUtil.shareImageUri. The input row opens an AlertDialog with an EditText whose
 * positive button shares the typed text and whose negative button closes the dialog.
 */
package cn.ralledor.phone.common.test;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.ScreenShotUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareTestActivity extends BaseTranslucentActivity {

    private ListView lv_ui;
    private TextView tv_show;
    List<String> menuStrings;

    private void showShareInputDialog() {
        // Final so the positive-button lambda can read it; its text is read when the button is
        // clicked, not when the dialog opens.
        final EditText editText = new EditText(mContext);
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(mContext);
        inputDialog.setTitle("请输入分享的内容")
                .setView(editText)
                .setNegativeButton("取消", (di, i) -> dismissDialog(di, i));
        inputDialog.setPositiveButton("确定", (di, i) -> shareTypedText(editText, di, i))
                .show();
    }

    private void handleMenuClick(int position) {
        String title;
        try {
            // An out-of-range position falls back to an empty title, which matches no case, so the
            // click does nothing.
            title = menuStrings.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            title = "";
        }

        switch (title) {
            case "分享文字":
                ShareUtil.shareText(mContext, "这是一段分享的文字");
                break;
            case "分享图片":
                ShareUtil.shareImage(mContext, R.drawable.selectable_background_clouds);
                break;
            case "分享微信":
                ShareUtil.shareToWeChat(mContext, "分享到微信的内容");
                break;
            case "分享qq":
                ShareUtil.shareToQQ(mContext, "分享的内容");
                break;
            case "截屏保存":
                try {
                    // Passes true here and false in the share case; the returned URI's path is
                    // shown, and any failure, including a null URI, is caught and printed.
                    Uri uri = ScreenShotUtils.takeScreenShot(mContext, this, true);
                    tv_show.setText(uri.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "截屏分享":
                try {
                    // If capture throws, sharing is skipped.
                    Uri uri = ScreenShotUtils.takeScreenShot(mContext, this, false);
                    ShareUtil.shareImageUri(mContext, uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "输入分享内容":
                showShareInputDialog();
                break;
        }

    }

    /**
     * Negative-button handler; the button index is ignored.
     */
    private static void dismissDialog(DialogInterface di, int i) {
        di.dismiss();
    }

    private void shareTypedText(EditText editText, DialogInterface di, int i) {
        // Whatever was typed is shared, including an empty string.
        String text = editText.getText().toString();
        ShareUtil.shareText(mContext, text);
    }

    private List<String> buildMenuItems() {
        // Row order follows insertion order, and each label must match a case string in
        // handleMenuClick exactly.
        List menuStrings = new ArrayList();
        menuStrings.add("截屏保存");
        menuStrings.add("输入分享内容");
        menuStrings.add("分享文字");
        menuStrings.add("分享图片");
        menuStrings.add("分享微信");
        menuStrings.add("分享qq");
        menuStrings.add("截屏分享");
        return menuStrings;
    }

    private void initMenu() {
        setTitle("分享");
        // The layout is set before tv_show and lv_ui are used.
        setContentView(R.layout.activity_add_top_multi);
        tv_show.setText("测试分享调用");
        menuStrings = buildMenuItems();
        lv_ui.setAdapter(new ArrayAdapter<String>(this,
                R.layout.item_notify_list, menuStrings));
        // Any exception from a click is printed here, so it never escapes the listener.
        lv_ui.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    handleMenuClick(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        initMenu();
    }

    @Override
    public void setListenerAction(View v) {

    }
}

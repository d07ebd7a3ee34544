/*
 * Shows a grid of developer tools, titled by the string passed to start. Each tool is a ToolHolder
 * whose listener builds a list of name and value pairs and shows them in an alert dialog. One tool
 * lists the package name and version, and the other lists the device brand, model, OS version and
 * screen size. The back button finishes the page.
 */
package cn.telviza.magicbox.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.tools.StringPair;
import app.tools.ToolHolder;
import cn.telviza.magicbox.R;
import cn.telviza.magicbox.view.adapter.MagicBoxToolsAdapter;

/**
 * The developer tool box: a grid of tools under the given title. The tools show the app's and the
 * device's information.
 */
public class MagicBoxActivity extends Activity {
    /**
     * Intent extra key shared by start and onCreate; both must use it for the title to arrive.
     */
    private static final String EXTRA_TITLE = "title";

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, MagicBoxActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        // A context that is not an Activity has no task to join, so starting an activity from it
        // requires the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic_box);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tools appear in the grid in the order they are added. The listeners ignore the context
        // they receive and build their dialog on this activity.
        List<ToolHolder> tools = new ArrayList<>();
        tools.add(new ToolHolder("应用信息", new MagicBoxToolsAdapter.OnToolClickListener() {
            @Override
            public void onClick(Context context) {
                showPairs("应用信息", appInfo());
            }
        }));
        tools.add(new ToolHolder("设备信息", new MagicBoxToolsAdapter.OnToolClickListener() {
            @Override
            public void onClick(Context context) {
                showPairs("设备信息", deviceInfo());
            }
        }));
        ((GridView) findViewById(R.id.gv_tools)).setAdapter(new MagicBoxToolsAdapter(this, tools));
    }

    private List<StringPair> appInfo() {
        List<StringPair> pairs = new ArrayList<>();
        pairs.add(new StringPair("包名", getPackageName()));
        // If the package info cannot be read, the list holds only the package name.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            pairs.add(new StringPair("版本名", info.versionName));
            pairs.add(new StringPair("版本号", String.valueOf(info.versionCode)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pairs;
    }

    private List<StringPair> deviceInfo() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        List<StringPair> pairs = new ArrayList<>();
        pairs.add(new StringPair("品牌", Build.BRAND));
        pairs.add(new StringPair("型号", Build.MODEL));
        // For example, release 9 on SDK level 28 reads 9 (API 28).
        pairs.add(new StringPair("系统版本", Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"));
        // For example, a 1080 by 2340 screen at 440 dpi reads 1080 x 2340 @440dpi.
        pairs.add(new StringPair("屏幕", dm.widthPixels + " x " + dm.heightPixels + " @" + dm.densityDpi + "dpi"));
        return pairs;
    }

    private void showPairs(String title, List<StringPair> pairs) {
        String[] lines = new String[pairs.size()];
        for (int i = 0; i < pairs.size(); i++) {
            lines[i] = pairs.get(i).getName() + ": " + pairs.get(i).getValue();
        }
        // Each pair becomes one line of the form name: value. No item listener is set, so the
        // lines are for reading only.
        new AlertDialog.Builder(this).setTitle(title).setItems(lines, null).show();
    }
}

/*
 * Hosts the four home tabs in one container and switches between them by showing and hiding
 * fragments kept under the tags tab0 to tab3, rather than replacing them. The target tab comes
 * from the intent extra at start and on each new intent, and from tab clicks afterwards; showTab
 * is the single path for all three. The bottom tab views only mirror the choice through their
 * selected state.
 */
package cn.ralledor.phone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.ui.fragments.HomeBusFragement;
import cn.ralledor.phone.ui.fragments.HomeOrderFragment;
import cn.ralledor.phone.ui.fragments.HomeSearchWebFragment;
import cn.ralledor.phone.ui.fragments.HomeSelfFragment;

import com.ta.TaInject;

/**
 * 主页：底部四个tab，0 首页、1 搜索、2 行程、3 我的（HomeGroupActivity 的 1~4 同序）。
 * extra "mainhome_witchtab" 指定要显示的tab，启动时和 onNewIntent 时都切换过去，没有时为首页。
 */
public class MainActivity extends BaseTranslucentActivity {

    /**
     * Callers put an int from 0 to 3 under this key; other values select no tab.
     */
    public static final String KEY_TAB = "mainhome_witchtab";

    @TaInject
    private TextView tab_tv_home;
    @TaInject
    private TextView tab_tv_search;
    @TaInject
    private TextView tab_tv_order;
    @TaInject
    private TextView tab_tv_self;

    @Override
    public void initData2(Bundle savedInstanceState) {
        setFitsSystem(false);
        setContentView(R.layout.activity_main_tabs);
        showTab(getIntent().getIntExtra(KEY_TAB, 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it instead of the one that started
        // the activity.
        setIntent(intent);
        showTab(intent.getIntExtra(KEY_TAB, 0));
    }

    @Override
    public void setListenerAction(@NonNull View view) {
        // Views with ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.tab_tv_home:
                showTab(0);
                break;
            case R.id.tab_tv_search:
                showTab(1);
                break;
            case R.id.tab_tv_order:
                showTab(2);
                break;
            case R.id.tab_tv_self:
                showTab(3);
                break;
            default:
                break;
        }
    }

    /** 显示第 index 个tab，其余隐藏；每个tab的Fragment只创建一次 */
    private void showTab(int index) {
        // Fragments are looked up by tag, so ones the FragmentManager restored after recreation
        // are reused instead of added again.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        TextView[] tabs = {tab_tv_home, tab_tv_search, tab_tv_order, tab_tv_self};
        for (int i = 0; i < tabs.length; i++) {
            Fragment fragment = fm.findFragmentByTag("tab" + i);
            // Per index: wanted and missing is added, wanted and present is shown, present and not
            // wanted is hidden. E.g. the first showTab(2) with only tab0 existing adds tab2 and
            // hides tab0.
            if (i == index && fragment == null) {
                ft.add(R.id.fl_main_content, createTab(i), "tab" + i);
            } else if (i == index) {
                ft.show(fragment);
            } else if (fragment != null) {
                ft.hide(fragment);
            }
            // The selected state drives the tab bar highlight; an index outside 0 to 3 leaves all
            // four unselected and every existing fragment hidden.
            tabs[i].setSelected(i == index);
        }
        // Allows state loss, so a switch arriving through onNewIntent after the state was saved
        // does not throw.
        ft.commitAllowingStateLoss();
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new HomeSearchWebFragment();
            case 2:
                return new HomeOrderFragment();
            case 3:
                return new HomeSelfFragment();
            // Index 0 and any unknown index both give the home fragment.
            default:
                return HomeBusFragement.newInstance();
        }
    }
}

/*
 * Shows a five-tab order screen: a ViewPager of OrderListFragment pages, a row of tab TextViews
 * kept in step with the pager, and two bottom-sheet dialogs for filtering and sorting. The pager
 * adapter records each page in fragmentList when it is instantiated and drops it when it is
 * destroyed. filterOrders and sortOrders send a choice to every recorded page, not only the
 * visible one. setUpView must run before clicks or visibility changes arrive, because it builds
 * tabList and fragmentList and installs the adapter.
 */
package cn.ralledor.phone.ui.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseFragment;
import cn.ralledor.phone.order.bean.OrderFromFilter;
import cn.ralledor.phone.order.ui.OrderListFragment;
import cn.ralledor.phone.ui.adapter.TripModeAdapter;

import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout comes from setLayoutResourceID. onClick receives taps from the tabs and from the sort
 * and filter bars.
 */
public class AllOrdersFragment extends BaseFragment {

    @TaInject
    private ViewPager vp_orders;

    @TaInject
    private TextView tv_all;
    @TaInject
    private TextView tv_wait_pay;
    @TaInject
    private TextView tv_wait_trip;
    @TaInject
    private TextView tv_wait_remark;
    @TaInject
    private TextView tv_refund;

    @TaInject
    private LinearLayout ll_sort;
    @TaInject
    private LinearLayout ll_filtrate;

    /**
     * Tab views in page order. Index i of this list is the tab for pager position i, which is how
     * highlightTab matches tabs to pages.
     */
    private List<TextView> tabList;
    /**
     * Pages keyed by pager position. It holds only fragments currently between instantiateItem and
     * destroyItem, so it can be partly empty before the pager has created every page.
     */
    private SparseArray<Fragment> fragmentList;
    /**
     * Both dialogs and their content views are created on first use and reused. Button colours set
     * inside them therefore persist between openings.
     */
    private Dialog filtrateDialog;
    private Dialog sortDialog;
    private View sortView;
    private View filtrateView;
    /**
     * Reassigned from filtrateView on every showFiltrateDialog. updateFiltrateTabs reads them, so
     * it is only usable once the filter dialog has been built.
     */
    private TextView tv_allorders, tv_validorders;
    private TripModeAdapter tripModeAdapter;
    private TextView tv_tickets;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_all_orders;
    }

    public static AllOrdersFragment newInstance() {
        AllOrdersFragment fragment = new AllOrdersFragment();
        return fragment;
    }

    /**
     * Runs only after mViewInitialized is true, because vp_orders and fragmentList exist only
     * after setUpView. The hint is passed to the page at the current position, and only if that
     * page has already been instantiated and recorded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mViewInitialized) {
            FragmentPagerAdapter adapter = (FragmentPagerAdapter) vp_orders.getAdapter();
            if (adapter != null) {
                // 通过 fragmentList 按 ViewPager 当前页的位置获取已添加的 Fragment
                Fragment currentFragment = fragmentList.get(vp_orders.getCurrentItem());
                if (currentFragment != null) {
                    // 通知 ChildFragment 可见性变化
                    currentFragment.setUserVisibleHint(isVisibleToUser);
                }
            }
        }
    }

    @Override
    protected void setUpView() {
        setupViewPager();
    }

    private void setupViewPager() {
        initTabsAndAdapter();
        // The page listener is added after this call, so selecting page 0 here does not run
        // highlightTab.
        vp_orders.setCurrentItem(0);
        vp_orders.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes between pages instead of
                // tapping a tab.
                highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // With five tabs the limit is 4. Every other page stays within range of any current page,
        // so all five pages are created and kept, and fragmentList ends up holding all of them.
        vp_orders.setOffscreenPageLimit(tabList.size() - 1);
    }

    /**
     * Both collections are cleared rather than replaced when they already exist. A repeated setup
     * therefore does not append the tabs a second time.
     */
    private void initTabsAndAdapter() {
        if (fragmentList == null) {
            fragmentList = new SparseArray<>();
        } else {
            fragmentList.clear();
        }
        if (tabList == null) {
            tabList = new ArrayList<>();
        } else {
            tabList.clear();
        }
        // This add order fixes the position of each tab. onClick and highlightTab rely on the same
        // indices 0 to 4.
        tabList.add(tv_all);
        tabList.add(tv_wait_pay);
        tabList.add(tv_wait_trip);
        tabList.add(tv_wait_remark);
        tabList.add(tv_refund);
        // Uses the child fragment manager, so the order pages are nested inside this fragment.
        vp_orders.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 3 pass their own number to OrderListFragment. Position 4, the
                // refund tab, passes 5. getCount limits positions to 0–4, so the default branch is
                // not reached with five tabs.
                switch (position) {
                    case 0:
                        return OrderListFragment.newInstance(0);
                    case 1:
                        return OrderListFragment.newInstance(1);
                    case 2:
                        return OrderListFragment.newInstance(2);
                    case 3:
                        return OrderListFragment.newInstance(3);
                    case 4:
                        return OrderListFragment.newInstance(5);
                    default:
                        return OrderListFragment.newInstance(0);
                }
            }

            @Override
            public int getCount() {
                // The page count follows tabList, so tabList must be filled before the adapter is
                // set.
                return tabList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentPagerAdapter returns a fragment the manager already holds for this
                // position, if there is one, before it calls getItem. Recording the returned
                // object keeps fragmentList pointing at the page actually shown.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (fragmentList != null) {
                    fragmentList.put(position, fragment);
                }
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The entry is removed before the page is torn down, so the broadcast methods stop
                // reaching it.
                if (fragmentList != null) {
                    fragmentList.remove(position);
                }
                super.destroyItem(container, position, object);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // A tab tap highlights the tab itself. When the page actually changes, setCurrentItem also
        // fires onPageSelected, which repeats the same highlight. Tapping the tab that is already
        // selected changes no page, so the direct call is what styles the tab.
        switch (view.getId()) {
            case R.id.tv_all:
                highlightTab(0);
                vp_orders.setCurrentItem(0);
                break;
            case R.id.tv_wait_pay:
                highlightTab(1);
                vp_orders.setCurrentItem(1);
                break;
            case R.id.tv_wait_trip:
                highlightTab(2);
                vp_orders.setCurrentItem(2);
                break;
            case R.id.tv_wait_remark:
                highlightTab(3);
                vp_orders.setCurrentItem(3);
                break;
            case R.id.tv_refund:
                highlightTab(4);
                vp_orders.setCurrentItem(4);
                break;
            case R.id.ll_sort:
                showSortDialog();
                break;
            case R.id.ll_filtrate:
                showFiltrateDialog();
                break;
        }
    }

    /**
     * The dialog, content view and TripModeAdapter are built once. The view lookups and all click
     * listeners are set again on every call, replacing the previous listeners on the same views.
     */
    private void showFiltrateDialog() {
        if (filtrateDialog == null) {
            filtrateDialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle);
        }

        if (filtrateView == null) {
            filtrateView = getLayoutInflater().inflate(R.layout.dialog_allorders_filtrate, null);
        }

        if (tripModeAdapter == null) {
            tripModeAdapter = new TripModeAdapter(mActivity);
        }

        ImageView iv_close = filtrateView.findViewById(R.id.iv_close);
        tv_allorders = filtrateView.findViewById(R.id.tv_allorders);
        tv_validorders = filtrateView.findViewById(R.id.tv_validorders);
        RecyclerView rv_trip = filtrateView.findViewById(R.id.rv_trip);
        tv_tickets = filtrateView.findViewById(R.id.tv_tickets);


        // Lays the trip-mode items out in a grid of three columns. A fresh layout manager is set
        // on each opening.
        rv_trip.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rv_trip.setAdapter(tripModeAdapter);
        // Choosing a grid item uses case 2: all three fixed buttons are greyed, the item's value
        // is passed unchanged as the filter, and the dialog closes.
        tripModeAdapter.setClicks(value->{
            updateFiltrateTabs(2);
            filterOrders(value);
            if (filtrateDialog != null) {
                filtrateDialog.dismiss();
            }
        });


        iv_close.setOnClickListener(v -> {
            if (filtrateDialog != null) {
                filtrateDialog.dismiss();
            }
        });
        // Filters every page by OrderFromFilter.All_FROM. The colour lines after
        // updateFiltrateTabs(0) repeat what case 0 has already set.
        tv_allorders.setOnClickListener(v -> {
            updateFiltrateTabs(0);
            filterOrders(OrderFromFilter.All_FROM);

            tv_allorders.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            tv_allorders.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.trip_circle_bg_blue_18));
            if (filtrateDialog != null) {
                filtrateDialog.dismiss();
            }
        });
        // The string passed here, like "mp" for the tickets button, goes unchanged to each page's
        // filterOrderType.
        tv_validorders.setOnClickListener(v -> {
            updateFiltrateTabs(1);
            filterOrders("yx");
            tv_validorders.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            tv_validorders.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.trip_circle_bg_blue_18));
            if (filtrateDialog != null) {
                filtrateDialog.dismiss();
            }
        });
        tv_tickets.setOnClickListener(v -> {
            updateFiltrateTabs(3);
            filterOrders("mp");
            tv_tickets.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            tv_tickets.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.trip_circle_bg_blue_18));
            if (filtrateDialog != null) {
                filtrateDialog.dismiss();
            }
        });

        // The same view is set as content on each opening. Bottom gravity, full width and
        // wrap-content height make the dialog a sheet anchored to the bottom edge, and a tap
        // outside it closes it.
        filtrateDialog.setContentView(filtrateView);
        Window dialogWindow = filtrateDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        filtrateDialog.setCanceledOnTouchOutside(true);
        filtrateDialog.show();
    }

    /**
     * selectedIndex 0 is the all button, 1 is valid orders, 2 is a grid item and 3 is tickets. The
     * chosen fixed button turns white on blue and the others turn grey. Cases 0, 1 and 3 also call
     * setLastPosition(-1) to clear the grid selection, while case 2 leaves the grid alone. Any
     * other index changes nothing.
     */
    private void updateFiltrateTabs(int selectedIndex) {
        switch (selectedIndex) {
            case 0:
                // 点击了全部按钮，恢复其他按钮为默认状态
                tv_validorders.setTextColor(ContextCompat.getColor(mActivity, R.color.common_text));
                tv_validorders.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.trip_circle_bg_gray_18));
                tv_tickets.setTextColor(ContextCompat.getColor(mActivity, R.color.common_text));
                tv_tickets.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.trip_circle_bg_gray_18));
                // 全部按钮的选中状态
                tripModeAdapter.setLastPosition(-1);
                tv_allorders.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                tv_allorders.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.trip_circle_bg_blue_18));
                break;
            case 1:
                // 点击了有效订单按钮，恢复其他按钮为默认状态
                tv_allorders.setTextColor(ContextCompat.getColor(mActivity, R.color.common_text));
                tv_allorders.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.trip_circle_bg_gray_18));
                tv_tickets.setTextColor(ContextCompat.getColor(mActivity, R.color.common_text));
                tv_tickets.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.trip_circle_bg_gray_18));
                // 有效订单按钮的选中状态
                tripModeAdapter.setLastPosition(-1);
                tv_validorders.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                tv_validorders.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.trip_circle_bg_blue_18));
                break;
            case 2:
                // 点击了RecyclerView中的按钮，恢复其他按钮为默认状态
                tv_validorders.setTextColor(ContextCompat.getColor(mActivity, R.color.common_text));
                tv_validorders.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.trip_circle_bg_gray_18));
                tv_allorders.setTextColor(ContextCompat.getColor(mActivity, R.color.common_text));
                tv_allorders.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.trip_circle_bg_gray_18));
                tv_tickets.setTextColor(ContextCompat.getColor(mActivity, R.color.common_text));
                tv_tickets.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.trip_circle_bg_gray_18));
                break;
            case 3:
                // 点击了 tv_tickets 按钮，恢复其他按钮为默认状态
                tv_validorders.setTextColor(ContextCompat.getColor(mActivity, R.color.common_text));
                tv_validorders.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.trip_circle_bg_gray_18));
                tv_allorders.setTextColor(ContextCompat.getColor(mActivity, R.color.common_text));
                tv_allorders.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.trip_circle_bg_gray_18));

                // tv_tickets 按钮选中时，取消RecyclerView中所有item的选中状态
                tripModeAdapter.setLastPosition(-1); // -1表示没有任何item被选中

                // tv_tickets 按钮的选中状态
                tv_tickets.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                tv_tickets.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.trip_circle_bg_blue_18));
                break;
        }
    }

    /**
     * Same sheet pattern as the filter dialog. The distance button sends "0" and the time button
     * sends "1" to sortOrders. Each button styles itself as selected and greys the other, and that
     * state lives on in the reused sortView.
     */
    private void showSortDialog() {
        if (sortDialog == null) {
            sortDialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        }
        if (sortView == null) {
            sortView = getLayoutInflater().inflate(R.layout.dialog_allorders_sort, null);
        }

        ImageView iv_close = sortView.findViewById(R.id.iv_close);
        TextView tv_distance = sortView.findViewById(R.id.tv_distance);
        TextView tv_time = sortView.findViewById(R.id.tv_time);
        iv_close.setOnClickListener(v -> {
            if (sortDialog != null) {
                sortDialog.dismiss();
            }
        });

        tv_distance.setOnClickListener(v -> {
            sortOrders("0");
            tv_distance.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            tv_distance.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.trip_circle_bg_blue_18));
            tv_time.setTextColor(ContextCompat.getColor(mActivity, R.color.common_text));
            tv_time.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.trip_circle_bg_gray_18));
            if (sortDialog != null) {
                sortDialog.dismiss();
            }
        });


        tv_time.setOnClickListener(v -> {
            sortOrders("1");
            tv_time.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            tv_time.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.trip_circle_bg_blue_18));
            tv_distance.setTextColor(ContextCompat.getColor(mActivity, R.color.common_text));
            tv_distance.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.trip_circle_bg_gray_18));
            if (sortDialog != null) {
                sortDialog.dismiss();
            }
        });

        sortDialog.setContentView(sortView);
        Window dialogWindow = sortDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        sortDialog.setCanceledOnTouchOutside(true);
        sortDialog.show();
    }

    /**
     * 设置分类导航栏的视图
     *
     * @param index
     */

    private void highlightTab(int index) {
        // tabList is null until setup, so an early page event leaves the tabs untouched.
        if (tabList == null) {
            return;
        }
        // For example, index 2 gives tv_wait_trip the blue outline and blue text, and the other
        // four get the grey style. An index outside 0–4 greys all five tabs.
        for (int i = 0; i < tabList.size(); i++) {
            TextView tv = tabList.get(i);
            if (index == i) {
                tv.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_trip_circle_blueline12));
                tv.setTextColor(Color.parseColor("#0086f6"));
            } else {
                tv.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_circle_grey12));
                tv.setTextColor(ContextCompat.getColor(mActivity, R.color.common_text_second));
            }
        }
    }

    /**
     * Walks fragmentList with valueAt, so it reaches only pages that are currently instantiated,
     * in key order. Pages of another type are skipped. fragmentList must already exist, which
     * means setUpView has run.
     */
    public void filterOrders(String orderType) {
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.valueAt(i);
            if (fragment != null && fragment instanceof OrderListFragment) {
                ((OrderListFragment) fragment).filterOrderType(orderType);
            }
        }
    }

    /**
     * Sends the sort code to every recorded OrderListFragment in the same way as filterOrders,
     * with the same requirement that setup has run.
     */
    public void sortOrders(String timePeriod) {
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.valueAt(i);
            if (fragment != null && fragment instanceof OrderListFragment) {
                ((OrderListFragment) fragment).setTimePeriod(timePeriod);
            }
        }
    }
}

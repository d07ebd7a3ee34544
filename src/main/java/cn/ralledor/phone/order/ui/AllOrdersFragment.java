/*
 * Hosts a five-tab pager of order-list pages with two bottom-sheet dialogs, one for filtering by
 * order source and one for sorting by time period. setUpView builds the pager through
 * initViewPager, which fills tabList, installs the adapter and keeps the tab highlight in step
 * with the selected page. Pages the adapter creates are recorded in fragmentList by position, and
 * the dialogs' choices reach them through applyFromFilter and applySortFilter. Those two methods,
 * and updateTabStyles, rely on state that initViewPager or showFiltrateDialog sets first.
 */
package cn.ralledor.phone.order.ui;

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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.ralledor.phone.app.ui.BaseFragment;
import cn.ralledor.phone.order.bean.OrderFromFilter;
import cn.ralledor.phone.ui.adapter.TripModeAdapter;

import com.jdpaysdk.author.R;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

public class AllOrdersFragment extends BaseFragment {

    @TaInject
    private LinearLayout ll_filtrate;
    @TaInject
    private LinearLayout ll_sort;

    /**
     * Built on the first showFiltrateDialog call and reused afterwards, together with filtrateView
     * and tripModeAdapter, so the dialog keeps its option styling between openings.
     */
    private Dialog filtrateDialog;
    private View filtrateView;
    private TripModeAdapter tripModeAdapter;
    private Dialog sortDialog;
    private View sortView;
    /**
     * Looked up again from the cached filtrateView on every showFiltrateDialog call, so this field
     * and tv_validorders point at the same two views each time.
     */
    private TextView tv_allorders;
    private TextView tv_validorders;
    /**
     * Page fragments keyed by pager position (0 to 4), filled by createFragment and by
     * collectRestoredPages; only pages listed here receive filter and sort changes.
     */
    private SparseArray<Fragment> fragmentList;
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
    /**
     * The five tab labels in pager order; its size is also the adapter's item count and sets the
     * offscreen page limit.
     */
    private List<TextView> tabList;
    @TaInject
    private ViewPager2 vp_orders;


    public static AllOrdersFragment newInstance() {
        return new AllOrdersFragment();
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_all_orders_3;
    }

    @Override
    protected void setUpView() {
        initViewPager();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the two header buttons open dialogs, and each tab label selects
        // the page at its own index, highlighting it right away instead of waiting for the
        // page-change callback.
        int id = v.getId();
        if (id == R.id.ll_filtrate) {
            showFiltrateDialog();
        } else if (id == R.id.ll_sort) {
            showSortDialog();
        } else if (id == R.id.tv_all) {
            highlightTab(0);
            vp_orders.setCurrentItem(0);
        } else if (id == R.id.tv_wait_pay) {
            highlightTab(1);
            vp_orders.setCurrentItem(1);
        } else if (id == R.id.tv_wait_trip) {
            highlightTab(2);
            vp_orders.setCurrentItem(2);
        } else if (id == R.id.tv_wait_remark) {
            highlightTab(3);
            vp_orders.setCurrentItem(3);
        } else if (id == R.id.tv_refund) {
            highlightTab(4);
            vp_orders.setCurrentItem(4);
        }
    }

    /**
     * Shows the source filter as a full-width bottom sheet; every option closes the dialog after
     * pushing its value to the pages.
     */
    private void showFiltrateDialog() {
        if (filtrateDialog == null) {
            filtrateDialog = new Dialog(mActivity, 2131820545);
        }

        if (filtrateView == null) {
            filtrateView = getLayoutInflater().inflate(R.layout.fragment_all_orders, null);
        }

        if (tripModeAdapter == null) {
            tripModeAdapter = new TripModeAdapter(mActivity);
        }
        // Listeners are set again on each call, replacing those from earlier openings, so each
        // handler only acts on the cached dialog and views.
        ImageView iv_close = filtrateView.findViewById(R.id.iv_close);
        tv_allorders = filtrateView.findViewById(R.id.tv_allorders);
        tv_validorders = filtrateView.findViewById(R.id.tv_validorders);
        RecyclerView rv_tripmode = filtrateView.findViewById(R.id.rv_tripmode);
        rv_tripmode.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rv_tripmode.setAdapter(tripModeAdapter);

        // A trip-mode pick greys both fixed options through case 2 and forwards the mode string to
        // every known page.
        tripModeAdapter.setClicks(new TripModeAdapter.Clicks() {
            @Override
            public void onItemClicks(String mode) {
                updateTabStyles(2);
                applyFromFilter(mode);
                if (filtrateDialog != null){
                    filtrateDialog.dismiss();
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filtrateDialog != null){
                    filtrateDialog.dismiss();
                }
            }
        });

        tv_allorders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // updateTabStyles(0) already makes this option white on blue, and the next two
                // lines apply that same style again.
                updateTabStyles(0);
                applyFromFilter(OrderFromFilter.All_FROM);
                tv_allorders.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                tv_allorders.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.trip_circle_bg_blue_18));
                if (filtrateDialog != null){
                    filtrateDialog.dismiss();
                }
            }
        });

        tv_validorders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 greys the "all" option and passes -1 to the adapter's setLastPosition
                // before highlighting this option.
                updateTabStyles(1);
                // "yx":有效
                applyFromFilter("yx");
                tv_validorders.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                tv_validorders.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.trip_circle_bg_blue_18));
                if (filtrateDialog != null){
                    filtrateDialog.dismiss();
                }
            }
        });

        // The same cached view is set as content on every call, so the dialog's view and the
        // listeners just attached stay together.
        filtrateDialog.setContentView(filtrateView);

        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the dialog a sheet
        // as wide as the screen and as tall as its content.
        Window windowFiltrate = filtrateDialog.getWindow();
        windowFiltrate.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlpFiltrate = windowFiltrate.getAttributes();
        wlpFiltrate.width= ViewGroup.LayoutParams.MATCH_PARENT;
        wlpFiltrate.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowFiltrate.setAttributes(wlpFiltrate);

        filtrateDialog.setCanceledOnTouchOutside(true);
        filtrateDialog.show();

    }


    /**
     * Shows the sort dialog as a bottom sheet; its two options are mutually exclusive, each
     * highlighting itself and greying the other.
     */
    private void showSortDialog() {
        if (sortDialog == null){
            sortDialog = new Dialog(getActivity(),2131820545);
        }
        if (sortView == null){
            sortView = getLayoutInflater().inflate(R.layout.fragment_all_orders_2,null);
        }
        ImageView iv_close = sortView.findViewById(R.id.iv_close);
        TextView tv_month = sortView.findViewById(R.id.tv_month);
        TextView tv_nearly = sortView.findViewById(R.id.tv_nearly);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortDialog != null){
                    sortDialog.dismiss();
                }
            }
        });

        tv_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" comes from tv_month and "1" from tv_nearly; the string goes unchanged to
                // each known page's setTimePeriod.
                applySortFilter("0");
                tv_month.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                tv_month.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.trip_circle_bg_blue_18));
                tv_nearly.setTextColor(ContextCompat.getColor(mActivity,2131099801));
                tv_nearly.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.trip_circle_bg_gray_18));
                if (sortDialog != null){
                    sortDialog.dismiss();
                }
            }
        });

        tv_nearly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applySortFilter("1");
                tv_nearly.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                tv_nearly.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.trip_circle_bg_blue_18));
                tv_month.setTextColor(ContextCompat.getColor(mActivity,2131099801));
                tv_month.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.trip_circle_bg_gray_18));
                if (sortDialog != null){
                    sortDialog.dismiss();
                }
            }
        });

        sortDialog.setContentView(sortView);
        Window windowSort = sortDialog.getWindow();
        windowSort.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlpSort = windowSort.getAttributes();
        wlpSort.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlpSort.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowSort.setAttributes(wlpSort);

        sortDialog.setCanceledOnTouchOutside(true);
        sortDialog.show();

    }


    /**
     * 根据index，更新筛选弹窗中选项的样式
     */
    private void updateTabStyles(int index) {
        // Only called from the filter dialog's handlers, so tv_allorders, tv_validorders and
        // tripModeAdapter are already set; any index outside 0 to 3 changes nothing.
        switch (index) {
            case 0:
                tv_validorders.setTextColor(ContextCompat.getColor(mActivity,2131099801));
                tv_validorders.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.trip_circle_bg_gray_18));
                tripModeAdapter.setLastPosition(-1);
                tv_allorders.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                tv_allorders.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.trip_circle_bg_blue_18));
                break;
            case 1:
                tv_allorders.setTextColor(ContextCompat.getColor(mActivity,2131099801));
                tv_allorders.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.trip_circle_bg_gray_18));
                tripModeAdapter.setLastPosition(-1);
                tv_validorders.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                tv_validorders.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.trip_circle_bg_blue_18));
                break;
            // Unlike cases 0, 1 and 3, this case leaves the adapter's last position alone, and it
            // is the case a trip-mode pick uses.
            case 2:
                tv_validorders.setTextColor(ContextCompat.getColor(mActivity,2131099801));
                tv_validorders.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.trip_circle_bg_gray_18));
                tv_allorders.setTextColor(ContextCompat.getColor(mActivity,2131099801));
                tv_allorders.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.trip_circle_bg_gray_18));
                break;
            case 3:
                tv_validorders.setTextColor(ContextCompat.getColor(mActivity,2131099801));
                tv_validorders.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.trip_circle_bg_gray_18));
                tv_allorders.setTextColor(ContextCompat.getColor(mActivity,2131099801));
                tv_allorders.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.trip_circle_bg_gray_18));
                tripModeAdapter.setLastPosition(-1);
                break;
        }
    }


    /**
     * 创建适配器
     */
    private void initPagerAdapter() {
        // Both collections are reused and cleared rather than replaced, so running this again does
        // not leave stale pages or add a second set of five tabs.
        if (fragmentList == null) {
            fragmentList = new SparseArray<>();
        } else {
            fragmentList.clear();
        }
        if (tabList == null){
            tabList = new ArrayList<>();
        }else {
            tabList.clear();
        }
        // Filling tabList before setAdapter matters: getItemCount reads its size, and an empty
        // list would give a pager with no pages.
        tabList.add(tv_all);
        tabList.add(tv_wait_pay);
        tabList.add(tv_wait_trip);
        tabList.add(tv_wait_remark);
        tabList.add(tv_refund);

        // FragmentStateAdapter is bound to this fragment, so the pages are children of this
        // fragment's child FragmentManager, which collectRestoredPages searches.
        vp_orders.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Positions 0 to 3 pass their own number to newInstance, while position 4 (the
                // refund tab) passes 5; any other position falls back to 0.
                OrderListFragment fragment = null;
                switch (position){
                    case 0:
                        fragment = OrderListFragment.newInstance(0);
                        break;
                    case 1:
                        fragment = OrderListFragment.newInstance(1);
                        break;
                    case 2:
                        fragment = OrderListFragment.newInstance(2);
                        break;
                    case 3:
                        fragment = OrderListFragment.newInstance(3);
                        break;
                    case 4:
                        fragment = OrderListFragment.newInstance(5);
                        break;
                    default:
                        fragment = OrderListFragment.newInstance(0);
                        break;
                }
                // Records each new page so later filter and sort calls can reach it; a page
                // recreated for the same position replaces the earlier entry.
                if (fragmentList != null) {
                    fragmentList.put(position, fragment);
                }
                return fragment;
            }

            @Override
            public int getItemCount() {
                // Five labels give five pages; before initPagerAdapter has filled tabList the
                // count is 0.
                return tabList == null ? 0 : tabList.size();
            }
        });
    }


    /**
     * Must run after the injected views are bound, since it reads vp_orders and the tab labels
     * through initPagerAdapter.
     */
    private void initViewPager() {
        initPagerAdapter();
        vp_orders.setCurrentItem(0);
        // Swipes reach the tab strip only through onPageSelected; the scroll callbacks do nothing.
        vp_orders.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 保留除当前页外的所有页面
        if (tabList.size()>1){
            // With five tabs the limit is 4, so pages up to four away from the current one stay
            // alive; the size check keeps the value at least 1, since ViewPager2 rejects 0.
            vp_orders.setOffscreenPageLimit(tabList.size()-1);
        }
    }


    /**
     * 根据 index 选中指定的 Tab
     */
    private void highlightTab(int index) {
        // Returns early before initPagerAdapter has filled tabList; an index outside the list,
        // such as -1, leaves every tab grey.
        if (tabList == null){
            return;
        }
        for (int i = 0; i < tabList.size(); i++) {
            TextView tab = tabList.get(i);
            // Exactly one tab gets the blue outline and the #0086f6 text; all others get the grey
            // background and grey text.
            if (index == i){
                tab.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.bg_trip_circle_blueline12));
                tab.setTextColor(Color.parseColor("#0086f6"));
            }else {
                tab.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.bg_circle_grey12));
                tab.setTextColor(ContextCompat.getColor(mActivity,2131099805));
            }
        }
    }


    public void applyFromFilter(String fromFilterValue) {
        // Only pages already built by createFragment or restored by the adapter are in fragmentList,
        // so a filter reaches just those fragments. fragmentList is null until setUpView has run initViewPager.
        collectRestoredPages();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment item = fragmentList.valueAt(i);
            if (item != null && item instanceof OrderListFragment) {
                ((OrderListFragment) item).filterOrderType(fromFilterValue);
            }
        }
    }


    /**
     * Pushes a sort value to every page found in fragmentList, after first adding any restored
     * pages; like applyFromFilter it needs fragmentList to exist.
     */
    public void applySortFilter(String monthsStr){
        collectRestoredPages();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment item = fragmentList.valueAt(i);
            if (item != null && item instanceof OrderListFragment) {
                ((OrderListFragment) item).setTimePeriod(monthsStr);
            }
        }
    }

    /**
     * Adds page fragments that the adapter restored from saved state without createFragment.
     */
    private void collectRestoredPages() {
        // For each position not yet in fragmentList, looks in the child FragmentManager for a page
        // under the tag FragmentStateAdapter uses, "f" plus the item id, which by default equals
        // the position.
        for (int i = 0; i < tabList.size(); i++) {
            if (fragmentList.get(i) == null) {
                // A position whose page does not exist yet is skipped and stays absent, so it gets
                // no filter value until createFragment adds it.
                Fragment page = getChildFragmentManager().findFragmentByTag("f" + i);
                if (page != null) {
                    fragmentList.put(i, page);
                }
            }
        }
    }

}

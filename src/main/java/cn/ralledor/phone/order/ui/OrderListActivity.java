/*
 * Shows the user's orders in a five-page ViewPager2, with one OrderListFragment per status tab.
 * Two bottom dialogs let the user narrow every page by a filter code and pick a sort value. The
 * intent supplies the starting page index and an optional filter code; initView builds the pages,
 * links page changes to tab highlighting, then pushes the code to the pages. Each created fragment
 * is recorded by position in fragmentList, and applyFilterCode and applySortOrder walk that map,
 * so only fragments the adapter has already created receive a new value. mFiterCode is the shared
 * current filter: it seeds new fragments, restores the dialog's selection and is overwritten by
 * each dialog choice.
 */
package cn.ralledor.phone.order.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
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

import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.order.bean.OrderFromFilter;
import cn.ralledor.phone.ui.adapter.TripModeAdapter;

import com.jdpaysdk.author.R;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseTranslucentActivity {

    /**
     * Intent extra keys: FILTE_RTYPE carries the starting page index and FILTER_CODE the initial
     * filter code string.
     */
    public static final String FILTE_RTYPE = "filtertype";
    public static final String FILTER_CODE = "filtercode";

    /**
     * Page indices that match adapter positions; positions 3 and 4 are matched by literal numbers
     * in createFragment and setListenerAction.
     */
    public static final int OrderList_ALL = 0;
    public static final int OrderList_WAITPAY = 1;
    public static final int OrderList_WAITGO = 2;

    @TaInject
    private LinearLayout ll_filtrate;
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
    private ViewPager2 vp_orders;
    private TextView tv_validorders;
    private TextView tv_allorders;


    /**
     * Starting page index read from the intent, falling back to OrderList_ALL when the extra is
     * absent.
     */
    private int filtertype = 0;
    /**
     * Current filter code; it stays null or empty until the intent or a dialog choice sets it.
     * Fragments built later are created with this value, so a dialog choice also reaches pages
     * created after it.
     */
    private String mFiterCode;
    /**
     * Both dialogs and their content views are created once and reused, while their listeners are
     * bound again on every show.
     */
    private Dialog filtrateDialog;
    private View filtrateView;
    private Dialog sortDialog;
    private View sortView;

    /**
     * Tab views in page order; a tab's index in this list equals its pager position, which
     * selectTab relies on to highlight the matching tab.
     */
    private List<TextView> tabList;
    /**
     * Fragments keyed by pager position, filled as the adapter creates them; a second
     * createFragment for the same position replaces the earlier entry.
     */
    private SparseArray<Fragment> fragmentList;

    private TripModeAdapter tripModeAdapter;

    /**
     * Empties the tab list and fragment map, refills the tabs, then installs a fresh adapter whose
     * page count follows the tab count, which is five here.
     */
    private void initFragments() {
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
        tabList.add(tv_all);
        tabList.add(tv_wait_pay);
        tabList.add(tv_wait_trip);
        tabList.add(tv_wait_remark);
        tabList.add(tv_refund);
        // With five tabs the limit is 4, so pages up to four positions from the current one are
        // built and kept, and with five pages that covers all of them.
        vp_orders.setOffscreenPageLimit(tabList.size() - 1);
        vp_orders.setAdapter(new FragmentStateAdapter(mContext) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Fragment fragment;
                switch (position) {
                    case OrderList_ALL: {
                        fragment = OrderListFragment.newInstanceWithOrderType(OrderListFragment.CODE_ALL_ORDERS, mFiterCode);
                        break;
                    }
                    case OrderList_WAITPAY: {
                        fragment = OrderListFragment.newInstanceWithOrderType(OrderListFragment.CODE_WAIT_PAY, mFiterCode);
                        break;
                    }
                    case OrderList_WAITGO: {
                        fragment = OrderListFragment.newInstanceWithOrderType(OrderListFragment.CODE_WAIT_TRIP, mFiterCode);
                        break;
                    }
                    case 3: {
                        fragment = OrderListFragment.newInstanceWithOrderType(OrderListFragment.CODE_WAIT_REMARK, mFiterCode);
                        break;
                    }
                    case 4: {
                        fragment = OrderListFragment.newInstanceWithOrderType(OrderListFragment.CODE_REFUND, mFiterCode);
                        break;
                    }
                    default:
                        fragment = OrderListFragment.newInstanceWithOrderType(OrderListFragment.CODE_ALL_ORDERS, mFiterCode);
                }
                // Registers the new fragment so the filter and sort dialogs can reach it later.
                if (null != fragmentList) {
                    fragmentList.put(position, fragment);
                }
                return fragment;
            }

            @Override
            public int getItemCount() {
                // The count follows tabList, so adding a tab view also needs a matching case in
                // createFragment.
                return tabList == null ? 0 : tabList.size();
            }
        });
    }

    @Override
    protected void onLeftButtonClick(TextView tvLeft) {
        super.onLeftButtonClick(tvLeft);
    }

    @Override
    public void initData2(Bundle bundle) {
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_orderlist);
        setTitleBarDrawables("全部订单", R.drawable.select_icon, 0);
        // Both extras are read before initFragments, so the first fragments are built with the
        // intent's filter code.
        filtertype = getIntent().getIntExtra(FILTE_RTYPE, OrderList_ALL);
        mFiterCode = getIntent().getStringExtra(FILTER_CODE);
        initFragments();
        vp_orders.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step with swipes as well as with tab taps.
                selectTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens the page named by the intent; for example, a filter type of 1 opens the wait-pay
        // list.
        vp_orders.setCurrentItem(filtertype);

        // 应用传入的筛选条件
        if (StringUtils.isNotEmpty(mFiterCode)) {
            applyFilterCode(mFiterCode);
        }

    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.tv_all: {
                // The page callback calls selectTab again when the page changes, which paints the
                // same result.
                selectTab(0);
                vp_orders.setCurrentItem(0);
                break;
            }
            case R.id.tv_wait_pay: {
                selectTab(1);
                vp_orders.setCurrentItem(1);
                break;
            }
            case R.id.tv_wait_trip: {
                selectTab(2);/*去旅行*/
                vp_orders.setCurrentItem(2);
                break;
            }
            case R.id.tv_wait_remark: {
                selectTab(3);
                vp_orders.setCurrentItem(3);
                break;
            }
            case R.id.tv_refund: {
                selectTab(4);
                vp_orders.setCurrentItem(4);
                break;
            }
            case R.id.ll_sort: {
                showSortDialog();
                break;
            }
            case R.id.ll_filtrate: {
                showFiltrateDialog();
                break;
            }

        }
    }

    /**
     * Highlights the tab at selectPosition and resets every other tab; a position outside 0..4
     * leaves all tabs unhighlighted.
     */
    private void selectTab(int selectPosition) {
        if (tabList == null) {
            return;
        }
        for (int pos = 0; pos < tabList.size(); pos++) {
            TextView textView = tabList.get(pos);
            if (selectPosition == pos) {
                textView.setBackground(ContextCompat.getDrawable(this, R.drawable.order_list_select_corner));
                textView.setTextColor(Color.parseColor("#0086f6"));
            } else {
                textView.setBackground(ContextCompat.getDrawable(this, R.drawable.order_list_unselect_corner));
                textView.setTextColor(ContextCompat.getColor(this, R.color.text_969799));
            }
        }
    }



    /**
     * 筛选弹窗
     */
    private void showFiltrateDialog() {
        if (filtrateDialog == null) {
            filtrateDialog = new Dialog(this, R.style.dialog1);
        }
        if (filtrateView == null) {
            filtrateView = getLayoutInflater().inflate(R.layout.filtrate_dialog, null);
        }
        if (tripModeAdapter == null) {
            tripModeAdapter = new TripModeAdapter(this);
        }

        // Lookups repeat on each show but read the same reused filtrateView, so tv_allorders and
        // tv_validorders keep pointing at the same views.
        final ImageView cole = (ImageView) filtrateView.findViewById(R.id.dialog_close);
        tv_allorders = (TextView) filtrateView.findViewById(R.id.tv_all_orders);
        tv_validorders = (TextView) filtrateView.findViewById(R.id.tv_valid_orders);
        RecyclerView recyclerView = (RecyclerView) filtrateView.findViewById(R.id.rv_list);
        // Lays the trip-mode options out in a three-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(tripModeAdapter);

        // 更新选中状态
        if (StringUtils.isNotEmpty(mFiterCode)) {
            if (OrderFromFilter.All_FROM.equals(mFiterCode)) {
                updateFilterState(0);
            } else if ("yx".equals(mFiterCode)) {
                updateFilterState(1);
            } else {
                updateFilterState(2);
                tripModeAdapter.setBusinessCode(mFiterCode);
            }
        }

        // Choosing a trip mode stores its code, clears both fixed buttons, refreshes every
        // recorded page and closes the dialog.
        tripModeAdapter.setClicks(new TripModeAdapter.Clicks() {
            @Override
            public void onItemClicks(String filter) {
                mFiterCode = filter;
                updateFilterState(2);
                applyFilterCode(filter);
                if (filtrateDialog != null) {
                    filtrateDialog.dismiss();
                }
            }
        });
        cole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filtrateDialog != null) {
                    filtrateDialog.dismiss();
                }
            }
        });
        tv_allorders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is repainted first, then the filter is stored in mFiterCode and sent
                // to the pages, so a later reopen restores the same choice.
                updateFilterState(0);
                mFiterCode = OrderFromFilter.All_FROM;
                applyFilterCode(OrderFromFilter.All_FROM);
                tv_allorders.setTextColor(ContextCompat.getColor(OrderListActivity.this, R.color.white));
                tv_allorders.setBackground(ContextCompat.getDrawable(OrderListActivity.this, R.drawable.dialog_select_corner_bg));
                if (filtrateDialog != null) {
                    filtrateDialog.dismiss();
                }
            }
        });
        tv_validorders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores "yx" as the current filter, so reopening the dialog marks this button
                // selected again.
                mFiterCode = "yx";
                updateFilterState(1);
                applyFilterCode("yx");

                tv_validorders.setTextColor(ContextCompat.getColor(OrderListActivity.this, R.color.white));
                tv_validorders.setBackground(ContextCompat.getDrawable(OrderListActivity.this, R.drawable.dialog_select_corner_bg));
                if (filtrateDialog != null) {
                    filtrateDialog.dismiss();
                }
            }
        });

        // Shown as a full-width sheet anchored to the bottom; a tap outside closes it and leaves
        // the filter unchanged.
        filtrateDialog.setContentView(filtrateView);
        Window window = filtrateDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
        filtrateDialog.setCanceledOnTouchOutside(true);
        filtrateDialog.show();
    }

    /**
     * Repaints the two fixed filter buttons for the given mode. Modes 0, 1 and 3 also pass -1 to
     * the adapter's setLastPosition, while mode 2 leaves the adapter as it is so the chosen trip
     * mode stays marked; any other value changes nothing. It needs tv_allorders, tv_validorders
     * and tripModeAdapter, which showFiltrateDialog sets before any call here.
     */
    private void updateFilterState(int type) {
        // type：0：全部订单，1：有效订单，2：按出行方式筛选，3：清除所有选中
        switch (type) {
            case 0: {
                // 全部订单
                tv_validorders.setTextColor(ContextCompat.getColor(this, R.color.text_5E6265));
                tv_validorders.setBackground(ContextCompat.getDrawable(this, R.drawable.dialog_unselect_corner_bg));

                tripModeAdapter.setLastPosition(-1);

                tv_allorders.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_allorders.setBackground(ContextCompat.getDrawable(this, R.drawable.dialog_select_corner_bg));
                break;
            }
            case 1: {
                // 有效订单
                tv_allorders.setTextColor(ContextCompat.getColor(this, R.color.text_5E6265));
                tv_allorders.setBackground(ContextCompat.getDrawable(this, R.drawable.dialog_unselect_corner_bg));

                tripModeAdapter.setLastPosition(-1);

                tv_validorders.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_validorders.setBackground(ContextCompat.getDrawable(this, R.drawable.dialog_select_corner_bg));

                break;
            }
            case 2: {
                // 按出行方式筛选
                tv_validorders.setTextColor(ContextCompat.getColor(this, R.color.text_5E6265));
                tv_validorders.setBackground(ContextCompat.getDrawable(this, R.drawable.dialog_unselect_corner_bg));
                tv_allorders.setTextColor(ContextCompat.getColor(this, R.color.text_5E6265));
                tv_allorders.setBackground(ContextCompat.getDrawable(this, R.drawable.dialog_unselect_corner_bg));
                break;
            }
            case 3: {
                tv_validorders.setTextColor(ContextCompat.getColor(this, R.color.text_5E6265));
                tv_validorders.setBackground(ContextCompat.getDrawable(this, R.drawable.dialog_unselect_corner_bg));
                tv_allorders.setTextColor(ContextCompat.getColor(this, R.color.text_5E6265));
                tv_allorders.setBackground(ContextCompat.getDrawable(this, R.drawable.dialog_unselect_corner_bg));

                tripModeAdapter.setLastPosition(-1);
            }
        }

    }

    /**
     * 排序时间段的筛选
     */
    private void showSortDialog() {

        if (sortDialog == null) {
            sortDialog = new Dialog(this, R.style.dialog1);
        }
        if (sortView == null) {
            sortView = getLayoutInflater().inflate(R.layout.sort_dialog, null);
        }
        final ImageView cole = (ImageView) sortView.findViewById(R.id.dialog_close);
        final TextView sort_1 = (TextView) sortView.findViewById(R.id.tv_sort_oneMonth);
        final TextView sort_2 = (TextView) sortView.findViewById(R.id.tv_sort_threeMonh_sooner);
        cole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortDialog != null) {
                    sortDialog.dismiss();
                }
            }
        });
        sort_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                applySortOrder("0");
                sort_1.setTextColor(ContextCompat.getColor(OrderListActivity.this, R.color.white));
                sort_1.setBackground(ContextCompat.getDrawable(OrderListActivity.this, R.drawable.dialog_select_corner_bg));
                sort_2.setTextColor(ContextCompat.getColor(OrderListActivity.this, R.color.text_5E6265));
                sort_2.setBackground(ContextCompat.getDrawable(OrderListActivity.this, R.drawable.dialog_unselect_corner_bg));
                if (sortDialog != null) {
                    sortDialog.dismiss();
                }
            }
        });
        sort_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applySortOrder("1");
                sort_2.setTextColor(ContextCompat.getColor(OrderListActivity.this, R.color.white));
                sort_2.setBackground(ContextCompat.getDrawable(OrderListActivity.this, R.drawable.dialog_select_corner_bg));
                sort_1.setTextColor(ContextCompat.getColor(OrderListActivity.this, R.color.text_5E6265));
                sort_1.setBackground(ContextCompat.getDrawable(OrderListActivity.this, R.drawable.dialog_unselect_corner_bg));
                if (sortDialog != null) {
                    sortDialog.dismiss();
                }
            }
        });
        sortDialog.setContentView(sortView);
        Window window = sortDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
        sortDialog.setCanceledOnTouchOutside(true);
        sortDialog.show();
    }



    /**
     * Sends the code to each OrderListFragment in fragmentList; positions not yet created are
     * absent from the map and pick the code up from mFiterCode when built. With an empty map the
     * loop does nothing.
     */
    public void applyFilterCode(String filterCode) {
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment curFragment = fragmentList.valueAt(i);
            if (curFragment != null) {
                if (curFragment instanceof OrderListFragment) {
                    OrderListFragment orderListFragment = (OrderListFragment) curFragment;
                    orderListFragment.filterOrderType(filterCode);
                }
            }
        }
    }

    /**
     * Walks the same map as applyFilterCode but for the sort value; the value is not kept in a
     * field, so a fragment created after this call does not receive it.
     */
    public void applySortOrder(String oTime) {
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment curFragment = fragmentList.valueAt(i);
            if (curFragment != null) {
                if (curFragment instanceof OrderListFragment) {
                    OrderListFragment orderListFragment = (OrderListFragment) curFragment;
                    orderListFragment.setTimePeriod(oTime);
                }
            }
        }
    }
}

/*
 * Shows the user's recent orders as swipeable pages, one HomeLatestRouteView per order, with a tab
 * strip kept in step by TabLayoutMediator. setNewData refills the shared dataList, which both the
 * page adapter and the tab title callback read. It then notifies the adapter so the mediator
 * rebuilds the tabs, and re-selects them so their styling is applied. Tab styling lives only in
 * the selection listener, so a tab gets its bold or grey look only once it has been selected or
 * unselected.
 */
package cn.ralledor.phone.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.ralledor.phone.R;
import cn.ralledor.phone.common.bean.HomeLatestRouteInfo;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class HomeRecentJourneyView extends LinearLayout {

    private ViewPager2 mViewPager;

    private TabLayout mTabLayout;

    /**
     * Cleared and refilled in place rather than replaced, so the adapter and the tab callback keep
     * reading the same list object.
     */
    private List<HomeLatestRouteInfo.OrderBean> dataList = new ArrayList<>();

    private JourneyPageAdapter mPageAdapter;
    private Context mContext;

    public HomeRecentJourneyView(Context context) {
        this(context, null);
    }

    public HomeRecentJourneyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecentJourneyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View.inflate(context, R.layout.card_view_home_recent_journey, this);
        initView();
    }

    private void initView() {
        mViewPager = findViewById(R.id.journey_view_pager);
        mTabLayout = findViewById(R.id.journey_tab_layout);
        mPageAdapter = new JourneyPageAdapter();
        mViewPager.setAdapter(mPageAdapter);


        // Selected tabs get bold 17sp dark text, and unselected tabs normal 14sp grey text. The
        // custom tab layout is attached on first use and must contain a TextView with id
        // android.R.id.text1.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_home_recent_journey);
                }
                //加粗
                TextView text = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                text.setTextSize(17);
                text.setTextColor(Color.parseColor("#333333"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_home_recent_journey);
                }
                TextView text = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                text.setTextSize(14);
                text.setTextColor(Color.parseColor("#999999"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // With exactly one order, the tab shows a single recent-journey title. Otherwise tabs are
        // numbered from 1, so position 0 becomes journey 1.
        new TabLayoutMediator(mTabLayout, mViewPager, (tab, position) -> {
            if (dataList != null && dataList.size() == 1) {
                tab.setText("近期行程");
            } else {
                tab.setText("行程" + (position + 1));
            }
        }).attach();
    }

    public void setNewData(List<HomeLatestRouteInfo.OrderBean> list) {
        dataList.clear();
        if (list != null && !list.isEmpty()) {
            dataList.addAll(list);
        }
        // The attached mediator listens for adapter changes and recreates the tabs, so getTabCount
        // below already matches the new list.
        mPageAdapter.notifyDataSetChanged();

        int tabCount = mTabLayout.getTabCount();
        if (tabCount == 0) {
            return;
        }

        //反向是为了显示第一个item 选中
        for (int i = tabCount - 1; i >= 0; i--) {
            // Selecting from last to first runs the style listener on every tab, each unselected
            // in turn as the next is picked, and ends on tab 0. For example, with 3 tabs it
            // selects 2, 1, then 0.
            mTabLayout.selectTab(mTabLayout.getTabAt(i));
        }
    }

    /**
     * Each page is a bare HomeLatestRouteView. Binding just hands the order at that position to
     * renderUI.
     */
    public class JourneyPageAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            HomeLatestRouteView view = (HomeLatestRouteView) holder.itemView;
            view.renderUI(dataList.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            HomeLatestRouteView view = new HomeLatestRouteView(mContext);
            // ViewPager2 requires each page to fill it in both directions and throws otherwise, so
            // MATCH_PARENT is needed here.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // An anonymous subclass is used because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }
    }
}

/*
 * Shows a tabbed home screen: a strip of business tags, a triangle indicator and a ViewPager2 of
 * per-business home fragments, plus a rolling title, a drop-down more menu and shortcut rows.
 * onInit calls initTitleRoll, which sets the layout and reads the start tab and child tab from the
 * intent. It then calls setupTabs, which builds tagList, hands it to the tag view and the
 * indicator, and calls setupViewPager. The pager moves the indicator while scrolling and, on each
 * selected page, calls updateBusinessCode and moves the tag highlight; tag taps go back to the
 * pager through selectTab. The codes set in updateBusinessCode decide what the order list and
 * service feedback rows open.
 */
package cn.ralledor.phone.common.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseFragment;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.TextCarousel;
import cn.ralledor.phone.app.view.popmenu.DropPopMenu;
import cn.ralledor.phone.app.view.popmenu.MenuItem;
import cn.ralledor.phone.coach.ticket.ui.CoachHomeFragement;
import cn.ralledor.phone.common.bean.BusinessTag;
import cn.ralledor.phone.common.view.MixHomeTagView;
import cn.ralledor.phone.common.view.ViewPagerTriangleIndicatorView;
import cn.ralledor.phone.order.bean.OrderFromFilter;
import cn.ralledor.phone.order.ui.OrderListActivity;
import cn.ralledor.phone.plane.ui.PlanHomeFragement;
import cn.ralledor.phone.specialline.ticket.ui.SpeciallineHomeFragment;
import cn.ralledor.phone.train.train2021.bean.GrabTodayFlow;
import cn.ralledor.phone.train.train2021.ui.TrainGrabWebHomeActivity;
import cn.ralledor.phone.train.train2021.ui.TrainHomeFragmnt;
import cn.ralledor.phone.train.train2021.ui.TrainLoginActivity;
import cn.ralledor.phone.train.train2021.ui.TrainUserCenterActivity;
import cn.ralledor.phone.user.ui.OnLineConsultationActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

import session.GlobalState;
import session.SessionStore;

/**
 * 公共混合入口
 */
public class MixHomeActivity extends BaseTranslucentActivity implements TrainHomeFragmnt.HomeRefreshCallback {

    @TaInject
    private ImageView iv_left, iv_home_more;
    @TaInject
    private LinearLayout ll_my_order, ll_my_train, ll_service_feedback, ll_grab_ticket;

    private MixHomeTagView mixHomeTagView;
    private FragmentStateAdapter mPagerAdapter;
    private ViewPager2 vp_main;


    private TextSwitcher tv_title_roll;
    public static final String KEY_HOME_INDEX = "selectlabel";

    private List<BusinessTag> tagList;
    private ViewPagerTriangleIndicatorView mViewPagerTriangleIndicatorView;
    /**
     * Picks the codes for position 2 in updateBusinessCode; it starts true and nothing in this
     * class changes it.
     */
    private boolean isHcpFjpMode = true;
    /**
     * Start tab from the intent, read as a tab constant and turned into a pager position in
     * setupViewPager.
     */
    private int selectlabel = COACH_TAB_HOME;
    /**
     * Tab ids as callers pass them; the pager has at most three pages, so setupViewPager remaps
     * ids 3 and 4.
     */
    public static final int COACH_TAB_HOME = 0;//汽车
    public static final int SPECIALLINE_TAB_HOME = 1; //专线
    public static final int TORTAVIK_TAB_HOME = 2;  //同城
    public static final int TRAIN_TAB_HOME = 3; //高铁
    public static final int FJP_TAB_HOME = 4; //坐飞机
    private GrabTodayFlow mGrabTodayFlow;
    /**
     * 父标签
     */
    private String currentBusinessCode = "bus";
    /**
     * Sent as filtercode when the order list opens; starts as "bus" like the business code.
     */
    private String currentOrderType = "bus";
    private boolean loadTrainGrabNum = true;
    private TextView tv_train, tvTrainGrabNum;
    private View vTrainGrabNum;
    /**
     * 专线专用
     */
    public static final String KEY_HOME_SPECIAL_INDEX = "childselectlabel";

    /**
     * Passed to the "zx" fragment; 0 when the intent has no child tab.
     */
    private int childselectlabel;

    /**
     * STEP 4: 根据 BusinessTag，创建对应的业务首页 Fragment
     */
    private Fragment createTabFragment(int position) {
        // Maps the tag at the given position to a fragment by business code; only "bus", "zx" and
        // "plane" are handled, and these are the only codes setupTabs adds.
        BaseFragment fragment = null;
        BusinessTag businessTag = tagList.get(position);
        if (businessTag.businesscode.equals("bus")) {
            fragment = new CoachHomeFragement();
        } else if (businessTag.businesscode.equals("zx")) {
            fragment =
                    SpeciallineHomeFragment.newInstance(childselectlabel == 0 ? 0 : childselectlabel);
        } else if (businessTag.businesscode.equals("plane")) {
            fragment = new PlanHomeFragement();
        }
        return fragment;
    }

    /**
     * STEP 5: 创建更多菜单项
     */
    private List<MenuItem> createMenuItems() {
        List<MenuItem> mItems = new ArrayList<>();
        // Items are added in the order that onMoreMenuItemClick expects for positions 0, 1 and 2.
        mItems.add(new MenuItem(1, R.drawable.popmenu_home, getString(2131755338)));
        mItems.add(new MenuItem(2, R.drawable.popmenu_about365, getString(2131755340)));
        mItems.add(new MenuItem(3, R.drawable.popmenu_service, getString(2131755342)));
        return mItems;
    }

    /**
     * 绑定 ViewPage2 对应的适配器
     */
    private void setupViewPager() {
        // Both methods read tagList, so the page count and the pages follow the list built in
        // setupTabs.
        mPagerAdapter = new FragmentStateAdapter(mContext) {
            @NonNull
            @Override
            public Fragment createFragment(int i) {
                /**
                 * STEP 3: 根据 position， 创建对应的 Fragment
                 */
                return createTabFragment(i);
            }

            @Override
            public int getItemCount() {
                return tagList == null ? 0 : tagList.size();
            }
        };
        vp_main.setAdapter(mPagerAdapter);
        // STEP 6: 注册 viewpager！
        vp_main.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator follows the swipe with the page index plus the fraction scrolled.
                mViewPagerTriangleIndicatorView.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the shortcut rows' codes and the tag highlight in step with the visible
                // page.
                updateBusinessCode(position);
                mixHomeTagView.setChoice(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Ids 3 and 4 move down by two: 3 becomes 1 ("zx") and 4 becomes 2 ("plane"). This runs
        // after setupTabs chose the list, and the two-tag list is only built for id 0, so the
        // remapped positions always meet the three-tag list.
        if (selectlabel == TRAIN_TAB_HOME || selectlabel == FJP_TAB_HOME) {
            selectlabel = selectlabel - 2;
        }
        // After the remap only 0, 1 and 2 can pass this check unchanged; negatives and values
        // above 4 fall back to the coach tab.
        if (selectlabel < 0 || selectlabel > FJP_TAB_HOME) {
            selectlabel = COACH_TAB_HOME;
        }
        // Jumps to the start page without a scroll animation.
        vp_main.setCurrentItem(selectlabel, false);
        //STEP 8 触发 TAB 按钮的事件
        mixHomeTagView.setChoiceCallBack(position -> selectTab(position));
        // Keeps every page alive: three tags give a limit of 2. ViewPager2 rejects a limit of 0,
        // so a single tag keeps the default.
        if (tagList.size() > 1) {
            vp_main.setOffscreenPageLimit(tagList.size() - 1);
        }
    }

    /**
     * STEP 1: 设置顶部 TAB 数据。
     */
    private void setupTabs() {
        tagList = new ArrayList<BusinessTag>();
        // The "zx" tab is dropped only when starting on the coach tab with
        // GlobalState.speciallineSwitch equal to "0".
        if (selectlabel == COACH_TAB_HOME && "0".equals(GlobalState.speciallineSwitch)) {
            tagList.add(new BusinessTag("bus"));
            tagList.add(new BusinessTag("plane"));
        } else {
            tagList.add(new BusinessTag("bus"));
            tagList.add(new BusinessTag("zx"));
            tagList.add(new BusinessTag("plane"));
        }

        //将定义好的 BusinessTag 集合设置到 mixHomeTagView 中。
        mViewPagerTriangleIndicatorView.setPagerCount(tagList.size());
        mixHomeTagView.setData(tagList);
        // STEP 2：绑定数据
        setupViewPager();

    }

    /**
     * STEP 9: 用于实际切换业务类型的 Tab
     */
    private void selectTab(int pos) {
        // STEP 10: 设置 viewpager 页面
        vp_main.setCurrentItem(pos);
    }

    /**
     * Hides the train rows and the grab count on every page change, then picks the codes by
     * matching the position against the tab constants, not by reading tagList's codes.
     */
    private void updateBusinessCode(int pos) {
        ll_my_train.setVisibility(View.GONE);
        ll_grab_ticket.setVisibility(View.GONE);
        vTrainGrabNum.setVisibility(View.GONE);
        switch (pos) {
            case SPECIALLINE_TAB_HOME: // 专线
                currentBusinessCode = "bs";
                currentOrderType = OrderFromFilter.ORDER_LIST_DZZX;
                break;
            // Position 2; while isHcpFjpMode is true both codes are "plane".
            case TORTAVIK_TAB_HOME:
                if (isHcpFjpMode) {
                    currentBusinessCode = "plane";
                    currentOrderType = "plane";
                } else {
                    currentBusinessCode = "cjyc";
                    currentOrderType = "cjyc";
                }
                break;
            // Position 0 and any other position map to "bus".
            default:
                currentBusinessCode = "bus";
                currentOrderType = "bus";
                break;
        }


    }

    private void onMoreMenuItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem moreMenuInfo) {
        // Switches on the list position, which follows the add order in createMenuItems, not on
        // the MenuItem ids 1 to 3.
        switch (position) {
            case 0:
                startMainActivity();
                break;
            case 1:
                gotoMainTab(3);
                break;
            case 2:
                // Unlike the service feedback row, this entry always opens the consultation with
                // "bus".
                startActivity(new Intent(mContext, OnLineConsultationActivity.class).putExtra("businesscode", "bus").putExtra("scope", "1"));
                break;
            default:
                break;
        }
    }

    private void showMoreMenu() {
        DropPopMenu popMenu = new DropPopMenu(MixHomeActivity.this);
        popMenu.setTriangleIndicatorViewColor(ColorUtil.getColor(mContext, 2131099866));
        popMenu.setIsShowIcon(true);
        popMenu.setOnItemClickListener((parent, view, position, id, bean) ->
                onMoreMenuItemClick(parent, view, position, id, bean)
        );
        List<MenuItem> items = createMenuItems();
        popMenu.setMenuList(items);
        popMenu.setOnShowAlpha(1f);
        popMenu.setOffY(-25);
        popMenu.show(iv_home_more);
    }

    /**
     * Factory for the TextSwitcher's child views: 18sp white text, centered.
     */
    private View createTitleTextView() {
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Besides the rolling title, this sets the layout and reads selectlabel and childselectlabel,
     * so it must run before setupTabs.
     */
    void initTitleRoll() {
        setContentView(R.layout.activity_mix_home);
        selectlabel = getIntent().getIntExtra(KEY_HOME_INDEX, COACH_TAB_HOME);
        childselectlabel = getIntent().getIntExtra(KEY_HOME_SPECIAL_INDEX, 0);
        setTitle(null);
        tv_title_roll.setFactory(() -> {
            return createTitleTextView();
        });
        List<String> titles = new ArrayList<>();
        titles.add("出行365");
        titles.add("出行就上365");
        TextCarousel textCarousel = new TextCarousel(tv_title_roll, titles);
        // start runs with the 1000 ms interval; the limit of two cycles and the 5000 ms interval
        // are set after it.
        textCarousel.setIntervalMillis(1000);
        textCarousel.start();
        textCarousel.setMaxCycles(2);
        textCarousel.setIntervalMillis(5000);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        initTitleRoll();
        setupTabs();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;
            case R.id.iv_home_more:
                showMoreMenu();
                break;
            // Lists all orders filtered by currentOrderType; without a client token the user goes
            // through login, with the order list and its bundle as the next screen.
            case R.id.ll_my_order: {
                Bundle bundle = new Bundle();
                bundle.putInt("filtertype", OrderListActivity.OrderList_ALL);
                bundle.putString("filtercode", currentOrderType);
                if (SessionStore.getInstance().hasClientToken()) {
                    startActivityWithBundle(OrderListActivity.class, bundle);
                } else {
                    startActivityWithNextAndBundle(UserLoginAcitivty.class, OrderListActivity.class, bundle);
                }
            }
            break;
            case R.id.ll_service_feedback:
                startActivity(new Intent(mContext, OnLineConsultationActivity.class).putExtra("businesscode", currentBusinessCode).putExtra("scope", "1"));
                break;

            case R.id.ll_my_train:
                // Both train rows need a client token first, then open their own screen when
                // getAccountFor12306 returns a non-empty value, and the train login otherwise.
                if (!SessionStore.getInstance().hasClientToken()) {
                    startActivityByClass(UserLoginAcitivty.class);
                    break;
                }
                if (StringUtils.isNotEmpty(SessionStore.getInstance().getAccountFor12306())) {
                    startActivityByClass(TrainUserCenterActivity.class);
                } else {
                    startActivityByClass(TrainLoginActivity.class);
                }
                break;
            case R.id.ll_grab_ticket: {
                if (!SessionStore.getInstance().hasClientToken()) {
                    startActivityByClass(UserLoginAcitivty.class);
                    break;
                }
                if (StringUtils.isNotEmpty(SessionStore.getInstance().getAccountFor12306())) {
                    startActivityByClass(TrainGrabWebHomeActivity.class);
                } else {
                    startActivityByClass(TrainLoginActivity.class);
                }
            }
            break;
        }
    }

    /**
     * Required by TrainHomeFragmnt.HomeRefreshCallback; this activity does nothing on refresh.
     */
    @Override
    public void onHomeRefresh() {
    }
}

/*
 * Runs a keyword search for trip goods under three tabs, ALL, MP and ZBY, with a sort list and a
 * panel of filter chips whose choices go out with each search. At start it reads the "search" and
 * "productstate" extras, asks TripServer once for the sort and filter definitions and searches
 * goods for the starting tab. Typing, the keyboard search key, the clear icon, a tab switch, a
 * sort pick, confirm and reset each send a new search, and its answer replaces the result list.
 * Choices live as select flags on the SearchFilterResult beans, one data block per tab type;
 * refreshFilterSelection copies them into orderbyBean, filtersBean1 and filtersBean2, which the
 * request methods send. switchFilterType rebuilds the sort list and chips from the block whose
 * type equals the static FilterCommon, so FilterCommon and rb_State must always change together.
 */
package cn.ralledor.phone.trip.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.AnimUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.specialline.ticket.view.XCFlowLayout;
import cn.ralledor.phone.trip.adapter.FilterCommonAdapter;
import cn.ralledor.phone.trip.server.TripServer;
import cn.ralledor.phone.trip.bean.GoodsVo;
import cn.ralledor.phone.trip.bean.SearchFilterResult;
import cn.ralledor.phone.trip.bean.SearchGoodsVo;

import com.google.gson.Gson;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Its onClick serves the back-to-top, clear, back, sort, filter, tab, reset, confirm and
 * outside-background views, telling them apart by view id.
 */
public class TourisClassifyActivity extends BaseTranslucentActivity implements View.OnClickListener {

    @TaInject
    private EditText et_input_city;
    /**
     * Current keyword. It starts as the "search" extra and is then replaced by the trimmed text on
     * each edit or search key; each request method encodes it into keyWords.
     */
    private String search;
    @TaInject
    private ImageView img_backtop;

    @TaInject
    private LinearLayout ll_left_back;//回退
    @TaInject
    private ImageView iv_cleartext; //清除关键字
    /**
     * Besides showing the chosen sort name, its selected state records whether the sort list is
     * open; toggleSortPanel reads it back.
     */
    private TextView tv_default;//默认排序
    /**
     * Its selected state records whether the filter panel is open, in the same way as tv_default.
     */
    private TextView tv_filter;    //筛选
    @TaInject
    private View view_noselect;//筛选界面以外的背景
    private LinearLayout ll_default;
    private LinearLayout ll_filter;
    @TaInject
    private ListView lv_default;
    /**
     * Result list. Its only extra row is a non-selectable footer, so row positions match
     * resultList indexes.
     */
    private ListView trip_list_all;
    /**
     * Each search success handler clears this list and refills it from the response rows, so the
     * response handled last is the one shown.
     */
    private List<GoodsVo> resultList = new ArrayList<GoodsVo>();//商品结果
    private FilterCommonAdapter filterCommonAdapter;

    @TaInject
    private LinearLayout ll_default_btn;
    @TaInject
    private LinearLayout ll_filter_btn;
    private LinearLayout ll_tourism_sort; //筛选展开界面
    @TaInject
    private TextView tv_reset;
    @TaInject
    private TextView tv_confirm;

    @TaInject
    private RadioButton rab_all;
    @TaInject
    private RadioButton rab_mp;
    @TaInject
    private RadioButton rab_zby;

    private RadioGroup rg_state;
    /**
     * Tab index, 0 to 2; the switch statements handle only these three values, and the index picks
     * which request method runs. Keep it paired with FilterCommon: 0 with ALL, 1 with MP, 2 with
     * ZBY.
     */
    private int rb_State = 0; //当前状态 0：全部；1：门票；2：当地游
    /**
     * Static, so it is shared by every instance of this activity and survives between starts.
     * initView sets it on every path: directly for ALL and through switchFilterType for MP and
     * ZBY.
     */
    private static String FilterCommon = "ALL"; //ALL、MP、ZBY
    private static final String FILTERALL = "ALL";
    private static final String FILTERMP = "MP";
    private static final String FILTERZBY = "ZBY";
    /**
     * Type keys of the filter groups inside a tab's data block: price feeds the top chips, level
     * and days feed the bottom chips.
     */
    private static final String FILTERPRICE = "FILTERPRICE";
    private static final String FILTERLEVEL = "FILTERLEVEL";
    private static final String FILTERDAYS = "FILTERDAYS";

    @TaInject
    private LinearLayout lin_line;
    private TextView tv_line;
    /**
     * Starting tab from the "productstate" extra. Only "MP" and "ZBY" are recognised; null or any
     * other value starts on ALL.
     */
    private String productState;//当前单品状态

    private DefaultSortAdapter defaultSortAdapter;

    //筛选选择项
    private SearchFilterResult.DataBean.OrderbyBean orderbyBean;
    /**
     * Price choice; all three request methods send it.
     */
    private SearchFilterResult.DataBean.FilterBean.FiltersBean filtersBean1;//价格
    /**
     * One field holds both the level and the days choice; only the MP and ZBY requests send it.
     */
    private SearchFilterResult.DataBean.FilterBean.FiltersBean filtersBean2;//级别和天数

    /**
     * Null until the filter response arrives. Code that walks it either checks for null first or
     * runs only from views that exist once it has been loaded.
     */
    private SearchFilterResult searchFilter;//初始化排序筛选
    /**
     * Holds the current tab's orderby beans, added by reference in switchFilterType, so a flag set
     * on an entry here is the same flag inside searchFilter.
     */
    private List<SearchFilterResult.DataBean.OrderbyBean> orderbyList = new ArrayList<SearchFilterResult.DataBean.OrderbyBean>();
    /**
     * Price entries of the current tab, shown as the top chips.
     */
    private List<SearchFilterResult.DataBean.FilterBean.FiltersBean> filtersBeanList = new ArrayList<SearchFilterResult.DataBean.FilterBean.FiltersBean>();
    /**
     * Level and days entries of the current tab, shown as the bottom chips; when it is empty the
     * bottom row stays hidden.
     */
    private List<SearchFilterResult.DataBean.FilterBean.FiltersBean> filtersBeanList2 = new ArrayList<SearchFilterResult.DataBean.FilterBean.FiltersBean>();

    private LinearLayout ll_filterbottom;
    private TextView tv_filtertop_word; //筛选顶部筛选项父标题
    private TextView tv_filterbottom_word; //筛选底部筛选项父标题
    private XCFlowLayout xl_filtertop;
    private XCFlowLayout xl_filterbottom;
    private LayoutInflater inflater;
    /**
     * Top chip views in the same order as filtersBeanList, each tagged with its bean; mViewList2
     * does the same for the bottom row.
     */
    private final List<TextView> mViewList = new ArrayList<>();
    private final List<TextView> mViewList2 = new ArrayList<>();

    @Override
    public void onCreateFinish(Bundle savedInstanceState) {
        setContentView(R.layout.activity_touris_classify);
        // The inflater must exist before initView, because building the chips inflates each chip
        // with it.
        inflater = LayoutInflater.from(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The text watcher reacts only to edits, so the clear icon is synced with the current text
        // here whenever the screen returns.
        if (StringUtils.isNotEmpty(et_input_city.getText().toString())) {
            iv_cleartext.setVisibility(View.VISIBLE);
        } else {
            iv_cleartext.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListenerAction(View view) {

    }

    private void initView() {
        // The "search" extra must be non-null, because its length sets the cursor to the end of
        // the text below.
        search = getIntent().getStringExtra("search");
        productState = getIntent().getStringExtra("productstate");
        et_input_city.setText(search);
        et_input_city.setSelection(search.length());

        filterCommonAdapter = new FilterCommonAdapter(mContext, resultList);
        trip_list_all.setAdapter(filterCommonAdapter);
        View footerView = View.inflate(getBaseContext(), R.layout.nomoredata_tourism_item, null);
        // Added with isSelectable false, so taps on the footer never reach the item listener and
        // every clicked position indexes resultList.
        trip_list_all.addFooterView(footerView, "", false);

        defaultSortAdapter = new DefaultSortAdapter();
        lv_default.setAdapter(defaultSortAdapter);

        // Order matters: initListeners adds the tab indicator and the list listeners, then
        // loadFilterData starts the filter request, whose answer arrives through its callback.
        // resetFilters then clears the three selection fields so the first search carries no sort
        // or filter.
        initListeners();//初始化所有监听操作
        loadFilterData(); //搜索过滤
        resetFilters();//初始化数据为无

        // setChecked does not fire the onClick handler, so for a starting MP or ZBY tab the
        // indicator gravity and rb_State are set by hand here.
        if (StringUtils.isNotEmpty(productState) && productState.equals(FILTERMP)) {
            requestMpGoods();
            switchFilterType(FILTERMP);
            rab_mp.setChecked(true);
            lin_line.setGravity(Gravity.CENTER);
            rb_State = 1;
        } else if (StringUtils.isNotEmpty(productState) && productState.equals(FILTERZBY)) {
            requestZbyGoods();
            switchFilterType(FILTERZBY);
            rab_zby.setChecked(true);
            lin_line.setGravity(Gravity.RIGHT);
            rb_State = 2;
        } else {
            // FilterCommon is static and could still hold a tab from an earlier instance, so the
            // ALL path sets it explicitly.
            FilterCommon = FILTERALL;
            requestDefaultGoods();
        }
        // The watcher is added after setText above, so putting in the starting keyword does not
        // send a second search.
        et_input_city.addTextChangedListener(new TextWatcher() {//当edittext监听到状态更改的时候，响应此方法
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString() == null || "".equals(s.toString())) {
                    iv_cleartext.setVisibility(View.GONE);
                } else {
                    iv_cleartext.setVisibility(View.VISIBLE);
                }
                // Every change to the text, including clearing it, sends a new search with the
                // trimmed text.
                search = s.toString().trim();
                refreshFilterSelection(rb_State);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_input_city.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed; other actions return false so their
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search = et_input_city.getText().toString().trim();
                    refreshFilterSelection(rb_State);
                    return true;
                }
                return false;
            }
        });
    }

    private void initListeners() {
        tv_line = new TextView(this);
        // One third of the display width, the width of one of the three tabs, and 4 pixels high;
        // the tab handlers move it with gravity and AnimUtil.
        tv_line.setWidth(this.getWindowManager().getDefaultDisplay().getWidth() / 3);
        tv_line.setHeight(4);
        tv_line.setBackgroundColor(this.getResources().getColor(R.color.blue_title));
        lin_line.addView(tv_line);
        // Clears any checked radio and then checks ALL, matching rb_State's starting value of 0.
        rg_state.clearCheck();
        rab_all.setChecked(true);

        //默认排序
        lv_default.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                defaultSortAdapter.notifyDataSetChanged();//适配器更新界面
                // The sort list has rows only after switchFilterType filled orderbyList from
                // searchFilter, so searchFilter is non-null here. The loop makes the tapped entry
                // the only selected one in the current tab's block. Example: a tap on position 2
                // leaves the flags as false, false, true and so on, and orderbyBean points at that
                // third entry.
                for (int j = 0; j < searchFilter.getData().size(); j++) {
                    if (FilterCommon.equals(searchFilter.getData().get(j).getType())) {
                        for (int k = 0; k < searchFilter.getData().get(j).getOrderby().size(); k++) {
                            searchFilter.getData().get(j).getOrderby().get(k).setSelect(false);
                        }
                        searchFilter.getData().get(j).getOrderby().get(position).setSelect(true);
                    }
                }
                orderbyList.get(position).setSelect(true);
                orderbyBean = orderbyList.get(position);
                // Sends the search with the new sort at once; the list then closes and the sort
                // label shows the chosen name.
                refreshFilterSelection(rb_State);

                ll_tourism_sort.setVisibility(View.GONE);
                tv_default.setText(orderbyList.get(position).getName());
                updateArrowState(false, tv_default);
            }
        });

        //商品列表项点击事件
        trip_list_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows with non-empty aLiData open a web page built from H5ALiDetailLink. Other
                // rows open TripDetailActivity only when business is "4"; any other value does
                // nothing.
                if (StringUtils.isNotEmpty(resultList.get(position).getaLiData())) {
                    Intent intent = new Intent(TourisClassifyActivity.this, WebBrowseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "景点详情");
                    bundle.putString("url", resultList.get(position).getH5ALiDetailLink());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    if ("4".equals(resultList.get(position).getBusiness())) {
                        Intent intent = new Intent(TourisClassifyActivity.this, TripDetailActivity.class);
                        intent.putExtra("lvProductId", resultList.get(position).getLvProductId());
                        intent.putExtra("scenicId", resultList.get(position).getScenicId());
                        startActivity(intent);
                    }
                }
            }
        });
        trip_list_all.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The back-to-top button shows once the list has scrolled further than one row
                // height. Example: rows 200 high, scrolled to offset 650, so it shows.
                if (trip_list_all.getChildCount() != 0 && getListScrollY() > trip_list_all.getChildAt(0).getHeight()) {
                    img_backtop.setVisibility(View.VISIBLE);
                } else {
                    img_backtop.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * Estimates the scroll offset in pixels by assuming every row above is as tall as the first
     * visible child. Example: first visible position 3, child height 200, top at -50 gives 50 + 3
     * * 200 = 650. With no children it returns 0.
     */
    public int getListScrollY() {
        View c = trip_list_all.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = trip_list_all.getFirstVisiblePosition();
        return -c.getTop() + firstVisiblePosition * c.getHeight();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_backtop: //返回顶部
                trip_list_all.smoothScrollToPosition(0);
                img_backtop.setVisibility(View.GONE);
                break;
            case R.id.iv_cleartext:// 清除关键字参数
                // setText(null) fires the text watcher, which already sends a search;
                // refreshFilterSelection then sends a second one.
                et_input_city.setText(null);
                refreshFilterSelection(rb_State);
                break;
            case R.id.ll_left_back: //返回
                finish();
                break;
            case R.id.ll_default_btn: //默认排序
                // Index 0 toggles the sort list and index 1 toggles the filter panel; see
                // toggleSortPanel for how the two close each other.
                toggleSortPanel(0);
                break;
            case R.id.ll_filter_btn: //筛选
                toggleSortPanel(1);
                break;

            case R.id.rab_all:// 全部
                // Tapping the tab that is already current does nothing. Otherwise each tab handler
                // greys both arrows, moves the indicator, rebuilds the panel for the new tab and
                // searches.
                if (rb_State != 0) {
                    updateArrowState(false, tv_default);
                    updateArrowState(false, tv_filter);
                    rb_State = 0;
                    // The indicator's final place comes from lin_line's gravity. The animation is
                    // given one third of the display width, the width of one tab, with a sign that
                    // in the MP case depends on the previous tab.
                    AnimUtil.translateX(tv_line, this.getWindowManager().getDefaultDisplay().getWidth() / 3, 0, 0, 0);
                    lin_line.setGravity(Gravity.LEFT);
                    switchFilterType(FILTERALL);
                    refreshFilterSelection(rb_State);
                }
                break;
            case R.id.rab_mp: // 门票
                if (rb_State != 1) {
                    updateArrowState(false, tv_default);
                    updateArrowState(false, tv_filter);
                    if (rb_State == 0) {
                        AnimUtil.translateX(tv_line, -(this.getWindowManager().getDefaultDisplay().getWidth() / 3), 0, 0, 0);
                    } else {
                        AnimUtil.translateX(tv_line, (this.getWindowManager().getDefaultDisplay().getWidth() / 3), 0, 0, 0);
                    }
                    rb_State = 1;
                    lin_line.setGravity(Gravity.CENTER);
                    switchFilterType(FILTERMP);
                    refreshFilterSelection(rb_State);
                }
                break;
            case R.id.rab_zby:// 当地游
                if (rb_State != 2) {
                    updateArrowState(false, tv_default);
                    updateArrowState(false, tv_filter);
                    rb_State = 2;
                    AnimUtil.translateX(tv_line, -(this.getWindowManager().getDefaultDisplay().getWidth() / 3), 0, 0, 0);
                    lin_line.setGravity(Gravity.RIGHT);
                    switchFilterType(FILTERZBY);
                    refreshFilterSelection(rb_State);
                }
                break;

            case R.id.tv_reset: //重置条件
                // Clears the three selection fields and sets each filter group of the current tab
                // back to its first entry; the orderby flags are left as they are.
                resetFilters();//重置操作

                defaultSortAdapter.notifyDataSetChanged();//适配器更新界面

                ll_tourism_sort.setVisibility(View.GONE);

                // The request runs directly, not through refreshFilterSelection, so the reset
                // search goes out with orderbyBean, filtersBean1 and filtersBean2 all null.
                // switchFilterType first redraws the chips from the reset flags.
                switch (rb_State) {
                    case 0: //全部搜索
                        switchFilterType(FILTERALL);
                        requestDefaultGoods();
                        break;
                    case 1://门票
                        switchFilterType(FILTERMP);
                        requestMpGoods();
                        break;
                    case 2://当地游
                        switchFilterType(FILTERZBY);
                        requestZbyGoods();
                        break;
                }
                break;
            case R.id.tv_confirm: //确定条件
                // Chip taps have already set the flags and fields; confirm reads them back,
                // searches and closes the panel.
                refreshFilterSelection(rb_State);
                updateArrowState(false, tv_default);
                updateArrowState(false, tv_filter);
                ll_tourism_sort.setVisibility(View.GONE);
                break;
            case R.id.view_noselect:
                // Tapping outside closes the panel without searching. A chip choice made meanwhile
                // stays in the flags and fields and goes out with the next search.
                updateArrowState(false, tv_default);
                updateArrowState(false, tv_filter);
                ll_tourism_sort.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 读取当前选中的搜索条件并重新搜索
     */
    private void refreshFilterSelection(int rb_State) {
        // Until the filter request has returned, the search still runs but reads no selections
        // from the bean flags.
        // Copies the selections held in the bean flags into the fields sent with the request.
        // Inside a group the last selected item wins. A group with nothing selected leaves its
        // field at the previous value.
        for (int i = 0; searchFilter != null && i < searchFilter.getData().size(); i++) {
            // Only the data block of the current tab is read. Example: on MP, an ALL block's
            // selected sort never reaches orderbyBean.
            if (FilterCommon.equals(searchFilter.getData().get(i).getType())) {
                for (int j = 0; j < searchFilter.getData().get(i).getOrderby().size(); j++) {
                    if (searchFilter.getData().get(i).getOrderby().get(j).isSelect()) {
                        orderbyBean = searchFilter.getData().get(i).getOrderby().get(j);
                    }
                }
                for (int j = 0; j < searchFilter.getData().get(i).getFilter().size(); j++) {
                    if (FILTERPRICE.equals(searchFilter.getData().get(i).getFilter().get(j).getType())) {
                        for (int k = 0; k < searchFilter.getData().get(i).getFilter().get(j).getFilters().size(); k++) {
                            if (searchFilter.getData().get(i).getFilter().get(j).getFilters().get(k).isSelect()) {
                                filtersBean1 = searchFilter.getData().get(i).getFilter().get(j).getFilters().get(k);
                            }
                        }
                    }
                }
                for (int j = 0; j < searchFilter.getData().get(i).getFilter().size(); j++) {
                    if (FILTERLEVEL.equals(searchFilter.getData().get(i).getFilter().get(j).getType())) {
                        for (int k = 0; k < searchFilter.getData().get(i).getFilter().get(j).getFilters().size(); k++) {
                            if (searchFilter.getData().get(i).getFilter().get(j).getFilters().get(k).isSelect()) {
                                filtersBean2 = searchFilter.getData().get(i).getFilter().get(j).getFilters().get(k);
                            }
                        }
                    }
                }
                // Days is read after level into the same filtersBean2, so if a block has both
                // groups with a selection, the days entry is the one sent.
                for (int j = 0; j < searchFilter.getData().get(i).getFilter().size(); j++) {
                    if (FILTERDAYS.equals(searchFilter.getData().get(i).getFilter().get(j).getType())) {
                        for (int k = 0; k < searchFilter.getData().get(i).getFilter().get(j).getFilters().size(); k++) {
                            if (searchFilter.getData().get(i).getFilter().get(j).getFilters().get(k).isSelect()) {
                                filtersBean2 = searchFilter.getData().get(i).getFilter().get(j).getFilters().get(k);
                            }
                        }
                    }
                }
            }
        }
        // The list is about to be replaced, so the back-to-top button is hidden until the user
        // scrolls again.
        img_backtop.setVisibility(View.GONE);
        // Uses the parameter, which shadows the field; every caller passes rb_State.
        switch (rb_State) {
            case 0: //全部
                requestDefaultGoods();
                break;
            case 1://门票
                requestMpGoods();
                break;
            case 2://当地游
                requestZbyGoods();
                break;
        }
    }

    /**
     * 重置筛选项目
     */
    private void resetFilters() {
        // The fields are cleared even before the filter data has arrived, so a search started then
        // carries no sort or filter.
        orderbyBean = null;
        filtersBean1 = null;
        filtersBean2 = null;
        updateArrowState(false, tv_default);
        updateArrowState(false, tv_filter);
        if (searchFilter == null) {
            return;
        }
        // Only the current tab's block is reset; other tabs keep their flags until the user resets
        // on them.
        for (int j = 0; j < searchFilter.getData().size(); j++) {
            if (FilterCommon.equals(searchFilter.getData().get(j).getType())) {
                for (int k = 0; k < searchFilter.getData().get(j).getFilter().size(); k++) {
                    if (FILTERPRICE.equals(searchFilter.getData().get(j).getFilter().get(k).getType())) {
                        for (int l = 0; l < searchFilter.getData().get(j).getFilter().get(k).getFilters().size(); l++) {
                            searchFilter.getData().get(j).getFilter().get(k).getFilters().get(l).setSelect(false);
                        }
                        // The first entry becomes selected again, as parseFilters set it on load;
                        // this needs every price, level and days group to have at least one entry.
                        searchFilter.getData().get(j).getFilter().get(k).getFilters().get(0).setSelect(true);
                    }
                }
                for (int k = 0; k < searchFilter.getData().get(j).getFilter().size(); k++) {
                    if (FILTERLEVEL.equals(searchFilter.getData().get(j).getFilter().get(k).getType())) {
                        for (int l = 0; l < searchFilter.getData().get(j).getFilter().get(k).getFilters().size(); l++) {
                            searchFilter.getData().get(j).getFilter().get(k).getFilters().get(l).setSelect(false);
                        }
                        searchFilter.getData().get(j).getFilter().get(k).getFilters().get(0).setSelect(true);
                    }
                }
                for (int k = 0; k < searchFilter.getData().get(j).getFilter().size(); k++) {
                    if (FILTERDAYS.equals(searchFilter.getData().get(j).getFilter().get(k).getType())) {
                        for (int l = 0; l < searchFilter.getData().get(j).getFilter().get(k).getFilters().size(); l++) {
                            searchFilter.getData().get(j).getFilter().get(k).getFilters().get(l).setSelect(false);
                        }
                        searchFilter.getData().get(j).getFilter().get(k).getFilters().get(0).setSelect(true);
                    }
                }
            }
        }
    }

    /**
     * Keeps at most one of sort and filter open. Trace: with both closed, tapping filter selects
     * tv_filter and shows the filter panel. Tapping sort next selects tv_default, deselects
     * tv_filter and shows the sort list. Tapping sort again deselects it, and with neither
     * selected the whole panel hides.
     */
    private void toggleSortPanel(int filterIndex) {
        if (filterIndex == 0) {
            if (tv_default.isSelected()) { //默认排序展开状态
                updateArrowState(false, tv_default);
            } else if (tv_filter.isSelected()) { //筛选展开状态 ===> 默认排序选中状态
                updateArrowState(true, tv_default);
                updateArrowState(false, tv_filter);
            } else {//两个都没有选中的状态
                updateArrowState(true, tv_default);
            }
        }

        if (filterIndex == 1) {
            if (tv_filter.isSelected()) { //筛选展开状态
                updateArrowState(false, tv_filter);
            } else if (tv_default.isSelected()) { //默认排序选中 ===> 筛选展开状态
                updateArrowState(false, tv_default);
                updateArrowState(true, tv_filter);
            } else {
                updateArrowState(true, tv_filter);
            }
        }
        // The selected states set just above decide visibility: either one open shows the panel,
        // with the sort list or the filter part depending on which button was tapped.
        if (tv_default.isSelected() || tv_filter.isSelected()) {//打开排序框
            ll_tourism_sort.setVisibility(View.VISIBLE);
            if (filterIndex == 0) {
                lv_default.setVisibility(View.VISIBLE);
                ll_filter.setVisibility(View.GONE);
                ll_filterbottom.setVisibility(View.GONE);
            } else {
                lv_default.setVisibility(View.GONE);
                ll_filter.setVisibility(View.VISIBLE);
                // The bottom chip row shows only when the current tab has level or days entries.
                if (filtersBeanList2.size() > 0) {
                    ll_filterbottom.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ll_tourism_sort.setVisibility(View.GONE);
        }
    }

    /**
     * 更新筛选框和默认排序框的箭头状态
     *
     * @param isSelected 是否为可见状态
     * @param textView   控件(默认排序，筛选)
     */
    private void updateArrowState(boolean isSelected, TextView textView) {
        // The selected state is what toggleSortPanel later reads, so arrows and panel state must
        // change together through this method.
        textView.setSelected(isSelected);
        Drawable greenDrawable = this.getResources().getDrawable(R.drawable.tourist_green_up_arrow);
        // setCompoundDrawables draws with the drawable's own bounds, so bounds are set to the
        // drawable's minimum size first; with empty bounds the arrow would not appear.
        greenDrawable.setBounds(0, 0, greenDrawable.getMinimumWidth(), greenDrawable.getMinimumHeight());
        Drawable grayDrawable = this.getResources().getDrawable(R.drawable.tourist_gray_down_arrow);
        grayDrawable.setBounds(0, 0, grayDrawable.getMinimumWidth(), grayDrawable.getMinimumHeight());

        if (isSelected) {
            textView.setCompoundDrawables(null, null, greenDrawable, null);
        } else {
            textView.setCompoundDrawables(null, null, grayDrawable, null);
        }

    }

    /**
     * 切换搜索状态(全部、门票、当地游)
     *
     * @param state
     */
    private void switchFilterType(String state) {
        // Sets the static tab key first, because the loop below and every later walk of
        // searchFilter match blocks against it.
        FilterCommon = state;
        ll_tourism_sort.setVisibility(View.GONE);
        ll_filterbottom.setVisibility(View.GONE);

        // The lists and chip views are emptied before refilling; without removeAllViews the chips
        // of the previous tab would stay next to the new ones.
        if (orderbyList.size() > 0) {
            orderbyList.clear();
        }
        if (filtersBeanList.size() > 0) {
            filtersBeanList.clear();
        }
        if (filtersBeanList2.size() > 0) {
            filtersBeanList2.clear();
        }
        xl_filtertop.removeAllViews();
        xl_filterbottom.removeAllViews();
        ll_filterbottom.setVisibility(View.GONE);

        // Before the filter data arrives the sort list is just redrawn empty and no chips are
        // built.
        if (searchFilter == null || searchFilter.getData() == null) {
            defaultSortAdapter.notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < searchFilter.getData().size(); i++) {
            if (FilterCommon.equals(searchFilter.getData().get(i).getType())) {
                // Needs a non-empty orderby list in the matching block, since its first entry is
                // read next.
                orderbyList.addAll(searchFilter.getData().get(i).getOrderby());
                // When the first sort entry is selected the label shows the fixed default text.
                // Otherwise it shows the name of the last selected entry, and it stays unchanged
                // if none is selected.
                if (orderbyList.get(0).isSelect()) {
                    tv_default.setText("默认排序");
                } else {
                    for (int k = 0; k < orderbyList.size(); k++) {
                        if (orderbyList.get(k).isSelect()) {
                            tv_default.setText(orderbyList.get(k).getName());
                        }
                    }
                }
                // Price entries go to the top row. Level and days entries both go to the bottom
                // row, and if a block has both, the days title wins because it is set later.
                for (int j = 0; j < searchFilter.getData().get(i).getFilter().size(); j++) {
                    if (FILTERPRICE.equals(searchFilter.getData().get(i).getFilter().get(j).getType())) {
                        tv_filtertop_word.setText("价格范围");
                        filtersBeanList.addAll(searchFilter.getData().get(i).getFilter().get(j).getFilters());
                    }
                    if (FILTERLEVEL.equals(searchFilter.getData().get(i).getFilter().get(j).getType())) {
                        ll_filterbottom.setVisibility(View.VISIBLE);
                        tv_filterbottom_word.setText("景区级别");
                        filtersBeanList2.addAll(searchFilter.getData().get(i).getFilter().get(j).getFilters());
                    }
                    if (FILTERDAYS.equals(searchFilter.getData().get(i).getFilter().get(j).getType())) {
                        ll_filterbottom.setVisibility(View.VISIBLE);
                        tv_filterbottom_word.setText("出行天数");
                        filtersBeanList2.addAll(searchFilter.getData().get(i).getFilter().get(j).getFilters());
                    }
                }
                // Chips are rebuilt from the flags, so choices made earlier on this tab show
                // highlighted again.
                populateTopFilters();
                if (filtersBeanList2.size() > 0) {
                    populateBottomFilters();
                }
            }
        }
        // Redraws the sort list from the refilled orderbyList.
        defaultSortAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one chip per price entry into xl_filtertop; switchFilterType has already removed the
     * old views.
     */
    private void populateTopFilters() {
        if (mViewList.size() > 0) {
            mViewList.clear();
        }
        for (int i = 0; i < filtersBeanList.size(); i++) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            // Margin values are in pixels.
            params.leftMargin = 5;
            params.rightMargin = 10;
            params.topMargin = 10;
            params.bottomMargin = 5;
            // Inflated without attaching, so the margin params passed to addView below are the
            // ones used.
            TextView text = (TextView) inflater.inflate(R.layout.text_filterword, xl_filtertop, false);
            text.setText(filtersBeanList.get(i).getName());
            if (filtersBeanList.get(i).isSelect()) {
                text.setBackground(getResources().getDrawable(R.drawable.shape_radus5_blue));
                text.setTextColor(getResources().getColor(R.color.white));
            } else {
                text.setBackground(getResources().getDrawable(R.drawable.shape_radus5_grayf5));
                text.setTextColor(getResources().getColor(R.color.text_gray_blue));
            }
            // The tag carries the bean, which the click handler and highlightFilter read back.
            text.setTag(filtersBeanList.get(i));
            text.setGravity(Gravity.CENTER);
            mViewList.add(text);
            xl_filtertop.addView(text, params);
        }
        bindTopFilterClicks();
    }

    /**
     * Works like populateTopFilters, but for the level and days entries in xl_filterbottom and
     * mViewList2.
     */
    private void populateBottomFilters() {
        if (mViewList2.size() > 0) {
            mViewList2.clear();
        }
        for (int i = 0; i < filtersBeanList2.size(); i++) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            params.leftMargin = 5;
            params.rightMargin = 10;
            params.topMargin = 10;
            params.bottomMargin = 5;
            TextView text = (TextView) inflater.inflate(R.layout.text_filterword, xl_filterbottom, false);
            text.setText(filtersBeanList2.get(i).getName());
            if (filtersBeanList2.get(i).isSelect()) {
                text.setBackground(getResources().getDrawable(R.drawable.shape_radus5_blue));
                text.setTextColor(getResources().getColor(R.color.white));
            } else {
                text.setBackground(getResources().getDrawable(R.drawable.shape_radus5_grayf5));
                text.setTextColor(getResources().getColor(R.color.text_gray_blue));
            }
            text.setTag(filtersBeanList2.get(i));
            text.setGravity(Gravity.CENTER);
            mViewList2.add(text);
            xl_filterbottom.addView(text, params);
        }
        bindBottomFilterClicks();
    }

    private void bindTopFilterClicks() {
        if (mViewList.size() > 0) {
            for (final TextView textView : mViewList) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap stores the price entry in filtersBean1 right away, marks it
                        // selected by name in the current tab's price group and highlights it;
                        // nothing is searched until confirm or another search trigger.
                        filtersBean1 = (SearchFilterResult.DataBean.FilterBean.FiltersBean) textView.getTag();
                        selectFilter(FILTERPRICE, filtersBean1.getName());
                        highlightFilter(mViewList, filtersBean1);
                    }
                });
            }
        }
    }

    private void bindBottomFilterClicks() {
        if (mViewList2.size() > 0) {
            for (final TextView textView : mViewList2) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        filtersBean2 = (SearchFilterResult.DataBean.FilterBean.FiltersBean) textView.getTag();
                        highlightFilter(mViewList2, filtersBean2);
                        // Which group's flags change is chosen by tab: level on MP, days on ZBY.
                        // On ALL only filtersBean2 and the highlight change, and the flags stay as
                        // they were.
                        if (FilterCommon.equals(FILTERMP)) {
                            selectFilter(FILTERLEVEL, filtersBean2.getName());
                        } else if (FilterCommon.equals(FILTERZBY)) {
                            selectFilter(FILTERDAYS, filtersBean2.getName());
                        }
                    }
                });
            }
        }
    }

    /**
     * filterCommon:全部、门票、当地游， filtertype:FILTERLEVEL、FILTERDAYS、FILTERPRICE（筛选分类）
     *
     * @param filterType 筛选条件
     * @param filterName 对应条件的值
     */
    private void selectFilter(String filterType, String filterName) {
        // Matches by name, so every entry in the group sharing that name becomes selected and all
        // others are cleared. searchFilter is non-null here because chips exist only after it has
        // loaded.
        for (int k = 0; k < searchFilter.getData().size(); k++) {
            if (FilterCommon.equals(searchFilter.getData().get(k).getType())) {
                for (int i = 0; i < searchFilter.getData().get(k).getFilter().size(); i++) {
                    if (filterType.equals(searchFilter.getData().get(k).getFilter().get(i).getType())) {
                        for (int j = 0; j < searchFilter.getData().get(k).getFilter().get(i).getFilters().size(); j++) {
                            if (filterName.equals(searchFilter.getData().get(k).getFilter().get(i).getFilters().get(j).getName())) {
                                searchFilter.getData().get(k).getFilter().get(i).getFilters().get(j).setSelect(true);
                            } else {
                                searchFilter.getData().get(k).getFilter().get(i).getFilters().get(j).setSelect(false);
                            }
                        }
                    }
                }
            }
        }
    }

    private void highlightFilter(List<TextView> views, SearchFilterResult.DataBean.FilterBean.FiltersBean filters) {
        for (int i = 0; i < views.size(); i++) {
            // Compares each chip's tag with the tapped bean through equals, so exactly the tapped
            // entry turns blue when its bean equals only its own tag.
            if (filters.equals(views.get(i).getTag())) {
                views.get(i).setBackground(getResources().getDrawable(R.drawable.shape_radus5_blue));
                views.get(i).setTextColor(getResources().getColor(R.color.white));
            } else {
                views.get(i).setBackground(getResources().getDrawable(R.drawable.shape_radus5_grayf5));
                // Unselected chips get the gray_text colour here.
                views.get(i).setTextColor(getResources().getColor(R.color.gray_text));
            }
        }
    }

    /**
     * Created lazily by whichever request runs first, then shared by the goods and filter
     * requests, as is progressDialog.
     */
    private TripServer tripServer;
    private ProgressDialog progressDialog;

    /**
     * 全部搜索的商品结果
     */
    private void requestDefaultGoods() {
        if (tripServer == null) {
            tripServer = new TripServer();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext, tripServer);
        }
        // Empty strings leave those search fields blank; the sort and filter values travel in
        // orderbyBean and filtersBean1.
        String code = "";
        String seachGoodsCode = "";
        String jobType = "app";
        String limit = "50";
        String tourDays = "";
        String tickPrice = "";
        // The keyword and city are encoded with StringUtils.encode, and the position comes from
        // amap.MapUtils at the time of the request.
        String keyWords = StringUtils.encode(search);
        String city = StringUtils.encode(amap.MapUtils.getCurrentCity());
        String lat = String.valueOf(amap.MapUtils.getLatitudeText());
        String lng = String.valueOf(amap.MapUtils.getLongitudeText());
        String sortInfo = "DESC";
        String pagenum = "1";
        // This overload takes no filtersBean2, so the ALL search never sends a level or days
        // choice. It passes limit "50" and pagenum "1".
        tripServer.searchGoods(orderbyBean, filtersBean1, keyWords, city, lat, lng, jobType, limit, code,
                seachGoodsCode, sortInfo, tourDays, tickPrice, pagenum, new RequestCallback() {
                    @Override
                    protected void handleSuccessMessage(Object data) {
                        String searchGoodsVoJson = (String) data;
                        parseGoods(searchGoodsVoJson);
                    }

                    @Override
                    protected void handleFailMessage(String errorMessage) {

                    }

                    @Override
                    protected void mHandleMessage(Message msg) {

                    }

                    @Override
                    protected void dialogShow(String text) {

                    }

                    @Override
                    protected void dialogDissmiss(String text) {

                    }

                    // Expects the success data to be a JSON string; Gson maps it to SearchGoodsVo,
                    // whose rows replace the list before the adapter is told to redraw.
                    protected void parseGoods(String jsonString) {
                        if (resultList.size() > 0) {
                            resultList.clear();
                        }
                        Gson gson = new Gson();
                        SearchGoodsVo searchGoodsVo = gson.fromJson(jsonString, SearchGoodsVo.class);
                        resultList.addAll(searchGoodsVo.getRows());
                        filterCommonAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 门票搜索的商品结果
     */
    private void requestMpGoods() {
        if (tripServer == null) {
            tripServer = new TripServer();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext, tripServer);
        }
        String code = "";
        String seachGoodsCode = "";
        String jobType = "app";
        // The MP and ZBY searches use another searchGoods overload that also takes filtersBean2
        // and business "1"; the ZBY call below passes no tickPrice.
        String business = "1";
        String tickPrice = "";
        String keyWords = StringUtils.encode(search);
        String city = StringUtils.encode(amap.MapUtils.getCurrentCity());
        String lat = String.valueOf(amap.MapUtils.getLatitudeText());
        String lng = String.valueOf(amap.MapUtils.getLongitudeText());
        String sortInfo = "DESC";
        String grade = "";
        String cityId = "";
        String pagenum = "50";
        String tourDays = "";
        tripServer.searchGoods(orderbyBean, filtersBean1, filtersBean2, keyWords, city, lat, lng, jobType, business, pagenum,
                code, seachGoodsCode, grade, cityId, sortInfo, tourDays, tickPrice,
                new RequestCallback() {
                    @Override
                    protected void handleSuccessMessage(Object data) {
                        String searchGoodsVoJson = (String) data;
                        parseGoods(searchGoodsVoJson);
                    }

                    @Override
                    protected void handleFailMessage(String errorMessage) {

                    }

                    @Override
                    protected void mHandleMessage(Message msg) {

                    }

                    @Override
                    protected void dialogShow(String text) {

                    }

                    @Override
                    protected void dialogDissmiss(String text) {

                    }

                    // Same handling as the ALL search: the rows of the parsed JSON replace the
                    // whole list.
                    protected void parseGoods(String jsonString) {
                        if (resultList.size() > 0) {
                            resultList.clear();
                        }
                        Gson gson = new Gson();
                        SearchGoodsVo searchGoodsVo = gson.fromJson(jsonString, SearchGoodsVo.class);
                        resultList.addAll(searchGoodsVo.getRows());
                        filterCommonAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 当地游搜索的商品结果
     */
    private void requestZbyGoods() {
        if (tripServer == null) {
            tripServer = new TripServer();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext, tripServer);
        }
        String code = "";
        String seachGoodsCode = "";
        String jobType = "app";
        String business = "1";
        String grade = "";
        String keyWords = StringUtils.encode(search);
        String city = StringUtils.encode(amap.MapUtils.getCurrentCity());
        String lat = String.valueOf(amap.MapUtils.getLatitudeText());
        String lng = String.valueOf(amap.MapUtils.getLongitudeText());
        String sortInfo = "DESC";
        String cityId = "";
        String pagenum = "50";
        String tourDays = "";
        // Unlike the MP call, no tickPrice argument is passed; the price choice still travels in
        // filtersBean1.
        tripServer.searchGoods(orderbyBean, filtersBean1, filtersBean2, keyWords, city, lat, lng, jobType, business, pagenum,
                code, seachGoodsCode, grade, cityId, sortInfo, tourDays,
                new RequestCallback() {
                    @Override
                    protected void handleSuccessMessage(Object data) {
                        String searchGoodsVoJson = (String) data;
                        parseGoods(searchGoodsVoJson);
                    }

                    @Override
                    protected void handleFailMessage(String errorMessage) {

                    }

                    @Override
                    protected void mHandleMessage(Message msg) {

                    }

                    @Override
                    protected void dialogShow(String text) {

                    }

                    @Override
                    protected void dialogDissmiss(String text) {

                    }

                    protected void parseGoods(String jsonString) {
                        if (resultList.size() > 0) {
                            resultList.clear();
                        }
                        Gson gson = new Gson();
                        SearchGoodsVo searchGoodsVo = gson.fromJson(jsonString, SearchGoodsVo.class);
                        resultList.addAll(searchGoodsVo.getRows());
                        filterCommonAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 搜索的过滤条件
     */
    private void loadFilterData() {
        // Runs once from initView with the starting keyword; later keyword changes search goods
        // again but do not reload these definitions.
        if (tripServer == null) {
            tripServer = new TripServer();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext, tripServer);
        }
        String sortBy = "";
        String keyWords = StringUtils.encode(search);
        tripServer.searchFilters(keyWords, sortBy, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object data) {
                // Unlike the goods searches, the success data arrives already as a
                // SearchFilterResult; this local shadows the field, which parseFilters sets.
                SearchFilterResult searchFilter = (SearchFilterResult) data;
                parseFilters(searchFilter);
            }

            @Override
            protected void handleFailMessage(String errorMessage) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void dialogShow(String text) {

            }

            @Override
            protected void dialogDissmiss(String text) {

            }

            // Stores the result, then for the ALL, MP and ZBY blocks marks the first orderby entry
            // and the first entry of every filter group as selected; blocks of any other type are
            // left untouched. Each of those lists must be non-empty.
            protected void parseFilters(SearchFilterResult searchFilterResult) {
                searchFilter = searchFilterResult;
                for (int i = 0; i < searchFilter.getData().size(); i++) {
                    if (FILTERALL.equals(searchFilter.getData().get(i).getType())) {
                        searchFilter.getData().get(i).getOrderby().get(0).setSelect(true);
                        for (int j = 0; j < searchFilter.getData().get(i).getFilter().size(); j++) {
                            searchFilter.getData().get(i).getFilter().get(j).getFilters().get(0).setSelect(true);
                        }
                    }
                    if (FILTERMP.equals(searchFilter.getData().get(i).getType())) {
                        searchFilter.getData().get(i).getOrderby().get(0).setSelect(true);
                        for (int j = 0; j < searchFilter.getData().get(i).getFilter().size(); j++) {
                            searchFilter.getData().get(i).getFilter().get(j).getFilters().get(0).setSelect(true);
                        }
                    }
                    if (FILTERZBY.equals(searchFilter.getData().get(i).getType())) {
                        searchFilter.getData().get(i).getOrderby().get(0).setSelect(true);
                        for (int j = 0; j < searchFilter.getData().get(i).getFilter().size(); j++) {
                            searchFilter.getData().get(i).getFilter().get(j).getFilters().get(0).setSelect(true);
                        }
                    }
                }
                // Builds the sort list and chips for whichever tab is current when the answer
                // arrives, since initView may already have set FilterCommon to MP or ZBY.
                switchFilterType(FilterCommon);

            }
        });
    }

    /**
     * Caches a sort row's CheckedTextView so a recycled row skips findViewById.
     */
    class ViewHolder {
        CheckedTextView check_select;
    }

    /**
     * Reads orderbyList on every call, so after the list is refilled only notifyDataSetChanged is
     * needed.
     */
    private class DefaultSortAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return orderbyList.size();
        }

        @Override
        public Object getItem(int position) {
            return orderbyList.get(position);

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(TourisClassifyActivity.this, R.layout.tourist_common_defaultfilter_item, null);
                holder = new ViewHolder();
                holder.check_select = (CheckedTextView) convertView.findViewById(R.id.check_select);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.check_select.setText(orderbyList.get(position).getName());

            // The check mark mirrors the bean's select flag, so the row click handler changes the
            // flags and not the views.
            if (orderbyList.get(position).isSelect()) {
                holder.check_select.setChecked(true);
            } else {
                holder.check_select.setChecked(false);
            }
            return convertView;
        }

    }

}

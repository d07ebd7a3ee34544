/*
 * Builds a travel home screen with a banner carousel, four ad images, a horizontal strip of local
 * items, a ticket list and a two-column grid, all filled from server responses keyed by city.
 * Startup runs onCreateFinish, then initTabLines, initViews and loadData, in that order, because
 * the loaders read city and locationCity, which initViews sets. Each response handler clears and
 * refills a list that an adapter already holds, then notifies that adapter. The selected tab in
 * rb_State, the two copies of the tab buttons and their underlines, and the title bar fade are all
 * driven from onScroll. onScroll relies on mHeight and tabLayoutTop, which are measured after
 * layout.
 */
package cn.ralledor.phone.trip.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.tool.PageJumper;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.AnimationUtil;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.DensityUtil;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.BottomArcView;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.trip.view.SpacesItemDecoration;
import cn.ralledor.phone.bean.RecommendResults;
import cn.ralledor.phone.coach.config.CoachHolder;
import cn.ralledor.phone.common.loader.RecommendTermsLoader;
import cn.ralledor.phone.config.ApiUrls;
import cn.ralledor.phone.server.TripGlobalServer;
import cn.ralledor.phone.trip.adapter.StaggeredHomeAdapter;
import cn.ralledor.phone.trip.adapter.StaggeredHomeZbyAdapter;
import cn.ralledor.phone.trip.adapter.TourismScenicListAdapter;
import cn.ralledor.phone.trip.bean.LocalHot;
import cn.ralledor.phone.trip.bean.QualityRecomendMp;
import cn.ralledor.phone.trip.bean.QualityRecomendZby;
import cn.ralledor.phone.trip.server.TripServer;
import cn.ralledor.phone.trip.view.MyScrollView;

import amap.MapUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：旅游 旅游首页
 */

public class TourismHomeActivity extends BaseTranslucentActivity implements MyScrollView.OnScrollListener {

    /**
     * Request code for the city picker; onActivityResult only accepts results that carry this
     * code.
     */
    public static final int CODE_SELECTCITY = 10002;
    @TaInject
    private LinearLayout ll_left_back, ll_right_search;
    @TaInject
    private TextView tv_word;

    @TaInject
    private ImageView img_advertisement1, img_advertisement2, img_advertisement3, img_middle;

    @TaInject
    private LinearLayout lin_line;

    private PageScrollView psv_top;

    private ProgressDialog progressDialog;
    private TripServer tripServer;
    private RecyclerView rlv_locationhot, rlv_around;
    private ListViewInScrollView lv_ticket;
    private StaggeredHomeZbyAdapter mZbyAdapter;
    private StaggeredHomeAdapter mStaggeredHomeAdapter;
    private TourismScenicListAdapter mMpAdapter;

    /**
     * These three lists are handed to their adapters once in initViews, so the loaders must refill
     * them in place instead of replacing them, or the adapters would keep showing the old list.
     */
    private List<LocalHot> localHots = new ArrayList<>();
    private List<QualityRecomendMp> qualityRecomendMps = new ArrayList<>();
    private List<QualityRecomendZby> qualityRecomendZbies = new ArrayList<>();
    /**
     * Item spacing for the local-hot strip; the around grid uses its own literal spacing of 15.
     */
    int spacingInPixels = 10;

    /**
     * City the lists are loaded for; the city picker can change it, while locationCity keeps the
     * located city that the banner and ads use.
     */
    private String city;
    private String locationCity;
    private LinearLayout ll_tickets;
    private View ll_jptj, ll_tab_top;

    @TaInject
    private MyScrollView mScrollView;
    /**
     * Top of ll_tab_top, measured once after the first layout; onScroll fades the title bar in
     * over the range 0..mHeight.
     */
    private int mHeight;
    private BottomArcView v_topbg;

    private LinearLayout ll_mpandzby, ll_title, tab_parent, tab_add;
    private RelativeLayout parent;
    private LinearLayout ll_topinsc;

    private TextView tv_line; //tab旁边的线
    @TaInject
    private RadioButton rab_tickets, rab_around;
    @TaInject
    private RadioButton rab_around1, rab_tickets1;
    @TaInject
    private LinearLayout lin_line1;
    private RadioGroup rg_state, rg_state1;

    /**
     * 0 selects the ticket tab and 1 the around tab; the click handlers and onScroll compare
     * against it so a tab is only switched when the state actually differs.
     */
    private int rb_State = 0; //默认门票
    private TextView tv_line1;
    private TripGlobalServer qtripGlobalServer;

    private TextView right_search;
    /**
     * Stays null until an AD_MIDDLE response arrives, so a tap on img_middle does nothing before
     * then.
     */
    private String img_middle_outlink;
    @TaInject
    private TextView tv_homearound;
    @TaInject
    private TextView tv_hometicket;
    @TaInject
    private TextView tv_homespecial;
    @TaInject
    private TextView tv_homecar;
    /**
     * Scratch list reused by every loadRecommend response: each response clears and refills it and
     * reads index 0 straight away, so it only holds the latest slot's details.
     */
    private List<RecommendResults.Recommendterms.Recommenddetails> mRecommenddetails = new ArrayList<>();

    @Override
    public void onCreateFinish(Bundle savedInstanceState) {
        // Layout and base window settings must come before initTabLines and initViews, which add
        // to and read views from this layout.
        setBaseContentView(R.layout.activity_tourismhome);
        setTitle(null);
        setFitsSystemWindows(false);
        initTabLines();
        initViews();
        loadData();
    }

    /**
     * The four requests run independently, and their callbacks may finish in any order, each
     * updating only its own views.
     */
    private void loadData() {
        //加载banner
        loadBanner();
        //加载当地热点
        loadLocalHots();
        //加载门票
        loadQualityMps();
        //加载周边
        loadQualityZbies();
    }

    private void initViews() {
        //设置根布局是首控件，获取焦点失去焦点用
        ll_topinsc.setFocusable(true);
        ll_topinsc.setFocusableInTouchMode(true);
        ll_topinsc.requestFocus();

        //设置三张图片的大小
        DensityUtils.resizeImage(this, img_advertisement1, 250, 280);
        DensityUtils.resizeImage(this, img_advertisement2, 250, 280);
        DensityUtils.resizeImage(this, img_advertisement3, 250, 280);

        mStaggeredHomeAdapter = new StaggeredHomeAdapter(this, localHots);
        // A staggered grid with one span laid out horizontally gives a single scrolling row of
        // local-hot items.
        rlv_locationhot.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        rlv_locationhot.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        rlv_locationhot.setAdapter(mStaggeredHomeAdapter);

        mMpAdapter = new TourismScenicListAdapter(this, qualityRecomendMps);
        lv_ticket.setAdapter(mMpAdapter);

        // Two columns, with wider spacing than the local-hot strip.
        rlv_around.setLayoutManager(new GridLayoutManager(this, 2));
        mZbyAdapter = new StaggeredHomeZbyAdapter(this, qualityRecomendZbies);
        rlv_around.addItemDecoration(new SpacesItemDecoration(15));
        rlv_around.setAdapter(mZbyAdapter);
        // The clicked position indexes qualityRecomendMps directly, and the item's product id and
        // scenic id go to the detail screen as extras.
        lv_ticket.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转详情
                Intent intent = new Intent(TourismHomeActivity.this, TripDetailActivity.class);
                intent.putExtra("lvProductId", qualityRecomendMps.get(position).getLvProductId());
                intent.putExtra("scenicId", qualityRecomendMps.get(position).getScenicId());
                startActivity(intent);
            }
        });
        // Both callbacks are empty, so tapping or long-pressing a grid item triggers nothing here.
        mZbyAdapter.setOnItemClickLitener(new StaggeredHomeZbyAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        mStaggeredHomeAdapter.setOnItemClickLitener(new StaggeredHomeAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {

                // Routing depends on the item: a non-empty ALiData opens a web page at its
                // H5ALiDetailLink. Otherwise only goodsType "4" opens the trip detail screen, and
                // any other type ignores the tap.
                if(StringUtils.isNotEmpty(localHots.get(position).getALiData())){
                    Intent intent = new Intent(TourismHomeActivity.this, WebBrowseActivity.class);
                    Bundle bun = new Bundle();
                    bun.putString("title", "景点详情");
                    bun.putString("url", localHots.get(position).getH5ALiDetailLink());
                    intent.putExtras(bun);
                    startActivity(intent);
                }else{
                    if("4".equals(localHots.get(position).getGoodsType())){
                        //跳转详情
                        Intent intent = new Intent(TourismHomeActivity.this, TripDetailActivity.class);
                        intent.putExtra("lvProductId", localHots.get(position).getLvProductId());
                        intent.putExtra("scenicId", localHots.get(position).getMp_scenicId());
                        startActivity(intent);
                    }
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        // Starts the page at the top, so the first onScroll values begin near 0 and the title bar
        // starts transparent.
        mScrollView.fullScroll(ScrollView.FOCUS_UP);
        //Scrollview滑动事件监听
        mScrollView.setOnScrollListener(this);
        // Measured in a layout listener because getTop() is 0 before layout. Until this runs,
        // mHeight is 0, so onScroll's fade range is empty and any positive scroll makes the title
        // fully opaque.
        ViewTreeObserver vto = parent.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this a one-time measurement; later layouts do
                // not update mHeight.
                parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mHeight = ll_tab_top.getTop();
            }
        });
        // An empty MapUtils.getCurrentCity() falls back to CoachHolder.DEFAULT_CITY. city starts equal to
        // locationCity and later changes only through the city picker.
        if(StringUtils.isNotEmpty(MapUtils.getCurrentCity())){
            // The raw located name is normalised with toCityName before being shown and sent;
            // loadLocalHots still passes the unconverted MapUtils value as its second argument.
            locationCity = StringUtils.toCityName(MapUtils.getCurrentCity());
        }else{
            locationCity = CoachHolder.DEFAULT_CITY;
        }
        city = locationCity;
        // The city label doubles as input to the search page, which reads its text in
        // setListenerAction.
        right_search.setText(city);
    }

    /**
     * 设置tab旁边的线
     */
    private void initTabLines() {
        // Each underline is half the screen wide and 4 px tall, so it covers exactly one of the
        // two tabs; switchTab and onScroll move it by half a screen width.
        tv_line = new TextView(this);
        tv_line.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 2);
        tv_line.setHeight(4);
        tv_line.setBackgroundColor(getResources().getColor(R.color.blue_title));

        tv_line1 = new TextView(this);
        tv_line1.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 2);
        tv_line1.setHeight(4);
        tv_line1.setBackgroundColor(getResources().getColor(R.color.blue_title));

        lin_line.addView(tv_line);
        lin_line.invalidate();

        lin_line1.addView(tv_line1);
        lin_line1.invalidate();

        // Clearing and then checking the ticket button makes the initial selection match
        // rb_State's starting value of 0, in both tab copies.
        rg_state.clearCheck();
        rab_tickets.setChecked(true);

        rg_state1.clearCheck();
        rab_tickets1.setChecked(true);
    }

    private void loadBanner() {

        //图片大小
        DensityUtils.resizeView(this, psv_top, 710, 180);
        psv_top.setPadding(DensityUtil.dip2px(mContext, 10));
        psv_top.setRadius(20);

        // onChange snaps the header background to the current page's colour. onPageScrolled blends
        // the colour for position with the colour for the second argument, weighted by
        // positionOffset, so the background shifts while the pages are being dragged.
        psv_top.setChangeCallBack(new PageScrollView.ChangeCallBack() {
            @Override
            public void onChange(int position) {

                int colorByPercent = ColorUtil.parseColor(psv_top.getLunboBackGround(position));
                v_topbg.setColor(colorByPercent, true);

            }

            @Override
            public void onPageScrolled(int position, int positionOffsetPixels, float positionOffset) {
                int colorByPercent = ColorUtil.blendColor(positionOffset,
                        ColorUtil.parseColor(psv_top.getLunboBackGround(position)),
                        ColorUtil.parseColor(psv_top.getLunboBackGround(positionOffsetPixels))
                );
                v_topbg.setColor(colorByPercent, true);
            }
        });

        // The banner is requested for locationCity, not city. onActivityResult does not call
        // loadBanner, so choosing another city leaves the banner and ads unchanged. The loop
        // starts only once data has arrived.
        RecommendTermsLoader.getInstance().setPosition(ApiUrls.BANNER_TOP).setCity(locationCity).load(new RecommendTermsLoader.RecommendCallback() {
            @Override
            public void dataResult(RecommendResults.Recommendterms recommendterm) {
                psv_top.setLunboData(recommendterm.recommenddetails, R.drawable.default_netnone_710x180);
                psv_top.startLoop();
            }

        });

        // Each slot is a separate request; handleRecommend picks the target view by comparing the
        // slot key with these same four constants.
        loadRecommend(ApiUrls.AD_MIDDLE, locationCity);
        loadRecommend(ApiUrls.AD_1, locationCity);
        loadRecommend(ApiUrls.AD_2, locationCity);
        loadRecommend(ApiUrls.AD_3, locationCity);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks allow onResume and onPause to run before the carousel view is set;
        // stopping in onPause keeps the carousel from advancing while the screen is hidden.
        if (psv_top != null)
            psv_top.startLoop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (psv_top != null)
            psv_top.stopLoop();

    }

    @Override
    protected void titleLeftonClick(TextView tv) {
        super.titleLeftonClick(tv);
    }

    @Override
    public void setListenerAction(View v) {
        // Dispatches clicks by view id. Each pair of tab buttons shares the same guarded logic, so
        // tapping the tab that is already selected does nothing.
        switch (v.getId()) {
            case R.id.ll_left_back:
                finish();
                break;
            case R.id.ll_right_search:
                // The result comes back through onActivityResult under CODE_SELECTCITY.
                startActivityForResult(new Intent(this, TourismCitySearchActivity.class), CODE_SELECTCITY);
                break;
            case R.id.tv_word:
                // Passes the city currently shown in the label, which may be either the located
                // city or the picked one.
                startActivity(new Intent(this, TourismSearchActivity.class).putExtra("city",right_search.getText().toString()));
                break;
            case R.id.rab_tickets:
                if (rb_State == 1) {
                    rb_State = 0;
                    switchTab(0);
                }
                break;
            case R.id.rab_around:
                if (rb_State == 0) {
                    rb_State = 1;
                    switchTab(1);
                }
                break;
            case R.id.rab_tickets1:
                if (rb_State == 1) {
                    rb_State = 0;
                    switchTab(0);
                }
                break;
            case R.id.rab_around1:
                if (rb_State == 0) {
                    rb_State = 1;
                    switchTab(1);
                }
                break;
            case R.id.img_advertisement1:
                // Ad taps are ignored until handleRecommend has stored a non-empty link for that
                // slot.
                if (StringUtils.isNotEmpty(urlAdvertisement1))
                    PageJumper.jump(mContext, urlAdvertisement1);
                break;
            case R.id.img_advertisement2:
                if (StringUtils.isNotEmpty(urlAdvertisement2))
                    PageJumper.jump(mContext, urlAdvertisement2);
                break;
            case R.id.img_advertisement3:
                if (StringUtils.isNotEmpty(urlAdvertisement3))
                    PageJumper.jump(mContext, urlAdvertisement3);
                break;
            case R.id.img_middle:
                if (StringUtils.isNotEmpty(img_middle_outlink))
                    PageJumper.jump(mContext, img_middle_outlink);
                break;
            case R.id.tv_hometicket: //门票在售
                startActivity(new Intent(mContext, TripHomeListActivity.class));
                break;
            case R.id.tv_homecar: //汽车票
                PageJumper.jump(mContext, "bus365-sw://tortavik-index");
                break;
            case R.id.tv_homespecial: //包车
                PageJumper.jump(mContext, "bus365-sw://specialline-index");
                break;
            default:
                break;
        }
    }

    private String urlAdvertisement1, urlAdvertisement2, urlAdvertisement3;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions are required: a cancelled picker or one with no data leaves city
        // unchanged. Only the three lists are reloaded, because the banner and ads are bound to
        // locationCity.
        if (requestCode == CODE_SELECTCITY && resultCode == RESULT_OK && data != null) {
            city = data.getStringExtra("city");
            right_search.setText(city);
            loadLocalHots();
            loadQualityMps();
            loadQualityZbies();
        }

    }

    /**
     * Selects a tab, scrolls to its section and moves the underlines. onScroll(i) runs before the
     * smooth scroll so the title and sticky tabs update at once. rb_State is already set by the
     * caller, and the targets sit on onScroll's boundaries, which stops it from flipping the state
     * back.
     */
    private void switchTab(int position) {
        if (position == 0) {// 门票
            rab_tickets.setChecked(true);
            rab_tickets1.setChecked(true);
            // Puts the section's top just below the title bar and the sticky tabs. Example: top
            // 1200, title 150, tab_add 120 gives 930.
            int i = ll_mpandzby.getTop() - ll_title.getHeight() - tab_add.getHeight();
            onScroll(i);
            mScrollView.smoothScrollTo(0, i);

            // Both underline copies are animated the same way and their containers are aligned
            // left, so the in-page and sticky tabs stay in step.
            AnimationUtil.translate(tv_line, getWindowManager().getDefaultDisplay().getWidth() / 2, 0.0F, 0.0F, 0.0F);
            AnimationUtil.translate(tv_line1, getWindowManager().getDefaultDisplay().getWidth() / 2, 0.0F, 0.0F, 0.0F);
            lin_line.setGravity(Gravity.LEFT);
            lin_line.invalidate();

            lin_line1.setGravity(Gravity.LEFT);
            lin_line1.invalidate();

        } else {//周边
            rab_around.setChecked(true);
            rab_around1.setChecked(true);
            // 10 dp in pixels, the same margin onScroll uses for the around boundary; at 3x
            // density it is 30 px.
            int commonValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            // Skips past the ticket list. Example: top 1200, ll_tickets 1600, title 150, tab_add
            // 120 and 30 px of margin gives 2560, exactly onScroll's around boundary.
            int i = ll_mpandzby.getTop() + ll_tickets.getHeight() - ll_title.getHeight() - tab_add.getHeight() + commonValue;
            onScroll(i);
            mScrollView.smoothScrollTo(0, i);

            AnimationUtil.translate(tv_line, -getWindowManager().getDefaultDisplay().getWidth() / 2, 0.0F, 0.0F, 0.0F);
            AnimationUtil.translate(tv_line1, -getWindowManager().getDefaultDisplay().getWidth() / 2, 0.0F, 0.0F, 0.0F);
            lin_line.setGravity(Gravity.RIGHT);
            lin_line.invalidate();

            lin_line1.setGravity(Gravity.RIGHT);
            lin_line1.invalidate();

        }
    }

    /**
     * 获取当地列表
     */
    private void loadLocalHots() {
        // tripServer and progressDialog are created lazily and shared by all three list loaders,
        // whichever of them runs first.
        if (tripServer == null)
            tripServer = new TripServer();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(TourismHomeActivity.this, tripServer);
        }
        // Sends the chosen city together with the raw located city; the callback shows and
        // dismisses the shared dialog around the request.
        tripServer.getLocalHots(city, MapUtils.getCurrentCity(), new RequestCallback() {

            @Override
            protected void mHandleMessage(Message message) {

            }

            @Override
            protected void handleSuccessMessage(Object message) {
                handleLocalHots((String) message);
            }

            @Override
            protected void dialogDissmiss(String resMsg) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String msg) {
                progressDialog.show();
            }

            @Override
            protected void handleFailMessage(String message) {
            }

            protected void handleLocalHots(String message) {
                // The list is cleared before parsing, so an unparseable response leaves the strip
                // empty rather than stale.
                if (localHots.size() > 0) {
                    localHots.clear();
                }
                Gson gson = new Gson();
                try {
                    JSONObject object = new JSONObject(message);
                    // Only the "rows" field is parsed; optString returns "" when it is absent, and
                    // Gson yields null for empty input, which the null check below handles.
                    String rows = object.optString("rows");
                    List<LocalHot> localHotList = gson.fromJson(rows, new TypeToken<List<LocalHot>>() {
                    }.getType());
                    if (localHotList != null)
                        localHots.addAll(localHotList);
                    // Runs after the refill, so each item's stored position matches its current
                    // index.
                    setLocalPositions();//设置当前景点的位置
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // Outside the try, so the adapter is notified even after a JSONException emptied
                // the list.
                mStaggeredHomeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取门票列表
     */
    private void loadQualityMps() {
        if (tripServer == null)
            tripServer = new TripServer();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(TourismHomeActivity.this, tripServer);
        }
        // Besides the two cities, the current latitude and longitude are sent as strings.
        tripServer.getQualityMps(city, locationCity, String.valueOf(MapUtils.getLatitudeText()), String.valueOf(MapUtils.getLongitudeText()), new RequestCallback() {

            @Override
            protected void mHandleMessage(Message message) {

            }

            @Override
            protected void handleSuccessMessage(Object message) {
                handleQualityMps((String) message);
            }

            @Override
            protected void dialogDissmiss(String resMsg) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String msg) {
                progressDialog.show();
            }

            @Override
            protected void handleFailMessage(String message) {
            }

            // Follows the same clear, parse "rows", refill and notify sequence as handleLocalHots,
            // but stores no positions.
            protected void handleQualityMps(String message) {
                if (qualityRecomendMps.size() > 0) {
                    qualityRecomendMps.clear();
                }
                Gson gson = new Gson();
                try {
                    JSONObject object = new JSONObject(message);
                    String rows = object.optString("rows");
                    List<QualityRecomendMp> localHotList = gson.fromJson(rows, new TypeToken<List<QualityRecomendMp>>() {
                    }.getType());
                    qualityRecomendMps.addAll(localHotList);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                mMpAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取周边列表
     */
    private void loadQualityZbies() {
        if (tripServer == null)
            tripServer = new TripServer();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(TourismHomeActivity.this, tripServer);
        }
        // Uses the same parameters as loadQualityMps, so both sections describe the same city and
        // location.
        tripServer.getQualityZbies(city, locationCity, String.valueOf(MapUtils.getLatitudeText()), String.valueOf(MapUtils.getLongitudeText()), new RequestCallback() {

            @Override
            protected void mHandleMessage(Message message) {

            }

            @Override
            protected void handleSuccessMessage(Object message) {
                handleQualityZbies((String) message);
            }

            @Override
            protected void dialogDissmiss(String resMsg) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String msg) {
                progressDialog.show();
            }

            @Override
            protected void handleFailMessage(String message) {
            }

            // Same clear, parse "rows", refill and notify sequence as the other two list handlers,
            // but for the around grid.
            protected void handleQualityZbies(String message) {
                if (qualityRecomendZbies.size() > 0) {
                    qualityRecomendZbies.clear();
                }
                Gson gson = new Gson();
                try {
                    JSONObject object = new JSONObject(message);
                    String rows = object.optString("rows");
                    List<QualityRecomendZby> localHotList = gson.fromJson(rows, new TypeToken<List<QualityRecomendZby>>() {
                    }.getType());
                    qualityRecomendZbies.addAll(localHotList);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                mZbyAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 加载推荐位的数据
     */
    private void loadRecommend(String sp_i, String city) {

        if (qtripGlobalServer == null)
            qtripGlobalServer = new TripGlobalServer();
        qtripGlobalServer.getRecommend(sp_i, city, new RequestCallback() {
            @Override
            protected void mHandleMessage(Message message) {

            }

            @Override
            protected void handleSuccessMessage(Object message) {
                handleRecommend((RecommendResults) message);
            }

            @Override
            protected void dialogDissmiss(String resMsg) {

            }

            @Override
            protected void dialogShow(String msg) {

            }

            @Override
            protected void handleFailMessage(String message) {

            }

            protected void handleRecommend(RecommendResults message) {
                // Only the first detail of the first term is used; null or empty levels at any
                // depth leave the slot untouched.
                if (message != null) {
                    List<RecommendResults.Recommendterms> recommendterms = message.recommendterms;
                    if (recommendterms != null && recommendterms.size() > 0) {
                        List<RecommendResults.Recommendterms.Recommenddetails> recommenddetails = recommendterms.get(0).recommenddetails;
                        if (recommenddetails != null && recommenddetails.size() > 0) {
                            mRecommenddetails.clear();
                            mRecommenddetails.addAll(recommenddetails);
                            if (ApiUrls.AD_MIDDLE.equals(sp_i)) {
                                img_middle_outlink = mRecommenddetails.get(0).getOutlink();
                                try {
                                    // The catch covers Glide.with failing, which it does if the
                                    // activity has already been destroyed when the response
                                    // arrives.
                                    Glide.with(TourismHomeActivity.this)
                                            .load(mRecommenddetails.get(0).getPicurl())
                                            .placeholder(R.drawable.default_netnone_710x138)
                                            .error(R.drawable.default_netnone_710x138)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .into(img_middle);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (ApiUrls.AD_1.equals(sp_i)) {
                                urlAdvertisement1 = mRecommenddetails.get(0).getOutlink();
                                try {
                                    Glide.with(TourismHomeActivity.this)
                                            .load(mRecommenddetails.get(0).getPicurl())
                                            .placeholder(R.drawable.default_netnone_250x280)
                                            .error(R.drawable.default_netnone_250x280)
                                            .into(img_advertisement1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (ApiUrls.AD_2.equals(sp_i)) {
                                urlAdvertisement2 = mRecommenddetails.get(0).getOutlink();
                                try {
                                    Glide.with(TourismHomeActivity.this)
                                            .load(mRecommenddetails.get(0).getPicurl())
                                            .placeholder(R.drawable.default_netnone_250x280)
                                            .error(R.drawable.default_netnone_250x280)
                                            .into(img_advertisement2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (ApiUrls.AD_3.equals(sp_i)) {
                                urlAdvertisement3 = mRecommenddetails.get(0).getOutlink();
                                try {
                                    Glide.with(TourismHomeActivity.this)
                                            .load(mRecommenddetails.get(0).getPicurl())
                                            .placeholder(R.drawable.default_netnone_250x280)
                                            .error(R.drawable.default_netnone_250x280)
                                            .into(img_advertisement3);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        }
                    }
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Recomputed each time the window gains focus, when the views have been measured.
            // Until the first focus tabLayoutTop is 0, so any scroll of 0 or more passes the
            // sticky-tab test.
            tabLayoutTop = ll_mpandzby.getTop() + tab_parent.getHeight() + DensityUtil.dip2px(mContext, 10);
        }
    }

    private int tabLayoutTop;

    /**
     * Called by the scroll view and directly by switchTab. The title fades with scroll distance,
     * the sticky tab bar appears past tabLayoutTop, and the selected tab follows whichever section
     * is under the bar.
     */
    @Override
    public void onScroll(int scrollY) {
        if (scrollY <= 0) {
            ll_title.setBackgroundColor(Color.argb(0, 0, 158, 255));
        } else if (scrollY > 0 && scrollY <= mHeight) { //滑动距离不超过mHeight时，标题背景透明度渐变
            // Example: with mHeight 400 and scrollY 100, scale is 0.25 and alpha is 63.75, drawn
            // as 63.
            float scale = (float) scrollY / mHeight;
            float alpha = (255 * scale);
            ll_title.setBackgroundColor(Color.argb((int) alpha, 0, 158, 255));
        } else {
            ll_title.setBackgroundColor(Color.argb(255, 0, 158, 255));
        }
        if (scrollY >= tabLayoutTop) {
            tab_add.setVisibility(View.VISIBLE);
            int commonValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            // With T the ticket boundary and A the around boundary (930 and 2560 in the switchTab
            // examples), scrolling into [T, A) selects tickets and scrolling past A selects
            // around. At exactly A neither branch fires.
            if (rb_State == 1 && scrollY >= ll_mpandzby.getTop() - ll_title.getHeight() - tab_add.getHeight() &&
                    scrollY < ll_mpandzby.getTop() + ll_tickets.getHeight() - ll_title.getHeight() - tab_add.getHeight() + commonValue) {
                rb_State = 0;
                rab_tickets.setChecked(true);
                rab_tickets1.setChecked(true);
                AnimationUtil.translate(tv_line, getWindowManager().getDefaultDisplay().getWidth() / 2, 0.0F, 0.0F, 0.0F);
                AnimationUtil.translate(tv_line1, getWindowManager().getDefaultDisplay().getWidth() / 2, 0.0F, 0.0F, 0.0F);
                lin_line.setGravity(Gravity.LEFT);
                lin_line.invalidate();

                lin_line1.setGravity(Gravity.LEFT);
                lin_line1.invalidate();

            } else if (rb_State == 0 && scrollY > ll_mpandzby.getTop() + ll_tickets.getHeight() - ll_title.getHeight() - tab_add.getHeight() + commonValue) {
                rab_around.setChecked(true);
                rab_around1.setChecked(true);
                rb_State = 1;


                AnimationUtil.translate(tv_line, -getWindowManager().getDefaultDisplay().getWidth() / 2, 0.0F, 0.0F, 0.0F);
                AnimationUtil.translate(tv_line1, -getWindowManager().getDefaultDisplay().getWidth() / 2, 0.0F, 0.0F, 0.0F);

                lin_line.setGravity(Gravity.RIGHT);
                lin_line.invalidate();

                lin_line1.setGravity(Gravity.RIGHT);
                lin_line1.invalidate();

            }
        } else {
            // Above tabLayoutTop the sticky copy is hidden and the tab state is not updated from
            // scrolling.
            tab_add.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * 设置当前景点在列表中的位置
     */
    private void setLocalPositions() {
        // Stores each item's index on the item itself, overwriting values from any earlier load.
        for (int i = 0; i < localHots.size(); i++) {
            localHots.get(i).setLocalposition(i);
        }
    }

}

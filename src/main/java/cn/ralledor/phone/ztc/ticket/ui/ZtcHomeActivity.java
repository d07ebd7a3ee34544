/*
 * Shows the through-ticket home screen: a rounded banner carousel whose page colours tint the arc
 * backdrop behind it, shortcut links to other ticket sections, and a one-column list of scenic
 * products for a city. onCreateContent sets up the list and resolves the city first, then builds
 * the banner and loads products, because both requests read that city. The city field is shared
 * state: it is set from location at start, replaced by the picker result in onActivityResult, and
 * read by loadProducts and the scenic search shortcut. Scroll events fade the title bar in over
 * the banner's height, which is measured once after the first layout.
 */
package cn.ralledor.phone.ztc.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.BannerUtils;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.BottomArcView;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.around.ticket.ui.AroundHomeActivity;
import cn.ralledor.phone.service.QtripGlobalService;
import cn.ralledor.phone.bean.RecommendResults;
import cn.ralledor.phone.tortavik.ui.TortaVikIndexActivity;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.common.manager.RecommendManager;
import cn.ralledor.phone.specialline.ticket.ui.SpeciallineHomeActivity;
import cn.ralledor.phone.trip.ui.TripHomeListActivity;
import cn.ralledor.phone.trip.view.SpacesItemDecoration;
import cn.ralledor.phone.ztc.ticket.server.ZtcProductServer;
import cn.ralledor.phone.ztc.ticket.adapter.ZtcHomeListAdapter;
import cn.ralledor.phone.ztc.ticket.bean.ZtcGetProductListResult;
import cn.ralledor.phone.ztc.ticket.bean.ZtcProductListBean;
import cn.ralledor.phone.trip.view.MyScrollView;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the scroll callback so that onScroll can fade the title bar as the page scrolls.
 */
@SuppressLint("InflateParams")
public class ZtcHomeActivity extends BaseTranslucentActivity implements MyScrollView.OnScrollListener {

    private PageScrollView psv_top;

    //列表相关
    private List<ZtcProductListBean> qualityRecomendZbies = new ArrayList<>();
    private ZtcHomeListAdapter mZtcAdapter;
    private RecyclerView rlv_around;
    /**
     * Bottom edge of the banner in pixels, recorded by the one-shot layout listener. onScroll uses
     * it as the scroll distance over which the title bar goes from transparent to opaque. It stays
     * 0 until the first layout.
     */
    private int mHeight;
    @TAInject
    private MyScrollView mScrollView;
    @TAInject
    private TextView tv_homespecial;
    @TAInject
    private TextView tv_hometicket;
    @TAInject
    private TextView tv_homearound;
    @TAInject
    private TextView tv_homecar;
    private BottomArcView v_topbg;
    @TAInject
    private LinearLayout ll_left_back,ll_around;
    private LinearLayout ll_title,ll_topinsc;
    @TAInject
    private LinearLayout ll_right_search;
    private RelativeLayout parent;
    /**
     * City used for the product query and shown in right_search. It starts equal to locationCity
     * and is replaced by the city picker's result.
     */
    private String city;
    /**
     * City resolved from location, or the default city, at start. Only the banner request reads
     * it, so picking another city reloads the products but not the banner.
     */
    private String locationCity;
    @TAInject
    private TextView tv_word;
    private TextView right_search;
    /**
     * Request code for the city picker, matched in onActivityResult.
     */
    public final static int CODE_SELECTCITY=10002;
    //服务相关
    private QtripGlobalService qtripGlobalServer;
    private ProgressDialog progressDialog;
    private ZtcProductServer mZtcServer;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_ztchome);
        setTitle(null);
        setTitleBarVisible(false);
        // Order matters: initListAndLocation creates the adapter and sets city and locationCity,
        // and initPage's banner and product requests read them.
        initListAndLocation();
        initPage();
    }

    private void initPage() {
        initTopBanner();
        loadProducts();
    }
    /**
     * 初始化列表数据
     */
    private void initListAndLocation() {
        ll_topinsc.setFocusable(true);
        ll_topinsc.setFocusableInTouchMode(true);
        ll_topinsc.requestFocus();
        // A staggered grid with a single span behaves as one vertical column.
        rlv_around.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mZtcAdapter = new ZtcHomeListAdapter(this,qualityRecomendZbies);
        // Nested scrolling is off so the list moves with the outer scroll view instead of
        // scrolling on its own.
        rlv_around.setNestedScrollingEnabled(false);
        rlv_around.addItemDecoration(new SpacesItemDecoration(0));
        rlv_around.setAdapter(mZtcAdapter);
        mZtcAdapter.setOnItemClickLitener(new ZtcHomeListAdapter.OnItemClickLitener(){
            @Override
            public void onItemClick(View view, int position) {
                // Ignores positions the list no longer holds, for example a click on position 0
                // after a failed reload has emptied the list (size 0).
                if(position<0||qualityRecomendZbies==null||qualityRecomendZbies.size()<=position)
                    return;
                ZtcProductListBean ztcProductListBean = qualityRecomendZbies.get(position);//点击跳转到景点详情页面
                if (ztcProductListBean ==null) {
                    return ;
                }
                Intent intent = new Intent(ZtcHomeActivity.this, ZtcScenicDetailActivity.class);
                // The detail screen is keyed by the productcode and orgcode extras.
                intent.putExtra("productcode", ztcProductListBean.productcode);
                intent.putExtra("orgcode",ztcProductListBean.orgcode);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
         /*******************滚动监听*******************************/
        mScrollView.fullScroll(View.FOCUS_UP);
        mScrollView.setOnScrollListener(this);
        // The listener removes itself on the first layout pass, so mHeight is taken once, after
        // psv_top has the proportions set in initTopBanner.
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                parent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeight = psv_top.getBottom();
            }
        });
        /********************定位相关***************************/
        if(StringUtils.isNotEmpty(amap.MapUtils.getCurrentCity())){
            locationCity=StringUtils.toCityName(amap.MapUtils.getCurrentCity());
        }else{
            locationCity= CoachConfig.DEFAULT_CITY;
        }
        city=locationCity;
        right_search.setText(city);
    }

    /**
     * 初始化Banner
     */
    private void initTopBanner() {
        // Sizes the banner to the 710 by 180 proportions.
        BannerUtils.setViewRatio(this, psv_top, 710, 180);
        psv_top.setPadding(DensityUtils.dip2px(mContext, 10));
        psv_top.setRadius(20);
        psv_top.setChangeCallBack(new PageScrollView.ChangeCallBack() {

            @Override
            public void onPageScrolled(int currentPosition, int nextPosition,
                                       float positionOffset) {
                // While a swipe is in progress, mixes the current and next pages' background
                // colours by positionOffset, so the arc backdrop shifts gradually instead of
                // jumping.
                int color = ColorUtil.evaluate(positionOffset, ColorUtil.parseColor(psv_top.getLunboBackGround(currentPosition)), ColorUtil.parseColor(psv_top.getLunboBackGround(nextPosition)));
                v_topbg.setColor(color, true);
            }

            @Override
            public void onChange(int position) {
                // Once a page settles, the backdrop takes exactly that page's colour, which drops
                // any partly mixed colour left from the swipe.
                int color = ColorUtil.parseColor(psv_top.getLunboBackGround(position));
                v_topbg.setColor(color, true);
            }
        });
        // Success and failure are handled the same way: the carousel takes whatever
        // recommenddetails came back, with the default image as placeholder, and starts looping.
        RecommendManager.getInstance().setRecommendCode("APP-ZTC1-Home-Circular").setCity(locationCity).load(new RecommendManager.RecommendListener() {
            @Override
            public void onSuccess(RecommendResults.Recommendterms recommendation) {
                psv_top.setLunboData(recommendation.recommenddetails, R.drawable.default_netnone_750x300);
                psv_top.startLoop();
            }

            @Override
            public void onFail(RecommendResults.Recommendterms recommendation) {
                psv_top.setLunboData(recommendation.recommenddetails, R.drawable.default_netnone_750x300);
                psv_top.startLoop();
            }
        });

    }

    @Override
    protected void initTitle(TextView tvTitle) {
        super.initTitle(tvTitle);
    }

    /***
     * 监听器监听事件
     */
    @Override
    public void setListenerAction(View v) {
        // Dispatches clicks from the shortcut links, the back button, the city picker and the
        // search box. Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.tv_homecar:
                startActivity(new Intent(mContext, TortaVikIndexActivity.class));
                break;
            case R.id.tv_homespecial:
                startActivity(new Intent(mContext, SpeciallineHomeActivity.class));
                break;
            case R.id.tv_hometicket:
                startActivity(new Intent(mContext, TripHomeListActivity.class));
                break;
            case R.id.tv_homearound:
                startActivity(new Intent(mContext, AroundHomeActivity.class));
                break;
            case R.id.ll_left_back:
                finish();
                break;
            case R.id.ll_right_search:
                // Started for a result so that onActivityResult receives the chosen city.
                startActivityForResult(new Intent(this,ZtcCitySearchActivity.class),CODE_SELECTCITY);
                break;
            case R.id.tv_word:
                // Passes the city text currently on screen, which holds the value of city after
                // start or after a pick.
                startActivity(new Intent(this,ZtcScenicSearchActivity.class).putExtra("city",right_search.getText().toString()));
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data changes the city. Cancelling keeps the old city and
        // the old list.
        if(requestCode==CODE_SELECTCITY&&resultCode==RESULT_OK){
            if(data!=null){
                city=data.getStringExtra("city");
                right_search.setText(city);
                // Reloads only the products for the new city. The banner stays as it was loaded
                // for locationCity.
                loadProducts();
            }
        }
    }
    /**
     * 请求景点信息
     */
    @SuppressLint("HandlerLeak")
    private void loadProducts() {
        // The server and the dialog are created once and reused on every reload. The dialog is
        // built around that same server.
        if(mZtcServer==null){
            mZtcServer=new ZtcProductServer();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this,mZtcServer);
        }
        // Same product query as the product list screen, but keyed by cityname with the current
        // city.
        mZtcServer.getProductList("cityname",city ,new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object result) {
                ZtcGetProductListResult productList=(ZtcGetProductListResult)result;
                handleProductList(productList);
            }

            protected void handleProductList(ZtcGetProductListResult result) {
                // Clears the list before adding, so a city change replaces the previous city's
                // products. A null result or a null productlist leaves the list empty.
                qualityRecomendZbies.clear();
                if (result != null&&result.productlist!=null) {
                    qualityRecomendZbies.addAll(result.productlist);
                }
                mZtcAdapter.notifyDataSetChanged();
            }

            @Override
            protected void handleFailMessage(String msg) {
                // On failure the list is also emptied, so products from a previous city do not
                // stay on screen.
                qualityRecomendZbies.clear();
                // 列表数据
                mZtcAdapter.notifyDataSetChanged();
            }

            @Override
            protected void dialogDissmiss(String msg) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String msg) {
                progressDialog.show();
            }

            @Override
            protected void mHandleMessage(Message msg) {
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner loops only while this screen is in the foreground: it is restarted here and
        // stopped in onPause.
        if (psv_top != null) {
            psv_top.startLoop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (psv_top != null) {
            psv_top.stopLoop();
        }
    }

    /**
     * 根据滚动距离渐变标题栏背景透明度
     */
    @Override
    public void onScroll(int scrollY) {
        // Alpha rises linearly from 0 to 255 across mHeight pixels of scroll. With mHeight 400,
        // scrollY 100 gives a scale of 0.25 and an alpha of 63 (63.75 truncated). If mHeight is
        // still 0, any positive scroll falls through to the opaque branch, so the division never
        // runs.
        if (scrollY <= 0) {
            ll_title.setBackgroundColor(Color.argb(0, 0,
                    158, 255));
        } else if (scrollY > 0 && scrollY <= mHeight) {
            float scale = (float) scrollY / mHeight;
            float alpha = (255 * scale);
            ll_title.setBackgroundColor(Color.argb((int) alpha, 0,
                    158, 255));
        } else {
            ll_title.setBackgroundColor(Color.argb(255, 0,
                    158, 255));
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}

/*
 * Shows one scenic spot's ticket detail screen. On creation it builds the views, reads a product
 * id and a scenic id from the launching intent, and asks TripAction to fetch the detail from the
 * ticket-detail endpoint. The success callback fills in the title, address, image source line,
 * image banner and expandable ticket list. It also stores the intro and notice URLs, coordinates,
 * name and share data, which the click handler later passes to the note, map and share screens.
 * Scrolling fades the custom title bar in over the first 100 pixels, and the banner's paging loop
 * follows resume and pause.
 */
package cn.ralledor.phone.trip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.festicity.view.MyGridView;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.config.AppConfig;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;
import cn.ralledor.phone.coach.festicity.ui.ShareToChoiceActivity;
import cn.ralledor.phone.trip.adapter.TripRecommendAdapter;
import cn.ralledor.phone.trip.adapter.TripRecommendHolder;
import cn.ralledor.phone.trip.action.TripAction;
import cn.ralledor.phone.trip.bean.RecommentResult;
import cn.ralledor.phone.trip.bean.TripDetailResult;
import cn.ralledor.phone.trip.view.ExpandableListViewInScrollView;
import cn.ralledor.phone.trip.view.MTimeTextView;
import cn.ralledor.phone.trip.view.MyScrollView;

import com.ta.TaInject;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TripDetailActivity extends BaseTranslucentActivity implements MyScrollView.OnScrollListener {
    /**
     * Built once per instance from AppConfig.baseUrl; requestDetail hands it to TripAction with
     * the two ids.
     */
    private final String detailUrl = AppConfig.baseUrl + "travel/interface/menpiao/4.1/getTicketProductDetail";
    @TaInject
    private TextView tv_top_name;
    private RelativeLayout rl_own_title;

    @TaInject
    private TextView btn_own_left;
    @TaInject
    private TextView btn_own_right;
    private TextView tv_own_title;
    private LinearLayout ll_otherrecommand;
    @TaInject
    private View rl_indroduce;
    @TaInject
    private View rl_note;
    private PageScrollView psv_fragment_bus;

    /**
     * Null until the first valid detail response; the booking button serializes whatever it holds
     * into the order bundle.
     */
    private TripDetailResult.DataBean.ScenicInfoBean scenicInfo;
    private ExpandableListViewInScrollView exlist;


    private MyGridView route_mygrid;

    private ProgressDialog progressDialog;
    private TripAction tripAction;
    /**
     * The same list object is handed to TicketExpandableAdapter, so the callback must change it in
     * place with clear and addAll; assigning a new list here would leave the adapter showing the
     * old one.
     */
    private final List<TripDetailResult.DataBean.TicketMapListBean> ticketMapLists = new ArrayList<>();
    private TicketExpandableAdapter mdapter;

    private String lvProductId;
    private String scenicId;
    private TextView tv_pagenum;
    private TextView tv_pagecount;
    private
    @TaInject
    TextView tv_city_local;
    private String noteUrl;
    private String indroduceUrl;
    TripDetailResult.DataBean.TicketMapListBean.TicketListBean ticketListBeanOnclick;
    /**
     * Starts as 0.0, 0.0 and only changes when a response carries two parseable coordinates; the
     * map click sends the array as it stands at that moment.
     */
    private final double[] baiduLocation = new double[2];
    private String address;
    private String goodsname;
    /**
     * Taken from the latest detail response and forwarded to the share screen only when it is
     * non-null.
     */
    public ShareBean sharebean;
    private String distCity;
    private MyScrollView mScrollView;
    private RelativeLayout parent;
    private TextView sceniclevel;
    private TextView tv_source;

    @Override
    public void onCreateFinish(Bundle savedInstanceState) {
        // initViews must run first: parseIntent ends in requestDetail, whose callback writes into
        // the views and into the adapter that initViews creates.
        initViews();
        parseIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (psv_fragment_bus != null) {
            // Restarts automatic banner paging when the screen comes back; onPause stops it so the
            // banner does not keep paging while the screen is hidden.
            psv_fragment_bus.startLoop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (psv_fragment_bus != null) {
            psv_fragment_bus.stopLoop();
        }
    }

    /**
     * 3,控件加载.效果处理
     */
    private void initViews() {
        // The layout is set before any view is configured, since everything below works on views
        // from this layout.
        setContentView(R.layout.tripdetail);
        setTitle(null);
        setFitsSystemWindows(false);
        tv_own_title.setText("景点详情");
        tripAction = new TripAction();
        progressDialog = new ProgressDialog(this, tripAction);
        // The adapter starts over the still-empty ticket list; rows appear only after the detail
        // callback fills the list and notifies.
        mdapter = new TicketExpandableAdapter(ticketMapLists);
        exlist.setAdapter(mdapter);
        // Starts the page at the top so the banner and header show first, matching the scrollY
        // near 0 case in onScroll.
        mScrollView.fullScroll(View.FOCUS_UP);
        mScrollView.setOnScrollListener(this);

        //获取高度
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself on the first pass so the banner container's height is read once,
                // after layout has given it a real size; read before layout, getHeight would
                // return 0.
                parent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeight = fl_ps.getHeight();
            }
        });

        // The recommendation grid adapter shares the trips list by reference, the same way the
        // ticket adapter shares ticketMapLists.
        tripRecommendAdapter = new TripRecommendAdapter(this, R.layout.tripdetail_recommend_grid_item, trips,
                TripRecommendHolder.class, this);
        route_mygrid.setAdapter(tripRecommendAdapter);
        route_mygrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecommentResult.DataBean.HotGoodListBean hotGoodListBean = trips.get(position);
                // A recommendation without ALiData opens another instance of this screen for that
                // product. The ids are turned into text by concatenation, so a null id arrives as
                // the string "null". Any other recommendation opens its h5ALiDetailLink in the web
                // browser screen.
                if (StringUtils.isEmpty(hotGoodListBean.getALiData())) {
                    Intent intent = new Intent(mContext, TripDetailActivity.class);
                    intent.putExtra("lvProductId", "" + hotGoodListBean.getLvProductId());
                    intent.putExtra("scenicId", "" + hotGoodListBean.getScenicId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, WebBrowseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "景点详情");
                    bundle.putString("url", hotGoodListBean.h5ALiDetailLink);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * 4,解析意图
     *
     * @param intent
     */
    private void parseIntent(Intent intent) {
        if (intent != null) {
            // getStringExtra gives null when the stored value is not a String. The reflection
            // block below can then replace both ids with the text form of whatever was stored.
            lvProductId = intent.getStringExtra("lvProductId");
            scenicId = intent.getStringExtra("scenicId");
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Looks through the fields declared by the bundle's runtime class for one named
                // mMap. If it is found, its value is read as the raw key-to-value map.
                Field[] fields = extras.getClass().getDeclaredFields();
                for (Field field : fields) {
                    field.setAccessible(true);
                    if ("mMap".equals(field.getName())) {
                        //反射获得Bundle中的数据 目前是Map集合
                        try {
                            @SuppressWarnings("unchecked")
                            Map<String, Object> map = (Map<String, Object>) field.get(extras);
                            // toString turns non-String extras into ids; for example an Integer 42
                            // becomes "42". If a key is absent, map.get returns null and toString
                            // throws. The exception is caught and printed, so lvProductId may
                            // already be replaced while scenicId keeps its getStringExtra value.
                            lvProductId = map.get("lvProductId").toString();
                            scenicId = map.get("scenicId").toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

            }
            // The request is sent only when there is an intent; with a null intent nothing is
            // loaded.
            requestDetail();
        }

    }

    /**
     * 请求详细信息,只需要调用该方法即可请求吧数据请求完毕
     */
    private void requestDetail() {
        // These lazy checks let requestDetail run even if the fields were never set. The dialog is
        // built over the same TripAction that sends the request.
        if (tripAction == null) {
            tripAction = new TripAction();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, tripAction);
        }
        RequestCallback detailCallBack = new RequestCallback() {

            @Override
            protected void handleSuccessMessage(Object response) {
                TripDetailResult data = (TripDetailResult) response;
                handleDetailResult(data);
            }

            protected void handleDetailResult(TripDetailResult data) {
                // On bad data the screen keeps its previous content and ticket list untouched and
                // only shows a toast.
                if (data == null || data.getData() == null || data.getData().getScenicInfo() == null) {
                    MyApplication.showToast("景点信息有误，请稍后再试");
                    return;
                }

                // Clearing before the addAll below keeps a repeated response from doubling the
                // ticket groups.
                if (ticketMapLists.size() > 0) {
                    // 清空
                    ticketMapLists.clear();
                }
                if (data.getData().getScenicInfo() != null) {
                    tv_own_title.setText(data.getData().getScenicInfo().getGoodsName());
                    tv_top_name.setText(data.getData().getScenicInfo().getGoodsName());
                    sceniclevel.setText(data.getData().getScenicInfo().getScenicLevel());
                    // The source line is shown only for non-empty text, prefixed with the 来源
                    // label; otherwise it is removed from the layout.
                    if(StringUtils.isNotEmpty(data.getData().getScenicInfo().getImageDataSource())){
                        tv_source.setVisibility(View.VISIBLE);
                        tv_source.setText("来源："+StringUtils.toDisplayText(data.getData().getScenicInfo().getImageDataSource()));
                    }else{
                        tv_source.setVisibility(View.GONE);
                    }

                    // These fields feed later clicks: note and intro URLs for the two note
                    // screens, and address and name for the map. sharebean feeds the share button.
                    scenicInfo = data.getData().getScenicInfo();
                    distCity = data.getData().getScenicInfo().getDistCity();
                    noteUrl = data.getData().getScenicInfo().getScenicNotice();
                    indroduceUrl = data.getData().getScenicInfo().getScenicIntroduce();
                    // Coordinates that are missing or not numeric leave the previous values in
                    // place. Index 0 is latitude and index 1 is longitude; that is the
                    // order the map screen receives.
                    try {
                        // Double.valueOf throws NumberFormatException on non-numeric text and
                        // NullPointerException on null. Both are caught below, and both values are
                        // parsed before either array slot is written, so the pair is never
                        // half-updated.
                        double latitude = Double.valueOf(data.getData().getScenicInfo().getBaiduLatitude());
                        double longitude = Double.valueOf(data.getData().getScenicInfo().getBaiduLongitude());
                        baiduLocation[0] = latitude;
                        baiduLocation[1] = longitude;
                    } catch (NumberFormatException | NullPointerException e) {
                        e.printStackTrace();
                    }
                    address = data.getData().getScenicInfo().getScenicDetailAddress();
                    goodsname = data.getData().getScenicInfo().getGoodsName();
                    sharebean = data.getData().sharebean;
                }
                // The banner is set up only when at least one image URL comes back; otherwise it
                // is left as it was.
                if (data.getData().getImageList() != null && data.getData().getImageList().size() > 0) {
                    // 获取banner 数据
                    initImageBanner(data.getData().getImageList());
                }
                if (data.getData().getScenicInfo() != null) {
                    // A null address shows as empty text rather than the string "null".
                    if (data.getData().getScenicInfo().getScenicDetailAddress() != null) {
                        tv_city_local.setText(data.getData().getScenicInfo().getScenicDetailAddress().toString());
                    } else {
                        tv_city_local.setText("");
                    }
                }


                if (data.getData().getTicketMapList() != null && data.getData().getTicketMapList().size() > 0) {
                    List<TripDetailResult.DataBean.TicketMapListBean> ticketMapList = data.getData()
                            .getTicketMapList();
                    ticketMapLists.addAll(ticketMapList);
                    // The adapter is notified before expanding, so the list knows group 0 exists.
                    // Index 0 is safe because this branch requires a non-empty list.
                    mdapter.notifyDataSetChanged();
                    // Only the first ticket type starts open; setSelection(0) puts it at the top
                    // of the list.
                    exlist.expandGroup(0);
                    exlist.setSelection(0);

                }

            }

            @Override
            protected void handleFailMessage(String message) {
                MyApplication.showToast(message);
            }

            @Override
            protected void dialogDissmiss(String message) {
                // This callback and dialogShow wrap the request in the progress dialog that was
                // created with the same TripAction.
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String message) {
                progressDialog.show();

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        };
        // The callback above receives the result. Its success path runs handleDetailResult and its
        // failure path shows the message as a toast.
        tripAction.getTicketProductDetail(1, detailUrl, lvProductId, scenicId, detailCallBack);

    }


    /**
     * 获取banner数据并赋值
     */
    private void initImageBanner(List<String> imageList) {
        // Sizes the banner view before images are assigned, passing the 750 by 400 pair that also
        // matches the placeholder drawable used below.
        DensityUtils.resizeByRatio(this, psv_fragment_bus, 750, 400);

        // Copies the URLs into a separate list, so later changes to the response list do not reach
        // the banner or the picture viewer.
        List<String> imageUrl = new ArrayList<>();
        // 整理轮播图数据
        for (int i = 0; i < imageList.size(); i++) {
            imageUrl.add(imageList.get(i));
        }
        // 轮播图 个数
        tv_pagecount.setText(String.valueOf(imageUrl.size()));
        psv_fragment_bus.setBackImages(imageUrl, R.drawable.default_netnone_750x400);
        // Paging interval and display options are set before the callbacks and before startLoop at
        // the end.
        psv_fragment_bus.setLoopTime(5);
        psv_fragment_bus.setIsShowClose(false);
        psv_fragment_bus.setIsShowDot(false);
        psv_fragment_bus.setChangeCallBack(new PageScrollView.ChangeCallBack() {
            @Override
            public void onChange(int pos) {
                tv_pagenum.setText(String.valueOf(pos + 1));
            }

            @Override
            public void onPageScrolled(int position, int positionOffsetPixels, float positionOffset) {

            }
        });

        // A final copy is needed for the anonymous click callback. The picture viewer gets this
        // list plus the clicked index.
        final ArrayList<String> clickImages = new ArrayList<>(imageUrl) ;
        psv_fragment_bus.setClickCallBack(new PageScrollView.ClickCallBack() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(mContext,ShowPicturesActivity.class);
                intent.putStringArrayListExtra("images",clickImages);
                intent.putExtra("position",position);
                startActivity(intent);

            }
        });
        // Starts paging immediately, because onResume may have run before the images arrived.
        psv_fragment_bus.startLoop();
    }

    private LinearLayout tab_header;
    /**
     * Computed in onWindowFocusChanged from the tab header's bottom, the title height and a 10dp
     * margin.
     */
    private int tabLayoutTop;//悬停的条目距离头的距离
    private RelativeLayout fl_ps;
    /**
     * Filled once by the global layout listener in initViews.
     */
    private int mHeight;//轮播图的高度  通过布局获取
    /**
     * Adapts the shared ticketMapLists for the expandable list: each group is one ticket type and
     * its children are that type's tickets. Group and child ids are their positions.
     */
    class TicketExpandableAdapter extends BaseExpandableListAdapter {
        private final List<TripDetailResult.DataBean.TicketMapListBean> groups;

        public TicketExpandableAdapter(List<TripDetailResult.DataBean.TicketMapListBean> groups) {
            super();
            this.groups = groups;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).getTicketList().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;

        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            // Recycled rows keep the previous row's texts, visibility, tags and listeners, so
            // every one of them is set again below for the current position.
            View view = convertView;
            if (view == null) {
                view = View.inflate(TripDetailActivity.this, R.layout.expandlist_child_view, null);
            }
            final TextView tv_pre = (TextView) view.findViewById(R.id.tv_pre);
            TextView catory = (TextView) view.findViewById(R.id.catory);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView booktime = (TextView) view.findViewById(R.id.booktime);
            TextView ticketNote = (TextView) view.findViewById(R.id.ticket_note);
            final MTimeTextView mTimeTextView = (MTimeTextView) view.findViewById(R.id.pay_time);
            // Opens the ticket's booking notice URL in the web browser screen under the 订票须知
            // title.
            ticketNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TripDetailActivity.this, WebBrowseActivity.class);
                    intent.putExtra("url", groups.get(groupPosition).getTicketList().get(childPosition)
                            .getBookTicketNotice());
                    intent.putExtra("title", "订票须知");
                    startActivity(intent);
                }
            });
            booktime.setText(groups.get(groupPosition).getTicketList().get(childPosition).getBookTime());

            catory.setText(groups.get(groupPosition).getTicketList().get(childPosition).getLvGoodsName());
            // Concatenating with an empty string turns the minimum price into text for the price
            // view.
            tv_price.setText(groups.get(groupPosition).getTicketList().get(childPosition).getMinPrice() + "");
            TripDetailResult.DataBean.TicketMapListBean.TicketListBean ticketListBean = groups.get(groupPosition)
                    .getTicketList().get(childPosition);
            // Storing the bean as the tag lets the countdown and the booking click read the ticket
            // this row currently shows.
            mTimeTextView.setTag(ticketListBean);
            mTimeTextView.setTimes(((TripDetailResult.DataBean.TicketMapListBean.TicketListBean) mTimeTextView.getTag()).getCountDownTime());
            // A recycled row's timer may already be running; starting only when it is idle avoids
            // starting it twice.
            if (!mTimeTextView.isRun()) {
                mTimeTextView.setRun(true);
                mTimeTextView.beginRun();
            }
            tv_pre.setTag(ticketListBean);
            // 是否为秒杀
            if ("yes".equals(ticketListBean.getMsFlag())) {
                if ("0".equals(ticketListBean.getState())) {
                    //0  显示倒计时
                    tv_pre.setVisibility(View.GONE);
                    mTimeTextView.setVisibility(View.VISIBLE);
                } else if ("1".equals(ticketListBean.getState())) {
                    //1  立即抢购
                    tv_pre.setVisibility(View.VISIBLE);
                    mTimeTextView.setVisibility(View.GONE);
                    tv_pre.setText("立即抢购");

                } else {
                    //其他  已抢光
                    tv_pre.setVisibility(View.GONE);
                    mTimeTextView.setVisibility(View.VISIBLE);
                    mTimeTextView.stopRun();
                    mTimeTextView.setText("已抢光");
                }
            } else {
                tv_pre.setText("预订");
                tv_pre.setVisibility(View.VISIBLE);
                mTimeTextView.setVisibility(View.GONE);
            }

            JSONObject json = new JSONObject();

            tv_pre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records the booking tap as an analytics event, then opens the order form.
                    // The ticket and scenic info are serialized into a nested bundle under the
                    // orderbundle key.
                    MobclickAgent.onEvent(TripDetailActivity.this, "btn_trip_book");
                    Intent intent = new Intent(TripDetailActivity.this, TourisOrderFillActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ticketlistbean", (TripDetailResult.DataBean.TicketMapListBean.TicketListBean) tv_pre.getTag());
                    bundle.putSerializable("scenicinfo", scenicInfo);
                    intent.putExtra("orderbundle", bundle);
                    startActivity(intent);
                }
            });

            // When the countdown runs out the row switches to the same buy-now state that state
            // "1" shows, without another request.
            mTimeTextView.setCountDownTimeOverListener(new MTimeTextView.CountDownTimeOverListener() {
                @Override
                public void overtime() {
                    mTimeTextView.stopRun();
                    mTimeTextView.setVisibility(View.GONE);
                    tv_pre.setText("立即抢购");
                    tv_pre.setVisibility(View.VISIBLE);
                }
            });
            return view;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = View.inflate(TripDetailActivity.this, R.layout.expandlist_header_view, null);
            }
            ImageView imageView_arrow = (ImageView) view.findViewById(R.id.imageview_arrow);
            TextView text_type = (TextView) view.findViewById(R.id.text_type);
            text_type.setText(groups.get(groupPosition).getTicketTypeName());
            // The arrow follows the expansion state passed in by the list, so recycled headers
            // show the right direction.
            if (isExpanded) {
                imageView_arrow.setImageResource(R.drawable.icon_pricebottom_up);
            } else {
                imageView_arrow.setImageResource(R.drawable.icon_pricebottom_down);
            }
            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Child count comes straight from the group's ticket list, so a group with an empty
            // list shows only its header.
            return groups.get(groupPosition).getTicketList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

    //推荐
    private TripRecommendAdapter tripRecommendAdapter = null;
    /**
     * Shared by reference with tripRecommendAdapter, so it has to be changed in place for the grid
     * to see updates.
     */
    List<RecommentResult.DataBean.HotGoodListBean> trips = new ArrayList<>();


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Converts 10dp to pixels; at a density of 3.0 this gives 30 px.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.getResources().getDisplayMetrics());
            // Layout is complete by the time the window gains focus, so positions are real here.
            // For example, a bottom of 900, a title height of 150 and 30 px give 720. It is
            // recomputed on every focus gain.
            tabLayoutTop = tab_header.getBottom() - (tv_own_title.getHeight()) - px;

        }
    }


    @Override
    public void setListenerAction(View v) {
        // Dispatches clicks by view id. Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.btn_own_left:
                finish();
                break;
            case R.id.btn_own_right:
                Intent shareIntent = new Intent();
                shareIntent.setClass(mContext, ShareToChoiceActivity.class);
                // The share screen is opened even without share data; the extra is simply omitted.
                if (sharebean!=null){
                    shareIntent.putExtra("sharebean",sharebean);
                }
                startActivity(shareIntent);
                break;
            case R.id.rl_indroduce:
                Intent intent_indroduce = new Intent(this, TripDetailNoteActivity.class);
                // The intro and notice screens both use TripDetailNoteActivity and differ only in
                // the URL they get from the last detail response.
                intent_indroduce.putExtra("url", indroduceUrl);
                intent_indroduce.putExtra("goodsname", goodsname);
                startActivity(intent_indroduce);
                break;
            case R.id.rl_note:
                Intent intentrl_note = new Intent(this, TripDetailNoteActivity.class);
                intentrl_note.putExtra("url", noteUrl);
                intentrl_note.putExtra("goodsname", goodsname);
                startActivity(intentrl_note);
                break;
            case R.id.tv_city_local:

                Intent intent1 = new Intent(this, TripDetailMapActivity.class);
                // Sends the latitude-then-longitude array, which is still 0.0, 0.0 if no
                // coordinates parsed.
                intent1.putExtra("addresslocation", baiduLocation);
                intent1.putExtra("address", address);
                intent1.putExtra("goodsname", goodsname);
                startActivity(intent1);

                break;
        }
    }

    @Override
    public void onScroll(int scrollY) {
        Log.i("woxx", "scrollY:" + scrollY + "searchLayoutTop:" + tabLayoutTop);
        // Three bands of scrollY. At 10 or below the bar is transparent with black icons. From 11
        // to 100 it is blue, with alpha scrollY / 100, so 40 gives 0.4. Above 100 it is fully
        // opaque with white icons.
        if (scrollY <= 10) {
            rl_own_title.setBackgroundResource(R.color.alltransparent);
            tv_own_title.setTextColor(getResources().getColor(R.color.alltransparent));
            btn_own_left.setCompoundDrawablesWithIntrinsicBounds(R.drawable.left_back_black, 0, 0, 0);
            btn_own_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.trip_detail_share_black, 0);
            rl_own_title.setAlpha(1);
        } else if (scrollY <= 100) {
            tv_own_title.setTextColor(getResources().getColor(R.color.white));
            rl_own_title.setBackgroundResource(R.color.blue_title);
            rl_own_title.setAlpha(((float) scrollY) / 100);
            // Only in this middle band does the base title view's alpha follow the scroll.
            baseTitleView.setAlpha(((float) scrollY) / 100);
            btn_own_left.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);
            btn_own_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.trip_detail_share, 0);
        } else {
            tv_own_title.setTextColor(getResources().getColor(R.color.white));
            rl_own_title.setBackgroundResource(R.color.blue_title);
            rl_own_title.setAlpha(1f);
            btn_own_left.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);
            btn_own_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.trip_detail_share, 0);
        }
    }
}

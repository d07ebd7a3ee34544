/*
 * Shows one car-hire order: it fetches the order detail by the order number from the launching
 * intent, fills a detail view and driver fields, and then tracks the car on a Baidu map. The
 * detail callback centres the map on the order's origin and asks for the driver's location. The
 * location callback loads points and labels, adds the car marker once and posts message 1, which
 * starts a worker thread that steps the marker along the points one per second. At the last point,
 * messages 2 and 4 clear the animating flag and query the location again a second later, so
 * tracking repeats while the server keeps reporting isorigin "1".
 */
package cn.ralledor.phone.usercar.order;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.usercar.ui.dialog.UseCarDialogFactory;
import cn.ralledor.phone.app.util.DisplayHelper;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;
import cn.ralledor.phone.tortavik.order.server.PassengerServer;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;
import cn.ralledor.phone.tortavik.order.ui.CancelOrderActivity;
import cn.ralledor.phone.coach.config.CoachSettings;
import cn.ralledor.phone.ui.HomeGroupActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.tortavik.order.bean.MyOrigins;
import cn.ralledor.phone.tortavik.order.bean.OrderDetail;

public class UseCarOrderDetailActivity extends BaseActivity {
    @com.ta.a.b
    private TextView title_left;
    @com.ta.a.b
    private TextView tv_more;
    @com.ta.a.b
    TextView title_right;
    /**
     * Views of the order detail view, bound in initDialogViews from the view the dialog factory
     * creates rather than from the activity layout.
     */
    private TextView starttoreach;
    private TextView startaddress;
    private TextView reach_address;
    private TextView departtime;
    private TextView tv_name;
    TextView tv_drivername,tv_driverNum,tv_number;
    TextView tv_orgname;
    private TextView tv_phone;
    private TextView tv_cartype;
    private TextView tv_kilo;
    private TextView tv_price;
    private TextView tv_description;
    private UseCarDialogFactory dialogFactory;
    /**
     * Detail view built by the dialog factory; fl_viewall and ll_orderdetail show it, and its
     * close button hides it.
     */
    View test;
    TextView tv_scheduleflagdescription;
    @com.ta.a.b
    private LinearLayout ll_orderdetail;
    @com.ta.a.b
    private ImageView iv_dial;
    /**
     * Last successful detail result; null until the first load succeeds, and read by the cancel
     * button.
     */
    SeachorderdetailResult tt;
    String orderNo;
    /**
     * Driver phone from the detail; null or empty until a driver is assigned, and used both for
     * dialling and for location polling.
     */
    String phone;
    @com.ta.a.b
    FrameLayout fl_viewall;
    @com.ta.a.b
    private View tv_cancel;
    ImageView iv_timeline;
    TextView one_text,two_text,three_text,four_text,five_text;
    TextView one_time,two_time,three_time,four_time,five_time;

    /***************
     * 地图
     *******************/
    MapView mapView;
    BaiduMap mBaiduMap;
    InfoWindow infoWindow = null;
    /**
     * Parallel with routeLabels: the label at index i belongs to the point at index i, and
     * TimerHandler replaces both lists together.
     */
    List<LatLng> routePoints = new ArrayList<LatLng>();

    List<String> routeLabels = new ArrayList<String>();
    /**
     * Set on the main thread by message 1 before the stepping thread starts and cleared by message
     * 2, so only one stepping thread is started at a time.
     */
    boolean animating;// 是否正在处于移动轨迹
    /**
     * Index of the point the marker is on; reset to 0 for each new route and advanced by the
     * stepping thread.
     */
    Integer currentIndex = 0;
    private Marker mMarker;
    private int screenWidth;
    private int screenHeight;
    /**覆盖物生成的图片*/
    BitmapDescriptor markerIcon;
    private TortaVikOrderServer orderserver;
    /**
     * Becomes true once the marker is added, so later routes move the same marker instead of
     * adding another.
     */
    boolean first;
    /**
     * "1" makes showPassengerLocation query the server; any other value, as set from the server's
     * reply, makes it only recentre on pointt.
     */
    String isOrigin="1";
    /**地图定位的目标经纬度*/
    LatLng pointt;
    PassengerServer passengerServer;
    /**加载等待界面*/
    ProgressDialog   progressDialog;

    @Override
    public void initContent() {
        setContentView(R.layout.usercar_order_detail_layout);
        // The translucent status flag exists only from API 19, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        new DisplayHelper();
        // Screen size captured here is used by the edge test in moveCarAlongRoute that decides
        // when to recentre the map.
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

        orderserver=new TortaVikOrderServer();
        // The progress dialog is tied to orderserver and is shown and dismissed by
        // OrderDetailCallback.
        progressDialog=new ProgressDialog(UseCarOrderDetailActivity.this,orderserver);

        initDialogViews();
        // Kept hidden until a detail loads; OrderDetailCallback makes it visible.
        fl_viewall.setVisibility(View.INVISIBLE);
    }

    @Override
    public void finish() {
        // Cancels the pending request and drops queued messages on all three handlers, so no
        // reload, route start or location poll fires after leaving.
        if(orderserver!=null){
            orderserver.cancel(true);
        }
        if (mHandler!= null){
            mHandler.removeCallbacksAndMessages(null);
        }
        if (handlers!= null){
            handlers.removeCallbacksAndMessages(null);
        }
        if (messageHandler!=null) {
            messageHandler.removeCallbacksAndMessages(null);
        }

        super.finish();
    }

    @Override
    protected void onTitleClick(TextView textview) {

    }

    @Override
    public void setListenerAction(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.title_left:
                // When opened from one of the three listed screens, back opens HomeGroupActivity
                // instead of finishing; from anywhere else it just finishes.
                if (tag!=null && tag.equals("PaySuccessfulActivity")){
                    startActivity(new Intent(this,HomeGroupActivity.class));

                }else if (tag!=null && tag.equals("UseCarOrderPayListActivity")){
                    startActivity(new Intent(this,HomeGroupActivity.class));
                }else if (tag!=null && tag.equals("UseCarOrderAuditingActivity")){
                    startActivity(new Intent(this,HomeGroupActivity.class));
                }else {
                    finish();
                }
                break;
            case R.id.fl_viewall:
                test.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_orderdetail:
                test.setVisibility(View.VISIBLE);
                break;
            case R.id.title_right:
                // No driver phone yet means the order is still being assigned; ACTION_DIAL only
                // opens the dialer with the number filled in, it does not place the call.
                if (phone==null||phone.equals("")) {
                    MyApplication.showToast("订单分配中，暂无电话信息");
                }else {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
                break;
            case R.id.tv_cancel:
                // Relies on tt having been set by a successful load; the cancel screen receives
                // order number, org code and business code.
                Intent intent1=new Intent(UseCarOrderDetailActivity.this,CancelOrderActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("orderno",tt.orderdetail.orderno);
                bundle.putString("orgcode",tt.orderdetail.orgcode);
                bundle.putString("businesscode",tt.orderdetail.businesscode);

                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
        }

    }

    /**
     * 查询乘客位置，或将地图定位到目标经纬度
     */
    public void showPassengerLocation(String phone) {
        // Cancels any earlier location query so only one is outstanding, then polls with mHandler
        // as callback. Otherwise it zooms to 21 on pointt, which is set only when the order origin
        // had at least two parts.
        if(isOrigin.equals("1")){
            passengerServer.cancel(true);
            passengerServer.queryLocation(phone, mHandler);
        }else {
            MapStatusUpdate update = MapStatusUpdateFactory
                    .newLatLngZoom(pointt, 21);
            mBaiduMap.setMapStatus(update);
        }
    }

    public void sendRouteStartMessage(){
        sendMessage(1);
    }

    public void sendRouteEndMessage(){
        sendMessage(2);
    }

    protected void sendMessage(int msgType){
        Message msg = new Message();
        msg.what = msgType;
        // messageHandler is nulled in onDestroy, so messages sent by the stepping thread
        // afterwards are dropped here.
        Handler handler = messageHandler;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * Runs on the worker thread started by message 1 and holds the activity's lock throughout.
     * Each call places the marker at currentIndex, sleeps one second, advances and calls itself,
     * so the recursion depth equals the number of points.
     */
    public void moveCarAlongRoute() {

        synchronized (this) {
            if (animating) {
                if (routePoints != null && routePoints.size() > currentIndex) {
                    double lat= routePoints.get(currentIndex).latitude;
                    // At the last point the next index is clamped to the current one, so the final
                    // step has a zero offset.
                    double nextLat=  routePoints.get(currentIndex + 1 == routePoints.size() ? currentIndex : currentIndex + 1).latitude;
                    double lng= routePoints.get(currentIndex).longitude;
                    double nextLng= routePoints.get(currentIndex + 1 == routePoints.size() ? currentIndex : currentIndex + 1).longitude;

                    double a = Math.abs(nextLat - lat);
                    double b = Math.abs(nextLng - lng);

                    // Straight-line length of the step in degrees; for a latitude step of 3 and
                    // longitude step of 4 it is 5.
                    double BJ= Math.sqrt(a* a+b*b);

                    // Angle in degrees from the latitude axis; for the 3/4/5 example asin(0.8) is
                    // about 53.13, rounded to 53. A zero step gives 0.0/0.0 = NaN, and Math.round
                    // of a NaN float yields 0.
                    double dd =Math.asin(b/BJ)/Math.PI*180;

                    int deg=0;

                    deg=Math.round((float)dd);

                    double a1= nextLat-lat;
                    double b1= nextLng-lng;

                        // These sign checks shift deg by 180 according to the step's direction;
                        // the result is negated when applied as the marker rotation.
                        if (a1>0&&b1<0){
                            deg=180-deg;
                        }

                        if (a1>0&&b1>0){
                            deg=180+deg;
                        }

                        if (a1<0&&b1>0){
                            deg=180-deg;
                        }else {
                            deg=180+deg;
                        }

                    if (mMarker != null) {
                        synchronized (mMarker) {
                            mMarker.setRotate((float)-deg);
                            mMarker.setPosition(routePoints.get(currentIndex));

                            // An info window is shown only for a non-empty label, and the previous
                            // one is hidden first so only one is on the map, drawn from a button
                            // view with a y offset of -30.
                            if (routeLabels.get(currentIndex) != null && !"".equals(routeLabels.get(currentIndex))) {

                                Button button = new Button(getApplicationContext());
                                button.setText(routeLabels.get(currentIndex));
                                button.setBackgroundResource(R.drawable.transport_car_title_icon);
                                button.setTextColor(getResources().getColor(R.color.black));
                                mBaiduMap.hideInfoWindow();
                                LatLng ll = mMarker.getPosition();
                                infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, -30, null);
                                mBaiduMap.showInfoWindow(infoWindow);
                            }
                        }
                    }
                    try {
                        // This one-second pause sets the pace of one point per second.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Point p = mBaiduMap.getProjection().toScreenLocation(
                            routePoints.get(currentIndex));
                    // Recentres when the projected point is at or past the left edge, within 30 px
                    // of the right edge, within 140 px of the top, or at or past the bottom.
                    if (p.x <= 0 || p.x >= screenWidth - 30 || p.y <= 140 || p.y >= screenHeight) {
                        MapStatusUpdate u = MapStatusUpdateFactory
                                .newLatLng(routePoints.get(currentIndex));
                        mBaiduMap.animateMapStatus(u);
                    }
                    currentIndex++;
                    // Reaching the list size ends the route: message 2 clears animating and
                    // message 4, one second later, polls the location again.
                    if (currentIndex != routePoints.size()) {
                        moveCarAlongRoute();
                    } else {
                        sendRouteEndMessage();
                        if (messageHandler!=null){
                            messageHandler.sendEmptyMessageDelayed(4,1000);
                        }
                    }
                }
            }
        }
    }


    public void addCarMarker() {
        // 添加
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.transport_car_icon);

        // An empty route, or an index past its end, adds no marker.
        if (currentIndex< routePoints.size()) {
            MarkerOptions ooC = new MarkerOptions()
                    .position(routePoints.get(currentIndex)).icon(markerIcon).draggable(false);
            mMarker = (Marker) mBaiduMap.addOverlay(ooC);
            // Centre anchoring makes the later rotation pivot on the middle of the icon.
            mMarker.setAnchor(0.5f,0.5f);

            // Fits the view around the order origin and the first route point; with no origin both
            // ends are the same point, span is 0, and the zoom becomes 21.
            zoomToBounds(pointt != null ? pointt : routePoints.get(currentIndex), routePoints.get(currentIndex));
        }
    }


    public void zoomToBounds(LatLng southwest, LatLng northeast) {
        // Distances in metres, largest first; the index of the first one shorter than the span
        // chooses the zoom level.
        int[] zlbl = { 2000000, 1000000, 500000, 200000, 100000, 50000, 25000, 20000, 10000,
                5000, 2000, 1000, 500, 100, 50, 20, 0 };
        // Centre is the plain average of the two latitudes and two longitudes.
        double x = ( southwest.latitude + northeast.latitude)/2;
        double y = ( southwest.longitude + northeast.longitude)/2;
        LatLng mCenterLatLng = new LatLng(x, y);
        int span = (int)DistanceUtil.getDistance(southwest, northeast);
        int com_zoom = 0;
        // 距离不小于任何比例尺时使用最大级别
        int zoom_l = zlbl.length;
        // Example: a span of 3000 m passes every entry down to 5000, stops at index 10 (2000 <
        // 3000) and gives zoom 14. A span of 0 matches nothing, keeping 17 and giving 21.
        for(com_zoom=0;com_zoom<17;++com_zoom )
        {
            if( zlbl[com_zoom] < span )
            {
                zoom_l= com_zoom ;
                break;
            }
        }
        MapStatusUpdate u =
                MapStatusUpdateFactory.newLatLngZoom(mCenterLatLng, zoom_l+4);
        mBaiduMap.setMapStatus(u);
    }
    /**
     * Any message to this handler reloads the order detail.
     */
    Handler handlers=new RouteHandler(this);
    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so each return to the screen reloads the order named in the
        // current intent.
        orderNo=getIntent().getStringExtra("orderno");
        tag=getIntent().getStringExtra("tag");

        // Clears the shared CoachSettings.pendingValue each time the screen resumes.
        CoachSettings.pendingValue="";
        loadOrderDetail();
    }

    private Handler mHandler=new TimerHandler(this);

    final void loadOrderDetail() {
        // Cancelling first keeps a repeated resume from leaving two detail requests in flight.
        orderserver.cancel(true);
        orderserver.queryOrderDetail(orderNo, new OrderDetailCallback(this));
    }

    /**
     * Sets all five timeline labels and times to black; called after each successful load.
     */
    final void resetTimelineColors() {
        one_text.setTextColor(getResources().getColor(R.color.black));
        one_time.setTextColor(getResources().getColor(R.color.black));
        two_text.setTextColor(getResources().getColor(R.color.black));
        two_time.setTextColor(getResources().getColor(R.color.black));
        three_text.setTextColor(getResources().getColor(R.color.black));
        three_time.setTextColor(getResources().getColor(R.color.black));
        four_text.setTextColor(getResources().getColor(R.color.black));
        four_time.setTextColor(getResources().getColor(R.color.black));
        five_text.setTextColor(getResources().getColor(R.color.black));
        five_time.setTextColor(getResources().getColor(R.color.black));
    }

    protected void showOrderDetail(SeachorderdetailResult  t) {
        if(t!=null){
            // Example: start "A", reach "B" and vehicle type "X" give "A——B  (X)"; an empty type
            // adds nothing.
            String aa = StringUtils.nullToEmpty(t.orderdetail.vttypename);
            if(aa.equals("")){
               aa ="";
            }else{
               aa = "  (" + t.orderdetail.vttypename + ")";
            }

            starttoreach.setText(t.orderdetail.startname + "——" + t.orderdetail.reachname + aa);

            startaddress.setText(t.orderdetail.startaddress);
            reach_address.setText(t.orderdetail.reachaddress);
            departtime.setText(t.orderdetail.departtime);
            tv_name.setText(t.orderdetail.passengername);
            tv_phone.setText(t.orderdetail.passengerphone);
            tv_cartype.setText(t.orderdetail.scheduleflagdescription);
            tv_kilo.setText(t.orderdetail.rangekmval);
            tv_description.setText("(" + t.orderdetail.userpayval + ")");

            // isdeduct 1 shows the amount the user pays; any other value shows the total price.
            if (t.orderdetail.isdeduct == 1) {
                tv_price.setText(t.orderdetail.userpay);
            } else {
                tv_price.setText(t.orderdetail.totalprice);
            }

            // Business code jcyc reveals the flight number row; cjyc reveals the start-to-reach
            // line.
            if("jcyc".equals(t.orderdetail.businesscode)){
                LinearLayout flightnocontainer= (LinearLayout) test.findViewById(R.id.flightnocontainer);
                TextView flightno_val= (TextView) test.findViewById(R.id.flightno_val);
                flightnocontainer.setVisibility(View.VISIBLE);
                flightno_val.setText(StringUtils.toDisplayText(t.orderdetail.flightno));
            }
            if("cjyc".equals(t.orderdetail.businesscode)){
                starttoreach.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the detail view, then clears and nulls every handler, so sendMessage drops
        // anything the stepping thread posts later.
        if(dialogFactory !=null){
            if(test!=null)
                dialogFactory.dismissDialog(test);
        }
        if (handlers!=null){
            handlers.removeCallbacksAndMessages(null);
            handlers=null;
        }
        if (messageHandler!=null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler=null;
        }
    }
    private void initDialogViews() {
            // The detail view is created once per initContent, and its fields are bound from that
            // view's layout.
            dialogFactory = new UseCarDialogFactory(UseCarOrderDetailActivity.this);
            test = dialogFactory.createView(R.layout.usercar_order_detials);
            starttoreach = (TextView) test.findViewById(R.id.tv_starttoreach1);
            startaddress=(TextView)test.findViewById(R.id.startaddress);
            reach_address=(TextView)test.findViewById(R.id.reach_address_t);
            departtime=(TextView)test.findViewById(R.id.departtime);
            tv_name = (TextView) test.findViewById(R.id.tv_name);
            tv_phone = (TextView) test.findViewById(R.id.tv_phone);
            tv_cartype = (TextView) test.findViewById(R.id.tv_cartype);
            tv_kilo = (TextView) test.findViewById(R.id.tv_kilo);
            tv_price = (TextView) test.findViewById(R.id.tv_price);
            tv_description = (TextView) test.findViewById(R.id.tv_description);
            View dialogClose = test
                    .findViewById(R.id.dialogClose);
            dialogClose.setOnClickListener(new DialCloseListener(this));
    }

    /**来源页面的标记*/
    private String tag;

    Handler messageHandler=new Handler(new MessageCallback(this));

    /**
     * 订单详情：填入司机与订单信息、时间轴，并开始跟踪车辆位置
     */
    static class OrderDetailCallback extends ResultHandler<SeachorderdetailResult> {
        private final UseCarOrderDetailActivity activity;

        OrderDetailCallback(UseCarOrderDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void dialogShow(String message) {
            activity.progressDialog.show();
        }

        @Override
        protected void dialogDissmiss(String message) {
            activity.progressDialog.dismiss();
        }

        @Override
        protected void handleSuccessMessage(SeachorderdetailResult result) {
            // An empty result leaves the previous screen state untouched.
            if (result == null || result.orderdetail == null) {
                return;
            }
            activity.tt = result;
            OrderDetail detail = result.orderdetail;
            activity.phone = detail.driverphone;
            activity.tv_drivername.setText(StringUtils.nullToEmpty(detail.drivername));
            activity.tv_driverNum.setText(StringUtils.nullToEmpty(detail.vehicleno));
            activity.tv_orgname.setText(StringUtils.nullToEmpty(detail.orgname));
            activity.tv_scheduleflagdescription.setText(StringUtils.nullToEmpty(detail.scheduleflagdescription));
            activity.showOrderDetail(result);
            activity.resetTimelineColors();
            activity.fl_viewall.setVisibility(View.VISIBLE);
            // The origin is "lat,lng"; fewer than two parts leaves pointt as it was, and
            // non-numeric parts make Double.parseDouble throw NumberFormatException.
            String[] origin = StringUtils.nullToEmpty(detail.origin).split(",");
            if (origin.length >= 2) {
                activity.pointt = new LatLng(Double.parseDouble(origin[0]), Double.parseDouble(origin[1]));
                activity.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(activity.pointt, 18));
            }
            // Created once and reused by each later poll.
            if (activity.passengerServer == null) {
                activity.passengerServer = new PassengerServer();
            }
            // Location polling is keyed by the driver phone, not the passenger phone.
            activity.showPassengerLocation(detail.driverphone);
        }

        @Override
        protected void handleFailMessage(String message) {
            MyApplication.showToast(message);
        }
    }

    /**
     * 重新加载订单详情
     */
    static class RouteHandler extends Handler {
        private final UseCarOrderDetailActivity activity;

        RouteHandler(UseCarOrderDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            activity.loadOrderDetail();
        }
    }

    /**
     * 车辆轨迹：坐标依次放入 routePoints，从第一个点开始移动
     */
    static class TimerHandler extends ResultHandler<MyOrigins> {
        private final UseCarOrderDetailActivity activity;

        TimerHandler(UseCarOrderDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void handleSuccessMessage(MyOrigins origins) {
            if (origins == null) {
                return;
            }
            // isOrigin is stored before the empty-list check, so even a reply with no points
            // changes what the next poll does.
            activity.isOrigin = StringUtils.nullToEmpty(origins.isorigin);
            if (origins.origins == null || origins.origins.isEmpty()) {
                return;
            }
            List<LatLng> points = new ArrayList<LatLng>();
            List<String> labels = new ArrayList<String>();
            for (MyOrigins.Origin origin : origins.origins) {
                // Entries with fewer than two parts are skipped, and the label is added only
                // together with its point so both lists stay aligned.
                String[] latlng = StringUtils.nullToEmpty(origin.origin).split(",");
                if (latlng.length < 2) {
                    continue;
                }
                points.add(new LatLng(Double.parseDouble(latlng[0]), Double.parseDouble(latlng[1])));
                labels.add(origin.message);
            }
            activity.routePoints = points;
            activity.routeLabels = labels;
            // Each new route starts at its first point; the marker is added only the first time,
            // later routes move the existing one.
            activity.currentIndex = 0;
            if (!activity.first) {
                activity.first = true;
                activity.addCarMarker();
            }
            // Message 1 is ignored while a stepping thread is still running.
            activity.sendRouteStartMessage();
        }
    }

    /**
     * 1：开始沿轨迹移动车辆；2：移动结束；4：再次查询位置
     */
    static class MessageCallback implements Handler.Callback {
        private final UseCarOrderDetailActivity activity;

        MessageCallback(UseCarOrderDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (!activity.animating) {
                        // The flag is set on the main thread before the thread starts, so a second
                        // message 1 cannot start another thread.
                        activity.animating = true;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                activity.moveCarAlongRoute();
                            }
                        }).start();
                    }
                    break;
                case 2:
                    activity.animating = false;
                    break;
                case 4:
                    // No new poll once the activity is finishing.
                    if (!activity.isFinishing()) {
                        activity.showPassengerLocation(activity.phone);
                    }
                    break;
                default:
                    // Returning false lets Handler's own handleMessage see any other code.
                    return false;
            }
            return true;
        }
    }

    /**
     * 关闭订单详情
     */
    static class DialCloseListener implements View.OnClickListener {
        private final UseCarOrderDetailActivity activity;

        DialCloseListener(UseCarOrderDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // GONE also frees the view's layout space; fl_viewall and ll_orderdetail set it back
            // to VISIBLE.
            activity.test.setVisibility(View.GONE);
        }
    }
}

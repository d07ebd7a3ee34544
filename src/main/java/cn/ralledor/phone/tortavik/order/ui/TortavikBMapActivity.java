/*
 * Shows a vehicle's trip on a Baidu map and replays its track point by point. initView fills the
 * driver panel from intent extras, puts a fixed marker at the "origin" extra, and loadRoute asks
 * PassengerServer for the track. RouteHandler parses the reply into points and labels. On the
 * first usable track it adds the car marker and zooms, then it sets isMoving and posts message 1
 * to uiHandler. moveMarker then advances one point per second. After the last point it calls
 * loadRoute again, so the replay repeats while replies keep isorigin at "1".
 */
package cn.ralledor.phone.tortavik.order.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.AsyncImageLoader;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.order.server.PassengerServer;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.tortavik.order.bean.MyOrigins;

public class TortavikBMapActivity extends BaseActivity {
    private MapView mapView;
    private BaiduMap mBaiduMap;
    /**
     * points and labels are parallel lists built together in RouteHandler. A label may be null or
     * empty; then no info window is shown for that point.
     */
    List<LatLng> points = new ArrayList<LatLng>();
    List<String> labels = new ArrayList<String>();
    /**
     * The next point moveMarker draws. RouteHandler resets it to 0 for each new track.
     */
    Integer index = Integer.valueOf(0);
    private Marker mMarker;
    BitmapDescriptor carIcon;
    InfoWindow infoWindow = null;
    @com.ta.a.b
    private ImageView iv_dial;
    private PassengerServer pas;
    private int screenWidth, screenHeight;
    /**
     * Starts as "1" so the first loadRoute queries the track. Each reply overwrites it.
     */
    String isOrigin = "1";
    private TextView tv_drivername;
    private TextView tv_driverNum;
    private TextView tv_scheduleflagdescription;
    private AsyncImageLoader imageLoader;
    @com.ta.a.b
    ImageView image_icon;
    /**
     * The parsed "origin" extra. It is used for the fixed marker, as one corner in zoomToBounds,
     * and for the close-up when the track is not queried.
     */
    private LatLng pointt;
    String orderno;

    private final Handler mHandler = new RouteHandler(this);
    /**
     * isMoving gates moveMarker and is cleared in onDestroy. first lets addMarker run only on the
     * first usable track, so later reloads reuse the same car marker.
     */
    boolean isMoving, first;

    @Override
    public void initView() {
        setContentView(R.layout.citycarbmap_activity);
        initTitle("行程开始", R.drawable.goback, 0);
        imageLoader = new AsyncImageLoader();
        // Screen size in pixels, kept for the edge test in moveMarker.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        tv_drivername.setText(getIntent().getStringExtra("drivername"));
        tv_scheduleflagdescription.setText(getIntent().getStringExtra("scheduleflagdescription"));
        tv_driverNum.setText(getIntent().getStringExtra("vehicleno"));
        // If loadBitmap returns a bitmap at once it is shown now. Otherwise the placeholder stays
        // until DriverPhotoCallback delivers one.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("pictureaddress"))) {
            Bitmap bitmap = imageLoader.loadBitmap(getIntent().getStringExtra("pictureaddress"),
                    new DriverPhotoCallback(this));
            if (bitmap == null) {
                image_icon.setImageResource(R.drawable.no_headerimg);
            } else {
                image_icon.setImageBitmap(bitmap);
            }
        } else {
            image_icon.setImageResource(R.drawable.no_headerimg);
        }
        mBaiduMap = mapView.getMap();
        // The "origin" extra must be "latitude,longitude". A missing extra, a single part or a
        // non-numeric part throws here.
        String[] str = getIntent().getStringExtra("origin").split(",");
        TextView tv = new TextView(this);
        pointt = new LatLng(Double.parseDouble(str[0]), Double.parseDouble(str[1]));
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.newjsq);
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(pointt).icon(bitmap);
        // 在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);

        pas = new PassengerServer();
        orderno = getIntent().getStringExtra("orderno");
        loadRoute(orderno);
    }

    /**
     * Centres the map on the midpoint of the two points and picks a zoom level from their distance
     * in metres. a is the index of the first steparr entry below the distance, plus 4. For
     * example, 3,000 m stops at 2000 (index 10) and gives zoom 14, while a distance of 0 never
     * breaks, ends at 17 and gives 21.
     */
    public void zoomToBounds(LatLng ba, LatLng bb) {
        int[] steparr = new int[]{2000000, 1000000, 500000, 200000, 100000, 50000, 25000, 20000, 10000, 5000, 2000,
                1000, 500, 100, 50, 20, 0};
        double sumLat = (ba.latitude + bb.latitude) / 2;
        double sumLng = (ba.longitude + bb.longitude) / 2;
        LatLng llSouthWest = new LatLng(sumLat, sumLng);
        int distance = (int) DistanceUtil.getDistance(ba, bb);
        // 根据两点距离选择缩放级别
        int a = 0;
        for (; a < 17; a++) {
            if (steparr[a] < distance)
                break;
        }
        a += 4;
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(llSouthWest, a);
        mBaiduMap.setMapStatus(update);
    }

    public void initData() {
        // Starts the replay by posting to uiHandler rather than calling moveMarker directly, so
        // the first step runs on a later pass of the main thread's queue.
        sendStartMessage();
    }

    @Override
    protected void onDestroy() {
        // Clearing isMoving and dropping pending messages ends the one-second chain, so moveMarker
        // does not run after the map is gone.
        isMoving = false;
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void loadRoute(String oid) {
        // With "1" the track is requested again and RouteHandler restarts the replay. Any other
        // value ends the loop and shows a close-up of the origin at zoom 21.
        if (isOrigin.equals("1")) {
            pas.queryTrack(oid, mHandler);
        } else {
            MapStatusUpdate update1 = MapStatusUpdateFactory.newLatLngZoom(pointt, 21);
            mBaiduMap.setMapStatus(update1);
        }
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.iv_dial:
                // The "driverPhoone" extra is compared with the literal text "null". Any other
                // value, including a missing extra, goes into a tel: URI and opens the dialer.
                if (!"null".equals(getIntent().getStringExtra("driverPhoone"))) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + getIntent().getStringExtra("driverPhoone"));
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    MyApplication.showToast("暂时无法获取服务商电话");
                }

                break;
        }
    }

    protected void sendStartMessage() {
        Message msg = new Message();
        msg.what = 1;
        uiHandler.sendMessage(msg);
    }

    Handler uiHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 is the only code handled. Returning false lets the handler's own
            // handleMessage run as well.
            switch (msg.what) {
                case 1:
                    moveMarker();
                    break;
            }
            return false;
        }
    });

    /**
     * Does nothing unless isMoving is set. Each call handles points[index]: it rotates and moves
     * the car, pans the map if needed, then schedules the next point one second later on the
     * handler. After the last point it reloads the route. labels must be indexed
     * in parallel with points.
     */
    public void moveMarker() {
        if (!isMoving)
            return;
        double speedlat = points.get(index.intValue()).latitude;
        // On the last point the next point is the point itself, so both differences are 0. Then j
        // / s is NaN, Math.round of NaN gives 0, and the tests below give jd 180.
        double speedlat1 = (index.intValue() + 1 == points.size()) ? points.get(index.intValue()).latitude
                : points.get(index.intValue() + 1).latitude;
        double speedlng = points.get(index.intValue()).longitude;
        double speedlng1 = (index.intValue() + 1 == points.size()) ? points.get(index.intValue()).longitude
                : points.get(index.intValue() + 1).longitude;

        double f = Math.abs(speedlat1 - speedlat);
        double j = Math.abs(speedlng1 - speedlng);
        double s = Math.sqrt(f * f + j * j);
        // Math.asin()返回弧度，需转换成角度
        double a = Math.asin(j / s);
        // jd is the step's angle from the north–south axis in whole degrees, 0 to 90.
        int jd = Math.round((float) (a / Math.PI * 180));
        double chalat = speedlat1 - speedlat;
        double chalng = speedlng1 - speedlng;
        // 按两点的经纬度差调整标记的旋转角度

        if (chalat > 0 && chalng < 0) {
            jd = 180 - jd;
        }
        if (chalat > 0 && chalng > 0) {
            jd = 180 + jd;
        }
        // For example, a step south-east (latitude falling, longitude rising) with jd 30 skips the
        // first two tests and gets 180 - 30 = 150.
        if (chalat < 0 && chalng > 0) {
            jd = 180 - jd;

        } else {
            jd = 180 + jd;
        }
        float result = jd;
        if (mMarker != null) {
            synchronized (mMarker) {
                // The marker turns by the negative angle about its centre, using the .5/.5 anchor
                // set in addMarker.
                mMarker.setRotate(-result);
                mMarker.setPosition(points.get(index.intValue()));
                // Only a non-empty label replaces the info window; a point without one leaves the
                // last window where it was.
                if (labels.get(index.intValue()) != null && !"".equals(labels.get(index.intValue()))) {
                    // The label is drawn as a Button turned into a bitmap and shown at the marker
                    // with a y offset of -30 and no click listener.
                    Button button = new Button(getApplicationContext());
                    button.setText(labels.get(index.intValue()));
                    button.setBackgroundResource(R.drawable.popup);
                    button.setTextColor(getResources().getColor(R.color.bg_gray1));
                    mBaiduMap.hideInfoWindow();
                    LatLng ll = mMarker.getPosition();
                    infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, -30, null);
                    mBaiduMap.showInfoWindow(infoWindow);
                }
            }
        }
        Point p = mBaiduMap.getProjection().toScreenLocation(points.get(index.intValue()));
        LogUtils.log("debug", "xxxxxxxxxxxxxxx----------" + p.x + ":" + p.y);

        // If the point is off screen, within 30 px of the right edge, or in the top 140 px, the
        // map pans to it so the car stays visible.
        if (p.x <= 0 || p.x >= screenWidth - 30 || p.y <= 140 || p.y >= screenHeight) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(points.get(index.intValue()));
            mBaiduMap.animateMapStatus(u);
        }

        // index++ unboxes, increments and reboxes the Integer. Once it reaches points.size() the
        // track is fetched again instead of scheduling another step.
        index++;
        if (index.intValue() != points.size()) {
            uiHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            loadRoute(orderno);
        }

    }

    public void addMarker() {
        // Places the car marker at points[index] and zooms so it and the origin fit. With an empty
        // points list no marker is made and mMarker stays null.
        carIcon = BitmapDescriptorFactory.fromResource(R.drawable.jsqiocn);
        if (index.intValue() < points.size()) {
            OverlayOptions overlayOptions = new MarkerOptions().position(points.get(index.intValue()))
                    .icon(carIcon).draggable(false);
            mMarker = (Marker) mBaiduMap.addOverlay(overlayOptions);
            mMarker.setAnchor(.5f, .5f);
            zoomToBounds(pointt, points.get(index.intValue()));
        }
    }

    /**
     * 行程轨迹：坐标和说明依次放入 points、labels，首次放置车辆后开始移动
     */
    static class RouteHandler extends ResultHandler<MyOrigins> {
        private final TortavikBMapActivity activity;

        RouteHandler(TortavikBMapActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void handleSuccessMessage(MyOrigins origins) {
            // isDestroyed keeps a late reply from restarting the replay on a closed activity.
            if (origins == null || activity.isDestroyed()) {
                return;
            }
            activity.isOrigin = StringUtils.nullToEmpty(origins.isorigin);
            // An empty or unusable track returns without restarting the replay, which ends the
            // reload loop.
            if (origins.origins == null || origins.origins.isEmpty()) {
                return;
            }
            List<LatLng> points = new ArrayList<LatLng>();
            List<String> labels = new ArrayList<String>();
            for (MyOrigins.Origin origin : origins.origins) {
                // Entries without a comma are skipped together with their message, so points and
                // labels stay aligned. A non-numeric part makes parseDouble throw.
                String[] latlng = StringUtils.nullToEmpty(origin.origin).split(",");
                if (latlng.length < 2) {
                    continue;
                }
                points.add(new LatLng(Double.parseDouble(latlng[0]), Double.parseDouble(latlng[1])));
                labels.add(origin.message);
            }
            if (points.isEmpty()) {
                return;
            }
            // The new lists replace the old ones, and index goes back to 0, so each reply restarts
            // the replay from its first point.
            activity.points = points;
            activity.labels = labels;
            activity.index = 0;
            if (!activity.first) {
                activity.first = true;
                activity.addMarker();
            }
            activity.isMoving = true;
            activity.initData();
        }

        @Override
        protected void handleFailMessage(String message) {
            MyApplication.showToast(message);
        }
    }

    /**
     * 司机头像下载完成后显示
     */
    static class DriverPhotoCallback implements AsyncImageLoader.ImageCallback {
        private final TortavikBMapActivity activity;

        DriverPhotoCallback(TortavikBMapActivity activity) {
            this.activity = activity;
        }

        @Override
        public void imageLoaded(Bitmap bitmap, String imageUrl) {
            // A null bitmap leaves the placeholder set in initView.
            if (bitmap != null) {
                activity.image_icon.setImageBitmap(bitmap);
            }
        }
    }
}

/*
 * Runs a shake-to-draw lottery screen with dice images. onCreate must request the custom title
 * feature before setContentView, then build the bitmap cache before initData fills it. initData
 * decodes six face images, caches them, and at once asks LotteryService for a draw with the order
 * number from the launching intent, the session user id and the device id. Draw results and
 * history come back through callback objects built with this activity, and rollDice hands each new
 * face value to a worker thread through the shared diceValue field.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import androidx.collection.LruCache;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ShakeListener;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.festicity.server.LotteryService;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.user.bean.VipUser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ShakeLotteryActivity extends Activity {
    private TextView tv_title, tv_right, btn_left;
    boolean clickEnable = false;
    ShakeListener shakeListener;   //定义摇一摇监听器
    ListView history_list;
    PopupWindow popupWindow;
    private String orderno;
    private String userid;
    private String deviceid;
    @SuppressLint("UseSparseArrays")
    private final Map<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();
    private LruCache<String, Bitmap> mMemoryCache;
    Handler shakeHandler = new ShakeHandler(this);
    Bitmap diceFace1;
    Bitmap diceFace2;
    Bitmap diceFace3;
    Bitmap diceFace4;
    Bitmap diceFace5;
    Bitmap diceFace6;
    int diceValue = 8;
    int strategylottery;
    TextView tv_result;
    ImageView iv_lottery;
    ProgressDialog pd;
    private LotteryService lotteryServer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_shake_lottery);
        //为图片缓存分配内存空间
        //LruCache Cache的唯一构造函数是必须调用的，int类型是是可缓存的最大的数量
        //当内容至Cache最大值的时候最少使用的对象将被移除
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        //使用可用内存的1/8作为缓存
        final int cacheSize = maxMemory / 8;
        // maxMemory is in kilobytes, so a 64 MB heap limit gives 65536 and a cacheSize of 8192,
        // which is passed to DiceImageCache with this activity.
        mMemoryCache = new DiceImageCache(this, cacheSize);

        // initTitleBar needs the content view already set, and initData needs mMemoryCache already
        // built, so this order matters.
        initTitleBar();
        initData();
    }

    /**
     * 缓存Bitmap Cache中不存则新加入，已存在则忽略
     *
     * @param key    键
     * @param bitmap value
     */
    public void cacheBitmap(String key, Bitmap bitmap) {
        // Keeps the first bitmap stored under a key, and a later put with the same key is ignored;
        // the get also marks an existing entry as recently used.
        if (getCachedBitmap(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    /**
     * 获取缓存的Bitmap
     *
     * @param key 键
     * @return 对应的bitmap
     */
    public Bitmap getCachedBitmap(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * 设置骰子Drawable
     *
     * @param number    骰子上的数
     * @param imageView 将值显示在某个imgaview
     */
    public void setDiceImage(int number, ImageView imageView) {
        // The key is number's decimal string and must match a stored key exactly; on a miss, such
        // as an evicted entry, the image view is left unchanged.
        Bitmap bitmap = getCachedBitmap(String.valueOf(number));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    private void initData() {
        iv_lottery = (ImageView) findViewById(R.id.iv_lottery);
        history_list = (ListView) findViewById(R.id.history_list);
        //得到ListView的布局参数，单位值为px
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) history_list.getLayoutParams();
        int topMargin = layoutParams.topMargin;
        //保存了手机屏幕的一些属性
        DisplayMetrics metrics = new DisplayMetrics();
        //得到手机屏幕的参数信息
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
        history_list.setLayoutParams(layoutParams);
        System.out.println("densityDpi:" + densityDpi);
        System.out.println("距离上边距:" + topMargin);
        tv_result = (TextView) findViewById(R.id.tv_result);
        //实例化位图工厂，创建位图
        diceFace1 = BitmapFactory.decodeResource(getResources(), R.drawable.cz_lottery_numone);
        diceFace2 = BitmapFactory.decodeResource(getResources(), R.drawable.cz_lottery_numtwo);
        diceFace3 = BitmapFactory.decodeResource(getResources(), R.drawable.cz_lottery_numthree);
        diceFace4 = BitmapFactory.decodeResource(getResources(), R.drawable.cz_lottery_numfour);
        diceFace5 = BitmapFactory.decodeResource(getResources(), R.drawable.cz_lottery_numfive);
        diceFace6 = BitmapFactory.decodeResource(getResources(), R.drawable.cz_lottery_numsix);
        //图片放入集合
        bitmaps.put(R.drawable.cz_lottery_numone, diceFace1);
        bitmaps.put(R.drawable.cz_lottery_numtwo, diceFace2);
        bitmaps.put(R.drawable.cz_lottery_numthree, diceFace3);
        bitmaps.put(R.drawable.cz_lottery_numfour, diceFace4);
        bitmaps.put(R.drawable.cz_lottery_numfive, diceFace5);
        bitmaps.put(R.drawable.cz_lottery_numsix, diceFace6);
        //将骰子图片缓存
        for (Map.Entry<Integer, Bitmap> integerBitmapEntry : bitmaps.entrySet()) {
            cacheBitmap(integerBitmapEntry.getKey().toString(), integerBitmapEntry.getValue());
        }
        lotteryServer = new LotteryService();
        pd = new ProgressDialog(this, lotteryServer);
        //获取跳转页面传递过来的orderNo
        Serializable serializable = getIntent().getSerializableExtra("orders");
        // Without an "orders" extra, orderno stays null and the draw request is still sent with
        // null.
        if (serializable != null) {
            orderno = ((Orders) serializable).getOrderno();
        }
        // Both calls assume a session with a VIP user; a null user throws here before any request
        // is made.
        userid = MyApplication.getSession().getVipUser().getUserid();
        deviceid = MyApplication.getInstance().getMobileDeviceId();
        requestLottery(orderno, userid, deviceid);
    }

    private void requestLottery(String orderno, String userid, String deviceid) {
        // The draw result goes to a new callback that holds this activity, not back to this
        // method.
        lotteryServer.drawLottery(orderno, userid, deviceid, new LotteryResultCallback(this));
    }

    /*
    * 获取抽奖记录
	*/
    final void loadHistory() {
        // Relies on userid set in initData, so it should run only after initData.
        lotteryServer.fetchHistory(userid, new LotteryHistoryCallback(this));
    }

    /*
    * 掷骰子：生成点数后在新线程中处理
	*/
    public void rollDice() {
        //生成一个1~6之间的随机数
        diceValue = new Random().nextInt(6) + 1;
        Log.i("chz", diceValue + "");
        // nextInt(6) returns 0 to 5, so diceValue is 1 to 6 (0 becomes 1); Thread.start makes that
        // write visible to ShakeRunnable.
        new Thread(new ShakeRunnable(this)).start();
    }

    /*
    * 初始化头部标题
	*/
    private void initTitleBar() {
        // Works only because onCreate requested FEATURE_CUSTOM_TITLE before setContentView.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        tv_title = (TextView) this.findViewById(R.id.title_tv_title);
        tv_right = (TextView) findViewById(R.id.title_tv_rightname);
        btn_left = (TextView) findViewById(R.id.titlebar_tv_back);
        tv_title.setText("摇一摇");
        tv_right.setText("说明");
        btn_left.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        btn_left.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icofhtickethome, 0, 0, 0);
        //说明文字被点击
        tv_right.setOnClickListener(new ShareTextClickListener(this));
        //返回按钮被点击
        btn_left.setOnClickListener(new ShakeBackClickListener(this));
    }

    /*
    * 返回按钮
	 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the hardware back key, so it does nothing on this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}

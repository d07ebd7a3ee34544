/*
 * Splash screen that receives the ad type and value from LogoActivity. As written, initData2
 * stores those extras and then calls goToMain, which opens MainActivity and finishes straight
 * away. Around that sits an accelerometer listener, registered in onResume and removed in onPause,
 * that also calls goToMain on a shake. The canJumpImmediately flag is reset in onPause and set in
 * onResume; jumpToMainIfReady navigates only when a resume finds it already true.
 */
package cn.ralledor.phone.ui;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;

/**
 * 闪屏Activity
 */
public class SplashActivity extends BaseTranslucentActivity implements SensorEventListener {

    /**
     * Acceleration in m/s² above gravity that counts as a shake.
     */
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.7f;
    /**
     * Shakes closer together than this many milliseconds are ignored, so one motion opens
     * MainActivity only once.
     */
    private static final int MIN_SHAKE_TIME_MS = 500;
    private long lastShakeTime;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Activity activity;

    /**
     * 广告显示的时长
     */
    private int mTotalTime = 5000;

    /**
     * 跳过按钮
     */
    private View mSkipView;

    /**
     * 创建广告的业务id
     */
    private String bizid = "105794";
    /**
     * 传媒id
     */
    private String dmId = "";
    /**
     * 广告类型
     */
    private String adType = "";

    private String adValue = "";
    /**
     * 广告价格
     */
    private String adPrice = "";

    /**
     * 开屏默认出价
     */
    private long winPrice = 1500;

    //底栏文字
    private TextView bottonText = null;
    private FrameLayout adsParent ;

    /**
     * Handles no messages; it is kept only so onDestroy can clear its queue.
     */
    private final Handler adHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

        }
    };

    public boolean canJumpImmediately = false;

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The first call only sets the flag; a later call while it is still true opens MainActivity
     * and finishes.
     */
    private void jumpToMainIfReady() {
        if (canJumpImmediately) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            canJumpImmediately = true;
        }
    }

    @Override
    public void setListenerAction(@NonNull View view) {

    }

    @Override
    public void initData2(Bundle savedInstanceState) {

        setFitsSystem(false);

        setContentView(R.layout.activity_splash);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        activity = this;
        bottonText = (TextView) findViewById(R.id.bottonText);
        adsParent = (FrameLayout) findViewById(R.id.adSplash);
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("adValue"))) {
            adValue = getIntent().getStringExtra("adValue");
        }
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("adType"))) {
            adType = getIntent().getStringExtra("adType");
        }

        goToMain();
    }

    @Override
    protected void onDestroy() {
        if (adHandler != null) {
            adHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Unregistering stops sensor callbacks while the screen is hidden. Clearing the flag means the
     * next onResume will not navigate by itself.
     */
    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
        canJumpImmediately = false;
    }

    /**
     * The flag is tested before it is set, so the first resume only marks the screen as ready.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        if (canJumpImmediately) {
            jumpToMainIfReady();
        }
        canJumpImmediately = true;
    }

    /**
     * Readings from other sensor types are ignored.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Total acceleration minus standard gravity. For example, (0, 0, 19.6) gives about 19.6 −
        // 9.81 = 9.79, above 2.7, so it counts as a shake; a phone at rest gives about 0.
        double acceleration = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (acceleration > SHAKE_THRESHOLD_GRAVITY) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastShakeTime > MIN_SHAKE_TIME_MS) {
                lastShakeTime = currentTime;
                goToMain();
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}

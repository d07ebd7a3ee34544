/*
 * Turns accelerometer readings into shake events. resume registers with the sensor service,
 * onSensorChanged compares each reading with the threshold and the one-second gap, and pause or
 * release stop delivery. The listening flag keeps resume from registering twice and pause from
 * unregistering when nothing is registered. After release, the manager and listener are gone and
 * resume returns at once.
 */
package com.bririvan.sdk.h;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.bririvan.sdk.util.SdkLogger;

/**
 * Hears the accelerometer and tells its listener of a shake: an acceleration beyond gravity above
 * the sensitivity (in tenths of m/s², 50 means 5 m/s²), at most once a second. It listens only
 * between resume and pause.
 */
public class ShakeDetector implements SensorEventListener {

    public interface OnShakeListener {
        void onShake();
    }

    private static final long MIN_INTERVAL = 1000L;
    private final String tag;
    private final float threshold;
    private SensorManager sensorManager;
    private OnShakeListener listener;
    private long lastShake;
    private boolean listening;

    public ShakeDetector(Context context, int sensitivity, String tag, OnShakeListener listener) {
        this.tag = tag;
        this.threshold = sensitivity / 10f;
        this.listener = listener;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void resume() {
        if (sensorManager == null || listening) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // Keeps the result of registerListener, so a refused registration leaves listening
            // false and a later resume tries again.
            listening = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void pause() {
        if (sensorManager != null && listening) {
            sensorManager.unregisterListener(this);
        }
        listening = false;
    }

    public void release() {
        pause();
        sensorManager = null;
        listener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Subtracts gravity from the reading's magnitude. For example, a reading of (0, 0, 15)
        // gives 15 − 9.81 ≈ 5.19, which passes a 5.0 threshold, while a phone lying still stays
        // near 0.
        double extra = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        long now = System.currentTimeMillis();
        if (extra > threshold && now - lastShake > MIN_INTERVAL) {
            lastShake = now;
            SdkLogger.debug(tag + "摇一摇触发");
            if (listener != null) {
                listener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

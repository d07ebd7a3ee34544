/*
 * Eagerly created process-wide singleton that stores the wall-clock time of the last onHomeResume
 * call.
 */
package cn.ralledor.phone.app.tool;

/**
 * 记录首页最近一次回到前台的时间。
 */
public class AppStatusTracker {

    private static final AppStatusTracker instance = new AppStatusTracker();
    private long lastHomeResumeTime;

    public static AppStatusTracker getInstance() {
        return instance;
    }

    public void onHomeResume() {
        // Milliseconds since the epoch; the value shifts if the device clock changes.
        lastHomeResumeTime = System.currentTimeMillis();
    }
}

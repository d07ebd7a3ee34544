/*
 * Runs submitted Runnables on one shared thread pool sized from a CPU count read from sysfs. The
 * single instance is built when the class loads, so the count is read once. Callers get it through
 * getInstance and pass work to submit, which returns the pool's Future.
 */
package cn.ralledor.phone.app.util;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class BackgroundExecutor {
    private static final BackgroundExecutor instance = new BackgroundExecutor();
    private ThreadPoolExecutor executor;

    private BackgroundExecutor(){
        int poolCoreSize = countCpuCores();
        // Core size equals the core count and the maximum is four times that; with zero
        // keep-alive, threads above the core size end once idle. When every thread is busy and the
        // three-slot queue is full, CallerRunsPolicy runs the task on the submitting thread.
        executor = new ThreadPoolExecutor(poolCoreSize, poolCoreSize *4, 0, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(3),
                new ThreadPoolExecutor.CallerRunsPolicy());
    }


    private int countCpuCores() {
        int cores;
        try {
            // Counts entries whose whole name is cpu plus one digit, e.g. cpu0 to cpu3 gives 4; a
            // null listing throws on length and falls back to 1.
            cores = new File("/sys/devices/system/cpu/").listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    if (Pattern.matches("cpu[0-9]", name)) {
                        return true;
                    }
                    return false;
                }
            }).length;
        } catch (Exception e) {
            e.printStackTrace();
            cores = 1;
        }
        return cores;
    }

    public static BackgroundExecutor getInstance(){
        return instance;
    }

    public final ArrayList<WeakReference<Future<?>>> pendingFutures = new ArrayList<WeakReference<Future<?>>>();

    public Future<?> submit(Runnable runnable) {
        return executor.submit(runnable);
    }
}

/*
 * Offers its own singleton that inherits execute from TaskExecutor, so tasks still go to
 * BackgroundExecutor.
 */
package cn.ralledor.phone.app.util;

/**
 * 在后台线程池执行任务，见 {@link TaskExecutor}。
 */
public class ThreadPoolHelper extends TaskExecutor {

    private static final ThreadPoolHelper instance = new ThreadPoolHelper();

    public static ThreadPoolHelper getInstance() {
        return instance;
    }
}

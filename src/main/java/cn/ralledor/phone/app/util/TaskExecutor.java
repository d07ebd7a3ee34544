/*
 * Hands each task to the BackgroundExecutor singleton; the shared TaskExecutor instance adds
 * nothing but this forwarding call.
 */
package cn.ralledor.phone.app.util;

/**
 * 在后台线程池执行任务，见 {@link BackgroundExecutor}。
 */
public class TaskExecutor {

    private static final TaskExecutor instance = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        BackgroundExecutor.getInstance().submit(task);
    }
}

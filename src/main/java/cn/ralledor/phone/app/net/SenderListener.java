/*
 * Result listener where only onTaskFinish is required; both failure hooks default to doing
 * nothing.
 */
package cn.ralledor.phone.app.net;

/**
 * 任务结果回调：成功时给出结果 T；失败给出 E，onTaskFailed 为请求失败，onTaskDtd 为服务端拒绝。
 */
public abstract class SenderListener<T, E> {

    public abstract void onTaskFinish(T result);

    public void onTaskFailed(E result) {
    }

    public void onTaskDtd(E result) {
    }
}

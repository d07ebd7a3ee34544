/*
 * Keeps a process-wide stack of activities so any screen can reach the newest one or close several
 * at once. pushActivity appends to the end, so lastElement is treated as the top, the most
 * recently pushed screen. The stack is created only inside getInstance, so every method that
 * checks for a null stack does nothing until getInstance has run once. The finish methods only
 * call finish; entries leave the stack only through removeActivity, clearStack or finishAll.
 */
package app.misc;

import android.app.Activity;

import cn.ralledor.phone.app.util.LogUtils;

import java.util.Stack;

public class ActivityStackManager {
    private static ActivityStackManager instance = null;

    private static Stack<Activity> activityStack;

    /**
     * Synchronized so two threads cannot create two instances; the stack check sits outside the
     * instance check, so the stack is created even when the instance already exists.
     */
    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        return instance;
    }

    public void clearStack() {
        if (activityStack == null) {
            return;
        }

        if (activityStack.empty()) {
            return;
        }
        activityStack.clear();
        LogUtils.logDebug("ActivityManagerTool", "activityStack size=:" + activityStack.size() + "clearFromMain");
    }

    public Activity getTopActivity() {
        if (activityStack == null) {
            return null;
        }
        if (activityStack.size() == 0) {
            return null;
        }
        return activityStack.lastElement();
    }


    /**
     * 删除指定Activity
     */
    public void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }

        if (activityStack.empty()) {
            return;
        }

        activityStack.remove(activity);
    }


    /**
     * 关闭所有Activity
     */
    public void finishAll() {
        if (activityStack == null) {
            return;
        }

        if (activityStack.empty()) {
            return;
        }

        // Walks from the oldest entry to the newest, skipping null entries and ones already
        // finishing, then clears the stack in one step because finish itself removes nothing here.
        for (int i = 0; i < activityStack.size(); i++) {
            if (activityStack.get(i) != null) {
                if (!activityStack.get(i).isFinishing()) {
                    activityStack.get(i).finish();
                }
            }
        }
        activityStack.clear();
    }

    /**
     * 按指定次数结束顶部的Activity，栈为空时停止
     */
    public void finishActivities(int count) {
        if (activityStack == null) {
            return;
        }

        // Each pass targets the current last element, which finishTopActivity does not pop, so the
        // loop stops early only on an empty stack; for example, count 3 on a one-item stack
        // finishes that activity once, and later passes skip it because it is already finishing.
        for (int i = 0; i < count; i++) {
            if (activityStack.empty()) {
                break;
            }
            finishTopActivity();
        }
    }

    /**
     * 从列表尾部开始结束指定数量的Activity
     */
    public void finishTopActivities(int count) {
        if (activityStack == null) {
            return;
        }

        if (activityStack.empty()) {
            return;
        }

        for (int i = 1; i <= count; i++) {
            finishCurrentActivity();
        }
    }

    /**
     * 结束顶部的Activity（即后启动的Activity）
     */
    public void finishTopActivity() {
        if (activityStack == null) {
            return;
        }

        if (activityStack.empty()) {
            return;
        }
        Activity activity = activityStack.lastElement();
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束当前正在窗口的Activity
     */
    public void finishCurrentActivity() {
        if (activityStack == null) {
            return;
        }
        if (activityStack.empty()) {
            return;
        }

        Activity activity = activityStack.lastElement();
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }

    }


    /**
     * 新窗口的启动压入Activity
     */
    public void pushActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activityStack == null) {
            return;
        }
        activityStack.add(activity);
        LogUtils.logDebug("ActivityManagerTool", "activityStack size=:" + activityStack.size());
    }

}

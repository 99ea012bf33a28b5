/*
 * Keeps a process-wide stack of the app's BaseActivity instances behind a lazily created
 * singleton, so any code can reach the top activity, find the MainActivity, or finish everything.
 * Activities must register themselves through addActivity. removeActivity both finishes an
 * activity and unregisters it, and finishAllActivities keeps removing the top entry until the
 * stack is empty.
 */
package com.zenvolio.water.utils;

import com.zenvolio.water.activity.MainActivity;
import com.zenvolio.water.view.base.BaseActivity;

import java.util.Stack;

/**
 * 管理Activity栈
 * 调用addActivity(Activity)加入Activity栈
 * 调用removeActivity(Activity) 从Activity栈删除该Activity并退出
 * 调用getTopActivity()获取栈顶Activity
 * 调用finishAllActivities()退出应用程序（前提是，应用程序的每个Activity结束后都正常调用了removeActivity(Activity))
 */
public class ActivityManager {

    /**
     * 单实例
     */
    private static volatile ActivityManager instance;

    /**
     * Static, and created only on the first addActivity call; until then every method except
     * getMainActivity treats the stack as empty.
     */
    private static Stack<BaseActivity> activities;

    private ActivityManager() {

    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            synchronized (ActivityManager.class) {
                if (instance == null) {
                    instance = new ActivityManager();
                }
            }
        }
        return instance;
    }

    /**
     * 调用该方法删除Activity类型的对象
     */
    public void removeActivity(BaseActivity activity) {
        if (activities == null) {
            return;
        }

        if (activity != null) {
            // The activity is finished even if it was never added, and the zero transition makes
            // it close without animation. Stack.remove drops only the first occurrence of an
            // activity that was added twice.
            activity.finish();
            activity.overridePendingTransition(0, 0);
            activities.remove(activity);
        }
    }

    /**
     * 调用该方法获取Activity栈的栈顶
     */
    public BaseActivity getTopActivity() {
        if (activities == null || activities.isEmpty()) {
            return null;
        }

        return activities.lastElement();
    }

    /**
     * 将Activity压入栈顶
     */
    public void addActivity(BaseActivity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }

    /**
     * 删除所有Activity（退出）
     */
    public void finishAllActivities() {
        if (activities == null) {
            return;
        }
        while (!activities.empty()) {
            removeActivity(getTopActivity());
        }
    }

    public MainActivity getMainActivity() {
        // Iteration runs from the bottom of the stack, so the earliest-added MainActivity wins;
        // null is returned when none is present. It assumes addActivity has already created the
        // stack.
        for (BaseActivity activity : activities) {
            if (activity instanceof MainActivity) {
                return (MainActivity) activity;
            }
        }
        return null;
    }
}

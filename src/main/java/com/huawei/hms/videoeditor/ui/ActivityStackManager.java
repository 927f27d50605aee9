/*
 * Keeps one static stack of open activities. Activities push themselves in onCreate, and
 * LicenseDialogActivity removes itself through finishActivity in onDestroy. The license checker
 * reads the top entry to host its dialog, and finishAllActivities finishes every entry and empties
 * the stack in one go.
 */
package com.huawei.hms.videoeditor.ui;

import android.app.Activity;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.util.NoSuchElementException;
import java.util.Stack;

public class ActivityStackManager {
    private static final ActivityStackManager instance = new ActivityStackManager();
    private static Stack<Activity> activityStack = new Stack<>();
    private ActivityStackManager() {
    }
    public static ActivityStackManager getInstance() {
        return instance;
    }

    /**
     * Get top activity of the stack.
     */
    public Activity getTopActivity() {
        Activity activity = null;
        try {
            // lastElement throws on an empty stack, so an empty stack is logged and returns null.
            activity = activityStack.lastElement();
        } catch (NoSuchElementException e) {
            SmartLog.e("ActivityManager", "All activity is finished");
        }
        return activity;
    }
    /**
     * Finish a activity.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // The activity is removed before finish, so later stack reads no longer see it even
            // while it is still closing.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
    /**
     * Put activity to stack.
     */
    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }
    /**
     * Finish all activity.
     */
    public static void finishAllActivities() {
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                Activity activity = activityStack.get(i);
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
        // The stack is cleared after the loop, so entries that were already finishing are dropped
        // as well.
        activityStack.clear();
    }
}

/*
 * Answers two yes/no questions through Android system services: whether an activity class sits at
 * the base or the top of one of this app's own tasks (ActivityManager.getAppTasks), and whether a
 * package is installed (PackageManager). No state is kept between calls.
 */
package com.arch.eldedor.kit.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Facts about this app's tasks and other installed apps.
 */
public final class AppKit {

    private AppKit() {
    }

    /**
     * Whether an activity of the given class is in one of this app's tasks.
     */
    public static boolean isActivityRunning(Context context, Class<?> activityClass) {
        if (context == null) return false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            // A task whose root is another activity but whose top is the given one still counts,
            // and so does the reverse.
            if (matches(info.baseActivity, activityClass) || matches(info.topActivity, activityClass)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(android.content.ComponentName component, Class<?> activityClass) {
        // Fully qualified class names are compared, so a subclass of activityClass does not match.
        return component != null && component.getClassName().equals(activityClass.getName());
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

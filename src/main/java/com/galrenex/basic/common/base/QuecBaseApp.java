/*
 * Tracks the app's activities through lifecycle callbacks registered in onCreate. Each created
 * activity goes into a shared static list and leaves it when destroyed, and a static counter of
 * started-but-not-stopped activities decides whether the app counts as in the background.
 * Subclasses supply onActivityStarted and onActivityStopped, which run after the counter has
 * changed. getInstance returns null until onCreate has run, because the static instance is
 * assigned there.
 */
package com.galrenex.basic.common.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDexApplication;

import com.galrenex.basic.queclog.QLog;

import java.util.ArrayList;
import java.util.List;

public abstract class QuecBaseApp extends MultiDexApplication {

    /**
     * Assigned only in onCreate, so reads made before the application is created see null.
     */
    private static QuecBaseApp instance;

    /**
     * Static and shared by every caller; getActivityList hands out this same mutable list rather
     * than a copy.
     */
    private static List<Activity> activityList = new ArrayList<>();
    /**
     * Rises on each start and falls on each stop. For example, going from activity A to B gives
     * start B (count 2) and then stop A (count 1), so the count stays above zero during the
     * switch.
     */
    private static int activityCount = 0;

    public static QuecBaseApp getInstance() {
        return instance;
    }

    public static List<Activity> getActivityList() {
        return activityList;
    }

    /**
     * True only when every started activity has also been stopped.
     */
    public static boolean isBackground() {
        QLog.i("isBackground count = " + activityCount);
        return activityCount == 0;
    }

    public QuecBaseApp() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the callbacks are registered, so code that reacts to the first activity
        // can already use getInstance.
        instance = this;

        //监听应用在前台/后台
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                activityList.add(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                if (activity != null) QLog.i("onActivityStarted: " + activity.getClass().getSimpleName());
                // Changed before the subclass hook runs, so a hook that calls isBackground sees
                // the updated count.
                activityCount++;
                QLog.i("activityCount = " + activityCount);
                QuecBaseApp.this.onActivityStarted(activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                if (activity != null) QLog.i("onActivityStop: " + activity.getClass().getSimpleName());
                // Decremented before the subclass hook, so when the last activity stops, the hook
                // already sees isBackground as true.
                activityCount--;
                QLog.i("activityCount = " + activityCount);
                QuecBaseApp.this.onActivityStopped(activity);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Removes the activity that is being destroyed so the list only holds activities
                // that are still alive.
                if (activityList.contains(activity)) {
                    activityList.remove(activity);
                }
            }
        });

    }

    protected abstract void onActivityStarted(Activity activity);

    protected abstract void onActivityStopped(Activity activity);

}

/*
 * Shows or hides the soft keyboard for an activity through the AndroidX insets controller of its
 * window, and does nothing when the activity or its window is null.
 */
package com.galrenex.basic.common.utils;

import android.app.Activity;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * 描述：Activity相关工具类
 */
public class QuecActivityUtil {

    /**
     * 隐藏键盘
     * @param activity
     */
    public static void hideIme(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            // The decor view is passed as the view that the compatibility controller acts through.
            WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView()).hide(WindowInsetsCompat.Type.ime());
        }
    }

    /**
     * 显示键盘
     * @param activity
     */
    public static void showIme(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView()).show(WindowInsetsCompat.Type.ime());
        }
    }

}

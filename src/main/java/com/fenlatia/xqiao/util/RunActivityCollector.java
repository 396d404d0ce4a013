/*
 * Keeps a static list of the run screens so they can be closed together. Screens join with
 * addActivity and leave with removeActivity. finishAll finishes every one not already finishing
 * and then empties the list.
 */
package com.fenlatia.xqiao.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑步相关界面的集合，结束跑步时一起关闭
 */
public class RunActivityCollector {
    private static List<Activity> sActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    public static void finishAll() {
        // Loops over a copy, so changes to sActivities made while the loop runs cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clears the list afterwards, so it holds no references to finished activities.
        sActivities.clear();
    }
}

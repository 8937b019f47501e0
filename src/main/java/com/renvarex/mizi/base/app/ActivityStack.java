/*
 * Keeps a static registry of activities with each one held at most once, so every registered
 * activity can be finished in one call; callers add and remove them around their own lifecycle.
 */
package com.renvarex.mizi.base.app;

import android.app.Activity;

import java.util.Vector;

//该类用于盛放activity对象,可将所有Activity对象finish掉
public class ActivityStack {
    private static Vector<Activity> activities = new Vector<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public static void finishAll() {
        // Only finishes the activities; they stay in the list until removeActivity is called for
        // each.
        for (Activity activity : activities) {
            activity.finish();
        }
    }

}

// Stand-in for the base SDK's activity tracker behind GlobleActivityManager: an
// ActivityLifecycleCallbacks that keeps the live activities in start order and which is resumed.
package com.yy.peiwan.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.yy.mobile.config.BasicConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityLifeCallback implements Application.ActivityLifecycleCallbacks {
    private final List<WeakReference<Activity>> activityRefs = new ArrayList<>();
    private WeakReference<Activity> resumed = new WeakReference<>(null);
    private int startedCount;

    /** live activities, oldest first */
    public synchronized List<WeakReference<Activity>> getActivityList() {
        activityRefs.removeIf(ref -> ref.get() == null);
        return new ArrayList<>(activityRefs);
    }

    public List<WeakReference<Activity>> getActivityRefs() {
        return getActivityList();
    }

    /** the resumed activity, else the top of the stack */
    public Activity getCurrentActivity() {
        Activity activity = resumed.get();
        return activity != null && !activity.isFinishing() ? activity : getTopActivity();
    }

    public Activity currentActivity() {
        return getCurrentActivity();
    }

    public Activity getActivity() {
        return getCurrentActivity();
    }

    /** the newest activity that is not finishing */
    public synchronized Activity getTopActivity() {
        for (int i = activityRefs.size() - 1; i >= 0; i--) {
            Activity activity = activityRefs.get(i).get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    public Activity topActivity() {
        return getTopActivity();
    }

    public Activity getCurrentTopActivity() {
        return getTopActivity();
    }

    public Activity getTopAliveActivity() {
        return getTopActivity();
    }

    /** the resumed activity while the app is in the foreground, else null */
    public Activity getVisibleActivity() {
        return isBackground() ? null : resumed.get();
    }

    /** the top activity, or the application context when none is open */
    public Context getContext() {
        Activity activity = getTopActivity();
        return activity != null ? activity : BasicConfig.getInstance().getAppContext();
    }

    public synchronized boolean isBackground() {
        return startedCount <= 0;
    }

    public boolean isBackGround() {
        return isBackground();
    }

    /** forgets every activity (a new Application: the host started anew) */
    public synchronized void reset() {
        activityRefs.clear();
        resumed = new WeakReference<>(null);
        startedCount = 0;
    }

    /** the oldest live activity (the task's root) */
    public synchronized Activity getRootActivity() {
        for (WeakReference<Activity> ref : activityRefs) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityRefs.add(new WeakReference<>(activity));
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumed.get() == activity) {
            resumed = new WeakReference<>(null);
        }
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activityRefs.removeIf(ref -> ref.get() == null || ref.get() == activity);
        if (resumed.get() == activity) {
            resumed = new WeakReference<>(null);
        }
    }
}

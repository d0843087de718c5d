/*
 * Initializes PmdasConfig at application start and keeps the most recently resumed activity in a
 * static field. The field is cleared when that activity is destroyed, but a paused or stopped
 * activity stays in it.
 */
package com.brisato;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class App extends Application implements Application.ActivityLifecycleCallbacks {
    public static Activity mCurActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        PmdasConfig.init(this);
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the stored one, so an activity resumed in
        // the meantime is kept.
        if (mCurActivity == activity) {
            mCurActivity = null;
        }
    }
}

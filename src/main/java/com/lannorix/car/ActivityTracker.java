/*
 * Lifecycle callback that BaseApplication registers in its main process. Of all its callbacks only
 * the resume one acts: it stores the resumed activity in the application's currentActivity field,
 * so other code can reach the screen in front.
 */
package com.lannorix.car;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    final BaseApplication application;

    ActivityTracker(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Nothing clears this on pause, stop or destroy, so the field keeps the last resumed
        // activity.
        application.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}

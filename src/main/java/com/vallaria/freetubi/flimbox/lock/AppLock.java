/*
 * Counts started activities across the app to tell a return from the background apart from a first
 * launch or a configuration change. Once registered as the application's lifecycle callbacks, it
 * reads the password flag from APP.mACache on each such return. If the flag is set, it starts
 * UnlockActivity over the activity being started.
 */
package com.vallaria.freetubi.flimbox.lock;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.activity.NumeralInputActivity;
import com.vallaria.freetubi.flimbox.activity.UnlockActivity;

/**
 * The app password at work: when the app comes back from the background while a password is set,
 * the lock screen (UnlockActivity) covers it until the password is entered.
 */
public class AppLock implements Application.ActivityLifecycleCallbacks {
    private int mStarted;
    private boolean mWasShown;
    private boolean mChangingConfig;

    @Override
    public void onActivityStarted(Activity activity) {
        // The check holds only when the count goes from 0 to 1 after something was shown before,
        // and the last stop was not a configuration change. On first launch mWasShown is false, so
        // there is no lock. A rotation stops and restarts the activity with mChangingConfig true,
        // so there is no lock either. Reopening from the background gives 0, true and false, so
        // the lock shows.
        boolean fromBackground = mStarted++ == 0 && mWasShown && !mChangingConfig;
        mChangingConfig = false;
        mWasShown = true;
        if (fromBackground && APP.mACache.get("IS_SET_APP_PASSWORD", false)
                && !(activity instanceof UnlockActivity) && !(activity instanceof NumeralInputActivity)) {
            UnlockActivity.startMe(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The clamp keeps the count at zero or above when a stop has no matching start.
        mStarted = Math.max(0, mStarted - 1);
        mChangingConfig = activity.isChangingConfigurations();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

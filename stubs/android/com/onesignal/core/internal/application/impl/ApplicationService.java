// Stand-in for the push SDK's application service (OneSignal's ApplicationService; not on the class
// path): knows the resumed activity and runs work that waits for one (UiRunnable mode 7 calls runWhenResumed).
package com.onesignal.core.internal.application.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ApplicationService implements Application.ActivityLifecycleCallbacks {
    public Activity current;
    public final List<Runnable> waiting = new ArrayList<>();

    public void start(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /** Runs at once while service has a resumed activity, else when the next one resumes. */
    public static void runWhenResumed(ApplicationService target, Runnable runnable, ApplicationService service) {
        synchronized (service.waiting) {
            if (service.current == null) {
                service.waiting.add(runnable);
                return;
            }
        }
        runnable.run();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        List<Runnable> ready;
        synchronized (waiting) {
            current = activity;
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable runnable : ready) {
            runnable.run();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        synchronized (waiting) {
            if (current == activity) current = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only resumed/paused matter for the current activity.
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only resumed/paused matter for the current activity.
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only resumed/paused matter for the current activity.
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Nothing of this service is kept across recreation.
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (waiting) {
            if (current == activity) current = null;
        }
    }
}

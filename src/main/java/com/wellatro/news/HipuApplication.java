package com.wellatro.news;

import android.app.Application;

import unnamed.ActivityRecycleManager;
import unnamed.AppConfig;
import unnamed.DefaultActivityBehaviorProvider;

/**
 * The app: sets up the runtime configuration and the activity behaviour at start.
 */
public class HipuApplication extends Application {
    private static HipuApplication instance;

    public static HipuApplication getInstance() {
        return instance;
    }

    public Application getApplication() {
        return this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConfig.getInstance().init(this, true);
        AppConfig.getInstance().setPendingCallback(new DefaultActivityBehaviorProvider());
        registerActivityLifecycleCallbacks(ActivityRecycleManager.getInstance());
    }
}

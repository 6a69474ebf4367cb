package com.wellatro.news;

import android.app.Application;

import unnamed.ActivityLifecycleDispatcher;
import unnamed.ActivityRecycleManager;
import unnamed.AppComponent2;
import unnamed.AppModule;
import unnamed.BackgroundTracker;
import unnamed.ChannelListParser;
import unnamed.AppConfig;
import unnamed.DefaultActivityBehaviorProvider;
import unnamed.GlideImageLoader;
import unnamed.ImageLoaderManager;
import unnamed.ModuleLifecycleDispatcher;

/**
 * The app: at start it builds the object graph (AppComponent2) and starts its modules, then sets up the runtime
 * configuration, the activity behaviour and the activity lifecycle callbacks (reporting, home-key tracking).
 */
public class HipuApplication extends Application {
    private static HipuApplication instance;
    /**
     * Starts the object graph's modules (the network repository, the app context); set by AppComponent2.
     */
    public ModuleLifecycleDispatcher lifecycleModuleManager;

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
        AppComponent2.builder().appModule(new AppModule(this)).build().init(this);
        lifecycleModuleManager.onCreate(this);
        AppConfig.getInstance().init(this, true);
        AppConfig.getInstance().setPendingCallback(new DefaultActivityBehaviorProvider());
        AppConfig.getInstance().setUserDataCache(new ChannelListParser());
        ImageLoaderManager.getInstance().setDelegate(new GlideImageLoader());
        registerActivityLifecycleCallbacks(ActivityRecycleManager.getInstance());
        registerActivityLifecycleCallbacks(new ActivityLifecycleDispatcher());
        registerActivityLifecycleCallbacks(new BackgroundTracker());
    }
}

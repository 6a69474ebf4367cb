package com.wellatro.news;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import unnamed.ActivityLifecycleDispatcher;
import unnamed.ActivityRecycleManager;
import unnamed.AppComponent2;
import unnamed.AppModule;
import unnamed.BackgroundTracker;
import unnamed.ChannelListParser;
import unnamed.AppConfig;
import unnamed.ApiUrlBuilder;
import unnamed.DefaultActivityBehaviorProvider;
import unnamed.GlideImageLoader;
import unnamed.ImageLoaderManager;
import unnamed.ImageResourceManager;
import unnamed.ModuleLifecycleDispatcher;
import unnamed.ReceiverUtils;

/**
 * The app: at start it builds the object graph (AppComponent2) and starts its modules, then sets up the runtime
 * configuration, the activity behaviour and the activity lifecycle callbacks (reporting, home-key tracking), and the
 * pre-download of the static images.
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
        // Set before the graph is built, so code run during init can already reach getInstance.
        instance = this;
        AppComponent2.builder().appModule(new AppModule(this)).build().init(this);
        // Must follow the build().init(this) call, which sets lifecycleModuleManager; before that
        // call the field is null.
        lifecycleModuleManager.onCreate(this);
        AppConfig.getInstance().init(this, true);
        AppConfig.getInstance().setPendingCallback(new DefaultActivityBehaviorProvider());
        AppConfig.getInstance().setUserDataCache(new ChannelListParser());
        ImageLoaderManager.getInstance().setDelegate(new GlideImageLoader());
        // Registered on the application, these callbacks see every activity of the process.
        // Nothing here unregisters them, so they stay for its life.
        registerActivityLifecycleCallbacks(ActivityRecycleManager.getInstance());
        registerActivityLifecycleCallbacks(new ActivityLifecycleDispatcher());
        registerActivityLifecycleCallbacks(new BackgroundTracker());
        // The static images (back and close from the API host) are fetched on Wi-Fi, each time the network changes.
        ImageResourceManager.getInstance().initResources(ApiUrlBuilder.getBaseUrl() + "static/back.png",
                ApiUrlBuilder.getBaseUrl() + "static/close.png");
        // Nothing here unregisters this receiver, so it lives as long as the process.
        ReceiverUtils.registerReceiverSafely(this, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ImageResourceManager.getInstance().onNetworkChanged();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}

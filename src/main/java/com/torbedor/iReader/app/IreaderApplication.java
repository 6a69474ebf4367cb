/*
 * Serves resources, assets, theme and class loader from replaceable values, so a Resources object
 * swapped in through setCurrentResources is seen across the app. getResources and getTheme write
 * the current resources into context fields by reflection. Service intents pass through
 * PluginServiceProxy.redirectIntent, and each startActivity first sends an ActionManager
 * broadcast. The class also keeps a static instance, a main-thread handler, and the plugin
 * resources, class loader and package name for the rest of the app.
 */
package com.torbedor.iReader.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import com.torbedor.iReader.crashcollect.CrashHandler;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.plugin.service.PluginServiceProxy;
import com.torbedor.iReader.tools.LOG;

import unnamed.ApplicationHolder;
import unnamed.ReflectHelper;

public class IreaderApplication extends Application {
    /**
     * The constructor replaces this value, so the system-created instance overwrites the one built
     * by this initializer, and attachBaseContext sets it once more.
     */
    private static IreaderApplication sInstance = new IreaderApplication();
    public Handler mMainHandler;
    private PluginContextWrapper mContextWrapper = null;
    /**
     * When set, getClassLoader returns it instead of the default loader; volatile, so other
     * threads see the change.
     */
    public volatile ClassLoader mClassLoader = null;
    /**
     * Read and written only through the synchronized accessors. getResources, getAssets and
     * getTheme all depend on it.
     */
    private volatile static Resources sCurrentResources;

    public volatile Resources mAppResources;
    public ClassLoader mPluginClassLoader = null;
    public Resources mPluginResources = null;
    public String mPluginPackageName = null;
    public Resources mThemeResources = null;
   
    public IreaderApplication() {
        super();
        sInstance = this;
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContextWrapper = new PluginContextWrapper(this);
        PluginContextWrapper.init(this);
        // The smallest screen width decides the screen type: 600 dp or more gives PAD, so 600
        // gives PAD and 599 gives PHONE.
        DeviceInfor.mScreenType = getBaseContext().getResources().getConfiguration().smallestScreenWidthDp >= 600
                ? DeviceInfor.ScreenType.PAD : DeviceInfor.ScreenType.PHONE;
    }

    @Override
    public ClassLoader getClassLoader() {
        return mClassLoader != null ? mClassLoader : super.getClassLoader();
    }

    public static IreaderApplication getInstance() {
        return sInstance;
    }

    public Context getContextWrapper() {
        return mContextWrapper;
    }

    /**
     * 用于整个APP的获取mainHandler
     */
    public Handler getMainHandler() {
        return mMainHandler;
    }

    @Override
    public Resources getResources() {
        // When current resources are set and differ from what super returns, the base context's
        // mResources field is replaced, so lookups through the base context match. When none are
        // set, a custom exception goes to CrashHandler.throwCustomCrash and the default resources
        // are returned.
        if (getCurrentResources() != null) {
            if (super.getResources() != getCurrentResources()) {
                ReflectHelper.setField(getBaseContext(), "mResources", getCurrentResources());
            }
            return getCurrentResources();
        } else {
            CrashHandler.throwCustomCrash(new Exception("mNowResources is null"));
            return super.getResources();
        }
    }

    @Override
    public Object getSystemService(String name) {
        // The inflater is cloned with this application as its context, so views it inflates
        // resolve resources and theme through these overrides. Other services return null instead
        // of passing on any Throwable.
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            LayoutInflater inflater = (LayoutInflater) super.getSystemService(name);
            return inflater.cloneInContext(this);
        }
        try {
            return super.getSystemService(name);
        } catch (Throwable e) {
            return null;
        }
    }

    public static synchronized void setCurrentResources(Resources resources) {
        sCurrentResources = resources;
    }

    public static synchronized Resources getCurrentResources() {
        return sCurrentResources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a separate current Resources object is updated, and it takes the configuration and
        // display metrics of mAppResources.
        if (getCurrentResources() != null && mAppResources != null && getCurrentResources() != mAppResources) {
            getCurrentResources().updateConfiguration(mAppResources.getConfiguration(), mAppResources.getDisplayMetrics());
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // super must run first, so the base context exists before the instance is handed to
        // ApplicationHolder and PluginContextWrapper.
        super.attachBaseContext(base);
        sInstance = this;
        ApplicationHolder.setApplication(this);
        PluginContextWrapper.attach(this);
        LOG.E("IreaderApi", "attachBaseContext");
    }

    public void initPluginManager(Application app) {
        // 初始化插件管理器
        PluginManager.getInstance().init(app);
    }

    public final void runOnMainThread(Runnable runnable) {
        // Off the main thread, the runnable is posted and runs later; on the main thread, it runs
        // at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public Resources.Theme getTheme() {
        // Locked on this, so two threads do not both swap resources. Only when the resources
        // object has changed since the last call are mResources and mTheme reset on both the base
        // context and this object. Nulling mTheme lets super.getTheme build a new theme from the
        // new resources.
        synchronized (this) {
            Resources nowResource = getResources();
            if (nowResource != null && mThemeResources != nowResource) {
                mThemeResources = nowResource;
                ReflectHelper.setField(getBaseContext(), "mResources", nowResource);
                ReflectHelper.setField(getBaseContext(), "mTheme", null);
                ReflectHelper.setField(this, "mResources", nowResource);
                ReflectHelper.setField(this, "mTheme", null);
            }
            return super.getTheme();
        }
    }

    @Override
    public AssetManager getAssets() {
        return getCurrentResources() != null ? getCurrentResources().getAssets() : super.getAssets();
    }

    @Override
    public ComponentName startService(Intent service) {
        ComponentName componentName = null;
        // A null intent gives null. If redirecting or starting throws, the intent's own component
        // is returned instead.
        try {
            componentName = (service == null ? null :
                super.startService(PluginServiceProxy.redirectIntent(this, service)));
            return componentName;
        } catch (Exception e) {
            return service.getComponent();
        }
    }

    @Override
    public boolean stopService(Intent service) {
        return super.stopService(PluginServiceProxy.redirectIntent(this, service));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(PluginServiceProxy.redirectIntent(this, service), conn, flags);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        // Before the real start, a new intent holding the original's extras, a hasComponent flag
        // and the action startActivity is broadcast through ActionManager. The other overload does
        // the same.
        Intent localIntent = new Intent();
        localIntent.putExtras(intent);
        localIntent.putExtra("hasComponent", intent.getComponent() != null);
        localIntent.setAction("startActivity");
        ActionManager.sendBroadcast(localIntent);

        super.startActivity(intent, options);
    }

    @Override
    public void startActivity(Intent intent) {
        Intent localIntent = new Intent();
        localIntent.putExtras(intent);
        localIntent.putExtra("hasComponent", intent.getComponent() != null);
        localIntent.setAction("startActivity");
        ActionManager.sendBroadcast(localIntent);

        super.startActivity(intent);
    }
    
    public void setPluginEnvironment(Resources resources, ClassLoader classLoader, String pluginPackageName) {
        this.mPluginResources = resources;
        this.mPluginClassLoader = classLoader;
        this.mPluginPackageName = pluginPackageName;
    }
    
    public ClassLoader getPluginClassLoader() {
        return mPluginClassLoader;
    }

    public Resources getPluginResources() {
        return mPluginResources;
    }

    public String getPluginPackageName() {
        String pluginPackageName = mPluginPackageName;
        // Falls back to the application's own package name while no plugin package is set.
        if (pluginPackageName == null) {
            pluginPackageName = getPackageName();
        }
        return pluginPackageName;
    }
}

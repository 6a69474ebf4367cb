package com.torbedor.iReader.app;

import android.content.ContextWrapper;

/**
 * The reader's context as a plug-in of the app it runs in. The reader's resources are in the app's resource table
 * (com.chaozh.iReaderFree.R is generated from it) and its classes in the app's class loader, so the plug-in's
 * resources and class loader are those of the context the reader's application part is attached to.
 */
public class PluginContextWrapper extends ContextWrapper {
    public PluginContextWrapper(IreaderApplication app) {
        super(app);
    }

    /**
     * On attach: the reader's application part takes its resources, as current resources, and its class loader
     * from the app's context.
     */
    public static void attach(IreaderApplication app) {
        // Taken from the base context, so this must follow attachBaseContext; before it the base
        // context is null.
        app.mAppResources = app.getBaseContext().getResources();
        // Set as current here, before init reads it back through getCurrentResources.
        IreaderApplication.setCurrentResources(app.mAppResources);
        app.mClassLoader = app.getBaseContext().getClassLoader();
    }

    /**
     * On create: the plug-in's environment is the reader's current resources, class loader and the app's package.
     */
    public static void init(IreaderApplication app) {
        // Reads the current resources set by attach, so it must run after attach.
        app.setPluginEnvironment(IreaderApplication.getCurrentResources(), app.getClassLoader(),
                app.getBaseContext().getPackageName());
    }
}

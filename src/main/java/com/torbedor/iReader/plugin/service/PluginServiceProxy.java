package com.torbedor.iReader.plugin.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Points the reader's service intents at the app it runs in: the reader's services are declared in the host app's
 * package, not in the reader's own (com.chaozh.iReaderFree).
 */
public class PluginServiceProxy {
    /**
     * A copy of the intent whose component, or package when it has none, is the context's package.
     */
    public static Intent redirectIntent(Context context, Intent intent) {
        // The caller's intent is left as it is; only the copy is redirected.
        Intent redirected = new Intent(intent);
        String hostPackage = context.getPackageName();
        ComponentName component = intent.getComponent();
        if (component != null) {
            // The class name is kept: the same service class, in the host's package.
            redirected.setComponent(new ComponentName(hostPackage, component.getClassName()));
        } else {
            // An implicit intent is limited to the host package, so only the host's own components
            // can match it.
            redirected.setPackage(hostPackage);
        }
        return redirected;
    }
}

// Stand-in for the NBS APM agent (com.networkbench.agent.impl), which can't be had here: it traces nothing.
package com.networkbench.agent.impl.background;

/**
 * Which screens are started, to tell foreground from background; the stand-in records nothing.
 */
public class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String name) {
    }

    public void activityStopped(String name) {
    }
}

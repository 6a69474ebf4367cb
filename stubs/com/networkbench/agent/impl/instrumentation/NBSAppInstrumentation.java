// Stand-in for the NBS APM agent (com.networkbench.agent.impl), which can't be had here: it traces nothing.
package com.networkbench.agent.impl.instrumentation;

/**
 * Activity lifecycle timing; the stand-in records nothing.
 */
public class NBSAppInstrumentation {
    public static void onPostCreateEvent(String name) {
    }

    public static void onPostResumeEvent(String name) {
    }

    public static void activityRestartBeginIns(String name) {
    }

    public static void activityRestartEndIns() {
    }

    public static void activityResumeBeginIns(String name) {
    }
}

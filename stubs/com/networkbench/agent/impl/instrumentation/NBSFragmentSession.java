// Stand-in for the NBS APM agent (com.networkbench.agent.impl), which can't be had here: it traces nothing.
package com.networkbench.agent.impl.instrumentation;

/**
 * Fragment visibility sessions; the stand-in records nothing.
 */
public class NBSFragmentSession {
    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    public void fragmentSessionStarted(String name) {
    }

    public void fragmentSessionStopped(String name, boolean visible) {
    }
}

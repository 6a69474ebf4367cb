// Stand-in for the NBS APM agent (com.networkbench.agent.impl), which can't be had here: it traces nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

/**
 * Brackets a user action so the agent could time it; the stand-in records nothing.
 */
public class NBSActionInstrumentation {
    public static void onClickEventEnter(View view, Object listener) {
    }

    public static void onClickEventExit() {
    }

    public static void onPageSelectedEnter(int position, Object listener) {
    }

    public static void onPageSelectedExit() {
    }

    public static void onItemClickEnter(View view, int position, Object listener) {
    }

    public static void onItemClickExit() {
    }
}

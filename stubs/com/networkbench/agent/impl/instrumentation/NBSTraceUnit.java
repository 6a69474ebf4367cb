// Stand-in for the NBS APM agent (com.networkbench.agent.impl), which can't be had here: it traces nothing.
package com.networkbench.agent.impl.instrumentation;

/**
 * A traced screen's trace; the stand-in keeps none.
 */
public class NBSTraceUnit {
}

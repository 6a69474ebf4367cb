// Stand-in for the NBS APM agent (com.networkbench.agent.impl), which can't be had here: it times no connection.
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

/**
 * Wraps a URL connection so the agent could time it; the stand-in hands the connection back as it is.
 */
public class NBSInstrumentation {
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}

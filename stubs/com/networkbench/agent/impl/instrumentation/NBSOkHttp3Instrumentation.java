// Stand-in for the NBS APM agent (com.networkbench.agent.impl), which can't be had here: the OkHttp wrappers build
// the client and make the call as OkHttp does, and time nothing.
package com.networkbench.agent.impl.instrumentation;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class NBSOkHttp3Instrumentation {
    public static OkHttpClient.Builder builderInit() {
        return new OkHttpClient.Builder();
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }
}

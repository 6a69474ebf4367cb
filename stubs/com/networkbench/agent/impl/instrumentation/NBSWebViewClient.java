// Stand-in for the NBS APM agent (com.networkbench.agent.impl), which can't be had here: the traced web view client
// is the plain WebViewClient and times nothing.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}

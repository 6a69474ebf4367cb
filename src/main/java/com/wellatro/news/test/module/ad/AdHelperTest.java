/*
 * Clickable test that passes the subclass's action() string to a new DebugCommandHandler on each
 * tap.
 */
package com.wellatro.news.test.module.ad;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wellatro.news.test.module.ClickableTest;

import unnamed.DebugCommandHandler;

@NBSInstrumented
public abstract class AdHelperTest extends ClickableTest {
    private static final long serialVersionUID = 2454055292120338713L;

    @Override
    protected void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The row's context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        DebugCommandHandler handler = new DebugCommandHandler((Activity) view.getContext());
        handler.handleDebugCommand(action());
        NBSActionInstrumentation.onClickEventExit();
    }

    abstract protected String action();
}

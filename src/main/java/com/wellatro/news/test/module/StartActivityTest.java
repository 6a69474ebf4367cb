/*
 * Clickable test that opens the activity described by createIntent, using the tapped view's
 * context.
 */
package com.wellatro.news.test.module;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class StartActivityTest extends ClickableTest {
    private static final long serialVersionUID = -4969250752377304869L;

    @Override
    protected void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Intent intent = createIntent(view.getContext());
        // createIntent may return null, in which case the tap does nothing.
        if (intent != null) {
            view.getContext().startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Called on every tap, so each launch gets a fresh intent.
     */
    abstract public Intent createIntent(Context context);
}

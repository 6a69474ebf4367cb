/*
 * Test entry shown as a single row with its name; tapping the row calls the subclass's onClick.
 */
package com.wellatro.news.test.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.wellatro.news.R;

public abstract class ClickableTest extends AbsTest {
    private static final long serialVersionUID = -5937610999156244668L;

    @Override
    public View provideContentView(Context context, ViewGroup container) {
        // attachToRoot is false, so the caller decides where the row is added; the container only
        // supplies layout params.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_guide_test, container, false);
        TextView descTextView = (TextView) contentView.findViewById(R.id.name_text_view);
        descTextView.setText(name());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The qualified call reaches the outer test's onClick; an unqualified
                // onClick(view) would call this listener again and recurse.
                ClickableTest.this.onClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return contentView;
    }

    protected abstract void onClick(View view);
}

/*
 * Test entry that draws its name as a label and places a subclass-built view in the frame below
 * it.
 */
package com.wellatro.news.test.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatro.news.R;

public abstract class LabelTest extends AbsTest {
    private static final long serialVersionUID = 7219014000036946976L;

    @Override
    public View provideContentView(Context context, ViewGroup container) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_label_test, container, false);
        TextView labelTextView = (TextView) contentView.findViewById(R.id.label_text_view);
        labelTextView.setText(name());
        FrameLayout containerView = (FrameLayout) contentView.findViewById(R.id.container_view);
        // The frame is passed as the container so the subclass can inflate against its layout
        // params; the returned view is then added here, so subclasses must not attach it
        // themselves.
        containerView.addView(provideContentViewUnderLabel(context, containerView));
        return contentView;
    }

    protected abstract View provideContentViewUnderLabel(Context context, ViewGroup container);
}

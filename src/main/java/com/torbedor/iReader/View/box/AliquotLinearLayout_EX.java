package com.torbedor.iReader.View.box;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.ui.extension.view.listener.IMenuListener;

import java.util.List;

/**
 * A row of menu items in equal parts, each a white word, for a dark bar, that tells its listener of a click.
 */
public class AliquotLinearLayout_EX extends LinearLayout {
    private IMenuListener mListener;

    public AliquotLinearLayout_EX(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Shows the items, each with the padding (pixels) around its word, bold when asked.
     */
    public void setMenuItems(List<IMenu> items, int padding, boolean bold) {
        // Old items are removed first, so a second call replaces the row instead of adding to it.
        removeAllViews();
        for (final IMenu item : items) {
            TextView view = new TextView(getContext());
            view.setText(item.mName);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(getResources().getColor(R.color.white));
            view.setPadding(padding, padding, padding, padding);
            view.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after the items still gets
                    // clicks, and with none set clicks are ignored.
                    if (mListener != null) {
                        mListener.onClick(item);
                    }
                }
            });
            // Width 0 with weight 1 gives each item an equal share, e.g. four items take a quarter
            // of the row each.
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setMenuListener(IMenuListener listener) {
        mListener = listener;
    }
}

/*
 * Builds a label and a small spinner, stacked centred in a frame. The view's selected flag picks
 * the label, text colour and background through showState, which setSelected re-runs on every
 * change. A click goes to the listener method for the state at the moment of the click. Callers
 * show the spinner with start while work is pending, then clear it with stopLoading or
 * stopLoadingAndToggle.
 */
package com.wellatro.customwidgets.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.news.R;

/**
 * A follow button with two states, selected (followed) and not, each with its own label and background,
 * that shows a spinner in place of its label while loading.
 */
public class YdProgressButton extends FrameLayout {
    private TextView labelView;
    private ProgressBar progressBar;
    private OnButtonClickListener buttonClickListener;

    public interface OnButtonClickListener {
        void onClickInSelectedState(View view);

        void onClickInUnSelectedState(View view);
    }

    public YdProgressButton(Context context) {
        super(context);
        init(context);
    }

    public YdProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YdProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        // The label and the spinner share the same centred slot, so only their visibility decides
        // which one shows.
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Making the frame clickable lets taps reach performClick even when no OnClickListener is
        // set.
        setClickable(true);
        // Renders the starting state, which is unselected because nothing has selected the view
        // yet.
        showState();
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;
    }

    /**
     * Shows the spinner in place of the label.
     */
    public void start() {
        // INVISIBLE rather than GONE keeps the label's space in the layout, so the wrap-content
        // button keeps its size while the spinner shows.
        labelView.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
    }

    public void stopLoading() {
        progressBar.setVisibility(GONE);
        labelView.setVisibility(VISIBLE);
    }

    public void stopLoadingAndToggle() {
        stopLoading();
        // The overridden setSelected re-runs showState, so the label and background flip together
        // with the flag.
        setSelected(!isSelected());
    }

    public boolean getSelectedState() {
        return isSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        showState();
    }

    /**
     * A click goes to the click listener, then to the button listener's method for the current state.
     */
    @Override
    public boolean performClick() {
        // Runs any OnClickListener first, so a listener that changes the selected state here
        // decides which button-listener method is called below.
        boolean handled = super.performClick();
        if (buttonClickListener != null) {
            if (isSelected()) {
                buttonClickListener.onClickInSelectedState(this);
            } else {
                buttonClickListener.onClickInUnSelectedState(this);
            }
            // A button listener counts as handling the click even if no OnClickListener ran.
            handled = true;
        }
        return handled;
    }

    private void showState() {
        boolean selected = isSelected();
        labelView.setText(selected ? R.string.yd_progress_button_selected : R.string.yd_progress_button_unselected);
        labelView.setTextColor(getResources().getColor(selected ? R.color.yd_progress_button_text_selected : R.color.yd_progress_button_text));
        // Selected (followed) gets the plain background; unselected gets the primary one.
        setBackgroundResource(selected ? R.drawable.button_plain_bg : R.drawable.button_primary_bg);
    }
}

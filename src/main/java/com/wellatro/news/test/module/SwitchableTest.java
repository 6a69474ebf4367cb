/*
 * Test row with a name and an on/off switch: the switch starts at checkedInitially() and each
 * toggle is forwarded to onCheckChange. The views are kept in transient fields, so they are null
 * after deserialization until the view is built again.
 */
package com.wellatro.news.test.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdSwitchButton;
import com.wellatro.news.R;

public abstract class SwitchableTest extends AbsTest {
    private static final long serialVersionUID = -5866495054201720625L;
    private transient TextView mNameTextView;
    public transient YdSwitchButton mSwitchButton;

    @Override
    public View provideContentView(Context context, ViewGroup container) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_switch_test, container, false);
        mNameTextView = (TextView) contentView.findViewById(R.id.name_text_view);
        mNameTextView.setText(name());

        mSwitchButton = (YdSwitchButton) contentView.findViewById(R.id.switch_button);
        // setChecked runs before the listener is attached, so setting the initial state does not
        // call onCheckChange.
        mSwitchButton.setChecked(checkedInitially());
        mSwitchButton.setOnCheckedChangeListener(new YdSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(YdSwitchButton yd, boolean isChecked) {
                onCheckChange(yd, isChecked);
            }
        });
        return contentView;
    }

    protected boolean checkedInitially() {
        return false;
    }

    abstract protected void onCheckChange(YdSwitchButton yd, boolean isChecked);

    /**
     * Returns false before the view has been built, while mSwitchButton is still null.
     */
    protected boolean isChecked() {
        if (mSwitchButton != null) {
            return mSwitchButton.isChecked();
        }
        return false;
    }

    /**
     * Refreshes the label from name(); provideContentView must have run first.
     */
    protected void invalidName() {
        mNameTextView.setText(name());
    }
}

package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * AppBarLayout's own behaviour (the header scrolls off with the content and back) taken as a raw type, so that a
 * behaviour outside this package, where its base is not visible, gets its child as a plain View.
 */
@SuppressWarnings("rawtypes")
public class RawAppBarBehavior extends AppBarLayout.BaseBehavior {
    public RawAppBarBehavior() {
    }

    /**
     * A behaviour named in a layout's XML is inflated through this constructor.
     */
    public RawAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

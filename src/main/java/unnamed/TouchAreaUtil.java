package unnamed;

import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Makes a small view easier to tap by letting its parent pass it the touches around it.
 */
public class TouchAreaUtil {

    /**
     * Grows the view's touch area by the given pixels on each side. The area follows the view each
     * time it is laid out. It replaces any other touch delegate of the parent, and takes no touches
     * while the view is not visible.
     */
    public static void expandTouchArea(final View view, final int left, final int top, final int right, final int bottom) {
        // Set again on each layout, since the hit rect moves with the view.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
                setDelegate(view, left, top, right, bottom);
            }
        });
        // A view that is already laid out may not lay out again soon, so the area is set now.
        if (ViewCompat.isLaidOut(view)) {
            setDelegate(view, left, top, right, bottom);
        }
    }

    static void setDelegate(final View view, int left, int top, int right, int bottom) {
        // A detached view has no parent view to take the delegate.
        if (!(view.getParent() instanceof View)) {
            return;
        }
        Rect area = new Rect();
        // The hit rect is in the parent's coordinates, as the delegate needs.
        view.getHitRect(area);
        area.left -= left;
        area.top -= top;
        area.right += right;
        area.bottom += bottom;
        ((View) view.getParent()).setTouchDelegate(new TouchDelegate(area, view) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Invisible and gone views take no touches through the delegate.
                return view.getVisibility() == View.VISIBLE && super.onTouchEvent(event);
            }
        });
    }
}

/*
 * Turns three lifecycle callbacks into single show/hide transitions: onResume and onPause set the
 * resumed flag, onHiddenChanged relies on isHidden, and each then recomputes whether the fragment
 * is shown.
 */
package unnamed;

import android.support.v4.app.Fragment;

/**
 * The app's fragment. onShow and onHide bracket the time the fragment is resumed and not hidden.
 */
public class BaseFragment extends Fragment {
    private boolean resumed;
    private boolean shown;

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updateShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updateShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateShown();
    }

    private void updateShown() {
        boolean nowShown = resumed && !isHidden();
        // Only a change fires a callback: a fragment paused while hidden was already not shown, so
        // it gets no second onHide.
        if (nowShown != shown) {
            shown = nowShown;
            if (nowShown) {
                onShow();
            } else {
                onHide();
            }
        }
    }

    protected void onShow() {
    }

    protected void onHide() {
    }
}

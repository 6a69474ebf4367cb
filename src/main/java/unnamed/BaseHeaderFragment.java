/*
 * Gives subclasses one helper that inflates a layout as the fragment's view.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment whose view is a layout.
 */
public class BaseHeaderFragment extends Fragment {

    protected View inflateView(LayoutInflater inflater, ViewGroup container, int layoutId) {
        // False: the container only supplies layout params; the fragment manager attaches the
        // returned view itself.
        return inflater.inflate(layoutId, container, false);
    }
}

package unnamed;

import android.support.v4.app.Fragment;

/**
 * Implemented by a host that is told which tab fragment is selected.
 */
public interface MainTabHost {
    void setSelectedFragment(Fragment fragment);
}

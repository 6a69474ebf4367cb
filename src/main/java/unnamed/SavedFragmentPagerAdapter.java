/*
 * FragmentPagerAdapter calls getItem only when it holds no fragment for a position, and here that
 * call asks createFragment2. setPrimaryItem records the fragment the pager shows, so
 * getCurrentFragment stays null until the pager first sets a primary item.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * A fragment pager that keeps the page it shows; a subclass makes each page's fragment.
 */
public abstract class SavedFragmentPagerAdapter extends FragmentPagerAdapter {
    private Fragment currentFragment;

    public SavedFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract Fragment createFragment2(int position);

    @Override
    public Fragment getItem(int position) {
        return createFragment2(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast holds because FragmentPagerAdapter's instantiateItem hands back Fragments as
        // the page objects.
        currentFragment = (Fragment) object;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}

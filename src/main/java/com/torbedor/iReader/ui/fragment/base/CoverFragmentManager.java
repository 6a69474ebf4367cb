package com.torbedor.iReader.ui.fragment.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages covering a screen: its fragments that are reader pages (BaseFragment), the last added on top.
 */
public class CoverFragmentManager {
    private final FragmentActivity mActivity;

    public CoverFragmentManager(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * The page at the index counted from the top (0 is the top one), or null.
     */
    public BaseFragment getFragmentByLastIndex(int index) {
        // Fragments not added are skipped, so a page being removed isn't counted.
        List<BaseFragment> pages = new ArrayList<>();
        for (Fragment fragment : mActivity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && fragment.isAdded()) {
                pages.add((BaseFragment) fragment);
            }
        }
        // With three pages, index 0 gives the last one and index 2 the first. Index 3 or a
        // negative index gives null.
        int position = pages.size() - 1 - index;
        return position >= 0 && position < pages.size() ? pages.get(position) : null;
    }
}

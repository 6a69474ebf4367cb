package com.torbedor.iReader.ui.fragment.base;

import android.support.v4.app.Fragment;

import com.torbedor.iReader.ui.view.FloatViewGroup;

/**
 * The reader's pages.
 */
public class BaseFragment extends Fragment {
    /**
     * The view floating over the page, if it has one.
     */
    public FloatViewGroup mFloatView;

    /**
     * The key of this page among the pages of its class: its tag, else its class name.
     */
    public String getFragmentKey() {
        return getTag() != null ? getTag() : getClass().getName();
    }
}

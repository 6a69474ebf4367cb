package com.torbedor.iReader.ui.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.read.Book.BookContext;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;
import java.util.List;

import unnamed.ModeListener;

/**
 * The reading screen's chapter-list window: the book's name, a tab for each of its pages (bookmarks, notes,
 * catalogue), the pages, and a bottom action for the page shown: exporting the notes on the notes page (mode 1),
 * downloading the whole book on the catalogue page (mode 2).
 */
public class WindowUIChapList extends LinearLayout {
    /**
     * Asked to show again which chapters are on the device, when the catalogue page shows.
     */
    public interface InvalidateChapCacheProgress {
        void invalidate();
    }

    /**
     * Indexed by page: 0 hides the button, 1 is the notes export, 2 downloads everything; pages
     * past the end also hide it.
     */
    private static final int[] BOTTOM_ACTIONS = {0, R.string.cloud_my_notebook_edit_daochu, R.string.chap_download_all};

    /**
     * Whether the window leaves no room for the status bar at its top, or for the navigation bar at its bottom.
     */
    public boolean noPaddingTop;
    /**
     * Both flags are read only in onAttachedToWindow, so set them before the window is shown.
     */
    public boolean noPaddingBottom;

    private final TextView mName;
    private final LinearLayout mTabs;
    private final ViewPager mPager;
    private final Button mBottom;
    private final List<View> mPages = new ArrayList<View>();
    private int mFontColor;
    private ModeListener mModeListener;
    private InvalidateChapCacheProgress mCacheProgress;
    private ListenerWindowStatus mStatusListener;

    public WindowUIChapList(Activity activity, BookContext book, int width, int height) {
        super(activity);
        setOrientation(VERTICAL);
        // Being clickable, the window takes the taps so they don't reach the page below.
        setClickable(true);
        // LEFT gravity pins the window to the left edge of a FrameLayout parent.
        setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.LEFT));
        inflate(activity, R.layout.window_chap_list, this);
        mName = (TextView) findViewById(R.id.chap_list_name);
        mTabs = (LinearLayout) findViewById(R.id.chap_list_tabs);
        mPager = (ViewPager) findViewById(R.id.chap_list_pager);
        mBottom = (Button) findViewById(R.id.chap_list_bottom);
        mPager.setAdapter(new PagesAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        mBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModeListener != null) {
                    // The page index is the mode: 1 exports the notes, 2 downloads the book. On
                    // page 0 the button is hidden.
                    mModeListener.onModeChange(mPager.getCurrentItem());
                }
            }
        });
    }

    /**
     * The given views replace any earlier pages and keep their order.
     */
    public void setPagers(List<View> pages) {
        mPages.clear();
        mPages.addAll(pages);
        mPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * The window's colours (those of the page), on the background picture when a path is given.
     */
    public void initShowInfor(int bgColor, int fontColor, String bgImgPath) {
        mFontColor = fontColor;
        setBackgroundColor(bgColor);
        if (!TextUtils.isEmpty(bgImgPath)) {
            // A background picture replaces the colour set just above.
            setBackground(new BitmapDrawable(getResources(), bgImgPath));
        }
        mName.setTextColor(fontColor);
    }

    /**
     * A tab for each page, named by the strings; a tap shows its page.
     */
    public void intTab(int[] names) {
        mTabs.removeAllViews();
        for (int i = 0; i < names.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(names[i]);
            tab.setGravity(Gravity.CENTER);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 shares the strip equally among the tabs.
            mTabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Colours the current tab now, because no page-change event fires for it.
        showTab(mPager.getCurrentItem());
    }

    public void setBookName(String name) {
        mName.setText(name);
    }

    public void setOnBottomClickListener(ModeListener modeListener, InvalidateChapCacheProgress cacheProgress) {
        mModeListener = modeListener;
        mCacheProgress = cacheProgress;
    }

    public void setListenerWindowStatus(ListenerWindowStatus listener) {
        mStatusListener = listener;
    }

    /**
     * Shows the pages' lists again.
     */
    public void notifyDataSetChanged() {
        mPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * Shows how far the book's download has come on the bottom action.
     */
    public void showProgress(int percent) {
        // The label stays until showTab sets the action's text again.
        mBottom.setText(getResources().getString(R.string.chap_downloading, percent));
    }

    /**
     * Takes the window off the screen.
     */
    public void close() {
        // The window leaves its parent before the listener is told, so the listener sees it gone.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (mStatusListener != null) {
            mStatusListener.onClosed();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The id is 0 when the platform has no such dimension; then there is no bottom padding.
        int navigationBar = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // Worked out on each attach, so a change to the flags counts only from the next attach.
        setPadding(0, noPaddingTop ? 0 : Util.getStatusBarHeight(), 0,
                noPaddingBottom || navigationBar == 0 ? 0 : getResources().getDimensionPixelSize(navigationBar));
    }

    private void showTab(int index) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(i == index ? getResources()
                    .getColor(R.color.color_common_text_accent) : mFontColor);
        }
        int action = index < BOTTOM_ACTIONS.length ? BOTTOM_ACTIONS[index] : 0;
        mBottom.setVisibility(action == 0 ? GONE : VISIBLE);
        if (action != 0) {
            mBottom.setText(action);
        }
        // Page 2, the catalogue, asks again which chapters are on the device each time it shows.
        if (index == 2 && mCacheProgress != null) {
            mCacheProgress.invalidate();
        }
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is its own key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = mPages.get(position);
            // Adding a view that already has a parent throws, so a page that is still attached is
            // not added again.
            if (page.getParent() == null) {
                container.addView(page);
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

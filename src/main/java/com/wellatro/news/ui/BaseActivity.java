package com.wellatro.news.ui;

/**
 * A screen whose swipe-back can be turned off; one without it closes with no exit animation.
 */
public class BaseActivity extends HipuBaseAppCompatActivity {
    private boolean swipeBackEnable = true;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean shouldForbidSwipeBack() {
        return !swipeBackEnable;
    }
}

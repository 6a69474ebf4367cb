package com.torbedor.iReader.read.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.torbedor.iReader.app.ui.ActivityBase;

/**
 * The reading screen, opened by BookBrowserEntrance with the book's extras: its page (BookBrowserFragment), which
 * takes the screen's keys and its messages about the book.
 */
public class Activity_BookBrowser_TXT extends ActivityBase {
    /**
     * Set when a book is being opened from a screen message (HandlerMessageHelper, message 110).
     */
    public static boolean i;

    BookBrowserFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the fragment manager already holds the page; adding another would stack
        // two pages.
        mFragment = (BookBrowserFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (mFragment == null) {
            mFragment = new BookBrowserFragment();
            mFragment.setArguments(getIntent().getExtras());
            // commitNow adds the page at once, so it is in place before onCreate returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, mFragment).commitNow();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page gets the keys first. Keys it doesn't handle go to the default handling, such as
        // back.
        return mFragment.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every screen message goes to the page; one it doesn't know returns false.
        return mFragment.handleMessage(msg);
    }
}

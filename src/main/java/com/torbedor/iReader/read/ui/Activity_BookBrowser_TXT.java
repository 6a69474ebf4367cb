package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.ui.ActivityBase;

/**
 * The reading screen, opened by BookBrowserEntrance with the book's extras. Area reading brings its page views.
 */
public class Activity_BookBrowser_TXT extends ActivityBase {
    /**
     * Set when a book is being opened from a screen message (HandlerMessageHelper, message 110).
     */
    public static boolean i;
}

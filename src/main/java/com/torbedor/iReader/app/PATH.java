package com.torbedor.iReader.app;

import com.torbedor.iReader.tools.FILE;

/**
 * The reader's folders.
 */
public class PATH {
    /**
     * The reader's cache folder, ending in "/".
     */
    public static String getCacheDir() {
        return APP.getAppContext().getCacheDir().getAbsolutePath() + "/";
    }

    /**
     * The folder of the shelf's cover images, ending in "/".
     */
    public static String getCoverDir() {
        return getCacheDir() + "covers/";
    }

    /**
     * Where the cover of the book file is kept: its name in the cover folder, as "abc.jpg" for "/books/abc.epub".
     */
    public static String getBookCoverPath(String bookPath) {
        return getCoverDir() + FILE.getNameNoPostfix(bookPath) + ".jpg";
    }
}

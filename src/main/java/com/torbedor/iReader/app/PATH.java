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
        // The absolute path has no trailing "/", so one is added for the names joined after it.
        return APP.getAppContext().getCacheDir().getAbsolutePath() + "/";
    }

    /**
     * The folder of the shelf's cover images, ending in "/".
     */
    public static String getCoverDir() {
        return getCacheDir() + "covers/";
    }

    /**
     * The reader's own folder ("iReader/" in the app's files), ending in "/".
     */
    public static String getWorkDir() {
        return APP.getAppContext().getFilesDir().getAbsolutePath() + "/iReader/";
    }

    /**
     * The folder the reader's notes are exported to, ending in "/".
     */
    public static String getNoteBook() {
        return getWorkDir() + "NoteBook/";
    }

    /**
     * Where the user's avatar of the name is kept: "head/<name>" in the reader's folder.
     */
    public static String getUsrHeadPicPath(String name) {
        return getWorkDir() + "head/" + name;
    }

    /**
     * The folder of the chapters downloaded from the server, ending in "/".
     */
    public static String getChapDir() {
        return getWorkDir() + "chap/";
    }

    /**
     * Where the chapter of the server's book is kept: "<book id>_<chapter number, from 1>.chp" in the chapter folder.
     */
    public static String getChapPathName(int bookId, int chapter) {
        // Example: book 1234, chapter 5 gives "<chapter folder>1234_5.chp".
        return getChapDir() + bookId + "_" + chapter + CHAP_EXT;
    }

    private static final String CHAP_EXT = ".chp";

    /**
     * Whether the path is that of a downloaded chapter (getChapPathName).
     */
    public static boolean isChapPathName(String path) {
        // The ".chp" ending is not enough: the name must also start with a positive number before
        // '_', so "abc_1.chp" and "0_1.chp" fail.
        return path != null && path.endsWith(CHAP_EXT) && getBookIDByChapPathName(path) > 0;
    }

    /**
     * The server's book id in the chapter's path (getChapPathName), or 0.
     */
    public static int getBookIDByChapPathName(String path) {
        String name = FILE.getNameNoPostfix(path);
        try {
            // A name with no '_' makes indexOf -1 and substring throw; a non-number throws
            // NumberFormatException. Both end in 0.
            return Integer.parseInt(name.substring(0, name.indexOf('_')));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Where the cover of the book file is kept: its name in the cover folder, as "abc.jpg" for "/books/abc.epub".
     */
    public static String getBookCoverPath(String bookPath) {
        return getCoverDir() + FILE.getNameNoPostfix(bookPath) + ".jpg";
    }
}

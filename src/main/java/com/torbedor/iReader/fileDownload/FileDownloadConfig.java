package com.torbedor.iReader.fileDownload;

import com.torbedor.iReader.app.PATH;

/**
 * Where the reader's downloads are kept.
 */
public class FileDownloadConfig {
    /**
     * Where the icon (cover image) downloaded from the URL is kept: the cover folder, named by the URL's hash code.
     */
    public static String getDownloadFullIconPathHashCode(String url) {
        // Named by the hash alone, with no extension; a negative hash code gives a name that
        // starts with '-'.
        return PATH.getCoverDir() + url.hashCode();
    }
}

// Stand-in for the reader's reading engine (see JNI.core): a gallery of pictures in a book's page.
package com.torbedor.iReader.JNI.engine;

import java.util.List;

public class JNIGalleryImageInfo {
    private final List<String> mImages;
    private final List<String> mMainTitles;
    private final List<String> mSubTitles;

    public JNIGalleryImageInfo(List<String> images, List<String> mainTitles, List<String> subTitles) {
        mImages = images;
        mMainTitles = mainTitles;
        mSubTitles = subTitles;
    }

    /**
     * The pictures' resource names (JNI.core.createResStream).
     */
    public List<String> getGalleryImages() {
        return mImages;
    }

    /**
     * Each picture's title ("" when it has none).
     */
    public List<String> getGalleryMainTitles() {
        return mMainTitles;
    }

    /**
     * Each picture's caption ("" when it has none).
     */
    public List<String> getGallerySubTitles() {
        return mSubTitles;
    }
}

/*
 * Holds the picture type of a gallery: the outer class has no members of its own, only the nested
 * serializable ImageEntry pairing an image with its description.
 */
package com.wellatro.news.ui.newslist.data;

import java.io.Serializable;

/**
 * A gallery of pictures.
 */
public class PictureGalleryCard {

    /**
     * One picture with its description.
     */
    public static class ImageEntry implements Serializable {
        private static final long serialVersionUID = 1L;

        public String image;
        public String description;

        public ImageEntry(String image, String description) {
            this.image = image;
            this.description = description;
        }
    }
}

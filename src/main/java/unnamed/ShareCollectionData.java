package unnamed;

import com.wellatro.share2.YdShareDataType;

import java.util.ArrayList;

/**
 * Share data for QZone: a title, a link, a summary and pictures (URLs, or local paths for an IMAGE share).
 */
public class ShareCollectionData extends ShareCardData {
    /**
     * Holds the caller's list itself, not a copy. SharePanel passes an empty list when the card
     * has no picture.
     */
    private final ArrayList<String> images;

    public ShareCollectionData(YdShareDataType dataType, String title, String link, String summary,
                               ArrayList<String> images) {
        super(dataType, title, link, summary);
        this.images = images;
    }

    public ArrayList<String> getImages() {
        return images;
    }
}

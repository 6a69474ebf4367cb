package unnamed;

import com.wellatro.share2.YdShareDataType;

/**
 * Share data of a title, a link and a summary (the system chooser).
 */
public class ShareCardData extends ShareSimpleData {
    /**
     * May be null: SharePanel passes null for a card that is not a ContentCard.
     */
    private final String summary;

    public ShareCardData(YdShareDataType dataType, String title, String link, String summary) {
        super(dataType, title, link);
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }
}

package unnamed;

import com.wellatro.share2.YdShareDataType;

/**
 * Share data of a title and a link (the note app).
 */
public class ShareSimpleData extends ShareTitleData {
    private final String link;

    /**
     * ShareLinkData, ShareCardData and ShareMediaData build on this class, so each of them carries
     * the link.
     */
    public ShareSimpleData(YdShareDataType dataType, String title, String link) {
        super(dataType, title);
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}

package unnamed;

import com.wellatro.share2.YdShareDataType;

/**
 * Share data of a title and a link for mail.
 */
public class ShareLinkData extends ShareSimpleData {
    /**
     * Adds no field to ShareSimpleData. SharePanel builds it for MAIL.
     */
    public ShareLinkData(YdShareDataType dataType, String title, String link) {
        super(dataType, title, link);
    }
}

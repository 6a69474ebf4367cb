package unnamed;

import com.wellatro.share2.YdShareDataType;

/**
 * Share data of a title, a link and a summary for the poster app.
 */
public class SharePosterData extends ShareCardData {
    /**
     * Adds no field to ShareCardData. SharePanel builds it for XINMEITONG.
     */
    public SharePosterData(YdShareDataType dataType, String title, String link, String summary) {
        super(dataType, title, link, summary);
    }
}

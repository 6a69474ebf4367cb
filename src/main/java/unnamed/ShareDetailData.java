package unnamed;

import com.wellatro.share2.YdShareDataType;

/**
 * Share data for Weibo: the summary is the local picture's path for an IMAGE share, and the subtitle the Weibo
 * access token.
 */
public class ShareDetailData extends ShareCardData {
    /**
     * Null when the user is signed out or has no Weibo token; see SharePanel.buildData.
     */
    private final String subtitle;

    public ShareDetailData(YdShareDataType dataType, String title, String link, String summary, String subtitle) {
        super(dataType, title, link, summary);
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }
}

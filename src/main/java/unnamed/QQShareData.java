package unnamed;

import com.wellatro.share2.YdShareDataType;

/**
 * Share data for QQ: a title, a summary, the link it opens (target URL) and its picture, by URL or local path.
 */
public class QQShareData extends ShareCardData {
    private final String imageUrl;
    private final String imageLocalUrl;

    public QQShareData(YdShareDataType dataType, String title, String targetUrl, String summary, String imageUrl,
                       String imageLocalUrl) {
        super(dataType, title, targetUrl, summary);
        // Both image fields are kept as passed; either may be the one given.
        this.imageUrl = imageUrl;
        this.imageLocalUrl = imageLocalUrl;
    }

    public String getTargetUrl() {
        // The target URL is the link ShareCardData keeps; there is no separate field for it.
        return getLink();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageLocalUrl() {
        return imageLocalUrl;
    }
}

package unnamed;

/**
 * The app's ids at the share and sign-in parties, under the getter names the code reads them by: getThumbUrl the
 * WeChat app id, getShareText its app secret, getExtra the state a WeChat sign-in carries, getUrl the QQ app id,
 * getWeiboAppKey the Weibo app key.
 */
public class ShareConfig {
    private final String thumbUrl;
    private final String shareText;
    private final String extra;
    private final String url;
    private final String weiboAppKey;

    public ShareConfig(String thumbUrl, String shareText, String extra, String url, String weiboAppKey) {
        this.thumbUrl = thumbUrl;
        this.shareText = shareText;
        this.extra = extra;
        this.url = url;
        this.weiboAppKey = weiboAppKey;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getShareText() {
        return shareText;
    }

    public String getExtra() {
        return extra;
    }

    public String getUrl() {
        return url;
    }

    public String getWeiboAppKey() {
        return weiboAppKey;
    }
}

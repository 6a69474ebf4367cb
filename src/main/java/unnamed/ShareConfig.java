package unnamed;

/**
 * What the share handlers need of the app, under the getter names they call: the app's ids at QQ (getUrl), DingTalk
 * (getSummary), WeChat (getThumbUrl) and Weibo (getWeiboAppKey), the site that relative links are on (getTitle), the
 * picture Weibo gets for a link it cannot show (getDefaultImageUrl) and the default thumbnail (getType, a drawable).
 */
public class ShareConfig {
    private final String qqAppId;
    private final String dingTalkAppId;
    private final String weChatAppId;
    private final String weiboAppKey;
    private final String linkHost;
    private final String defaultImage;
    private final int thumbnail;

    public ShareConfig(String qqAppId, String dingTalkAppId, String weChatAppId, String weiboAppKey, String linkHost,
                       String defaultImage, int thumbnail) {
        this.qqAppId = qqAppId;
        this.dingTalkAppId = dingTalkAppId;
        this.weChatAppId = weChatAppId;
        this.weiboAppKey = weiboAppKey;
        this.linkHost = linkHost;
        this.defaultImage = defaultImage;
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return qqAppId;
    }

    public String getSummary() {
        return dingTalkAppId;
    }

    public String getThumbUrl() {
        return weChatAppId;
    }

    public String getWeiboAppKey() {
        return weiboAppKey;
    }

    public String getTitle() {
        return linkHost;
    }

    /**
     * The default picture on the image host.
     */
    public String getDefaultImageUrl() {
        return ImageUrlBuilder.buildUrl(PlaceholderOptions.builder().setUrl(defaultImage).setFullUrl(true).build());
    }

    public int getType() {
        return thumbnail;
    }
}

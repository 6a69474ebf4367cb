package unnamed;

/**
 * What the share and sign-in code needs of the app, under the getter names it calls: the app's ids at QQ (getUrl),
 * DingTalk (getSummary), WeChat (getThumbUrl, with its app secret getShareText and the state a WeChat sign-in carries,
 * getExtra) and Weibo (getWeiboAppKey), the site that relative links are on (getTitle), the picture Weibo gets for a
 * link it cannot show (getDefaultImageUrl) and the default thumbnail (getType, a drawable).
 */
public class ShareConfig {
    private final String qqAppId;
    private final String dingTalkAppId;
    private final String weChatAppId;
    private final String weiboAppKey;
    private final String linkHost;
    private final String defaultImage;
    /**
     * A drawable resource id, not a colour or a size.
     */
    private final int thumbnail;
    private final String weChatSecret;
    private final String weChatState;

    /**
     * Argument order matters: every parameter except thumbnail is a String, so the compiler cannot
     * catch two of them swapped.
     */
    public ShareConfig(String qqAppId, String dingTalkAppId, String weChatAppId, String weiboAppKey, String linkHost,
                       String defaultImage, int thumbnail, String weChatSecret, String weChatState) {
        this.qqAppId = qqAppId;
        this.dingTalkAppId = dingTalkAppId;
        this.weChatAppId = weChatAppId;
        this.weiboAppKey = weiboAppKey;
        this.linkHost = linkHost;
        this.defaultImage = defaultImage;
        this.thumbnail = thumbnail;
        this.weChatSecret = weChatSecret;
        this.weChatState = weChatState;
    }

    /**
     * Named getShareText only because callers ask for it under that name; it returns the WeChat
     * app secret.
     */
    public String getShareText() {
        return weChatSecret;
    }

    public String getExtra() {
        return weChatState;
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
        // Built anew on each call from the defaultImage value, as a full URL on the image host.
        return ImageUrlBuilder.buildUrl(PlaceholderOptions.builder().setUrl(defaultImage).setFullUrl(true).build());
    }

    public int getType() {
        return thumbnail;
    }
}

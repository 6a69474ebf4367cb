package com.wellatro.ad;

/**
 * The templates of the ads inside an article's page: whether the ad plays a video and whether it downloads an app.
 */
public enum ContentAdType {
    /**
     * The picture ad at the article's top.
     */
    AD_TP_107(107, false, false),
    /**
     * Template 127 plays a video but downloads nothing; 141 does both.
     */
    AD_TP_127(127, true, false),
    AD_TP_141(141, true, true);

    public final int template;
    private final boolean video;
    private final boolean download;

    ContentAdType(int template, boolean video, boolean download) {
        this.template = template;
        this.video = video;
        this.download = download;
    }

    /**
     * A template with no constant here, such as 0, counts as not a video.
     */
    public static boolean isVideoAd(int template) {
        ContentAdType type = of(template);
        return type != null && type.video;
    }

    public static boolean isSupportDownload(int template) {
        ContentAdType type = of(template);
        return type != null && type.download;
    }

    /**
     * A linear scan over the three constants; null for an unknown template, which both checks read
     * as false.
     */
    private static ContentAdType of(int template) {
        for (ContentAdType type : values()) {
            if (type.template == template) {
                return type;
            }
        }
        return null;
    }
}

package com.wellatro.ad;

/**
 * The templates of the ads played before or inside a video, all of them videos; some download an app.
 */
public enum VideoInsertAdType {
    AD_TP_7(7, false),
    AD_TP_41(41, false),
    AD_TP_63(63, false),
    /**
     * Only 207 and 241 download an app.
     */
    AD_TP_207(207, true),
    AD_TP_241(241, true);

    public final int template;
    private final boolean download;

    VideoInsertAdType(int template, boolean download) {
        this.template = template;
        this.download = download;
    }

    /**
     * Every constant is a video ad, so any known template answers true and an unknown one false.
     */
    public static boolean isVideoAd(int template) {
        return of(template) != null;
    }

    public static boolean isSupportDownload(int template) {
        VideoInsertAdType type = of(template);
        return type != null && type.download;
    }

    /**
     * Null for a template with no constant; callers turn that into false.
     */
    private static VideoInsertAdType of(int template) {
        for (VideoInsertAdType type : values()) {
            if (type.template == template) {
                return type;
            }
        }
        return null;
    }
}

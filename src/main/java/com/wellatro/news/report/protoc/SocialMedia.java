/*
 * Names int codes for share or source channels as source-retention constants, which vanish at
 * runtime and are inlined wherever they are read. Values run from SOCIAL_UNKNOWN at 0 to DINGDING
 * at 25; 10 and 20 are not assigned.
 */
package com.wellatro.news.report.protoc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SocialMedia {
    public static final int CHANNEL_CO = 13;
    public static final int COPY_URL = 18;
    public static final int CO_SHARE = 22;
    public static final int DINGDING = 25;
    public static final int EMAIL = 5;
    public static final int EVERNOTE = 19;
    public static final int FEEDS = 11;
    public static final int MARKET_PROMOTION = 12;
    public static final int MI_LIAO = 7;
    public static final int NEW_MEDIA = 24;
    public static final int OTHER = 17;
    public static final int QQ = 2;
    public static final int QQ_SPACE = 3;
    public static final int QQ_WEIBO = 6;
    public static final int SEARCH = 15;
    public static final int SMS = 8;
    public static final int SMS_PUSH = 21;
    /**
     * Zero is the default of an unassigned int, so an unset value reads as unknown.
     */
    public static final int SOCIAL_UNKNOWN = 0;
    public static final int THIRD_PARTY = 16;
    public static final int WEBAPP = 14;
    public static final int WEB_HOME_PAGE = 23;
    public static final int WEIBO = 4;
    public static final int WEIXIN_FRIENDS = 1;
    public static final int WEIXIN_MOMENTS = 9;
}

/*
 * Names the integer codes for pages, from 0 for unknown up to 46 with no gaps. The annotation is
 * kept only in source, so it is dropped at compile time and cannot be read by reflection. The
 * constants are compile-time values inlined into any code that uses them, so changing one needs
 * those callers recompiled. Renumbering an existing code also changes the meaning of any integer
 * already recorded with it.
 */
package wellatro.data.rawlog.online.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OnlinePage
{
    /**
     * An int left at its zero default reads as PAGE_UNKNOWN.
     */
    public static final int PAGE_UNKNOWN = 0;
    public static final int HOME_PAGE = 1;
    public static final int VIDEO_PAGE = 2;
    public static final int MICROVIDEO_PAGE = 3;
    public static final int DISCOVERY_PAGE = 4;
    public static final int USER_PAGE = 5;
    public static final int USER_LIST_PAGE = 6;
    public static final int CHANNEL_PAGE = 7;
    public static final int DETAIL_PAGE = 8;
    public static final int LIST_PAGE = 9;
    public static final int TOPIC_PAGE = 10;
    public static final int TOPIC_LIST_PAGE = 11;
    public static final int SEARCH_PAGE = 12;
    public static final int SEARCH_LIST_PAGE = 13;
    public static final int FOCUS_PAGE = 14;
    public static final int PUSHDIALOG_PAGE = 15;
    public static final int PUSH_LIST_PAGE = 16;
    public static final int OPEN_SCREEN = 17;
    public static final int ADS_PAGE = 18;
    public static final int CHANNEL_MANAGE_PAGE = 19;
    public static final int STARTUP_PAGE = 20;
    public static final int MEDIA_PAGE = 21;
    public static final int SUBJECT_LIST_PAGE = 22;
    public static final int REBOOT_PAGE = 23;
    public static final int SET_NOTICE_APP_PAGE = 24;
    public static final int SET_NOTICE_OS_PAGE = 25;
    public static final int Audio_Page = 26;
    public static final int RANK_PAGE = 27;
    public static final int CATEGORY_PAGE = 28;
    public static final int MY_FAVORITE_PAGE = 29;
    public static final int MY_HISTORY_PAGE = 30;
    public static final int CONSUMING_PAGE = 31;
    public static final int WEB_PAGE = 32;
    public static final int NOVEL_PAGE = 33;
    public static final int LOCAL_PAGE = 34;
    public static final int MAP_PAGE = 35;
    public static final int AUDIO_ClASSIFICATION_PAGE = 36;
    public static final int AUDIO_DETIAL_ClASSIFICATION_PAGE = 37;
    public static final int AUDIO_RANK_PAGE = 38;
    public static final int AUDIO_MINE_FAVORITE = 39;
    public static final int AUDIO_MINE_BUY = 40;
    public static final int AUDIO_MINE_HISTORY = 41;
    public static final int ALBUM_DETAIL_PAGE = 42;
    public static final int AUDIO_DETAIL_PAGE = 43;
    public static final int DETAIL_COMMENT_PAGE = 44;
    public static final int COMMENTS_PAGE = 45;
    /**
     * Highest code; a new page would take 47 to keep the run unbroken.
     */
    public static final int STAFFHOME_PAGE = 46;
}

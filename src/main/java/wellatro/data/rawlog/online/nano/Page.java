/*
 * Lists int page codes 0 to 20 as constants of an annotation type, usable wherever an int is
 * expected.
 */
package wellatro.data.rawlog.online.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation from class files, so it can only guide compile-time
 * checks.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Page
    {
    int PAGE_UNKNOWN = 0;
    int HOME_PAGE = 1;
    int VIDEO_PAGE = 2;
    int MICROVIDEO_PAGE = 3;
    int DISCOVERY_PAGE = 4;
    int USER_PAGE = 5;
    int USER_LIST_PAGE = 6;
    int CHANNEL_PAGE = 7;
    int DETAIL_PAGE = 8;
    int LIST_PAGE = 9;
    int TOPIC_PAGE = 10;
    int TOPIC_LIST_PAGE = 11;
    int SEARCH_PAGE = 12;
    int SEARCH_LIST_PAGE = 13;
    int FOCUS_PAGE = 14;
    int PUSHDIALOG_PAGE = 15;
    int PUSH_LIST_PAGE = 16;
    int OPEN_SCREEN = 17;
    int ADS_PAGE = 18;
    int CHANNEL_MANAGE_PAGE = 19;
    int STARTUP_PAGE = 20;
    }

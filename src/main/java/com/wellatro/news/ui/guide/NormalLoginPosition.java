package com.wellatro.news.ui.guide;

/**
 * Where the user was asked to sign in.
 */
public enum NormalLoginPosition {
    RICH_MAN_RACE,
    WEMEDIA_APPLY,
    UNKNOW
}

/*
 * Lists the kinds of bottom-bar tab, each paired with a fixed string key. fromString turns a key
 * back into its constant, and the isX helpers let callers branch on the tab kind.
 */
package com.wellatro.news.ui.navibar.homebottom;

import unnamed.StringUtils3;

public enum BottomTabType {
    /**
     * NONE has the empty key and is what fromString returns when nothing matches.
     */
    NONE(""),
    HOME_PAGE("shouye"),
    VIDEO("shipin"),
    FOLLOW("guanzhu"),
    THEME("zhuti"),
    YOU_LIAO("youliao"),
    PROFILE("wode"),
    SHORT_VIDEO("xiaoshipin"),
    REBOOT("reboot"),
    NOVEL("novel"),
    FM("diantai"),
    COMIC("manhua"),
    STAFF("staff");

    private final String value;

    BottomTabType(String s) {
        value = s;
    }

    public String getValue() {
        return value;
    }

    public boolean isHomePage() {
        return BottomTabType.this.equals(HOME_PAGE);
    }

    public boolean isVideo() {
        return BottomTabType.this.equals(VIDEO);
    }

    public boolean isFollow() {
        return BottomTabType.this.equals(FOLLOW);
    }

    public boolean isTheme() {
        return BottomTabType.this.equals(THEME);
    }

    public boolean isFm() {
        return BottomTabType.this.equals(FM);
    }

    public boolean isComic() {
        return BottomTabType.this.equals(COMIC);
    }

    public boolean isStaff() {
        return BottomTabType.this.equals(STAFF);
    }

    public boolean isYouLiao() {
        return BottomTabType.this.equals(YOU_LIAO);
    }

    public boolean isProfile() {
        return BottomTabType.this.equals(PROFILE);
    }

    public boolean isShortVideo() {
        return BottomTabType.this.equals(SHORT_VIDEO);
    }


    /**
     * Compares the key against each constant's value with case-sensitive equals, in declaration
     * order. For example, "shipin" returns VIDEO. Null, empty or unknown keys return NONE, and
     * null or empty input returns before the loop runs.
     */
    public static BottomTabType fromString(String value) {
        if (!StringUtils3.isEmpty(value)) {
            for (BottomTabType tabType : BottomTabType.values()) {
                if (tabType.getValue().equals(value))
                    return tabType;
            }
        }
        return NONE;
    }
}

package com.torbedor.iReader.read.Core;

import android.text.TextUtils;

import com.torbedor.iReader.read.Config.ConfigMgr;

/**
 * How the reading page is drawn: its background colour (or picture) and its text colour, by day or by night.
 */
public class RenderConfig {
    private final int mBgColor;
    private final int mFontColor;
    private final String mBgImgPath;

    public RenderConfig(int bgColor, int fontColor, String bgImgPath) {
        mBgColor = bgColor;
        mFontColor = fontColor;
        mBgImgPath = bgImgPath;
    }

    /**
     * The page's colours for the reader's night mode as it is now, on no background picture.
     */
    public static RenderConfig current() {
        // Built fresh at each call: a RenderConfig that is kept doesn't follow later night-mode
        // changes. All colours are opaque ARGB (alpha FF).
        return ConfigMgr.getInstance().getGeneralConfig().mEnableNight ? new RenderConfig(0xFF1E1E1E, 0xFF8A8A8A, null)
                : new RenderConfig(0xFFF6F0E1, 0xFF333333, null);
    }

    public int getBgColor() {
        return mBgColor;
    }

    public int getFontColor() {
        return mFontColor;
    }

    public boolean isUseBgImgPath() {
        // A null or empty path means no picture, and the background colour is used.
        return !TextUtils.isEmpty(mBgImgPath);
    }

    public String getBgImgPath() {
        return mBgImgPath;
    }
}

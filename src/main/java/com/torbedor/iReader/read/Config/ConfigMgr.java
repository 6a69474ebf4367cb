package com.torbedor.iReader.read.Config;

import unnamed.NightModeSettings;

/**
 * The reader's settings. The reader runs inside the news app, so its night mode is the app's night-mode setting.
 */
public class ConfigMgr {
    private static final ConfigMgr INSTANCE = new ConfigMgr();
    private final ConfigGeneral mGeneral = new ConfigGeneral();
    private final ReadConfig mRead = new ReadConfig();

    public static ConfigMgr getInstance() {
        return INSTANCE;
    }

    /**
     * The general settings, with night mode read from the app's setting at each call.
     */
    public ConfigGeneral getGeneralConfig() {
        // Read again at every call, so a change of the app's night mode shows here. The same
        // object is returned each time, so holders see it change too.
        mGeneral.mEnableNight = NightModeSettings.getInstance().isNightMode();
        return mGeneral;
    }

    public ReadConfig getReadConfig() {
        return mRead;
    }
}

package com.wellatro.news.ui.offline;

import unnamed.LegacyLogger;

/**
 * The offline-reading setting: channels downloaded to read offline, for the account signed in. A change of account
 * stops the download under way.
 */
public class OfflineSetting {
    /**
     * Created once when the class loads; every caller shares it.
     */
    private static final OfflineSetting INSTANCE = new OfflineSetting();

    public static OfflineSetting getInstance() {
        return INSTANCE;
    }

    /**
     * No offline download runs in this part of the program, so there is none to stop; the stop is logged.
     */
    public void stopCurrentDownloadService() {
        // Only logs; there is no download state here to change.
        LegacyLogger.info("OfflineSetting", "offline download stopped");
    }
}

/*
 * Stores the part of an ad card needed to follow its app download: the ad's ids, its texts, where
 * the app comes from, the download monitor URL texts and the download's state. AdEntityDao does
 * the mapping from the Properties below; this class names the table and the entity class.
 */
package com.wellatro.ad.data;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.AdDaoSession;

/**
 * DAO of the ad cards kept for their app downloads: the ad, where its app comes from, its monitor URLs and the
 * download's state.
 */
public class AdvertisementCardDao extends AdEntityDao<AdvertisementCard, Long> {
    public static final String TABLENAME = "ADVERTISEMENT_CARD";

    /**
     * The table's columns, each the entity's field of the property's name.
     */
    public static class Properties {
        /**
         * aid is the INTEGER PRIMARY KEY and so SQLite's row id. Being a primitive long, it is
         * always bound, and updateKeyAfterInsert writes back the same value.
         */
        public static final Property Aid = new Property(0, long.class, "aid", true, "AID");
        public static final Property Template = new Property(1, int.class, "template", false, "TEMPLATE");
        /**
         * AdvertisementCard declares no title field, so AdEntityDao finds it in a superclass.
         */
        public static final Property Title = new Property(2, String.class, "title", false, "TITLE");
        public static final Property Summary = new Property(3, String.class, "summary", false, "SUMMARY");
        public static final Property ExpireTime = new Property(4, long.class, "expireTime", false, "EXPIRE_TIME");
        public static final Property AdsFrom = new Property(5, String.class, "adsFrom", false, "ADS_FROM");
        public static final Property ThirdAdType = new Property(6, int.class, "thirdAdType", false, "THIRD_AD_TYPE");
        public static final Property PackageName = new Property(7, String.class, "packageName", false, "PACKAGE_NAME");
        public static final Property ActionUrl = new Property(8, String.class, "actionUrl", false, "ACTION_URL");
        public static final Property NewDownloadId = new Property(9, String.class, "newDownloadId", false,
                "NEW_DOWNLOAD_ID");
        public static final Property DeeplinkUrl = new Property(10, String.class, "deeplinkUrl", false, "DEEPLINK_URL");
        /**
         * The four monitor columns hold JSON array texts, which convertStringArray turns back into
         * arrays; the String[] monitor fields are not stored.
         */
        public static final Property StdMonitorUrlStr = new Property(11, String.class, "stdMonitorUrlStr", false,
                "STD_MONITOR_URLS");
        public static final Property FidMonitorUrlStr = new Property(12, String.class, "fidMonitorUrlStr", false,
                "FID_MONITOR_URLS");
        public static final Property StiMonitorUrlStr = new Property(13, String.class, "stiMonitorUrlStr", false,
                "STI_MONITOR_URLS");
        public static final Property FiiMonitorUrlStr = new Property(14, String.class, "fiiMonitorUrlStr", false,
                "FII_MONITOR_URLS");
        public static final Property DownloadStatus = new Property(15, int.class, "downloadStatus", false,
                "DOWNLOAD_STATUS");
        public static final Property DownloadProgress = new Property(16, int.class, "downloadProgress", false,
                "DOWNLOAD_PROGRESS");
        public static final Property DownloadFinishTime = new Property(17, long.class, "downloadFinishTime", false,
                "DOWNLOAD_FINISH_TIME");
    }

    /**
     * Cards read back are built through AdvertisementCard's no-argument constructor, so unstored
     * fields keep their initial values, such as startAppStoreStatus at -1 and null click and image
     * URLs.
     */
    public AdvertisementCardDao(DaoConfig config, AdDaoSession daoSession) {
        super(config, daoSession, AdvertisementCard.class);
    }

    /**
     * Creates "ADVERTISEMENT_CARD" with AID as INTEGER PRIMARY KEY, the int and long columns as
     * INTEGER and the String columns as TEXT.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, AdvertisementCardDao.class);
    }
}

/*
 * Maps splash-screen ads onto the SPLASH_SCREEN_CONFIG table, one row per ad id. The Properties
 * list names the seven stored fields, and the constructor and createTable hand this class to the
 * AdEntityDao base.
 */
package com.wellatro.ad.data;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.AdDaoSession;

/**
 * DAO of the splash-screen ads.
 */
public class SplashScreenConfigDao extends AdEntityDao<SplashScreenConfig, Long> {
    public static final String TABLENAME = "SPLASH_SCREEN_CONFIG";

    /**
     * The table's columns, each the entity's field of the property's name.
     */
    public static class Properties {
        /**
         * The ad's own id is the key in an AID column, not a generated _id, so a second record
         * with the same aid shares that key.
         */
        public static final Property Aid = new Property(0, long.class, "aid", true, "AID");
        public static final Property Type = new Property(1, int.class, "type", false, "TYPE");
        public static final Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public static final Property ClickUrl = new Property(3, String.class, "clickUrl", false, "CLICK_URL");
        public static final Property DisplayType = new Property(4, int.class, "displayType", false, "DISPLAY_TYPE");
        public static final Property EndTime = new Property(5, long.class, "endTime", false, "END_TIME");
        /**
         * The entity's adChannelName, adChannelId, docId and panoramaUrl have no column here, so
         * those values are not among the stored ones.
         */
        public static final Property IsPushSplash = new Property(6, boolean.class, "isPushSplash", false,
                "IS_PUSH_SPLASH");
    }

    public SplashScreenConfigDao(DaoConfig config, AdDaoSession daoSession) {
        super(config, daoSession, SplashScreenConfig.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, SplashScreenConfigDao.class);
    }
}

/*
 * Maps the splash images cached on the device onto the SPLASH_LOCAL_IMAGE table. Each row pairs an
 * image URL with its local path and an update time, as listed in Properties. Both the constructor
 * and createTable route through the AdEntityDao base with this class.
 */
package com.wellatro.ad.data;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.SplashLocalImage;
import unnamed.AdDaoSession;

/**
 * DAO of the splash images saved on the device.
 */
public class SplashLocalImageDao extends AdEntityDao<SplashLocalImage, Long> {
    public static final String TABLENAME = "SPLASH_LOCAL_IMAGE";

    /**
     * The table's columns, each the entity's field of the property's name.
     */
    public static class Properties {
        /**
         * The key is a boxed Long, so an unsaved record may hold null. Positions run 0 to 3, and a
         * new column takes 4.
         */
        public static final Property RecordId = new Property(0, Long.class, "recordId", true, "_id");
        public static final Property ImageUrl = new Property(1, String.class, "imageUrl", false, "IMAGE_URL");
        public static final Property LocalPath = new Property(2, String.class, "localPath", false, "LOCAL_PATH");
        /**
         * The update time is a primitive long, so a record never stored with a time reads back as
         * 0 rather than null.
         */
        public static final Property UpdateTime = new Property(3, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public SplashLocalImageDao(DaoConfig config, AdDaoSession daoSession) {
        super(config, daoSession, SplashLocalImage.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, SplashLocalImageDao.class);
    }
}

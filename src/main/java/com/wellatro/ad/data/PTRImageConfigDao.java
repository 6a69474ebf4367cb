/*
 * Maps the pull-to-refresh images cached on the device onto the PTRIMAGE_CONFIG table: each row
 * ties an image URL to a local file path and an update time. The columns come from Properties, and
 * the constructor and createTable delegate to AdEntityDao with this class.
 */
package com.wellatro.ad.data;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.PTRImageConfig;
import unnamed.AdDaoSession;

/**
 * DAO of the pull-to-refresh images saved on the device.
 */
public class PTRImageConfigDao extends AdEntityDao<PTRImageConfig, Long> {
    public static final String TABLENAME = "PTRIMAGE_CONFIG";

    /**
     * The table's columns, each the entity's field of the property's name.
     */
    public static class Properties {
        /**
         * These four columns match the splash and hybrid image tables in name, type and position.
         * A new column must take position 4.
         */
        public static final Property RecordId = new Property(0, Long.class, "recordId", true, "_id");
        public static final Property ImageUrl = new Property(1, String.class, "imageUrl", false, "IMAGE_URL");
        public static final Property LocalPath = new Property(2, String.class, "localPath", false, "LOCAL_PATH");
        public static final Property UpdateTime = new Property(3, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public PTRImageConfigDao(DaoConfig config, AdDaoSession daoSession) {
        super(config, daoSession, PTRImageConfig.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, PTRImageConfigDao.class);
    }
}

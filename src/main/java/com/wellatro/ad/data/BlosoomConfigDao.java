/*
 * Keeps blossom ad records, each an aid and an end time, under a generated record id.
 */
package com.wellatro.ad.data;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.AdDaoSession;

/**
 * DAO of the blossom ads.
 */
public class BlosoomConfigDao extends AdEntityDao<BlosoomConfig, Long> {
    public static final String TABLENAME = "BLOSOOM_CONFIG";

    /**
     * The table's columns, each the entity's field of the property's name.
     */
    public static class Properties {
        /**
         * recordId is a Long column named _id and declared INTEGER PRIMARY KEY. Inserting it as
         * null lets SQLite choose the row id, which updateKeyAfterInsert copies back into the
         * entity.
         */
        public static final Property RecordId = new Property(0, Long.class, "recordId", true, "_id");
        public static final Property Aid = new Property(1, long.class, "aid", false, "AID");
        public static final Property EndTime = new Property(2, long.class, "endTime", false, "END_TIME");
    }

    public BlosoomConfigDao(DaoConfig config, AdDaoSession daoSession) {
        super(config, daoSession, BlosoomConfig.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, BlosoomConfigDao.class);
    }
}

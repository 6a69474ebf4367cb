/*
 * Keeps one record per floating ad exposure without a channel: the ad, the expose date as text and
 * the expose time as a number, under a generated id.
 */
package com.wellatro.ad.data;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.FloatingAdExposeRecord;
import unnamed.AdDaoSession;

/**
 * DAO of the floating ads' exposures.
 */
public class FloatingAdExposeRecordDao extends AdEntityDao<FloatingAdExposeRecord, Long> {
    public static final String TABLENAME = "FLOATING_AD_EXPOSE_RECORD";

    /**
     * The table's columns, each the entity's field of the property's name.
     */
    public static class Properties {
        /**
         * As in the channel table, a null recordId takes the new row id, and a null adId is stored
         * as NULL.
         */
        public static final Property RecordId = new Property(0, Long.class, "recordId", true, "_id");
        public static final Property AdId = new Property(1, Long.class, "adId", false, "AD_ID");
        public static final Property ExposeDate = new Property(2, String.class, "exposeDate", false, "EXPOSE_DATE");
        /**
         * exposeTime is a primitive long, so a NULL column on read leaves the field at its current
         * value.
         */
        public static final Property ExposeTime = new Property(3, long.class, "exposeTime", false, "EXPOSE_TIME");
    }

    public FloatingAdExposeRecordDao(DaoConfig config, AdDaoSession daoSession) {
        super(config, daoSession, FloatingAdExposeRecord.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, FloatingAdExposeRecordDao.class);
    }
}

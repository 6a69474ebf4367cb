package com.wellatro.ad.data;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.TimedRecord;
import unnamed.AdDaoSession;

/**
 * DAO of the view cap: per ad, how many more views have their monitors sent, until the ad expires.
 */
public class AdvertisementExposeDao extends AdEntityDao<TimedRecord, Long> {
    public static final String TABLENAME = "ADVERTISEMENT_EXPOSE";

    /**
     * The table's columns, each the entity's field of the property's name.
     */
    public static class Properties {
        /**
         * The ad's id goes into TimedRecord's "id" field, so each ad has one row.
         */
        public static final Property Aid = new Property(0, long.class, "id", true, "AID");
        /**
         * The remaining view count is kept in TimedRecord's "status" field; the column names
         * differ from the field names.
         */
        public static final Property RemainingViewNum = new Property(1, int.class, "status", false,
                "REMAINING_VIEW_NUM");
        /**
         * The ad's expiry is kept in "endTime".
         */
        public static final Property ExpireTime = new Property(2, long.class, "endTime", false, "EXPIRE_TIME");
    }

    public AdvertisementExposeDao(DaoConfig config, AdDaoSession daoSession) {
        super(config, daoSession, TimedRecord.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, AdvertisementExposeDao.class);
    }
}

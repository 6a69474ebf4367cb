package com.wellatro.ad.data;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.StringIdEntity;
import unnamed.AdDaoSession;

/**
 * DAO of the download records of the system download path: a download URL, its download's id and its ad.
 */
public class AdDownloadFileDao extends AdEntityDao<StringIdEntity, String> {
    public static final String TABLENAME = "AD_DOWNLOAD_FILE";

    /**
     * The table's columns, each the entity's field of the property's name.
     */
    public static class Properties {
        /**
         * The download URL is the key, kept in the entity's "id" field, so the table holds one row
         * per URL.
         */
        public static final Property Url = new Property(0, String.class, "id", true, "URL");
        public static final Property DownloadId = new Property(1, long.class, "downloadId", false, "DOWNLOAD_ID");
        public static final Property Aid = new Property(2, long.class, "aid", false, "AID");
    }

    public AdDownloadFileDao(DaoConfig config, AdDaoSession daoSession) {
        // A String key is never replaced by the row id after an insert, so each row keeps the URL
        // it was given.
        super(config, daoSession, StringIdEntity.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, AdDownloadFileDao.class);
    }
}

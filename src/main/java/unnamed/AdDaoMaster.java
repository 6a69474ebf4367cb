/*
 * Builds the ad database's greenDAO master. The constructor wraps a SQLite database and registers
 * each DAO class at schema version 1. createAllTables makes the matching tables, and sessions hand
 * the registered DAO configs to AdDaoSession. The open helper calls createAllTables when the
 * database is first created.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.wellatro.ad.data.AdDownloadFileDao;
import com.wellatro.ad.data.AdvertisementCardDao;
import com.wellatro.ad.data.AdvertisementExposeDao;
import com.wellatro.ad.data.BlosoomConfigDao;
import com.wellatro.ad.data.ChannelFloatingAdExposeRecordDao;
import com.wellatro.ad.data.FloatingAdExposeRecordDao;
import com.wellatro.ad.data.HybridAdLocalImageDao;
import com.wellatro.ad.data.PTRConfigDao;
import com.wellatro.ad.data.PTRImageConfigDao;
import com.wellatro.ad.data.SplashLocalImageDao;
import com.wellatro.ad.data.SplashScreenConfigDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The ad database's schema: its eleven DAOs, registered on the database, and sessions over them.
 */
public class AdDaoMaster extends AbstractDaoMaster {
    /**
     * This value is passed both to the master and to the open helper, so the two agree on the
     * version the database carries.
     */
    public static final int SCHEMA_VERSION = 1;

    public AdDaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        // Each DAO registered here also needs its table in createAllTables; the two lists hold the
        // same eleven classes in the same order.
        registerDaoClass(AdvertisementCardDao.class);
        registerDaoClass(AdDownloadFileDao.class);
        registerDaoClass(SplashScreenConfigDao.class);
        registerDaoClass(SplashLocalImageDao.class);
        registerDaoClass(HybridAdLocalImageDao.class);
        registerDaoClass(FloatingAdExposeRecordDao.class);
        registerDaoClass(ChannelFloatingAdExposeRecordDao.class);
        registerDaoClass(PTRConfigDao.class);
        registerDaoClass(BlosoomConfigDao.class);
        registerDaoClass(PTRImageConfigDao.class);
        registerDaoClass(AdvertisementExposeDao.class);
    }

    /**
     * Creates the tables that are not there yet.
     */
    public static void createAllTables(Database db) {
        // The true argument makes each create an IF NOT EXISTS one, so on a database that already
        // has some of the tables, only the missing ones are made.
        AdvertisementCardDao.createTable(db, true);
        AdDownloadFileDao.createTable(db, true);
        SplashScreenConfigDao.createTable(db, true);
        SplashLocalImageDao.createTable(db, true);
        HybridAdLocalImageDao.createTable(db, true);
        FloatingAdExposeRecordDao.createTable(db, true);
        ChannelFloatingAdExposeRecordDao.createTable(db, true);
        PTRConfigDao.createTable(db, true);
        BlosoomConfigDao.createTable(db, true);
        PTRImageConfigDao.createTable(db, true);
        AdvertisementExposeDao.createTable(db, true);
    }

    @Override
    public AdDaoSession newSession() {
        // The session identity scope keeps one entity object per key within a session, so loading
        // the same row twice gives the same instance.
        return newSession(IdentityScopeType.Session);
    }

    @Override
    public AdDaoSession newSession(IdentityScopeType type) {
        // db and daoConfigMap are fields of the base class, filled in by the constructor's
        // registrations.
        return new AdDaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the ad database, creating its tables on the first open.
     */
    public static class AdOpenHelper extends DatabaseOpenHelper {
        public AdOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db);
        }
    }
}

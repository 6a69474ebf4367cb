/*
 * Opens ad.db lazily on the first request for any DAO. It builds the open helper, then a master
 * over its writable database, then a session with session-wide identity scope, and finally loads
 * the stored view counts into AdCardProcessor. Each getter returns a new SafeDao around one DAO of
 * that session, or null when the session could not be built. Since only daoSession is tested, a
 * failed open is retried on the next call. If the failure comes from the cache load after the
 * session was assigned, the session stays in use.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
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

import org.greenrobot.greendao.identityscope.IdentityScopeType;

@NBSInstrumented
public class AdDaoHelper {

    private static final String TAG = AdDaoHelper.class.getSimpleName();

    /**
     * Set in this order by initDatabase; only daoSession decides whether opening has already
     * happened.
     */
    private static AdDaoMaster.AdOpenHelper devOpenHelper;

    private static AdDaoMaster daoMaster;

    private static AdDaoSession daoSession;

    private static void initDatabase() {
        try {
            devOpenHelper = new AdDaoMaster.AdOpenHelper(SplashAdManager.getAppContext(), "ad.db", null);
            // getWritableDatabase opens or creates the file and may throw; the catch below turns
            // that into a null session.
            daoMaster = new AdDaoMaster(devOpenHelper.getWritableDatabase());
            // With the Session scope, entities loaded through this session are cached by key, so
            // two loads of one row return the same object until AdDaoSession.clear runs.
            daoSession = daoMaster.newSession(IdentityScopeType.Session);
            // The view counts kept in ad.db are read back as it opens.
            AdCardProcessor.refreshExposeCache();
        } catch (Exception ex) {
            // The exception is only printed; callers learn of the failure from the null wrappers.
            ex.printStackTrace();
        }
    }

    /**
     * Every call made while daoSession is null attempts initDatabase again.
     */
    private static AdDaoSession getDaoSession() {
        if (daoSession == null) {
            initDatabase();
        }

        return daoSession;
    }

    /**
     * Pattern shared by every getter below: a fresh wrapper per call around the session's single
     * DAO instance, or null when there is no session. getDaoSession is called twice; the second
     * call returns the session the first one set.
     */
    public static SafeDao getAdvertisementCardWrapper() {
        SafeDao wrapper = null;
        if (getDaoSession() != null) {
            AdvertisementCardDao dao =
                    getDaoSession().getAdvertisementCardDao();

            if (dao != null) {
                wrapper = new SafeDao(dao, "AdvertisementCardDao");
            }
        }

        return wrapper;
    }

    public static SafeDao getAdvertisementExposeWrapper() {
        SafeDao wrapper = null;
        // AdCardProcessor reaches the database only through this getter. Callers must handle null,
        // which the processor does by skipping the database step.
        if (getDaoSession() != null) {
            AdvertisementExposeDao dao =
                    getDaoSession().getAdvertisementExposeDao();

            if (dao != null) {
                wrapper = new SafeDao(dao, "AdvertisementExposeDao");
            }
        }

        return wrapper;
    }

    public static SafeDao getAdDownloadFileWrapper() {
        SafeDao wrapper = null;
        if (getDaoSession() != null) {
            AdDownloadFileDao dao =
                    getDaoSession().getAdDownloadFileDao();

            if (dao != null) {
                wrapper = new SafeDao(dao, "AdDownloadFileDao");
            }
        }

        return wrapper;
    }

    public static SafeDao getSplashScreenConfigWrapper() {
        SafeDao wrapper = null;
        if (getDaoSession() != null) {
            SplashScreenConfigDao dao = getDaoSession().getSplashScreenConfigDao();

            if (dao != null) {
                wrapper = new SafeDao(dao, "SplashScreenConfigDao");
            }
        }

        return wrapper;
    }

    public static SafeDao getSplashLocalImageWrapper() {
        SafeDao wrapper = null;
        if (getDaoSession() != null) {
            SplashLocalImageDao dao = getDaoSession().getSplashLocalImageDao();

            if (dao != null) {
                wrapper = new SafeDao(dao, "SplashLocalImageDao");
            }
        }

        return wrapper;
    }

    public static SafeDao getHybridAdLocalImageWrapper() {
        SafeDao wrapper = null;
        if (getDaoSession() != null) {
            HybridAdLocalImageDao dao = getDaoSession().getHybridAdLocalImageDao();

            if (dao != null) {
                wrapper = new SafeDao(dao, "HybridAdLocalImageDao");
            }
        }

        return wrapper;
    }

    public static SafeDao getFloatingAdExposeRecordWrapper() {
        SafeDao wrapper = null;
        if (getDaoSession() != null) {
            FloatingAdExposeRecordDao dao = getDaoSession().getFloatingAdExposeRecordDao();

            if (dao != null) {
                wrapper = new SafeDao(dao, "FloatingAdExposeRecordDao");
            }
        }

        return wrapper;
    }

    public static SafeDao getChannelFloatingAdExposeRecordWrapper() {
        SafeDao wrapper = null;
        if (getDaoSession() != null) {
            ChannelFloatingAdExposeRecordDao dao =
                    getDaoSession().getChannelFloatingAdExposeRecordDao();

            if (dao != null) {
                wrapper = new SafeDao(dao, "ChannelExposeRecordDao");
            }
        }

        return wrapper;
    }

    public static SafeDao getPTRConfigWrapper() {
        SafeDao wrapper = null;
        if (getDaoSession() != null) {
            PTRConfigDao dao =
                    getDaoSession().getPTRConfigDao();

            if (dao != null) {
                wrapper = new SafeDao(dao, "PTRConfigDao");
            }
        }

        return wrapper;
    }

    public static SafeDao getBlosoomConfigWrapper() {
        SafeDao wrapper = null;
        if (getDaoSession() != null) {
            BlosoomConfigDao dao =
                    getDaoSession().getBlosoomConfigDao();

            if (dao != null) {
                wrapper = new SafeDao(dao, "BlossomConfigDao");
            }
        }

        return wrapper;
    }

    public static SafeDao getPTRImageConfigWrapper() {
        SafeDao wrapper = null;
        if (getDaoSession() != null) {
            PTRImageConfigDao dao =
                    getDaoSession().getPTRImageConfigDao();

            if (dao != null) {
                wrapper = new SafeDao(dao, "PTRImageDao");
            }
        }

        return wrapper;
    }

}

/*
 * Builds the greenDAO session for the ad database. For each of eleven DAOs it clones the shared
 * DaoConfig from the map, gives the clone an identity scope of the requested type, constructs the
 * DAO on it and registers it under its entity class. Registration lets AbstractDaoSession's
 * generic entity methods route an object to its DAO by class. clear empties every identity scope,
 * and the getters hand out the same DAO instances for the life of the session.
 */
package unnamed;

import com.wellatro.ad.data.AdDownloadFileDao;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.AdvertisementCardDao;
import com.wellatro.ad.data.AdvertisementExposeDao;
import com.wellatro.ad.data.BlosoomConfig;
import com.wellatro.ad.data.BlosoomConfigDao;
import com.wellatro.ad.data.ChannelFloatingAdExposeRecordDao;
import com.wellatro.ad.data.FloatingAdExposeRecordDao;
import com.wellatro.ad.data.HybridAdLocalImageDao;
import com.wellatro.ad.data.PTRConfig;
import com.wellatro.ad.data.PTRConfigDao;
import com.wellatro.ad.data.PTRImageConfigDao;
import com.wellatro.ad.data.SplashLocalImageDao;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.ad.data.SplashScreenConfigDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class AdDaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, each a clone owned by this session.
     */
    private final DaoConfig advertisementCardConfig;
    private final DaoConfig adDownloadFileConfig;
    private final DaoConfig splashScreenConfigConfig;
    private final DaoConfig splashLocalImageConfig;
    private final DaoConfig hybridAdLocalImageConfig;
    private final DaoConfig floatingAdExposeRecordConfig;
    private final DaoConfig channelFloatingAdExposeRecordConfig;
    private final DaoConfig ptrConfigConfig;
    private final DaoConfig blosoomConfigConfig;
    private final DaoConfig ptrImageConfigConfig;
    private final DaoConfig advertisementExposeConfig;

    /**
     * Built once in the constructor and returned as is by the getters.
     */
    private final AdvertisementCardDao advertisementCardDao;
    private final AdDownloadFileDao adDownloadFileDao;
    private final SplashScreenConfigDao splashScreenConfigDao;
    private final SplashLocalImageDao splashLocalImageDao;
    private final HybridAdLocalImageDao hybridAdLocalImageDao;
    private final FloatingAdExposeRecordDao floatingAdExposeRecordDao;
    private final ChannelFloatingAdExposeRecordDao channelFloatingAdExposeRecordDao;
    private final PTRConfigDao ptrConfigDao;
    private final BlosoomConfigDao blosoomConfigDao;
    private final PTRImageConfigDao ptrImageConfigDao;
    private final AdvertisementExposeDao advertisementExposeDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used here; a missing one makes get
     * return null and clone throw a NullPointerException.
     */
    public AdDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloned so that the identity scope initialized next belongs to this session, leaving the
        // config in the shared map as it was.
        advertisementCardConfig = daoConfigMap.get(AdvertisementCardDao.class).clone();
        // initIdentityScope creates a per-key entity cache for the Session type, and none for
        // IdentityScopeType.None.
        advertisementCardConfig.initIdentityScope(type);
        adDownloadFileConfig = daoConfigMap.get(AdDownloadFileDao.class).clone();
        adDownloadFileConfig.initIdentityScope(type);
        splashScreenConfigConfig = daoConfigMap.get(SplashScreenConfigDao.class).clone();
        splashScreenConfigConfig.initIdentityScope(type);
        splashLocalImageConfig = daoConfigMap.get(SplashLocalImageDao.class).clone();
        splashLocalImageConfig.initIdentityScope(type);
        hybridAdLocalImageConfig = daoConfigMap.get(HybridAdLocalImageDao.class).clone();
        hybridAdLocalImageConfig.initIdentityScope(type);
        floatingAdExposeRecordConfig =
                daoConfigMap.get(FloatingAdExposeRecordDao.class).clone();
        floatingAdExposeRecordConfig.initIdentityScope(type);
        channelFloatingAdExposeRecordConfig =
                daoConfigMap.get(ChannelFloatingAdExposeRecordDao.class).clone();
        channelFloatingAdExposeRecordConfig.initIdentityScope(type);
        ptrConfigConfig = daoConfigMap.get(PTRConfigDao.class).clone();
        ptrConfigConfig.initIdentityScope(type);
        blosoomConfigConfig = daoConfigMap.get(BlosoomConfigDao.class).clone();
        blosoomConfigConfig.initIdentityScope(type);

        ptrImageConfigConfig = daoConfigMap.get(PTRImageConfigDao.class).clone();
        ptrImageConfigConfig.initIdentityScope(type);
        advertisementExposeConfig = daoConfigMap.get(AdvertisementExposeDao.class).clone();
        advertisementExposeConfig.initIdentityScope(type);

        // The configs must be set up first, since each DAO takes its identity scope from the
        // config passed in.
        advertisementCardDao = new AdvertisementCardDao(advertisementCardConfig, this);
        adDownloadFileDao = new AdDownloadFileDao(adDownloadFileConfig, this);
        splashScreenConfigDao = new SplashScreenConfigDao(splashScreenConfigConfig, this);
        splashLocalImageDao = new SplashLocalImageDao(splashLocalImageConfig, this);
        hybridAdLocalImageDao = new HybridAdLocalImageDao(hybridAdLocalImageConfig, this);
        floatingAdExposeRecordDao =
                new FloatingAdExposeRecordDao(floatingAdExposeRecordConfig, this);
        channelFloatingAdExposeRecordDao =
                new ChannelFloatingAdExposeRecordDao(channelFloatingAdExposeRecordConfig, this);
        ptrConfigDao = new PTRConfigDao(ptrConfigConfig, this);
        blosoomConfigDao = new BlosoomConfigDao(blosoomConfigConfig, this);
        ptrImageConfigDao = new PTRImageConfigDao(ptrImageConfigConfig, this);
        advertisementExposeDao = new AdvertisementExposeDao(advertisementExposeConfig, this);

        // Entity classes are mapped to DAOs here. The download-file DAO is registered under
        // StringIdEntity, and the expose DAO under TimedRecord, the row type that AdCardProcessor
        // builds.
        registerDao(AdvertisementCard.class, advertisementCardDao);
        registerDao(StringIdEntity.class, adDownloadFileDao);
        registerDao(SplashScreenConfig.class, splashScreenConfigDao);
        registerDao(SplashLocalImage.class, splashLocalImageDao);
        registerDao(HybridAdLocalImage.class, hybridAdLocalImageDao);
        registerDao(FloatingAdExposeRecord.class, floatingAdExposeRecordDao);
        registerDao(ChannelFloatingAdExposeRecord.class, channelFloatingAdExposeRecordDao);
        registerDao(PTRConfig.class, ptrConfigDao);
        registerDao(BlosoomConfig.class, blosoomConfigDao);
        registerDao(PTRImageConfig.class, ptrImageConfigDao);
        registerDao(TimedRecord.class, advertisementExposeDao);
    }

    /**
     * Drops cached entities only; rows in the database are unchanged, and later loads read them
     * again as new objects. Objects that callers already hold are not updated.
     */
    public void clear() {
        advertisementCardConfig.clearIdentityScope();
        adDownloadFileConfig.clearIdentityScope();
        splashScreenConfigConfig.clearIdentityScope();
        splashLocalImageConfig.clearIdentityScope();
        hybridAdLocalImageConfig.clearIdentityScope();
        floatingAdExposeRecordConfig.clearIdentityScope();
        channelFloatingAdExposeRecordConfig.clearIdentityScope();
        ptrConfigConfig.clearIdentityScope();
        blosoomConfigConfig.clearIdentityScope();
        ptrImageConfigConfig.clearIdentityScope();
        advertisementExposeConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO built in the constructor; AdDaoHelper wraps these in
     * SafeDao.
     */
    public AdvertisementCardDao getAdvertisementCardDao() {
        return advertisementCardDao;
    }

    public AdDownloadFileDao getAdDownloadFileDao() {
        return adDownloadFileDao;
    }

    public SplashScreenConfigDao getSplashScreenConfigDao() {
        return splashScreenConfigDao;
    }

    public SplashLocalImageDao getSplashLocalImageDao() {
        return splashLocalImageDao;
    }

    public HybridAdLocalImageDao getHybridAdLocalImageDao() {
        return hybridAdLocalImageDao;
    }

    public FloatingAdExposeRecordDao getFloatingAdExposeRecordDao() {
        return floatingAdExposeRecordDao;
    }

    public ChannelFloatingAdExposeRecordDao getChannelFloatingAdExposeRecordDao() {
        return channelFloatingAdExposeRecordDao;
    }

    public PTRConfigDao getPTRConfigDao() {
        return ptrConfigDao;
    }

    public BlosoomConfigDao getBlosoomConfigDao() {
        return blosoomConfigDao;
    }

    public PTRImageConfigDao getPTRImageConfigDao() {
        return ptrImageConfigDao;
    }

    public AdvertisementExposeDao getAdvertisementExposeDao() {
        return advertisementExposeDao;
    }
}

package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.text.TextUtils;

import com.wellatro.ad.data.AdDownloadFileDao;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.AdvertisementCardDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The ads' app downloads as the ad database keeps them: the cards whose app is downloaded (with the download's state)
 * and, per download URL, the download's id in the system download path; and the downloaded files, which the queued
 * path (DownloadManager3) writes under its file name for the URL. Without the database, nothing is kept.
 */
@SuppressWarnings("unchecked")
public class AdFileHelper {

    /**
     * The URL a card's app downloads from: its action URL, or its download id when it has none.
     */
    private static String downloadUrl(AdvertisementCard card) {
        // An empty action URL (null or "") falls back to the download id. Download records and the
        // queued file name are both keyed on this URL.
        return TextUtils.isEmpty(card.actionUrl) ? card.getNewDownloadId() : card.actionUrl;
    }

    /**
     * The URL the card's app download was recorded under, "" for none.
     */
    public static String getDownloadFilePath(AdvertisementCard card) {
        // Looked up by the card's aid. With several records, the first one the query returns wins.
        List<StringIdEntity> records = records(AdDownloadFileDao.Properties.Aid.eq(card.getAid()));
        return records.isEmpty() ? "" : records.get(0).id;
    }

    /**
     * The system download's id recorded for the card's action URL, 0 for none.
     */
    public static long createDownloadRecord(AdvertisementCard card) {
        // Matched on actionUrl as given, not on downloadUrl.
        List<StringIdEntity> records = records(AdDownloadFileDao.Properties.Url.eq(String.valueOf(card.actionUrl)));
        return records.isEmpty() ? 0 : records.get(0).downloadId;
    }

    /**
     * Removes the system download and its records.
     */
    public static void deleteDownloadRecord(long downloadId) {
        DownloadManager manager = (DownloadManager) SplashAdManager.getAppContext()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        // A missing download service only skips the removal; the records are deleted all the same.
        if (manager != null) {
            manager.remove(downloadId);
        }
        SafeDao dao = AdDaoHelper.getAdDownloadFileWrapper();
        if (dao != null) {
            // Every record with this download id goes, whatever its URL.
            dao.deleteAll(records(AdDownloadFileDao.Properties.DownloadId.eq(downloadId)));
        }
    }

    /**
     * Records a download event of the card: keeps the card with its download's state, and its download URL with
     * the system download's id (0 on the queued path).
     */
    public static void logDownloadEvent(AdvertisementCard card, String event, long downloadId, boolean confirmed) {
        LegacyLogger.info("AdvertisementLog", event + " aid=" + card.getAid() + " id=" + downloadId
                + (confirmed ? " confirmed" : ""));
        SafeDao dao = AdDaoHelper.getAdDownloadFileWrapper();
        String url = downloadUrl(card);
        // An empty URL leaves the records untouched; the card row below is still replaced.
        if (dao != null && !TextUtils.isEmpty(url)) {
            // Delete then insert keeps at most one record per URL, with the latest download id.
            dao.deleteAll(records(AdDownloadFileDao.Properties.Url.eq(url)));
            StringIdEntity record = new StringIdEntity();
            record.id = url;
            record.downloadId = downloadId;
            record.aid = card.getAid();
            dao.insert(record);
        }
        SafeDao cards = AdDaoHelper.getAdvertisementCardWrapper();
        if (cards != null) {
            // The same replace for the card: one row per aid, holding the card's current state.
            cards.deleteAll(cards.queryBuilder().where(AdvertisementCardDao.Properties.Aid.eq(card.getAid())).list());
            cards.insert(card);
        }
    }

    /**
     * All kept cards, whatever their download state.
     */
    public static ArrayList<AdvertisementCard> getCards() {
        SafeDao cards = AdDaoHelper.getAdvertisementCardWrapper();
        // Never null: an empty list when there is no database.
        return cards == null ? new ArrayList<AdvertisementCard>()
                : new ArrayList<AdvertisementCard>(cards.queryBuilder().list());
    }

    /**
     * The kept cards whose download finished.
     */
    public static ArrayList<AdvertisementCard> getDownloadedCards() {
        SafeDao cards = AdDaoHelper.getAdvertisementCardWrapper();
        return cards == null ? new ArrayList<AdvertisementCard>() : new ArrayList<AdvertisementCard>(
                cards.queryBuilder().where(AdvertisementCardDao.Properties.DownloadStatus.eq(8)).list());
    }

    /**
     * Forgets an expired card: its row, its download records and its downloaded file.
     */
    public static void removeExpiredCard(AdvertisementCard card) {
        SafeDao cards = AdDaoHelper.getAdvertisementCardWrapper();
        if (cards != null) {
            cards.deleteAll(cards.queryBuilder().where(AdvertisementCardDao.Properties.Aid.eq(card.getAid())).list());
        }
        SafeDao dao = AdDaoHelper.getAdDownloadFileWrapper();
        if (dao != null) {
            dao.deleteAll(records(AdDownloadFileDao.Properties.Aid.eq(card.getAid())));
        }
        // The rows go first. With no download URL, getFile gives null and no file is touched.
        deleteFile(getFile(card));
    }

    /**
     * The file the queued path writes the card's app to.
     */
    public static File getFile(AdvertisementCard card) {
        String url = downloadUrl(card);
        // Null when the card has no download URL.
        return TextUtils.isEmpty(url) ? null : new File(DownloadManager3.Companion.getInstance().getDownloadFileName(url));
    }

    /**
     * Deletes the file the queued path wrote for the URL.
     */
    public static void deleteDownloadFile(String url) {
        if (!TextUtils.isEmpty(url)) {
            deleteFile(new File(DownloadManager3.Companion.getInstance().getDownloadFileName(url)));
        }
    }

    public static boolean deleteFile(File file) {
        // False for null, for a missing file, or when the delete fails.
        return file != null && file.exists() && file.delete();
    }

    private static List<StringIdEntity> records(org.greenrobot.greendao.query.WhereCondition condition) {
        SafeDao dao = AdDaoHelper.getAdDownloadFileWrapper();
        // An empty list, never null, when there is no database.
        return dao == null ? new ArrayList<StringIdEntity>() : dao.queryBuilder().where(condition).list();
    }
}

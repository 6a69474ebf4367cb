/*
 * Downloads ad APKs through the platform DownloadManager and reports their progress to the app
 * over EventBus. startDownload builds the request and reads any existing record's status; when a
 * fresh download is needed, it enqueues one, possibly after a confirmation dialog.
 * ResolvedDownloadTask first resolves a file name from the ad URL's redirect target on a
 * background thread. Static state is shared across calls: the last downloadManager and downloadId,
 * and cardDownloadIds, which maps each tracked card to its download id. A single DownloadMonitor
 * thread watches those ids through a ContentObserver and refreshes each card's status and
 * progress, at most about every two seconds.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class AdDownloader {
    /**
     * Computed once at class load; it gates the verbose id log in startDownload.
     */
    public static boolean logEnabled = LegacyLogger.isLoggable("YdLogAdvertisement", 4);
    /**
     * Holds the last id read from a record or returned by enqueue; every call overwrites it.
     */
    private static long downloadId;
    /**
     * Set in startDownload and read by enqueueDownload, so startDownload must run first.
     */
    private static DownloadManager downloadManager;
    private static DownloadMonitor monitor;
    /**
     * Tracked downloads, filled by registerDownload and enqueueDownload and read by the monitor,
     * which drops an entry once its download succeeds.
     */
    final static Map<AdvertisementCard, Long> cardDownloadIds = new HashMap<>();


    public static void startDownload(final Context context, final AdvertisementCard card, String fileName,
                                     final String localFileName, final boolean needsConfirm, final int position) {
        if (card == null || TextUtils.isEmpty(card.actionUrl)) {   // 参数异常
            return;
        }
        final String recordKey = card.actionUrl;

        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        final Request request = new Request(Uri.parse(card.actionUrl));

        // Title fallback: the given name, else the package name, else a fixed default label.
        fileName = TextUtils.isEmpty(fileName) ? (TextUtils.isEmpty(card.getPackageName()) ? "应用程序" : card.getPackageName()) : fileName;
        // 本地文件名取其md5；为空或只有.apk时，使用当前时间作为文件名
        String localName = null;
        // For example, a localFileName of "game.apk" is replaced by its md5 result as is. An empty
        // name or ".apk" falls through to the current time in milliseconds followed by ".apk".
        if (!TextUtils.isEmpty(localFileName) && !TextUtils.equals(localFileName, ".apk")) {
            localName = CryptoUtils.md5(localFileName);
        }
        if (TextUtils.isEmpty(localName) || TextUtils.equals(localName, ".apk")) {
            localName = System.currentTimeMillis() + ".apk";
        }
        request.setTitle(fileName);
        request.setDescription(card.summary);
        request.setVisibleInDownloadsUi(true);
        request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        try {
            // The platform throws here when the app's external files directory cannot be used.
            // That exception lands in the catch below, which opens the URL in a viewer instead.
            request.setDestinationInExternalFilesDir(context, null, localName);

            boolean startDownload = false;
            // The record id comes from AdFileHelper. refreshDownloadStatus then resets the card to
            // status 0 and loads the platform's status for that id into it.
            downloadId = AdFileHelper.createDownloadRecord(card);
            refreshDownloadStatus(downloadId, card);
            if (card.getDownloadStatus() == 0) {
                // 没有下载记录，开始下载
                startDownload = true;
            } else if (card.getDownloadStatus() == DownloadManager.STATUS_FAILED) {
                // 如果下载记录是下载失败，尝试删除原来记录，重新下载
                startDownload = true;
                AdFileHelper.deleteDownloadRecord(downloadId);
            } else if (card.getDownloadStatus() == DownloadManager.STATUS_SUCCESSFUL) {
                String destUri = ApkInstallHelper.getApkPath(card);
                if (TextUtils.isEmpty(destUri)) {
                    // 如果下载记录已经下载完成，但是文件不存在了，需要重新下载
                    startDownload = true;
                    AdFileHelper.deleteDownloadRecord(downloadId);
                }
            }
            // Any other status skips enqueueing, yet the existing record id is still registered
            // with the monitor below.
            if (startDownload) {
                // With the dialog, enqueueing waits for the right button. If the context is not a
                // live Activity, no dialog appears and nothing is enqueued.
                if (LegacyUtilsFacade.isEnabledFirst()) {
                    showConfirmDialog(context, new SimpleDialog.SimpleDialogListener() {
                        @Override
                        public void onLeftClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightClick(Dialog dialog) {
                            dialog.dismiss();
                            enqueueDownload(request, card, needsConfirm, position);
                        }
                    });
                } else {
                    enqueueDownload(request, card, needsConfirm, position);
                }
            }
            // Runs whether or not a download was enqueued, so an existing record is monitored too.
            // While the dialog is pending, it registers the record id read above.
            registerDownload(context, downloadId, card, downloadManager);

            if (logEnabled) {
                LegacyLogger.verbose("YdLogAdvertisement", "download id =" + downloadId);
            }
        } catch (Exception e) {
            LegacyLogger.debug("AdvertisementLog", e.toString());
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(card.actionUrl)));
            if (needsConfirm) {
                AdActionHelper.reportAppDownloadStart(card, position);
            }
        }
    }

    /**
     * Needs downloadManager set by startDownload. It reports the start through AdActionHelper only
     * when needsConfirm is true, but always logs the app_start_download event with the new id.
     */
    static void enqueueDownload(Request request, final AdvertisementCard card, boolean needsConfirm, int position) {
        downloadId = downloadManager.enqueue(request);
        // The monitor follows the enqueued download, not the record read before a confirm dialog.
        cardDownloadIds.put(card, downloadId);
        ToastUtil2.show(R.string.ad_begin_download, false);
        if (needsConfirm) {
            AdActionHelper.reportAppDownloadStart(card, position);
        }
        AdFileHelper.logDownloadEvent(card, "app_start_download", downloadId, needsConfirm);
    }

    private static void showConfirmDialog(Context context, SimpleDialog.SimpleDialogListener listener) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        new SimpleDialog.SimpleDialogBuilder()
                .setMessage(context.getString(R.string.ad_tip_download_auto))
                .setLeftText(context.getString(R.string.ad_cancel))
                .setRightText(context.getString(R.string.ad_ok))
                .setListener(listener)
                .build(context)
                .show();
    }

    /**
     * Resets the card to status 0 and progress -1 first. Id 0, a missing DownloadManager, an empty
     * cursor or a swallowed query error therefore all leave the card looking as if there is no
     * record, which startDownload treats as a reason to start.
     */
    private static void refreshDownloadStatus(long downloadId, AdvertisementCard card) {
        card.setDownloadStatus(0);
        card.setDownloadProgress(-1);
        if (downloadId == 0) {
            return;
        }
        DownloadManager dm = (DownloadManager) SplashAdManager.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Query query = new Query();
        query.setFilterById(downloadId);
        if (dm == null) {
            return;
        }
        Cursor cursor = null;
        try {
            cursor = dm.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // Percent done, truncated: 50 of 200 bytes gives (int)(100.0f*50/200) = 25. An
                // unknown or zero total gives 0.
                int value = total > 0 ? (int) (100.0f * cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)) / total) : 0;
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                card.setDownloadStatus(status);
                card.setDownloadProgress(value);
            }
        } catch (Exception e) {
        } finally {
            // Closing in finally releases the cursor even when a column lookup throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The first call creates the monitor and its thread, which registers its own observer. Later
     * calls only rebuild the observer so that its query includes the new id.
     */
    private static void registerDownload(Context context, long downloadId, AdvertisementCard card, DownloadManager downloadManager) {
        cardDownloadIds.put(card, downloadId);
        if (monitor != null) {
            monitor.registerObserver();
        } else {
            monitor = new DownloadMonitor(context, downloadManager);
            new Thread(monitor, "downloadMonitorThread").start();
        }
    }

    /**
     * Resolution runs in the background, and startDownload follows on the main thread only when
     * shouldDownload is true.
     */
    public static void startResolvedDownload(Context context, AdvertisementCard card, boolean needsConfirm,
                                             boolean shouldDownload, final int position) {
        new ResolvedDownloadTask(context, card, needsConfirm, shouldDownload, position).start();
    }

    static class ResolvedDownloadTask {
        final boolean needsConfirm;
        final AdvertisementCard card;
        final Context context;
        final boolean shouldDownload;
        final int position;

        ResolvedDownloadTask(Context context, AdvertisementCard card, boolean needsConfirm, boolean shouldDownload, int position) {
            this.needsConfirm = needsConfirm;
            this.card = card;
            this.context = context;
            this.shouldDownload = shouldDownload;
            this.position = position;
        }

        public void start() {
            ThreadUtils.runInBackgroundThenMain(new ThreadUtils.BackgroundTask() {
                @Nullable
                @Override
                public Object compute() {
                    return resolveFileName();
                }

                @Nullable
                public String resolveFileName() {
                    //获取文件名
                    String fileName = null;
                    URL url;
                    AdvertisementCard card = ResolvedDownloadTask.this.card;
                    if (!TextUtils.isEmpty(card.actionUrl)) {
                        try {
                            url = new URL(card.actionUrl);
                            URLConnection urlConn = NBSInstrumentation.openConnection(url.openConnection());
                            HttpURLConnection urlConnection = (HttpURLConnection) urlConn;
                            // Redirects are not followed, so the Location header of the first
                            // response can be read; both capitalisations of the header are tried.
                            urlConnection.setInstanceFollowRedirects(false);

                            String location = urlConnection.getHeaderField("Location");
                            if (location == null) {
                                location = urlConnection.getHeaderField("location");
                            }
                            if (!TextUtils.isEmpty(location)) {
                                fileName = getFileNameFromUrl(location);
                            } else {
                                LegacyLogger.info("AdvertisementLog", "Cannot get file url:" + card.actionUrl);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    // Falls back to the card title when actionUrl is empty, the response has no
                    // Location header, or the request fails.
                    return fileName == null ? card.title : fileName;
                }
            }, new ThreadUtils.MainCallback<String>() {
                @Override
                public void onResult(@Nullable String fileName) {
                    if (shouldDownload) {
                        // The resolved name serves as the title and, with ".apk" appended, as the
                        // local name that startDownload hashes.
                        AdDownloader.startDownload(context, card, fileName, fileName + ".apk",
                                needsConfirm, position);
                    }
                }
            });
        }
    }

    public static String getFileNameFromUrl(String url) {
        int start = url.lastIndexOf('/');
        int end = url.lastIndexOf(".apk");
        if (end == -1) {
            end = url.length();
        }
        if (start + 1 <= end) {
            url = url.substring(start + 1, end);
            // 最多解码4次，直到不再变化
            int i = 0;
            while (i < 4) {
                try {
                    String decodeUrl = URLDecoder.decode(url, "UTF-8");
                    if (!url.equals(decodeUrl)) {
                        url = decodeUrl;
                    } else {
                        break;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    break;
                }
                i++;
            }
            return url;
        }
        return url;
    }

    /**
     * Watches the tracked downloads from its own Looper thread. A ContentObserver on a query
     * cursor calls scheduleRefresh, which posts refreshStatuses to the main thread. running and
     * scheduled are volatile because they are written on the main thread and read from the
     * observer's thread.
     */
    static class DownloadMonitor implements Runnable {

        private final Context context;
        private final DownloadManager downloadManager;
        private ContentObserver observer;
        private Cursor cursor;
        /**
         * -1 means no refresh has finished yet, so the first change refreshes at once.
         */
        private long lastRefreshTime = -1;
        volatile boolean running;
        private volatile boolean scheduled;

        DownloadMonitor(Context context, DownloadManager downloadManager) {
            this.context = context;
            this.downloadManager = downloadManager;
        }

        /**
         * Updates every tracked card from its own query and posts an AdEvent for each card found.
         * Entries whose download succeeded are dropped so they are no longer polled. A query error
         * for one id is swallowed and the loop continues with the next.
         */
        void refreshStatuses() {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (dm == null) {
                return;
            }
            running = true;

            Iterator<Entry<AdvertisementCard, Long>> iterator = cardDownloadIds.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<AdvertisementCard, Long> entry = iterator.next();
                long downloadId = entry.getValue();
                Query query = new Query();
                query.setFilterById(downloadId);
                AdvertisementCard card = entry.getKey();

                Cursor cursor = null;
                try {
                    cursor = dm.query(query);
                    if (cursor != null && cursor.moveToFirst()) {
                        int total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        int value = total > 0 ? (int) (100.0f * cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)) / total) : 0;
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        card.setDownloadStatus(status);
                        card.setDownloadProgress(value);

                        // 下载完成
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            // Removing through the iterator keeps the loop valid while it modifies
                            // the map.
                            iterator.remove();
                        }

                        EventBus.getDefault().post(new AdEvent(card.getPackageName(), status, value));
                    }
                } catch (Exception e) {
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            running = false;
            scheduled = false;
            // Stamped at the end, so the two-second window counts from when the last refresh
            // finished.
            lastRefreshTime = System.currentTimeMillis();
        }

        /**
         * Throttles refreshes to about one per 2000 ms. Example: a refresh finished at time t, and
         * a change at t+500 posts one refresh delayed by 2000 ms and sets scheduled, so further
         * changes before it runs add nothing. A change at t+2500 posts an immediate refresh
         * instead.
         */
        void scheduleRefresh() {
            long currentTime = System.currentTimeMillis();

            if (lastRefreshTime == -1 || currentTime - lastRefreshTime >= 2000L) {
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        refreshStatuses();
                    }
                });
            } else if (!running && !scheduled){
                scheduled = true;
                ThreadUtils.postToMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the run if a refresh is already in progress when the delay ends.
                        if (!running) refreshStatuses();
                    }
                }, 2000L);
            }
        }

        /**
         * Unregisters the old observer from the old cursor before building a new one over the
         * current ids, so only one observer per monitor stays registered.
         */
        void registerObserver() {
            if (observer != null && cursor != null) {
                cursor.unregisterContentObserver(observer);
            }
            // new Handler() binds to the calling thread's Looper, which is why run prepares the
            // Looper before the first call; onChange is delivered on that thread.
            observer = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    scheduleRefresh();
                }
            };
            Query query = new Query();
            // Restricts the query to status mask 7 and to the tracked ids. The ids are copied from
            // the map into the long array that the query needs.
            query.setFilterByStatus(7);
            Collection<Long> values = cardDownloadIds.values();
            long[] ids = new long[values.size()];

            int size = 0;
            for (Long id : values) {
                ids[size++] = id;
            }
            query.setFilterById(ids);

            try {
                // The previous cursor is closed before being replaced. On a query failure the
                // field is cleared, so no observer is registered.
                if (cursor != null) {
                    cursor.close();
                }
                cursor = downloadManager.query(query);
            } catch (Exception e) {
                if (cursor != null) {
                    cursor.close();
                }
                cursor = null;
            }
            if (cursor != null) {
                cursor.registerContentObserver(observer);
            }
        }

        @Override
        public void run() {
            // Looper.prepare must come before registerObserver so that the observer's Handler has
            // a Looper. loop then blocks, keeping the thread alive to receive change
            // notifications.
            Looper.prepare();
            registerObserver();
            Looper.loop();
        }
    }
}

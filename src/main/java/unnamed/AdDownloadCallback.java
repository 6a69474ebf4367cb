package unnamed;

import android.content.Context;

import com.wellatro.ad.data.AdvertisementCard;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Follows an ad's app download on the queued path (DownloadManager3): keeps the card's download state, reports each
 * step with the download's source (position), posts the state as an AdEvent (while it runs, with its percent as it
 * goes), and once the APK is there records it, opens the installer and schedules the install reminder.
 */
public class AdDownloadCallback implements DownloadListener3 {
    private final Context context;
    private final AdvertisementCard card;
    private final int position;

    public AdDownloadCallback(Context context, AdvertisementCard card, int position) {
        this.context = context;
        this.card = card;
        this.position = position;
    }

    private void post(String url, int status, int progress) {
        // The card takes the new state before the event goes out, so subscribers that read the
        // card see it. Status values: 2 running, 4 paused, 0 after cancel, 8 done, 16 failed.
        card.setDownloadStatus(status);
        card.setDownloadProgress(progress);
        EventBus.getDefault().post(new AdEvent(url, card.getPackageName(), status, progress));
    }

    @Override
    public void onStart(String url, long downloaded, long length, float usedTime) {
        // For example, 30 of 120 bytes gives 25. Multiplying by 100 in long arithmetic before
        // dividing keeps small fractions from truncating to 0, and an unknown or zero length gives
        // 0 rather than dividing by zero.
        post(url, 2, length > 0 ? (int) (100 * downloaded / length) : 0);
        AdActionHelper.reportAppDownloadStart(card, position);
        AdFileHelper.logDownloadEvent(card, "app_start_download", 0, true);
    }

    @Override
    public void onProgress(String url, long downloadLength, long speed, float progress) {
        // Taken as a percent already; the cast truncates, so 42.9 becomes 42.
        post(url, 2, (int) progress);
    }

    @Override
    public void onPause(String url) {
        // A pause keeps the last percent shown.
        post(url, 4, card.getDownloadProgress());
        AdActionHelper.reportAppDownloadPause(card, position);
    }

    @Override
    public void onCancel(String url) {
        post(url, 0, 0);
        AdActionHelper.reportAppDownloadCancel(card, position);
    }

    @Override
    public void onSuccess(String url, File downloadFile) {
        // The finish time is set before the state is posted and the APK is installed.
        card.downloadFinishTime = System.currentTimeMillis();
        post(url, 8, 100);
        AdFileHelper.logDownloadEvent(card, "app_download_success", 0, true);
        AdActionHelper.reportAppDownloadSuccess(card);
        ApkInstallHelper.install(context, downloadFile.getPath(), card, position);
        AdCardRepository.scheduleInstallReminder(card);
    }

    @Override
    public void onFailed(String url, String message) {
        LegacyLogger.info("AdvertisementLog", "download failed: " + url + " " + message);
        // A failure also keeps the last percent, and is not reported as an action.
        post(url, 16, card.getDownloadProgress());
    }
}

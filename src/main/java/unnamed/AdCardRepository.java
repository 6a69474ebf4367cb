/*
 * Starts, pauses and cancels ad app downloads through the shared DownloadManager3 instance, and
 * decides which stored ad cards are still eligible for a download or an install prompt.
 * tryDownload fills the card's monitor URL arrays and checks its stored download status. It may
 * then ask for confirmation in a dialog, after which startDownloadNow queues the task on a daemon
 * thread with an AdDownloadCallback. Eligibility checks go through isNotExpired, which deletes an
 * expired card from storage. As a result, canDownload, getDownloadableCards and showInstallTip all
 * prune expired cards while they filter.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.util.PopupTipsManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AdCardRepository {

    /**
     * One download service instance is shared by every static method here. Start and pause key
     * tasks by the card's actionUrl, or by its new download id when actionUrl is empty;
     * cancelDownload uses the new download id only.
     */
    public static DownloadManager3 downloadService = DownloadManager3.Companion.getInstance();
    public static ArrayList<Long> pendingIds = new ArrayList<Long>();

    public interface DownloadCallback {
        void onDone();
    }

    public static void tryDownload(final Context context, final AdvertisementCard card,
                                   final int position, final DownloadCallback callback) {
        // The && binds tighter than ||, so this returns for a null card or for a card with neither
        // an actionUrl nor a new download id. Either one of the two is enough to continue.
        if (card == null || TextUtils.isEmpty(card.actionUrl) && TextUtils.isEmpty(card.getNewDownloadId())) {
            return;
        }


        fillMonitorUrls(card);
        updateDownloadUrl(context, card, position);

        String url = AdFileHelper.getDownloadFilePath(card);

        // Status 0, 4 and 2 start directly; 16 first deletes the local file; 8 restarts only when
        // no APK path is found, deleting the stale file. Any other status leaves startDownload
        // false, so nothing is queued and the callback is never called.
        boolean startDownload = false;
        if (card.getDownloadStatus() == 0
                || card.getDownloadStatus() == 4
                || card.getDownloadStatus() == 2) {
            startDownload = true;
        } else if (card.getDownloadStatus() == 16) {
            startDownload = true;
            AdFileHelper.deleteDownloadFile(url);
        } else if (card.getDownloadStatus() == 8) {
            String destUri = ApkInstallHelper.getApkPath(card);
            if (TextUtils.isEmpty(destUri)) {
                startDownload = true;
                AdFileHelper.deleteDownloadFile(url);
            }
        }

        if (startDownload) {
            // Status 2 skips the confirmation. When the dialog is needed but the context is not a
            // live Activity, showConfirmDialog returns without showing it and no download starts.
            if (LegacyUtilsFacade.isEnabledFirst() && card.getDownloadStatus() != 2) {
                showConfirmDialog(context, new SimpleDialog.SimpleDialogListener() {
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(Dialog dialog) {
                        dialog.dismiss();
                        startDownloadNow(context, card, position, callback);
                    }
                });
            } else {
                startDownloadNow(context, card, position, callback);
            }
        }
    }

    /**
     * Compares the card's local file path with actionUrl. When the path is non-empty and differs,
     * it cancels whatever task is registered under that path.
     */
    private static void updateDownloadUrl(final Context context, final AdvertisementCard card, final int position) {
        final String newDownloadUrl = AdFileHelper.getDownloadFilePath(card);
        if (!TextUtils.isEmpty(newDownloadUrl) && !TextUtils.equals(newDownloadUrl, card.actionUrl)) {
            cancelDownloadWithId(context, card, newDownloadUrl, position);
        }
    }

    public static void pauseDownload(final AdvertisementCard card) {
        // Uses the same id the task was queued under: actionUrl, falling back to the new download id.
        String downloadId = TextUtils.isEmpty(card.actionUrl) ? card.getNewDownloadId() : card.actionUrl;
        downloadService.pause(downloadId);
    }

    /**
     * Cancels only by the new download id; a card that has just an actionUrl is left untouched.
     */
    public static void cancelDownload(final Context context, final AdvertisementCard card, int position) {
        if (TextUtils.isEmpty(card.getNewDownloadId())) {
            return;
        }
        downloadService.cancel(card.getNewDownloadId(), new AdDownloadCallback(context, card, position));
    }

    public static void cancelDownloadWithId(final Context context, final AdvertisementCard card, String newId, int position) {
        if (TextUtils.isEmpty(newId)) {
            return;
        }
        downloadService.cancel(newId, new AdDownloadCallback(context, card, position));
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
     * Runs before the task is queued. When canDownloadNow holds, the caller's callback fires and a
     * toast points the user to the personal centre for progress. Otherwise a plain start toast is
     * shown, and only for position 2.
     */
    private static void notifyDownloadStarted(Context context, AdvertisementCard card, int position, DownloadCallback callback) {
        if (canDownloadNow(context, card, position)) {
            if (callback != null) {
                callback.onDone();
            }
            ToastUtil2.show("正在下载，请在个人中心查看进度", true);
        } else if (position == 2) {
            ToastUtil2.show("开始下载", true);
        }
    }

    static void startDownloadNow(final Context context, final AdvertisementCard card, final int position, final DownloadCallback callback) {
        notifyDownloadStarted(context, card, position, callback);
        // Same id rule as pauseDownload, so pause and the isRunning check below address the task
        // queued here.
        final String id = TextUtils.isEmpty(card.actionUrl) ? card.getNewDownloadId() : card.actionUrl;
        // Posts an AdEvent with code 104 and the current progress immediately, before the task is
        // actually queued.
        EventBus.getDefault().post(new AdEvent(id, card.getPackageName(), 104, card.getDownloadProgress()));
        // Queuing waits 600 ms when canDownloadNow holds and starts at once otherwise.
        // canDownloadNow is evaluated again here, after notifyDownloadStarted.
        final long delay = canDownloadNow(context, card, position) ? 600 : 0;
        ThreadUtils.postToDaemonDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips addTask when the service already reports this id as running, so a call
                // made after the task started does not add it again.
                if (!downloadService.isRunning(id)) {
                    DownloadEntity entity = new DownloadInfoBuilder()
                            .setUrl(id)
                            .setStartOffset(card.getExpireTime())
                            .build();
                    downloadService.addTask(entity, new AdDownloadCallback(context, card, position));
                }
            }
        }, delay);
    }

    /**
     * True only for a downloadable card (see canDownload) whose status is not 2, at a position
     * other than 3.
     */
    private static boolean canDownloadNow(Context context, AdvertisementCard card, int position) {
        return canDownload(card, context) && card.getDownloadStatus() != 2
                && position != 3;
    }

    /**
     * Shows the install dialog only when all five checks pass: the card is unexpired, an APK path
     * is found, no systime log has been sent for the aid, home tips are allowed and the package is
     * not installed. It then marks the aid as sent and disables home tips, so the same checks fail
     * on the next call.
     */
    public static void showInstallTip(Activity activity, @NonNull AdvertisementCard card) {
        if (isNotExpired(card)
                && !TextUtils.isEmpty(ApkInstallHelper.getApkPath(card))
                && !GlobalPrefs.getInstance().hasSentSystimeLog(card.getAid())
                && PopupTipsManager.getInstance().shouldShowHomeTip()
                && !AdActionHelper.isPackageInstalled(card.getPackageName(), activity)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ad_card", card);
            AdInstallDialog.newInstance(bundle)
                    .show(activity.getFragmentManager(), "ad_install_tip");
            GlobalPrefs.getInstance().markSystimeLogSent(card.getAid());
            PopupTipsManager.getInstance().setDisabledOnHome(true);
        }
    }

    /**
     * Compares expireTime with the current time in milliseconds. An expired card is removed from
     * storage before false is returned, so this is not a pure query.
     */
    public static boolean isNotExpired(AdvertisementCard card) {
        if (card.getExpireTime() < System.currentTimeMillis()) {
            AdFileHelper.removeExpiredCard(card);
            return false;
        }
        return true;
    }

    /**
     * Each call uses a fresh InstallReminderHandler, which posts the card for a reminder after its
     * fixed delay.
     */
    public static void scheduleInstallReminder(AdvertisementCard card) {
        new InstallReminderHandler().scheduleReminder(card);
    }

    /**
     * Rebuilds each of the four monitor URL arrays from its stored string form only when that
     * array is null or empty; non-empty arrays are kept as they are.
     */
    private static void fillMonitorUrls(AdvertisementCard card) {
        if (card.startDownloadMonitorUrls == null || card.startDownloadMonitorUrls.length == 0) {
            card.startDownloadMonitorUrls = AdvertisementCard.convertStringArray(card.getStdMonitorUrlStr());
        }
        if (card.finishDownloadMonitorUrls == null || card.finishDownloadMonitorUrls.length == 0) {
            card.finishDownloadMonitorUrls = AdvertisementCard.convertStringArray(card.
                    getFidMonitorUrlStr());
        }
        if (card.startInstallMonitorUrls == null || card.startInstallMonitorUrls.length == 0) {
            card.startInstallMonitorUrls = AdvertisementCard.convertStringArray(card.
                    getStiMonitorUrlStr());
        }
        if (card.finishInstallMonitorUrls == null || card.finishInstallMonitorUrls.length == 0) {
            card.finishInstallMonitorUrls = AdvertisementCard.convertStringArray(card.
                    getFiiMonitorUrlStr());
        }
    }

    /**
     * Filters every stored card through canDownload. Because that check removes expired cards from
     * storage, this call also prunes them. Returns an empty list when no card qualifies.
     */
    public static ArrayList<AdvertisementCard> getDownloadableCards(Context context) {

        ArrayList<AdvertisementCard> cards = AdFileHelper.getCards();
        ArrayList<AdvertisementCard> downloadable = new ArrayList<>();
        AdvertisementCard card;
        for (int i = 0; i < cards.size(); i++) {
            card = cards.get(i);
            if (AdCardRepository.canDownload(card, context)) {
                downloadable.add(card);
            }
        }
        return downloadable;
    }

    /**
     * All four conditions must hold: the card is unexpired, is a LingXi ad, passes
     * FloatingAdManager's profile check, and AdActionHelper.canHandleAd returns false.
     * isNotExpired runs first, so an expired card is deleted before the other checks run.
     */
    public static boolean canDownload(AdvertisementCard card, Context context) {
        return isNotExpired(card)
                && ThirdAdData.isLingXiAd(card) && FloatingAdManager.getInstance().isProfileAdAllowed(card) && !AdActionHelper.canHandleAd(card, context);
    }
}

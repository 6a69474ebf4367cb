/*
 * Handles a click on a type 1 card. It fills the click URL from the stored click coordinates and
 * reports the click. It then either reports the click URL as a download and starts or installs the
 * app once the reply arrives, or sends the click URL as a monitor. handleDownload chooses between
 * starting the download, installing a saved APK, or clearing state and offering a fresh download.
 * The fresh download asks for confirmation unless the network value reads wifi.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.TencentAdData;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;

import java.util.UUID;

public class TencentAdDownloadHandler implements ClickAction {
    Context context;
    AdvertisementCard card;
    TencentAdData thirdAdData;
    AdDownloader2 cardHelper;


    public TencentAdDownloadHandler(Context context, AdvertisementCard card, TencentAdData thirdAdData) {
        this.context = context;
        this.card = card;
        this.thirdAdData = thirdAdData;

        cardHelper = getOrCreateHelper(card);
    }

    public AdDownloader2 getOrCreateHelper(AdvertisementCard card) {
        if (cardHelper == null) {
            cardHelper = AdDownloader2.create(card);
        } else {
            cardHelper.setCard(card);
        }

        return cardHelper;
    }

    @Override
    public boolean handleClick() {
        boolean mCouldHandle = true;

        ClickUrlHandler clickUrlHandler = ClickUrlHandler.create(card);
        // The click URL is rebuilt from thirdAdClickUrl on every click, so its macros reflect this
        // click's coordinates as set by AdThirdDataFactory.
        card.setClickUrl(clickUrlHandler.replaceMacros(card.thirdAdClickUrl,
                thirdAdData));

        AdActionHelper.reportTencentClick(card,
                true,
                UUID.randomUUID().toString(),
                thirdAdData.getClickData());
        if(ThirdAdData.getAdType(card) == 1){
            // For interactType 1 the rest runs in the reportDownload callback, so true is returned
            // before the download starts or fails. A returned actionUrl and download data are
            // saved on the card before handleDownload runs.
            if (card.interactType == 1) {
                TencentAdClickHandler.reportDownload(card.getClickUrl(),
                        new TencentAdClickHandler.DownloadCallback() {
                            @Override
                            public void onDownloadData(TencentAdData.DownloadData data) {
                                if (data != null && !TextUtils.isEmpty(data.getActionUrl())) {
                                    card.actionUrl = data.getActionUrl();
                                    thirdAdData.setDownloadData(data);
                                    card.thirdAdData = thirdAdData;
                                }

                                // 汇报监测链接为异步，此段代码放在监测链接回调中
                                handleDownload();
                            }
                        });

                return mCouldHandle;
            }else{
                if(cardHelper.canHandle(context)) {
                    ClickUrlHandler clickHandler = ClickUrlHandler.create(card);
                    // false is passed explicitly, overriding the default of true this handler type
                    // uses for single monitors.
                    clickHandler.sendMonitor(card.getClickUrl(), false);
                }else{
                    mCouldHandle = false;
                }
            }
        }else{
            // Cards of any other type are left to the caller, even though the click has already
            // been reported.
            mCouldHandle = false;
        }

        return mCouldHandle;
    }

    void handleDownload() {
        // Each branch sets a download status before acting and then returns. The reset below runs
        // only when the helper cannot handle the ad and no saved APK path exists.
        if (AdActionHelper.canHandleAd(card, context)) {
            card.setDownloadStatus(102);
            cardHelper.startDownload(context);
            return;
        } else {
            final String apkPath = ApkInstallHelper.getApkPath(card);
            if (!TextUtils.isEmpty(apkPath)) {
                card.setDownloadStatus(101);
                ApkInstallHelper.install(context, apkPath, card, 1);
                return;
            }
        }

        // Any partial file is removed, and status and progress are reset to 0 before a fresh
        // download is offered.
        AdFileHelper.deleteFile(AdFileHelper.getFile(card));
        card.setDownloadStatus(0);
        card.setDownloadProgress(0);

        showDownloadDialog();
    }

    private void showDownloadDialog() {
        SimpleDialog.SimpleDialogListener listener = new SimpleDialog.SimpleDialogListener() {
            @Override
            public void onLeftClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(Dialog dialog) {
                cardHelper.startDownload(context, 1, null);
                dialog.dismiss();
            }
        };

        // A value equal to wifi, ignoring case, starts the download at once with a toast. Any
        // other value asks first, and only the right button starts the download.
        if ("wifi".equalsIgnoreCase(LegacyUtilsFacade.getStringValue())) {
            ToastUtil2.show("立即下载", true);
            cardHelper.startDownload(context, 1, null);
        } else {
            SimpleDialog dialog = new SimpleDialog.SimpleDialogBuilder()
                    .setLeftText("取消").setRightText("继续").setMessage("您当前处于非wifi环境下，下载将消耗您的数据流量")
                    .setListener(listener).build(context);
            dialog.show();
        }
    }
}

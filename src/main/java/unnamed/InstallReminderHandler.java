/*
 * Delivers a delayed install reminder for a downloaded ad card over EventBus, driven by Handler
 * messages. scheduleReminder posts DELAY_FINISH_APK after five minutes. Handling that message
 * either posts the reminder, re-posts it for the remaining time, or cancels pending reminders when
 * no eligible unexpired card is found.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.ThirdAdData;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class InstallReminderHandler extends Handler {

    private static final String TAG = InstallReminderHandler.class.getSimpleName();

    public static final int DELAY_FINISH_APK = 100;
    public static final int CANCEL_FINISH_APK = 101;
    private static final int FINISH_REMIND_DELAY_TIME = 300000;

    @Override
    public void handleMessage(Message msg) {
        // 展示安装提示
        switch (msg.what) {
            case DELAY_FINISH_APK:
                remindFinished((AdvertisementCard) msg.obj);
                break;
            case CANCEL_FINISH_APK:
                removeMessages(DELAY_FINISH_APK);
                break;
        }
    }

    /**
     * Example: a download that finished 120000 ms ago is re-posted after 180000 ms more. Once more
     * than 300000 ms have passed, the event is posted and nothing is rescheduled.
     */
    private void remindFinished(AdvertisementCard card) {
        card = findReminderCard(card);
        if (card!=null) {
            long systimeAppInstallTime = System.currentTimeMillis() - card.getDownloadFinishTime();
            if (systimeAppInstallTime > FINISH_REMIND_DELAY_TIME) {
                EventBus.getDefault().post(new AdInstallReminderEvent(card));
            } else {
                Message message = obtainMessage(DELAY_FINISH_APK, card);
                sendMessageDelayed(message, FINISH_REMIND_DELAY_TIME - systimeAppInstallTime);
            }
        }else {
            cancelReminder();
        }
    }

    private AdvertisementCard findReminderCard(AdvertisementCard card){
        long currentTime = System.currentTimeMillis();
        // With no card given, this takes the first downloaded card that has no systime log sent,
        // still has its APK file and is not a third-party ad.
        if (card==null){
            ArrayList<AdvertisementCard> cards = AdFileHelper.getDownloadedCards();
            if (cards!=null&&cards.size()>0){
                for (AdvertisementCard card1:cards){
                    if (GlobalPrefs.getInstance().hasSentSystimeLog(card1.getAid())//已经上报
                            || TextUtils.isEmpty(ApkInstallHelper.getApkPath(card1))//安装包不存在
                            || ThirdAdData.isThirdAd(card1)){//第三方广告
                        continue;
                    }
                    card = card1;
                    break;
                }
            }
        }
        // Expiry applies to both a given and a found card; an expired one is removed from storage
        // and treated as absent.
        if (card!=null&&(currentTime>card.getExpireTime())){
            AdFileHelper.removeExpiredCard(card);
            card = null;
        }
        return card;
    }

    /**
     * Sent as a message rather than called directly, so pending reminders are removed in
     * handleMessage order.
     */
    private void cancelReminder() {
        this.sendEmptyMessage(CANCEL_FINISH_APK);
    }

    /**
     * 5分钟之后提示安装
     */
    public void scheduleReminder(AdvertisementCard card){
        Message message = obtainMessage(DELAY_FINISH_APK, card);
        sendMessageDelayed(message, FINISH_REMIND_DELAY_TIME);
    }
}

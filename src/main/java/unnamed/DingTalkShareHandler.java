/*
 * Sends a DingDingShareData to the DingTalk app through its share SDK and reports one result per
 * call. The message is built first, and then the API handle is created with config.getSummary() as
 * its second argument. Three checks run in order: app installed (failure code 3), SDK API
 * supported (code 4), and the boolean returned by sendReq (code 2 when false). Only a true sendReq
 * reaches notifySuccess, which carries no message.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

public class DingTalkShareHandler extends ShareHandler2 {

    @Override
    protected boolean canHandle(ShareData shareData) {
        return shareData instanceof DingDingShareData;
    }

    @Override
    protected void doShare(@NonNull Activity activity, @NonNull ShareConfig config,
                           @NonNull ShareData shareData) {
        DDMediaMessage message = buildMessage(shareData);
        SendMessageToDD.Req shareMessage = new SendMessageToDD.Req();
        shareMessage.mMediaMessage = message;

        IDDShareApi ddShareApi = DDShareApiFactory.createDDShareApi(activity, config.getSummary(), true);
        if (!ddShareApi.isDDAppInstalled()) {
            notifyFailure(3, null);
        } else {
            if (!ddShareApi.isDDSupportAPI()) {
                notifyFailure(4, null);
                return;
            }

            final boolean succeed = ddShareApi.sendReq(shareMessage);
            if (!succeed) {
                notifyFailure(2, null);
            } else {
                notifySuccess(null);
            }
        }
    }

    private static DDMediaMessage buildMessage(ShareData shareData) {
        DingDingShareData dingDingShareData = (DingDingShareData) shareData;
        DDMediaMessage message = new DDMediaMessage();
        // The media object is cast to the SDK's IMediaObject, so a DingDingShareData holding any
        // other type throws ClassCastException here, before any listener call.
        message.mMediaObject = (DDMediaMessage.IMediaObject) dingDingShareData.getMediaObject();
        message.mTitle = dingDingShareData.getTitle();
        message.mContent = dingDingShareData.getDescription();
        // getExtra supplies the thumbnail URL.
        message.mThumbUrl = dingDingShareData.getExtra();
        return message;
    }
}

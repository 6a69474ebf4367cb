/*
 * Shared WeChat share logic for ShareMediaData. Subclasses supply only notifyStart, whose value
 * becomes the request's scene: 0 for a chat and 1 for the timeline in the two subclasses. doShare
 * registers the app id, checks that WeChat is installed, builds a WXMediaMessage from the data and
 * config, and sends it. Only failures are reported from here: code 2 for a registration error or a
 * false sendReq, and code 3 when WeChat is missing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wellatro.news.share.R;

@NBSInstrumented
@SuppressWarnings("deprecation")
abstract class WeChatShareHandler extends ShareHandler2 {

    @Override
    protected boolean canHandle(final ShareData data) {
        return data instanceof ShareMediaData;
    }

    @Override
    protected void doShare(@NonNull final Activity activity, @NonNull final ShareConfig config,
                           @NonNull final ShareData data) {
        final Context context = activity.getApplicationContext();
        // The value from config.getThumbUrl() serves as the WeChat app id for both createWXAPI and
        // registerApp.
        String appId = config.getThumbUrl();
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        try {
            wxApi.registerApp(appId);
        } catch (final Exception e) {
            e.printStackTrace();
            notifyFailure(2, ShareAvailability
                    .getAppString(R.string.share_operation_failed));
            return;
        }
        if (!wxApi.isWXAppInstalled()) {
            notifyFailure(3, ShareAvailability
                    .getAppString(R.string.hint_download_weichat_at_login));
        } else {
            // 初始化一个WXMediaMessage对象，填写标题、描述
            final WXMediaMessage msg = buildMessage(data, config);
            // 构造一个Req
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Example: a call at time 1000 ms gives the transaction id text1000.
            req.transaction = createTransactionId("text"); // transaction字段用于唯一标识一个请求
            req.message = msg;
            req.scene = notifyStart();

            // A true return from sendReq reports nothing here. Exceptions thrown by the call are
            // only printed, and no failure is notified.
            try {
                // 调用api接口发送数据到微信
                if (!wxApi.sendReq(req)) {
                    notifyFailure(2, ShareAvailability
                            .getAppString(R.string.share_fail));
                }
            }catch (final Throwable e){
                e.printStackTrace();
            }

        }

    }

    /**
     * Concatenates the type with the current time in milliseconds; a null type yields the bare
     * time. Two calls in the same millisecond get the same id.
     */
    private static String createTransactionId(final String type) {
        if (null == type) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return type + System.currentTimeMillis();
        }
    }

    private static WXMediaMessage buildMessage(final ShareData data, final ShareConfig config) {
        final ShareMediaData mediaData = (ShareMediaData) data;
        final WXMediaMessage msg = new WXMediaMessage();
        msg.title = mediaData.getTitle();
        // The message description carries the data's link.
        msg.description = mediaData.getLink();
        msg.mediaObject = (WXMediaMessage.IMediaObject) mediaData.getMediaObject();
        Bitmap thumbnail = mediaData.getThumbnail();
        // When the data has no thumbnail, config.getType() is decoded as a drawable resource id
        // from the application resources.
        if (null == thumbnail) {
            final Context context = ShareAvailability.getAppContext();
            final Resources resources = context.getResources();
            thumbnail = NBSBitmapFactoryInstrumentation.decodeResource(resources, config.getType());
        }
        msg.setThumbImage(thumbnail);
        return msg;
    }

    /**
     * Returns the WeChat scene that doShare stores in req.scene.
     */
    abstract int notifyStart();
}

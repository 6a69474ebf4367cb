/*
 * Shares a QQShareData to QQ through the Tencent SDK. doShare creates a Tencent instance and
 * builds one IUiListener that maps SDK callbacks onto the ShareHandler2 notify methods. When the
 * activity is a ResultReceiverHost, it also installs a receiver that forwards activity results
 * into the SDK with that same listener. buildBundle turns the data into the SDK's key/value
 * bundle, and the data type chooses appName, req_type and cflag.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.wellatro.news.share.R;

public class QqShareHandler extends ShareHandler2 {
    @Override
    protected boolean canHandle(ShareData shareData) {
        return shareData instanceof QQShareData;
    }

    @Override
    protected void doShare(@NonNull final Activity activity, @NonNull ShareConfig config,
                           @NonNull ShareData shareData) {
        // Passes config.getUrl() as the first argument, and the application context rather than
        // the activity.
        Tencent tencent = Tencent.createInstance(config.getUrl(), activity.getApplicationContext());
        final IUiListener listener = createUiListener();
        if (activity instanceof ResultReceiverHost) {
            final ResultReceiverHost host = (ResultReceiverHost)activity;
            ((ResultReceiverHost)activity).setReceiver(new ActivityResultReceiver() {
                @Override
                public boolean handleActivityResult(int requestCode, int resultCode, Intent intent) {
                    boolean handle = Tencent.onActivityResultData(requestCode, resultCode, intent, listener);
                    // The receiver is cleared after the first result whether or not the SDK
                    // handled it, so later results no longer reach this share.
                    host.setReceiver(null);
                    return handle;
                }
            });
        }
        Bundle bundle = buildBundle(shareData);
        tencent.shareToQQ(activity, bundle, listener);
    }

    private IUiListener createUiListener() {
        return new IUiListener() {
            @Override
            public void onComplete(Object o) {
                notifySuccess(ShareAvailability.getAppString(R.string.share_success));
            }

            @Override
            public void onError(UiError uiError) {
                // onError reports code 2 with the SDK's message, or with null when the error or
                // its message is missing or empty.
                String errorMessage = null;
                if (uiError != null && !TextUtils.isEmpty(uiError.errorMessage)) {
                    errorMessage = uiError.errorMessage;
                }
                notifyFailure(2, errorMessage);
            }

            @Override
            public void onCancel() {
                notifyCancel();
            }
        };
    }

    private static Bundle buildBundle(@NonNull ShareData shareData) {
        QQShareData qqShareData = (QQShareData) shareData;
        Bundle bundle = new Bundle();

        String targetUrl = qqShareData.getTargetUrl();
        if (!TextUtils.isEmpty(targetUrl)) {
            bundle.putString("targetUrl", targetUrl);
        }

        String title = qqShareData.getTitle();
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }

        String summary = qqShareData.getSummary();
        if (!TextUtils.isEmpty(summary)) {
            bundle.putString("summary", summary);
        }

        String imageUrl = qqShareData.getImageUrl();
        // Only values starting with "http" are sent as imageUrl, which covers https too; anything
        // else is dropped, while imageLocalUrl is checked on its own below.
        if (!TextUtils.isEmpty(imageUrl)
                && (imageUrl.startsWith("http") || imageUrl.startsWith("https"))) {
            bundle.putString("imageUrl", imageUrl);
        }

        String imageLocalUrl = qqShareData.getImageLocalUrl();
        if (!TextUtils.isEmpty(imageLocalUrl)) {
            bundle.putString("imageLocalUrl", imageLocalUrl);
        }

        String appName = getAppName(qqShareData);
        if (!TextUtils.isEmpty(appName)) {
            bundle.putString("appName", appName);
        }

        // For IMAGE the bundle gets req_type 5 and no appName or cflag; for any other type it gets
        // req_type 1, cflag 2 and the app_name string.
        int reqType = getReqType(qqShareData);
        if (reqType != -1) {
            bundle.putInt("req_type", reqType);
        }

        int shareFlag = getShareFlag(qqShareData);
        // A -1 from getShareFlag means cflag is left out, and getShareFlag returns -1 only for
        // IMAGE.
        if (shareFlag != -1) {
            bundle.putInt("cflag", shareFlag);
        }

        return bundle;
    }

    private static String getAppName(ShareData shareData) {
        String appName;
        switch (shareData.getDataType()) {
            case IMAGE:
                appName = null;
                break;
            default:
                appName = ShareAvailability.getAppString(R.string.app_name);
        }

        return appName;
    }

    private static int getReqType(ShareData shareData) {
        int reqType;
        switch (shareData.getDataType()) {
            case IMAGE:
                reqType = 5;
                break;
            default:
                reqType = 1;
        }

        return reqType;
    }

    private static int getShareFlag(ShareData shareData) {
        int shareFlag;
        switch (shareData.getDataType()) {
            case IMAGE:
                shareFlag = -1;
                break;
            default:
                shareFlag = 2;
        }

        return shareFlag;
    }
}

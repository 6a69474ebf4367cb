/*
 * Shares a ShareCollectionData to Qzone through the Tencent SDK, using the same listener and
 * activity-result wiring as the QQ handler with two differences. IMAGE data goes to publishToQzone
 * and everything else to shareToQzone, and image URLs are sent as a list. SDK callbacks map to
 * notifySuccess with the share_success message, notifyFailure with code 2, and notifyCancel.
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
import com.wellatro.share2.YdShareDataType;

import java.util.ArrayList;

public class QzoneShareHandler extends ShareHandler2 {
    @Override
    protected boolean canHandle(ShareData shareData) {
        return shareData instanceof ShareCollectionData;
    }

    @Override
    protected void doShare(@NonNull Activity activity, @NonNull ShareConfig config,
                           @NonNull ShareData shareData) {
        // Unlike the QQ handler, this passes the activity itself as the context.
        Tencent tencent = Tencent.createInstance(config.getUrl(), activity);
        final IUiListener listener = createUiListener();
        if (activity instanceof ResultReceiverHost) {
            final ResultReceiverHost host = (ResultReceiverHost) activity;
            host.setReceiver(new ActivityResultReceiver() {
                @Override
                public boolean handleActivityResult(int requestCode, int resultCode, Intent intent) {
                    boolean handle = Tencent.onActivityResultData(requestCode, resultCode, intent, listener);
                    // The receiver stays installed until the SDK reports that it handled a result,
                    // so results the SDK does not handle leave it in place.
                    if (handle) {
                        host.setReceiver(null);
                    }
                    return handle;
                }
            });
        }
        Bundle bundle = buildBundle(shareData);
        // IMAGE pairs publishToQzone with req_type 3 from getReqType, and every other type pairs
        // shareToQzone with req_type 1.
        if (shareData.getDataType() == YdShareDataType.IMAGE) {
            tencent.publishToQzone(activity, bundle, listener);
        } else {
            tencent.shareToQzone(activity, bundle, listener);
        }
    }

    private IUiListener createUiListener() {
        return new IUiListener() {
            @Override
            public void onComplete(Object o) {
                notifySuccess(ShareAvailability.getAppString(R.string.share_success));
            }

            @Override
            public void onError(UiError uiError) {
                String errorMessage = null;
                // A null error or an empty message yields failure code 2 with a null message.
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

    private static Bundle buildBundle(ShareData shareData) {
        ShareCollectionData shareCollectionData = (ShareCollectionData) shareData;
        Bundle bundle = new Bundle();

        // The link is sent as the target URL.
        String targetUrl = shareCollectionData.getLink();
        if (!TextUtils.isEmpty(targetUrl)) {
            bundle.putString("targetUrl", targetUrl);
        }

        String title = shareCollectionData.getTitle();
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }

        String summary = shareCollectionData.getSummary();
        if (!TextUtils.isEmpty(summary)) {
            bundle.putString("summary", summary);
        }

        // The list goes in under "imageUrl" only when it is non-null and has at least one entry;
        // null and empty lists both leave the key out.
        ArrayList<String> imageUrls = shareCollectionData.getImages();
        if (imageUrls != null && !imageUrls.isEmpty()) {
            bundle.putStringArrayList("imageUrl", imageUrls);
        }

        int reqType = getReqType(shareCollectionData);
        if (reqType != -1) {
            bundle.putInt("req_type", reqType);
        }

        return bundle;
    }

    private static int getReqType(ShareData shareData) {
        int reqType;
        switch (shareData.getDataType()) {
            case IMAGE:
                reqType = 3;
                break;
            default:
                reqType = 1;
        }

        return reqType;
    }
}

/*
 * Share handler for SharePosterData that sends an ACTION_SEND text intent straight to the one
 * package given to setPackage, skipping the chooser. Title, link and summary go into the extras
 * bundle when they are non-empty.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.share.R;

@SuppressWarnings("deprecation")
public class XinmeitongShareHandler extends ShareHandler2 {

    @Override
    protected boolean canHandle(final ShareData data) {
        return data instanceof SharePosterData;
    }

    @Override
    protected void doShare(@NonNull final Activity activity, @NonNull final ShareConfig config,
            @NonNull final ShareData data) {
        // 也可以直接通过带参数构造
        final Intent share = new Intent();
        // 设置分享行为
        share.setAction(Intent.ACTION_SEND);
        // 设置分享内容的类型
        share.setType("text/plain");

        share.setPackage("cn.fxtone.activity");

        share.putExtras(buildBundle(data));
        // If that package is not installed, startActivity throws and failure code 1 is reported
        // with the not-found message. Otherwise success means only that the activity was launched.
        try {
            activity.startActivity(share);

            // 只能确定调起了分享窗口
            notifySuccess(null);
        } catch (final Exception e) {
            e.printStackTrace();
            notifyFailure(1, ShareAvailability
                    .getAppString(R.string.share_xinmeitong_not_found));
        }
    }

    private static Bundle buildBundle(@NonNull final ShareData data) {
        final SharePosterData shareData = (SharePosterData) data;
        final Bundle bundle = new Bundle();

        final String textToShare = shareData.getTitle();
        if (!TextUtils.isEmpty(textToShare)) {
            bundle.putString(Intent.EXTRA_TEXT, textToShare);
        }

        final String link = shareData.getLink();
        if (!TextUtils.isEmpty(link)) {
            bundle.putString(Intent.EXTRA_SUBJECT, link);
        }

        // The summary is passed as a String under the EXTRA_SHORTCUT_ICON key.
        final String summary = shareData.getSummary();
        if (!TextUtils.isEmpty(summary)) {
            bundle.putString(Intent.EXTRA_SHORTCUT_ICON, summary);
        }
        return bundle;
    }
}

/*
 * Opens a mail composer with a ShareLinkData's link as the body text and its title as the subject.
 * ACTION_SENDTO with a mailto: data URI limits the match to apps that handle mail addresses.
 * Success is reported as soon as startActivity returns, so it means the composer was opened, not
 * that mail was sent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.share.R;

public class MailShareHandler extends ShareHandler2 {
    @Override
    protected boolean canHandle(ShareData shareData) {
        return shareData instanceof ShareLinkData;
    }

    @Override
    protected void doShare(@NonNull Activity activity, @NonNull ShareConfig config,
                           @NonNull ShareData shareData) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + Uri.encode("")));
        intent.putExtras(buildExtras(shareData));
        try {
            activity.startActivity(intent);
            notifySuccess(null);
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure(1, ShareAvailability.getAppString(R.string.share_mail_not_found));
        }
    }

    /**
     * Each extra is put only when its value is non-empty, so a link with neither value gives an
     * empty Bundle.
     */
    private static Bundle buildExtras(@NonNull ShareData shareData) {
        ShareLinkData linkData = (ShareLinkData) shareData;
        Bundle bundle = new Bundle();

        String text = linkData.getLink();
        if (!TextUtils.isEmpty(text)) {
            bundle.putString(Intent.EXTRA_TEXT, text);
        }

        String subject = linkData.getTitle();
        if (!TextUtils.isEmpty(subject)) {
            bundle.putString(Intent.EXTRA_SUBJECT, subject);
        }

        return bundle;
    }
}

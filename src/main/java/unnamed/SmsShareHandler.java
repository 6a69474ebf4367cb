/*
 * Share handler for ShareTitleData that opens the SMS composer through an ACTION_SENDTO smsto:
 * intent, with the title as the message body.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

public class SmsShareHandler extends ShareHandler2 {

    @Override
    protected boolean canHandle(final ShareData data) {
        return data instanceof ShareTitleData;
    }

    @Override
    protected void doShare(@NonNull final Activity activity, @NonNull final ShareConfig config,
            @NonNull final ShareData data) {
        // The smsto: URI names no recipient, so the user picks one in the composer.
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtras(buildBundle(data));
        // Success is reported as soon as the composer starts. If no activity can take the intent,
        // startActivity throws and failure code 1 is reported.
        try {
            activity.startActivity(intent);
            notifySuccess(null);
        } catch (final Exception e) {
            e.printStackTrace();
            notifyFailure(1, null);
        }
    }

    private static Bundle buildBundle(@NonNull final ShareData data) {
        final ShareTitleData shareData = (ShareTitleData) data;
        final Bundle bundle = new Bundle();

        final String textToShare = shareData.getTitle();
        // An empty title adds no sms_body, so the composer opens blank.
        if (!TextUtils.isEmpty(textToShare)) {
            bundle.putString("sms_body", textToShare);
        }
        return bundle;
    }
}

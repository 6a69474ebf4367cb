/*
 * Copies the text of a CopyShareData to the system clipboard as a plain-text clip. It reports the
 * outcome through the ShareHandler2 notify methods, with messages taken from
 * ShareAvailability.getAppString.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.share.R;

public class ClipboardShareHandler extends ShareHandler2 {
    @Override
    protected boolean canHandle(ShareData shareData) {
        return shareData instanceof CopyShareData;
    }

    @Override
    protected void doShare(@NonNull Activity activity, @NonNull ShareConfig config,
                           @NonNull ShareData shareData) {
        CharSequence text = getText(shareData);
        // Null or empty text fails with code 1 before the clipboard service is looked up, so the
        // current clipboard contents are left as they were.
        if (TextUtils.isEmpty(text)) {
            notifyFailure(1, ShareAvailability.getAppString(R.string.copy_fail));
        } else {
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("text label", text);
            // getSystemService may return null, and that case gets the same code 1 failure as
            // empty text.
            if (clipboardManager == null) {
                notifyFailure(1, ShareAvailability.getAppString(R.string.copy_fail));
            } else {
                clipboardManager.setPrimaryClip(clipData);
                notifySuccess(ShareAvailability.getAppString(R.string.copy_success));
            }
        }
    }

    /**
     * The cast cannot fail here, because share calls doShare only after canHandle has accepted a
     * CopyShareData.
     */
    private static CharSequence getText(ShareData shareData) {
        return ((CopyShareData)shareData).getText();
    }
}

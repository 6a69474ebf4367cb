package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.wellatro.news.ui.newslist.data.VideoLiveCard;

/**
 * The actions of a video from another app's SDK: opening the video in that app, and its report.
 */
public class SdkCardAction {
    private final Context context;
    /**
     * Stays 0 in the report until setPageId is called.
     */
    private int pageId;

    public SdkCardAction(Context context) {
        this.context = context;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    /**
     * Opens the card's link in the app that handles it; nothing when it has none or no app takes it.
     */
    public void jumpToThirdPartyApp(VideoLiveCard card) {
        if (card == null || TextUtils.isEmpty(card.url)) {
            return;
        }
        try {
            // The context may not be an Activity, so the link opens in a new task.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(card.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            LegacyLogger.info("SdkCardAction", "no app for " + card.url);
        }
    }

    public void reportJumpClick(VideoLiveCard card) {
        if (card != null) {
            // Nothing is reported for a null card.
            new ActionReporter.Builder(3203).setPage(pageId).setDocId(card.id).putContext("sdk", card.mSdkProvider).report();
        }
    }
}

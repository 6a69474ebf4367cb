package unnamed;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newsmain.NewsActivity;

/**
 * Opens a video to play full screen (the "vine" way): the article screen of the video with the source type.
 */
public class VineIntentBuilder {
    private final Intent intent;
    private final VideoLiveCard card = new VideoLiveCard();

    public VineIntentBuilder(Context context, int sourceType) {
        // A bare card: only the display mode and the ids are set before the screen receives it as
        // newsData.
        card.mDisplayMode = BaseVideoLiveCard.PLAY_VINE;
        intent = new Intent(context, NewsActivity.class).putExtra("pageType", Card.PageType.Video)
                .putExtra("source_type", sourceType);
    }

    public VineIntentBuilder setActionDocId(String docId) {
        // id and docid both hold the doc id, so the screen finds it under either field.
        card.id = card.docid = docId;
        return this;
    }

    public void start(Context context) {
        context.startActivity(intent.putExtra("newsData", card));
    }
}

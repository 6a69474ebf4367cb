/*
 * Opens a video from its doc id in one of two ways. The immersive full-screen display mode
 * launches a VineIntentBuilder screen, and every other mode starts NewsActivity on the video page
 * with extras from the list's RefreshData. execute first builds a VideoLiveCard from the params,
 * sets forceFetch, and maps the display and finish mode strings to numbers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newsmain.NewsActivity;

public class VideoHandler implements Action2<VideoHandler.VideoPlayParams> {
    private Context context;
    private RefreshData refreshData;

    public static class VideoPlayParams implements Params {
        public String docId;
        public int mediaType;
        public String sdkProvider;
        public String displayMode;
        public String finishMode;
    }

    @Override
    public void execute(ParamsProvider<VideoPlayParams> paramsFactory) {
        if (paramsFactory == null) return;
        VideoPlayParams info = paramsFactory.get();

        final VideoLiveCard card = new VideoLiveCard();
        card.docid = card.id = info.docId;
        card.forceFetch = true;
        card.mediaType = info.mediaType;
        card.mSdkProvider = info.sdkProvider;
        // Case-insensitive; any other value, including null, gives 1, so the switch below only
        // ever sees 1 or 3.
        if ("full_screen_immersive".equalsIgnoreCase(info.displayMode))
            card.mDisplayMode = 3;
        else
            card.mDisplayMode = 1;

        String finishMode = info.finishMode;
        // base maps to 0 and share to 1; any other value leaves finishMode at the card's own
        // default.
        if ("base".equalsIgnoreCase(finishMode)) {
            card.finishMode = 0;
        } else if ("share".equalsIgnoreCase(finishMode)) {
            card.finishMode = 1;
        }

        switch (card.mDisplayMode) {
            case 3:
                new VineIntentBuilder(context, 5)
                        .setActionDocId(card.docid)
                        .start(context);
                break;
            case 1:
            default:
                // Needs setup's refreshData and its channel to be non-null, and context must be an
                // Activity for the cast after startActivity.
                Intent it = new Intent(context, NewsActivity.class);
                it.putExtra("newsData", card);
                it.putExtra("pageType", Card.PageType.Video);
                it.putExtra("fromhot", refreshData.isFromHot);
                it.putExtra("source_type", refreshData.sourceType);
                it.putExtra("channelid", refreshData.channel.id);
                it.putExtra("keywords", refreshData.keyword);
                it.putExtra("wordId", refreshData.keywordId);
                it.putExtra("video_live", true);
                // The zero arguments after the launch turn off the enter and exit animations.
                context.startActivity(it);
                ((Activity) context).overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    public void setup(RefreshData adapterContext, Context cardContext) {
        this.context= cardContext;
        this.refreshData=adapterContext;
    }
}

package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.video.model.IVideoData;

/**
 * The listeners VideoPlayerHelper gives a screen's video presenters.
 */
public class VideoHelper {

    /**
     * A tap on the video opens the page its card leads to (its url: an ad's landing page, a video's page) in the web
     * screen; a video with a third-party page is left to that page's listener.
     */
    public static void attachAdClick(final Activity activity, VideoPresenter presenter) {
        presenter.addClickListener(video -> {
            Card card = video.getCard();
            // Third-party cards are skipped here so attachYoukuClick's listener can take them;
            // returning false passes the tap on to the next listener.
            if (card == null || TextUtils.isEmpty(card.url) || thirdPartyPage(card) != null) {
                return false;
            }
            HipuWebViewActivity.launch(new HipuWebViewActivity.Builder(activity).setUrl(card.url)
                    .setLogMeta(card.log_meta).setImpId(card.impId).build());
            // True ends the tap, so no later click listener is asked.
            return true;
        });
    }

    /**
     * A video whose source cannot be opened or read tells the user so.
     */
    public static void attachParseListener(Activity activity, VideoPresenter presenter) {
        // The error carries no detail, so every failure shows the same message.
        presenter.addErrorListener(video -> ToastUtil2.show(R.string.video_play_failed, false));
    }

    /**
     * A tap on the video of a third-party provider's card (Youku, 1905, Keep) opens the provider's page.
     */
    public static void attachYoukuClick(final Activity activity, VideoPresenter presenter) {
        presenter.addClickListener(video -> {
            String page = thirdPartyPage(video.getCard());
            if (page == null) {
                return false;
            }
            HipuWebViewActivity.launch(new HipuWebViewActivity.Builder(activity).setUrl(page).build());
            return true;
        });
    }

    private static String thirdPartyPage(Card card) {
        if (card instanceof VideoLiveCard) {
            VideoLiveCard video = (VideoLiveCard) card;
            if (video.isYoukuCard() || video.is1905Card() || video.isKeepCard()) {
                // All three providers keep their page in the same youkuCard.h5 field.
                return video.youkuCard.h5;
            }
        }
        // A null card, or any other card type, has no third-party page.
        return null;
    }

    /**
     * Keeps the video's playing flag.
     */
    public static VideoPresenter.OnPlayStateListener createPlaybackListener() {
        return new VideoPresenter.OnPlayStateListener() {
            @Override
            public void onPlayStart(IVideoData videoData) {
                videoData.setPlaying(true);
            }

            @Override
            public void onPlayEnd(IVideoData videoData) {
                videoData.setPlaying(false);
            }
        };
    }

    /**
     * Writes each video's start and end to the app's log.
     */
    public static VideoPresenter.OnPlayStateListener createDefaultListener() {
        return new VideoPresenter.OnPlayStateListener() {
            @Override
            public void onPlayStart(IVideoData videoData) {
                // The summary is the source the player was given.
                LegacyLogger.info("VideoHelper", "play " + videoData.getSummary());
            }

            @Override
            public void onPlayEnd(IVideoData videoData) {
                LegacyLogger.info("VideoHelper", "end " + videoData.getSummary());
            }
        };
    }
}

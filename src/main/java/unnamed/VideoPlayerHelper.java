/*
 * Sets up video playback for a fragment. play attaches a normal presenter factory, and optionally
 * a VR one, through VideoManager. It then fetches the presenters back by type and adds ad, parse
 * and Youku click handlers. When related news is on, the normal presenter also gets a play-state
 * listener that loads recommended videos when a video starts and opens the article page when it
 * ends. Each factory gets the same three listener sources and differs only in video type, with
 * build passed to the playback reporter.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.presenter.VideoPresenterFactory;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.video.VideoManager;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.view.FloatView;

import java.util.ArrayList;

/**
 * Binds video presenters and their listeners to a fragment.
 */
public class VideoPlayerHelper {

    public static void play(Fragment fragment,
                            boolean hasVr,
                            boolean relatedNew,
                            FloatView float_view,
                            int build) {
        // VR support adds a second factory, so a VR presenter exists alongside the normal one.
        if (hasVr) {
            VideoManager.getInstance().attachToFragment(fragment,
                    float_view, createNormalFactory(build), createVrFactory(build));
        } else {
            VideoManager.getInstance().attachToFragment(fragment, float_view, createNormalFactory(build));
        }

        // Runs after attaching, because the callbacks go onto presenters that bindPlayerCallbacks
        // looks up from VideoManager by type.
        bindPlayerCallbacks(fragment.getActivity(), hasVr, relatedNew);
    }

    private static void bindPlayerCallbacks(Activity activity, boolean hasVr, boolean relatedNew) {
        VideoPresenter normaPres = VideoManager.getInstance()
                .getPresenterByType(VideoPresenterFactory.VIDEO_TYPE.NORMAL_VIDEO);
        VideoHelper.attachAdClick(activity, normaPres);
        // Only ad clicks are handled for the VR presenter; the parse and Youku handlers go on the
        // normal one alone.
        if (hasVr) {
            VideoHelper.attachAdClick(activity,
                    VideoManager.getInstance().getPresenterByType(VideoPresenterFactory.VIDEO_TYPE.VR_VIDEO));
        }
        VideoHelper.attachParseListener(activity, normaPres);
        VideoHelper.attachYoukuClick(activity, normaPres);
        //Related news
        if (relatedNew) {
            setupRelatedNews(activity);
        }
    }

    private static VideoPresenterFactory.TypedPresenter createNormalFactory(int build) {
        return VideoPresenterFactory.createWithLists(VideoPresenterFactory.VIDEO_TYPE.NORMAL_VIDEO,
                VideoPlaybackReporter.createPlaybackListener(build),
                VideoHelper.createPlaybackListener(),
                VideoHelper.createDefaultListener());
    }

    private static VideoPresenterFactory.TypedPresenter createVrFactory(int build) {
        return VideoPresenterFactory.createWithLists(VideoPresenterFactory.VIDEO_TYPE.VR_VIDEO,
                VideoPlaybackReporter.createPlaybackListener(build),
                VideoHelper.createPlaybackListener(),
                VideoHelper.createDefaultListener());
    }

    protected static void setupRelatedNews(Activity activity) {
        final VideoPresenter presenter =
                VideoManager.getInstance()
                        .getPresenterByType(VideoPresenterFactory.VIDEO_TYPE.NORMAL_VIDEO);
        presenter.addPlayListener(new VideoPresenter.OnPlayStateListener() {
            @Override
            public void onPlayStart(final IVideoData videoData) {
                // The card is cast straight to VideoLiveCard, and a null card skips the
                // recommendation request.
                final VideoLiveCard card = (VideoLiveCard) videoData.getCard();
                if (card == null) {
                    return;
                }
                UserApi.fetchRecommendVideos(card.srcDocId, card.id,
                        card.isFromHot, new UserApi.JsonCallback() {
                            @Override
                            public void onSuccess(int statusCode, JsonObject2 response) {
                                // If there are no recommended video cards, the current video stays
                                // a preview. Otherwise the current video is played with the
                                // recommendations as its list. A failed request also falls back to
                                // preview.
                                ArrayList<Card> recCards = parseRecommendCards(response, card);
                                if (recCards.isEmpty()) {
                                    presenter.setPreview(videoData);
                                } else {
                                    presenter.playList(videoData, VideoDataFactory.toVideoDataList(recCards));
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, String msg) {
                                presenter.setPreview(videoData);
                            }
                        }, null);
            }

            @Override
            public void onPlayEnd(IVideoData videoData) {
                // When a video ends, only live video cards open the article page and log a click,
                // both tagged relatedNewsInline so the source is recorded.
                final Card card = videoData.getCard();
                if (card instanceof VideoLiveCard) {
                    final VideoLiveCard videoCard = (VideoLiveCard) card;
                    videoCard.actionSrc = "relatedNewsInline";
                    NewsActivity.launchActivity(activity,
                            card.id,
                            0, 0, null, null, null,
                            null, card.impId,
                            Card.PageType.Video, 21, card.title_sn,
                            "relatedNews", "relatedNewsInline");
                    RealTimeLogReporter logReporter = new RealTimeLogReporter(null);
                    logReporter.reportClickDoc(videoCard.srcDocId, videoCard, 0,
                            "relatedNewsInline", "video_live");
                    // Sends the single click event right away.
                    logReporter.dispatch();
                }
            }
        });
    }

    /**
     * Builds the list from root's recommend_video array, keeping only entries that parse as
     * VideoLiveCard and pointing their srcDocId at the source card's id. Example: an array of a
     * non-object, an article and a video gives one card. A missing array gives an empty list,
     * never null.
     */
    static ArrayList<Card> parseRecommendCards(JsonObject2 root,
                                               Card card) {
        ArrayList<Card> cards = new ArrayList<>();
        JsonArray2 recommendVideo = root.optJsonArray("recommend_video");
        if (recommendVideo != null) {
            for (int i = 0; i < recommendVideo.length(); i++) {
                JsonObject2 obj = recommendVideo.optJsonObject(i);
                if (obj != null) {
                    Card recCard = CardFactory2.parseCard(obj);
                    if (recCard instanceof VideoLiveCard) {
                        ((VideoLiveCard) recCard).srcDocId = card.id;
                        cards.add(recCard);
                    }
                }
            }
        }
        return cards;
    }

}

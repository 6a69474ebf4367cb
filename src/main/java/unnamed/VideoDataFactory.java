/*
 * Converts VideoLiveCard instances into IVideoData player models. The public variants only choose
 * a VideoType: article scroll or stick by card size, and large or flow by origin and display type.
 * They then share buildVideoData, which copies card fields into a new VideoDataImpl, sets a height
 * code from network quality and can swap the URL for a downloaded file name. The list helpers map
 * whole lists through the article variants.
 */
package unnamed;

import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.video.model.IVideoData;

import java.util.ArrayList;
import java.util.List;

public class VideoDataFactory {

    public static IVideoData toArticleVideo(final Card card) {
        // This cast runs before buildVideoData's own type check, so a card of another class fails
        // here with ClassCastException instead of IllegalArgumentException.
        boolean isSlidingVideos = ((VideoLiveCard) card).isSpecialSize();

        IVideoData.VideoType videoType = isSlidingVideos ? IVideoData.VideoType.ARTICLE_SCROLL : IVideoData.VideoType.ARTICLE_STICK;
        return toVideoData(card, videoType);
    }

    public static IVideoData toArticleVideoV2(final Card card) {
        boolean isSlidingVideos = ((VideoLiveCard) card).isSpecialSize();

        IVideoData.VideoType videoType = isSlidingVideos ? IVideoData.VideoType.ARTICLE_SCROLL_V2 : IVideoData.VideoType.ARTICLE_STICK_V2;
        return toVideoData(card, videoType);
    }

    public static IVideoData toFlowVideo(Card card, boolean isFromPushNotification) {
        // The card must be a ContentCard. Example: a card opened from a push, or any card with
        // displayType 21, becomes LARGE, while a feed card with displayType 20 becomes FLOW.
        IVideoData.VideoType videoType = (isFromPushNotification || ((ContentCard) card).displayType == 21) ?
                IVideoData.VideoType.LARGE : IVideoData.VideoType.FLOW;

        return toVideoData(card, videoType);
    }

    public static IVideoData toVideoData(Card card, IVideoData.VideoType videoType) {
        return buildVideoData(card, videoType, false);
    }

    public static IVideoData buildVideoData(Card card, IVideoData.VideoType videoType, boolean hasDownload) {
        if (!(card instanceof VideoLiveCard)) {
            throw new IllegalArgumentException();
        }

        IVideoData videoData = new VideoDataImpl();
        videoData.setSources(((VideoLiveCard) card).videoUrls);

        final String url = ((VideoLiveCard) card).videoUrl;
        videoData.setUrl(url);

        // Height codes: VINE always gets 2, and any other type gets 0 when the network is judged
        // good and -1 otherwise.
        if (videoType == IVideoData.VideoType.VINE) {
            videoData.setHeight(2);
        } else {
            if (NetworkQualityMonitor.isNetworkGood(LegacyUtilsFacade.getStringValue())) {
                videoData.setHeight(0);

                // 在A3环境上，网络状况良好时播放视频会提示已切换片源
                if ("a1.news-api.example".startsWith("a3")) {
                    ThreadUtils.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil2.show("已为您智能切换片源！", true);
                        }
                    });
                }
                // The rx_net event is logged only on the good-network branch.
                ReportProxy.logEventWithSource(AppContext.getContext(), "rx_net", "video");
            } else {
                videoData.setHeight(-1);
            }
        }

        // With an empty url the path stays empty, so the download lookup below is skipped even
        // when hasDownload is true.
        String cachedPath = TextUtils.isEmpty(url) ? "" : videoData.getUrl();
        if (hasDownload && !TextUtils.isEmpty(cachedPath)) {
            cachedPath = DownloadManager3.Companion.getInstance().getFileName(cachedPath);
        }

        if (videoType == IVideoData.VideoType.VINE) {
            LogUtils.error("VINE'S HIGH", "using proxy? " + hasDownload + "\nurl is " + cachedPath);
        }

        // Several setters receive card fields their names do not suggest: position gets likeCount,
        // width gets commentCount, title gets the card id, summary gets the cached path and
        // sourceName gets the video url. Keep this mapping when editing.
        videoData.setFavorite(false);
        videoData.setLiked(false);
        videoData.setSourceName(url);
        videoData.setDuration(((VideoLiveCard) card).videoDuration);
        videoData.setDescription(card.title);
        videoData.setVideoType(videoType);
        videoData.setAuthor(((VideoLiveCard) card).mSdkProvider);
        videoData.setPosition(card.likeCount);
        videoData.setWidth(card.commentCount);
        videoData.setImageUrl(card.image);
        videoData.setCard(card);
        videoData.setSummary(cachedPath);
        videoData.setDownloaded(hasDownload);
        videoData.setTitle(card.id);
        videoData.setShareable(false);

        // Special-size or "miaopai" cards take their cover from mSdkVideoId; all others reuse
        // videoUrl.
        if (((VideoLiveCard) card).isSpecialSize() || "miaopai".equals(((VideoLiveCard) card).mSdkProvider)) {
            videoData.setCoverUrl(((VideoLiveCard) card).mSdkVideoId);
        } else {
            videoData.setCoverUrl(((VideoLiveCard) card).videoUrl);
        }
        videoData.setPlaying(false);
        return videoData;
    }

    /**
     * article list video list
     */
    public static List<IVideoData> toVideoDataList(List<Card> videoList) {
        // Null entries are skipped, and a null input list gives an empty list, never null. Every
        // other entry must be a VideoLiveCard, or the cast in toArticleVideo throws.
        List<IVideoData> videoLiveDataList = new ArrayList<>();
        if (videoList != null) {
            for (Card card : videoList) {
                if (null == card) {
                    continue;
                }
                videoLiveDataList.add(toArticleVideo(card));
            }
        }
        return videoLiveDataList;
    }

    public static List<IVideoData> toVideoDataListV2(List<Card> videoList) {
        List<IVideoData> videoLiveDataList = new ArrayList<>();
        if (videoList != null) {
            for (Card card : videoList) {
                if (null == card) {
                    continue;
                }
                videoLiveDataList.add(toArticleVideoV2(card));
            }
        }
        return videoLiveDataList;
    }

}
